package com.mivorio.dev660523.app751821;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * ViewPager that remembers the page it was last asked to show until that page is selected.
 */
public class PhotoViewPager extends ViewPager {

    /** The index given to selectPage; set to null once a page is selected. */
    Object pendingSelection;

    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void selectPage(int index, boolean smoothScroll) {
        pendingSelection = index;
        setCurrentItem(index, smoothScroll);
    }
}
