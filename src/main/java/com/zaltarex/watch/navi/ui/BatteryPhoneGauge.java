/*
 * Loads the phone battery gauge bitmap for a theme and returns it at native size or scaled. A
 * theme of "Day", compared without case, selects the light image, and every other value selects
 * the dark one. update runs from the constructor, so the bitmap is set before any getter is
 * called. The ambient image is decoded and scaled afresh on each request.
 */
package com.zaltarex.watch.navi.ui;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.zaltarex.watch.navi.R;

public class BatteryPhoneGauge {

    Resources mResources;
    String mTheme;
    public BatteryPhoneGauge(Resources resources, String theme) {
        mResources = resources;
        mTheme = theme;
        update();
    }

    public void update() {
        Drawable backgroundDrawable;

        if (mTheme.equalsIgnoreCase("Day")) {
             backgroundDrawable = mResources.getDrawable(R.drawable.battery_phone_gauge_light, null);
        } else {
             backgroundDrawable = mResources.getDrawable(R.drawable.battery_phone_gauge_dark, null);
        }

        if (backgroundDrawable != null) {
            // The resource must be a bitmap drawable, or this cast throws ClassCastException.
            mBatPhoneGauge = ((BitmapDrawable) backgroundDrawable).getBitmap();
        }
    }

    /**
     * Declared after update but assigned by it during construction.
     */
    Bitmap mBatPhoneGauge;

    public Bitmap getBatteryPhoneGauge() {
        return mBatPhoneGauge;
    }

    public Bitmap getBatteryPhoneGaugeScaled(float scale) {
        // Scaled sizes are truncated to int; for example, a 150 px height at scale 0.9 gives 135
        // px.
        return Bitmap.createScaledBitmap(mBatPhoneGauge, (int) ( mBatPhoneGauge.getWidth() * scale),
                (int) ( mBatPhoneGauge.getHeight() * scale), true);
    }

    public Bitmap getBatteryPhoneGaugeAmbient(float scale) {

        // The ambient art is the same for every theme.
        Bitmap ambient = ((BitmapDrawable) mResources.getDrawable(R.drawable.battery_phone_gauge_ambient, null )).getBitmap();
        return Bitmap.createScaledBitmap(ambient, (int) (ambient.getWidth() * scale),
                (int) ( ambient.getHeight() * scale), true);
    }

    public final int getWidth() {
        return mBatPhoneGauge.getWidth();
    }

    public final int getHeight() {
        return mBatPhoneGauge.getHeight();
    }
}
