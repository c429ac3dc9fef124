/*
 * Holds the battery background bitmap for the current theme. update picks the dark drawable when
 * mTheme equals "Night", ignoring case, and the light one for every other theme. The ambient
 * bitmap is loaded from resources on each call, and the width and height come from the themed
 * bitmap.
 */
package com.zaltarex.watch.navi.ui;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.zaltarex.watch.navi.R;

public class BatteryBack {
    Bitmap mBattBack;
    Resources mResources;
    String mTheme;

    public BatteryBack(Resources resources, String theme) {

        mResources = resources;
        mTheme = theme;
        update();
    }

    /**
     * Re-reads mTheme on each call, so setting mTheme and then calling update swaps the bitmap.
     */
    public void update()
    {
        if (mTheme.equalsIgnoreCase("Night")) {
            mBattBack = ((BitmapDrawable) mResources.getDrawable(R.drawable.battery_back_dark)).getBitmap();
        }
        else
        {
            mBattBack = ((BitmapDrawable) mResources.getDrawable(R.drawable.battery_back_light)).getBitmap();
        }
    }

    public Bitmap getBatteryBack() {
        return mBattBack;
    }

    public Bitmap getBatteryBackAmbient() {
        return ((BitmapDrawable) mResources.getDrawable(R.drawable.battery_back_ambient)).getBitmap();
    }

    public final int getWidth() {
        return mBattBack.getWidth();
    }

    public final int getHeight() {
        return mBattBack.getHeight();
    }
}
