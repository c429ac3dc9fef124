/*
 * Phone-side settings screen for an analog watch face that keeps the options stored through
 * PrefHelper in step with the paired watch. onCreate builds the Wearable client and the ViewPager
 * of setting pages, and onStart connects it. onConnected then fetches the watch's saved config
 * data item, and getDataCallback copies each key present into local preferences and refreshes the
 * preview. The reverse path, sendtoWatchMap, packs the preferences into a DataMap and sends it as
 * a message under the same path. The peer id taken from the launching intent addresses both
 * directions and both service refresh requests.
 */
package com.zaltarex.watch.navi;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.wearable.DataApi;
import com.google.android.gms.wearable.DataItem;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.DataMapItem;
import com.google.android.gms.wearable.Wearable;
import com.zaltarex.watch.common.PrefHelper;

/**
 * Serves as its own GoogleApiClient callback for both connection success and failure, so the
 * client built in onCreate reports straight back into this activity.
 */
public class AnalogCompanionActivity extends AppCompatActivity implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {
    /**
     * Static handle to the most recently created instance, assigned at the end of onCreate; it
     * keeps referring to that instance until another onCreate overwrites it.
     */
    public static AnalogCompanionActivity aca;

    /**
     * Shared by both directions: it is the data item path read in onConnected and the message path
     * used in sendtoWatchMap, so a config saved by the watch under any other path is not found.
     */
    private static final String PATH_WITH_FEATURE = "/watch_face_config/Analog";
    /**
     * Wire keys for the config DataMap. All of them are read in getDataCallback, and all but
     * WEATHER_LAST and WEATHER_LOCATION are also written in sendtoWatchMap, so changing a string
     * changes what both directions exchange.
     */
    private static final String KEY_DIAL_LOGO = "DIAL_LOGO";
    private static final String KEY_FORCE = "FORCE";
    private static final String KEY_FORCE_FONT = "FORCE_FONT";
    private static final String KEY_FORCE_STYLE = "FORCE_STYLE";
    /**
     * The string, not the constant name, is what travels: this setting appears in the map as
     * SECOND_SWEEP.
     */
    private static final String KEY_SWEEP = "SECOND_SWEEP";
    /**
     * Carried as a boolean, unlike KEY_DAYNIGHT below, which is carried as a string.
     */
    private static final String KEY_DAYNIGHT_AUTO = "DAYNIGHT_AUTO";
    private static final String KEY_DATE = "DATE";
    private static final String KEY_WEATHER = "WEATHER";
    private static final String KEY_DIGITAL = "DIGITAL";
    private static final String KEY_DIGITAL_TWELVE = "DIGITAL_TWELVE";
    private static final String KEY_MIN_GLOW = "MINUTE_GLOW";
    private static final String KEY_HOUR_GLOW = "HOUR_GLOW";
    private static final String KEY_BATTERY = "BATTERY";
    private static final String KEY_BATTERY_GAUGE = "BATTERY_GAUGE";
    private static final String KEY_BATTERY_PHONE = "BATTERY_PHONE";
    private static final String KEY_TICKS = "TICKS";
    private static final String KEY_COLOR_TAP = "COLOR_TAP";
    private static final String KEY_BATTERY_TAP = "BATTERY_TAP";
    private static final String KEY_CENTER2 = "DIAL_CENTER2";
    private static final String KEY_CENTER2_COLOR = "DIAL_CENTER2_COLOR";
    private static final String KEY_BATTERY_OPTION = "BATTERY_OPTION";
    /**
     * Travels as FORCE_TEXT_COLOR and holds a string, like the other color keys.
     */
    private static final String KEY_FORCE_COLOR = "FORCE_TEXT_COLOR";
    private static final String KEY_MIN_COLOR = "MINUTE_GLOW_COLOR";
    private static final String KEY_HOUR_COLOR = "HOUR_GLOW_COLOR";
    private static final String KEY_SEC_COLOR = "SECOND_COLOR";
    private static final String KEY_TICK_COLOR = "TICK_COLOR";
    private static final String KEY_DATE_COLOR = "DATE_COLOR";
    private static final String KEY_DATE_BACK_COLOR = "DATE_BACK_COLOR";
    private static final String KEY_BATT_COLOR = "BATTERY_COLOR";
    private static final String KEY_BATT_BACK_COLOR = "BATTERY_BACK_COLOR";
    private static final String KEY_BATT_HAND_COLOR = "BATTERY_HAND_COLOR";
    private static final String KEY_PHONE_HAND_COLOR = "BATTERY_PHONE_HAND_COLOR";
    private static final String KEY_LOGO_COLOR = "LOGO_COLOR";
    private static final String KEY_DIGITAL_COLOR = "DIGITAL_COLOR";
    private static final String KEY_DIGITAL_BACK_COLOR = "DIGITAL_BACK_COLOR";
    private static final String KEY_WEATHER_COLOR = "WEATHER_COLOR";
    private static final String KEY_WEATHER_BACK_COLOR = "WEATHER_BACK_COLOR";
    /**
     * Read and written as a string, as are KEY_AWAKE_TIME and the position, weather interval,
     * metric, GPS and ambient mode keys.
     */
    private static final String KEY_DAYNIGHT = "DAYNIGHT";
    private static final String KEY_AWAKE_TIME = "AWAKE_TIME";
    private static final String KEY_PEEK_CARD_TRANS = "PEEK_TRANS";
    private static final String KEY_PEEK_CARD_MODE = "PEEK_MODE";
    private static final String KEY_PEEK_CARD_AMBIENT = "PEEK_AMBIENT";
    private static final String KEY_PEEK_CARD_BACK = "PEEK_BACK";
    /**
     * Travels as PEEK_AMBIENT_TRANSITION, which differs from the constant's own name.
     */
    private static final String KEY_PEEK_CARD_TRANSITION = "PEEK_AMBIENT_TRANSITION";
    private static final String KEY_UNREAD = "UNREAD";
    private static final String KEY_FORCE_TEXT = "FORCE_TEXT";
    private static final String KEY_FORCE_TICKER = "FORCE_TEXT_TICKER";
    private static final String KEY_FORCE_SERVICE = "FORCE_SERVICE";
    private static final String KEY_STATUS_POS = "STATUS_POS";
    private static final String KEY_GOOGLE_POS = "GOOGLE_POS";
    private static final String KEY_WEATHER_INTERVAL = "WEATHER_INTERVAL";
    private static final String KEY_WEATHER_METRIC = "WEATHER_METRIC";
    private static final String KEY_WEATHER_LAST = "WEATHER_LAST";
    private static final String KEY_WEATHER_LOCATION = "WEATHER_LOCATION";
    private static final String KEY_WEATHER_GPS = "WEATHER_GPS";
    private static final String KEY_AMBIENT_MODE = "AMBIENT_MODE";

