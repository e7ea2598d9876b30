/*
 * ImageView that tints its drawable from a color state list given by the tint attribute.
 * initAttributes reads the list once in each constructor and applies it. After that, each drawable
 * state change re-applies the tint when the list is stateful.
 */
package com.mivorio.dev660523.app751821;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.support.v7.content.res.AppCompatResources;
import android.support.v7.widget.TintTypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

public class TintableImageView extends ImageView {
    /**
     * Fixed SRC_IN: the tint color replaces the drawable's colors while keeping its alpha shape.
     */
    private PorterDuff.Mode tintMode = PorterDuff.Mode.SRC_IN;
    private ColorStateList tintList;

    public TintableImageView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initAttributes(context, attributeSet, 0);
    }

    public TintableImageView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        initAttributes(context, attributeSet, defStyle);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();

        // tintList is null until initAttributes has run, and a list without states would give the
        // same color again, so both cases skip re-applying.
        if (tintList != null && tintList.isStateful()) {
            applyTint();
        }
    }

    private void applyTint() {
        if (tintList != null) {
            // Transparent is the fallback when no state in the list matches the current drawable
            // state.
            int color = tintList.getColorForState(getDrawableState(), Color.TRANSPARENT);
            setColorFilter(color, tintMode);
        }
    }

    private void initAttributes(Context context, AttributeSet attributeSet, int defStyle) {
        // A missing resource ends setup with tintList unset, leaving the view untinted.
        try {
            if (context != null) {
                TintTypedArray a = TintTypedArray.obtainStyledAttributes(context, attributeSet, AppStyleables.Styleable.TintableImageView, defStyle, 0);
                int colorResId = a.getResourceId(R.styleable.TintableImageView_tint, 0);
                // A nonzero resource id goes through AppCompatResources.getColorStateList; otherwise the
                // attribute is read as an inline color.
                if (colorResId != 0) {
                    tintList = AppCompatResources.getColorStateList(context, colorResId);
                } else {
                    tintList = a.getColorStateList(R.styleable.TintableImageView_tint);
                }
                a.recycle();

                applyTint();
            }
        } catch (Resources.NotFoundException ignored) {
        }
    }
}
