/*
 * Holds the dial face bitmap chosen by shape and theme. mIsRound picks round or square art, and
 * "Night", ignoring case, picks dark while any other theme picks light. The ambient dial depends
 * only on shape and is loaded from resources on each call; the width and height report the themed
 * dial.
 */
package com.zaltarex.watch.navi.ui;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.zaltarex.watch.navi.R;

public class Dial {
    Bitmap mDial;
    Resources mResources;
    String mTheme;
    /**
     * A boxed Boolean, unboxed by update and getDialAmbient, so a null round flag throws
     * NullPointerException there.
     */
    Boolean mIsRound;

    public Dial(Resources resources, String theme, Boolean round) {

        mResources = resources;
        mTheme = theme;
        mIsRound = round;
        update();
    }

    public void update()
    {
        // There are four outcomes: for example, round with "night" gives dial_round_dark, and
        // square with "Day" gives dial_square_light.
        if (mIsRound) {
            if (mTheme.equalsIgnoreCase("Night")) {
                mDial = ((BitmapDrawable) mResources.getDrawable(R.drawable.dial_round_dark)).getBitmap();
            }
            else
            {
                mDial = ((BitmapDrawable) mResources.getDrawable(R.drawable.dial_round_light)).getBitmap();
            }
        }
        else
        {
            if (mTheme.equalsIgnoreCase("Night")) {
                mDial = ((BitmapDrawable) mResources.getDrawable(R.drawable.dial_square_dark)).getBitmap();
            }
            else
            {
                mDial = ((BitmapDrawable) mResources.getDrawable(R.drawable.dial_square_light)).getBitmap();
            }
        }
    }

    public Bitmap getDial() {
        return mDial;
    }

    public Bitmap getDialAmbient() {
        return mIsRound ? ((BitmapDrawable) mResources.getDrawable(R.drawable.dial_round_ambient)).getBitmap() : ((BitmapDrawable) mResources.getDrawable(R.drawable.dial_square_ambient)).getBitmap();
    }

    public final int getWidth() {
        return mDial.getWidth();
    }

    public final int getHeight() {
        return mDial.getHeight();
    }
}
