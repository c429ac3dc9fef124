// Stand-in for Google Play services' Wearable API (pending result of an API call).
package com.google.android.gms.common.api;

/** A result that is handed to a callback on the main looper. */
public abstract class PendingResult<R extends Result> {

    /** Posts {@code callback.onResult(result)} to the main looper. */
    public abstract void setResultCallback(ResultCallback<? super R> callback);
}
