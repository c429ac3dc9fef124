// Stand-in for Google Play services' Wearable API (a device of the pair).
package com.google.android.gms.wearable;

/** A device; in this stand-in there is one node, Wearable.LOCAL_NODE_ID. */
public interface Node {
    String getId();

    String getDisplayName();
}
