package com.mivorio.dev660523.app751821;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

/**
 * Base of the app's activities: applies the style, starts the analytics session, reports the page
 * view and routes Up and About through NavigationHelper.
 */
public abstract class MivorioActivity extends AppCompatActivity {

    protected abstract boolean isDetailActivity();

    public abstract String[] getHomeActivityClasses();

    protected abstract String getActivityType();

    protected abstract String getActivityTitle();

    /**
     * Asked once at creation; true when something else takes over the launch, and this activity
     * then finishes.
     */
    protected abstract boolean isLaunchHandled();

    protected abstract void setContentLayout();

    protected int getStyleResId() {
        return R.style.DetailOverrides_UnpinnedNoImage;
    }

    /**
     * Called by the subclass after super.onCreate, before it looks up its views.
     */
    protected void initialize() {
        setContentLayout();
        setTitle(getActivityTitle());
        ActionBar actionBar = getSupportActionBar();
        if (isDetailActivity() && actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme must be in place before AppCompat builds the window.
        setTheme(getStyleResId());
        super.onCreate(savedInstanceState);
        // The agent starts its session only once; later calls find it running.
        com.flurry.android.a.a(getApplicationContext(), new SessionCallback());
        Analytics.trackPageView(getActivityType());
        if (isLaunchHandled()) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (isFinishing()) {
            Analytics.endSession();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return NavigationHelper.handleMenuItem(this, item) || super.onOptionsItemSelected(item);
    }

    static class LaunchHelper {
        /**
         * "none" names nothing to take over the launch; any other value names the activity, relative
         * to the package, that is started in its place.
         */
        boolean handle(Activity activity, String target) {
            if ("none".equals(target)) {
                return false;
            }
            activity.startActivity(new Intent().setClassName(activity, activity.getPackageName() + "." + target));
            return true;
        }
    }
}
