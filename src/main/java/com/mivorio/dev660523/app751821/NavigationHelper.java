/*
 * Static helpers for activities: one routes options-menu selections to NavigationActions, the
 * other finds where the current activity sits in the activity_000_classes string array.
 */
package com.mivorio.dev660523.app751821;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

final class NavigationHelper {
    static boolean handleMenuItem(AppCompatActivity activity, MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                return NavigationActions.navigateUp(activity);
            case R.id.about:
                return NavigationActions.showAbout(activity);
            default:
                // Unhandled ids return false so the caller can pass the item on.
                return false;
        }
    }

    static int findActivityIndex(Context context) {
        String[] classNames = context.getResources().getStringArray(R.array.activity_000_classes);
        String activityClassName = context.getClass().getName();
        String packageName = context.getPackageName() + ".";

        for (int i = 0, classNamesLength = classNames.length; i < classNamesLength; i++) {
            // Entries are relative to the app package: with package "a.b" and entry "Main" the
            // match is "a.b.Main"; the first match wins, and -1 means none matched.
            if (activityClassName.equals(packageName + classNames[i])) {
                return i;
            }
        }
        return -1;
    }

}
