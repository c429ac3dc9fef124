/*
 * Loads the battery background bitmap for a theme and returns it at native size or scaled. A theme
 * of "Day", compared without case, selects the light image, and every other value selects the dark
 * one. The themed bitmap is loaded by upBattery from the constructor, while the ambient variant is
 * decoded again on each request.
 */
package com.zaltarex.watch.navi.ui;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.zaltarex.watch.navi.R;

public class BatteryBack2 {

    Resources mResources;
    String mTheme;
    Bitmap mBatteryBack2;

    public BatteryBack2(Resources resources, String theme) {
        mResources = resources;
        mTheme = theme;
        upBattery();
    }
    public void upBattery() {
        Drawable backgroundDrawable;

            // The theme must be non-null, or this call throws NullPointerException.
            if (mTheme.equalsIgnoreCase("Day")) {
                backgroundDrawable = mResources.getDrawable(R.drawable.battery_back2_light);
            } else {
                backgroundDrawable = mResources.getDrawable(R.drawable.battery_back2_dark);
            }


        if (backgroundDrawable != null) {
            // The resource must be a bitmap drawable, or this cast throws ClassCastException.
            mBatteryBack2 = ((BitmapDrawable) backgroundDrawable).getBitmap();
        }
    }

    public Bitmap getBatteryBack2() {
        return mBatteryBack2;
    }

    public Bitmap getBatteryBack2Scaled(float scale) {
        // Scaled sizes are truncated to int; for example, a 101 px width at scale 0.5 gives 50 px.
        return Bitmap.createScaledBitmap(mBatteryBack2, (int) ( mBatteryBack2.getWidth() * scale),
                (int) ( mBatteryBack2.getHeight() * scale), true);
    }

    public Bitmap getBatteryBack2Ambient(float scale) {

        // The ambient art ignores the theme.
        Bitmap ambient = ((BitmapDrawable) mResources.getDrawable(R.drawable.battery_back2_ambient, null )).getBitmap();
        return Bitmap.createScaledBitmap(ambient, (int) (ambient.getWidth() * scale),
                    (int) ( ambient.getHeight() * scale), true);
    }

    public final int getWidth() {
        return mBatteryBack2.getWidth();
    }

    public final int getHeight() {
        return mBatteryBack2.getHeight();
    }
}
