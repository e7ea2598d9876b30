/*
 * Animation listener that sets a view to GONE once the animation it is attached to finishes; start
 * and repeat events are ignored.
 */
package com.mivorio.dev660523.app751821;

import android.view.View;
import android.view.animation.Animation;

import java.lang.ref.WeakReference;

final class HideOnAnimationEnd implements Animation.AnimationListener {
    /**
     * Weak, so a pending animation does not keep the view reachable; if the view has been
     * collected, the end event does nothing.
     */
    final WeakReference<View> viewRef;
    final int hiddenVisibility;

    public HideOnAnimationEnd(View view) {
        super();
        this.viewRef = new WeakReference<View>(view);
        this.hiddenVisibility = View.GONE;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        View view = viewRef.get();
        if (view != null) {
            view.setVisibility(hiddenVisibility);
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }
}