    private static final String TAG = "AnalogCompanion";
    private GoogleApiClient mGoogleApiClient;
    /**
     * Static, so every instance shares it and it persists while the process lives until the next
     * onCreate reassigns it from the intent. It is null when the intent carries no peer extra, and
     * sendtoWatchMap then sends nothing.
     */
    private static String mPeerId;
    public ViewPager mViewPager;
    public Toolbar mToolbar;
    public FragmentAdapter mSectionsPagerAdapter;

    /**
     * Inflates the layout, wires the toolbar and pager, and builds the Wearable client without
     * connecting it; connecting waits for onStart.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.i(TAG, "onCreate");
        super.onCreate(savedInstanceState);

        // The layout must be set before the findViewById calls below, which would otherwise find
        // no toolbar or pager.
        setContentView(R.layout.activity_base);

        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);

        mViewPager = (ViewPager) findViewById(R.id.pager);

        // Read from the standard wearable watch-face config extra; getStringExtra returns null
        // when the extra is absent.
        mPeerId = getIntent().getStringExtra("android.support.wearable.watchface.extra.PEER_ID");
        // Registers this activity for both connection callbacks. Building the client opens no
        // connection by itself.
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(Wearable.API)
                .build();

        // Create the adapter that will return a fragment
        mSectionsPagerAdapter = new FragmentAdapter(getSupportFragmentManager(), this);

        // Set up the ViewPager with the adapter
        mViewPager.setAdapter(mSectionsPagerAdapter);
        // Assigned last, so by the time aca refers to this instance, mViewPager and
        // mSectionsPagerAdapter are already set.
        aca = AnalogCompanionActivity.this;
    }

    /**
     * Connects on every start, paired with the disconnect in onStop, so onConnected runs again and
     * re-reads the watch config each time the activity becomes visible.
     */
    @Override
    protected void onStart() {
        Log.i(TAG, "onStart");
        super.onStart();
        mGoogleApiClient.connect();
    }

