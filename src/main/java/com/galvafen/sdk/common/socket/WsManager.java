/*
 * Wraps one OkHttp WebSocket and passes its events to a list of SocketListeners. connect opens a
 * socket unless one is already open or opening. When that socket closes or fails, onClosed resets
 * the state, reports a drop or a failed attempt, and schedules connect again unless the stopped
 * flag is set. Each attempt reads the current setting, so a new setting takes effect on the next
 * connection.
 */
package com.galvafen.sdk.common.socket;

import com.galvafen.sdk.common.manager.ThreadPoolExecutorOwn;
import com.galvafen.sdk.common.socket.response.ErrorResponse;
import com.galvafen.sdk.common.socket.util.LogUtil;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okio.ByteString;

/**
 * One WebSocket connection over OkHttp: it tells its listeners of each event, and after a drop
 * or a failed attempt connects again every reconnect-frequency milliseconds until it is
 * disconnected on purpose.
 */
public class WsManager {

    private static final String TAG = "SocketClientMgr";

    /**
     * Copy-on-write, so a listener can be added while an event is being delivered, without
     * locking.
     */
    private final List<SocketListener> mListeners = new CopyOnWriteArrayList<>();
    private volatile WebSocketSetting mSetting;
    private volatile WebSocket mWebSocket;
    private volatile boolean mConnected;
    /**
     * Set by disconnect, cleared by connect; it is checked when a retry is scheduled and again
     * when the retry runs, so a disconnect in between stops it.
     */
    private volatile boolean mStopped;
    /**
     * Only the latest scheduled retry is kept, for disconnect to cancel.
     */
    private ScheduledFuture<Void> mReconnect;

    WsManager(WebSocketSetting setting) {
        this.mSetting = setting;
    }

    public void addListener(SocketListener listener) {
        mListeners.add(listener);
    }

    void setSetting(WebSocketSetting setting) {
        this.mSetting = setting;
    }

    boolean isConnect() {
        return mConnected;
    }

    synchronized void connect() {
        // connect clears an earlier disconnect, which turns automatic retries back on.
        mStopped = false;
        // mWebSocket is non-null from the start of an attempt until onClosed, so an open or
        // still-opening socket blocks a second one.
        if (mConnected || mWebSocket != null) return;
        WebSocketSetting setting = mSetting;
        // A new client for each attempt, so a changed connect timeout applies to the next
        // connection.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(setting.getConnectTimeout(), TimeUnit.MILLISECONDS)
                .build();
        Request.Builder request = new Request.Builder();
        try {
            // url throws on a null or malformed URL; the attempt then ends with onConnectFailed,
            // and because no socket exists, no retry is scheduled.
            request.url(setting.getConnectUrl());
        } catch (RuntimeException e) {
            for (SocketListener listener : mListeners) listener.onConnectFailed(e);
            return;
        }
        for (Map.Entry<String, String> header : setting.getHttpHeaders().entrySet()) {
            request.header(header.getKey(), header.getValue());
        }
        LogUtil.d(TAG, "connect " + setting.getConnectUrl());
        // Returns at once; the handshake runs on OkHttp's threads and reports through Listener.
        mWebSocket = client.newWebSocket(request.build(), new Listener());
    }

    boolean send(String text) {
        WebSocket webSocket = mWebSocket;
        // False before onOpen and after a close, and listeners are not told.
        if (!mConnected || webSocket == null) return false;
        // OkHttp's send returns false when the socket is closing, closed or its outgoing buffer is
        // full; only then do listeners get an ErrorResponse.
        if (webSocket.send(text)) return true;
        for (SocketListener listener : mListeners) {
            listener.onSendDataError(new ErrorResponse(text, "send refused"));
        }
        return false;
    }

    synchronized void disconnect() {
        mStopped = true;
        // A retry that is already running sees mStopped and skips connect.
        if (mReconnect != null) mReconnect.cancel(false);
        // Code 1000 is a normal closure; the state is cleared later, when OkHttp reports the close
        // to onClosed, which sees mStopped and schedules nothing.
        if (mWebSocket != null) mWebSocket.close(1000, "disconnect");
    }

    private synchronized void onClosed(WebSocket webSocket, Throwable failure) {
        // Events from a socket that has since been replaced are ignored, so a late callback cannot
        // clear a newer connection.
        if (webSocket != mWebSocket) return;
        // Whether onOpen ran decides the event: a close after opening gives onDisconnect,
        // otherwise onConnectFailed with the failure, which is null for a clean close.
        boolean wasConnected = mConnected;
        mConnected = false;
        mWebSocket = null;
        for (SocketListener listener : mListeners) {
            if (wasConnected) {
                listener.onDisconnect();
            } else {
                listener.onConnectFailed(failure);
            }
        }
        if (!mStopped) {
            // With the default 60000 ms, a failed attempt is retried one minute later, and again
            // each minute while attempts keep failing.
            mReconnect = ThreadPoolExecutorOwn.schedule(new Runnable() {
                @Override
                public void run() {
                    if (!mStopped) connect();
                }
            }, mSetting.getReconnectFrequency(), TimeUnit.MILLISECONDS);
        }
    }

    private class Listener extends WebSocketListener {

        @Override
        public void onOpen(WebSocket webSocket, Response response) {
            // Set before listeners run, so send already works inside onConnected.
            mConnected = true;
            LogUtil.d(TAG, "connected");
            for (SocketListener listener : mListeners) listener.onConnected();
        }

        @Override
        public void onMessage(WebSocket webSocket, String text) {
            for (SocketListener listener : mListeners) listener.onMessage(text, null);
        }

        @Override
        public void onMessage(WebSocket webSocket, ByteString bytes) {
            for (SocketListener listener : mListeners) listener.onMessage(bytes.asByteBuffer(), null);
        }

        @Override
        public void onClosing(WebSocket webSocket, int code, String reason) {
            // Answers the server's close frame with a normal close so the closing handshake can
            // finish and onClosed is reported.
            webSocket.close(1000, null);
        }

        @Override
        public void onClosed(WebSocket webSocket, int code, String reason) {
            LogUtil.d(TAG, "closed " + code + " " + reason);
            WsManager.this.onClosed(webSocket, null);
        }

        @Override
        public void onFailure(WebSocket webSocket, Throwable t, Response response) {
            LogUtil.d(TAG, "failure " + t);
            // OkHttp reports a failure instead of onClosed, so both paths share the same cleanup
            // and retry.
            WsManager.this.onClosed(webSocket, t);
        }
    }
}
