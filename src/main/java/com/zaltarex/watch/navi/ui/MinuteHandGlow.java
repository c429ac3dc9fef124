/*
 * Picks the light or dark glow image for the minute hand and returns it raw or scaled. When mAuto
 * is true, the static AnalogWatchFaceUtil.isNight flag decides and mTheme is skipped; otherwise a
 * case-insensitive "Day" gives light and anything else gives dark. The flag is read only during
 * update, so a change shows only after update is called again.
 */
package com.zaltarex.watch.navi.ui;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.zaltarex.watch.navi.AnalogWatchFaceUtil;
import com.zaltarex.watch.navi.R;

public class MinuteHandGlow {

    Resources mResources;
    String mTheme;
    Bitmap mMinuteGlow;
    /**
     * Checked first in update; true makes the theme string irrelevant.
     */
    Boolean mAuto;

    public MinuteHandGlow(Resources resources, String theme, Boolean auto){
        mResources = resources;
        mTheme = theme;
        mAuto = auto;
        update();
    }

    public void update() {
        Drawable backgroundDrawable;
        if(mAuto){
            // isNight true selects the dark glow, false selects the light glow.
            if(AnalogWatchFaceUtil.isNight){
                backgroundDrawable = mResources.getDrawable(R.drawable.dial_min_glow_dark, null);
            }
            else{
                backgroundDrawable = mResources.getDrawable(R.drawable.dial_min_glow_light, null);
            }
        }
        else if (mTheme.equalsIgnoreCase("Day")){
            backgroundDrawable = mResources.getDrawable(R.drawable.dial_min_glow_light, null);
        }
        else{
            backgroundDrawable = mResources.getDrawable(R.drawable.dial_min_glow_dark, null);
        }
        // A null drawable keeps the glow from the previous load.
        if (backgroundDrawable != null) {
            mMinuteGlow = ((BitmapDrawable) backgroundDrawable).getBitmap();
        }
    }

    public Bitmap getMinuteGlow(){
        return mMinuteGlow;
    }

    public Bitmap getMinuteGlowScaled(float scale) {
        // Sizes are cast to int, so scale 1.5 on 51 px gives 76.5, then 76.
        return Bitmap.createScaledBitmap(mMinuteGlow, (int) (mMinuteGlow.getWidth() * scale),
                (int) (mMinuteGlow.getHeight() * scale), true);
    }

    /**
     * Width of the unscaled glow, not of any scaled copy.
     */
    public final int getWidth() {
        return mMinuteGlow.getWidth();
    }

    public final int getHeight() {
        return mMinuteGlow.getHeight();
    }



}
