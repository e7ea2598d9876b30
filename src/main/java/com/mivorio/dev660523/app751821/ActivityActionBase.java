package com.mivorio.dev660523.app751821;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * An action that attaches its layout to an activity's view group.
 */
public abstract class ActivityActionBase {
    public abstract boolean attach(Activity activity, ViewGroup view, int type);

    protected abstract int getLayoutId();

    protected abstract boolean isEnabled();

    protected abstract boolean initView(Activity activity, View view);
}
