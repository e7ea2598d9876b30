/*
 * Checks two Glide targets. ColorMatrixImageTarget shows a loaded image squared and painted
 * through a colour matrix that can be swapped afterwards. PaletteTarget asks for the resource at
 * its original size and passes a palette to its callback while one is set. The first test loads a
 * real JPEG through Glide, polls the main looper until the drawable arrives, and uses reflection
 * to read the matrix from Glide's private paint.
 */
package com.mivorio.dev660523.app751821;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.v7.graphics.Palette;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.bumptech.glide.request.target.SquaringDrawable;
import com.bumptech.glide.request.target.Target;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GlidePartsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /** A square JPEG: no alpha, so only GlideConfiguration's format makes Glide decode it as ARGB_8888. */
    private File squareJpeg() throws IOException {
        // One flat colour is enough, because only the image's shape and pixel format are checked.
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(200, 120, 40));
        File file = new File(context.getCacheDir(), "square.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /** The matrix that the shown drawable paints with (Glide keeps its paint to itself). */
    private static float[] paintedMatrix(Drawable shown) throws ReflectiveOperationException {
        // Reads GlideBitmapDrawable's private state and then its paint by their field names; the
        // colour filter on that paint must be a ColorMatrixColorFilter, or the cast fails.
        Field stateField = GlideBitmapDrawable.class.getDeclaredField("state");
        stateField.setAccessible(true);
        // getCurrent unwraps the SquaringDrawable to the GlideBitmapDrawable inside it.
        Object state = stateField.get(shown.getCurrent());
        Field paintField = state.getClass().getDeclaredField("paint");
        paintField.setAccessible(true);
        ColorMatrix matrix = new ColorMatrix();
        ((ColorMatrixColorFilter) ((Paint) paintField.get(state)).getColorFilter()).getColorMatrix(matrix);
        return matrix.getArray();
    }

    @Test
    public void colorMatrixTargetShowsTheFilteredSquaredImage() throws Exception {
        ImageView view = new ImageView(context);
        view.setLayoutParams(new ViewGroup.LayoutParams(100, 100));
        // A view laid out at 100 by 100 gives Glide's view target a size at once, so the load does
        // not wait for a layout pass.
        view.layout(0, 0, 100, 100);
        ColorMatrix grey = new ColorMatrix();
        // Saturation 0 turns the matrix into a greyscale filter.
        grey.setSaturation(0);
        ColorMatrixImageTarget target = new ColorMatrixImageTarget(view, grey);

        Glide.with(context).load(squareJpeg()).into(target);
        // Polls up to 500 times, 10 ms apart, which is about five seconds, while Glide's
        // background decode posts its result to the main thread.
        for (int wait = 0; wait < 500 && !(view.getDrawable() instanceof SquaringDrawable); wait++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Drawable shown = view.getDrawable();
        assertTrue(shown instanceof SquaringDrawable);
        // The painted matrix must match the grey matrix entry for entry, with zero tolerance.
        assertArrayEquals(grey.getArray(), paintedMatrix(shown), 0F);
        Bitmap decoded = ((GlideBitmapDrawable) shown.getCurrent()).getBitmap();
        assertEquals(Bitmap.Config.ARGB_8888, decoded.getConfig());

        ColorMatrix sepia = new ColorMatrix();
        sepia.setScale(1F, 0.9F, 0.7F, 1F);
        // A new matrix repaints the drawable already on screen, with no reload.
        target.setColorMatrix(sepia);
        assertArrayEquals(sepia.getArray(), paintedMatrix(view.getDrawable()), 0F);
        // Passing null leaves the previous matrix in place.
        target.setColorMatrix(null);
        assertArrayEquals(sepia.getArray(), paintedMatrix(view.getDrawable()), 0F);
    }

    @Test
    public void paletteTargetAsksForTheOriginalSizeAndHandsThePaletteOn() {
        List<Palette> received = new ArrayList<>();
        PaletteTarget target = new PaletteTarget(received::add);
        int[] size = new int[2];
        // The size callback runs before getSize returns, so the array is filled when the checks
        // below run.
        target.getSize((width, height) -> {
            size[0] = width;
            size[1] = height;
        });
        // SIZE_ORIGINAL in both axes asks Glide for the resource at its full size.
        assertEquals(Target.SIZE_ORIGINAL, size[0]);
        assertEquals(Target.SIZE_ORIGINAL, size[1]);

        // A palette with a single red swatch is enough, because it is only passed through.
        Palette palette = Palette.from(Collections.singletonList(new Palette.Swatch(Color.RED, 1)));
        target.onResourceReady(palette, null);
        assertEquals(Collections.singletonList(palette), received);
        // With the callback cleared, a later palette is dropped without an error and the list
        // keeps its single entry.
        target.paletteCallback = null;
        target.onResourceReady(palette, null);
        assertEquals(1, received.size());
    }
}
