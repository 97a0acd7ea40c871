package qld.jsbridge;

/**
 * Java side handler for calls coming from JS.
 */
public interface BridgeHandler {

    /**
     * data is the raw string sent from JS. Any reply goes through callBackFunction.
     */
    void handler(String data, CallBackFunction callBackFunction);

}
