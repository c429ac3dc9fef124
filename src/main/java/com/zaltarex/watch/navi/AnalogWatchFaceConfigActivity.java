package com.zaltarex.watch.navi;

import android.app.Activity;
import android.os.Bundle;

/**
 * Watch-side settings: the weather and temperature interval lists. A tap on a row stores that
 * interval and closes this screen.
 */
public class AnalogWatchFaceConfigActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_watch_config);
    }
}