    @Override
    protected void onStop() {
        Log.i(TAG, "onStop");
        // Disconnects only a client that actually finished connecting; a client that is still
        // connecting or has failed is left alone.
        if ((mGoogleApiClient != null) && mGoogleApiClient.isConnected()) {
            mGoogleApiClient.disconnect();
        }
        super.onStop();
    }

    @Override
    public void onConnected(Bundle connectionHint) {
        Log.d(TAG, "onConnected");
        Uri uri = new Uri.Builder().scheme("wear").path(AnalogCompanionActivity.PATH_WITH_FEATURE).authority(mPeerId).build();
        Wearable.DataApi.getDataItem(mGoogleApiClient, uri).setResultCallback(getDataCallback);
    }

    /**
     * Imports the watch's saved config into local preferences. It does nothing unless the call
     * succeeded and an item exists at the path, so against a watch that never saved a config, the
     * preferences and preview stay as they are.
     */
    ResultCallback<DataApi.DataItemResult> getDataCallback = new ResultCallback<DataApi.DataItemResult>() {
        @Override
        public void onResult(DataApi.DataItemResult dataItemResult) {
            Log.d(TAG, "onResult");
            // A failed status is dropped without logging or retrying; the next onStart tries
            // again.
            if (dataItemResult.getStatus().isSuccess()) {
                if(dataItemResult.getDataItem() != null) {
                    DataItem dataItem = dataItemResult.getDataItem();
                    // Decodes the item's payload back into the DataMap the watch stored.
                    DataMapItem dataMapItem = DataMapItem.fromDataItem(dataItem);
                    DataMap valueMap = dataMapItem.getDataMap();

                    // Each key is copied only if present, so a key missing from the watch's map
                    // keeps its current local value. Every key is read with the same type
                    // sendtoWatchMap writes for it, boolean or string.
                    if (valueMap.containsKey(KEY_DIAL_LOGO)) {
                        PrefHelper.setConfigLogo(AnalogCompanionActivity.this, valueMap.getBoolean( KEY_DIAL_LOGO));
                    }
                    if (valueMap.containsKey(KEY_FORCE)) {
                        PrefHelper.setConfigForce(AnalogCompanionActivity.this, valueMap.getBoolean( KEY_FORCE));
                    }
                    if (valueMap.containsKey(KEY_FORCE_FONT)) {
                        PrefHelper.setConfigForceFont(AnalogCompanionActivity.this, valueMap.getBoolean( KEY_FORCE_FONT));
                    }
                    if (valueMap.containsKey(KEY_FORCE_STYLE)) {
                        PrefHelper.setConfigForceStyle(AnalogCompanionActivity.this, valueMap.getBoolean( KEY_FORCE_STYLE));
                    }
                    if (valueMap.containsKey(KEY_SWEEP)) {
                        PrefHelper.setConfigSweep(AnalogCompanionActivity.this, valueMap.getBoolean( KEY_SWEEP));
                    }
                    if (valueMap.containsKey(KEY_DAYNIGHT_AUTO)) {
                        PrefHelper.setConfigDayNightAuto(AnalogCompanionActivity.this, valueMap.getBoolean( KEY_DAYNIGHT_AUTO));
                    }
                    if (valueMap.containsKey(KEY_DATE)) {
                        PrefHelper.setConfigDate(AnalogCompanionActivity.this, valueMap.getBoolean( KEY_DATE));
                    }
                    if (valueMap.containsKey(KEY_WEATHER)) {
                        PrefHelper.setConfigWeather(AnalogCompanionActivity.this, valueMap.getBoolean( KEY_WEATHER));
                    }
                    if (valueMap.containsKey(KEY_DIGITAL)) {
                        PrefHelper.setConfigDigital(AnalogCompanionActivity.this, valueMap.getBoolean( KEY_DIGITAL));
                    }
                    if (valueMap.containsKey(KEY_DIGITAL_TWELVE)) {
                        PrefHelper.setConfigDigitalTwelve(AnalogCompanionActivity.this, valueMap.getBoolean( KEY_DIGITAL_TWELVE));
                    }
                    if (valueMap.containsKey(KEY_MIN_GLOW)) {
                        PrefHelper.setConfigMinGlow(AnalogCompanionActivity.this, valueMap.getBoolean( KEY_MIN_GLOW));
                    }
                    if (valueMap.containsKey(KEY_HOUR_GLOW)) {
                        PrefHelper.setConfigHourGlow(AnalogCompanionActivity.this, valueMap.getBoolean( KEY_HOUR_GLOW));
                    }
                    if (valueMap.containsKey(KEY_BATTERY)) {
                        PrefHelper.setConfigBattery(AnalogCompanionActivity.this, valueMap.getBoolean( KEY_BATTERY));
                    }
                    if (valueMap.containsKey(KEY_BATTERY_GAUGE)) {
                        PrefHelper.setConfigBatteryGauge(AnalogCompanionActivity.this, valueMap.getBoolean( KEY_BATTERY_GAUGE));
                    }
                    if (valueMap.containsKey(KEY_BATTERY_PHONE)) {
                        PrefHelper.setConfigBatteryPhone(AnalogCompanionActivity.this, valueMap.getBoolean( KEY_BATTERY_PHONE));
                    }
                    if (valueMap.containsKey(KEY_TICKS)) {
                        PrefHelper.setConfigDialTicks(AnalogCompanionActivity.this, valueMap.getBoolean( KEY_TICKS));
                    }
                    if (valueMap.containsKey(KEY_CENTER2)) {
                        PrefHelper.setConfigDialCenter2(AnalogCompanionActivity.this, valueMap.getBoolean( KEY_CENTER2));
                    }
                    if (valueMap.containsKey(KEY_COLOR_TAP)) {
                        PrefHelper.setConfigColorTap(AnalogCompanionActivity.this, valueMap.getBoolean( KEY_COLOR_TAP));
                    }
                    if (valueMap.containsKey(KEY_BATTERY_TAP)) {
                        PrefHelper.setConfigBatteryTap(AnalogCompanionActivity.this, valueMap.getBoolean( KEY_BATTERY_TAP));
                    }
                    if (valueMap.containsKey(KEY_BATTERY_OPTION)) {
                        // The battery option is a string value, not a boolean switch like the
                        // battery flags above.
                        PrefHelper.setConfigDigitalBatteryOption(AnalogCompanionActivity.this, valueMap.getString(KEY_BATTERY_OPTION));
                    }
                    if (valueMap.containsKey(KEY_FORCE_TEXT)) {
                        // The forced text is a free string, while its ticker and service switches
                        // further down are booleans.
                        PrefHelper.setConfigForceText(AnalogCompanionActivity.this, valueMap.getString(KEY_FORCE_TEXT));
                    }
                    if (valueMap.containsKey(KEY_FORCE_TICKER)) {
                        PrefHelper.setConfigForceTicker(AnalogCompanionActivity.this, valueMap.getBoolean( KEY_FORCE_TICKER));
                    }
                    if (valueMap.containsKey(KEY_FORCE_SERVICE)) {
                        PrefHelper.setConfigForceService(AnalogCompanionActivity.this, valueMap.getBoolean( KEY_FORCE_SERVICE));
                    }
                    if (valueMap.containsKey(KEY_FORCE_COLOR)) {
                        PrefHelper.setConfigForceColor(AnalogCompanionActivity.this, valueMap.getString(KEY_FORCE_COLOR));
                    }
                    if (valueMap.containsKey(KEY_CENTER2_COLOR)) {
                        PrefHelper.setConfigDialCenter2Color(AnalogCompanionActivity.this, valueMap.getString(KEY_CENTER2_COLOR));
                    }
                    if (valueMap.containsKey(KEY_MIN_COLOR)) {
                        PrefHelper.setConfigMinuteGlowColor(AnalogCompanionActivity.this, valueMap.getString(KEY_MIN_COLOR));
                    }
                    if (valueMap.containsKey(KEY_HOUR_COLOR)) {
                        PrefHelper.setConfigHourGlowColor(AnalogCompanionActivity.this, valueMap.getString(KEY_HOUR_COLOR));
                    }
                    if (valueMap.containsKey(KEY_SEC_COLOR)) {
                        PrefHelper.setConfigSecondColor(AnalogCompanionActivity.this, valueMap.getString(KEY_SEC_COLOR));
                    }
                    if (valueMap.containsKey(KEY_TICK_COLOR)) {
                        PrefHelper.setConfigTickColor(AnalogCompanionActivity.this, valueMap.getString(KEY_TICK_COLOR));
                    }
                    if (valueMap.containsKey(KEY_DATE_COLOR)) {
                        PrefHelper.setConfigDateColor(AnalogCompanionActivity.this, valueMap.getString(KEY_DATE_COLOR));
                    }
                    if (valueMap.containsKey(KEY_DATE_BACK_COLOR)) {
                        PrefHelper.setConfigDateBackColor(AnalogCompanionActivity.this, valueMap.getString(KEY_DATE_BACK_COLOR));
                    }
                    if (valueMap.containsKey(KEY_BATT_COLOR)) {
                        PrefHelper.setConfigBatteryColor(AnalogCompanionActivity.this, valueMap.getString(KEY_BATT_COLOR));
                    }
                    if (valueMap.containsKey(KEY_BATT_BACK_COLOR)) {
                        PrefHelper.setConfigBatteryBackColor(AnalogCompanionActivity.this, valueMap.getString(KEY_BATT_BACK_COLOR));
                    }
                    if (valueMap.containsKey(KEY_BATT_HAND_COLOR)) {
                        PrefHelper.setConfigBatteryHandColor(AnalogCompanionActivity.this, valueMap.getString(KEY_BATT_HAND_COLOR));
                    }
                    if (valueMap.containsKey(KEY_PHONE_HAND_COLOR)) {
                        PrefHelper.setConfigBatteryPhoneHandColor(AnalogCompanionActivity.this, valueMap.getString(KEY_PHONE_HAND_COLOR));
                    }
                    if (valueMap.containsKey(KEY_LOGO_COLOR)) {
                        PrefHelper.setConfigLogoColor(AnalogCompanionActivity.this, valueMap.getString(KEY_LOGO_COLOR));
                    }
                    if (valueMap.containsKey(KEY_DIGITAL_COLOR)) {
                        PrefHelper.setConfigDigitalColor(AnalogCompanionActivity.this, valueMap.getString(KEY_DIGITAL_COLOR));
                    }
                    if (valueMap.containsKey(KEY_DIGITAL_BACK_COLOR)) {
                        PrefHelper.setConfigDigitalBackColor(AnalogCompanionActivity.this, valueMap.getString(KEY_DIGITAL_BACK_COLOR));
                    }
                    if (valueMap.containsKey(KEY_WEATHER_COLOR)) {
                        PrefHelper.setConfigWeatherColor(AnalogCompanionActivity.this, valueMap.getString(KEY_WEATHER_COLOR));
                    }
                    if (valueMap.containsKey(KEY_WEATHER_BACK_COLOR)) {
                        PrefHelper.setConfigWeatherBackColor(AnalogCompanionActivity.this, valueMap.getString(KEY_WEATHER_BACK_COLOR));
                    }
                    // Day/night mode and awake time are strings, even though the automatic
                    // day/night switch is a boolean.
                    if (valueMap.containsKey(KEY_DAYNIGHT)) {
                        PrefHelper.setConfigDayNight(AnalogCompanionActivity.this, valueMap.getString(KEY_DAYNIGHT));
                    }
                    if (valueMap.containsKey(KEY_AWAKE_TIME)) {
                        PrefHelper.setConfigAwakeTime(AnalogCompanionActivity.this, valueMap.getString(KEY_AWAKE_TIME));
                    }
                    if (valueMap.containsKey(KEY_PEEK_CARD_TRANS)) {
                        PrefHelper.setConfigPeekTrans(AnalogCompanionActivity.this, valueMap.getBoolean( KEY_PEEK_CARD_TRANS));
                    }
                    if (valueMap.containsKey(KEY_PEEK_CARD_MODE)) {
                        PrefHelper.setConfigPeekMode(AnalogCompanionActivity.this, valueMap.getBoolean( KEY_PEEK_CARD_MODE));
                    }
                    if (valueMap.containsKey(KEY_PEEK_CARD_AMBIENT)) {
                        PrefHelper.setConfigPeekAmbient(AnalogCompanionActivity.this, valueMap.getBoolean( KEY_PEEK_CARD_AMBIENT));
                    }
                    if (valueMap.containsKey(KEY_PEEK_CARD_BACK)) {
                        PrefHelper.setConfigPeekBack(AnalogCompanionActivity.this, valueMap.getBoolean( KEY_PEEK_CARD_BACK));
                    }
                    if (valueMap.containsKey(KEY_PEEK_CARD_TRANSITION)) {
                        PrefHelper.setConfigPeekTransition(AnalogCompanionActivity.this, valueMap.getBoolean( KEY_PEEK_CARD_TRANSITION));
                    }
                    if (valueMap.containsKey(KEY_UNREAD)) {
                        PrefHelper.setConfigUnread(AnalogCompanionActivity.this, valueMap.getBoolean( KEY_UNREAD));
                    }
                    // WEATHER_LAST and WEATHER_LOCATION flow only from watch to phone: they are
                    // stored here, but sendtoWatchMap never puts them in its map.
                    if (valueMap.containsKey(KEY_WEATHER_LAST)) {
                        PrefHelper.setConfigWeatherLast(AnalogCompanionActivity.this, valueMap.getString(KEY_WEATHER_LAST));
                    }
                    if (valueMap.containsKey(KEY_WEATHER_LOCATION)) {
                        PrefHelper.setConfigWeatherLocation(AnalogCompanionActivity.this, valueMap.getString(KEY_WEATHER_LOCATION));
                    }
                    if (valueMap.containsKey(KEY_STATUS_POS)) {
                        PrefHelper.setConfigStatusPos(AnalogCompanionActivity.this, valueMap.getString(KEY_STATUS_POS));
                    }
                    if (valueMap.containsKey(KEY_GOOGLE_POS)) {
                        PrefHelper.setConfigGooglePos(AnalogCompanionActivity.this, valueMap.getString(KEY_GOOGLE_POS));
                    }
                    if (valueMap.containsKey(KEY_WEATHER_INTERVAL)) {
                        PrefHelper.setConfigWeatherInterval(AnalogCompanionActivity.this, valueMap.getString(KEY_WEATHER_INTERVAL));
                    }
                    if (valueMap.containsKey(KEY_WEATHER_METRIC)) {
                        PrefHelper.setConfigWeatherMetric(AnalogCompanionActivity.this, valueMap.getString(KEY_WEATHER_METRIC));
                    }
                    if (valueMap.containsKey(KEY_WEATHER_GPS)) {
                        PrefHelper.setConfigWeatherGPS(AnalogCompanionActivity.this, valueMap.getString(KEY_WEATHER_GPS));
                    }
                    if (valueMap.containsKey(KEY_AMBIENT_MODE)) {
                        PrefHelper.setConfigAmbientMode(AnalogCompanionActivity.this, valueMap.getString(KEY_AMBIENT_MODE));
                    }

                    // Runs once after every present key has been stored, so the preview is rebuilt
                    // from the whole imported set at once rather than per key.
                    PreviewHelper.setupPref(AnalogCompanionActivity.this, getResources());
                }
            }
        }
    };

