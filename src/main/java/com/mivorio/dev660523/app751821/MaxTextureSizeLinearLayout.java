/*
 * Records the canvas's largest allowed bitmap width and height into SampledBitmapDecoder's static
 * fields when the layout draws on a hardware-accelerated canvas on API 14 and up, then turns its
 * own drawing off.
 */
package com.mivorio.dev660523.app751821;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class MaxTextureSizeLinearLayout extends LinearLayout {

    public MaxTextureSizeLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Drawing must be enabled for onDraw to run at all for a LinearLayout.
        setWillNotDraw(false);
    }

    public MaxTextureSizeLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setWillNotDraw(false);
    }

    @Override
    public void onDraw (Canvas canvas) {
        super.onDraw (canvas);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            if (canvas.isHardwareAccelerated()) {
                SampledBitmapDecoder.maxWidth = canvas.getMaximumBitmapWidth();
                SampledBitmapDecoder.maxHeight = canvas.getMaximumBitmapHeight();
            }
        }
        // After this first draw, later draws skip onDraw, whether or not the limits were recorded.
        setWillNotDraw(true);
    }
}
