package com.telvonix.sdk.listen;

/**
 * Hooks on the game's activity lifecycle, registered with TPFSdk.setActivityListener.
 */
public class TPFDefaultActivityListener {
    public void onCreate() {
    }

    public void onResume() {
    }

    public void onDestroy() {
    }
}
