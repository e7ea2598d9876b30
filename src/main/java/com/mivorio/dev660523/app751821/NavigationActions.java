/*
 * Carries out two menu actions for an app activity, going up to a home activity and showing an
 * About dialog, and each returns whether it handled the action.
 */
package com.mivorio.dev660523.app751821;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;

final class NavigationActions {
    /**
     * A home activity finishes; any other starts the first home activity, then finishes.
     */
    static boolean navigateUp(AppCompatActivity activity) {
        // A negative index marks an activity that is not one of its home classes; a home activity
        // skips this block and only finishes.
        if (NavigationHelper.findActivityIndex(activity) < 0) {
            // The cast needs a MivorioActivity, and the first home class is the Up target, so the
            // array must hold at least one name.
            String[] homeClasses = ((MivorioActivity) activity).getHomeActivityClasses();
            Intent home = new Intent().setClassName(activity, activity.getPackageName() + "." + homeClasses[0]);
            // CLEAR_TOP closes whatever sits above an existing home instance instead of stacking
            // another copy on top.
            activity.startActivity(home.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        }
        activity.finish();
        return true;
    }

    /**
     * A dialog with the app's title and version name.
     */
    static boolean showAbout(AppCompatActivity activity) {
        PackageManager packageManager = activity.getPackageManager();
        try {
            String versionName = packageManager.getPackageInfo(activity.getPackageName(), 0).versionName;
            new AlertDialog.Builder(activity)
                    .setTitle(activity.getApplicationInfo().loadLabel(packageManager))
                    .setMessage(versionName)
                    .setPositiveButton(android.R.string.ok, null)
                    .show();
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
