// Stand-in for Unity Ads' metadata (such as the volume that MainActivity sets): no Unity SDK runs here,
// so the values go nowhere.
package com.unity3d.ads.metadata;

import android.content.Context;

public class MetaData {
    public MetaData(Context context) {
    }

    public void set(String key, Object value) {
    }

    public void commit() {
    }
}
