/*
 * Launches the gallery's content activity and checks what the agent in com.flurry.android.a
 * records across a session. It also covers the options menu's About, Up and unhandled items. The
 * Before method ends any session and clears the agent's events and properties, because these are
 * static and would otherwise carry over between tests. DetailActivity is a minimal MivorioActivity
 * that reports itself as a detail screen, so that Up can be tested away from a home activity.
 */
package com.mivorio.dev660523.app751821;

import android.app.Dialog;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import static com.mivorio.dev660523.app751821.GalleryTestSupport.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NavigationAndAnalyticsTest {
    /**
     * The package property as it appears inside each event's parameter map.
     */
    private static final String PACKAGE = "package_name=com.mivorio.dev660523.app751821";

    /** An activity that is not one of the home activities. */
    public static class DetailActivity extends MivorioActivity {
        @Override protected boolean isDetailActivity() { return true; }
        /**
         * Reads the home list from the app's own string array, so Up leads to the first entry
         * there.
         */
        @Override public String[] getHomeActivityClasses() { return getResources().getStringArray(R.array.activity_000_classes); }
        @Override protected String getActivityType() { return "Detail"; }
        @Override protected String getActivityTitle() { return "Detail"; }
        @Override protected boolean isLaunchHandled() { return false; }
        /**
         * Sets no layout, so the activity can go through setup() with no content views.
         */
        @Override protected void setContentLayout() { }
    }

    @Before
    public void endEarlierSessions() {
        Analytics.endSession();
        com.flurry.android.a.events.clear();
        com.flurry.android.a.properties.clear();
    }

    @Test
    public void startLogsTheSessionPageViewAndBanner() {
        // Expected order is launch, then a page view for the Photo activity, then the banner. The
        // agent prints parameters from a TreeMap, so keys come out alphabetically, with
        // activity_type before package_name.
        ActivityController<Gallery130352_Content> controller = launch(null);
        LinearLayout adSlot = controller.get().findViewById(R.id.contentAdLayout);
        assertEquals("Ad", ((TextView) adSlot.getChildAt(0)).getText().toString());
        assertEquals("com.mivorio.dev660523.app751821", com.flurry.android.a.properties.get("package_name"));
        assertEquals(Arrays.asList("app_launch {" + PACKAGE + "}", "page_view {activity_type=Photo, " + PACKAGE + "}", "banner_ad {" + PACKAGE + "}"), com.flurry.android.a.events);

        // A second activity joins the running session; closing for good ends it, and nothing is logged after.
        launch(null);
        // The second launch adds only a page view and a banner, because the agent starts a session
        // only when none is running: 3 + 2 = 5.
        assertEquals(5, com.flurry.android.a.events.size());
        // Finishing before destroy marks the activity as closing for good, which ends the session.
        // After that, trackPageView and trackBannerAd add nothing.
        controller.get().finish();
        controller.pause().stop().destroy();
        assertFalse(Analytics.isEnabled());
        Analytics.trackPageView("Photo");
        Analytics.trackBannerAd();
        assertEquals(5, com.flurry.android.a.events.size());
    }

    @Test
    public void upAndAboutFromTheMenu() {
        Gallery130352_Content gallery = launch(null).get();
        shadowOf(gallery).clickMenuItem(R.id.about);
        Dialog about = ShadowDialog.getLatestDialog();
        assertEquals("Gallery", ((TextView) about.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString());
        assertEquals("1.0", ((TextView) about.findViewById(android.R.id.message)).getText().toString());
        // A menu item the activity does not handle returns false.
        assertFalse(shadowOf(gallery).clickMenuItem(R.id.pager));

        // Up on a home activity just closes it.
        assertTrue(shadowOf(gallery).clickMenuItem(android.R.id.home));
        assertTrue(gallery.isFinishing());
        assertNull(shadowOf(gallery).getNextStartedActivity());

        // Up elsewhere goes to the first home activity.
        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class).setup().get();
        shadowOf(detail).clickMenuItem(android.R.id.home);
        Intent home = shadowOf(detail).getNextStartedActivity();
        assertEquals(Gallery130352_Content.class.getName(), home.getComponent().getClassName());
        assertTrue(detail.isFinishing());
    }
}
