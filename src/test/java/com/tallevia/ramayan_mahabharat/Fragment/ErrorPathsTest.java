package com.tallevia.ramayan_mahabharat.Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;

import com.tallevia.ramayan_mahabharat.ActivityBtmNavigation;
import com.tallevia.ramayan_mahabharat.R;
import com.tallevia.ramayan_mahabharat.StartTest;
import com.tallevia.ramayan_mahabharat.VideoApiStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.nio.file.Path;

/**
 * What a list does when an element lacks a key, when there is no network and when the request
 * fails.
 */
@RunWith(RobolectricTestRunner.class)
public class ErrorPathsTest {
    static RamayanFragment shownFragment(ActivityBtmNavigation activity) {
        return (RamayanFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    @Test
    public void elementLackingAKeyIsSkipped() throws Exception {
        Path data = Files.createTempFile("videos", ".json");
        Files.writeString(data, "[{\"cat_id\": \"16\", \"vd_id\": \"1\", \"vId\": \"a\", \"vTitle\": \"Whole\", \"vDetail\": \"d\", \"vDur\": \"1:00\"},"
                + "{\"cat_id\": \"16\", \"vd_id\": \"2\", \"vId\": \"b\", \"vTitle\": \"No duration\", \"vDetail\": \"d\"}]");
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
        shadowOf(manager).setActiveNetworkInfo(null);
        RamayanFragment fragment = shownFragment(StartTest.launch());
        assertNull(fragment.requestQueue);
        assertEquals(View.GONE, fragment.progressBar.getVisibility());
    }

    @Test
    public void failedRequestLeavesTheListEmpty() throws Exception {
        // The proxy settings then point at a stand-in that is no longer running.
        new VideoApiStandIn(StartTest.SAMPLE).stop();
        RamayanFragment fragment = shownFragment(StartTest.launch());
        // The queue holds a request until it is finished; a filter that cancels nothing lists them.
        boolean[] pending = {true};
        StartTest.idleUntil(() -> {
            pending[0] = false;
            fragment.requestQueue.cancelAll(request -> {
                pending[0] = true;
                return false;
            });
            return !pending[0];
        });
        assertFalse(pending[0]);
        assertTrue(fragment.videoList.isEmpty());
        assertEquals(View.VISIBLE, fragment.progressBar.getVisibility());
    }
}
