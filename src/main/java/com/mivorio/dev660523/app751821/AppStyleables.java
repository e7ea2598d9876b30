package com.mivorio.dev660523.app751821;

/**
 * The custom views' attribute arrays, declared in res/values/attrs.xml.
 */
final class AppStyleables {
    static final class Styleable {
        /** Index 0: the animation duration in milliseconds. */
        static final int[] SlidingPanel = R.styleable.SlidingPanel;
        /** Index 0: the tint, a colour or a colour state list. */
        static final int[] TintableImageView = R.styleable.TintableImageView;
    }
}
