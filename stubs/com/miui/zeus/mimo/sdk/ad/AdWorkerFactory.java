/*
 * Stand-in for the Xiaomi Mimo ad SDK's worker factory (not the real SDK). Its worker loads at once
 * (loaded, then ready), shows only when ready (present, video start, video complete, dismissed)
 * and throws otherwise; recycle releases it, so it never loads again.
 */
package com.miui.zeus.mimo.sdk.ad;

import android.content.Context;

import com.miui.zeus.mimo.sdk.listener.MimoRewardVideoListener;
import com.xiaomi.ad.common.pojo.AdType;

public class AdWorkerFactory {
    public static IRewardVideoAdWorker getRewardVideoAdWorker(Context context, String posId, AdType adType) {
        return new IRewardVideoAdWorker() {
            private MimoRewardVideoListener listener;
            private boolean ready;
            private boolean recycled;

            @Override
            public void setListener(MimoRewardVideoListener listener) {
                this.listener = listener;
            }

            @Override
            public boolean isReady() {
                return ready;
            }

            @Override
            public void load() {
                if (recycled) {
                    listener.onAdFailed("recycled");
                    return;
                }
                ready = true;
                listener.onAdLoaded(1);
            }

            @Override
            public void show() {
                if (!ready) {
                    throw new IllegalStateException("not ready");
                }
                listener.onAdPresent();
                listener.onVideoStart();
                listener.onVideoComplete();
                listener.onAdDismissed();
            }

            @Override
            public void recycle() {
                ready = false;
                recycled = true;
            }
        };
    }
}
