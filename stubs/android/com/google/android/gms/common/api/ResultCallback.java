// Stand-in for Google Play services' Wearable API (callback for a pending result).
package com.google.android.gms.common.api;

/** Receives a result on the main thread. */
public interface ResultCallback<R extends Result> {
    void onResult(R result);
}
