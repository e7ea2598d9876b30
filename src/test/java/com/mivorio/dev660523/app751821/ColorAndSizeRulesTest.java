/*
 * Checks several small helpers: ColorUtils' CIEDE2000 distance, darkening and dark test, a flag
 * check, SampledBitmapDecoder's downsampling against the maximum size that
 * MaxTextureSizeLinearLayout records from a hardware canvas, and the single shadow drawable of
 * ShadowGradientFactory. The decoder's limits are static fields shared by every test, so each test
 * resets them afterwards.
 */
package com.mivorio.dev660523.app751821;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.RecordingCanvas;
import android.graphics.RenderNode;
import android.graphics.drawable.PaintDrawable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ColorAndSizeRulesTest {

    /**
     * Takes two L*a*b* colours as six numbers: L, a and b of the first, then L, a and b of the
     * second.
     */
    private static double ciede2000(double... lab) {
        return ColorUtils.ciede2000Distance(new double[] {lab[0], lab[1], lab[2]}, new double[] {lab[3], lab[4], lab[5]});
    }

    @After
    public void resetMaximumSize() {
        // Zeroing the shared limits keeps one test's values from reaching the next.
        SampledBitmapDecoder.maxWidth = 0;
        SampledBitmapDecoder.maxHeight = 0;
    }

    @Test
    public void ciede2000MatchesPublishedPairs() {
        // Identical colours must be exactly zero apart, with no tolerance.
        assertEquals(0, ciede2000(50, 10, -10, 50, 10, -10), 0);
        assertEquals(2.3669, ciede2000(50, 0, 0, 50, -1, 2), 1e-4);
        // Hue differences either side of 180 degrees.
        assertEquals(7.1792, ciede2000(50, 2.49, -0.001, 50, -2.49, 0.0009), 1e-4);
        assertEquals(7.2195, ciede2000(50, 2.49, -0.001, 50, -2.49, 0.0011), 1e-4);
        assertEquals(4.8045, ciede2000(50, -0.001, 2.49, 50, 0.0009, -2.49), 1e-4);
        assertEquals(1.2644, ciede2000(60.2574, -34.0099, 36.2677, 60.4626, -34.1751, 39.4387), 1e-4);
    }

    @Test
    public void darkenIsDarkAndFlags() {
        // A channel of 255 comes back as 204; half-transparent white comes back as opaque grey
        // 204, so the alpha is not kept.
        assertEquals(Color.rgb(204, 0, 0), ColorUtils.darken(Color.RED));
        assertEquals(Color.rgb(204, 204, 204), ColorUtils.darken(0x80FFFFFF));
        // Grey 128 counts as dark and grey 131 as light, so the threshold lies between these two
        // values.
        assertTrue(ColorUtils.isDark(Color.BLUE));
        assertTrue(ColorUtils.isDark(Color.rgb(128, 128, 128)));
        assertFalse(ColorUtils.isDark(Color.GREEN));
        assertFalse(ColorUtils.isDark(Color.rgb(131, 131, 131)));
        assertTrue(Flags.isFlagSet(12));
        assertFalse(Flags.isFlagSet(7));
    }

    /**
     * Encodes a blank bitmap of the given size as PNG and decodes it back through the sampler, so
     * only its dimensions matter.
     */
    private static Bitmap decodeSampled(int width, int height) {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        return SampledBitmapDecoder.decodeSampledBitmap(new ByteArrayInputStream(png.toByteArray()));
    }

    @Test
    public void sampleSizeFitsTheMaximumThatTheLayoutRecords() {
        // With no limit set, 3000 px wide comes back 750, a sample size of 4, while 1024 px wide
        // is kept whole.
        assertEquals(750, decodeSampled(3000, 2000).getWidth());
        assertEquals(1024, decodeSampled(1024, 600).getWidth());

        MaxTextureSizeLinearLayout layout = new MaxTextureSizeLinearLayout(RuntimeEnvironment.getApplication(), null);
        RenderNode node = new RenderNode("window");
        node.setPosition(0, 0, 10, 10);
        RecordingCanvas hardware = node.beginRecording();
        // The 512 set before drawing must be overwritten, which proves that the layout wrote the
        // canvas's own maximum.
        SampledBitmapDecoder.maxWidth = 512;
        // Drawing on a hardware RecordingCanvas lets the layout read that canvas's maximum bitmap
        // width.
        layout.draw(hardware);
        node.endRecording();
        assertEquals(hardware.getMaximumBitmapWidth(), SampledBitmapDecoder.maxWidth);
        assertTrue(layout.willNotDraw());

        SampledBitmapDecoder.maxWidth = 512;
        SampledBitmapDecoder.maxHeight = 512;
        // Under a 512 by 512 limit, 3000 by 2000 needs a sample size of 8 and gives 375 by 250,
        // because a sample size of 4 would still leave 750 px, over 512.
        assertEquals(375, decodeSampled(3000, 2000).getWidth());
    }

    @Test
    public void shadowGradientIsBuiltOnce() {
        PaintDrawable shadow = (PaintDrawable) ShadowGradientFactory.getShadowDrawable();
        // A second call returns the same instance, so the drawable is built once and shared.
        assertSame(shadow, ShadowGradientFactory.getShadowDrawable());
        // Its shader factory yields a linear gradient for any requested size, here 10 by 100.
        assertTrue(shadow.getShaderFactory().resize(10, 100) instanceof LinearGradient);
    }
}
