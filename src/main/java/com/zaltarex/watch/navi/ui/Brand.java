/*
 * Holds the brand mark bitmap for the theme: "Night" selects brand_round and "Day" selects
 * brand_round_light, both matched ignoring case. The ambient mark is loaded from resources on each
 * call, and the width and height report the themed bitmap.
 */
package com.zaltarex.watch.navi.ui;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.zaltarex.watch.navi.R;

public class Brand {
    Bitmap mBrand;
    Resources mResources;
    String mTheme;

    public Brand(Resources resources, String theme) {

        mResources = resources;
        mTheme = theme;
        update();
    }

    public void update()
    {
        // There is no fallback branch, so a theme that is neither "Night" nor "Day" leaves mBrand
        // as it was, which is null right after construction.
        if (mTheme.equalsIgnoreCase("Night")) {
            mBrand = ((BitmapDrawable) mResources.getDrawable(R.drawable.brand_round)).getBitmap();
        }
        else
        if (mTheme.equalsIgnoreCase("Day")) {
            mBrand = ((BitmapDrawable) mResources.getDrawable(R.drawable.brand_round_light)).getBitmap();
        }
    }

    public Bitmap getBrand() {
        return mBrand;
    }

    public Bitmap getBrandAmbient() {
        return ((BitmapDrawable) mResources.getDrawable(R.drawable.brand_round_ambient)).getBitmap();
    }

    public final int getWidth() {
        return mBrand.getWidth();
    }

    public final int getHeight() {
        return mBrand.getHeight();
    }
}
