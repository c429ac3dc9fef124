// Stand-in for Google Play services' Wearable API (client that connects to the wearable layer).
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Client of the in-process wearable layer. connect() marks it connected at once and posts
 * onConnected(null) to the main looper; connecting a client that is already connected does
 * nothing. May be called from any thread.
 */
public final class GoogleApiClient {

    public interface ConnectionCallbacks {
        void onConnected(Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    public static final class Builder {
        private final Context context;
        private final List<ConnectionCallbacks> callbacks = new CopyOnWriteArrayList<>();
        private final List<OnConnectionFailedListener> failedListeners =
                new CopyOnWriteArrayList<>();

        public Builder(Context context) {
            this.context = context;
        }

        public Builder addConnectionCallbacks(ConnectionCallbacks callbacks) {
            this.callbacks.add(callbacks);
            return this;
        }

        public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
            failedListeners.add(listener);
            return this;
        }

        public Builder addApi(Api api) {
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient(context, callbacks, failedListeners);
        }
    }

    private final Context context;
    private final List<ConnectionCallbacks> callbacks;
    // Kept for parity with the builder; the in-process layer never fails to connect.
    private final List<OnConnectionFailedListener> failedListeners;
    private boolean connected;
    private int connection;

    private GoogleApiClient(Context context, List<ConnectionCallbacks> callbacks,
            List<OnConnectionFailedListener> failedListeners) {
        this.context = context;
        this.callbacks = new CopyOnWriteArrayList<>(callbacks);
        this.failedListeners = new CopyOnWriteArrayList<>(failedListeners);
    }

    /** The Context the client was built with. */
    public Context getContext() {
        return context;
    }

    public void connect() {
        final int current;
        synchronized (this) {
            if (connected) {
                return;
            }
            connected = true;
            current = ++connection;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                synchronized (GoogleApiClient.this) {
                    // A disconnect (or a newer connect) before this ran cancels the callback.
                    if (!connected || connection != current) {
                        return;
                    }
                }
                for (ConnectionCallbacks c : callbacks) {
                    c.onConnected(null);
                }
            }
        });
    }

    public synchronized void disconnect() {
        connected = false;
    }

    public synchronized boolean isConnected() {
        return connected;
    }
}
