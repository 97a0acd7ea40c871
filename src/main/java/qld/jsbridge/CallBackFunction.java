package qld.jsbridge;

/**
 * Answers a message from JS.
 */
public interface CallBackFunction {

    /**
     * The data reaches the page as the message's responseData.
     */
    void onCallBack(String data);
}
