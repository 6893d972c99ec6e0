/*
 * Tests the ad channel through TPFAd against a local ProxyServer: a video's load and show events,
 * the failure messages, releasing a worker after close, init with no ad app id, and the permission
 * request on create. Each step waits on the game listener's recorded lines, which read callback
 * name, code, message and the ad JSON.
 */
package com.telvonix.sdk;

import static com.telvonix.example.ExampleRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.telvonix.example.ExampleGame;
import com.telvonix.example.ExampleGame.GameListener;
import com.telvonix.sdk.constant.TPFSdkInfo;
import com.telvonix.sdk.constant.TPFUrl;
import com.telvonix.sdk.define.TPFDefine;
import com.telvonix.sdk.module.TPFAd;
import com.telvonix.stub.ProxyServer;

import java.lang.reflect.Field;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;

@RunWith(RobolectricTestRunner.class)
public class XiaomiAdTest {
    /**
     * The expected JSON tail of each video line. The leading space separates message and JSON, and
     * AdType 5 is what TPF_AD_TYPE_VIDEO produces in the lines below.
     */
    private static final String VIDEO = " {\"AdId\":\"demo-video-pos\",\"AdType\":5}";

    private ActivityController<ExampleGame> game;
    private GameListener listener;
    private final TPFSdkInfo video = ad("demo-video-pos");

    @Before
    public void start() throws Exception {
        game = Robolectric.buildActivity(ExampleGame.class).setup();
        listener = game.get().listener;
        ProxyServer.start(TPFUrl.Host.NEW_TPF_PROXY);
    }

    private static TPFSdkInfo ad(String id) {
        TPFSdkInfo info = new TPFSdkInfo();
        info.put("AdId", id);
        return info;
    }

    @Test
    public void loadThenShowSendsEveryEventInOrder() throws Exception {
        TPFAd.getInstance().loadAd(TPFDefine.TPF_AD_TYPE_VIDEO, video);
        TPFAd.getInstance().showAd(TPFDefine.TPF_AD_TYPE_VIDEO, video);
        // Close (10035) is the last event, so once it arrives, lines holds the whole sequence.
        waitFor(listener, "onAdResult 10035");

        // Reward (10034) comes before complete (10033), so the codes are not in numeric order.
        assertEquals(Arrays.asList("onAdResult 10030 ad ready" + VIDEO, "onAdResult 10031 ad show" + VIDEO,
                "onAdResult 10034 ad reward" + VIDEO, "onAdResult 10033 ad complete" + VIDEO,
                "onAdResult 10035 ad close" + VIDEO), listener.lines);
    }

    @Test
    public void loadAndShowFailures() throws Exception {
        TPFAd.getInstance().loadAd(TPFDefine.TPF_AD_TYPE_INTERSTITIAL, ad("inter"));
        // Every failure here uses 10037, and only the message tells them apart: an interstitial is
        // refused at load as not supported.
        assertEquals("onAdResult 10037 not support ad {\"AdId\":\"inter\",\"AdType\":3}",
                waitFor(listener, "onAdResult"));
        // Showing an ad id that was never loaded gives "no ads".
        TPFAd.getInstance().showAd(TPFDefine.TPF_AD_TYPE_VIDEO, ad("never-loaded"));
        assertEquals("onAdResult 10037 no ads {\"AdId\":\"never-loaded\",\"AdType\":5}",
                waitFor(listener, "onAdResult"));
        // a closed video's worker is released: showing it again sends nothing, loading it again takes a new one
        TPFAd.getInstance().loadAd(TPFDefine.TPF_AD_TYPE_VIDEO, video);
        TPFAd.getInstance().showAd(TPFDefine.TPF_AD_TYPE_VIDEO, video);
        waitFor(listener, "onAdResult 10035");
        // This second show follows a close and sends nothing, so the next line awaited is the
        // reload's "ad ready".
        TPFAd.getInstance().showAd(TPFDefine.TPF_AD_TYPE_VIDEO, video);
        TPFAd.getInstance().loadAd(TPFDefine.TPF_AD_TYPE_VIDEO, video);
        assertEquals("onAdResult 10030 ad ready" + VIDEO, waitFor(listener, "onAdResult"));

        // a new channel whose init had no Xiaomi_Ad_AppId, as in a new process
        Field instance = XiaomiAdSDK.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        XiaomiAdSDK.getInstance().initSDK(new TPFSdkInfo(), game.get());
        TPFAd.getInstance().loadAd(TPFDefine.TPF_AD_TYPE_VIDEO, video);
        // The ad app id is missing, so load now fails with "not init" instead of loading.
        assertEquals("onAdResult 10037 not init" + VIDEO, waitFor(listener, "onAdResult"));
    }

    @Test
    public void permissionsAskedOnCreateWhenMissingAndAdsDestroyedOnDestroy() throws Exception {
        // The activity built in start had neither permission, so the channel requested both, with
        // request code 10001.
        PermissionsRequest request = shadowOf(game.get()).getLastRequestedPermission();
        assertEquals(10001, request.requestCode);
        assertEquals(Arrays.asList(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE),
                Arrays.asList(request.requestedPermissions));

        // Once both permissions are granted for the application, a new activity makes no request
        // at all.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ExampleGame granted = Robolectric.buildActivity(ExampleGame.class).setup().get();
        assertNull(shadowOf(granted).getLastRequestedPermission());

        listener = granted.listener;
        TPFAd.getInstance().loadAd(TPFDefine.TPF_AD_TYPE_VIDEO, video);
        waitFor(listener, "onAdResult 10030");
        // Destroying the first activity drops its loaded ads: the show after it sends nothing, and
        // the load starts over, so the next line is "ad ready".
        game.pause().stop().destroy();
        TPFAd.getInstance().showAd(TPFDefine.TPF_AD_TYPE_VIDEO, video);
        TPFAd.getInstance().loadAd(TPFDefine.TPF_AD_TYPE_VIDEO, video);
        assertEquals("onAdResult 10030 ad ready" + VIDEO, waitFor(listener, "onAdResult"));
    }
}
