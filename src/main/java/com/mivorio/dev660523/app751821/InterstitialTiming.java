package com.mivorio.dev660523.app751821;

/**
 * When an interstitial helper runs its pending action, compared with getAdState().
 */
final class InterstitialTiming {
    static final int BEFORE_AD = 0;
    static final int ON_SHOW = 1;
    static final int AFTER_DISMISS = 2;
    static final int AFTER_DISMISS_OR_FAILURE = 3;
}
