/*
 * Checks that each gallery page shows the right photo, title and caption, and that the
 * index_position extra picks the starting page. Each photo is identified by its width and the
 * colour at one fixed point inside its shape, read after awaitPhoto has let the loader deliver it.
 */
package com.mivorio.dev660523.app751821;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.mivorio.dev660523.app751821.GalleryTestSupport.awaitPhoto;
import static com.mivorio.dev660523.app751821.GalleryTestSupport.launch;
import static com.mivorio.dev660523.app751821.GalleryTestSupport.page;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class GalleryPagerTest {

    private static void assertPage(Gallery130352_Content gallery, int position, String title, int shapeColor) throws InterruptedException {
        View view = page(gallery, position).getView();
        Bitmap photo = awaitPhoto((ImageView) view.findViewById(R.id.photo));
        // Every test photo is 480 px wide, and the point (240, 160) lies inside its shape, so its
        // colour tells the three photos apart.
        assertEquals(480, photo.getWidth());
        assertEquals(shapeColor, photo.getPixel(240, 160));
        assertEquals(title, ((TextView) view.findViewById(R.id.title)).getText().toString());
        // Captions start expanded on a fresh launch.
        assertEquals(View.VISIBLE, view.findViewById(R.id.caption_panel).getVisibility());
    }

    @Test
    public void showsEachPhotoWithItsTitleAndCaption() throws InterruptedException {
        Gallery130352_Content gallery = launch(null).get();
        assertEquals(3, gallery.pagerAdapter.getCount());
        assertEquals(0, gallery.pager.getCurrentItem());
        assertPage(gallery, 0, "Red circle", Color.rgb(220, 30, 30));
        assertEquals("A red circle on a dark grey ground.", ((TextView) page(gallery, 0).getView().findViewById(R.id.caption)).getText().toString());

        // Page 1 is already live as page 0's neighbour, so its view exists as soon as it becomes
        // current.
        gallery.pager.setCurrentItem(1);
        assertPage(gallery, 1, "Green square", Color.rgb(30, 160, 60));
    }

    @Test
    public void indexPositionPicksTheStartPage() throws InterruptedException {
        Gallery130352_Content third = launch(2).get();
        assertEquals(2, third.pager.getCurrentItem());
        assertPage(third, 2, "Blue triangle", Color.rgb(30, 70, 200));
        // An index of -1 lies outside the three pages and leaves the pager on the first page.
        assertEquals(0, launch(-1).get().pager.getCurrentItem());
    }
}
