/*
 * Drives InterstitialHelperBase through a subclass with a fixed timing and readiness.
 * showWithCallback must run the caller's callback exactly once, either at once, on dismissal or on
 * failure, depending on the timing constant. A second test feeds the audio broadcast receiver and
 * checks that only a Paused playback state clears the static audioPending flag.
 */
package com.mivorio.dev660523.app751821;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class InterstitialAndAudioTest {

    /** An interstitial with a fixed timing that is ready or not. */
    private static final class Interstitial extends InterstitialHelperBase {
        private final int timing;
        private final boolean ready;

        Interstitial(int timing, boolean ready) {
            this.timing = timing;
            this.ready = ready;
        }

        @Override protected int getAdState() { return timing; }
        @Override protected boolean showAd(Activity callingActivity) { return ready; }
        @Override protected boolean isLoaded() { return ready; }
        @Override protected boolean isReady() { return ready; }
        @Override protected void load() { }
    }

    private final AtomicInteger runs = new AtomicInteger();

    /**
     * Resets the counter and shows a fresh interstitial. It checks that showWithCallback returns
     * the readiness flag and that the callback has run runsAtOnce times before any ad event. It
     * returns the interstitial so the caller can fire a dismiss or a failure.
     */
    private Interstitial shown(int timing, boolean ready, int runsAtOnce) {
        runs.set(0);
        Interstitial interstitial = new Interstitial(timing, ready);
        assertEquals(ready, interstitial.showWithCallback(runs::incrementAndGet));
        assertEquals(runsAtOnce, runs.get());
        return interstitial;
    }

    @Test
    public void callbackRunsOnceAtTheTimingsPoint() {
        shown(InterstitialTiming.BEFORE_AD, true, 1).onDismissed();
        assertEquals(1, runs.get());
        shown(InterstitialTiming.ON_SHOW, true, 1).onDismissed();
        assertEquals(1, runs.get());
        // An ad that is not ready has nothing to wait for, so even the after-dismiss timing runs
        // the callback at once.
        shown(InterstitialTiming.AFTER_DISMISS, false, 1);

        Interstitial afterDismiss = shown(InterstitialTiming.AFTER_DISMISS, true, 0);
        // Under AFTER_DISMISS a failure does not run the callback, and a second dismissal does not
        // run it again.
        afterDismiss.onFailed();
        assertEquals(0, runs.get());
        afterDismiss.onDismissed();
        afterDismiss.onDismissed();
        assertEquals(1, runs.get());

        // AFTER_DISMISS_OR_FAILURE treats the failure as its point to run.
        shown(InterstitialTiming.AFTER_DISMISS_OR_FAILURE, true, 0).onFailed();
        assertEquals(1, runs.get());
    }

    @Test
    public void pausedPlaybackClearsThePendingAudio() {
        // audioPending is static, so it is set explicitly here rather than relying on its state
        // from earlier tests.
        InterstitialHelperBase.AudioServiceReceiver receiver = new InterstitialHelperBase.AudioServiceReceiver();
        InterstitialHelperBase.audioPending = true;
        // A null intent and a Playing state both leave the flag set.
        receiver.onReceive(RuntimeEnvironment.getApplication(), null);
        receiver.onReceive(RuntimeEnvironment.getApplication(), new Intent("").putExtra("", Playback.State.Playing.name()));
        assertTrue(InterstitialHelperBase.audioPending);
        receiver.onReceive(RuntimeEnvironment.getApplication(), new Intent("").putExtra("", Playback.State.Paused.name()));
        assertFalse(InterstitialHelperBase.audioPending);
    }
}
