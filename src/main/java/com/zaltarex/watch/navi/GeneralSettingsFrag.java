/*
 * Binds a settings screen to stored preferences: six switches and seven spinners are filled from
 * PrefHelper, and each user change is written back through PrefHelper and then pushed out by
 * calling sendtoWatchMap on the hosting AnalogCompanionActivity. onCreateView must run first to
 * look up the widgets and attach the shared switch listener; onActivityCreated then restores the
 * saved values and only afterwards attaches the spinner listeners. Restored values are kept from
 * being saved and sent again by an isPressed check on switches and by per-spinner call counters.
 * Two text views show stored weather details, and a button forwards manual weather refreshes to
 * the activity.
 */
package com.zaltarex.watch.navi;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.SwitchCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.zaltarex.watch.common.PrefHelper;

public class GeneralSettingsFrag extends Fragment {
    private final String TAG = "GeneralSettings";
    /**
     * Static handle to the most recently created instance, set at the end of onCreateView, so
     * other code can reach the widgets without a fragment lookup.
     */
    public static GeneralSettingsFrag gsf;

    public SwitchCompat swPeekTrans;
    public SwitchCompat swPeekMode;
    public SwitchCompat swPeekAmbient;
    public SwitchCompat swPeekBack;
    public SwitchCompat swPeekTransition;
    public SwitchCompat swUnread;

    public Spinner spStatusPos;
    public Spinner spGooglePos;
    public Spinner spWeatherInterval;
    public Spinner spWeatherMetric;
    public Spinner spWeatherGPS;
    public Spinner spAmbientMode;
    public Spinner spAwakeTime;

    public TextView tWeatherLast;
    public TextView tWeatherLocation;

    public Button bManualWeatherRefresh;

    // Selection counters: the first onItemSelected call of each spinner comes from
    // restoring the saved value and is not treated as a user change
    int ckStatus = 0;
    int ckGoogle = 0;
    int ckWInterval = 0;
    int ckWMetric = 0;
    int ckWGps = 0;
    int ckAmbient = 0;
    int ckAwakeTime = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.i(TAG, "onCreateView");
        // The layout is inflated without attaching it to container; the fragment manager adds the
        // returned view itself.
        View view = inflater.inflate(R.layout.fragment_general_settings, container, false);
        if (null != view) {
            swPeekTrans = (SwitchCompat) view.findViewById(R.id.sw_system_peek_cards_translucent);
            swPeekMode = (SwitchCompat) view.findViewById(R.id.sw_system_peek_cards_short);
            swPeekAmbient = (SwitchCompat) view.findViewById(R.id.sw_system_peek_cards_on_ambient);
            swPeekBack = (SwitchCompat) view.findViewById(R.id.sw_system_peek_cards_always_background);
            swPeekTransition = (SwitchCompat) view.findViewById(R.id.sw_system_peek_cards_transition);
            swUnread = (SwitchCompat) view.findViewById(R.id.sw_system_status_bar_show_unread);

            // The listener is already non-null here because field initializers run in the
            // constructor, before any lifecycle callback.
            swPeekTrans.setOnCheckedChangeListener(mCheckChangedListener);
            swPeekMode.setOnCheckedChangeListener(mCheckChangedListener);
            swPeekAmbient.setOnCheckedChangeListener(mCheckChangedListener);
            swPeekBack.setOnCheckedChangeListener(mCheckChangedListener);
            swPeekTransition.setOnCheckedChangeListener(mCheckChangedListener);
            swUnread.setOnCheckedChangeListener(mCheckChangedListener);

            spStatusPos = (Spinner) view.findViewById(R.id.spin_system_status_bar_position);
            spGooglePos = (Spinner) view.findViewById(R.id.spin_system_hotword_position);
            spWeatherInterval = (Spinner) view.findViewById(R.id.weather_interval);
            spWeatherMetric = (Spinner) view.findViewById(R.id.weather_metric);
            spWeatherGPS = (Spinner) view.findViewById(R.id.weather_gps);
            spAmbientMode = (Spinner) view.findViewById(R.id.spin_system_ambient);
            spAwakeTime = (Spinner) view.findViewById(R.id.awake_time);

            tWeatherLast = (TextView) view.findViewById(R.id.txt_weather_last_update);
            tWeatherLocation = (TextView) view.findViewById(R.id.txt_weather_location);
            bManualWeatherRefresh = (Button) view.findViewById(R.id.manual_weather_refresh);
        }

