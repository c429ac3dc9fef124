/*
 * Inflates the settings page and shows or hides five setting sections and the battery-type spinner
 * according to integer resources, where 0 means visible and any other value means gone. onCreate
 * marks the fragment as retained and as contributing to the options menu. onCreateView runs each
 * time the view is created and reassigns the fields to the new views.
 */
package com.zaltarex.watch.navi;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;

public class SettingsFrag extends Fragment {

    private final String TAG = "SettingsFrag";

    /**
     * These fields point into the most recently inflated view; a retained fragment keeps its
     * instance across recreation, but onCreateView reassigns them each time its view is rebuilt.
     */
    private LinearLayout section_theme;
    private LinearLayout section_accent;
    private LinearLayout section_logo;
    private LinearLayout section_brand;
    private LinearLayout section_sweep;
    private Spinner battery_type;

    public void onCreate(Bundle savedInstanceState) {
        Log.i(TAG, "onCreate");
        super.onCreate(savedInstanceState);
        // Sets this fragment as being part of the options menu
        setHasOptionsMenu(true);
        // Retains this fragment so it isn't destroyed on an orientation change
        setRetainInstance(true);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.i(TAG, "onCreateView");
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_settings, container, false);
        if (v != null) {
            section_theme = (LinearLayout) v.findViewById(R.id.section_theme);
            section_accent = (LinearLayout) v.findViewById(R.id.section_accent);
            section_logo = (LinearLayout) v.findViewById(R.id.section_logo);
            section_brand = (LinearLayout) v.findViewById(R.id.section_brand);
            section_sweep = (LinearLayout) v.findViewById(R.id.section_sweep);
            // R.integer.battery_gauge_options controls the battery-type spinner.
            battery_type = (Spinner) v.findViewById(R.id.widget_battery_type);
        }

        // Each check reads its resource when the view is created; for example, theme_options = 0
        // shows the theme section, while theme_options = 1 sets it to GONE, which also frees its
        // layout space.
        if (getResources().getInteger(R.integer.theme_options) == 0) {
            section_theme.setVisibility(View.VISIBLE);
        } else {
            section_theme.setVisibility(View.GONE);
        }

        if (getResources().getInteger(R.integer.accent_options) == 0) {
            section_accent.setVisibility(View.VISIBLE);
        } else {
            section_accent.setVisibility(View.GONE);
        }

        if (getResources().getInteger(R.integer.logo_options) == 0) {
            section_logo.setVisibility(View.VISIBLE);
        } else {
            section_logo.setVisibility(View.GONE);
        }

        if (getResources().getInteger(R.integer.brand_options) == 0) {
            section_brand.setVisibility(View.VISIBLE);
        } else {
            section_brand.setVisibility(View.GONE);
        }

        if (getResources().getInteger(R.integer.sweep_options) == 0) {
            section_sweep.setVisibility(View.VISIBLE);
        } else {
            section_sweep.setVisibility(View.GONE);
        }

        // Unlike the other checks, this one hides a single spinner rather than a whole section.
        if (getResources().getInteger(R.integer.battery_gauge_options) == 0) {
            battery_type.setVisibility(View.VISIBLE);
        } else {
            battery_type.setVisibility(View.GONE);
        }
        return v;
    }
}
