/*
 * Reads the ad settings and app status from string resources into static fields, opens one
 * SharedPreferences bookmark store per series with an editor for each, and, unless the ad service
 * is "Facebook", creates the shared AdMob interstitial. It then wires the bottom navigation to
 * swap a new series fragment into the container and shows the Ramayan list first.
 * FacebookInterstitialAd and the tests read these static fields, so they hold values only after
 * this activity's onCreate has run.
 */
package com.tallevia.ramayan_mahabharat;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.InterstitialAd;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationBarView;
import com.tallevia.ramayan_mahabharat.Fragment.KrishnaFragment;
import com.tallevia.ramayan_mahabharat.Fragment.MahabharatFragment;
import com.tallevia.ramayan_mahabharat.Fragment.RamayanFragment;
import com.tallevia.ramayan_mahabharat.util.AdMobInterstitial;

/**
 * Launcher. It reads the app's settings and opens the bookmark store of each series, then shows
 * one series list per bottom navigation item.
 */
public class ActivityBtmNavigation extends AppCompatActivity {
    /**
     * Copied from string resources on each launch. Tests overwrite adService and appStatus to
     * switch paths: with appStatus "False", the play button opens ActivityDisplayImage instead of
     * ActivityPlay.
     */
    public static String adService, bannerAdId, interstitialAdId, appStatus;
    /**
     * Bookmark stores, one file per series. After a bookmark tap, JobsTest finds the video id,
     * e.g. "rama0000001", under the key "Ramayan" in prefsRamayan.
     */
    public static SharedPreferences prefsRamayan, prefsMahabharat, prefsKrishna;
    /**
     * Each editor is made once here and reused by later screens.
     */
    public static SharedPreferences.Editor editorRamayan, editorMahabharat, editorKrishna;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_btm_navigation);

        adService = getString(R.string.ad_service);
        bannerAdId = getString(R.string.banner_ad_id);
        interstitialAdId = getString(R.string.interstitial_ad_id);
        appStatus = getString(R.string.app_status);

        prefsRamayan = getSharedPreferences("Ramayan", MODE_PRIVATE);
        prefsMahabharat = getSharedPreferences("Mahabharat", MODE_PRIVATE);
        prefsKrishna = getSharedPreferences("Shri Krishna", MODE_PRIVATE);
        editorRamayan = prefsRamayan.edit();
        editorMahabharat = prefsMahabharat.edit();
        editorKrishna = prefsKrishna.edit();

        // The Facebook interstitial is made by each detail screen instead.
        if (!adService.equals("Facebook")) {
            // The AdMobInterstitial constructor calls loadAd on this static, so it must be set
            // here before any AdMobInterstitial is made. When the service is Facebook it is not
            // set.
            AdMobInterstitial.interstitialAd = new InterstitialAd(this);
            AdMobInterstitial.interstitialAd.setAdUnitId(interstitialAdId);
        }

        BottomNavigationView navigation = findViewById(R.id.navigation);
        navigation.setOnItemSelectedListener(new NavigationBarView.OnItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                // Any id other than the two checked, nav_ramayan included, falls through to
                // Ramayan. Every selection builds a new fragment, so the list is fetched again.
                if (item.getItemId() == R.id.nav_mahabharat)
                    showFragment(new MahabharatFragment());
                else if (item.getItemId() == R.id.nav_krishna)
                    showFragment(new KrishnaFragment());
                else
                    showFragment(new RamayanFragment());
                // Returning true lets the item show as selected.
                return true;
            }
        });
        // Selecting items is the only trigger for the listener, so the first list is shown by
        // hand.
        showFragment(new RamayanFragment());
    }

    private void showFragment(Fragment fragment) {
        // replace drops the previous fragment. commit runs later on the main looper, which is why
        // the tests idle the looper after switching tabs.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }
}
