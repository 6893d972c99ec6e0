/*
 * Wraps a Mimo rewarded-video worker and turns its listener calls into the base-class events. The
 * worker reports ready at once if it is already loaded, otherwise it loads and waits for
 * onAdLoaded. A dismissal or load failure recycles the worker, so the next loadAd builds a new
 * one.
 */
package com.telvonix.sdk;

import com.miui.zeus.mimo.sdk.ad.AdWorkerFactory;
import com.miui.zeus.mimo.sdk.ad.IRewardVideoAdWorker;
import com.miui.zeus.mimo.sdk.listener.MimoRewardVideoListener;
import com.telvonix.sdk.constant.TPFSdkInfo;
import com.telvonix.sdk.define.TPFDefine;
import com.telvonix.sdk.util.TPFLog;
import com.xiaomi.ad.common.pojo.AdType;

/**
 * Rewarded-video position. The worker is created on load and reused until it is recycled, and
 * Mimo listener callbacks map onto the base-class events.
 */
public class XiaomiRewardVideoAdImpl extends XiaomiAbstractAd implements MimoRewardVideoListener {
    /**
     * Null before the first load and after destroy.
     */
    private IRewardVideoAdWorker mVideoAdWorker;
    XiaomiRewardVideoAdImpl(String posId){
        this.posId = posId;
    }
    @Override
    public void loadAd(TPFSdkInfo sdkInfo) {
         try {
            if(null == mVideoAdWorker){
                // Built from the application context of TPFSdk's context, with this object as its
                // listener.
                mVideoAdWorker = AdWorkerFactory.getRewardVideoAdWorker(TPFSdk.getInstance().getContext().getApplicationContext(),
                        posId, AdType.AD_REWARDED_VIDEO);
                mVideoAdWorker.setListener(this);
            }
            // An ad that is already loaded reports ready without calling load again.
            if(mVideoAdWorker.isReady()){
                super.onReady();
            }else {
                mVideoAdWorker.load();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception, including one from the factory, is reported as onFail "load
            // exception".
            super.onFail("load exception");
        }
    }

    @Override
    public void showAd() {
        // With no worker (never loaded, or recycled), showing does nothing and sends no callback.
        if(null != mVideoAdWorker){
            try {
                mVideoAdWorker.show();
            } catch (Exception e) {
                e.printStackTrace();
                // A show failure goes through onError with the text "load exception:" plus the
                // exception message.
                super.onError("load exception:"+e.getMessage());
            }
        }
    }

    @Override
    public void destroy() {
        if(null != mVideoAdWorker){
            try {
                mVideoAdWorker.recycle();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Cleared even if recycle throws, so the next loadAd always creates a fresh worker.
            mVideoAdWorker = null;
        }
    }
    @Override
    int getAdType() {
        return TPFDefine.TPF_AD_TYPE_VIDEO;
    }
    // video step
    @Override
    public void onVideoStart() {
        super.onShow();
    }

    @Override
    public void onVideoPause() {
        TPFLog.d(TAG, "onVideoPause");
    }

    @Override
    public void onVideoComplete() {
        TPFLog.d(TAG, "onVideoComplete");
        // Reward is sent before complete, so a listener sees 10034 and then 10033.
        super.onReward();
        super.onComplete();
    }
    // ad loader
    @Override
    public void onAdPresent() {
        TPFLog.d(TAG, "onAdPresent");
    }

    @Override
    public void onAdClick() {
        super.onClick();
    }

    @Override
    public void onAdDismissed() {
        super.onClose();
        // After dismissal the worker is gone, so showAd does nothing until the position is loaded
        // again.
        destroy();
    }

    @Override
    public void onAdFailed(String error) {
        super.onFail(error);
        // A failed load drops the worker, and the next load starts over.
        destroy();
    }

    @Override
    public void onAdLoaded(int size) {
        TPFLog.d(TAG, "loadedSize:"+size);
        // The worker's readiness is checked again here. If it is not ready, onFail "not ready" is
        // sent but the worker is kept.
        if(mVideoAdWorker.isReady()){
            super.onReady();
        }else {
            super.onFail("not ready");
        }
    }

    @Override
    public void onStimulateSuccess() {
        TPFLog.d(TAG, "onStimulateSuccess");
    }
}
