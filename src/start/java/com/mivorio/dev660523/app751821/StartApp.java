/*
 * Boots the app under Robolectric from the launch intent that the package manager reports, adding
 * index_position from the system property when it is given. It expects the launcher activity to be
 * Gallery130352_Content, waits for the current page's photo through GalleryTestSupport and prints
 * the title, page count, 1-based page number, photo texts and bitmap size. A decor view with a
 * size is then drawn into a PNG file.
 */
package com.mivorio.dev660523.app751821;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The app's start, with Robolectric as its Android host (README: mvn test -Dtest=StartApp
 * [-Dindex_position=N]): launches the manifest's MAIN/LAUNCHER activity, takes it through create,
 * start and resume, and prints what a user would see. Not a test: surefire's default run leaves it
 * out by its name. It builds with the tests from src/start/java.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        String index = System.getProperty("index_position");
        if (index != null && !index.isEmpty()) {
            // A non-numeric property makes parseInt throw NumberFormatException, and the run stops
            // before launch.
            launch.putExtra("index_position", Integer.parseInt(index));
        }
        // asSubclass throws ClassCastException when the launcher class is not an Activity.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // The cast requires the launcher to be the gallery activity, whose pager and adapter
        // fields are read below.
        Gallery130352_Content gallery = (Gallery130352_Content) activity;

        View page = GalleryTestSupport.page(gallery, gallery.pager.getCurrentItem()).getView();
        // awaitPhoto gives up after about five seconds and returns null, which prints as none.
        Bitmap shown = GalleryTestSupport.awaitPhoto((ImageView) page.findViewById(R.id.photo));
        System.out.println("Window title:  " + activity.getTitle());
        System.out.println("Pages:         " + gallery.pagerAdapter.getCount());
        // Adding 1 turns the pager's 0-based index into the page number a user sees, e.g. index 0
        // prints 1.
        System.out.println("Current page:  " + (gallery.pager.getCurrentItem() + 1));
        System.out.println("Photo title:   " + ((TextView) page.findViewById(R.id.title)).getText());
        System.out.println("Photo caption: " + ((TextView) page.findViewById(R.id.caption)).getText());
        System.out.println("Photo shown:   " + (shown == null ? "none" : shown.getWidth() + "x" + shown.getHeight() + " px"));

        View window = activity.getWindow().getDecorView();
        // createBitmap rejects a zero width or height, so an unmeasured window is not drawn.
        if (window.getWidth() > 0 && window.getHeight() > 0) {
            Bitmap screen = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
            window.draw(new Canvas(screen));
            // The relative path resolves against the working directory, and each run overwrites
            // the file.
            try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
                // PNG is lossless, so the quality value 100 has no effect.
                screen.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Window drawn:  target/screen.png");
        }
    }
}
