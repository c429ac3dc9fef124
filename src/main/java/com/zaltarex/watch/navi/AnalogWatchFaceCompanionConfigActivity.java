/*
 * Lets a phone user pick watch-face settings with spinners and pushes each choice to the paired
 * watch. onCreate sets up the toolbar and pager, reads the watch's peer id from the launching
 * intent and builds a Wearable API client; onStart connects the client and onStop disconnects it.
 * Once connected, the stored config data item for that peer is fetched, and onResult fills every
 * spinner from it or from the defaults. Only then are selection listeners attached, each sending a
 * one-key message. Without a peer id, a dialog reports that no device is connected and no pickers
 * are set up.
 */
package com.zaltarex.watch.navi;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.wearable.DataApi;
import com.google.android.gms.wearable.DataItem;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.DataMapItem;
import com.google.android.gms.wearable.Wearable;

public class AnalogWatchFaceCompanionConfigActivity extends ActionBarActivity implements
    GoogleApiClient.ConnectionCallbacks,
    GoogleApiClient.OnConnectionFailedListener,
    ResultCallback<DataApi.DataItemResult> {

  private static final String TAG = "AnalogWatchFace";
  /**
   * Each default is matched case-insensitively against the entries of its picker's string array; a
   * default with no matching entry leaves that spinner on whatever it already shows.
   */
  public static final String DEFAULT_VALUE_LOGO_ENABLED = "Show";
  public static final String DEFAULT_VALUE_TEMP_SCALE_ENABLED = "Fahrenheit";
  public static final String DEFAULT_VALUE_DATE_WIDGET_ENABLED = "Show";
  public static final String DEFAULT_VALUE_DATE_WIDGET_LOC_ENABLED = "Left";
  public static final String DEFAULT_VALUE_BATT_WIDGET_ENABLED = "Show";
  public static final String DEFAULT_VALUE_BATT_WIDGET_TYPE_ENABLED = "Text";
  public static final String DEFAULT_VALUE_BATT_WIDGET_LOC_ENABLED = "Right";
  public static final String DEFAULT_VALUE_TEMP_ENABLED = "Show";
  public static final String DEFAULT_VALUE_TEMP_INTERVAL_ENABLED = "Every 1 Hour";
  public static final String DEFAULT_VALUE_THEME_ENABLED = "Night";
  public static final String DEFAULT_VALUE_ACCENT_ENABLED = "Blue";
  public static final String DEFAULT_VALUE_SWEEP_ENABLED = "Sweep";
  public static final String DEFAULT_VALUE_TICK_ENABLED = "Show";
  public static final String DEFAULT_VALUE_BRAND_ENABLED = "Show";

  /**
   * Each key names both the entry read from the stored config map and the single entry put in each
   * outgoing message; the strings equal the ones PrefHelper uses for the settings both classes
   * name.
   */
  public static final String KEY_SWEEP = "SWEEP";
  public static final String KEY_THEME = "THEME";
  public static final String KEY_ACCENT = "ACCENT";
  public static final String KEY_TEMP = "TEMP";
  public static final String KEY_TEMP_INTERVAL = "TEMP_INTERVAL";
  public static final String KEY_TEMP_SCALE = "TEMP_SCALE";
  public static final String KEY_BATT_WIDGET = "WIDGET_BATT";
  public static final String KEY_BATT_TYPE_WIDGET = "WIDGET_BATT_TYPE";
  public static final String KEY_BATT_LOC = "WIDGET_BATT_LOC";
  public static final String KEY_LOGO = "LOGO";
  public static final String KEY_TICK = "TICK";
  public static final String KEY_DATE_WIDGET = "WIDGET_DATE";
  public static final String KEY_DATE_LOC = "WIDGET_DATE_LOC";
  public static final String KEY_BRAND = "BRAND";

  /**
   * Serves both as the data item path queried in onConnected and as the message path in
   * sendConfigUpdateMessage.
   */
  private static final String PATH_WITH_FEATURE = "/watch_face_config/Analog";

  /**
   * Static, so the client and peer id are shared by every instance of this activity and are
   * replaced on each onCreate.
   */
  private static GoogleApiClient mGoogleApiClient;
  private static String mPeerId;

  public ViewPager mViewPager;
  public FragmentAdapter mSectionsPagerAdapter;
  public Toolbar mToolbar;

  @Override
  protected void onCreate(Bundle savedInstanceState) {

    Log.i(TAG, "onCreate");
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_base);

    // Set up the Action Bar
    mToolbar = (Toolbar) findViewById(R.id.toolbar);
    setSupportActionBar(mToolbar);

    // Set up the view pager and fragment adapter
    mViewPager = (ViewPager) findViewById(R.id.pager);
    mSectionsPagerAdapter = new FragmentAdapter(getSupportFragmentManager(), this);
    mViewPager.setAdapter(mSectionsPagerAdapter);

    // Null when the activity was started without this extra; onConnected then shows the no-device
    // dialog, and sendConfigUpdateMessage sends nothing.
    mPeerId = getIntent().getStringExtra("android.support.wearable.watchface.extra.PEER_ID");

    // The client is only built here; connect in onStart and the callbacks on this activity drive
    // everything after.
    mGoogleApiClient = new GoogleApiClient.Builder(this)
        .addConnectionCallbacks(this)
        .addOnConnectionFailedListener(this)
        .addApi(Wearable.API)
        .build();
  }

  @Override
  protected void onStart() {
    Log.i(TAG, "onStart");
    super.onStart();
    // Connecting leads to onConnected or onConnectionFailed, and picker setup waits for that
    // callback.
    mGoogleApiClient.connect();
  }

  @Override
  protected void onStop() {
    Log.i(TAG, "onStop");
    // Only a connected client is disconnected, so stopping before a connection completes skips the
    // call.
    if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
      mGoogleApiClient.disconnect();
    }
    super.onStop();
  }

  @Override // ConnectionCallbacks
  public void onConnected(Bundle connectionHint) {
    if (Log.isLoggable(TAG, Log.DEBUG)) {
      Log.d(TAG, "onConnected: " + connectionHint);
    }
    if (null != mPeerId) {
      Uri.Builder builder = new Uri.Builder();
      Uri uri = builder.scheme("wear").path(PATH_WITH_FEATURE).authority(mPeerId).build();
      // The answer arrives asynchronously in onResult, because this activity is registered as the
      // result callback.
      Wearable.DataApi.getDataItem(mGoogleApiClient, uri)
          .setResultCallback(this);
    } else {
      displayNoConnectedDeviceDialog();
    }
  }

  @Override // ResultCallback<DataItemResult>
  public void onResult(DataApi.DataItemResult dataItemResult) {
    // A failed call and a missing item both fall back to a null map, which makes every picker take
    // its default.
    if (dataItemResult.getStatus().isSuccess() && dataItemResult.getDataItem() != null) {
      DataItem dataItem = dataItemResult.getDataItem();
      DataMapItem dataMapItem = DataMapItem.fromDataItem(dataItem);
      DataMap config = dataMapItem.getDataMap();
      setUpAllPickers(config);
    } else {
      setUpAllPickers(null);
    }
  }

  @Override // ConnectionCallbacks
  public void onConnectionSuspended(int cause) {
    // Suspension and failure are only logged; pickers are set up solely through onConnected, so
    // they stay as inflated until a connection succeeds.
    if (Log.isLoggable(TAG, Log.DEBUG)) {
      Log.d(TAG, "onConnectionSuspended: " + cause);
    }
  }

  @Override // OnConnectionFailedListener
  public void onConnectionFailed(ConnectionResult result) {
    if (Log.isLoggable(TAG, Log.DEBUG)) {
      Log.d(TAG, "onConnectionFailed: " + result);
    }
  }

  /**
   * All stored values are applied before any listener is registered, so no spinner has a listener
   * attached while it is being filled. Each spinner is looked up by id on the activity and paired
   * with one key, one options array and one default.
   */
  private void setUpAllPickers(DataMap config) {
    setUpPickerSelection(R.id.sweep, KEY_SWEEP, config, R.array.sweep_options,
        DEFAULT_VALUE_SWEEP_ENABLED);
    setUpPickerSelection(R.id.theme, KEY_THEME, config, R.array.theme_options,
        DEFAULT_VALUE_THEME_ENABLED);
    setUpPickerSelection(R.id.accent, KEY_ACCENT, config, R.array.accent_options,
        DEFAULT_VALUE_ACCENT_ENABLED);
    setUpPickerSelection(R.id.logo_spinner, KEY_LOGO, config, R.array.logo_options,
        DEFAULT_VALUE_LOGO_ENABLED);
    setUpPickerSelection(R.id.brand, KEY_BRAND, config, R.array.brand_options,
        DEFAULT_VALUE_BRAND_ENABLED);
    setUpPickerSelection(R.id.tick, KEY_TICK, config, R.array.tick_options,
        DEFAULT_VALUE_TICK_ENABLED);
    setUpPickerSelection(R.id.widget_date, KEY_DATE_WIDGET, config, R.array.widget_date_options,
        DEFAULT_VALUE_DATE_WIDGET_ENABLED);
    setUpPickerSelection(R.id.widget_date_location, KEY_DATE_LOC, config,
        R.array.widget_date_location_options, DEFAULT_VALUE_DATE_WIDGET_LOC_ENABLED);
    setUpPickerSelection(R.id.widget_battery, KEY_BATT_WIDGET, config,
        R.array.widget_battery_options, DEFAULT_VALUE_BATT_WIDGET_ENABLED);
    setUpPickerSelection(R.id.widget_battery_type, KEY_BATT_TYPE_WIDGET, config,
        R.array.widget_battery_type_options, DEFAULT_VALUE_BATT_WIDGET_TYPE_ENABLED);
    setUpPickerSelection(R.id.widget_battery_location, KEY_BATT_LOC, config,
        R.array.widget_battery_location_options, DEFAULT_VALUE_BATT_WIDGET_LOC_ENABLED);
    setUpPickerSelection(R.id.temp, KEY_TEMP, config, R.array.temp_options,
        DEFAULT_VALUE_TEMP_ENABLED);
    setUpPickerSelection(R.id.temp_interval, KEY_TEMP_INTERVAL, config, R.array.temp_interval,
        DEFAULT_VALUE_TEMP_INTERVAL_ENABLED);
    setUpPickerSelection(R.id.temp_scale, KEY_TEMP_SCALE, config, R.array.temp_scale,
        DEFAULT_VALUE_TEMP_SCALE_ENABLED);

    setUpPickerListener(R.id.sweep, KEY_SWEEP);
    setUpPickerListener(R.id.theme, KEY_THEME);
    setUpPickerListener(R.id.accent, KEY_ACCENT);
    setUpPickerListener(R.id.logo_spinner, KEY_LOGO);
    setUpPickerListener(R.id.brand, KEY_BRAND);
    setUpPickerListener(R.id.tick, KEY_TICK);
    setUpPickerListener(R.id.widget_date, KEY_DATE_WIDGET);
    setUpPickerListener(R.id.widget_date_location, KEY_DATE_LOC);
    setUpPickerListener(R.id.widget_battery, KEY_BATT_WIDGET);
    setUpPickerListener(R.id.widget_battery_type, KEY_BATT_TYPE_WIDGET);
    setUpPickerListener(R.id.widget_battery_location, KEY_BATT_LOC);
    setUpPickerListener(R.id.temp, KEY_TEMP);
    setUpPickerListener(R.id.temp_interval, KEY_TEMP_INTERVAL);
    setUpPickerListener(R.id.temp_scale, KEY_TEMP_SCALE);
  }

  /**
   * With a config map, the value comes from the map, and the default stands in for a missing key.
   * When nothing matches, such as an unknown string, the spinner keeps its current selection.
   */
  private void setUpPickerSelection(int spinnerId, final String configKey, DataMap config,
      int arrayId, String defaultValue) {
    String value;
    if (config != null && config.containsKey(configKey)) {
      value = config.getString(configKey);
    } else {
      value = defaultValue;
    }
    final Spinner spinner = (Spinner) findViewById(spinnerId);
    String[] options = getResources().getStringArray(arrayId);
    for (int i = 0; i < options.length; i++) {
      // The first case-insensitive match wins; for example, a stored "night" selects an array
      // entry "Night".
      if (options[i].equalsIgnoreCase(value)) {
        spinner.setSelection(i);
        Log.i(TAG, configKey);
        Log.i(TAG, options[i]);
        break;
      }
    }
  }

  /**
   * Setting the listener replaces any earlier one on the spinner, so running setUpAllPickers again
   * leaves one sender per spinner.
   */
  private void setUpPickerListener(final int spinnerId, final String configKey) {
    Log.i(TAG, "setUpPickerListener");
    final Spinner spinner = (Spinner) findViewById(spinnerId);
    spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long id) {
        // The item text itself, not its position, is sent, so the watch receives the same string
        // that appears in the array.
        String value = (String) adapterView.getItemAtPosition(pos);
        Log.d(TAG + "  Selected  ", configKey);
        Log.d(TAG + "  Selected  ", value);
        sendConfigUpdateMessage(configKey, value);
      }

      @Override
      public void onNothingSelected(AdapterView<?> adapterView) {
      }
    });
  }

  private void displayNoConnectedDeviceDialog() {
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    String messageText = getResources().getString(R.string.title_no_device_connected);
    String okText = getResources().getString(R.string.ok_no_device_connected);

    // Not cancelable, so back or an outside tap does not close it; the empty OK handler leaves
    // dismissal to the button itself.
    builder.setMessage(messageText)
        .setCancelable(false)
        .setPositiveButton(okText,
            new DialogInterface.OnClickListener() {
              public void onClick(DialogInterface dialog, int id) {
              }
            });
    AlertDialog alert = builder.create();
    alert.show();
  }

  /**
   * Wraps one key-value pair in a fresh DataMap and sends its bytes as a message to the peer; for
   * example, ("THEME", "Night") gives a map holding only THEME. Does nothing when mPeerId is null,
   * and only sends a message without writing the stored config item.
   */
  public void sendConfigUpdateMessage(String configKey, String value) {
    if (mPeerId != null) {
      DataMap config = new DataMap();
      config.putString(configKey, value);
      byte[] rawData = config.toByteArray();
      Wearable.MessageApi.sendMessage(mGoogleApiClient, mPeerId, PATH_WITH_FEATURE, rawData);

      if (Log.isLoggable(TAG, Log.DEBUG)) {
        Log.d(TAG, "Sent watch face config message: " + configKey + " -> " + value);
      }
    }
  }
}
