/*
 * Shows one video's thumbnail, title and description, hosts a banner ad, and lets the user
 * bookmark the video for its series. The list fragments pass the intent extras "title_Toolbar",
 * "yt_id", "yt_detail" and "yt_title", which onCreate reads. The toolbar title decides which of
 * three stored bookmarks the menu item toggles. Each series keeps one bookmarked video id in its
 * own preferences object held by ActivityBtmNavigation, so adding a bookmark replaces that series'
 * earlier one. ActivityBtmNavigation.adService selects the ad network for both the banner and the
 * interstitial shown on back press.
 */
package com.tallevia.ramayan_mahabharat;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.tallevia.ramayan_mahabharat.util.AdMobInterstitial;
import com.tallevia.ramayan_mahabharat.util.FacebookInterstitialAd;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.android.gms.ads.AdRequest;

public class ActivityVideoDsc extends AppCompatActivity {
    /**
     * Created only in the non-Facebook branch of onCreate; onBackPressed reads the class's static
     * interstitialAd rather than this instance.
     */
    AdMobInterstitial adMobHelper;
    /**
     * Created only when adService is "Facebook", the same case in which onBackPressed dereferences
     * it.
     */
    FacebookInterstitialAd fbHelper;
    /**
     * toolbarTitle is "Mahabharat", "Ramayan" or "Shri Krishna" when opened from the fragments and
     * picks the bookmark slot; videoId feeds the thumbnail, the play intent and the stored
     * bookmark.
     */
    String toolbarTitle, videoId, videoDetail, videoTitle;
    TextView titleView, detailView;
    ImageView thumbView;
    Button playButton;
    /**
     * Cached bookmark ids, each "" when none is saved; an empty value never equals a non-empty
     * videoId, so it reads as not bookmarked.
     */
    String ramayanBookmark, mahabharatBookmark, krishnaBookmark;
    private Menu optionsMenu;

