// Stand-in for Google Play services' Wearable API (API token passed to GoogleApiClient.Builder).
package com.google.android.gms.common.api;

/** Names an API a client is built with; only a token here. */
public final class Api {

    private final String name;

    public Api(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "Api{" + name + "}";
    }
}
