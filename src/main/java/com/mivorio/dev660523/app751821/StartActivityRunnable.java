/*
 * Runnable that starts the stored Intent from the stored Context when run, so an activity launch
 * can be posted or scheduled for later.
 */
package com.mivorio.dev660523.app751821;

import android.content.Context;
import android.content.Intent;

public final class StartActivityRunnable implements Runnable {
    private final Context context;
    private final Intent intent;

    public StartActivityRunnable(Context context, Intent intent) {
        super();
        this.context = context;
        this.intent = intent;
    }

    @Override
    public final void run() {
        context.startActivity(intent);
    }
}
