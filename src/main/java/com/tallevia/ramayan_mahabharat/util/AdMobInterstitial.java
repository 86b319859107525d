package com.tallevia.ramayan_mahabharat.util;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Holds the app's one AdMob interstitial, made by ActivityBtmNavigation. Each new helper loads a
 * fresh ad into it.
 */
public class AdMobInterstitial {
    public static InterstitialAd interstitialAd;

    public AdMobInterstitial() {
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }
}
