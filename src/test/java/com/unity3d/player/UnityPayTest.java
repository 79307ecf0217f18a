/*
 * Sends a fixed order through Unity's DoPay and follows it three ways: the PayParams the channel's
 * pay received, the msgtype 4 result Unity hears, and the actionlog the SDK sends to the backend.
 * Payment counts are compared against a value read before the call, because U8Platform's list is
 * read as a running total. The reporting check polls, since the log is sent after DoPay returns.
 */
package com.unity3d.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.u8.sdk.PayParams;
import com.u8.sdk.platform.U8Platform;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import backend.GameBackend;
import example.GameHost;

/** Job 4: Unity's DoPay, through the channel's pay, to the result Unity hears and the pay reports. */
@RunWith(RobolectricTestRunner.class)
@Config(application = example.GameApplication.class)
public class UnityPayTest {
    /**
     * Expected mapping: orderId becomes the order id, money 600 the price, serverId 7 the string
     * "7", and extParas.developerPayload the extension.
     */
    static final String ORDER = "{\"serverId\":7,\"orderId\":\"ord-1001\",\"userId\":\"g-42\",\"roleId\":\"r-9\","
            + "\"money\":600,\"orderItem\":\"gems_60\",\"extParas\":{\"orderSign\":\"sign-1001\","
            + "\"developerPayload\":\"payload-1001\",\"notifyurl\":\"https://p-m.game.test/notify\"},"
            + "\"productDesc\":\"60 gems\",\"roleName\":\"Hero\",\"serverName\":\"S7\"}";

    @BeforeClass
    public static void startBackend() throws Exception {
        GameHost.backend();
    }

    @Test
    public void theOrderGoesToTheChannelAndUnityHearsItWasNotPaid() throws Exception {
        UnityGame.start();
        GameHost.call("DoLogin {}");
        UnityPlayer.clearMessages();
        int paymentsBefore = U8Platform.getInstance().getPayments().size();

        assertEquals(0, GameHost.call("DoPay " + ORDER));
        List<PayParams> payments = U8Platform.getInstance().getPayments();
        assertEquals(paymentsBefore + 1, payments.size());
        // The newest payment is the last entry in the list.
        PayParams order = payments.get(payments.size() - 1);
        assertEquals("ord-1001", order.getOrderID());
        assertEquals(600, order.getPrice());
        assertEquals("7", order.getServerId());
        assertEquals("payload-1001", order.getExtension());

        List<JSONObject> results = UnityGame.messages(4);
        assertEquals(results.toString(), 1, results.size());
        // Exactly one msgtype 4 message arrives, and its result is 1002, which the test name reads
        // as not paid.
        assertEquals(1002, results.get(0).getIntValue("result"));

        // The channel's answer is reported with the order it answers (BC user action log).
        assertTrue("payError of ord-1001 reported", reported("payError", "ord-1001"));
    }

    /**
     * Polls for up to 50 rounds. Each round scans every recorded call for an actionlog whose body
     * contains both the action and the order number, settling the looper between rounds. It
     * returns false if no round finds a match.
     */
    private static boolean reported(String action, String orderNo) throws Exception {
        for (int i = 0; i < 50; i++) {
            for (GameBackend.Call call : GameHost.backend().calls()) {
                if (call.path.endsWith("/actionlog") && call.body.contains(action) && call.body.contains(orderNo)) {
                    return true;
                }
            }
            GameHost.settle();
        }
        return false;
    }

    @Test
    public void anEmptyPayRequestPaysNothing() throws Exception {
        UnityGame.start();
        int paymentsBefore = U8Platform.getInstance().getPayments().size();
        // An empty payload after "DoPay " still returns 0, yet no payment is added and Unity
        // receives no message.
        assertEquals(0, GameHost.call("DoPay "));
        assertEquals(paymentsBefore, U8Platform.getInstance().getPayments().size());
        assertTrue(UnityGame.messages().isEmpty());
    }
}
