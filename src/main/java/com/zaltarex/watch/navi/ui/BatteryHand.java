/*
 * Holds the battery hand bitmap chosen by color name; mTheme is stored but update never reads it.
 * Eight exact color names map onto four hand drawables: red, blue, orange and green. The ambient
 * hand is loaded from resources on each call, and the width and height report the colored hand.
 */
package com.zaltarex.watch.navi.ui;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.zaltarex.watch.navi.R;

public class BatteryHand {
    Bitmap mBattHand;
    Resources mResources;
    String mColor;
    String mTheme;

    public BatteryHand(Resources resources, String color, String theme) {

        mResources = resources;
        mColor = color;
        mTheme = theme;
        update();
    }

    public void update()
    {
        // The string switch is case-sensitive, so "red" matches no case, and a null mColor throws
        // NullPointerException. An unmatched name leaves mBattHand unchanged, which after
        // construction means null.
        switch (mColor) {
            // Red and White load the red drawable, Blue and Pink the blue one, Orange and Chili
            // the orange one, and Green and Mango the green one.
            case "Red":
                mBattHand = ((BitmapDrawable) mResources.getDrawable(R.drawable.battery_hand_red)).getBitmap();
                break;
            case "Blue":
                mBattHand = ((BitmapDrawable) mResources.getDrawable(R.drawable.battery_hand_blue)).getBitmap();
                break;
            case "Orange":
                mBattHand = ((BitmapDrawable) mResources.getDrawable(R.drawable.battery_hand_orange)).getBitmap();
                break;
            case "Pink":
                mBattHand = ((BitmapDrawable) mResources.getDrawable(R.drawable.battery_hand_blue)).getBitmap();
                break;
            case "Green":
                mBattHand = ((BitmapDrawable) mResources.getDrawable(R.drawable.battery_hand_green)).getBitmap();
                break;
            case "Chili":
                mBattHand = ((BitmapDrawable) mResources.getDrawable(R.drawable.battery_hand_orange)).getBitmap();
                break;
            case "Mango":
                mBattHand = ((BitmapDrawable) mResources.getDrawable(R.drawable.battery_hand_green)).getBitmap();
                break;
            case "White":
                mBattHand = ((BitmapDrawable) mResources.getDrawable(R.drawable.battery_hand_red)).getBitmap();
                break;
        }
    }

    public Bitmap getBatteryHand() {
        return mBattHand;
    }

    public Bitmap getBattHandAmbient() {
        return ((BitmapDrawable) mResources.getDrawable(R.drawable.battery_hand_ambient)).getBitmap();
    }

    public final int getWidth() {
        return mBattHand.getWidth();
    }

    public final int getHeight() {
        return mBattHand.getHeight();
    }
}
