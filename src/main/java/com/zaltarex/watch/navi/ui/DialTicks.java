/*
 * Holds the tick-ring bitmap chosen by tick color and theme. update first turns the color name
 * into a position from 0 to 7, then turns that position into a drawable. It uses the _light
 * drawables when mTheme equals "Day", ignoring case, and the plain drawables for every other
 * theme, including "Night". The two name-to-position tables are identical; only the drawable set
 * differs. The ambient ticks depend on neither color nor theme and are loaded from resources on
 * each call.
 */
package com.zaltarex.watch.navi.ui;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.zaltarex.watch.navi.R;

public class DialTicks {
    Bitmap mDialTicks;
    Resources mResources;
    String mColor;
    String mTheme;

    public DialTicks(Resources resources, String color, String theme) {

        mResources = resources;
        mColor = color;
        mTheme = theme;
        update();
    }

    public void update()
    {
        // -1 marks "no match" and hits no case in the position switch, so mDialTicks stays
        // unchanged, which is null if this is the constructor's call.
        int pos = -1;
        // This branch tests for "Day" where Dial tests for "Night". A theme string such as "Auto"
        // therefore gets the plain ticks here but the light dial from Dial.
        if (mTheme.equalsIgnoreCase("Day")) {
            // The match is case-sensitive: Blue gives 0, Red 1, Green 2, Orange 3, Pink 4, White
            // 5, Mango 6 and Chili 7. A null mColor throws NullPointerException.
            switch (mColor) {
                case "Red":
                    pos = 1;
                    break;
                case "Blue":
                    pos = 0;
                    break;
                case "Orange":
                    pos = 3;
                    break;
                case "Pink":
                    pos = 4;
                    break;
                case "Green":
                    pos = 2;
                    break;
                case "Chili":
                    pos = 7;
                    break;
                case "Mango":
                    pos = 6;
                    break;
                case "White":
                    pos = 5;
                    break;
            }
            // Positions 6 and 7 reuse the green and red light drawables, so "Mango" under "Day"
            // goes to position 6 and then to dial_ticks_green_light.
            switch (pos) {
                case 0:
                    mDialTicks = ((BitmapDrawable) mResources.getDrawable(R.drawable.dial_ticks_blue_light)).getBitmap();
                    break;
                case 1:
                    mDialTicks = ((BitmapDrawable) mResources.getDrawable(R.drawable.dial_ticks_red_light)).getBitmap();
                    break;
                case 2:
                    mDialTicks = ((BitmapDrawable) mResources.getDrawable(R.drawable.dial_ticks_green_light)).getBitmap();
                    break;
                case 3:
                    mDialTicks = ((BitmapDrawable) mResources.getDrawable(R.drawable.dial_ticks_orange_light)).getBitmap();
                    break;
                case 4:
                    mDialTicks = ((BitmapDrawable) mResources.getDrawable(R.drawable.dial_ticks_pink_light)).getBitmap();
                    break;
                case 5:
                    mDialTicks = ((BitmapDrawable) mResources.getDrawable(R.drawable.dial_ticks_white_light)).getBitmap();
                    break;
                case 6:
                    mDialTicks = ((BitmapDrawable) mResources.getDrawable(R.drawable.dial_ticks_green_light)).getBitmap();
                    break;
                case 7:
                    mDialTicks = ((BitmapDrawable) mResources.getDrawable(R.drawable.dial_ticks_red_light)).getBitmap();
                    break;
            }
        }
        else
        {
            // This is the same name-to-position table as the "Day" branch.
            switch (mColor) {
                case "Red":
                    pos = 1;
                    break;
                case "Blue":
                    pos = 0;
                    break;
                case "Orange":
                    pos = 3;
                    break;
                case "Pink":
                    pos = 4;
                    break;
                case "Green":
                    pos = 2;
                    break;
                case "Chili":
                    pos = 7;
                    break;
                case "Mango":
                    pos = 6;
                    break;
                case "White":
                    pos = 5;
                    break;
            }
            // This uses the same position layout with the plain drawables; for example, "Chili"
            // under "Night" goes to 7 and then to dial_ticks_red.
            switch (pos) {
                case 0:
                    mDialTicks = ((BitmapDrawable) mResources.getDrawable(R.drawable.dial_ticks_blue)).getBitmap();
                    break;
                case 1:
                    mDialTicks = ((BitmapDrawable) mResources.getDrawable(R.drawable.dial_ticks_red)).getBitmap();
                    break;
                case 2:
                    mDialTicks = ((BitmapDrawable) mResources.getDrawable(R.drawable.dial_ticks_green)).getBitmap();
                    break;
                case 3:
                    mDialTicks = ((BitmapDrawable) mResources.getDrawable(R.drawable.dial_ticks_orange)).getBitmap();
                    break;
                case 4:
                    mDialTicks = ((BitmapDrawable) mResources.getDrawable(R.drawable.dial_ticks_pink)).getBitmap();
                    break;
                case 5:
                    mDialTicks = ((BitmapDrawable) mResources.getDrawable(R.drawable.dial_ticks_white)).getBitmap();
                    break;
                case 6:
                    mDialTicks = ((BitmapDrawable) mResources.getDrawable(R.drawable.dial_ticks_green)).getBitmap();
                    break;
                case 7:
                    mDialTicks = ((BitmapDrawable) mResources.getDrawable(R.drawable.dial_ticks_red)).getBitmap();
                    break;
            }
        }
    }

    /**
     * Returns null if no update call has matched a color name.
     */
    public Bitmap getDialTicks() {
        return mDialTicks;
    }

    public Bitmap getDialTicksAmbient() {
        return ((BitmapDrawable) mResources.getDrawable(R.drawable.dial_ticks_ambient)).getBitmap();
    }

    /**
     * The width and height follow the colored ticks, not the ambient bitmap.
     */
    public final int getWidth() {
        return mDialTicks.getWidth();
    }

    public final int getHeight() {
        return mDialTicks.getHeight();
    }
}