    @Override
    public void onBackPressed() {
        // The ad check runs after the default back handling, and an ad is shown only if it has
        // finished loading; otherwise back behaves normally.
        super.onBackPressed();
        // Show the interstitial of the configured ad network when it is ready
        if (ActivityBtmNavigation.adService.equals("Facebook")) {
            if (fbHelper.interstitialAd.isAdLoaded())
                fbHelper.interstitialAd.show();
        } else {
            if (AdMobInterstitial.interstitialAd.isLoaded())
                AdMobInterstitial.interstitialAd.show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_dsc);

        Intent i = getIntent();
        // This title is later compared with equals in onOptionsItemSelected, so callers must
        // supply the extra.
        toolbarTitle = i.getStringExtra("title_Toolbar");

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(toolbarTitle);
        setSupportActionBar(toolbar);
        // The action bar exists because setSupportActionBar ran just before; the up arrow then
        // arrives in onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        playButton = findViewById(R.id.btnPlayDsc);
        titleView = findViewById(R.id.txtTitleDsc);
        detailView = findViewById(R.id.txtDscDsc);
        thumbView = findViewById(R.id.imgDsc);

        videoId = i.getStringExtra("yt_id");
        videoDetail = i.getStringExtra("yt_detail");
        videoTitle = i.getStringExtra("yt_title");

        // The thumbnail address is built by placing videoId between the YouTube image prefix and
        // "/mqdefault.jpg"; loading through the application context ties the request to the app
        // rather than this screen.
        Glide.with(this.getApplicationContext()).load("https://img.youtube.com/vi/" + this.videoId + "/mqdefault.jpg").into(this.thumbView);
        titleView.setText(videoTitle);
        detailView.setText(videoDetail);

        // Both branches cast this container to RelativeLayout, so the layout's adView must be one.
        View adView = findViewById(R.id.adView);

        if (ActivityBtmNavigation.adService.equals("Facebook")) {
            // The same bannerAdId field serves both networks, so its value must belong to
            // whichever network adService names.
            AdView fbAdView = new AdView(this.getApplicationContext(), ActivityBtmNavigation.bannerAdId, AdSize.BANNER_HEIGHT_50);
            ((RelativeLayout) adView).addView(fbAdView);
            fbAdView.loadAd();
            fbHelper = new FacebookInterstitialAd(this.getApplicationContext());
        } else {
            final com.google.android.gms.ads.AdView adViewForAdMob = new com.google.android.gms.ads.AdView(this);
            // The AdMob banner needs both its size and its unit id set before loadAd is called.
            adViewForAdMob.setAdSize(com.google.android.gms.ads.AdSize.SMART_BANNER);
            adViewForAdMob.setAdUnitId(ActivityBtmNavigation.bannerAdId);
            ((RelativeLayout) adView).addView(adViewForAdMob);
            AdRequest adRequest = new AdRequest.Builder().build();
            adViewForAdMob.loadAd(adRequest);
            adMobHelper = new AdMobInterstitial();
        }

        // Read here so that onCreateOptionsMenu, which runs after onCreate, can pick the initial
        // icon.
        ramayanBookmark = ActivityBtmNavigation.prefsRamayan.getString("Ramayan", "");
        mahabharatBookmark = ActivityBtmNavigation.prefsMahabharat.getString("Mahabharat", "");
        krishnaBookmark = ActivityBtmNavigation.prefsKrishna.getString("Shri Krishna", "");

        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent;
                // When appStatus is "True" the play button opens ActivityPlay; any other value
                // opens ActivityDisplayImage. Either way only the yt_id extra is passed.
                if (ActivityBtmNavigation.appStatus.equals("True"))
                    intent = new Intent(ActivityVideoDsc.this.getApplicationContext(), ActivityPlay.class);
                else
                    intent = new Intent(ActivityVideoDsc.this.getApplicationContext(), ActivityDisplayImage.class);
                intent.putExtra("yt_id", videoId);
                startActivity(intent);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        optionsMenu = menu;
        getMenuInflater().inflate(R.menu.bookmark_menu, menu);
        // The icon is filled if this video matches the bookmark of any series, not only the one
        // named by toolbarTitle; otherwise the inflated default icon stays.
        if (videoId.equals(ramayanBookmark) || videoId.equals(mahabharatBookmark) || videoId.equals(krishnaBookmark))
            menu.findItem(R.id.bookmark).setIcon(R.drawable.bookmark_full);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Re-read on every selection so the toggle compares against the latest stored values,
        // including ones written by an earlier tap.
        ramayanBookmark = ActivityBtmNavigation.prefsRamayan.getString("Ramayan", "");
        mahabharatBookmark = ActivityBtmNavigation.prefsMahabharat.getString("Mahabharat", "");
        krishnaBookmark = ActivityBtmNavigation.prefsKrishna.getString("Shri Krishna", "");
        // Home is not consumed here: the method still falls through the bookmark check and returns
        // super's result.
        if (id == android.R.id.home)
            onBackPressed();

        // At most one of the three blocks runs, chosen by toolbarTitle; any other title changes
        // nothing.
        if (id == R.id.bookmark) {
            if (toolbarTitle.equals("Mahabharat")) {
                String message;
                // This is a toggle. With "A" stored, tapping on video "A" clears the slot to "",
                // while tapping on video "B" overwrites it with "B", so "A" is no longer
                // bookmarked.
                if (mahabharatBookmark.equals(videoId)) {
                    ActivityBtmNavigation.editorMahabharat.putString("Mahabharat", "");
                    // apply updates the in-memory preferences at once, so the re-read on the next
                    // tap already sees the new value.
                    ActivityBtmNavigation.editorMahabharat.apply();
                    item.setIcon(ContextCompat.getDrawable(this, R.drawable.bookmark_border));
                    message = "Bookmark Removed";
                } else {
                    ActivityBtmNavigation.editorMahabharat.putString("Mahabharat", videoId);
                    ActivityBtmNavigation.editorMahabharat.apply();
                    item.setIcon(ContextCompat.getDrawable(this, R.drawable.bookmark_full));
                    message = "Bookmark Added";
                }
                Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
            }
            if (toolbarTitle.equals("Ramayan")) {
                String message;
                // Same toggle as the Mahabharat block, applied to the Ramayan slot.
                if (ramayanBookmark.equals(videoId)) {
                    ActivityBtmNavigation.editorRamayan.putString("Ramayan", "");
                    ActivityBtmNavigation.editorRamayan.apply();
                    item.setIcon(ContextCompat.getDrawable(this, R.drawable.bookmark_border));
                    message = "Bookmark Removed";
                } else {
                    ActivityBtmNavigation.editorRamayan.putString("Ramayan", videoId);
                    ActivityBtmNavigation.editorRamayan.apply();
                    item.setIcon(ContextCompat.getDrawable(this, R.drawable.bookmark_full));
                    message = "Bookmark Added";
                }

                Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
            }
            if (toolbarTitle.equals("Shri Krishna")) {
                String message;
                // Same toggle, applied to the "Shri Krishna" slot.
                if (krishnaBookmark.equals(videoId)) {
                    ActivityBtmNavigation.editorKrishna.putString("Shri Krishna", "");
                    ActivityBtmNavigation.editorKrishna.apply();
                    item.setIcon(ContextCompat.getDrawable(this, R.drawable.bookmark_border));
                    message = "Bookmark Removed";
                } else {
                    ActivityBtmNavigation.editorKrishna.putString("Shri Krishna", videoId);
                    ActivityBtmNavigation.editorKrishna.apply();
                    item.setIcon(ContextCompat.getDrawable(this, R.drawable.bookmark_full));
                    message = "Bookmark Added";
                }
                Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
            }
        }
        return super.onOptionsItemSelected(item);
    }
}
