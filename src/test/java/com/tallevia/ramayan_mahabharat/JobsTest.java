/*
 * Each test starts a fresh VideoApiStandIn on the sample file, launches ActivityBtmNavigation, and
 * works from the Ramayan list: searching, opening a row's ActivityVideoDsc, bookmarking, playing
 * and ads. Robolectric only records started intents, so each next screen is built by hand from
 * shadowOf(...).getNextStartedActivity(). The static fields of ActivityBtmNavigation and
 * AdMobInterstitial are shared by every activity built here, and the play and ad tests change them
 * partway through to reach the other branch.
 */
package com.tallevia.ramayan_mahabharat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;

import com.tallevia.ramayan_mahabharat.util.AdMobInterstitial;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Arrays;

/**
 * Jobs 3 to 7, each from the launcher through the screens that the app starts.
 */
@RunWith(RobolectricTestRunner.class)
public class JobsTest {
    /**
     * One server per test. Creating it also resets the proxy port to this server.
     */
    VideoApiStandIn api;
    ActivityBtmNavigation home;

    @Before
    public void start() throws Exception {
        // Must come before launch, so the first list request already reaches this server.
        api = new VideoApiStandIn(StartTest.SAMPLE);
        home = StartTest.launch();
    }

    @After
    public void stop() {
        api.stop();
    }

    /** Taps a row of the Ramayan list and builds the detail screen from the intent it started. */
    ActivityVideoDsc openDetail(int row) throws Exception {
        // Waits until the list has rows, so the child about to be clicked exists.
        StartTest.shownTitles(home);
        ListView list = home.findViewById(R.id.listView);
        // The row index is passed as both position and id, matching VideoAdapter, whose ids are
        // positions.
        list.performItemClick(list.getChildAt(row), row, row);
        // The click's startActivity intent is replayed here. setup drives the new activity through
        // create, start and resume.
        return Robolectric.buildActivity(ActivityVideoDsc.class, shadowOf(home).getNextStartedActivity()).setup().get();
    }

    /**
     * Searches the view tree depth first and returns the first SearchView it finds, or null. This
     * finds the search field inside the toolbar from the decor view.
     */
    static SearchView findSearchView(View view) {
        if (view instanceof SearchView)
            return (SearchView) view;
        if (view instanceof ViewGroup)
            for (int k = 0; k < ((ViewGroup) view).getChildCount(); k++) {
                SearchView found = findSearchView(((ViewGroup) view).getChildAt(k));
                if (found != null)
                    return found;
            }
        return null;
    }

    @Test
    public void searchFiltersTheListAndClearingShowsAll() throws Exception {
        StartTest.shownTitles(home);
        SearchView search = findSearchView(home.getWindow().getDecorView());
        ListView list = home.findViewById(R.id.listView);
        // false only sets the text without submitting. Filtering finishes later, so the test waits
        // for exactly one row.
        search.setQuery("SITA", false);
        StartTest.idleUntil(() -> list.getChildCount() == 1);
        assertEquals(Arrays.asList("Sita Swayamvar"), StartTest.shownTitles(home));
        search.setQuery("", false);
        // An empty query brings back the adapter's whole list. The sample has three Ramayan rows.
        StartTest.idleUntil(() -> list.getChildCount() == 3);
        assertEquals(3, StartTest.shownTitles(home).size());
    }