    /**
     * Only logs. The client stays as it is, and no import happens from this callback.
     */
    @Override
    public void onConnectionSuspended(int cause) {
        Log.e(TAG, "onConnectionSuspended");
    }

    /**
     * Only logs, with no resolution attempt, so onConnected is not reached and no import happens
     * until the next onStart connects again.
     */
    @Override
    public void onConnectionFailed(ConnectionResult result) {
        Log.e(TAG, "onConnectionFailed");
    }
    /**
     * Asks WeatherService to refresh. The intent action is this class's simple name,
     * AnalogCompanionActivity, and the peer id, possibly null, travels under the extra key
     * "PeerId".
     */
    public void callManualWeatherRefresh() {
        Intent weatherIntent = new Intent(this, WeatherService.class);
        weatherIntent.setAction(AnalogCompanionActivity.class.getSimpleName());
        weatherIntent.putExtra("PeerId", mPeerId);
        startService(weatherIntent);
        // Shown as soon as startService returns, before the service has done any work, so it
        // confirms only that the request was sent.
        Toast.makeText(AnalogCompanionActivity.this, "You've Been Refreshed!", Toast.LENGTH_SHORT).show();
    }
    /**
     * Same request shape as callManualWeatherRefresh (action set to this class's simple name, peer
     * id under "PeerId"), but it targets ForceTextService and shows no toast.
     */
    public void callForceTextRefresh() {
        Log.i(TAG, "refresh force switch toggled");
        Intent forcetextIntent = new Intent(this, ForceTextService.class);
        forcetextIntent.setAction(AnalogCompanionActivity.class.getSimpleName());
        forcetextIntent.putExtra("PeerId", mPeerId);
        startService(forcetextIntent);
    }
    /**
     * Pushes every exported preference to the watch. The preview is refreshed first and
     * unconditionally, so it updates even when there is no peer to send to.
     */
    public void sendtoWatchMap() {
        Log.d(TAG, "sendtoWatchMap");
        PreviewHelper.setupPref(AnalogCompanionActivity.this, getResources());
        // Without a peer id there is no destination node, so the map is neither built nor sent.
        if (mPeerId != null) {
            // Each entry uses the same key and value type that getDataCallback reads. Order in the
            // map does not matter, so the puts need not follow the import order.
            DataMap config = new DataMap();
            config.putBoolean(KEY_DIAL_LOGO, PrefHelper.getConfigLogo(this));
            config.putBoolean(KEY_FORCE, PrefHelper.getConfigForce(this));
            config.putBoolean(KEY_FORCE_FONT, PrefHelper.getConfigForceFont(this));
            config.putBoolean(KEY_FORCE_STYLE, PrefHelper.getConfigForceStyle(this));
            config.putBoolean(KEY_SWEEP, PrefHelper.getConfigSweep(this));
            config.putBoolean(KEY_DAYNIGHT_AUTO, PrefHelper.getConfigDayNightAuto(this));
            config.putBoolean(KEY_DATE, PrefHelper.getConfigDate(this));
            config.putBoolean(KEY_WEATHER, PrefHelper.getConfigWeather(this));
            config.putBoolean(KEY_DIGITAL, PrefHelper.getConfigDigital(this));
            config.putBoolean(KEY_DIGITAL_TWELVE, PrefHelper.getConfigDigitalTwelve(this));
            config.putBoolean(KEY_MIN_GLOW, PrefHelper.getConfigMinGlow(this));
            config.putBoolean(KEY_HOUR_GLOW, PrefHelper.getConfigHourGlow(this));
            config.putBoolean(KEY_BATTERY, PrefHelper.getConfigBattery(this));
            config.putBoolean(KEY_BATTERY_GAUGE, PrefHelper.getConfigBatteryGauge(this));
            config.putBoolean(KEY_BATTERY_PHONE, PrefHelper.getConfigBatteryPhone(this));
            config.putBoolean(KEY_TICKS, PrefHelper.getConfigDialTicks(this));
            config.putBoolean(KEY_CENTER2, PrefHelper.getConfigDialCenter2(this));
            config.putBoolean(KEY_COLOR_TAP, PrefHelper.getConfigColorTap(this));
            config.putBoolean(KEY_BATTERY_TAP, PrefHelper.getConfigBatteryTap(this));
            // Strings from here on carry color values and other text settings, while the switches
            // stay booleans.
            config.putString(KEY_CENTER2_COLOR, PrefHelper.getConfigDialCenter2Color(this));
            config.putString(KEY_FORCE_TEXT, PrefHelper.getConfigForceText(this));
            config.putString(KEY_FORCE_COLOR, PrefHelper.getConfigForceColor(this));
            config.putString(KEY_MIN_COLOR, PrefHelper.getConfigMinuteGlowColor(this));
            config.putString(KEY_HOUR_COLOR, PrefHelper.getConfigHourGlowColor(this));
            config.putString(KEY_SEC_COLOR, PrefHelper.getConfigSecondColor(this));
            config.putString(KEY_TICK_COLOR, PrefHelper.getConfigTickColor(this));
            config.putString(KEY_DATE_COLOR, PrefHelper.getConfigDateColor(this));
            config.putString(KEY_DATE_BACK_COLOR, PrefHelper.getConfigDateBackColor(this));
            config.putString(KEY_BATT_COLOR, PrefHelper.getConfigBatteryColor(this));
            config.putString(KEY_BATT_BACK_COLOR, PrefHelper.getConfigBatteryBackColor(this));
            config.putString(KEY_BATT_HAND_COLOR, PrefHelper.getConfigBatteryHandColor(this));
            config.putString(KEY_PHONE_HAND_COLOR, PrefHelper.getConfigBatteryPhoneHandColor(this));
            config.putString(KEY_LOGO_COLOR, PrefHelper.getConfigLogoColor(this));
            config.putString(KEY_DIGITAL_COLOR, PrefHelper.getConfigDigitalColor(this));
            config.putString(KEY_DIGITAL_BACK_COLOR, PrefHelper.getConfigDigitalBackColor(this));
            config.putString(KEY_WEATHER_COLOR, PrefHelper.getConfigWeatherColor(this));
            config.putString(KEY_WEATHER_BACK_COLOR, PrefHelper.getConfigWeatherBackColor(this));
            config.putString(KEY_DAYNIGHT, PrefHelper.getConfigDayNight(this));
            config.putString(KEY_AWAKE_TIME, PrefHelper.getConfigAwakeTime(this));
            config.putString(KEY_BATTERY_OPTION, PrefHelper.getConfigDigitalBatteryOption(this));
            // The five peek-card switches, along with unread, force service and ticker, go out as
            // booleans, matching how they are imported.
            config.putBoolean(KEY_PEEK_CARD_TRANS, PrefHelper.getConfigPeekTrans(this));
            config.putBoolean(KEY_PEEK_CARD_MODE, PrefHelper.getConfigPeekMode(this));
            config.putBoolean(KEY_PEEK_CARD_AMBIENT, PrefHelper.getConfigPeekAmbient(this));
            config.putBoolean(KEY_PEEK_CARD_BACK, PrefHelper.getConfigPeekBack(this));
            config.putBoolean(KEY_PEEK_CARD_TRANSITION, PrefHelper.getConfigPeekTransition(this));
            config.putBoolean(KEY_UNREAD, PrefHelper.getConfigUnread(this));
            config.putBoolean(KEY_FORCE_SERVICE, PrefHelper.getConfigForceService(this));
            config.putBoolean(KEY_FORCE_TICKER, PrefHelper.getConfigForceTicker(this));
            config.putString(KEY_STATUS_POS, PrefHelper.getConfigStatusPos(this));
            config.putString(KEY_GOOGLE_POS, PrefHelper.getConfigGooglePos(this));
            config.putString(KEY_WEATHER_INTERVAL, PrefHelper.getConfigWeatherInterval(this));
            config.putString(KEY_WEATHER_METRIC, PrefHelper.getConfigWeatherMetric(this));
            config.putString(KEY_WEATHER_GPS, PrefHelper.getConfigWeatherGPS(this));
            config.putString(KEY_AMBIENT_MODE, PrefHelper.getConfigAmbientMode(this));


            // Serialized because MessageApi carries a raw byte payload, unlike the DataItem read
            // in onConnected; the receiver has to rebuild it with DataMap.fromByteArray.
            byte[] rawData = config.toByteArray();
            // Sent to the peer node under PATH_WITH_FEATURE. The PendingResult returned by
            // sendMessage is not inspected, so the outcome of the send is not observed here.
            Wearable.MessageApi.sendMessage(mGoogleApiClient, mPeerId,PATH_WITH_FEATURE, rawData);
        }
    }
}
