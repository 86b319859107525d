/*
 * Drives RamayanFragment, the launcher's first list, through three failure paths: a response
 * element missing a key, no active network, and a server that no longer answers. The tests read
 * the fragment's videoList, progressBar and requestQueue fields directly. They wait with
 * StartTest.idleUntil until the progress bar is GONE, which marks the request as settled.
 */
package com.tallevia.ramayan_mahabharat.Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.tallevia.ramayan_mahabharat.ActivityBtmNavigation;
import com.tallevia.ramayan_mahabharat.R;
import com.tallevia.ramayan_mahabharat.StartTest;
import com.tallevia.ramayan_mahabharat.VideoApiStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Path;

/**
 * What a list does when an element lacks a key, when there is no network and when the request
 * fails.
 */
@RunWith(RobolectricTestRunner.class)
public class ErrorPathsTest {
    /**
     * Returns the fragment currently in the container. The cast fails if a tab other than Ramayan
     * is shown.
     */
    static RamayanFragment shownFragment(ActivityBtmNavigation activity) {
        return (RamayanFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    @Test
    public void elementLackingAKeyIsSkipped() throws Exception {
        Path data = Files.createTempFile("videos", ".json");
        // Both elements carry cat_id 16, the Ramayan category, and the second lacks "vDur". Only
        // "Whole" is expected to be kept.
        Files.writeString(data, "[{\"cat_id\": \"16\", \"vd_id\": \"1\", \"vId\": \"a\", \"vTitle\": \"Whole\", \"vDetail\": \"d\", \"vDur\": \"1:00\"},"
                + "{\"cat_id\": \"16\", \"vd_id\": \"2\", \"vId\": \"b\", \"vTitle\": \"No duration\", \"vDetail\": \"d\"}]");
        // Creating the server points the JVM's http proxy at it, so the fragment's request reads
        // this file. The finally block stops it even when an assertion fails.
        VideoApiStandIn api = new VideoApiStandIn(data);
        try {
            RamayanFragment fragment = shownFragment(StartTest.launch());
            StartTest.idleUntil(() -> fragment.progressBar.getVisibility() == View.GONE);
            assertEquals(1, fragment.videoList.size());
            assertEquals("Whole", fragment.videoList.get(0).getTitle());
        } finally {
            api.stop();
        }
    }

    @Test
    public void noNetworkSendsNoRequest() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the fragment is expected to create no request queue and to hide
        // its progress bar without waiting.
        shadowOf(manager).setActiveNetworkInfo(null);
        RamayanFragment fragment = shownFragment(StartTest.launch());
        assertNull(fragment.requestQueue);
        assertEquals(View.GONE, fragment.progressBar.getVisibility());
    }

    @Test
    public void failedRequestLeavesTheListEmpty() throws Exception {
        // The proxy settings then point at a stand-in that is no longer running.
        new VideoApiStandIn(StartTest.SAMPLE).stop();
        // Launched after the server stopped, so the proxy points at a closed port and every
        // request fails.
        ActivityBtmNavigation activity = StartTest.launch();
        BottomNavigationView navigation = activity.findViewById(R.id.navigation);
        for (int tab : new int[] {R.id.nav_ramayan, R.id.nav_mahabharat, R.id.nav_krishna}) {
            // Toasts are cleared for each tab, so the asserted toast comes from that tab's
            // request.
            ShadowToast.reset();
            navigation.setSelectedItemId(tab);
            ShadowLooper.idleMainLooper();
            // Views are looked up again after each switch, because replace puts in a new fragment
            // with new views.
            ProgressBar progressBar = activity.findViewById(R.id.progressBar);
            ListView listView = activity.findViewById(R.id.listView);
            StartTest.idleUntil(() -> progressBar.getVisibility() == View.GONE);
            assertEquals(View.GONE, progressBar.getVisibility());
            assertEquals("Videos could not be loaded", ShadowToast.getTextOfLatestToast());
            assertEquals(0, listView.getAdapter().getCount());
        }
    }
}