    @Test
    public void tappedRowOpensItsDetails() throws Exception {
        ActivityVideoDsc detail = openDetail(1);
        assertEquals("Ramayan", ((Toolbar) detail.findViewById(R.id.toolbar)).getTitle());
        assertEquals("Ramayan Episode 2", ((TextView) detail.findViewById(R.id.txtTitleDsc)).getText().toString());
        assertEquals("Rama and Lakshmana go with Vishwamitra.", ((TextView) detail.findViewById(R.id.txtDscDsc)).getText().toString());
        // Glide keeps its request as a tag on the target view. Reflection on its private "model"
        // field gives the URL requested for row 1, whose video id is "rama0000002".
        Object request = detail.findViewById(R.id.imgDsc).getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag);
        Field model = request.getClass().getDeclaredField("model");
        model.setAccessible(true);
        assertEquals("https://img.youtube.com/vi/rama0000002/mqdefault.jpg", model.get(request));
    }

    /**
     * Idles the main looper first, so pending menu updates are applied before the item is read.
     */
    static MenuItem bookmarkItem(ActivityVideoDsc detail) {
        ShadowLooper.idleMainLooper();
        return ((Toolbar) detail.findViewById(R.id.toolbar)).getMenu().findItem(R.id.bookmark);
    }

    static void tapBookmark(ActivityVideoDsc detail) {
        ((Toolbar) detail.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.bookmark, 0);
    }

    @Test
    public void bookmarkIsAddedThenRemoved() throws Exception {
        ActivityVideoDsc detail = openDetail(0);
        Intent intent = detail.getIntent();
        // Icons are compared by the drawable resource they were created from: bookmark_border
        // means not bookmarked.
        assertEquals(R.drawable.bookmark_border, shadowOf(bookmarkItem(detail).getIcon()).getCreatedFromResId());

        tapBookmark(detail);
        // The Ramayan store holds the video id under the key "Ramayan" after adding, and "" after
        // removing.
        assertEquals("rama0000001", ActivityBtmNavigation.prefsRamayan.getString("Ramayan", ""));
        assertEquals(R.drawable.bookmark_full, shadowOf(bookmarkItem(detail).getIcon()).getCreatedFromResId());
        assertEquals("Bookmark Added", ShadowToast.getTextOfLatestToast());

        tapBookmark(detail);
        assertEquals("", ActivityBtmNavigation.prefsRamayan.getString("Ramayan", ""));
        assertEquals(R.drawable.bookmark_border, shadowOf(bookmarkItem(detail).getIcon()).getCreatedFromResId());
        assertEquals("Bookmark Removed", ShadowToast.getTextOfLatestToast());

        // Bookmarks again. A new screen built from the same intent then shows the full icon, so
        // the state comes from the store and not from the old activity.
        tapBookmark(detail);
        ActivityVideoDsc reopened = Robolectric.buildActivity(ActivityVideoDsc.class, intent).setup().get();
        assertEquals(R.drawable.bookmark_full, shadowOf(bookmarkItem(reopened).getIcon()).getCreatedFromResId());
    }

    @Test
    public void playOpensThePlayerOrTheImage() throws Exception {
        ActivityVideoDsc detail = openDetail(0);
        detail.findViewById(R.id.btnPlayDsc).performClick();
        Intent play = shadowOf(detail).getNextStartedActivity();
        assertEquals(ActivityPlay.class.getName(), play.getComponent().getClassName());
        assertEquals("rama0000001", play.getStringExtra("yt_id"));
        ActivityPlay player = Robolectric.buildActivity(ActivityPlay.class, play).setup().get();
        assertEquals("https://www.youtube.com/embed/rama0000001", shadowOf((WebView) player.findViewById(R.id.webView)).getLastLoadedUrl());

        // The static is read at click time, so the next click on the same screen opens the image
        // screen instead.
        ActivityBtmNavigation.appStatus = "False";
        detail.findViewById(R.id.btnPlayDsc).performClick();
        assertEquals(ActivityDisplayImage.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void bannerAndInterstitialOfTheConfiguredNetwork() throws Exception {
        ActivityVideoDsc detail = openDetail(0);
        // The banner is the first child of the adView container, and its class shows which network
        // was chosen.
        assertTrue(((RelativeLayout) detail.findViewById(R.id.adView)).getChildAt(0) instanceof com.google.android.gms.ads.AdView);
        // Opening the detail screen loaded the shared interstitial. Going back shows it, which in
        // the InterstitialAd used here marks it as no longer loaded.
        assertTrue(AdMobInterstitial.interstitialAd.isLoaded());
        detail.onBackPressed();
        assertFalse(AdMobInterstitial.interstitialAd.isLoaded());

        // The launcher is not relaunched, so only detail screens built after this line take the
        // Facebook path, through their own fbHelper.
        ActivityBtmNavigation.adService = "Facebook";
        detail = openDetail(0);
        assertTrue(((RelativeLayout) detail.findViewById(R.id.adView)).getChildAt(0) instanceof com.facebook.ads.AdView);
        assertTrue(detail.fbHelper.interstitialAd.isAdLoaded());
        detail.onBackPressed();
        assertFalse(detail.fbHelper.interstitialAd.isAdLoaded());
    }
}
