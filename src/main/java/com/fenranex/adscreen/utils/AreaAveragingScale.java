package com.fenranex.adscreen.utils;

import android.graphics.Bitmap;

/**
 * Scales a bitmap by area averaging: each target pixel is the mean of the source pixels it
 * covers, each weighted by the share of it that is covered. Shrinking this way keeps the detail
 * that sampling would skip. Colours are averaged weighted by alpha, so transparent pixels add no
 * colour. Done in two passes, rows first, then columns.
 */
public class AreaAveragingScale {

    private final Bitmap bitmap;

    public AreaAveragingScale(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getScaledBitmap(int width, int height) {
        int srcWidth = bitmap.getWidth();
        int srcHeight = bitmap.getHeight();

        // Pass 1: every source row becomes width pixels, as sums of a, r*a, g*a, b*a.
        float[] rows = new float[width * srcHeight * 4];
        int[] srcRow = new int[srcWidth];
        double stepX = (double) srcWidth / width;
        for (int y = 0; y < srcHeight; y++) {
            bitmap.getPixels(srcRow, 0, srcWidth, 0, y, srcWidth, 1);
            for (int x = 0; x < width; x++) {
                double start = x * stepX;
                double end = start + stepX;
                int to = (y * width + x) * 4;
                for (int i = (int) start; i < end && i < srcWidth; i++) {
                    float weight = (float) ((Math.min(end, i + 1) - Math.max(start, i)) / stepX);
                    int p = srcRow[i];
                    float a = ((p >>> 24) & 0xff) * weight;
                    rows[to] += a;
                    rows[to + 1] += ((p >> 16) & 0xff) * a;
                    rows[to + 2] += ((p >> 8) & 0xff) * a;
                    rows[to + 3] += (p & 0xff) * a;
                }
            }
        }

        // Pass 2: every column of srcHeight becomes height pixels.
        float[] sums = new float[width * height * 4];
        double stepY = (double) srcHeight / height;
        for (int y = 0; y < height; y++) {
            double start = y * stepY;
            double end = start + stepY;
            int to = y * width * 4;
            for (int j = (int) start; j < end && j < srcHeight; j++) {
                float weight = (float) ((Math.min(end, j + 1) - Math.max(start, j)) / stepY);
                int from = j * width * 4;
                for (int k = 0; k < width * 4; k++) {
                    sums[to + k] += rows[from + k] * weight;
                }
            }
        }

        int[] out = new int[width * height];
        for (int i = 0; i < out.length; i++) {
            float a = sums[i * 4];
            if (a <= 0) {
                continue;
            }
            out[i] = channel(a) << 24
                    | channel(sums[i * 4 + 1] / a) << 16
                    | channel(sums[i * 4 + 2] / a) << 8
                    | channel(sums[i * 4 + 3] / a);
        }
        return Bitmap.createBitmap(out, width, height, Bitmap.Config.ARGB_8888);
    }

    private static int channel(float value) {
        int v = Math.round(value);
        return v < 0 ? 0 : (v > 255 ? 255 : v);
    }
}
