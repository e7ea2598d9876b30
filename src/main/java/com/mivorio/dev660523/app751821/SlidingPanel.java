/*
 * Panel that shows and hides itself at the bottom of its parent, anchored through RelativeLayout
 * params, with an optional slide animation. setExpanded is the single entry point. Expanding
 * re-anchors the panel, makes it visible and slides it up from below. Collapsing either slides it
 * down with a fade and hides it when the slide ends, or hides it at once. The duration comes from
 * a layout attribute, and SavedState parcels one int.
 */
package com.mivorio.dev660523.app751821;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class SlidingPanel extends LinearLayout {

    private int animationDuration = 300;
    private boolean expanded = false;

    private Animation fadeAnimation = null;

    public SlidingPanel(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        TypedArray a = context.obtainStyledAttributes(attributeSet, AppStyleables.Styleable.SlidingPanel, 0, 0);
        // The duration in milliseconds; 300 applies when the attribute is absent.
        animationDuration = a.getInt(R.styleable.SlidingPanel_animationDuration, 300);
        a.recycle();
        // Loaded once and reused for every animated collapse.
        fadeAnimation = AnimationUtils.loadAnimation(context, R.anim.fade);
    }

    public final void setExpanded(boolean newExpandedValue, boolean animated) {
        // Calls with the current value do nothing, so no animation restarts.
        if (newExpandedValue != expanded) {
            Rect outRect = new Rect();
            // Taken before any change: whether any part of the panel is on screen decides whether
            // collapsing animates.
            boolean visible = getLocalVisibleRect(outRect);

            Animation animation = null;
            AnimationSet animations = new AnimationSet(true);

            this.expanded = newExpandedValue;
            if (expanded) {
                // Replaces whatever layout params the panel had with full width, content height
                // and bottom alignment.
                RelativeLayout.LayoutParams newParams = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                newParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                setLayoutParams(newParams);
                setVisibility(VISIBLE);
                if (animated) {
                    // Starts offset by the panel's height and moves to 0, for example from 200 px
                    // down to 0, so the panel rises into place.
                    animation = new TranslateAnimation(TranslateAnimation.ABSOLUTE, 0f, TranslateAnimation.ABSOLUTE, 0f,
                            TranslateAnimation.ABSOLUTE, getHeight(), TranslateAnimation.ABSOLUTE, 0f);
                }
            } else {
                // A hidden or non-animated collapse skips the slide and goes straight to GONE.
                if (animated && visible) {
                    animation = new TranslateAnimation(TranslateAnimation.ABSOLUTE, 0f, TranslateAnimation.ABSOLUTE, 0f,
                            TranslateAnimation.ABSOLUTE, 0f, TranslateAnimation.ABSOLUTE, getHeight());
                    // The panel stays visible while sliding and becomes GONE only when this slide
                    // ends.
                    animation.setAnimationListener(hideListener);
                    animations.addAnimation(fadeAnimation);
                } else {
                    setVisibility(GONE);
                }
            }
            if (animated && animation != null) {
                animations.addAnimation(animation);
                // The set's duration and its shared accelerating interpolator apply to every
                // animation in it, the fade included.
                animations.setDuration(animationDuration);
                animations.setInterpolator(new AccelerateInterpolator(1f));
                startAnimation(animations);
            }
        }
    }

    Animation.AnimationListener hideListener = new Animation.AnimationListener() {
        @Override
        public final void onAnimationEnd(Animation animation) {
            setVisibility(GONE);
        }

        @Override
        public final void onAnimationRepeat(Animation animation) {
        }

        @Override
        public final void onAnimationStart(Animation animation) {
        }
    };

    static class SavedState extends BaseSavedState {
        int savedValue;

        private SavedState(Parcel in) {
            super(in);
            // Read after the superclass state, in the same order writeToParcel writes it.
            savedValue = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(savedValue);
        }

        public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {
            @Override
            public final SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            @Override
            public final SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
    }
}
