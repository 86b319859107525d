package com.tallevia.ramayan_mahabharat.util;

import android.content.Context;

import com.facebook.ads.InterstitialAd;
import com.tallevia.ramayan_mahabharat.ActivityBtmNavigation;

/**
 * Makes and loads a Facebook interstitial for one detail screen.
 */
public class FacebookInterstitialAd {
    public InterstitialAd interstitialAd;

    public FacebookInterstitialAd(Context context) {
        interstitialAd = new InterstitialAd(context, ActivityBtmNavigation.interstitialAdId);
        interstitialAd.loadAd();
    }
}
