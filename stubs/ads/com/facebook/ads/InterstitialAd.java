// Stand-in for the Facebook Audience Network SDK's InterstitialAd, which no registry here serves.
// Nothing goes over the network: loadAd makes an ad loaded and show() uses it up.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd {
    private boolean loaded;

    public InterstitialAd(Context context, String placementId) {
    }

    public void loadAd() {
        loaded = true;
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public void show() {
        loaded = false;
    }
}
