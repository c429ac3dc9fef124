// Stand-in for Google Play services' Wearable API (request to store a data item).
package com.google.android.gms.wearable;

/** A path and the payload bytes to store there. */
public class PutDataRequest {

    private final String path;
    private final byte[] data;

    PutDataRequest(String path, byte[] data) {
        this.path = path;
        this.data = data;
    }

    public String getPath() {
        return path;
    }

    public byte[] getData() {
        return data == null ? null : data.clone();
    }
}
