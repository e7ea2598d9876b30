package com.mivorio.dev660523.app751821;

import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.view.MenuItem;

public final class MenuIconTinter {
    /**
     * Does nothing when the item or its icon is null.
     */
    public static void setMenuIconTint(MenuItem item, int tint) {
        if (item != null) {
            Drawable drawable = item.getIcon();
            if (drawable != null) {
                // Wrap the drawable and tint it with the specified color
                drawable = DrawableCompat.wrap(drawable);
                // Mutating first keeps the tint from spreading to other users of the same
                // drawable.
                DrawableCompat.setTint(drawable.mutate(), tint);
                // Set the updated drawable to the item
                item.setIcon(drawable);
            }
        }
    }
}
