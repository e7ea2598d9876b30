/*
 * Spaces RecyclerView items by a fixed 2 dp, used both as list padding and as the offset on every
 * side of each item.
 */
package com.mivorio.dev660523.app751821;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public final class PaddingItemDecoration extends RecyclerView.ItemDecoration {

    private int padding = 0;

    public PaddingItemDecoration(Context context) {
        super();
        padding = DensityUtils.dpToPx(context, 2.0F);
    }

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                                     RecyclerView.State state) {
        // Only the left side is compared, so the padding is reset once rather than per item;
        // clipToPadding false lets items draw into that padding.
        if (parent.getPaddingLeft() != padding) {
            parent.setPadding(padding, padding, padding, padding);
            parent.setClipToPadding(false);
        }

        // With p px, neighbouring items end up 2p apart, and edge items sit 2p from the list
        // border.
        outRect.top = padding;
        outRect.bottom = padding;
        outRect.left = padding;
        outRect.right = padding;
    }
}
