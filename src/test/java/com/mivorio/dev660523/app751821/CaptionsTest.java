/*
 * Checks that the captions menu item hides and shows the caption panel on the current page, on
 * live neighbours and on pages built later, and that the hidden state survives recreation of the
 * activity. Pages come from GalleryTestSupport, and the main looper is idled or its clock advanced
 * by hand so that animations and pending pager work run.
 */
package com.mivorio.dev660523.app751821;

import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import static com.mivorio.dev660523.app751821.GalleryTestSupport.awaitPhoto;
import static com.mivorio.dev660523.app751821.GalleryTestSupport.launch;
import static com.mivorio.dev660523.app751821.GalleryTestSupport.page;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CaptionsTest {

    private static View panel(Gallery130352_Content gallery, int position) {
        return page(gallery, position).getView().findViewById(R.id.caption_panel);
    }

    @Test
    public void menuTogglesCaptionsOnEveryPage() {
        Gallery130352_Content gallery = launch(null).get();
        shadowOf(gallery).clickMenuItem(R.id.captions);

        // The current page slides its panel away, 300 ms when the layout names no duration, and
        // hides it when the animation ends.
        assertEquals(300, panel(gallery, 0).getAnimation().getDuration());
        assertEquals(View.VISIBLE, panel(gallery, 0).getVisibility());
        // One second outlasts the 300 ms animation, so its end has run when the next check reads
        // the panel.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, panel(gallery, 0).getVisibility());
        // The other live page switches at once, and a page built later follows the setting.
        assertEquals(View.GONE, panel(gallery, 1).getVisibility());
        // With ViewPager's default of one live page on either side, page 2 has no view until it
        // becomes current, so it tests the page built after the toggle.
        gallery.pager.setCurrentItem(2, false);
        // Idling runs the pager's queued work, which builds page 2's view.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, panel(gallery, 2).getVisibility());

        shadowOf(gallery).clickMenuItem(R.id.captions);
        // Showing sets the panel VISIBLE at once while it animates in, unlike hiding, which waits
        // for the animation's end.
        assertNotNull(panel(gallery, 2).getAnimation());
        assertEquals(View.VISIBLE, panel(gallery, 2).getVisibility());
        // Page 1, the live neighbour, is shown again too.
        assertEquals(View.VISIBLE, panel(gallery, 1).getVisibility());
    }

    @Test
    public void hiddenCaptionsStayHiddenWhenRecreated() throws InterruptedException {
        // Starting on page 1 makes pages 0 and 2 live as its neighbours, so all three pages are
        // rebuilt on recreation.
        ActivityController<Gallery130352_Content> controller = launch(1);
        shadowOf(controller.get()).clickMenuItem(R.id.captions);
        // recreate tears the activity down and rebuilds it from saved state, so the pages come
        // back from their stored arguments.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();

        Gallery130352_Content gallery = controller.get();
        assertEquals(1, gallery.pager.getCurrentItem());
        // Each of the three rebuilt pages reads the hidden flag that setCaptionVisible wrote into
        // its arguments.
        for (int position = 0; position < 3; position++) {
            assertEquals(View.GONE, panel(gallery, position).getVisibility());
        }
        // A rebuilt page has no loader handed in and makes its own, and this checks that it still
        // delivers the photo.
        assertNotNull(awaitPhoto((ImageView) page(gallery, 1).getView().findViewById(R.id.photo)));

        // One toggle shows the captions again, which proves that the rebuilt activity still knew
        // they were hidden.
        shadowOf(gallery).clickMenuItem(R.id.captions);
        assertEquals(View.VISIBLE, panel(gallery, 0).getVisibility());
    }
}
