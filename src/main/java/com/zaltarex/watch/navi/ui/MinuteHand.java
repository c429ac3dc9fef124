/*
 * Chooses the minute-hand bitmap for a watch face from a colour name and a theme name, then keeps
 * it for drawing. The constructor stores the Resources, colour and theme and calls update, which
 * resolves one drawable and caches its Bitmap in mMinute. getMinute, getMinuteFinal and the size
 * getters all read that cached bitmap, so they depend on a colour that update matched.
 * getMinuteAmbient ignores colour and theme.
 */
package com.zaltarex.watch.navi.ui;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.zaltarex.watch.navi.R;

public class MinuteHand {
    Resources mResources;
    Bitmap mMinute;
    String mColor;
    String mTheme;

    /**
     * Neither string may be null: equalsIgnoreCase on a null theme, or a switch on a null colour,
     * throws NullPointerException.
     */
    public MinuteHand(Resources rs, String color, String theme) {
        mResources = rs;
        mColor = color;
        mTheme = theme;
        update();
    }

    /**
     * Rebuilds mMinute from the current mColor and mTheme. Only "Day", in any letter case, picks
     * the light set; all other themes use the dark set.
     */
    public void update() {
        if (mTheme.equalsIgnoreCase("Day")) {
            // The colour must match a case exactly; an unknown value such as "blue" leaves mMinute
            // unchanged, null right after construction.
            switch (mColor) {
                case "Blue":
                    mMinute = ((BitmapDrawable) mResources.getDrawable(R.drawable.dial_min_light)).getBitmap();
                    break;
                case "Red":
                    mMinute = ((BitmapDrawable) mResources.getDrawable(R.drawable.dial_min_light_red)).getBitmap();
                    break;
                case "Green":
                    mMinute = ((BitmapDrawable) mResources.getDrawable(R.drawable.dial_min_light_green)).getBitmap();
                    break;
                case "Orange":
                    mMinute = ((BitmapDrawable) mResources.getDrawable(R.drawable.dial_min_light_orange)).getBitmap();
                    break;
                case "Pink":
                    mMinute = ((BitmapDrawable) mResources.getDrawable(R.drawable.dial_min_light_pink)).getBitmap();
                    break;
                case "White":
                    mMinute = ((BitmapDrawable) mResources.getDrawable(R.drawable.dial_min_light_white)).getBitmap();
                    break;
                // Here Mango borrows the green minute art and Chili the red, unlike the hour hand,
                // where they borrow orange and white.
                case "Mango":
                    mMinute = ((BitmapDrawable) mResources.getDrawable(R.drawable.dial_min_light_green)).getBitmap();
                    break;
                case "Chili":
                    mMinute = ((BitmapDrawable) mResources.getDrawable(R.drawable.dial_min_light_red)).getBitmap();
                    break;
            }
        } else {
            switch (mColor) {
                case "Blue":
                    mMinute = ((BitmapDrawable) mResources.getDrawable(R.drawable.dial_min_dark)).getBitmap();
                    break;
                case "Red":
                    mMinute = ((BitmapDrawable) mResources.getDrawable(R.drawable.dial_min_dark_red)).getBitmap();
                    break;
                case "Green":
                    mMinute = ((BitmapDrawable) mResources.getDrawable(R.drawable.dial_min_dark_green)).getBitmap();
                    break;
                case "Orange":
                    mMinute = ((BitmapDrawable) mResources.getDrawable(R.drawable.dial_min_dark_orange)).getBitmap();
                    break;
                case "Pink":
                    mMinute = ((BitmapDrawable) mResources.getDrawable(R.drawable.dial_min_dark_pink)).getBitmap();
                    break;
                case "White":
                    mMinute = ((BitmapDrawable) mResources.getDrawable(R.drawable.dial_min_dark_white)).getBitmap();
                    break;
                case "Mango":
                    mMinute = ((BitmapDrawable) mResources.getDrawable(R.drawable.dial_min_dark_green)).getBitmap();
                    break;
                case "Chili":
                    mMinute = ((BitmapDrawable) mResources.getDrawable(R.drawable.dial_min_dark_red)).getBitmap();
                    break;
            }
        }
    }

    public Bitmap getMinute() {
        return mMinute;
    }

    /**
     * Loads the drawable anew on each call rather than caching it, whatever the colour or theme.
     */
    public Bitmap getMinuteAmbient() {
        return ((BitmapDrawable) mResources.getDrawable(R.drawable.dial_min_ambient)).getBitmap();
    }

    /**
     * Dereferences mMinute, so an unmatched colour makes this and getHeight fail.
     */
    public final int getWidth() {
        return mMinute.getWidth();
    }

    public final int getHeight() {
        return mMinute.getHeight();
    }

    /**
     * Returns the same cached object as getMinute.
     */
    public final Bitmap getMinuteFinal() {
        return mMinute;
    }
}
