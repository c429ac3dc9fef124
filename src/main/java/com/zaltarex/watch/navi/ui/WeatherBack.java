/*
 * Loads the themed background bitmap for the weather area and returns it as is or resized by a
 * scale factor. The constructor runs upWeather once, so the getters can be used right away. The
 * ambient image is read again from resources on each call and ignores the theme.
 */
package com.zaltarex.watch.navi.ui;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.zaltarex.watch.navi.R;

public class WeatherBack {

    Resources mResources;
    String mTheme;
    Bitmap mWeatherBack;

    public WeatherBack(Resources resources, String theme){
        mResources = resources;
        mTheme = theme;
        upWeather();
    }

    public void upWeather() {
        Drawable backgroundDrawable;
        // Only a case-insensitive "Day" gives the light image; any other string, such as "Night",
        // gives dark.
        if (mTheme.equalsIgnoreCase("Day")){
            backgroundDrawable = mResources.getDrawable(R.drawable.weather_back_light);
        }
        else{
            backgroundDrawable = mResources.getDrawable(R.drawable.weather_back_dark);
        }
        // A null drawable keeps whatever bitmap was loaded before.
        if (backgroundDrawable != null) {
            mWeatherBack = ((BitmapDrawable) backgroundDrawable).getBitmap();
        }
    }

    public Bitmap getWeatherBack(){
        return mWeatherBack;
    }

    public Bitmap getWeatherBackScaled(float scale) {
        // Truncated sizes: scale 0.5 on a 101 px height gives 50 px.
        return Bitmap.createScaledBitmap(mWeatherBack, (int) (mWeatherBack.getWidth() * scale),
                (int) (mWeatherBack.getHeight() * scale), true);
    }
    public Bitmap getWeatherBackAmbient(float scale) {
        Bitmap ambient = ((BitmapDrawable) mResources.getDrawable(R.drawable.weather_back_ambient, null)).getBitmap();
        return Bitmap.createScaledBitmap(ambient, (int) (ambient.getWidth() * scale),
                (int) (ambient.getHeight() * scale), true);
    }

    /**
     * Width of the unscaled themed bitmap, not the ambient one.
     */
    public final int getWidth() {
        return mWeatherBack.getWidth();
    }

    public final int getHeight() {
        return mWeatherBack.getHeight();
    }
}
