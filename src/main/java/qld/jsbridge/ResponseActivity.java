package qld.jsbridge;

/**
 * The activity that acts on what a bridge plugin hands it.
 */
public interface ResponseActivity {

    enum Action {
        SETTING
    }

    /**
     * The data is passed on as the plugin gave it.
     */
    void immediatelyHandle(Action action, String data);
}
