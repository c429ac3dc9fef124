/*
 * Loads the center dial bitmap in a light or dark version and returns it at native or scaled size.
 * When auto is true, the static AnalogWatchFaceUtil.isNight flag decides the version; otherwise a
 * theme of "Day", in any case, gives light and any other theme gives dark. update runs from the
 * constructor and reads isNight only when called, so it must be called again for a change to show.
 */
package com.zaltarex.watch.navi.ui;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.zaltarex.watch.navi.AnalogWatchFaceUtil;
import com.zaltarex.watch.navi.R;

public class DialCenter {

    Resources mResources;
    String mTheme;
    /**
     * Unboxed in update, so a null value throws NullPointerException.
     */
    Boolean mAuto;
    Bitmap mDialCenter;

    public DialCenter(Resources resources, String theme, Boolean auto) {
        mResources = resources;
        mTheme = theme;
        mAuto = auto;
        update();
    }

    public void update() {
        Drawable backgroundDrawable;
        // For example, auto true with isNight true gives dial_center_dark, and auto false with
        // theme "DAY" gives dial_center_light.
        if (mAuto)
        {
            if (AnalogWatchFaceUtil.isNight)
            {
                backgroundDrawable =
                        mResources.getDrawable(R.drawable.dial_center_dark, null);
            }else{
                backgroundDrawable =
                        mResources.getDrawable(R.drawable.dial_center_light, null);
            }
        }else {
            if (mTheme.equalsIgnoreCase("Day")) {
                backgroundDrawable =
                        mResources.getDrawable(R.drawable.dial_center_light, null);
            } else {
                backgroundDrawable =
                        mResources.getDrawable(R.drawable.dial_center_dark, null);
            }
        }

        if (backgroundDrawable != null) {
            mDialCenter = ((BitmapDrawable) backgroundDrawable).getBitmap();
        }
    }


    public Bitmap getDialCenter() {
        return mDialCenter;
    }

    public Bitmap getDialCenterScaled(float scale) {
        // Scaled sizes are truncated to int; for example, 99 px at scale 0.5 gives 49 px.
        return Bitmap.createScaledBitmap(mDialCenter, (int) (mDialCenter.getWidth() * scale),
                (int) (mDialCenter.getHeight() * scale), true);
    }


    public final int getWidth() {
        return mDialCenter.getWidth();
    }

    public final int getHeight() {
        return mDialCenter.getHeight();
    }




}
