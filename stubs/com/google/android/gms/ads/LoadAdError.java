// Stand-in for AdMob's load error: what every ad load ends in.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(String message) {
        super(message);
    }
}