        // The refresh goes through the static AnalogCompanionActivity.aca reference rather than
        // getActivity(), so it relies on that field having been set.
        bManualWeatherRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalogCompanionActivity.aca.callManualWeatherRefresh();
            }
        });

        // Set only after every widget field is assigned, so code reading gsf sees a fully wired
        // view.
        gsf = this;
        return view;
    }

    /**
     * Runs after onCreateView, so every widget field used below is already bound.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // setChecked here fires mCheckChangedListener, but isPressed() is false for a programmatic
        // change, so nothing is written back or sent.
        swPeekTrans.setChecked(PrefHelper.getConfigPeekTrans(getActivity()));
        swPeekMode.setChecked(PrefHelper.getConfigPeekMode(getActivity()));
        swPeekAmbient.setChecked(PrefHelper.getConfigPeekAmbient(getActivity()));
        swPeekBack.setChecked(PrefHelper.getConfigPeekBack(getActivity()));
        swPeekTransition.setChecked(PrefHelper.getConfigPeekTransition(getActivity()));
        swUnread.setChecked(PrefHelper.getConfigUnread(getActivity()));

        tWeatherLast.setText(PrefHelper.getConfigWeatherLast(getActivity()));
        tWeatherLocation.setText(PrefHelper.getConfigWeatherLocation(getActivity()));

        // Finds the stored value in the spinner's string array by case-insensitive comparison and
        // selects the first match. If nothing matches, no setSelection call is made and the
        // spinner keeps its default position 0.
        String[] statusArray = getResources().getStringArray(R.array.dial_position);
        for (int i = 0; i < statusArray.length; i++) {
            if (statusArray[i].equalsIgnoreCase(PrefHelper.getConfigStatusPos(getActivity()))) {
                spStatusPos.setSelection(i);
                break;
            }
        }

        // The Google position uses the same dial_position array as the status bar position, so
        // both spinners share one set of choices.
        String[] googleArray = getResources().getStringArray(R.array.dial_position);
        for (int i = 0; i < googleArray.length; i++) {
            if (googleArray[i].equalsIgnoreCase(PrefHelper.getConfigGooglePos(getActivity()))) {
                spGooglePos.setSelection(i);
                break;
            }
        }

        String[] wiarray = getResources().getStringArray(R.array.weather_interval);
        for (int i = 0; i < wiarray.length; i++) {
            if (wiarray[i].equalsIgnoreCase(PrefHelper.getConfigWeatherInterval(getActivity()))) {
                spWeatherInterval.setSelection(i);
                break;
            }
        }

        String[] wmarray = getResources().getStringArray(R.array.weather_metric);
        for (int i = 0; i < wmarray.length; i++) {
            if (wmarray[i].equalsIgnoreCase(PrefHelper.getConfigWeatherMetric(getActivity()))) {
                spWeatherMetric.setSelection(i);
                break;
            }
        }

        String[] wgarray = getResources().getStringArray(R.array.weather_gps);
        for (int i = 0; i < wgarray.length; i++) {
            if (wgarray[i].equalsIgnoreCase(PrefHelper.getConfigWeatherGPS(getActivity()))) {
                spWeatherGPS.setSelection(i);
                break;
            }
        }

        String[] ambientarray = getResources().getStringArray(R.array.ambient_mode);
        for (int i = 0; i < ambientarray.length; i++) {
            if (ambientarray[i].equalsIgnoreCase(PrefHelper.getConfigAmbientMode(getActivity()))) {
                spAmbientMode.setSelection(i);
                break;
            }
        }

        String[] atarray = getResources().getStringArray(R.array.awake_time);
        for (int i = 0; i < atarray.length; i++) {
            if (atarray[i].equalsIgnoreCase(PrefHelper.getConfigAwakeTime(getActivity()))) {
                spAwakeTime.setSelection(i);
                break;
            }
        }

        // Listeners are attached only after the restoring setSelection calls. The spinner still
        // delivers the restored selection through onItemSelected once, which the counter then
        // skips.
        spStatusPos.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Example: the saved value is "Middle", so setSelection(1) runs above. The first
                // callback raises ckStatus to 1 and is ignored. When the user then picks position
                // 2, ckStatus becomes 2 and "Bottom" is saved and sent.
                ckStatus++;
                if (ckStatus > 1) {
                    // Positions map to fixed words: 0 is Top, 1 is Middle, and any other position
                    // is Bottom. The restore loop finds these values again only if the
                    // dial_position entries equal these words, ignoring case.
                    if (position == 0) {
                        PrefHelper.setConfigStatusPos(getActivity(), "Top");
                    } else if (position == 1) {
                        PrefHelper.setConfigStatusPos(getActivity(), "Middle");
                    } else {
                        PrefHelper.setConfigStatusPos(getActivity(), "Bottom");
                    }

                    ((AnalogCompanionActivity)getActivity()).sendtoWatchMap();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        spGooglePos.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                ckGoogle++;
                if (ckGoogle > 1) {
                    // Uses the same position-to-word mapping as the status position spinner: 0 is
                    // Top, 1 is Middle, and anything else is Bottom.
                    if (position == 0) {
                        PrefHelper.setConfigGooglePos(getActivity(), "Top");
                    } else if (position == 1) {
                        PrefHelper.setConfigGooglePos(getActivity(), "Middle");
                    } else {
                        PrefHelper.setConfigGooglePos(getActivity(), "Bottom");
                    }

                    ((AnalogCompanionActivity)getActivity()).sendtoWatchMap();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        spWeatherInterval.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                ckWInterval++;
                if (ckWInterval > 1) {
                    // Stores the array entry itself, so the saved string always matches an entry
                    // when the restore loop reads it back, whatever text the array holds.
                    String[] wiarray = getResources().getStringArray(R.array.weather_interval);
                    PrefHelper.setConfigWeatherInterval(getActivity(), wiarray[position]);

                    ((AnalogCompanionActivity) getActivity()).sendtoWatchMap();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        spWeatherMetric.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                ckWMetric++;
                if (ckWMetric > 1) {
                    // Only position 0 gives Fahrenheit; every other position is saved as Celsius.
                    PrefHelper.setConfigWeatherMetric(getActivity(), position == 0 ? "Fahrenheit" : "Celsius");

                    ((AnalogCompanionActivity) getActivity()).sendtoWatchMap();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        spWeatherGPS.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                ckWGps++;
                if (ckWGps > 1) {
                    // Position 0 is saved as Network and every other position as GPS. Restore
                    // therefore depends on the weather_gps entries matching these two words,
                    // ignoring case.
                    PrefHelper.setConfigWeatherGPS(getActivity(), position == 0 ? "Network" : "GPS");

                    ((AnalogCompanionActivity) getActivity()).sendtoWatchMap();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        spAmbientMode.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                ckAmbient++;
                if (ckAmbient > 1) {
                    // Three fixed modes: 0 is Energy Saver, 1 is Monochrome, and any position from
                    // 2 upward is Color.
                    if (position == 0) {
                        PrefHelper.setConfigAmbientMode(getActivity(), "Energy Saver");
                    } else if (position == 1) {
                        PrefHelper.setConfigAmbientMode(getActivity(), "Monochrome");
                    } else {
                        PrefHelper.setConfigAmbientMode(getActivity(), "Color");
                    }
                    ((AnalogCompanionActivity) getActivity()).sendtoWatchMap();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        spAwakeTime.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                ckAwakeTime++;
                if (ckAwakeTime > 1) {
                    // Like the weather interval, this saves the entry at the chosen position,
                    // which keeps save and restore symmetric for any awake_time contents.
                    String[] atarray = getResources().getStringArray(R.array.awake_time);
                    PrefHelper.setConfigAwakeTime(getActivity(), atarray[position]);

                    ((AnalogCompanionActivity) getActivity()).sendtoWatchMap();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    // Only changes made by the user (pressed switch) are saved and sent to the watch
    CompoundButton.OnCheckedChangeListener mCheckChangedListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Dispatches on the view id. A switch whose id is not listed falls through the switch
            // statement and is ignored, even if this listener is attached to it.
            switch (buttonView.getId()) {

                case R.id.sw_system_peek_cards_translucent:
                    // isPressed() is true only while the user is touching the switch, so
                    // programmatic setChecked calls from onActivityCreated are filtered out here.
                    if (buttonView.isPressed()) {
                        PrefHelper.setConfigPeekTrans(getActivity(), isChecked);
                        ((AnalogCompanionActivity) getActivity()).sendtoWatchMap();
                    }
                    break;

                case R.id.sw_system_peek_cards_short:
                    if (buttonView.isPressed()) {
                        // The same pattern repeats for each switch: save the new boolean through
                        // PrefHelper first, then push the full settings map to the watch.
                        PrefHelper.setConfigPeekMode(getActivity(), isChecked);
                        ((AnalogCompanionActivity) getActivity()).sendtoWatchMap();
                    }
                    break;

                case R.id.sw_system_peek_cards_on_ambient:
                    if (buttonView.isPressed()) {
                        PrefHelper.setConfigPeekAmbient(getActivity(), isChecked);
                        ((AnalogCompanionActivity) getActivity()).sendtoWatchMap();
                    }
                    break;

                case R.id.sw_system_peek_cards_always_background:
                    if (buttonView.isPressed()) {
                        PrefHelper.setConfigPeekBack(getActivity(), isChecked);
                        ((AnalogCompanionActivity) getActivity()).sendtoWatchMap();
                    }
                    break;

                case R.id.sw_system_peek_cards_transition:
                    if (buttonView.isPressed()) {
                        PrefHelper.setConfigPeekTransition(getActivity(), isChecked);
                        ((AnalogCompanionActivity) getActivity()).sendtoWatchMap();
                    }
                    break;

                case R.id.sw_system_status_bar_show_unread:
                    if (buttonView.isPressed()) {
                        // This is the only switch whose id refers to the status bar rather than
                        // peek cards; it is handled the same way as the others.
                        PrefHelper.setConfigUnread(getActivity(), isChecked);
                        ((AnalogCompanionActivity) getActivity()).sendtoWatchMap();
                    }
                    break;
            }
        }
    };
}
