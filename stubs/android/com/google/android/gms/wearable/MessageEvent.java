// Stand-in for Google Play services' Wearable API (a received message).
package com.google.android.gms.wearable;

/** A message from the other side of the pair. */
public interface MessageEvent {
    int getRequestId();

    String getPath();

    byte[] getData();

    String getSourceNodeId();
}
