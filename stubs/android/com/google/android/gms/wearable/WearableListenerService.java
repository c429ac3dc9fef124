// Stand-in for Google Play services' Wearable API (service that receives messages while it runs).
package com.google.android.gms.wearable;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Joins the wearable layer from onCreate to onDestroy and receives, on the main looper, every
 * message not sent through a client built with this service as its Context.
 */
public abstract class WearableListenerService extends Service {

    @Override
    public void onCreate() {
        super.onCreate();
        WearableLayer.serviceStarted(this);
    }

    @Override
    public void onDestroy() {
        WearableLayer.serviceStopped(this);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onMessageReceived(MessageEvent messageEvent) {
    }
}
