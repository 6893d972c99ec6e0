/*
 * Drives the example game under Robolectric against the proxy server from the stub package,
 * calling each SDK job in turn and blocking until the listener reports its result. waitFor pumps
 * the main looper so posted facade calls and delivered network answers run. It consumes listener
 * lines in order through the listener's seen index, so each awaited prefix must appear after the
 * lines matched before. A result still missing after the wait limit fails the test with an
 * AssertionError listing every line.
 */
package com.telvonix.example;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.telvonix.example.ExampleGame.GameListener;
import com.telvonix.sdk.TPFSdk;
import com.telvonix.sdk.constant.TPFSdkInfo;
import com.telvonix.sdk.constant.TPFUrl;
import com.telvonix.sdk.define.TPFDefine;
import com.telvonix.sdk.module.TPFAd;
import com.telvonix.sdk.module.TPFPluginLogin;
import com.telvonix.sdk.module.TPFUser;
import com.telvonix.sdk.net.pay.PaymentService;
import com.telvonix.stub.ProxyServer;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * Runs the example game under Robolectric, the Android host here, beside the proxy server
 * stand-in, and plays each job of the SDK, printing what happens (README: the start command).
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleRun {
    @Test
    public void play() throws Exception {
        // Routes Robolectric's captured log output to standard out so log lines appear beside the
        // step prints.
        ShadowLog.stream = System.out;
        // setup drives the activity through create, start and resume, so ExampleGame.onCreate has
        // already run SDK init here.
        ActivityController<ExampleGame> game = Robolectric.buildActivity(ExampleGame.class).setup();
        GameListener listener = game.get().listener;
        // Must come after setup: the host address is read from tpf_sdk.config during init.
        ProxyServer server = ProxyServer.start(TPFUrl.Host.NEW_TPF_PROXY);

        step("rewarded video");
        TPFSdkInfo ad = new TPFSdkInfo();
        ad.put("AdId", TPFSdk.getInstance().getTpfSdkConfigParam(TPFDefine.VIDEO_AD_ID));
        TPFAd.getInstance().loadAd(TPFDefine.TPF_AD_TYPE_VIDEO, ad);
        // The load result's code chooses which show result to wait for next; if no ad facade
        // supports loadAd, no result arrives and waitFor fails.
        String loaded = waitFor(listener, "onAdResult");
        TPFAd.getInstance().showAd(TPFDefine.TPF_AD_TYPE_VIDEO, ad);
        waitFor(listener, loaded.startsWith("onAdResult 10030") ? "onAdResult 10035" : "onAdResult 10037");

        step("login twice with one account; the SDK queries the order list after each");
        TPFSdkInfo account = new TPFSdkInfo();
        account.put("account", "alice");
        // Same account twice; each login needs its own onLoginResult, since seen has already moved
        // past the first.
        for (int i = 0; i < 2; i++) {
            TPFUser.getInstance().login(account);
            waitFor(listener, "onLoginResult");
        }
        step("plugin login");
        TPFPluginLogin.getInstance().login(TPFPluginLogin.TPF_LOGIN_TYPE_PHONE_NUM);
        waitFor(listener, "onLoginResult");
        step("other account calls");
        System.out.println("queryGiftCode answered " + TPFUser.getInstance().queryGiftCode(account));
        System.out.println("changePwd answered " + TPFUser.getInstance().changePwd(account));
        step("logout");
        TPFUser.getInstance().logout();
        waitFor(listener, "onLogoutResult");

        String orderId = null;
        // orderId ends up holding the id from the last pay type's first order, which the query
        // below uses.
        for (String payType : new String[]{TPFDefine.PAY_WECHAT, TPFDefine.PAY_ALIPAY, "3"}) {
            step("pay type " + payType + ", a second order while it is pending, then back to the game");
            TPFSdkInfo order = new TPFSdkInfo();
            order.put("ProductId", "gems_60");
            order.put("Amount", 600);
            order.put("PayType", payType);
            PaymentService.getInstance().createOrder(order);
            waitFor(listener, "onPayResult");
            // lastInfo here is the parsed info of the onPayResult line just matched.
            orderId = listener.lastInfo.getString("OrderId");
            PaymentService.getInstance().createOrder(order);
            // Pausing and resuming reaches the SDK's onResume, which notifies its activity
            // listeners, before waiting for a payment result whose code starts with 1.
            game.pause().resume();
            waitFor(listener, "onPaymentResult 1");
        }
        step("query the last order, an unknown one, and the order list");
        TPFSdkInfo query = new TPFSdkInfo();
        query.put("OrderId", orderId);
        PaymentService.getInstance().queryOrderAndConfirm(query);
        waitFor(listener, "onCommonResult");
        // Reuses query, overwriting OrderId with an id no order has.
        query.put("OrderId", "no-such-order");
        PaymentService.getInstance().queryOrderAndConfirm(query);
        waitFor(listener, "onCommonResult");
        TPFSdkInfo list = new TPFSdkInfo();
        list.put("Time", 600);
        PaymentService.getInstance().queryOrderList(list);
        waitFor(listener, "onCommonResult");

        step("the event server's record");
        // Lists the requests the server got under method eventReport, the method TPFEventAgent
        // sends, printing each event name and user id.
        for (JSONObject event : server.requests("eventReport")) {
            System.out.println(event.getString("event") + " user " + event.optString("userId"));
        }
        // Ends the activity so the SDK's onDestroy runs, then stops the server.
        game.pause().stop().destroy();
        ProxyServer.stop();
    }

    private static void step(String name) {
        System.out.println("\n== " + name);
    }

    /**
     * Runs the main looper, moving its clock on, until the listener prints a line starting with
     * prefix after the last line found; gives that line.
     */
    public static String waitFor(GameListener listener, String prefix) throws InterruptedException {
        // Up to 2000 rounds, each moving the looper clock 50 ms and sleeping 5 ms of real time, so
        // the wait covers 100 s of looper time and at least 10 s of real time.
        for (int i = 0; i < 2000; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // Lines are consumed even when they don't match: with lines [onLoginResult 0 ...,
            // onLogoutResult 0 ...], seen 0 and prefix onLogoutResult, the first is skipped, the
            // second returned, and seen ends at 2.
            while (listener.seen < listener.lines.size()) {
                String line = listener.lines.get(listener.seen++);
                if (line.startsWith(prefix)) {
                    return line;
                }
            }
            // Gives background threads, such as the request executor's, time to post their answers
            // before the next idle.
            Thread.sleep(5);
        }
        throw new AssertionError("no " + prefix + " in " + listener.lines);
    }
}
