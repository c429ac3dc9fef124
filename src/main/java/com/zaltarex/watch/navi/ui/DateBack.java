/*
 * Holds the date background bitmap for the theme: "Night" selects date_dark and "Day" selects
 * date_light, both matched ignoring case. The ambient background is loaded from resources on each
 * call, and the width and height report the themed bitmap.
 */
package com.zaltarex.watch.navi.ui;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.zaltarex.watch.navi.R;

public class DateBack {
    Bitmap mDate;
    Resources mResources;
    String mTheme;

    public DateBack(Resources resources, String theme) {

        mResources = resources;
        mTheme = theme;
        update();
    }

    public void update()
    {
        // Only "Night" and "Day" match here, so any other theme keeps the previous mDate, which is
        // null when only the constructor has called update.
        if (mTheme.equalsIgnoreCase("Night")) {
            mDate = ((BitmapDrawable) mResources.getDrawable(R.drawable.date_dark)).getBitmap();
        }
        else
        if (mTheme.equalsIgnoreCase("Day")) {
            mDate = ((BitmapDrawable) mResources.getDrawable(R.drawable.date_light)).getBitmap();
        }
    }

    public Bitmap getDate() {
        return mDate;
    }

    public Bitmap getDateBackAmbient() {
        return ((BitmapDrawable) mResources.getDrawable(R.drawable.date_ambient)).getBitmap();
    }

    public final int getWidth() {
        return mDate.getWidth();
    }

    public final int getHeight() {
        return mDate.getHeight();
    }
}
