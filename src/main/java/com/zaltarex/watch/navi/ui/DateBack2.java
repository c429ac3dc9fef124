/*
 * Loads the date background bitmap for a theme and returns it at native size or scaled. A theme of
 * "Day", compared without case, selects the light image, and every other value selects the dark
 * one. The constructor calls update, so the bitmap exists before the getters run. The ambient
 * image is decoded again on each request.
 */
package com.zaltarex.watch.navi.ui;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.zaltarex.watch.navi.R;

public class DateBack2 {

    public DateBack2(Resources resources, String theme) {
        mResources = resources;
        mTheme = theme;
        update();
    }

    public void update() {
        Drawable backgroundDrawable;
        {
            // The theme must be non-null, or this call throws NullPointerException.
            if (mTheme.equalsIgnoreCase("Day")) {
                backgroundDrawable = mResources.getDrawable(R.drawable.date_back2_light);

            } else {
                backgroundDrawable = mResources.getDrawable(R.drawable.date_back2_dark);
            }
        }

        if (backgroundDrawable != null) {
            // The resource must be a bitmap drawable, or this cast throws ClassCastException.
            mDateBack2 = ((BitmapDrawable) backgroundDrawable).getBitmap();
        }
    }
    /**
     * These fields are declared after the methods but set in the constructor before update reads
     * them.
     */
    Resources mResources;
    String mTheme;
    Bitmap mDateBack2;

    public Bitmap getDateBack2() {
        return mDateBack2;
    }

    public Bitmap getDateBack2Scaled(float scale) {
        // Scaled sizes are truncated to int; for example, 101 px at scale 0.5 gives 50 px.
        return Bitmap.createScaledBitmap(mDateBack2, (int) (mDateBack2.getWidth() * scale),
                (int) (mDateBack2.getHeight() * scale), true);
    }

    public Bitmap getDateBack2Ambient(float scale) {

        // The ambient art ignores the theme.
        Bitmap ambient = ((BitmapDrawable) mResources.getDrawable(R.drawable.date_back2_ambient, null )).getBitmap();
        return Bitmap.createScaledBitmap(ambient, (int) (ambient.getWidth() * scale),
                (int) ( ambient.getHeight() * scale), true);
    }

    public final int getWidth() {
        return mDateBack2.getWidth();
    }

    public final int getHeight() {
        return mDateBack2.getHeight();
    }
}
