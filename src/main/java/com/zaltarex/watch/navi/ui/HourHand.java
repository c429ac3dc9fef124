/*
 * Chooses the hour-hand bitmap for a watch face from a colour name and a theme name, then keeps it
 * for drawing. The constructor stores the Resources, colour and theme and calls update, which
 * resolves one drawable and caches its Bitmap in mHour. getHour, getHourFinal and the size getters
 * all read that cached bitmap, so they rely on update having matched the colour. getHourAmbient is
 * separate: it ignores colour and theme entirely.
 */
package com.zaltarex.watch.navi.ui;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.zaltarex.watch.navi.R;

public class HourHand {
    Resources mResources;
    Bitmap mHour;
    String mColor;
    String mTheme;

    /**
     * Colour and theme must be non-null: update calls equalsIgnoreCase on the theme and switches
     * on the colour, and either null throws NullPointerException.
     */
    public HourHand(Resources rs, String color, String theme) {
        mResources = rs;
        mColor = color;
        mTheme = theme;
        update();
    }

    /**
     * Rebuilds mHour from the current mColor and mTheme. Only "Day", in any letter case, selects
     * the light set; every other theme, such as "Night", falls through to the dark set.
     */
    public void update() {
        if (mTheme.equalsIgnoreCase("Day")) {
            // Unlike the theme test, the colour match is case-sensitive, so "blue" hits no case
            // and leaves mHour as it was, which is null right after construction.
            switch (mColor) {
                case "Blue":
                    mHour = ((BitmapDrawable) mResources.getDrawable(R.drawable.dial_hour_light)).getBitmap();
                    break;
                case "Red":
                    mHour = ((BitmapDrawable) mResources.getDrawable(R.drawable.dial_hour_light_red)).getBitmap();
                    break;
                case "Green":
                    mHour = ((BitmapDrawable) mResources.getDrawable(R.drawable.dial_hour_light_green)).getBitmap();
                    break;
                case "Orange":
                    mHour = ((BitmapDrawable) mResources.getDrawable(R.drawable.dial_hour_light_orange)).getBitmap();
                    break;
                case "Pink":
                    mHour = ((BitmapDrawable) mResources.getDrawable(R.drawable.dial_hour_light_pink)).getBitmap();
                    break;
                case "White":
                    mHour = ((BitmapDrawable) mResources.getDrawable(R.drawable.dial_hour_light_white)).getBitmap();
                    break;
                // Mango and Chili have no hour art of their own: Mango reuses the orange bitmap
                // and Chili the white one, in both themes.
                case "Mango":
                    mHour = ((BitmapDrawable) mResources.getDrawable(R.drawable.dial_hour_light_orange)).getBitmap();
                    break;
                case "Chili":
                    mHour = ((BitmapDrawable) mResources.getDrawable(R.drawable.dial_hour_light_white)).getBitmap();
                    break;
            }
        } else {
            switch (mColor) {
                case "Blue":
                    mHour = ((BitmapDrawable) mResources.getDrawable(R.drawable.dial_hour_dark)).getBitmap();
                    break;
                case "Red":
                    mHour = ((BitmapDrawable) mResources.getDrawable(R.drawable.dial_hour_dark_red)).getBitmap();
                    break;
                case "Green":
                    mHour = ((BitmapDrawable) mResources.getDrawable(R.drawable.dial_hour_dark_green)).getBitmap();
                    break;
                case "Orange":
                    mHour = ((BitmapDrawable) mResources.getDrawable(R.drawable.dial_hour_dark_orange)).getBitmap();
                    break;
                case "Pink":
                    mHour = ((BitmapDrawable) mResources.getDrawable(R.drawable.dial_hour_dark_pink)).getBitmap();
                    break;
                case "White":
                    mHour = ((BitmapDrawable) mResources.getDrawable(R.drawable.dial_hour_dark_white)).getBitmap();
                    break;
                case "Mango":
                    mHour = ((BitmapDrawable) mResources.getDrawable(R.drawable.dial_hour_dark_orange)).getBitmap();
                    break;
                case "Chili":
                    mHour = ((BitmapDrawable) mResources.getDrawable(R.drawable.dial_hour_dark_white)).getBitmap();
                    break;
            }
        }
    }


    public Bitmap getHour() {
        return mHour;
    }

    /**
     * Loads the drawable anew on every call instead of caching it, and returns the same art for
     * every colour and theme.
     */
    public Bitmap getHourAmbient() {
        return ((BitmapDrawable) mResources.getDrawable(R.drawable.dial_hour_ambient)).getBitmap();
    }

    /**
     * Dereferences the cached bitmap, so it needs a colour that update matched; getHeight has the
     * same requirement.
     */
    public final int getWidth() {
        return mHour.getWidth();
    }

    public final int getHeight() {
        return mHour.getHeight();
    }

    /**
     * Returns the same cached object as getHour.
     */
    public final Bitmap getHourFinal() {
        return mHour;
    }
}
