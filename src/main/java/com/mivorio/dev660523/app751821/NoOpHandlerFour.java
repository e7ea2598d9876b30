/*
 * Subclass of ActivityActionBase whose four overrides return constants: attach, initView and
 * isEnabled report false and getLayoutId returns 0, leaving every argument untouched.
 */
package com.mivorio.dev660523.app751821;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public final class NoOpHandlerFour extends ActivityActionBase {
    @Override
    public final boolean attach(Activity activity, ViewGroup view, int type) {
        return false;
    }

    @Override
    protected final int getLayoutId() {
        return 0;
    }

    @Override
    protected final boolean isEnabled() {
        return false;
    }

    @Override
    protected final boolean initView(Activity activity, View view) {
        return false;
    }
}
