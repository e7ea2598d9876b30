package com.mivorio.dev660523.app751821;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

public final class SampledBitmapDecoder {
    /**
     * Zero or negative means the 1024 default is used.
     */
    static int maxWidth;
    static int maxHeight;

    /**
     * Computes a power-of-two sample size so that the decoded image fits into
     * the requested bounds, which are first capped by the configured maximum
     * width and height.
     *
     * @param options     parsed image options
     * @param exactWidth  desired image width
     * @param exactHeight desired image height
     * @return sampleSize
     */
    private static int calculateInSampleSize(BitmapFactory.Options options, int exactWidth, int exactHeight) {
        final int realHeight = options.outHeight;
        final int realWidth = options.outWidth;
        int inSampleSize = 1;

        int widthLimit = calculateMaxWidth();
        int heightLimit = calculateMaxHeight();

        if (exactWidth > widthLimit) exactWidth = widthLimit;
        if (exactHeight > heightLimit) exactHeight = heightLimit;

        // Doubles until both sides fit, e.g. 3000x2000 within 1024: 2 gives 1500, 4 gives 750x500,
        // so 4. Unread bounds (-1) give 1.
        while ((realHeight / inSampleSize > exactHeight || realWidth / inSampleSize > exactWidth)) {
            inSampleSize *= 2;
        }
        return inSampleSize;
    }

    /**
     * Reads a scaled-down bitmap of up to 1024x1024 (or the configured maximum)
     * from the specified input stream.
     *
     * @return scaled bitmap.
     */
    public static Bitmap decodeSampledBitmap(InputStream in) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // First pass reads only the dimensions and allocates no pixels.
        BitmapFactory.decodeStream(in, null, options);

        options.inSampleSize = calculateInSampleSize(options, 1024, 1024);
        options.inJustDecodeBounds = false;
        try {
            // Rewinds to the caller's mark for the second pass; a reset failure is ignored.
            in.reset();
        } catch (IOException ignored) {
        }

        return BitmapFactory.decodeStream(in, null, options);
    }

    private static int calculateMaxHeight() {
        return maxHeight > 0 ? maxHeight : 1024;
    }

    private static int calculateMaxWidth() {
        return maxWidth > 0 ? maxWidth : 1024;
    }

}
