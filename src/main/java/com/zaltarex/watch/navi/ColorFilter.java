/*
 * Builds a ColorMatrix that paints every pixel in one fixed RGB color.
 */
package com.zaltarex.watch.navi;

import android.graphics.ColorMatrix;

public class ColorFilter {

    public static ColorMatrix getFilterColor(int color)
    {
        // Each channel is masked out of the packed int and scaled down by division; for red
        // 0x800000 this gives 8388608 / 65535 = 128.
        int r = ((color & (0xff << 16)) / 65535);
        int g = ((color & (0xff << 8)) / 255);
        int b = (color & 0xff);

        // Replaces every pixel's color with the given one, keeping its alpha
        float[] matrix = new float[]{
                0, 0, 0, 0, r,
                0, 0, 0, 0, g,
                0, 0, 0, 0, b,
                0, 0, 0, 1, 0,
        };

        ColorMatrix colorMatrix = new ColorMatrix();
        colorMatrix.setSaturation(0);
        colorMatrix.set(matrix);

        return colorMatrix;
    }

}
