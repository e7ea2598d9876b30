/*
 * Converts density-independent pixels to whole pixels, e.g. 50 dp at density 2.0 gives 100 px.
 */
package com.mivorio.dev660523.app751821;

import android.content.Context;

final class DensityUtils {
    static int dpToPx(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
