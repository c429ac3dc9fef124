/*
 * Loads the second center dial bitmap in a light or dark version and returns it at native or
 * scaled size, along with an ambient version and a scaled tickermask image. When auto is true, the
 * static AnalogWatchFaceUtil.isNight flag decides light or dark; otherwise a theme of "Day", in
 * any case, gives light and any other theme gives dark. update runs from the constructor and reads
 * isNight only at call time. The ambient and tickermask images are decoded afresh on each request.
 */
package com.zaltarex.watch.navi.ui;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.zaltarex.watch.navi.AnalogWatchFaceUtil;
import com.zaltarex.watch.navi.R;

public class DialCenter2 {

    Resources mResources;
    String mTheme;
    Bitmap mDialCenter2;
    /**
     * Unboxed in update, so a null value throws NullPointerException.
     */
    Boolean mAuto;

    public DialCenter2(Resources resources, String theme, Boolean auto) {
        mResources = resources;
        mTheme = theme;
        mAuto = auto;
        update();
    }

    public void update() {
        Drawable backgroundDrawable;
        {
            // For example, auto false with theme "Night" gives dial_center2_dark, and auto true
            // with isNight false gives dial_center2_light.
            if (mAuto)
            {
                if (AnalogWatchFaceUtil.isNight)
                {
                    backgroundDrawable =
                            mResources.getDrawable(R.drawable.dial_center2_dark);
                }else{
                    backgroundDrawable =
                            mResources.getDrawable(R.drawable.dial_center2_light);
                }
            } else {
                if (mTheme.equalsIgnoreCase("Day")) {
                    backgroundDrawable =
                            mResources.getDrawable(R.drawable.dial_center2_light);
                } else {
                    backgroundDrawable =
                            mResources.getDrawable(R.drawable.dial_center2_dark);
                }
            }
        }

        if (backgroundDrawable != null) {
            // The resource must be a bitmap drawable, or this cast throws ClassCastException.
            mDialCenter2 = ((BitmapDrawable) backgroundDrawable).getBitmap();
        }
    }
    public Bitmap getDialCenter2() {
        return mDialCenter2;
    }

    public Bitmap getDialCenter2Scaled(float scale) {
        // Scaled sizes are truncated to int; for example, 101 px at scale 0.5 gives 50 px.
        return Bitmap.createScaledBitmap(mDialCenter2, (int) ( mDialCenter2.getWidth() * scale),
                (int) ( mDialCenter2.getHeight() * scale), true);
    }

    /**
     * The ambient version loads the light center image for every theme and ignores auto.
     */
    public Bitmap getDialCenter2Ambient(float scale) {

        Bitmap ambient = ((BitmapDrawable) mResources.getDrawable(R.drawable.dial_center2_light, null )).getBitmap();
        return Bitmap.createScaledBitmap(ambient, (int) (ambient.getWidth() * scale),
                (int) ( ambient.getHeight() * scale), true);
    }

    /**
     * Loads the tickermask image and scales it the same way as the others; the result does not
     * depend on the theme or auto.
     */
    public Bitmap getTickerMaskScaled(float scale) {

        Bitmap tickerMask = ((BitmapDrawable) mResources.getDrawable(R.drawable.tickermask)).getBitmap();
        return Bitmap.createScaledBitmap(tickerMask, (int) (tickerMask.getWidth() * scale),
                (int) ( tickerMask.getHeight() * scale), true);
    }
    public final int getWidth() {
        return mDialCenter2.getWidth();
    }

    public final int getHeight() {
        return mDialCenter2.getHeight();
    }

}
