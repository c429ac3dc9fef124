// Stand-in for Google Play services' Wearable API (connection outcome), for local runs and tests.
package com.google.android.gms.common;

/** Outcome of a failed connection attempt; the stand-in never fails to connect. */
public final class ConnectionResult {

    private final int errorCode;

    public ConnectionResult(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public boolean isSuccess() {
        return errorCode == 0;
    }

    @Override
    public String toString() {
        return "ConnectionResult{errorCode=" + errorCode + "}";
    }
}
