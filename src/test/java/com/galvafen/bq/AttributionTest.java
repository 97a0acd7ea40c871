/*
 * Checks that pushes from the test server become recorded BaiduAction log calls and are
 * acknowledged. Each push wraps a messageType and its data under route bq. logged polls the
 * recorded calls for that action, and ack polls the server's frames for a type 9 frame with the
 * same msg_id.
 */
package com.galvafen.bq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.mobads.action.BaiduAction;
import com.galvafen.example.GameStart;
import com.galvafen.standin.SdkServerStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AttributionTest {

    private static String push(String msgId, String type, String data) {
        // For example, push("m1", "register", ...) builds a frame with msg_id m1 routed to bq
        // whose inner data is the raw text given, so that data must already be valid JSON.
        return "{\"msg_id\":\"" + msgId + "\",\"route\":\"bq\",\"data\":{\"messageType\":\"" + type + "\",\"data\":" + data + "}}";
    }

    private static String logged(String action) throws Exception {
        // Polls up to 100 times, idling and sleeping 50 ms each round, about five seconds in all,
        // then fails and lists every call it saw.
        for (int i = 0; i < 100; i++) {
            for (String call : BaiduAction.CALLS) {
                // Returns what follows "logAction ACTION ", which is that action's JSON
                // parameters.
                if (call.startsWith("logAction " + action + " ")) return call.substring(("logAction " + action + " ").length());
            }
            GameStart.idle(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        throw new AssertionError("no " + action + " in " + BaiduAction.CALLS);
    }

    private static JSONObject ack(SdkServerStandIn server, String msgId) throws Exception {
        for (int i = 0; i < 100; i++) {
            for (String frame : server.frames) {
                JSONObject json = JSON.parseObject(frame);
                // A type 9 frame with a matching msg_id counts as the acknowledgement of that one
                // push.
                if (json.getIntValue("type") == 9 && msgId.equals(json.getString("msg_id"))) return json;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no acknowledgement of " + msgId);
    }

    @Test
    public void eachPushBecomesItsActionAndIsAcknowledged() throws Exception {
        SdkServerStandIn server = GameStart.startServer();
        GameStart.launch(true);
        assertTrue(BQSDK.getInstance().isInit());

        server.push(push("m1", "register", "{\"accountId\":\"acc-9\"}"));
        // The accountId shows up as outer_action_id in the logged action and as user_id in the
        // acknowledgement's to object.
        assertEquals("acc-9", JSON.parseObject(logged("REGISTER")).getString("outer_action_id"));
        assertEquals("acc-9", ack(server, "m1").getJSONObject("to").getString("user_id"));

        server.push(push("m2", "login", "{\"accountId\":\"acc-9\"}"));
        assertEquals("acc-9", JSON.parseObject(logged("LOGIN")).getString("outer_action_id"));
        assertEquals("bq", ack(server, "m2").getJSONObject("to").getString("route"));

        server.push(push("m3", "create_order", "{\"orderId\":\"o-1\",\"amount\":600}"));
        JSONObject order = JSON.parseObject(logged("SUBMIT_ORDER"));
        assertEquals("o-1", order.getString("outer_action_id"));
        // The amount 600 passes through unchanged as purchase_money.
        assertEquals(600, order.getIntValue("purchase_money"));
        ack(server, "m3");

        server.push(push("m4", "payment", "{\"orderId\":\"o-1\",\"amount\":600,\"count\":1,\"productId\":\"gems_60\"}"));
        JSONObject pay = JSON.parseObject(logged("PURCHASE"));
        assertEquals("o-1", pay.getString("outer_action_id"));
        assertEquals(600, pay.getIntValue("purchase_money"));
        ack(server, "m4");
        server.stop();
    }
}
