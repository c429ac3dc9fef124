/*
 * Builds the watch face settings screen and keeps its controls, the stored settings and the watch
 * in step. onCreateView inflates the layout, finds every preview image, color swatch, spinner and
 * switch, and attaches the swatch click and switch listeners. onActivityCreated then loads each
 * control from the PrefHelper getters, and only after that attaches the spinner listeners and the
 * defaults checkbox listener. A user change goes through a PrefHelper setter and then
 * sendtoWatchMap on the host activity, which every handler casts to AnalogCompanionActivity.
 * Swatches open colorDialog, keyed by a string naming the element, while the preset and theme
 * spinners rewrite all 17 element colors at once and then rebuild the preview with
 * PreviewHelper.setupPref and repaint the swatches with updateColors.
 */
package com.zaltarex.watch.navi;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.SwitchCompat;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.larswerkman.holocolorpicker.ColorPicker;
import com.larswerkman.holocolorpicker.SaturationBar;
import com.larswerkman.holocolorpicker.ValueBar;
import com.zaltarex.watch.common.PrefHelper;
import com.zaltarex.watch.navi.ui.RoundedImageView;

/**
 * Settings {@link Fragment} for the analog watch face: toggles, spinners and
 * color pickers whose values are stored in preferences and sent to the watch.
 */
public class ClockSettingsFrag extends Fragment implements View.OnClickListener {

    /**
     * Log tag used by every Log call in this class.
     */
    private final String TAG="ClockSettingsFrag";

    /**
     * Empty public constructor, as Android recreates fragments through the no-argument
     * constructor; the state comes from the lifecycle methods below, not from constructor
     * arguments.
     */
    public ClockSettingsFrag() {
    }

    /**
     * Only logs and defers to the superclass; no view exists yet, so every lookup is done in
     * onCreateView.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.i(TAG, "onCreate");
        super.onCreate(savedInstanceState);
    }

    /**
     * Preview layers of the watch face, assigned in onCreateView from the inflated layout. Because
     * they are static they belong to the class rather than to one fragment, and each onCreateView
     * call replaces them with the views of the newest layout.
     */
    static ImageView dial;
    static ImageView second_hand;
    static ImageView hour_hand;
    static ImageView hour_shadow;
    static ImageView hour_glow;
    static ImageView minute_hand;
    static ImageView minute_shadow;
    static ImageView minute_glow;
    static ImageView dial_ticks;
    static ImageView dial_center;
    static ImageView dial_center2;
    static ImageView logo;
    static ImageView date_text;
    static ImageView date_back;
    static ImageView date_back2;
    static ImageView digital_text;
    static ImageView digital_back;
    static ImageView digital_back2;
    static ImageView force_text;

    /**
     * Weather preview layers, assigned with the other preview layers in onCreateView.
     */
    static ImageView weather;
    static ImageView weather_text;
    static ImageView weather_back;
    static ImageView weather_back2;

    /**
     * Battery preview layers for the watch and the phone, assigned in onCreateView.
     */
    static ImageView battery_gauge;
    static ImageView battery_text;
    static ImageView battery_hand;
    static ImageView battery_back;
    static ImageView battery_back2;
    static ImageView battery_phone_gauge;
    static ImageView battery_phone_hand;

    /**
     * The 17 color swatches, one per element color. Each is a click target routed through onClick
     * to colorDialog and shows its stored color through setIconColor in updateColors. These 17
     * match the 17 color setters that updatePresetColor and updateTheme write.
     */
    public RoundedImageView ibDateColor;
    public RoundedImageView ibDigitalColor;
    public RoundedImageView ibLogoColor;
    public RoundedImageView ibForceColor;
    public RoundedImageView ibBatteryColor;
    public RoundedImageView ibWeatherColor;
    public RoundedImageView ibDateBackColor;
    public RoundedImageView ibDigitalBackColor;
    public RoundedImageView ibBatteryBackColor;
    public RoundedImageView ibWeatherBackColor;
    public RoundedImageView ibSecondColor;
    public RoundedImageView ibTickColor;
    public RoundedImageView ibHourGlowColor;
    public RoundedImageView ibMinuteGlowColor;
    public RoundedImageView ibDialCenter2Color;
    public RoundedImageView ibBatteryHandColor;
    public RoundedImageView ibBatteryPhoneHandColor;

    /**
     * Spinners whose positions map to stored values in the listeners set in onActivityCreated;
     * each listener holds its own position-to-value rule.
     */
    public Spinner spDialDayNight;
    public Spinner spColorOptions;
    public Spinner spBatteryOptions;
    public Spinner spForceFont;
    public Spinner spForceStyle;
    public Spinner spForceTicker;

    /**
     * Switches that all share mCheckChangedListener, which tells them apart by view id.
     */
    public SwitchCompat swSecondSweep;
    public SwitchCompat swDialDayNightAuto;
    public SwitchCompat swLogo;
    public SwitchCompat swForce;
    public SwitchCompat swWeather;
    public SwitchCompat swDigital;
    public SwitchCompat swDigitalTwelve;
    public SwitchCompat swMinGlow;
    public SwitchCompat swHourGlow;
    public SwitchCompat swDate;
    public SwitchCompat swBattery;
    public SwitchCompat swBatteryPhone;
    public SwitchCompat swBatteryGauge;
    public SwitchCompat swDialTicks;
    public SwitchCompat swColorTap;
    public SwitchCompat swBatteryTap;
    public SwitchCompat swForceService;
    /**
     * Checkbox for whether theme changes overwrite the element colors; it gets its own listener in
     * onActivityCreated instead of mCheckChangedListener.
     */
    public CheckBox chkDayNightDefaults;

    /**
     * Container for the ticker controls, shown only while the force service switch is on.
     */
    RelativeLayout rlForceTickerGroup;

