// Stand-in for Google Play services' Wearable API (result of an API call).
package com.google.android.gms.common.api;

/** Result of an API call; every result carries a status. */
public interface Result {
    Status getStatus();
}
