/*
 * Loads the single hour-hand shadow image, which does not depend on any theme, and returns it raw
 * or scaled. The constructor runs update once so that the bitmap is ready before any getter is
 * used.
 */
package com.zaltarex.watch.navi.ui;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.zaltarex.watch.navi.R;

public class HourHandShadow {

    Resources mResources;
    Bitmap mHourShadow;

    public HourHandShadow(Resources resources){
        mResources = resources;
        update();
    }

    public void update() {
        Drawable backgroundDrawable = mResources.getDrawable(R.drawable.dial_hour_light_shadow, null);
        // A null drawable leaves mHourShadow as it was.
        if (backgroundDrawable != null) {
            mHourShadow = ((BitmapDrawable) backgroundDrawable).getBitmap();
        }
    }

    public Bitmap getHourShadow(){
        return mHourShadow;
    }

    public Bitmap getHourShadowScaled(float scale) {
        // Both sizes are truncated toward zero, for example 0.4 × 38 = 15.2 becomes 15.
        return Bitmap.createScaledBitmap(mHourShadow, (int) (mHourShadow.getWidth() * scale),
                (int) (mHourShadow.getHeight() * scale), true);
    }

    public final int getWidth() {
        return mHourShadow.getWidth();
    }

    public final int getHeight() {
        return mHourShadow.getHeight();
    }

    /**
     * Returns the same unscaled bitmap as getHourShadow.
     */
    public final Bitmap getHourFinal() {
        return mHourShadow;
    }

}
