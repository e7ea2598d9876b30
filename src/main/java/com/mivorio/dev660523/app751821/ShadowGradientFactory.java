/*
 * Builds a vertical gradient drawable once and caches it in a static LruCache under a fixed key,
 * so later calls return the same instance. The gradient fades the fixed color from transparent at
 * the top to its full alpha at the bottom.
 */
package com.mivorio.dev660523.app751821;

import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PaintDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.util.LruCache;

public final class ShadowGradientFactory {
    private static final LruCache<Integer, Drawable> drawableCache = new LruCache<>(10);

    public static Drawable getShadowDrawable() {
        Drawable result = drawableCache.get(-1526726204);

        if (result == null) {
            //Setting up the drawable
            int size = Math.max(12, 2);
            PaintDrawable drawable = new PaintDrawable();
            result = drawable;
            drawable.setShape(new RectShape());

            final int[] colors = new int[size];
            final int r = Color.red(-452984832);
            final int g = Color.green(-452984832);
            final int b = Color.blue(-452984832);
            final int a = Color.alpha(-452984832);

            //Calculate color steps
            float per;
            for (int i = 0; i < colors.length; i++) {
                per = i * 1.0f / (size - 1); //Goes from 0 at the first step to 1 at the last
                // Cubing eases the ramp: stop 0 gets alpha 0, stop 5 gets about 0.094 of full
                // alpha (5/11 cubed), and stop 11 gets all of it.
                per = (float) Math.pow(per, 3);
                per = Math.max(0f, Math.min(1f, per)); //Ensure per is always between 0 and 1

                colors[i] = Color.argb((int) (per * a), r, g, b);
            }

            //Draw
            drawable.setShaderFactory(new ShapeDrawable.ShaderFactory() {
                @Override
                public Shader resize(int width, int height) {
                    // Rebuilt for each new size, the shader runs from (0,0) to (0,height) with the
                    // stops evenly spaced and the edge colors clamped.
                    return new LinearGradient(
                            width * 0, height * 0,
                            width * 0, height * 1,
                            colors, null, Shader.TileMode.CLAMP);
                }
            });

            drawableCache.put(-1526726204, result);
        }

        return result;
    }
}
