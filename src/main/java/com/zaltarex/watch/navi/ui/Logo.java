/*
 * Loads and caches the watch-face logo bitmap for a theme: update picks it, getLogo and the size
 * getters read the cached copy, and getLogoAmbient loads its own drawable on each call.
 */
package com.zaltarex.watch.navi.ui;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.zaltarex.watch.navi.R;

public class Logo {
    Resources mResources;
    Bitmap mLogo;
    String mTheme;

    public Logo(Resources rs, String theme) {
        mResources = rs;
        mTheme = theme;
        update();
    }

    /**
     * Unlike the hands, only "Night" or "Day", in any letter case, sets mLogo; any other theme
     * leaves it unchanged, which is null after construction.
     */
    public void update() {
        if (mTheme.equalsIgnoreCase("Night")) {
            mLogo = ((BitmapDrawable) mResources.getDrawable(R.drawable.logo_dark)).getBitmap();
        } else if (mTheme.equalsIgnoreCase("Day")) {
            mLogo = ((BitmapDrawable) mResources.getDrawable(R.drawable.logo_light)).getBitmap();
        }
    }

    public Bitmap getLogo() {
        return mLogo;
    }

    public Bitmap getLogoAmbient() {
        return ((BitmapDrawable) mResources.getDrawable(R.drawable.logo_ambient)).getBitmap();
    }

    public final int getWidth() {
        return mLogo.getWidth();
    }

    public final int getHeight() {
        return mLogo.getHeight();
    }
}
