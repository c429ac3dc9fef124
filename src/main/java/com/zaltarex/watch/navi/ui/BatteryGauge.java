/*
 * Holds the battery gauge bitmap for the current theme. update chooses the dark gauge when mTheme
 * equals "Night", ignoring case, and the light gauge otherwise. The ambient gauge is loaded from
 * resources on every call, and the width and height report the themed gauge.
 */
package com.zaltarex.watch.navi.ui;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.zaltarex.watch.navi.R;

public class BatteryGauge {
    Bitmap mBattGauge;
    Resources mResources;
    String mTheme;

    public BatteryGauge(Resources resources, String theme) {

        mResources = resources;
        mTheme = theme;
        update();
    }

    public void update()
    {
        // Any theme other than "Night", including "Day" and unknown strings, selects the light
        // gauge.
        if (mTheme.equalsIgnoreCase("Night")) {
            mBattGauge = ((BitmapDrawable) mResources.getDrawable(R.drawable.battery_gauge_dark)).getBitmap();
        }
        else
        {
            mBattGauge = ((BitmapDrawable) mResources.getDrawable(R.drawable.battery_gauge_light)).getBitmap();
        }
    }

    public Bitmap getBatteryGauge() {
        return mBattGauge;
    }

    public Bitmap getBatteryGaugeAmbient() {
        return ((BitmapDrawable) mResources.getDrawable(R.drawable.battery_gauge_ambient)).getBitmap();
    }

    public final int getWidth() {
        return mBattGauge.getWidth();
    }

    public final int getHeight() {
        return mBattGauge.getHeight();
    }
}
