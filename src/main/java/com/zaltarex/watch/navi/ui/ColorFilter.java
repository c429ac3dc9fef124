/*
 * Builds a color matrix that paints every pixel in one flat color derived from a packed RGB int,
 * while keeping each pixel's own alpha.
 */
package com.zaltarex.watch.navi.ui;

import android.graphics.ColorMatrix;

public class ColorFilter {

    public static ColorMatrix getFilterColor( int color) {

        int red = (color & 0x00FF0000) / 65535;
        int green = (color & 0x0000FF00) / 255;
        int blue = color & 0x000000FF;
        // All color inputs are zeroed, so the derived channel values in the offset column become
        // the output color.
        final float[] matrix = {
                0, 0 , 0 , 0, red,
                0 , 0 , 0, 0, green,
                0 , 0, 0, 0 , blue,
                0, 0, 0, 1, 0, };
        ColorMatrix colorMatrix = new ColorMatrix();
        colorMatrix.setSaturation(0);
        colorMatrix.set(matrix);


        return colorMatrix;
    }
}
