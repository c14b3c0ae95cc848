/*
 * Reads all source pixels into one int array and builds each target pixel from the source cells
 * its footprint overlaps. The result is a new ARGB_8888 bitmap of the requested size.
 */
package com.fenranex.adscreen.utils;

import android.graphics.Bitmap;

/**
 * Scales a bitmap by area averaging: each channel of a target pixel is the mean of the source
 * pixels it covers, each weighted by the share of it that is covered.
 */
public class AreaAveragingScale {

    private final Bitmap bitmap;

    public AreaAveragingScale(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getScaledBitmap(int width, int height) {
        int srcWidth = bitmap.getWidth();
        int srcHeight = bitmap.getHeight();
        int[] pixels = new int[srcWidth * srcHeight];
        bitmap.getPixels(pixels, 0, srcWidth, 0, 0, srcWidth, srcHeight);
        // Each target pixel covers stepX by stepY source pixels. For example, 10 wide scaled to 4
        // gives stepX 2.5, so target x=1 spans 2.5 to 5 and takes half of pixel 2 plus all of
        // pixels 3 and 4.
        double stepX = (double) srcWidth / width;
        double stepY = (double) srcHeight / height;
        int[] out = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                double[] sums = new double[4];
                for (int j = (int) (y * stepY); j < (y + 1) * stepY && j < srcHeight; j++) {
                    double weightY = Math.min((y + 1) * stepY, j + 1) - Math.max(y * stepY, j);
                    for (int i = (int) (x * stepX); i < (x + 1) * stepX && i < srcWidth; i++) {
                        // The overlap area is divided by the footprint area, so the weights of one
                        // target pixel sum to 1 and each channel sum stays within 0 to 255.
                        double weight = weightY * (Math.min((x + 1) * stepX, i + 1) - Math.max(x * stepX, i)) / (stepX * stepY);
                        int p = pixels[j * srcWidth + i];
                        for (int c = 0; c < 4; c++) {
                            // c runs alpha, red, green, blue; the shifts 24, 16, 8, 0 pick those
                            // bytes from the packed ARGB int.
                            sums[c] += (p >>> (24 - 8 * c) & 0xff) * weight;
                        }
                    }
                }
                for (int c = 0; c < 4; c++) {
                    // out starts at zero, so OR-ing the four rounded channels into their bytes
                    // assembles the pixel.
                    out[y * width + x] |= (int) Math.round(sums[c]) << (24 - 8 * c);
                }
            }
        }
        return Bitmap.createBitmap(out, width, height, Bitmap.Config.ARGB_8888);
    }
}
