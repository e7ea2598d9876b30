package com.mivorio.dev660523.app751821;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Base class for interstitial helpers; runs a pending action at a point in the interstitial's lifecycle.
 */
public abstract class InterstitialHelperBase {

    boolean loaded = true;

    static AudioItem currentAudioItem;

    static Context appContext;

    static AudioServiceReceiver audioReceiver;

    private Runnable pendingAction;

    static boolean audioPending;

    /**
     * Clearing after running means a callback runs at most once per showWithCallback.
     */
    private void runPendingAction() {
        if (pendingAction != null) {
            pendingAction.run();
            pendingAction = null;
        }
    }

    protected abstract int getAdState();

    protected void onHidden() {
    }

    /**
     * Runs the pending action on dismissal for AFTER_DISMISS and AFTER_DISMISS_OR_FAILURE timings.
     */
    protected final void onDismissed() {
        if (getAdState() == InterstitialTiming.AFTER_DISMISS || getAdState() == InterstitialTiming.AFTER_DISMISS_OR_FAILURE) {
            runPendingAction();
        }
        AdManager.onInterstitialDone();
    }

    /**
     * Runs the pending action on failure only for AFTER_DISMISS_OR_FAILURE; for AFTER_DISMISS a
     * failure drops it.
     */
    protected final void onFailed() {
        if (getAdState() == InterstitialTiming.AFTER_DISMISS_OR_FAILURE) {
            runPendingAction();
        }
        AdManager.onInterstitialDone();
    }

    /**
     * Displays the interstitial.
     *
     * @param callingActivity The active Activity used to show the dialog.
     * @return A value indicating whether or not the interstitial was shown.
     */
    protected abstract boolean showAd(Activity callingActivity);

    /**
     * BEFORE_AD runs the callback first. It also runs at once when the interstitial is not ready,
     * or for ON_SHOW timing. The return value is isReady().
     */
    public final boolean showWithCallback(Runnable callback) {
        pendingAction = callback;
        if (getAdState() == InterstitialTiming.BEFORE_AD) {
            runPendingAction();
            AdManager.onInterstitialDone();
        }

        boolean shown = isReady();

        // Run the action right away when nothing is shown or it should not wait for the interstitial;
        // BEFORE_AD has run it and reported done above.
        if (getAdState() != InterstitialTiming.BEFORE_AD && (!shown || getAdState() == InterstitialTiming.ON_SHOW)) {
            runPendingAction();
            AdManager.onInterstitialDone();
        }
        return shown;
    }

    protected abstract boolean isLoaded();

    protected abstract boolean isReady();

    protected abstract void load();

    public static class AudioServiceReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            Playback.State nextState;
            String stateString;
            if (intent != null && "".equals(intent.getAction())) {
                stateString = intent.getStringExtra("");
                nextState = Playback.State.valueOf(stateString);
                switch (nextState) {
                    case Paused:
                        if (audioPending) {
                            currentAudioItem = intent.getParcelableExtra("");
                            audioPending = false;
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }
}
