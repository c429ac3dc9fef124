/*
 * Picks the main dial bitmap from four images by screen shape and day or night, and returns it at
 * native or scaled size, together with an ambient dial chosen by shape alone. When auto is true,
 * the static AnalogWatchFaceUtil.isNight flag chooses dark or light and the theme is ignored.
 * Otherwise a theme of "Day", in any case, chooses light and anything else chooses dark. The
 * choice is made in update, which the constructor calls. isNight is read only at that moment, so a
 * later change to it takes effect only after update is called again.
 */
package com.zaltarex.watch.navi.ui;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.zaltarex.watch.navi.AnalogWatchFaceUtil;
import com.zaltarex.watch.navi.R;

public class Dial2 {

    Resources mResources;
    String mTheme;
    Bitmap mDial2;
    /**
     * These boxed flags are unboxed in update, so a null round or auto value throws
     * NullPointerException.
     */
    Boolean mIsRound;
    Boolean mAuto;

    public Dial2(Resources resources, String theme, Boolean round, Boolean auto) {
        mResources = resources;
        mTheme = theme;
        mIsRound = round;
        mAuto = auto;
        update();
    }

    public void update() {
        Drawable backgroundDrawable;
        // For example, round true, auto true and isNight false give dial2_round_light, while round
        // false, auto false and theme "night" give dial2_square_dark.
        if (mIsRound) {
            if (mAuto) {
                if (AnalogWatchFaceUtil.isNight) {
                    backgroundDrawable =
                            mResources.getDrawable(R.drawable.dial2_round_dark, null);
                } else {
                    backgroundDrawable =
                            mResources.getDrawable(R.drawable.dial2_round_light, null);
                }
            } else {
                if (mTheme.equalsIgnoreCase("Day")) {
                    backgroundDrawable =
                            mResources.getDrawable(R.drawable.dial2_round_light, null);
                } else {
                    backgroundDrawable =
                            mResources.getDrawable(R.drawable.dial2_round_dark, null);
                }
            }
        } else {
            if (mAuto) {
                if (AnalogWatchFaceUtil.isNight) {
                    backgroundDrawable =
                            mResources.getDrawable(R.drawable.dial2_square_dark, null);
                } else {
                    backgroundDrawable =
                            mResources.getDrawable(R.drawable.dial2_square_light, null);
                }
            } else {
                if (mTheme.equalsIgnoreCase("Day")) {
                    backgroundDrawable =
                            mResources.getDrawable(R.drawable.dial2_square_light, null);
                } else {
                    backgroundDrawable =
                            mResources.getDrawable(R.drawable.dial2_square_dark, null);
                }
            }
        }

        // The chosen resource must be a bitmap drawable, or this cast throws ClassCastException.
        mDial2 = ((BitmapDrawable) backgroundDrawable).getBitmap();
    }

    public Bitmap getDial2() {
        return mDial2;
    }

    public Bitmap getDial2Scaled(float scale) {
        // Scaled sizes are truncated to int; for example, 320 px at scale 0.75 gives 240 px.
        return Bitmap.createScaledBitmap(mDial2, (int) (mDial2.getWidth() * scale),
                (int) (mDial2.getHeight() * scale), true);
    }

    public Bitmap getDial2Ambient(float scale) {
        // The ambient art depends only on shape, not on the theme or auto.
        Drawable backgroundDrawable;
        if (mIsRound) {
            backgroundDrawable =
                    mResources.getDrawable(R.drawable.dial_round_ambient, null);
        } else {
            backgroundDrawable =
                    mResources.getDrawable(R.drawable.dial_square_ambient, null);
        }
        Bitmap ambient = ((BitmapDrawable)backgroundDrawable).getBitmap();
        return Bitmap.createScaledBitmap(ambient, (int) (ambient.getWidth() * scale),
                    (int) ( ambient.getHeight() * scale), true);
    }

    public final int getWidth() {
        return mDial2.getWidth();
    }

    public final int getHeight() {
        return mDial2.getHeight();
    }

}
