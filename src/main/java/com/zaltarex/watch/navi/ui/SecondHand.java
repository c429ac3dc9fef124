/*
 * Chooses the second-hand bitmap for a watch face from a colour name and a theme name, then keeps
 * it for drawing. The constructor stores the Resources, colour and theme and calls update, which
 * caches one Bitmap in mSecond. getSecond and the size getters read that cached bitmap. Unlike the
 * hour and minute hands, this class has no ambient variant and no separate final getter.
 */
package com.zaltarex.watch.navi.ui;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.zaltarex.watch.navi.R;

public class SecondHand {
    Resources mResources;
    Bitmap mSecond;
    String mColor;
    String mTheme;

    /**
     * Colour and theme must be non-null, since update calls equalsIgnoreCase on the theme and
     * switches on the colour.
     */
    public SecondHand(Resources rs, String color, String theme) {
        mResources = rs;
        mColor = color;
        mTheme = theme;
        update();
    }

    /**
     * Rebuilds mSecond from the current mColor and mTheme. "Day", in any letter case, picks the
     * names ending in _light; every other theme picks the plain colour names.
     */
    public void update() {
        if (mTheme.equalsIgnoreCase("Day")) {
            // The colour match is case-sensitive; an unmatched value leaves mSecond unchanged,
            // which is null after construction.
            switch (mColor) {
                case "Blue":
                    mSecond = ((BitmapDrawable) mResources.getDrawable(R.drawable.dial_sec_blue_light)).getBitmap();
                    break;
                case "Red":
                    mSecond = ((BitmapDrawable) mResources.getDrawable(R.drawable.dial_sec_red_light)).getBitmap();
                    break;
                case "Green":
                    mSecond = ((BitmapDrawable) mResources.getDrawable(R.drawable.dial_sec_green_light)).getBitmap();
                    break;
                case "Orange":
                    mSecond = ((BitmapDrawable) mResources.getDrawable(R.drawable.dial_sec_orange_light)).getBitmap();
                    break;
                case "Pink":
                    mSecond = ((BitmapDrawable) mResources.getDrawable(R.drawable.dial_sec_pink_light)).getBitmap();
                    break;
                case "White":
                    mSecond = ((BitmapDrawable) mResources.getDrawable(R.drawable.dial_sec_white_light)).getBitmap();
                    break;
                // Mango shares the green second hand and Chili the red one, in both themes.
                case "Mango":
                    mSecond = ((BitmapDrawable) mResources.getDrawable(R.drawable.dial_sec_green_light)).getBitmap();
                    break;
                case "Chili":
                    mSecond = ((BitmapDrawable) mResources.getDrawable(R.drawable.dial_sec_red_light)).getBitmap();
                    break;
            }
        } else {
            switch (mColor) {
                case "Blue":
                    mSecond = ((BitmapDrawable) mResources.getDrawable(R.drawable.dial_sec_blue)).getBitmap();
                    break;
                case "Red":
                    mSecond = ((BitmapDrawable) mResources.getDrawable(R.drawable.dial_sec_red)).getBitmap();
                    break;
                case "Green":
                    mSecond = ((BitmapDrawable) mResources.getDrawable(R.drawable.dial_sec_green)).getBitmap();
                    break;
                case "Orange":
                    mSecond = ((BitmapDrawable) mResources.getDrawable(R.drawable.dial_sec_orange)).getBitmap();
                    break;
                case "Pink":
                    mSecond = ((BitmapDrawable) mResources.getDrawable(R.drawable.dial_sec_pink)).getBitmap();
                    break;
                case "White":
                    mSecond = ((BitmapDrawable) mResources.getDrawable(R.drawable.dial_sec_white)).getBitmap();
                    break;
                case "Mango":
                    mSecond = ((BitmapDrawable) mResources.getDrawable(R.drawable.dial_sec_green)).getBitmap();
                    break;
                case "Chili":
                    mSecond = ((BitmapDrawable) mResources.getDrawable(R.drawable.dial_sec_red)).getBitmap();
                    break;
            }
        }
    }

    public Bitmap getSecond() {
        return mSecond;
    }

    /**
     * Dereferences mSecond, so a colour that update did not match makes this and getHeight fail.
     */
    public final int getWidth() {
        return mSecond.getWidth();
    }

    public final int getHeight() {
        return mSecond.getHeight();
    }
}
