/*
 * Uses Robolectric to drive the app from launch to the channels tab, after Flow.useServer has run
 * before each test. The main looper is advanced three seconds so that tasks posted to it with
 * delays up to that long can run. Each following activity is then taken from the one before it,
 * and the test expects three rows and the title Channels.
 */
package com.solvavia.mrsports.tv;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.design.widget.BottomNavigationView;
import android.widget.ListView;

import com.solvavia.mrsports.tv.Fragments.BottomTabs;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Before
    public void setUp() throws Exception {
        Flow.useServer();
    }

    @Test
    public void launcherReachesTheChannelsList() {
        SplahActivity splash = Robolectric.buildActivity(SplahActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        SplashAddActivty config = Flow.next(splash, SplashAddActivty.class);
        BottomTabs tabs = Flow.next(config, BottomTabs.class);

        BottomNavigationView navigation = tabs.findViewById(R.id.navigation);
        navigation.setSelectedItemId(R.id.navigation_channel);
        // Polls until the list exists and has an adapter, because the categories arrive
        // asynchronously after the tab is selected.
        Flow.waitFor("categories", () -> {
            ListView list = tabs.findViewById(R.id.recyclerView_main_channels);
            return list != null && list.getAdapter() != null;
        });
        ListView list = tabs.findViewById(R.id.recyclerView_main_channels);
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("Channels", tabs.getSupportActionBar().getTitle());
    }
}
