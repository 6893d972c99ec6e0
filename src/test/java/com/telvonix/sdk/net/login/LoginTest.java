/*
 * Tests login through TPFUser and TPFPluginLogin against a local ProxyServer that records each
 * request. The tests check the Extra sent to the game listener, the event reports with their
 * userId and logId, and the SdkErrCode of failed auths. Success is awaited as "onLoginResult 4"
 * and failure as "onLoginResult 5". Some tests change the shared SDK config or stop the server,
 * and start builds a new game and restarts the server before each test.
 */
package com.telvonix.sdk.net.login;

import static com.telvonix.example.ExampleRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.telvonix.example.ExampleGame;
import com.telvonix.example.ExampleGame.GameListener;
import com.telvonix.sdk.TPFSdk;
import com.telvonix.sdk.constant.TPFSdkInfo;
import com.telvonix.sdk.constant.TPFUrl;
import com.telvonix.sdk.define.TPFDefine;
import com.telvonix.sdk.module.TPFPluginLogin;
import com.telvonix.sdk.module.TPFUser;
import com.telvonix.sdk.util.TPFDevice;
import com.telvonix.stub.ProxyServer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private ExampleGame game;
    private GameListener listener;
    private ProxyServer server;

    @Before
    public void start() throws Exception {
        game = Robolectric.buildActivity(ExampleGame.class).setup().get();
        listener = game.listener;
        server = ProxyServer.start(TPFUrl.Host.NEW_TPF_PROXY);
    }

    private static TPFSdkInfo account(String name) {
        TPFSdkInfo info = new TPFSdkInfo();
        info.put("account", name);
        return info;
    }

    /**
     * Returns the answer's Extra object, which carries UserId, Token and ChannelId.
     */
    private JSONObject login(String name) throws Exception {
        TPFUser.getInstance().login(account(name));
        waitFor(listener, "onLoginResult 4");
        return listener.lastInfo.getJson("Extra");
    }

    @Test
    public void loginAnswersTheAccountAndReportsItsEvents() throws Exception {
        JSONObject first = login("amy");
        // sLogId is static, and the second login sets a new one. It is saved here so events from
        // both logins can be matched.
        String firstLogId = TPFLogin.sLogId;
        assertTrue(listener.lastInfo.getBoolean("NewAccount"));
        assertEquals("2001", first.getString("ChannelId"));
        assertFalse(first.getString("Token").isEmpty());
        // the SDK's query-order mode queries the order list after the login
        waitFor(listener, "onCommonResult 49 ok CommonEventKey_QueryOrderList");

        JSONObject second = login("amy");
        assertFalse(listener.lastInfo.getBoolean("NewAccount"));
        assertEquals(first.getString("UserId"), second.getString("UserId"));
        waitFor(listener, "onCommonResult 49");
        List<String> events = new ArrayList<>();
        // Only reports carrying one of the two login ids are kept; the userId of each must be that
        // account's.
        for (JSONObject event : server.requests("eventReport")) {
            if (Arrays.asList(firstLogId, TPFLogin.sLogId).contains(event.optString("logId"))) {
                events.add(event.getString("event"));
                assertEquals(first.getString("UserId"), event.getString("userId"));
            }
        }
        // The new account reports register between login_track and login, while the repeat login
        // of the same account does not.
        assertEquals(Arrays.asList("login_track", "register", "login", "login_track", "login"), events);
        List<JSONObject> auths = server.requests("channelAuth");
        // The latest auth request carries the current log id inside its extra field.
        assertTrue(auths.get(auths.size() - 1).getString("extra").contains(TPFLogin.sLogId));
    }

    @Test
    public void pluginLoginAnswersThroughItsOwnFacade() throws Exception {
        // with no user facade, an answer handed to TPFUser would be lost
        TPFUser.getInstance().init(game, new TPFSdkInfo());
        // The phone-number login goes through channelAuth with fromLoginWithMethod set, so its
        // answer goes to TPFPluginLogin.
        TPFPluginLogin.getInstance().login(TPFPluginLogin.TPF_LOGIN_TYPE_PHONE_NUM);
        waitFor(listener, "onLoginResult 4");
        // The UserId sent to the game must match the one TPFLogin stored, so the plugin path also
        // sets it.
        assertEquals(TPFLogin.getInstance().getUserId(), listener.lastInfo.getJson("Extra").getString("UserId"));
    }

    @Test
    public void logoutPutsTheDeviceIdInPlaceOfTheUser() throws Exception {
        login("lou");
        TPFUser.getInstance().logout();
        waitFor(listener, "onLogoutResult 8");
        TPFUser.getInstance().login(account("lou"));
        waitFor(listener, "onLoginResult 4");

        JSONObject logout = null;
        for (JSONObject event : server.requests("eventReport")) {
            // This keeps the last logout event seen, since the recorded list spans the whole test.
            logout = "logout".equals(event.getString("event")) ? event : logout;
        }
        // After logout, the event's userId is the MD5 device id rather than the account's UserId.
        assertEquals(TPFDevice.getUniqueDeviceId(true), logout.getString("userId"));
    }

    @Test
    public void failedAuthEndsInErrorCode5() throws Exception {
        // Each pair is a raw auth answer and the SdkErrCode it must give: server code 3 passes
        // through, code 0 with an inner errCode of 0 reports 0, and unparsable text reports -1.
        String[][] answers = {
                {"{\"code\":3,\"msg\":\"busy\"}", "3"},
                {"{\"code\":0,\"msgContent\":\"{\\\"meta\\\":{\\\"errCode\\\":0}}\"}", "0"},
                {"not json", "-1"},
        };
        for (String[] answer : answers) {
            // The answer is fed straight into the request's callback, so no network is involved.
            new ProxyLoginAuthRequest(account("amy"), false).callback().onSuccess(answer[0]);
            waitFor(listener, "onLoginResult 5");
            assertEquals(answer[1], listener.lastInfo.getString("SdkErrCode"));
            assertEquals(5, listener.lastInfo.getInt("ErrorCode"));
        }

        // A wrong login app key in the shared config makes the server answer with 1001.
        TPFSdk.getInstance().getSdkConfig().put(TPFDefine.TPF_LOGIN_APPKEY, "wrong-key");
        TPFUser.getInstance().login(account("amy"));
        waitFor(listener, "onLoginResult 5");
        assertEquals("1001", listener.lastInfo.getString("SdkErrCode"));

        // A stopped server gives no answer, which reports -1.
        ProxyServer.stop();
        TPFUser.getInstance().login(account("amy"));
        waitFor(listener, "onLoginResult 5");
        assertEquals("-1", listener.lastInfo.getString("SdkErrCode"));
    }

    @Test
    public void officialServerAddsTheAccountFields() throws Exception {
        // The official flag makes the answer copy account, tokenL, id and token into Account,
        // TokenL, Id and GuestToken.
        TPFSdk.getInstance().getSdkConfig().put(TPFDefine.TPF_IS_OFFICIAL, true);
        TPFSdkInfo info = account("ola");
        info.put("tokenL", "long-token");
        info.put("id", "7");
        info.put("token", "guest-token");
        TPFUser.getInstance().login(info);
        waitFor(listener, "onLoginResult 4");

        JSONObject extra = listener.lastInfo.getJson("Extra");
        assertEquals("ola", extra.getString("Account"));
        assertEquals("long-token", extra.getString("TokenL"));
        assertEquals("7", extra.getString("Id"));
        assertEquals("guest-token", extra.getString("GuestToken"));
    }

    @Test
    public void accountCallsAnswerFalseWhereTheChannelDoesNotSupportThem() {
        // This channel answers true for a gift-code query but false for changing a password or
        // opening the account center.
        assertTrue(TPFUser.getInstance().queryGiftCode(new TPFSdkInfo()));
        assertFalse(TPFUser.getInstance().changePwd(new TPFSdkInfo()));
        assertFalse(TPFUser.getInstance().showAccountCenter());
    }
}
