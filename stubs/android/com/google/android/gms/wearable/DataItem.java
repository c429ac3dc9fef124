// Stand-in for Google Play services' Wearable API (a stored data item).
package com.google.android.gms.wearable;

import android.net.Uri;

/** A data item: its URI (wear://<node id><path>) and its payload bytes. */
public interface DataItem {
    Uri getUri();

    byte[] getData();
}