    /**
     * Picker of the most recently opened color dialog. It is a field, not a local, because the Set
     * callback and the history and preset swatch listeners read it after colorDialog has returned;
     * each colorDialog call replaces it.
     */
    private ColorPicker picker;
    private SaturationBar saturationBar;
    private ValueBar valueBar;
    /**
     * View ids of the five history swatches in the color dialog; index i is painted from, and
     * loads, history slot i through PrefHelper.getConfigColor.
     */
    int[] colorButtons = {R.id.colorButton1, R.id.colorButton2, R.id.colorButton3, R.id.colorButton4, R.id.colorButton5};
    /**
     * Label showing the custom force text; tapping it opens the text input dialog. It stays null
     * until onCreateView finds it.
     */
    public TextView mForceText = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        Log.i(TAG, "onCreateView");

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_settings,container,false);

        if (view != null) {
            // Every lookup below casts to a concrete widget type, so an id bound to a different
            // widget type in the layout fails here with a ClassCastException.
            dial = (ImageView) view.findViewById(R.id.dial);
            date_back = (ImageView) view.findViewById(R.id.date_back);
            date_back2 = (ImageView) view.findViewById(R.id.date_back2);
            date_text = (ImageView) view.findViewById(R.id.date_text);
            dial_ticks = (ImageView) view.findViewById(R.id.dial_ticks);
            dial_center = (ImageView) view.findViewById(R.id.dial_center);
            dial_center2 = (ImageView) view.findViewById(R.id.dial_center2);
            logo = (ImageView) view.findViewById(R.id.logo);
            force_text = (ImageView) view.findViewById(R.id.force_text);

            weather = (ImageView) view.findViewById(R.id.weather);
            weather_back = (ImageView) view.findViewById(R.id.weather_back);
            weather_back2 = (ImageView) view.findViewById(R.id.weather_back2);
            weather_text = (ImageView) view.findViewById(R.id.weather_text);

            battery_back = (ImageView) view.findViewById(R.id.battery_back);
            battery_back2 = (ImageView) view.findViewById(R.id.battery_back2);
            battery_gauge = (ImageView) view.findViewById(R.id.battery_gauge);
            battery_text = (ImageView) view.findViewById(R.id.battery_text);
            battery_hand = (ImageView) view.findViewById(R.id.battery_hand);
            battery_phone_gauge = (ImageView) view.findViewById(R.id.battery_phone_gauge);
            battery_phone_hand = (ImageView) view.findViewById(R.id.battery_phone_hand);

            hour_hand = (ImageView) view.findViewById(R.id.hour_hand);
            hour_shadow = (ImageView) view.findViewById(R.id.hour_shadow);
            hour_glow = (ImageView) view.findViewById(R.id.hour_glow);
            minute_hand = (ImageView) view.findViewById(R.id.minute_hand);
            minute_shadow = (ImageView) view.findViewById(R.id.minute_shadow);
            minute_glow = (ImageView) view.findViewById(R.id.minute_glow);
            second_hand = (ImageView) view.findViewById(R.id.second_hand);
            digital_back = (ImageView) view.findViewById(R.id.digital_back);
            digital_back2 = (ImageView) view.findViewById(R.id.digital_back2);
            digital_text = (ImageView) view.findViewById(R.id.digital_text);

            // Swatch lookups. Each id here also needs a case in onClick, otherwise taps on that
            // swatch reach onClick and do nothing.
            ibDialCenter2Color = (RoundedImageView) view.findViewById(R.id.dial_center2_color);
            ibHourGlowColor = (RoundedImageView) view.findViewById(R.id.hour_glow_color);
            ibMinuteGlowColor = (RoundedImageView) view.findViewById(R.id.minute_glow_color);
            ibSecondColor = (RoundedImageView) view.findViewById(R.id.second_color);
            ibTickColor = (RoundedImageView) view.findViewById(R.id.dial_tick_color);
            ibDateColor = (RoundedImageView) view.findViewById(R.id.date_color);
            ibDateBackColor = (RoundedImageView) view.findViewById(R.id.date_back_color);
            ibBatteryColor = (RoundedImageView) view.findViewById(R.id.battery_color);
            ibBatteryBackColor = (RoundedImageView) view.findViewById(R.id.battery_back_color);
            ibBatteryHandColor = (RoundedImageView) view.findViewById(R.id.battery_hand_color);
            ibBatteryPhoneHandColor = (RoundedImageView) view.findViewById(R.id.battery_phone_hand_color);

            ibWeatherColor = (RoundedImageView) view.findViewById(R.id.weather_color);
            ibWeatherBackColor= (RoundedImageView) view.findViewById(R.id.weather_back_color);
            ibDigitalColor = (RoundedImageView) view.findViewById(R.id.digital_color);
            ibDigitalBackColor = (RoundedImageView) view.findViewById(R.id.digital_back_color);
            ibLogoColor = (RoundedImageView) view.findViewById(R.id.dial_logo_color);
            ibForceColor = (RoundedImageView) view.findViewById(R.id.force_color);

            // All swatches share this fragment as click listener; onClick sends each to
            // colorDialog with its own key string.
            ibHourGlowColor.setOnClickListener(this);
            ibMinuteGlowColor.setOnClickListener(this);
            ibSecondColor.setOnClickListener(this);
            ibTickColor.setOnClickListener(this);
            ibDateColor.setOnClickListener(this);
            ibDateBackColor.setOnClickListener(this);
            ibBatteryColor.setOnClickListener(this);
            ibBatteryHandColor.setOnClickListener(this);
            ibWeatherColor.setOnClickListener(this);
            ibDigitalColor.setOnClickListener(this);
            ibLogoColor.setOnClickListener(this);
            ibForceColor.setOnClickListener(this);
            ibDialCenter2Color.setOnClickListener(this);
            ibBatteryBackColor.setOnClickListener(this);
            ibBatteryPhoneHandColor.setOnClickListener(this);
            ibDigitalBackColor.setOnClickListener(this);

            ibWeatherBackColor.setOnClickListener(this);

            // Spinners are only found here; their listeners are attached in onActivityCreated
            // after their stored positions have been restored.
            spDialDayNight = (Spinner) view.findViewById(R.id.dial_daynight);
            spColorOptions = (Spinner) view.findViewById(R.id.analog_colors);
            spBatteryOptions = (Spinner) view.findViewById(R.id.battery_options);
            spForceFont = (Spinner) view.findViewById(R.id.force_font);
            spForceStyle = (Spinner) view.findViewById(R.id.force_style);
            spForceTicker = (Spinner) view.findViewById(R.id.force_ticker);

            // Switch lookups; the ids used here are the case labels in mCheckChangedListener.
            swSecondSweep = (SwitchCompat) view.findViewById(R.id.second_sweep);
            swDialDayNightAuto = (SwitchCompat) view.findViewById(R.id.dial_daynight_auto);
            swLogo = (SwitchCompat) view.findViewById(R.id.dial_logo_enable);
            swForce = (SwitchCompat) view.findViewById(R.id.force_enable);
            swWeather = (SwitchCompat) view.findViewById(R.id.weather_enable);
            swDigital = (SwitchCompat) view.findViewById(R.id.digital_enable);
            swDigitalTwelve = (SwitchCompat) view.findViewById(R.id.digital_twelve_enable);
            swMinGlow = (SwitchCompat) view.findViewById(R.id.minute_glow_enable);
            swHourGlow = (SwitchCompat) view.findViewById(R.id.hour_glow_enable);
            swDate = (SwitchCompat) view.findViewById(R.id.date_text_enable);
            swBattery = (SwitchCompat) view.findViewById(R.id.battery_enable);
            swBatteryPhone = (SwitchCompat) view.findViewById(R.id.battery_phone_enable);
            swBatteryGauge = (SwitchCompat) view.findViewById(R.id.battery_gauge_enable);
            swDialTicks = (SwitchCompat) view.findViewById(R.id.dial_ticks_enable);
            swColorTap = (SwitchCompat) view.findViewById(R.id.color_tap_enable);
            swBatteryTap = (SwitchCompat) view.findViewById(R.id.battery_tap_enable);
            // This switch is the one whose handler also shows or hides rlForceTickerGroup.
            swForceService = (SwitchCompat) view.findViewById(R.id.sw_force_service_enable);

            // Looked up here so both the restore in onActivityCreated and the force service
            // handler can change its visibility.
            rlForceTickerGroup = (RelativeLayout) view.findViewById(R.id.force_ticker_group);

            // The defaults checkbox is found here but is not in the mCheckChangedListener list
            // below.
            chkDayNightDefaults = (CheckBox) view.findViewById(R.id.dial_daynight_defaults);

            // These listeners are attached before onActivityCreated restores the checked states,
            // so those restores also reach mCheckChangedListener; its isPressed checks keep them
            // from writing prefs or sending.
            swSecondSweep.setOnCheckedChangeListener(mCheckChangedListener);
            swDialDayNightAuto.setOnCheckedChangeListener(mCheckChangedListener);
            swLogo.setOnCheckedChangeListener(mCheckChangedListener);
            swForce.setOnCheckedChangeListener(mCheckChangedListener);
            swWeather.setOnCheckedChangeListener(mCheckChangedListener);
            swDigital.setOnCheckedChangeListener(mCheckChangedListener);
            swDigitalTwelve.setOnCheckedChangeListener(mCheckChangedListener);
            swMinGlow.setOnCheckedChangeListener(mCheckChangedListener);
            swHourGlow.setOnCheckedChangeListener(mCheckChangedListener);
            swDate.setOnCheckedChangeListener(mCheckChangedListener);
            swBattery.setOnCheckedChangeListener(mCheckChangedListener);
            swBatteryPhone.setOnCheckedChangeListener(mCheckChangedListener);
            swBatteryGauge.setOnCheckedChangeListener(mCheckChangedListener);
            swDialTicks.setOnCheckedChangeListener(mCheckChangedListener);
            swColorTap.setOnCheckedChangeListener(mCheckChangedListener);
            swBatteryTap.setOnCheckedChangeListener(mCheckChangedListener);
            swForceService.setOnCheckedChangeListener(mCheckChangedListener);

            // Found last in this block; the click listener attached just below uses it.
            mForceText = (TextView) view.findViewById(R.id.force_textview);

        }

        // Tapping the force text label opens a one-line text dialog prefilled with what the label
        // shows.
        mForceText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Read when the label is tapped, so the dialog starts from the label's text, which
                // onActivityCreated set from the stored force text or the last confirmed input
                // replaced.
                final String currentText = mForceText.getText().toString();

                // inputType limits the keyboard to plain short text. The input callback runs only
                // when the user confirms, so cancelling leaves the stored text and the label
                // unchanged.
                MaterialDialog dialog = new MaterialDialog.Builder(getActivity())
                        .title("Set Custom Text")
                        .inputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_SHORT_MESSAGE)
                        .input("Enter Text", currentText, new MaterialDialog.InputCallback() {
                            @Override
                            public void onInput(MaterialDialog dialog, CharSequence input) {
                                // Stores the text, sends the settings to the watch and then
                                // updates the label, so after each confirm the label and the
                                // stored value agree.
                                PrefHelper.setConfigForceText(getActivity(), input.toString());
                                ((AnalogCompanionActivity) getActivity()).sendtoWatchMap();
                                mForceText.setText(input);
                            }
                        }).build();
                dialog.show();
            }
        });

        // The fragment manager attaches this view; onActivityCreated runs next and fills the
        // controls from prefs.
        return view;
    }

    /**
     * Counters the spinner listeners use to ignore the selection callback that Spinner fires after
     * onActivityCreated restores the stored positions. Each spinner has its own counter, so each
     * skips only its own first callback.
     */
    int checkFont = 0;
    int checkStyle = 0;
    int checkBattery = 0;
    int checkDayNight = 0;
    int checkTicker = 0;
    int checkDefaults = 0;
    int checkColor = 0;

    /**
     * Single listener for every switch that switches on the id of the button that changed; a
     * switch whose id has no case is ignored.
     */
    CompoundButton.OnCheckedChangeListener mCheckChangedListener =
            new CompoundButton.OnCheckedChangeListener() {
                // isChecked is the new state. Each case does the same two steps, and only for user
                // taps: write the flag with its PrefHelper setter, then send the settings to the
                // watch.
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    switch(buttonView.getId()) {
                        case R.id.dial_logo_enable:
                            // isPressed is true only while the user is touching the switch. The
                            // setChecked calls in onActivityCreated also reach this listener, but
                            // with isPressed false, so restoring the stored state neither rewrites
                            // it nor sends it back to the watch.
                            if (buttonView.isPressed()) {
                                PrefHelper.setConfigLogo(getActivity(), isChecked);
                                ((AnalogCompanionActivity) getActivity()).sendtoWatchMap();
                            }
                            break;
                        case R.id.date_text_enable:
                            if (buttonView.isPressed()) {
                                PrefHelper.setConfigDate(getActivity(), isChecked);
                                ((AnalogCompanionActivity) getActivity()).sendtoWatchMap();
                            }
                            break;
                        case R.id.digital_enable:
                            if (buttonView.isPressed()) {
                                PrefHelper.setConfigDigital(getActivity(), isChecked);
                                ((AnalogCompanionActivity) getActivity()).sendtoWatchMap();
                            }
                            break;
                        case R.id.digital_twelve_enable:
                            if (buttonView.isPressed()) {
                                PrefHelper.setConfigDigitalTwelve(getActivity(), isChecked);
                                ((AnalogCompanionActivity) getActivity()).sendtoWatchMap();
                            }
                            break;
                        case R.id.force_enable:
                            if (buttonView.isPressed()) {
                                PrefHelper.setConfigForce(getActivity(), isChecked);
                                ((AnalogCompanionActivity) getActivity()).sendtoWatchMap();
                            }
                            break;
                        case R.id.sw_force_service_enable:
                            if (buttonView.isPressed()) {
                                // Besides storing and sending, the force service switch shows or
                                // hides the ticker group to match and asks the activity to refresh
                                // the force text.
                                PrefHelper.setConfigForceService(getActivity(), isChecked);
                                ((AnalogCompanionActivity) getActivity()).sendtoWatchMap();
                                // Same visibility rule that onActivityCreated applies on load:
                                // VISIBLE when on, GONE when off so the hidden group takes no
                                // space in the layout.
                                rlForceTickerGroup.setVisibility((isChecked) ? View.VISIBLE : View.GONE);
                                // Called through the static aca field of AnalogCompanionActivity
                                // rather than through getActivity().
                                AnalogCompanionActivity.aca.callForceTextRefresh();
                            }
                            break;
                        case R.id.weather_enable:
                            if (buttonView.isPressed()) {
                                PrefHelper.setConfigWeather(getActivity(), isChecked);
                                ((AnalogCompanionActivity) getActivity()).sendtoWatchMap();
                            }
                            break;
                        case R.id.hour_glow_enable:
                            if (buttonView.isPressed()) {
                                PrefHelper.setConfigHourGlow(getActivity(), isChecked);
                                ((AnalogCompanionActivity) getActivity()).sendtoWatchMap();
                            }
                            break;
                        case R.id.minute_glow_enable:
                            if (buttonView.isPressed()) {
                                PrefHelper.setConfigMinGlow(getActivity(), isChecked);
                                ((AnalogCompanionActivity) getActivity()).sendtoWatchMap();
                            }
                            break;
                        case R.id.second_sweep:
                            if (buttonView.isPressed()) {
                                PrefHelper.setConfigSweep(getActivity(), isChecked);
                                ((AnalogCompanionActivity) getActivity()).sendtoWatchMap();
                            }
                            break;
                        case R.id.battery_enable:
                            if (buttonView.isPressed()) {
                                PrefHelper.setConfigBattery(getActivity(), isChecked);
                                ((AnalogCompanionActivity) getActivity()).sendtoWatchMap();
                            }
                            break;
                        case R.id.battery_phone_enable:
                            if (buttonView.isPressed()) {
                                PrefHelper.setConfigBatteryPhone(getActivity(), isChecked);
                                ((AnalogCompanionActivity) getActivity()).sendtoWatchMap();
                            }
                            break;
                        case R.id.dial_ticks_enable:
                            if (buttonView.isPressed()) {
                                PrefHelper.setConfigDialTicks(getActivity(), isChecked);
                                ((AnalogCompanionActivity) getActivity()).sendtoWatchMap();
                            }
                            break;
                        // The auto day/night flag is only stored and sent here; this class never
                        // moves the day/night spinner because of it.
                        case R.id.dial_daynight_auto:
                            if (buttonView.isPressed()) {
                                PrefHelper.setConfigDayNightAuto(getActivity(), isChecked);
                                ((AnalogCompanionActivity) getActivity()).sendtoWatchMap();
                            }
                            break;
                        case R.id.dial_daynight_defaults:
                            if (buttonView.isPressed()) {
                                PrefHelper.setConfigDayNightDefaults(getActivity(), isChecked);
                                ((AnalogCompanionActivity) getActivity()).sendtoWatchMap();
                            }
                            break;
                        case R.id.battery_gauge_enable:
                            if (buttonView.isPressed()) {
                                PrefHelper.setConfigBatteryGauge(getActivity(), isChecked);
                                ((AnalogCompanionActivity) getActivity()).sendtoWatchMap();
                            }
                            break;
                        case R.id.battery_tap_enable:
                            if (buttonView.isPressed()) {
                                PrefHelper.setConfigBatteryTap(getActivity(), isChecked);
                                ((AnalogCompanionActivity) getActivity()).sendtoWatchMap();
                            }
                            break;
                        case R.id.color_tap_enable:
                            if (buttonView.isPressed()) {
                                PrefHelper.setConfigColorTap(getActivity(), isChecked);
                                ((AnalogCompanionActivity) getActivity()).sendtoWatchMap();
                            }
                            break;
                    }
                }
            };

    /**
     * Runs after onCreateView, so every view field is set. It restores the state of the controls
     * first and attaches the spinner and checkbox listeners last; each listener's notes explain
     * why that order matters.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        Log.i(TAG, "onActivityCreated");

        super.onActivityCreated(savedInstanceState);

        // Each switch takes its stored flag. These calls fire mCheckChangedListener, which ignores
        // them because the switch is not pressed.
        swLogo.setChecked(PrefHelper.getConfigLogo(getActivity()));
        swForce.setChecked(PrefHelper.getConfigForce(getActivity()));
        swSecondSweep.setChecked(PrefHelper.getConfigSweep(getActivity()));
        swDialDayNightAuto.setChecked(PrefHelper.getConfigDayNightAuto(getActivity()));

        swDate.setChecked(PrefHelper.getConfigDate(getActivity()));
        swWeather.setChecked(PrefHelper.getConfigWeather(getActivity()));
        swDigital.setChecked(PrefHelper.getConfigDigital(getActivity()));
        swDigitalTwelve.setChecked(PrefHelper.getConfigDigitalTwelve(getActivity()));
        swMinGlow.setChecked(PrefHelper.getConfigMinGlow(getActivity()));
        swHourGlow.setChecked(PrefHelper.getConfigHourGlow(getActivity()));
        swBattery.setChecked(PrefHelper.getConfigBattery(getActivity()));
        swBatteryGauge.setChecked(PrefHelper.getConfigBatteryGauge(getActivity()));
        swBatteryPhone.setChecked(PrefHelper.getConfigBatteryPhone(getActivity()));
        swDialTicks.setChecked(PrefHelper.getConfigDialTicks(getActivity()));
        swColorTap.setChecked(PrefHelper.getConfigColorTap(getActivity()));
        swBatteryTap.setChecked(PrefHelper.getConfigBatteryTap(getActivity()));
        // Set before the checkbox has any listener, so this restore triggers no write.
        chkDayNightDefaults.setChecked(PrefHelper.getConfigDayNightDefaults(getActivity()));


        swForceService.setChecked(PrefHelper.getConfigForceService(getActivity()));
        // Reads the same flag as the switch above, so the ticker group starts in the state the
        // switch shows.
        rlForceTickerGroup.setVisibility((PrefHelper.getConfigForceService(getActivity())) ? View.VISIBLE : View.GONE);

        // The label starts with the stored force text; the text dialog later reads it back from
        // the label as its prefill.
        mForceText.setText(PrefHelper.getConfigForceText(getActivity()));

        // Paints all 17 swatches from the stored colors; updateColors throws if a stored color
        // string cannot be parsed.
        updateColors();

        // Stored true selects position 0 and false position 1, the inverse of the listener's pos
        // == 0 rule, so the value round-trips. For example, stored false selects position 1, and
        // choosing position 1 again stores false.
        spForceFont.setSelection((PrefHelper.getConfigForceFont(getActivity())) ? 0 : 1);
        spForceStyle.setSelection((PrefHelper.getConfigForceStyle(getActivity())) ? 0 : 1);
        // The ticker listener stores true for every position other than 0.
        spForceTicker.setSelection((PrefHelper.getConfigForceTicker(getActivity())) ? 1 : 0);

        // Finds the stored preset name in the spinner's string array, ignoring case, and selects
        // that position. The listener writes a fixed name for each position, so the round trip
        // holds only while the array entries and that name table agree. If nothing matches, the
        // spinner keeps its default position.
        String[] colors = getResources().getStringArray(R.array.color_options);
        for (int x=0; x < colors.length; x++) {
            if (colors[x].equalsIgnoreCase(PrefHelper.getConfigPresetColor(getActivity()))) {
                spColorOptions.setSelection(x);
                break;
            }
        }

        // Same lookup for day or night. The listener stores "Day" for position 0 and "Night" for
        // any other, so this finds a match only if the array holds those words, apart from case.
        String[] daynight = getResources().getStringArray(R.array.dial_daynight);
        for (int x=0; x < daynight.length; x++) {
            if (daynight[x].equalsIgnoreCase(PrefHelper.getConfigDayNight(getActivity()))) {
                spDialDayNight.setSelection(x);
                break;
            }
        }

        // Same lookup for the battery option; the listener stores "Watch" for position 0 and
        // "Phone" for the rest.
        String[] battery = getResources().getStringArray(R.array.battery_options);
        for (int x=0; x < battery.length; x++) {
            if (battery[x].equalsIgnoreCase(PrefHelper.getConfigDigitalBatteryOption(getActivity()))) {
                spBatteryOptions.setSelection(x);
                break;
            }
        }

        // Attached only now, after the restore above, and without an isPressed check, so every
        // later change, by touch or by code, stores the flag. It does not send to the watch; in
        // this class the flag is read only by updateTheme.
        chkDayNightDefaults.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                PrefHelper.setConfigDayNightDefaults(getActivity(), isChecked);
            }
        });

        spForceFont.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                // An item was selected. You can retrieve the selected item using
                // parent.getItemAtPosition(pos)
                Log.d(TAG, "onItemSelected " + Integer.toString(pos));
                // Spinner reports its initial selection through this listener once it has been
                // laid out, even though the listener is attached after the setSelection calls
                // above. That first call is only the restore and must not be stored. The counter
                // lets calls through only from the second one on.
                checkFont++;
                if (checkFont > 1) {
                    Log.d(TAG, "check > 1");

                    // Position 0 stores true and any other position false, matching the restore
                    // above. updateTheme then gets the same boolean as isLight, so with theme
                    // defaults on, position 0 brings in the light color set.
                    PrefHelper.setConfigForceFont(getActivity(), pos == 0);
                    updateTheme(pos == 0);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Same pattern as the font spinner, with its own counter so the two skip their first calls
        // independently.
        spForceStyle.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                // An item was selected. You can retrieve the selected item using
                // parent.getItemAtPosition(pos)
                Log.d(TAG, "onItemSelected " + Integer.toString(pos));
                // One counter per spinner: a shared one would let the second spinner's restoring
                // call through as if the user had chosen it.
                checkStyle++;
                if (checkStyle > 1) {
                    Log.d(TAG, "check > 1");

                    // Position 0 stores true; updateTheme follows with the same value, so with
                    // defaults on the element colors switch to the light or the dark set.
                    PrefHelper.setConfigForceStyle(getActivity(), pos == 0);
                    updateTheme(pos == 0);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        spBatteryOptions.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                // An item was selected. You can retrieve the selected item using
                // parent.getItemAtPosition(pos)
                Log.d(TAG, "onItemSelected " + Integer.toString(pos));
                checkBattery++;
                if (checkBattery > 1) {
                    Log.d(TAG, "check > 1");

                    // The item's label is not read; the stored word depends only on position: 0
                    // gives "Watch", every other position gives "Phone", which the restore loop in
                    // onActivityCreated compares with the array.
                    PrefHelper.setConfigDigitalBatteryOption(getActivity(), (pos == 0) ? "Watch" : "Phone");
                    // Position 0 applies the light set and any other the dark set when theme
                    // defaults are on; with them off, updateTheme only sends and refreshes the
                    // preview.
                    if (pos == 0) updateTheme(true);
                    else updateTheme(false);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // The day/night choice is stored as a word, not a position, and that word is what the
        // restore loop compares against the array.
        spDialDayNight.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                // An item was selected. You can retrieve the selected item using
                // parent.getItemAtPosition(pos)
                Log.d(TAG, "onItemSelected " + Integer.toString(pos));
                checkDayNight++;
                if (checkDayNight > 1) {
                    Log.d(TAG, "check > 1");

                    // For example, choosing position 1 stores "Night" and calls
                    // updateTheme(false); with defaults on this writes the dark colors, sends them
                    // and redraws the preview.
                    PrefHelper.setConfigDayNight(getActivity(), (pos == 0) ? "Day" : "Night");
                    if (pos == 0) updateTheme(true);
                    else updateTheme(false);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // The preset spinner both rewrites all 17 colors and stores the preset name.
        spColorOptions.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                // An item was selected. You can retrieve the selected item using
                // parent.getItemAtPosition(pos)
                Log.d(TAG, "onItemSelected " + Integer.toString(pos));
                // Like each spinner's counter, this one skips only the preset spinner's first
                // callback.
                checkColor++;
                if (checkColor > 1) {
                    Log.d(TAG, "check > 1");

                    // The colors are written and sent to the watch first; the preset name is
                    // stored only after that send.
                    updatePresetColor(pos);
                    // Position-to-name table in the same order as the cases of updatePresetColor;
                    // a position past 7 stores no name. For example, position 6 stores "OG Light"
                    // after updatePresetColor(6) has written its colors.
                    switch (pos) {
                        case (0):
                            PrefHelper.setConfigPresetColor(getActivity(), "Red");
                            break;
                        case (1):
                            PrefHelper.setConfigPresetColor(getActivity(), "Blue");
                            break;
                        case (2):
                            PrefHelper.setConfigPresetColor(getActivity(), "Green");
                            break;
                        case (3):
                            PrefHelper.setConfigPresetColor(getActivity(), "White");
                            break;
                        case (4):
                            PrefHelper.setConfigPresetColor(getActivity(), "Orange");
                            break;
                        case (5):
                            PrefHelper.setConfigPresetColor(getActivity(), "Pink");
                            break;
                        case (6):
                            PrefHelper.setConfigPresetColor(getActivity(), "OG Light");
                            break;
                        case (7):
                            PrefHelper.setConfigPresetColor(getActivity(), "OG Dark");
                            break;
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Ticker spinner: stores a flag and, like the other spinners, calls updateTheme
        // afterwards.
        spForceTicker.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                // An item was selected. You can retrieve the selected item using
                // parent.getItemAtPosition(pos)
                Log.d(TAG, "onItemSelected " + Integer.toString(pos));
                checkTicker++;
                if (checkTicker > 1) {
                    Log.d(TAG, "check > 1");

                    // Position 0 stores false and any other true, the inverse of the font and
                    // style spinners, and the restore above maps it back the same way. updateTheme
                    // still gets pos == 0, so position 0 counts as light.
                    PrefHelper.setConfigForceTicker(getActivity(), (pos != 0));
                    updateTheme((pos == 0));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });


    }

    /**
     * Repaints every swatch from the stored color strings. Color.parseColor accepts "#rrggbb",
     * "#aarrggbb" and a few color names and throws IllegalArgumentException for anything else, so
     * one bad stored string stops the method before the swatches after it are painted.
     */
    private void updateColors() {
        ibMinuteGlowColor.setIconColor(Color.parseColor(PrefHelper.getConfigMinuteGlowColor(getActivity())));
        ibHourGlowColor.setIconColor(Color.parseColor(PrefHelper.getConfigHourGlowColor(getActivity())));
        ibSecondColor.setIconColor(Color.parseColor(PrefHelper.getConfigSecondColor(getActivity())));
        ibTickColor.setIconColor(Color.parseColor(PrefHelper.getConfigTickColor(getActivity())));
        ibDateColor.setIconColor(Color.parseColor(PrefHelper.getConfigDateColor(getActivity())));
        ibDateBackColor.setIconColor(Color.parseColor(PrefHelper.getConfigDateBackColor(getActivity())));
        ibBatteryColor.setIconColor(Color.parseColor(PrefHelper.getConfigBatteryColor(getActivity())));
        ibBatteryHandColor.setIconColor(Color.parseColor(PrefHelper.getConfigBatteryHandColor(getActivity())));
        ibWeatherColor.setIconColor(Color.parseColor(PrefHelper.getConfigWeatherColor(getActivity())));
        ibDigitalColor.setIconColor(Color.parseColor(PrefHelper.getConfigDigitalColor(getActivity())));
        ibLogoColor.setIconColor(Color.parseColor(PrefHelper.getConfigLogoColor(getActivity())));
        ibForceColor.setIconColor(Color.parseColor(PrefHelper.getConfigForceColor(getActivity())));
        ibDialCenter2Color.setIconColor(Color.parseColor(PrefHelper.getConfigDialCenter2Color(getActivity())));
        ibBatteryBackColor.setIconColor(Color.parseColor(PrefHelper.getConfigBatteryBackColor(getActivity())));
        ibBatteryPhoneHandColor.setIconColor(Color.parseColor(PrefHelper.getConfigBatteryPhoneHandColor(getActivity())));
        ibDigitalBackColor.setIconColor(Color.parseColor(PrefHelper.getConfigDigitalBackColor(getActivity())));
        ibWeatherBackColor.setIconColor(Color.parseColor(PrefHelper.getConfigWeatherBackColor(getActivity())));
    }

    /**
     * pos is the preset spinner position. Positions 0 to 7 each write all 17 element colors and
     * then send. Any other position writes nothing. Either way the preview and the swatches are
     * then rebuilt from prefs.
     */
    private void updatePresetColor(int pos) {
        Log.d(TAG, "updatePresetColor " + Integer.toString(pos));

        // Each case writes the same 17 colors and then sends once, so the watch gets the whole
        // preset in one update. The order of setters differs between cases but has no effect,
        // since nothing here reads them before the send.
        switch(pos) {
            case(0):
                PrefHelper.setConfigDialCenter2Color(getActivity(), "#fff5f5f5");
                PrefHelper.setConfigMinuteGlowColor(getActivity(), "#fff40021");
                PrefHelper.setConfigHourGlowColor(getActivity(), "#ffff9357");
                PrefHelper.setConfigLogoColor(getActivity(), "#fff40021");
                PrefHelper.setConfigSecondColor(getActivity(), "#fff5f5f5");
                PrefHelper.setConfigTickColor(getActivity(), "#fff40021");
                PrefHelper.setConfigDateColor(getActivity(), "#fff40021");
                PrefHelper.setConfigDateBackColor(getActivity(), "#fff40021");
                PrefHelper.setConfigDigitalColor(getActivity(), "#ffff9357");
                PrefHelper.setConfigDigitalBackColor(getActivity(), "#fff40021");
                PrefHelper.setConfigBatteryColor(getActivity(), "#fff40021");
                PrefHelper.setConfigBatteryBackColor(getActivity(), "#fff40021");
                PrefHelper.setConfigBatteryHandColor(getActivity(), "#fff5f5f5");
                PrefHelper.setConfigBatteryPhoneHandColor(getActivity(), "#fff5f5f5");
                PrefHelper.setConfigWeatherColor(getActivity(), "#fff40021");
                PrefHelper.setConfigWeatherBackColor(getActivity(), "#fff40021");

                PrefHelper.setConfigForceColor(getActivity(), "#fff5f5f5");
                ((AnalogCompanionActivity) getActivity()).sendtoWatchMap();
                break;
            case(1):
                PrefHelper.setConfigDialCenter2Color(getActivity(), "#ff33ffff");
                PrefHelper.setConfigMinuteGlowColor(getActivity(), "#ff33a1ff");
                PrefHelper.setConfigHourGlowColor(getActivity(), "#ff33ffff");
                PrefHelper.setConfigLogoColor(getActivity(), "#ff33a1ff");
                PrefHelper.setConfigSecondColor(getActivity(), "#fff5f5f5");
                PrefHelper.setConfigTickColor(getActivity(), "#ff33a1ff");
                PrefHelper.setConfigDateColor(getActivity(), "#ff33a1ff");
                PrefHelper.setConfigDateBackColor(getActivity(), "#ff33a1ff");
                PrefHelper.setConfigDigitalColor(getActivity(), "#ff33ffff");
                PrefHelper.setConfigDigitalBackColor(getActivity(), "#ff33ffff");
                PrefHelper.setConfigBatteryColor(getActivity(), "#ff33a1ff");
                PrefHelper.setConfigBatteryBackColor(getActivity(), "#ff33a1ff");
                PrefHelper.setConfigBatteryHandColor(getActivity(), "#ff33ffff");
                PrefHelper.setConfigBatteryPhoneHandColor(getActivity(), "#ff33ffff");
                PrefHelper.setConfigWeatherColor(getActivity(), "#ff33a1ff");
                PrefHelper.setConfigWeatherBackColor(getActivity(), "#ff33a1ff");

                PrefHelper.setConfigForceColor(getActivity(), "#ff33ffff");
                ((AnalogCompanionActivity) getActivity()).sendtoWatchMap();
                break;
            case(2):
                PrefHelper.setConfigDialCenter2Color(getActivity(), "#ff9fff00");
                PrefHelper.setConfigMinuteGlowColor(getActivity(), "#ff9fff00");
                PrefHelper.setConfigHourGlowColor(getActivity(), "#ffff9357");
                PrefHelper.setConfigLogoColor(getActivity(), "#ff33a1ff");
                PrefHelper.setConfigSecondColor(getActivity(), "#ff9fff00");
                PrefHelper.setConfigTickColor(getActivity(), "#fff5f5f5");
                PrefHelper.setConfigDateColor(getActivity(), "#fff5f5f5");
                PrefHelper.setConfigDateBackColor(getActivity(), "#fff5f5f5");
                PrefHelper.setConfigDigitalColor(getActivity(), "#ff9fff00");
                PrefHelper.setConfigDigitalBackColor(getActivity(), "#ff9fff00");
                PrefHelper.setConfigBatteryColor(getActivity(), "#fff5f5f5");
                PrefHelper.setConfigBatteryBackColor(getActivity(), "#fff5f5f5");
                PrefHelper.setConfigBatteryHandColor(getActivity(), "#ff9fff00");
                PrefHelper.setConfigBatteryPhoneHandColor(getActivity(), "#ff9fff00");
                PrefHelper.setConfigWeatherColor(getActivity(), "#ffff9357");
                PrefHelper.setConfigWeatherBackColor(getActivity(), "#ffff9357");

                PrefHelper.setConfigForceColor(getActivity(), "#ff9fff00");
                ((AnalogCompanionActivity) getActivity()).sendtoWatchMap();
                break;
            // Same 17 setters as the other cases, in another order.
            case(3):
                PrefHelper.setConfigDialCenter2Color(getActivity(), "#fff4d5b6");
                PrefHelper.setConfigMinuteGlowColor(getActivity(), "#ffe6b64a");
                PrefHelper.setConfigHourGlowColor(getActivity(), "#ffff7200");
                PrefHelper.setConfigSecondColor(getActivity(), "#ffff7200");
                PrefHelper.setConfigTickColor(getActivity(), "#ffe44424");
                PrefHelper.setConfigDateColor(getActivity(), "#ffff8534");
                PrefHelper.setConfigDateBackColor(getActivity(), "#ffff8534");
                PrefHelper.setConfigBatteryColor(getActivity(), "#fffab444");
                PrefHelper.setConfigBatteryBackColor(getActivity(), "#fffab444");
                PrefHelper.setConfigBatteryHandColor(getActivity(), "#ffff7900");
                PrefHelper.setConfigBatteryPhoneHandColor(getActivity(), "#ffff7900");
                PrefHelper.setConfigLogoColor(getActivity(), "#ffe77c38");
                PrefHelper.setConfigForceColor(getActivity(), "#ffff6000");

                PrefHelper.setConfigDigitalColor(getActivity(), "#ffff8534");
                PrefHelper.setConfigDigitalBackColor(getActivity(), "#ffff8534");
                PrefHelper.setConfigWeatherColor(getActivity(), "#fffab444");
                PrefHelper.setConfigWeatherBackColor(getActivity(), "#ff692b00");

                ((AnalogCompanionActivity) getActivity()).sendtoWatchMap();
                break;
            case(4):
                PrefHelper.setConfigDialCenter2Color(getActivity(), "#fffbe8ff");
                PrefHelper.setConfigMinuteGlowColor(getActivity(), "#ffc67bff");
                PrefHelper.setConfigHourGlowColor(getActivity(), "#ff29c9cc");
                PrefHelper.setConfigSecondColor(getActivity(), "#fff7deff");
                PrefHelper.setConfigTickColor(getActivity(), "#ff4972c4");
                PrefHelper.setConfigDateColor(getActivity(), "#ff31f2f6");
                PrefHelper.setConfigDateBackColor(getActivity(), "#ff31f2f6");
                PrefHelper.setConfigBatteryColor(getActivity(), "#ffe98bff");
                PrefHelper.setConfigBatteryBackColor(getActivity(), "#ffe98bff");
                PrefHelper.setConfigBatteryHandColor(getActivity(), "#ffff00a1");
                PrefHelper.setConfigBatteryPhoneHandColor(getActivity(), "#ffff00a1");
                PrefHelper.setConfigLogoColor(getActivity(), "#ffdd40cb");
                PrefHelper.setConfigForceColor(getActivity(), "#ff496ebe");

                PrefHelper.setConfigDigitalColor(getActivity(), "#ff31f2f6");
                PrefHelper.setConfigDigitalBackColor(getActivity(), "#ff31f2f6");
                PrefHelper.setConfigWeatherColor(getActivity(), "#ffff0096");
                PrefHelper.setConfigWeatherBackColor(getActivity(), "#ff7a0048");

                ((AnalogCompanionActivity) getActivity()).sendtoWatchMap();
                break;
            case(5):
                PrefHelper.setConfigDialCenter2Color(getActivity(), "#ffffe2a3");
                PrefHelper.setConfigMinuteGlowColor(getActivity(), "#ffa4a4a4");
                PrefHelper.setConfigHourGlowColor(getActivity(), "#ffffffff");
                PrefHelper.setConfigLogoColor(getActivity(), "#ffa3a3a3");
                PrefHelper.setConfigSecondColor(getActivity(), "#ffef5c00");
                PrefHelper.setConfigTickColor(getActivity(), "#ffebebeb");
                PrefHelper.setConfigDateColor(getActivity(), "#ffffffff");
                PrefHelper.setConfigDateBackColor(getActivity(), "#ffffffff");
                PrefHelper.setConfigDigitalColor(getActivity(), "#ffc1c1c1");
                PrefHelper.setConfigDigitalBackColor(getActivity(), "#ffc1c1c1");
                PrefHelper.setConfigBatteryColor(getActivity(), "#ffffffff");
                PrefHelper.setConfigBatteryBackColor(getActivity(), "#ffffffff");
                PrefHelper.setConfigBatteryHandColor(getActivity(), "#ffffffff");
                PrefHelper.setConfigBatteryPhoneHandColor(getActivity(), "#ffffffff");
                PrefHelper.setConfigWeatherColor(getActivity(), "#ffffffff");
                PrefHelper.setConfigWeatherBackColor(getActivity(), "#ff9b9b9b");

                PrefHelper.setConfigForceColor(getActivity(), "#ffdfdfdf");
                ((AnalogCompanionActivity) getActivity()).sendtoWatchMap();
                break;
            // Writes exactly the 17 values that updateTheme writes for the light set, so this
            // preset and a light theme change with defaults on leave the same colors.
            case(6):
                PrefHelper.setConfigDialCenter2Color(getActivity(), "#ffffffff");
                PrefHelper.setConfigMinuteGlowColor(getActivity(), "#ff000000");
                PrefHelper.setConfigHourGlowColor(getActivity(), "#ff000000");
                PrefHelper.setConfigSecondColor(getActivity(), "#ff000000");
                PrefHelper.setConfigTickColor(getActivity(), "#ff000000");
                PrefHelper.setConfigDateColor(getActivity(), "#ff000000");
                PrefHelper.setConfigDateBackColor(getActivity(), "#ffffffff");
                PrefHelper.setConfigBatteryColor(getActivity(), "#ff000000");
                PrefHelper.setConfigBatteryBackColor(getActivity(), "#ffffffff");
                PrefHelper.setConfigBatteryHandColor(getActivity(), "#ffffffff");
                PrefHelper.setConfigBatteryPhoneHandColor(getActivity(), "#ffffffff");
                PrefHelper.setConfigLogoColor(getActivity(), "#ff858585");
                PrefHelper.setConfigForceColor(getActivity(), "#ffffffff");

                PrefHelper.setConfigDigitalColor(getActivity(), "#ff000000");
                PrefHelper.setConfigDigitalBackColor(getActivity(), "#ffffffff");
                PrefHelper.setConfigWeatherColor(getActivity(), "#ff000000");
                PrefHelper.setConfigWeatherBackColor(getActivity(), "#ffffffff");
                ((AnalogCompanionActivity) getActivity()).sendtoWatchMap();
                break;
            // Writes exactly the 17 values of updateTheme's dark set.
            case(7):
                PrefHelper.setConfigDialCenter2Color(getActivity(), "#ffff502e");
                PrefHelper.setConfigMinuteGlowColor(getActivity(), "#ff33ffff");
                PrefHelper.setConfigHourGlowColor(getActivity(), "#ffff8633");
                PrefHelper.setConfigSecondColor(getActivity(), "#ffef5c00");
                PrefHelper.setConfigTickColor(getActivity(), "#ff33a1ff");
                PrefHelper.setConfigDateColor(getActivity(), "#ff33ffff");
                PrefHelper.setConfigDateBackColor(getActivity(), "#ff0075ef");
                PrefHelper.setConfigBatteryColor(getActivity(), "#ff33ffff");
                PrefHelper.setConfigBatteryBackColor(getActivity(), "#ff0075ef");
                PrefHelper.setConfigBatteryHandColor(getActivity(), "#ff33ffff");
                PrefHelper.setConfigBatteryPhoneHandColor(getActivity(), "#ff33ffff");
                PrefHelper.setConfigLogoColor(getActivity(), "#ff3275e0");
                PrefHelper.setConfigForceColor(getActivity(), "#ff33ffff");

                PrefHelper.setConfigDigitalColor(getActivity(), "#ff33ffff");
                PrefHelper.setConfigDigitalBackColor(getActivity(), "#ff0075ef");
                PrefHelper.setConfigWeatherColor(getActivity(), "#ffff502e");
                PrefHelper.setConfigWeatherBackColor(getActivity(), "#ffe9292a");
                ((AnalogCompanionActivity) getActivity()).sendtoWatchMap();
                break;
            // A position beyond 7 writes and sends nothing, but the preview and swatches are still
            // rebuilt below.
            default:
                break;
        }
        PreviewHelper.setupPref(getActivity(), getResources());
        updateColors();

    }

    /**
     * isLight chooses which fixed color set is written, but only when the theme defaults flag is
     * on; with it off the colors stay as they are and the call only sends and redraws. The
     * parameter is a Boolean object: callers pass comparisons such as pos == 0, which autobox, and
     * the if below unboxes them.
     */
    private void updateTheme(Boolean isLight) {
        Log.d(TAG, "updateTheme " + Boolean.toString(isLight));

        // Read from prefs at call time, so a change of the defaults checkbox applies to the next
        // spinner choice without reloading the screen.
        if (PrefHelper.getConfigDayNightDefaults((getActivity()))) {
            Log.d(TAG, "getConfigDayNightDefaults TRUE");

            // For example, day/night position 0 calls updateTheme(true), and with defaults on this
            // branch writes the light set, the same values as preset case 6, then sends.
            if (isLight) {
                PrefHelper.setConfigDialCenter2Color(getActivity(), "#ffffffff");
                PrefHelper.setConfigMinuteGlowColor(getActivity(), "#ff000000");
                PrefHelper.setConfigHourGlowColor(getActivity(), "#ff000000");
                PrefHelper.setConfigSecondColor(getActivity(), "#ff000000");
                PrefHelper.setConfigTickColor(getActivity(), "#ff000000");
                PrefHelper.setConfigDateColor(getActivity(), "#ff000000");
                PrefHelper.setConfigDateBackColor(getActivity(), "#ffffffff");
                PrefHelper.setConfigBatteryColor(getActivity(), "#ff000000");
                PrefHelper.setConfigBatteryBackColor(getActivity(), "#ffffffff");
                PrefHelper.setConfigBatteryHandColor(getActivity(), "#ffffffff");
                PrefHelper.setConfigBatteryPhoneHandColor(getActivity(), "#ffffffff");
                PrefHelper.setConfigLogoColor(getActivity(), "#ff858585");
                PrefHelper.setConfigForceColor(getActivity(), "#ffffffff");

                PrefHelper.setConfigDigitalColor(getActivity(), "#ff000000");
                PrefHelper.setConfigDigitalBackColor(getActivity(), "#ffffffff");
                PrefHelper.setConfigWeatherColor(getActivity(), "#ff000000");
                PrefHelper.setConfigWeatherBackColor(getActivity(), "#ffffffff");

                ((AnalogCompanionActivity) getActivity()).sendtoWatchMap();
            }
            else {

                // Dark set, the same 17 values as preset case 7.
                PrefHelper.setConfigDialCenter2Color(getActivity(), "#ffff502e");
                PrefHelper.setConfigMinuteGlowColor(getActivity(), "#ff33ffff");
                PrefHelper.setConfigHourGlowColor(getActivity(), "#ffff8633");
                PrefHelper.setConfigSecondColor(getActivity(), "#ffef5c00");
                PrefHelper.setConfigTickColor(getActivity(), "#ff33a1ff");
                PrefHelper.setConfigDateColor(getActivity(), "#ff33ffff");
                PrefHelper.setConfigDateBackColor(getActivity(), "#ff0075ef");
                PrefHelper.setConfigBatteryColor(getActivity(), "#ff33ffff");
                PrefHelper.setConfigBatteryBackColor(getActivity(), "#ff0075ef");
                PrefHelper.setConfigBatteryHandColor(getActivity(), "#ff33ffff");
                PrefHelper.setConfigBatteryPhoneHandColor(getActivity(), "#ff33ffff");
                PrefHelper.setConfigLogoColor(getActivity(), "#ff3275e0");
                PrefHelper.setConfigForceColor(getActivity(), "#ff33ffff");

                PrefHelper.setConfigDigitalColor(getActivity(), "#ff33ffff");
                PrefHelper.setConfigDigitalBackColor(getActivity(), "#ff0075ef");
                PrefHelper.setConfigWeatherColor(getActivity(), "#ffff502e");
                PrefHelper.setConfigWeatherBackColor(getActivity(), "#ffe9292a");

                ((AnalogCompanionActivity) getActivity()).sendtoWatchMap();
            }
        }
        else {
            ((AnalogCompanionActivity) getActivity()).sendtoWatchMap();
        }

        //update preview
        PreviewHelper.setupPref(getActivity(), getResources());
        // The preview and swatches are rebuilt on every path, including when no color was written,
        // so they show the stored colors after each spinner change.
        updateColors();
    }

    /**
     * Routes each swatch tap to colorDialog with the swatch and a key string. The key must match a
     * case in both switches in colorDialog: the Set callback uses it to pick the setter, and the
     * setup switch uses it to pick the saved color. A key missing from either does not throw; that
     * step is skipped.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.dial_center2_color:
                // For example, the center swatch opens the dialog with key "DIAL_CENTER2_COLOR",
                // and Set then writes through setConfigDialCenter2Color.
                colorDialog(ibDialCenter2Color, "DIAL_CENTER2_COLOR");
                break;
            case R.id.dial_tick_color:
                colorDialog(ibTickColor, "TICK_COLOR");
                break;
            case R.id.hour_glow_color:
                colorDialog(ibHourGlowColor, "HOUR_GLOW_COLOR");
                break;
            case R.id.minute_glow_color:
                colorDialog(ibMinuteGlowColor, "MINUTE_GLOW_COLOR");
                break;
            case R.id.second_color:
                colorDialog(ibSecondColor, "SECOND_COLOR");
                break;
            case R.id.battery_phone_hand_color:
                colorDialog(ibBatteryPhoneHandColor, "BATTERY_PHONE_HAND_COLOR");
                break;
            case R.id.battery_hand_color:
                colorDialog(ibBatteryHandColor, "BATTERY_HAND_COLOR");
                break;
            case R.id.battery_color:
                colorDialog(ibBatteryColor, "BATTERY_COLOR");
                break;
            case R.id.battery_back_color:
                colorDialog(ibBatteryBackColor, "BATTERY_BACK_COLOR");
                break;
            case R.id.date_color:
                colorDialog(ibDateColor, "DATE_COLOR");
                break;
            case R.id.date_back_color:
                colorDialog(ibDateBackColor, "DATE_BACK_COLOR");
                break;
            case R.id.digital_color:
                colorDialog(ibDigitalColor, "DIGITAL_COLOR");
                break;
            case R.id.digital_back_color:
                colorDialog(ibDigitalBackColor, "DIGITAL_BACK_COLOR");
                break;
            case R.id.force_color:
                // The force swatch's key is "FORCE_TEXT_COLOR", not its layout id's name;
                // colorDialog uses that same string in both of its switches.
                colorDialog(ibForceColor, "FORCE_TEXT_COLOR");
                break;
            case R.id.dial_logo_color:
                colorDialog(ibLogoColor, "LOGO_COLOR");
                break;
            case R.id.weather_color:
                colorDialog(ibWeatherColor, "WEATHER_COLOR");
                break;
            case R.id.weather_back_color:
                colorDialog(ibWeatherBackColor, "WEATHER_BACK_COLOR");
                break;
        }
    }

    /**
     * Builds and shows the color picker dialog for one element. button is the swatch repainted on
     * Set, and colorToModify selects which stored color is read on open and written on Set; both
     * are final because the callbacks capture them. The custom views are looked up after build(),
     * because the custom view exists only then.
     */
    private void colorDialog(final RoundedImageView button, final String colorToModify) {

        MaterialDialog dialog = new MaterialDialog.Builder(getActivity())
                .customView(R.layout.dialog_color_picker, false)
                .positiveText("Set")
                .negativeText("Cancel")
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {

                        // The swatch takes the picked color straight away, before the pref is
                        // written.
                        button.setIconColor(picker.getColor());
                        Log.i(TAG, "#" + Integer.toHexString(picker.getColor()));
                        // picker.getColor() is a packed ARGB int, and toHexString prints it as
                        // unsigned hex. For example, the opaque color 0xFF112233 is the int
                        // -15654349 and becomes "#ff112233", the lowercase #aarrggbb form the
                        // presets also use.
                        String hexColor = "#" + Integer.toHexString(picker.getColor());

                        // Writes the picked color under the element's key. A key with no case
                        // writes nothing, but the send and the history update below still run.
                        switch (colorToModify) {
                            case "DIAL_CENTER2_COLOR":
                                PrefHelper.setConfigDialCenter2Color(getActivity(), hexColor);
                                break;
                            case "SECOND_COLOR":
                                PrefHelper.setConfigSecondColor(getActivity(), hexColor);
                                break;
                            case "TICK_COLOR":
                                PrefHelper.setConfigTickColor(getActivity(), hexColor);
                                break;
                            case "DATE_COLOR":
                                PrefHelper.setConfigDateColor(getActivity(), hexColor);
                                break;
                            case "BATTERY_COLOR":
                                PrefHelper.setConfigBatteryColor(getActivity(), hexColor);
                                break;
                            case "BATTERY_BACK_COLOR":
                                PrefHelper.setConfigBatteryBackColor(getActivity(), hexColor);
                                break;
                            case "WEATHER_COLOR":
                                PrefHelper.setConfigWeatherColor(getActivity(), hexColor);
                                break;
                            case "WEATHER_BACK_COLOR":
                                PrefHelper.setConfigWeatherBackColor(getActivity(), hexColor);
                                break;
                            case "DIGITAL_COLOR":
                                PrefHelper.setConfigDigitalColor(getActivity(), hexColor);
                                break;
                            case "DIGITAL_BACK_COLOR":
                                PrefHelper.setConfigDigitalBackColor(getActivity(), hexColor);
                                break;
                            case "HOUR_GLOW_COLOR":
                                PrefHelper.setConfigHourGlowColor(getActivity(), hexColor);
                                break;
                            case "MINUTE_GLOW_COLOR":
                                PrefHelper.setConfigMinuteGlowColor(getActivity(), hexColor);
                                break;
                            case "DATE_BACK_COLOR":
                                PrefHelper.setConfigDateBackColor(getActivity(), hexColor);
                                break;
                            case "BATTERY_HAND_COLOR":
                                PrefHelper.setConfigBatteryHandColor(getActivity(), hexColor);
                                break;
                            case "BATTERY_PHONE_HAND_COLOR":
                                PrefHelper.setConfigBatteryPhoneHandColor(getActivity(), hexColor);
                                break;
                            case "LOGO_COLOR":
                                PrefHelper.setConfigLogoColor(getActivity(), hexColor);
                                break;
                            case "FORCE_TEXT_COLOR":
                                PrefHelper.setConfigForceColor(getActivity(), hexColor);
                                break;
                        }
                        ((AnalogCompanionActivity) getActivity()).sendtoWatchMap();
                        Log.d(TAG, Integer.toString(picker.getColor()));

                        // The history holds recent colors in slots 0 to 4. A color is added only
                        // if no slot already holds the same string; equals is case-sensitive, and
                        // hexColor is always lowercase from toHexString.
                        boolean inHistory = false;

                        // Checks all five slots; a match in any one of them is enough to skip the
                        // write.
                        for (int x = 0; x < 5; x++ ) {
                            if (PrefHelper.getConfigColor(getActivity(), x).equals(hexColor)){
                                inHistory = true;
                            }
                        }
                        if (!inHistory){
                            // current is the next history slot to write. Each case writes hexColor
                            // into slot current and moves current on by one. For example, with
                            // current at 2 the color goes into slot 2 and current becomes 3. After
                            // slot 4, current goes back to 0, so the oldest color is replaced.
                            int current = PrefHelper.getConfigColorCurrent(getActivity());

                            // A current value that matches no case leaves both the history and the
                            // counter unchanged.
                            switch(current) {
                                case (0):
                                    PrefHelper.setConfigColorCurrent(getActivity(), 1);
                                    PrefHelper.setConfigColor(getActivity(), hexColor, 0);
                                    break;
                                case (1):
                                    PrefHelper.setConfigColorCurrent(getActivity(), 2);
                                    PrefHelper.setConfigColor(getActivity(), hexColor, 1);
                                    break;
                                case (2):
                                    PrefHelper.setConfigColorCurrent(getActivity(), 3);
                                    PrefHelper.setConfigColor(getActivity(), hexColor, 2);
                                    break;
                                case (3):
                                    PrefHelper.setConfigColorCurrent(getActivity(), 4);
                                    PrefHelper.setConfigColor(getActivity(), hexColor, 3);
                                    break;
                                case (4):
                                    PrefHelper.setConfigColorCurrent(getActivity(), 0);
                                    PrefHelper.setConfigColor(getActivity(), hexColor, 4);
                                    break;
                                case (5):
                                    PrefHelper.setConfigColorCurrent(getActivity(), 6);
                                    PrefHelper.setConfigColor(getActivity(), hexColor, 5);
                                    break;
                            }
                        }
                    }

                    // Cancel only closes the dialog; nothing is written and the swatch keeps its
                    // color.
                    @Override
                    public void onNegative(MaterialDialog dialog) {
                        dialog.dismiss();
                    }
                })
                .build();

        // Taken from the built dialog's custom view; the Set callback and the swatch listeners
        // read these fields at the moment they run.
        picker = (ColorPicker) dialog.getCustomView().findViewById(R.id.picker);
        valueBar = (ValueBar) dialog.getCustomView().findViewById(R.id.valuebar);
        saturationBar = (SaturationBar) dialog.getCustomView().findViewById(R.id.saturationbar);

        // Paints each history swatch from its slot; the bound is the length of colorButtons, so it
        // covers slots 0 to 4. A slot string that cannot be parsed makes Color.parseColor throw
        // here, before the dialog is shown.
        for (int i = 0; i < colorButtons.length; i++) {

            // Cast to RoundedImageView, so each of the five ids must name that widget type in
            // dialog_color_picker.
            RoundedImageView colorButton = (RoundedImageView) dialog.getCustomView().findViewById(colorButtons[i]);
            colorButton.setIconColor(Color.parseColor(PrefHelper.getConfigColor(getActivity(), i)));
        }

        // The same five history swatches again, kept in locals to attach a listener to each.
        RoundedImageView colorButton1 = (RoundedImageView) dialog.getCustomView().findViewById(colorButtons[0]);
        RoundedImageView colorButton2 = (RoundedImageView) dialog.getCustomView().findViewById(colorButtons[1]);
        RoundedImageView colorButton3 = (RoundedImageView) dialog.getCustomView().findViewById(colorButtons[2]);
        RoundedImageView colorButton4 = (RoundedImageView) dialog.getCustomView().findViewById(colorButtons[3]);
        RoundedImageView colorButton5 = (RoundedImageView) dialog.getCustomView().findViewById(colorButtons[4]);

        // Tapping a history swatch loads that slot's color into the picker; nothing is written
        // until Set is pressed.
        colorButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                picker.setColor(Color.parseColor(PrefHelper.getConfigColor(getActivity(), 0)));
            }
        });
        colorButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                picker.setColor(Color.parseColor(PrefHelper.getConfigColor(getActivity(), 1)));
            }
        });
        colorButton3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                picker.setColor(Color.parseColor(PrefHelper.getConfigColor(getActivity(), 2)));
            }
        });
        colorButton4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                picker.setColor(Color.parseColor(PrefHelper.getConfigColor(getActivity(), 3)));
            }
        });
        colorButton5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                picker.setColor(Color.parseColor(PrefHelper.getConfigColor(getActivity(), 4)));
            }
        });

        // Preset swatches: five fixed choices read through getPresetColor, separate from the
        // history; this class never writes them.
        RoundedImageView colorPreset1 = (RoundedImageView) dialog.getCustomView().findViewById(R.id.colorPreset1);
        RoundedImageView colorPreset2 = (RoundedImageView) dialog.getCustomView().findViewById(R.id.colorPreset2);
        RoundedImageView colorPreset3 = (RoundedImageView) dialog.getCustomView().findViewById(R.id.colorPreset3);
        RoundedImageView colorPreset4 = (RoundedImageView) dialog.getCustomView().findViewById(R.id.colorPreset4);
        RoundedImageView colorPreset5 = (RoundedImageView) dialog.getCustomView().findViewById(R.id.colorPreset5);

        // Painted from preset slots 0 to 4, each index one less than the swatch's number.
        colorPreset1.setIconColor(Color.parseColor(PrefHelper.getPresetColor(getActivity(), 0)));
        colorPreset2.setIconColor(Color.parseColor(PrefHelper.getPresetColor(getActivity(), 1)));
        colorPreset3.setIconColor(Color.parseColor(PrefHelper.getPresetColor(getActivity(), 2)));
        colorPreset4.setIconColor(Color.parseColor(PrefHelper.getPresetColor(getActivity(), 3)));
        colorPreset5.setIconColor(Color.parseColor(PrefHelper.getPresetColor(getActivity(), 4)));

        // Loads preset 0 into the picker; as with the history swatches, the color applies only on
        // Set.
        colorPreset1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                picker.setColor(Color.parseColor(PrefHelper.getPresetColor(getActivity(), 0)));
            }
        });
        colorPreset2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Besides loading the color, replaces the picker's old-center color, which the
                // setup switch below had set to the element's saved color.
                picker.setOldCenterColor(Color.parseColor(PrefHelper.getPresetColor(getActivity(), 1)));
                picker.setColor(Color.parseColor(PrefHelper.getPresetColor(getActivity(), 1)));
            }
        });
        colorPreset3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                picker.setOldCenterColor(Color.parseColor(PrefHelper.getPresetColor(getActivity(), 2)));
                picker.setColor(Color.parseColor(PrefHelper.getPresetColor(getActivity(), 2)));
            }
        });
        colorPreset4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                picker.setOldCenterColor(Color.parseColor(PrefHelper.getPresetColor(getActivity(), 3)));
                picker.setColor(Color.parseColor(PrefHelper.getPresetColor(getActivity(), 3)));
            }
        });
        colorPreset5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                picker.setOldCenterColor(Color.parseColor(PrefHelper.getPresetColor(getActivity(), 4)));
                picker.setColor(Color.parseColor(PrefHelper.getPresetColor(getActivity(), 4)));
            }
        });

        // Links the value and saturation bars to the picker so moving them changes the color that
        // getColor returns on Set.
        picker.addValueBar(valueBar);
        picker.addSaturationBar(saturationBar);

        // Sets the picker's old-center color to the element's saved color, chosen by the same key
        // as in the Set callback. A key with no case leaves the old-center color at the picker's
        // own default.
        switch (colorToModify) {
            case "DIAL_CENTER2_COLOR":
                picker.setOldCenterColor(Color.parseColor(PrefHelper.getConfigDialCenter2Color(getActivity())));
                break;
            case "SECOND_COLOR":
                picker.setOldCenterColor(Color.parseColor(PrefHelper.getConfigSecondColor(getActivity())));
                break;
            case "HOUR_GLOW_COLOR":
                picker.setOldCenterColor(Color.parseColor(PrefHelper.getConfigHourGlowColor(getActivity())));
                break;
            case "TICK_COLOR":
                picker.setOldCenterColor(Color.parseColor(PrefHelper.getConfigTickColor(getActivity())));
                break;
            case "MINUTE_GLOW_COLOR":
                picker.setOldCenterColor(Color.parseColor(PrefHelper.getConfigMinuteGlowColor(getActivity())));
                break;
            case "DATE_COLOR":
                picker.setOldCenterColor(Color.parseColor(PrefHelper.getConfigDateColor(getActivity())));
                break;
            case "DATE_BACK_COLOR":
                picker.setOldCenterColor(Color.parseColor(PrefHelper.getConfigDateBackColor(getActivity())));
                break;
            case "BATTERY_COLOR":
                picker.setOldCenterColor(Color.parseColor(PrefHelper.getConfigBatteryColor(getActivity())));
                break;
            case "BATTERY_BACK_COLOR":
                picker.setOldCenterColor(Color.parseColor(PrefHelper.getConfigBatteryBackColor(getActivity())));
                break;
            case "BATTERY_HAND_COLOR":
                picker.setOldCenterColor(Color.parseColor(PrefHelper.getConfigBatteryHandColor(getActivity())));
                break;
            case "BATTERY_PHONE_HAND_COLOR":
                picker.setOldCenterColor(Color.parseColor(PrefHelper.getConfigBatteryPhoneHandColor(getActivity())));
                break;
            case "WEATHER_COLOR":
                picker.setOldCenterColor(Color.parseColor(PrefHelper.getConfigWeatherColor(getActivity())));
                break;
            case "WEATHER_BACK_COLOR":
                picker.setOldCenterColor(Color.parseColor(PrefHelper.getConfigWeatherBackColor(getActivity())));
                break;
            case "DIGITAL_COLOR":
                picker.setOldCenterColor(Color.parseColor(PrefHelper.getConfigDigitalColor(getActivity())));
                break;
            case "DIGITAL_BACK_COLOR":
                picker.setOldCenterColor(Color.parseColor(PrefHelper.getConfigDigitalBackColor(getActivity())));
                break;
            case "LOGO_COLOR":
                picker.setOldCenterColor(Color.parseColor(PrefHelper.getConfigLogoColor(getActivity())));
                break;
            case "FORCE_TEXT_COLOR":
                picker.setOldCenterColor(Color.parseColor(PrefHelper.getConfigForceColor(getActivity())));
                break;
        }

        // Shown only after every listener and swatch color is set, so the dialog opens with the
        // saved and history colors already in place.
        dialog.show();
    }
}
