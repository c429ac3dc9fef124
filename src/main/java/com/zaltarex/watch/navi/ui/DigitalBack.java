/*
 * Loads the themed background bitmap for the digital display and returns it either as is or
 * resized by a scale factor. The constructor runs upDigital once, so the getters work right after
 * construction. The ambient variant is read from resources again on each call and does not depend
 * on the theme.
 */
package com.zaltarex.watch.navi.ui;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.zaltarex.watch.navi.R;

public class DigitalBack {

    Resources mResources;
    String mTheme;
    /**
     * Set only by upDigital; every getter except getDigitalBackAmbient reads it.
     */
    Bitmap mDigitalBack;

    public DigitalBack(Resources resources, String theme){
        mResources = resources;
        mTheme = theme;
        upDigital();
    }

    public void upDigital() {
        Drawable backgroundDrawable;
        // Only a case-insensitive match of "Day" picks the light image; every other theme string
        // gets the dark one.
        if (mTheme.equalsIgnoreCase("Day")){
            backgroundDrawable = mResources.getDrawable(R.drawable.digital_back_light);
        }
        else{
            backgroundDrawable = mResources.getDrawable(R.drawable.digital_back_dark);
        }
        // If no drawable comes back, the bitmap from the last load is kept.
        if (backgroundDrawable != null) {
            mDigitalBack = ((BitmapDrawable) backgroundDrawable).getBitmap();
        }
    }

    public Bitmap getDigitalBack(){
        return mDigitalBack;
    }

    public Bitmap getDigitalBackScaled(float scale) {
        // Sizes are truncated to int, so scale 0.5 on a 301 px width gives 150 px.
        return Bitmap.createScaledBitmap(mDigitalBack, (int) (mDigitalBack.getWidth() * scale),
                (int) (mDigitalBack.getHeight() * scale), true);
    }
    public Bitmap getDigitalBackAmbient(float scale) {
        Bitmap ambient = ((BitmapDrawable) mResources.getDrawable(R.drawable.digital_back_ambient, null)).getBitmap();
        return Bitmap.createScaledBitmap(ambient, (int) (ambient.getWidth() * scale),
                (int) (ambient.getHeight() * scale), true);
    }

    public final int getWidth() {
        return mDigitalBack.getWidth();
    }

    public final int getHeight() {
        return mDigitalBack.getHeight();
    }
}
