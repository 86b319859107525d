/*
 * Provides launch and wait helpers for the other tests, and checks that each tab lists exactly the
 * sample titles with the tab's cat_id, in file order. One VideoApiStandIn serves SAMPLE for the
 * whole class. The test also counts Volley CacheDispatcher threads before and after, to check that
 * switching tabs leaves only one request queue running.
 */
package com.tallevia.ramayan_mahabharat;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.CacheDispatcher;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.json.JSONArray;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The start: Robolectric launches the manifest's launcher with the video API stand-in serving
 * the sample file, and each tab lists its series. Jobs 1 and 2.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * A relative path, resolved against the JVM's working directory.
     */
    public static final Path SAMPLE = Path.of("stubs/video-api/videos.json");
    static VideoApiStandIn api;

    @BeforeClass
    public static void startApi() throws Exception {
        api = new VideoApiStandIn(SAMPLE);
    }

    @AfterClass
    public static void stopApi() {
        api.stop();
    }

    /**
     * setup takes the launcher through create, start and resume, which shows the first Ramayan
     * fragment.
     */
    public static ActivityBtmNavigation launch() {
        return Robolectric.buildActivity(ActivityBtmNavigation.class).setup().get();
    }

    /**
     * Polls up to 200 times with 50 ms sleeps, about 10 seconds, idling the main looper each time
     * so posted callbacks such as Volley responses run. It returns quietly on timeout, so callers
     * assert the condition themselves. The final idle runs work posted after the last check.
     */
    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int k = 0; k < 200 && !done.getAsBoolean(); k++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        ShadowLooper.idleMainLooper();
    }

    static List<String> shownTitles(ActivityBtmNavigation activity) throws InterruptedException {
        ListView list = activity.findViewById(R.id.listView);
        // Only rows laid out as children are read, so titles below the visible area are not
        // returned.
        idleUntil(() -> list.getChildCount() > 0);
        List<String> titles = new ArrayList<>();
        for (int k = 0; k < list.getChildCount(); k++)
            titles.add(((TextView) list.getChildAt(k).findViewById(R.id.txt_title)).getText().toString());
        return titles;
    }

    static long runningQueues() {
        // Each started Volley RequestQueue runs one CacheDispatcher thread, so this counts queues
        // still running in the JVM.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof CacheDispatcher).count();
    }

    @Test
    public void eachTabListsItsSeries() throws Exception {
        long queuesBefore = runningQueues();
        ActivityBtmNavigation activity = launch();
        BottomNavigationView navigation = activity.findViewById(R.id.navigation);
        assertEquals(3, navigation.getMenu().size());
        JSONArray videos = new JSONArray(Files.readString(SAMPLE));
        int[] tabs = {R.id.nav_ramayan, R.id.nav_mahabharat, R.id.nav_krishna};
        // The tab-to-category mapping: Ramayan 16, Mahabharat 15, Krishna 17.
        String[] catIds = {"16", "15", "17"};
        for (int t = 0; t < tabs.length; t++) {
            navigation.setSelectedItemId(tabs[t]);
            ShadowLooper.idleMainLooper();
            List<String> expected = new ArrayList<>();
            for (int k = 0; k < videos.length(); k++)
                if (videos.getJSONObject(k).getString("cat_id").equals(catIds[t]))
                    expected.add(videos.getJSONObject(k).getString("vTitle"));
            List<String> titles = shownTitles(activity);
            System.out.println(navigation.getMenu().findItem(tabs[t]).getTitle() + ": " + titles);
            assertEquals(expected, titles);
        }
        // Only the shown list's request queue is left running.
        idleUntil(() -> runningQueues() == queuesBefore + 1);
        // Asserted again, because idleUntil does not fail on timeout.
        assertEquals(queuesBefore + 1, runningQueues());
    }
}
