/*
 * Loads the theme-independent minute-hand shadow image once at construction and returns it
 * unchanged or resized by a scale factor.
 */
package com.zaltarex.watch.navi.ui;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.zaltarex.watch.navi.R;

public class MinuteHandShadow {

    Resources mResources;
    Bitmap mMinuteShadow;

    public MinuteHandShadow(Resources resources){
        mResources = resources;
        update();
    }

    public void update() {
        Drawable backgroundDrawable = mResources.getDrawable(R.drawable.dial_min_light_shadow, null);
        // If no drawable is returned, the existing mMinuteShadow stays.
        if (backgroundDrawable != null) {
            mMinuteShadow = ((BitmapDrawable) backgroundDrawable).getBitmap();
        }
    }

    public Bitmap getMinuteShadow(){
        return mMinuteShadow;
    }

    public Bitmap getMinuteShadowScaled(float scale) {
        // Both sizes are truncated, so scale 0.5 on 33 px gives 16; each result must stay at least
        // 1.
        return Bitmap.createScaledBitmap(mMinuteShadow, (int) (mMinuteShadow.getWidth() * scale),
                (int) (mMinuteShadow.getHeight() * scale), true);
    }

    /**
     * Reports the unscaled shadow width.
     */
    public final int getWidth() {
        return mMinuteShadow.getWidth();
    }

    public final int getHeight() {
        return mMinuteShadow.getHeight();
    }

}
