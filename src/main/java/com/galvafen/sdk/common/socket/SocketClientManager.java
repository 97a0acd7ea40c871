package com.galvafen.sdk.common.socket;

import java.util.ArrayList;
import java.util.List;

/**
 * The SDK's shared WebSocket. Every member is safe before {@link #init}: nothing is sent and
 * nothing is connected until then.
 */
public class SocketClientManager {

    private static final SocketClientManager INSTANCE = new SocketClientManager();

    /**
     * Volatile so send, isConnect and disconnection can read it without taking the lock.
     */
    private volatile WsManager mWsManager;
    private final List<SocketInitListener> mInitListeners = new ArrayList<>();

    public interface SocketInitListener {
        void initComplete();
    }

    public static SocketClientManager get() {
        return INSTANCE;
    }

    /**
     * Creates the manager on the first call, and connects when mode is 1.
     */
    public void init(int mode, WebSocketSetting setting) {
        // Listeners are called after the lock is released, so a slow or re-entrant listener cannot
        // block other callers.
        List<SocketInitListener> listeners = new ArrayList<>();
        synchronized (this) {
            if (mWsManager == null) {
                mWsManager = new WsManager(setting);
                listeners.addAll(mInitListeners);
                mInitListeners.clear();
            } else {
                // A later init only replaces the setting, which applies at the next connect.
                // Listeners are not called again.
                mWsManager.setSetting(setting);
            }
        }
        for (SocketInitListener listener : listeners) listener.initComplete();
        // Any other mode only creates the manager; connecting is left for later.
        if (mode == 1) mWsManager.connect();
    }

    /**
     * Null before init.
     */
    public WsManager getWsManager() {
        return mWsManager;
    }

    /**
     * Called once init has created the manager; at once when it already has.
     */
    public void addSocketInitListener(SocketInitListener listener) {
        synchronized (this) {
            if (mWsManager == null) {
                mInitListeners.add(listener);
                return;
            }
        }
        // Runs on the caller's thread, outside the lock.
        listener.initComplete();
    }

    /**
     * False when the frame was not sent.
     */
    public boolean send(String text) {
        WsManager manager = mWsManager;
        return manager != null && manager.send(text);
    }

    public boolean isConnect() {
        WsManager manager = mWsManager;
        return manager != null && manager.isConnect();
    }

    public void disconnection() {
        WsManager manager = mWsManager;
        if (manager != null) manager.disconnect();
    }
}
