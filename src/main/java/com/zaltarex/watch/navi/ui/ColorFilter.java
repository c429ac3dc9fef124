package com.zaltarex.watch.navi.ui;

import android.graphics.ColorMatrix;

public class ColorFilter {

    public static ColorMatrix getFilterColor( int rgbBool) {

        int red = (rgbBool & 0x00FF0000) / 65535;
        int green = (rgbBool & 0x0000FF00) / 255;
        int blue = rgbBool & 0x000000FF;
        // Each color row zeroes the source channels and adds a fixed offset, so every pixel takes
        // the given color. The last row keeps the source alpha.
        final float[] DEFAULT_ARRAY = {
                0, 0 , 0 , 0, red,
                0 , 0 , 0, 0, green,
                0 , 0, 0, 0 , blue,
                0, 0, 0, 1, 0, };
        ColorMatrix colorM = new ColorMatrix();
        colorM.setSaturation(0);
        colorM.set(DEFAULT_ARRAY);


        return colorM;
    }
}
