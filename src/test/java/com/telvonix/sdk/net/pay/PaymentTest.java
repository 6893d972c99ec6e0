/*
 * Tests PaymentService's order flow against a local ProxyServer that records requests. The flow
 * covers create order, the queries that run when the game comes back to the foreground, repeat and
 * failed creation, and the game's own queries of one order or a list. An order stays unpaid until
 * markPaid is called on the server, so each test picks the outcome. Listener lines read callback
 * name, code and message.
 */
package com.telvonix.sdk.net.pay;

import static com.telvonix.example.ExampleRun.waitFor;
import static org.junit.Assert.assertEquals;

import com.telvonix.example.ExampleGame;
import com.telvonix.example.ExampleGame.GameListener;
import com.telvonix.sdk.constant.TPFSdkInfo;
import com.telvonix.sdk.constant.TPFUrl;
import com.telvonix.stub.ProxyServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class PaymentTest {
    private ActivityController<ExampleGame> game;
    private GameListener listener;
    private ProxyServer server;

    @Before
    public void start() throws Exception {
        game = Robolectric.buildActivity(ExampleGame.class).setup();
        listener = game.get().listener;
        server = ProxyServer.start(TPFUrl.Host.NEW_TPF_PROXY);
    }

    /**
     * PayType decides which billing facade handles the order.
     */
    private static TPFSdkInfo order(String payType) {
        TPFSdkInfo order = new TPFSdkInfo();
        order.put("ProductId", "gems_60");
        order.put("Amount", 600);
        order.put("PayType", payType);
        return order;
    }

    /**
     * Creates an order, which the billing stand-in leaves unpaid; gives its id.
     */
    private String pay(String payType) throws Exception {
        PaymentService.getInstance().createOrder(order(payType));
        // The create succeeded but payment did not complete, so the answer is onPayResult 11, and
        // it holds the new OrderId.
        waitFor(listener, "onPayResult 11");
        return listener.lastInfo.getString("OrderId");
    }

    private String backToGame() throws Exception {
        // A pause then a resume stands for coming back to the game, which starts the after-payment
        // queries of the pending order.
        game.pause().resume();
        return waitFor(listener, "onPaymentResult");
    }

    private int queries(String orderId) throws Exception {
        int count = 0;
        for (JSONObject query : server.requests("queryOrder")) {
            // A query counts when its data text contains the id, since data is the params
            // serialized to one string.
            count += query.getString("data").contains(orderId) ? 1 : 0;
        }
        return count;
    }

    @Test
    public void unpaidOrderFailsAfterThreeQueries() throws Exception {
        String orderId = pay("3");
        // Only the first 23 characters are compared, "onPaymentResult 11 fail", since the rest of
        // the line holds the message detail.
        assertEquals("onPaymentResult 11 fail", backToGame().substring(0, 23));
        assertEquals(orderId, listener.lastInfo.getJson("Extra").getString("OrderId"));
        // An unpaid order is queried exactly three times before the result is sent.
        assertEquals(3, queries(orderId));
    }

    @Test
    public void paidOrderSucceeds() throws Exception {
        String orderId = pay("3");
        server.markPaid(orderId);
        assertEquals("onPaymentResult 10 success", backToGame().substring(0, 26));
        // The order is already paid, so the first query succeeds and no more follow.
        assertEquals(1, queries(orderId));
    }

    @Test
    public void payTypeChoosesTheBillingFacade() throws Exception {
        // PayType 1, 2 and any other value (9) each answer with their own facade's SdkErrMsg.
        String[][] cases = {{"1", "wechat unpaid"}, {"2", "alipay unpaid"}, {"9", "pay unpaid"}};
        for (String[] payCase : cases) {
            String orderId = pay(payCase[0]);
            assertEquals(payCase[1], listener.lastInfo.getString("SdkErrMsg"));
            // Each order is paid and finished before the next loop, since a still-pending order
            // would turn the next create into a repeat pay.
            server.markPaid(orderId);
            backToGame();
        }
    }

    @Test
    public void repeatPayAndCreateOrderError() throws Exception {
        String orderId = pay("3");
        // A create while the first order is pending answers 35, repeat pay.
        PaymentService.getInstance().createOrder(order("3"));
        assertEquals("onPaymentResult 35 repeat pay null", waitFor(listener, "onPaymentResult"));
        server.markPaid(orderId);
        backToGame();

        ProxyServer.stop();
        PaymentService.getInstance().createOrder(order("3"));
        // With no answer, getCreateOrderErrCode(-1) gives code 11 and "network error(-1)".
        assertEquals("onPaymentResult 11 network error(-1) null", waitFor(listener, "onPaymentResult"));
        // the failed order is not left pending
        server = ProxyServer.start(TPFUrl.Host.NEW_TPF_PROXY);
        server.markPaid(pay("3"));
        backToGame();
    }

    @Test
    public void orderQueriesAnswer49Or50() throws Exception {
        String orderId = pay("3");
        server.markPaid(orderId);
        backToGame();
        TPFSdkInfo query = new TPFSdkInfo();
        query.put("OrderId", orderId);
        PaymentService.getInstance().queryOrderAndConfirm(query);
        waitFor(listener, "onCommonResult 49 success CommonEventKey_QueryOrder");
        // Only the part before CreateTime is compared, since the time changes on each run. Fields
        // follow parseOrder's order, and Status is 1 once paid.
        assertEquals("{\"OrderId\":\"" + orderId + "\",\"ProductId\":\"gems_60\",\"Amount\":600,\"Status\":1,",
                listener.lastInfo.getJson("Extra").toString().split("\"CreateTime")[0]);
        query.put("OrderId", "no-such-order");
        PaymentService.getInstance().queryOrderAndConfirm(query);
        // An unknown order id answers 50.
        waitFor(listener, "onCommonResult 50 no order CommonEventKey_QueryOrder");

        TPFSdkInfo list = new TPFSdkInfo();
        // Time 120 asks for the orders of the last 120 seconds.
        list.put("Time", 120);
        PaymentService.getInstance().queryOrderList(list);
        waitFor(listener, "onCommonResult 49 ok CommonEventKey_QueryOrderList");
        JSONArray orders = (JSONArray) listener.lastInfo.get("Extra");
        // The newest order is the last entry, so it is the one just paid.
        assertEquals(orderId, orders.getJSONObject(orders.length() - 1).getString("OrderId"));
        ProxyServer.stop();
        PaymentService.getInstance().queryOrderList(list);
        // With the server stopped, the list query answers 50.
        waitFor(listener, "onCommonResult 50");
    }
}
