/*
 * Picks the light or dark glow image for the hour hand and returns it raw or scaled. In auto mode
 * the choice follows the static AnalogWatchFaceUtil.isNight flag and mTheme is ignored; otherwise
 * the theme string decides. The flag is read only inside update, so the image follows a change
 * only after update runs again.
 */
package com.zaltarex.watch.navi.ui;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.zaltarex.watch.navi.AnalogWatchFaceUtil;
import com.zaltarex.watch.navi.R;

public class HourHandGlow {

    Resources mResources;
    String mTheme;
    Bitmap mHourGlow;
    /**
     * Read in update before mTheme; when true, the theme plays no part.
     */
    Boolean mAuto;

    public HourHandGlow(Resources resources, String theme, Boolean auto){
        mResources = resources;
        mTheme = theme;
        mAuto = auto;
        update();
    }

    public void update() {
        Drawable backgroundDrawable;
        if (mAuto){
            // isNight true gives the dark glow, false gives the light glow.
            if(AnalogWatchFaceUtil.isNight){
                backgroundDrawable = mResources.getDrawable(R.drawable.dial_hour_glow_dark);
            }
            else{
                backgroundDrawable = mResources.getDrawable(R.drawable.dial_hour_glow_light);
            }
        }
        else if (mTheme.equalsIgnoreCase("Day")){
            backgroundDrawable = mResources.getDrawable(R.drawable.dial_hour_glow_light);
        }
        else{
            backgroundDrawable = mResources.getDrawable(R.drawable.dial_hour_glow_dark);
        }
        // With no drawable, the previously loaded glow stays.
        if (backgroundDrawable != null) {
            mHourGlow = ((BitmapDrawable) backgroundDrawable).getBitmap();
        }
    }

    public Bitmap getHourGlow(){
        return mHourGlow;
    }

    public Bitmap getHourGlowScaled(float scale) {
        // Each size is truncated, so scale 0.5 on 45 px gives 22.
        return Bitmap.createScaledBitmap(mHourGlow, (int) (mHourGlow.getWidth() * scale),
                (int) (mHourGlow.getHeight() * scale), true);
    }

    public final int getWidth() {
        return mHourGlow.getWidth();
    }

    public final int getHeight() {
        return mHourGlow.getHeight();
    }

}
