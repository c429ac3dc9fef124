package com.zaltarex.watch.navi;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * Pages of the companion screens: the clock and general settings for AnalogCompanionActivity,
 * the single settings page for AnalogWatchFaceCompanionConfigActivity.
 */
public class FragmentAdapter extends FragmentPagerAdapter {

    private final boolean mCompanion;

    public FragmentAdapter(FragmentManager fm, Context context) {
        super(fm);
        mCompanion = context instanceof AnalogCompanionActivity;
    }

    @Override
    public Fragment getItem(int position) {
        if (!mCompanion) {
            return new SettingsFrag();
        }
        return position == 0 ? new ClockSettingsFrag() : new GeneralSettingsFrag();
    }

    @Override
    public int getCount() {
        return mCompanion ? 2 : 1;
    }
}
