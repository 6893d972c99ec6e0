/*
 * Robolectric tests of SDK start-up through the example game activity. The first test checks the
 * ids and flags read from the config, that each module facade supports its methods, and that
 * lifecycle calls reach every registered activity listener. The second test checks a module whose
 * configured class cannot be built.
 */
package com.telvonix.sdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.telvonix.example.ExampleGame;
import com.telvonix.sdk.constant.TPFSdkInfo;
import com.telvonix.sdk.listen.TPFDefaultActivityListener;
import com.telvonix.sdk.module.TPFAd;
import com.telvonix.sdk.module.TPFAnalytics;
import com.telvonix.sdk.module.TPFPay;
import com.telvonix.sdk.module.TPFPluginLogin;
import com.telvonix.sdk.module.TPFPluginPay;
import com.telvonix.sdk.module.TPFUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class TPFSdkTest {
    @Test
    public void startReadsConfigsHandsFacadesAndForwardsLifecycleToEveryListener() {
        // Six counters, three per listener, counting onCreate, onResume and onDestroy at first,
        // first+1 and first+2.
        final int[] calls = new int[6];
        for (int i = 0; i < 2; i++) {
            final int first = i * 3;
            // Both listeners are registered before the activity exists, and both must count calls,
            // so registering a second listener adds it rather than replacing the first.
            TPFSdk.getInstance().setActivityListener(new TPFDefaultActivityListener() {
                @Override
                public void onCreate() {
                    calls[first]++;
                }

                @Override
                public void onResume() {
                    calls[first + 1]++;
                }

                @Override
                public void onDestroy() {
                    calls[first + 2]++;
                }
            });
        }
        ActivityController<ExampleGame> game = Robolectric.buildActivity(ExampleGame.class).setup();

        assertEquals("1000001", TPFSdk.getInstance().getAppIDEx());
        assertEquals("2001", TPFSdk.getInstance().getChannelIDEx());
        assertTrue(TPFSdk.getInstance().isSDKQueryOrderPattern());
        assertFalse(TPFSdk.getInstance().isOfficial());
        assertTrue(TPFUser.getInstance().isSupportMethod(TPFUser.METHOD_NAME_LOGIN));
        assertTrue(TPFPay.getInstance().isSupportMethod(TPFPay.METHOD_NAME_PAY));
        assertTrue(TPFAnalytics.getInstance().isSupportMethod(TPFAnalytics.METHOD_NAME_LOGIN));
        assertTrue(TPFPluginPay.getInstance().isSupportMethod(TPFPluginPay.METHOD_NAME_PAY_ALI));
        assertTrue(TPFAd.getInstance().isSupportMethod(TPFAd.METHOD_NAME_LOAD_AD));
        // The plugin-login facade answers true even for an empty method name.
        assertTrue(TPFPluginLogin.getInstance().isSupportMethod(""));
        // the Xiaomi channel's listener, registered while the SDK started, ran on create too
        assertEquals(10001, shadowOf(game.get()).getLastRequestedPermission().requestCode);

        // setup already gave one create and one resume, and this pause and resume adds the second
        // resume.
        game.pause().resume();
        game.pause().stop().destroy();
        // Each listener reads 1, 2, 1: one create, two resumes and the single destroy.
        assertArrayEquals(new int[]{1, 2, 1, 1, 2, 1}, calls);
    }

    @Test
    public void facadeThatCannotBeCreatedLeavesItsModuleAnsweringFalse() {
        ExampleGame game = Robolectric.buildActivity(ExampleGame.class).setup().get();
        // Key "8" maps to a class name that does not exist; init must return normally for the test
        // to go on.
        TPFAd.getInstance().init(game, new TPFSdkInfo("{\"8\":\"com.telvonix.sdk.NoSuchAd\"}"));

        // Both ad calls answer false with no facade, while another module, TPFUser, still answers
        // true.
        assertFalse(TPFAd.getInstance().loadAd(5, new TPFSdkInfo()));
        assertFalse(TPFAd.getInstance().showAd(5, new TPFSdkInfo()));
        assertTrue(TPFUser.getInstance().isSupportMethod(TPFUser.METHOD_NAME_LOGIN));
    }
}
