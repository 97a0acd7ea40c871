/*
 * Takes SocketClientManager through its whole life against an SdkServerStandIn. It makes calls
 * before init, then inits in mode 0 without connecting and again in mode 1, which connects with
 * the User header. Next it checks a frame each way and a reconnect after the server drops the
 * socket, and finally disconnects. The test's listener is attached inside the init callback,
 * because getWsManager is null until the first init.
 */
package com.galvafen.sdk.common.socket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.galvafen.example.GameStart;
import com.galvafen.standin.SdkServerStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class SocketClientManagerTest {

    @Test
    public void connectsWithItsHeadersSendsHearsAndReconnectsAfterADrop() throws Exception {
        final SdkServerStandIn server = new SdkServerStandIn();
        server.start();
        final SocketClientManager manager = SocketClientManager.get();
        // Safe before init.
        assertNull(manager.getWsManager());
        // With no manager yet, send reports failure instead of sending.
        assertFalse(manager.send("lost"));
        final List<String> events = new CopyOnWriteArrayList<>();
        final List<String> inits = new CopyOnWriteArrayList<>();
        manager.addSocketInitListener(new SocketClientManager.SocketInitListener() {
            @Override
            public void initComplete() {
                inits.add("init");
                // Added here because the WebSocket manager exists only once initComplete fires.
                // The same listener later sees both connections.
                manager.getWsManager().addListener(new SimpleListener() {
                    @Override
                    public void onConnected() {
                        events.add("connected");
                    }

                    @Override
                    public void onDisconnect() {
                        events.add("disconnected");
                    }

                    @Override
                    public <T> void onMessage(String message, T data) {
                        events.add("message " + message);
                    }
                });
            }
        });

        WebSocketSetting setting = new WebSocketSetting();
        setting.setConnectUrl(server.baseUrl().replace("http", "ws") + "wss/notify");
        setting.setConnectTimeout(5000);
        setting.setReconnectFrequency(300);
        setting.setHttpHeaders(Collections.singletonMap("User", "{\"app_id\":\"10001\"}"));
        // Mode 0 (link stats off) creates the manager without connecting.
        manager.init(0, setting);
        // initComplete fires synchronously on the first init.
        assertEquals(1, inits.size());
        // After 200 ms there must be no connection and no handshake on the server.
        Thread.sleep(200);
        assertFalse(manager.isConnect());
        assertTrue(server.socketUsers.isEmpty());

        manager.init(1, setting);
        // The second init, now connecting, does not fire initComplete again, so one listener stays
        // attached.
        assertEquals(1, inits.size());
        GameStart.await("socket", () -> manager.isConnect());
        assertEquals("{\"app_id\":\"10001\"}", server.socketUsers.get(0));
        assertTrue(manager.send("{\"type\":0}"));
        GameStart.await("socket", () -> server.frames.contains("{\"type\":0}"));
        // push returns true when the server had a connected client to send the frame to.
        assertTrue(server.push("{\"route\":\"hello\"}"));
        GameStart.await("socket", () -> events.contains("message {\"route\":\"hello\"}"));

        // With a reconnect frequency of 300 ms, the manager should reconnect on its own. The
        // second handshake and a second "connected" event confirm it.
        server.dropSocket();
        GameStart.await("socket", () -> events.contains("disconnected"));
        GameStart.await("socket", () -> server.socketUsers.size() == 2 && manager.isConnect());
        assertEquals(2, Collections.frequency(events, "connected"));

        // Ends the connection on the client side; isConnect must then turn false.
        manager.disconnection();
        GameStart.await("socket", () -> !manager.isConnect());
        server.stop();
    }
}
