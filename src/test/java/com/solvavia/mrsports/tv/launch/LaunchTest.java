/*
 * Each test builds a screen with Robolectric, moves the main looper's clock by hand and checks the
 * intents the screen starts, the dialogs it shows and the ad locations it stores through
 * LocationPrefs. setUp runs Flow.useServer and empties AppUtils.cachedToken before every test, and
 * withCatalog calls Flow.useCatalog only after that. Timed checks use two marks: the static
 * started, taken just before the screen whose timer is checked is built, and the uptime taken once
 * it is shown. A timer posted between the two marks cannot fire by started + delay − 1 and must
 * have fired by shown + delay. The error paths share tabsWithEvents and
 * assertOpensTabsAndKeepsLocations, so a change to the launch path shows in several tests at once.
 */
package com.solvavia.mrsports.tv.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvavia.mrsports.tv.Flow;
import com.solvavia.mrsports.tv.Fragments.BottomTabs;
import com.solvavia.mrsports.tv.Fragments.MainChannelsFragment;
import com.solvavia.mrsports.tv.MainFootBall.RssFragment;
import com.solvavia.mrsports.tv.MainFootBall.StreamingData.StreamingFragment;
import com.solvavia.mrsports.tv.R;
import com.solvavia.mrsports.tv.SplahActivity;
import com.solvavia.mrsports.tv.SplashAddActivty;
import com.solvavia.mrsports.tv.util.AppUtils;
import com.solvavia.mrsports.tv.util.LocationPrefs;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The launch: splash, config screen, main tabs with the splash dialog; and the config's error paths. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Before
    public void setUp() throws Exception {
        Flow.useServer();
        AppUtils.cachedToken = "";
    }

    /** When the screen under test started: the app's timers were posted no earlier. */
    private static long started;

    /** Runs the main looper's clock on to the given uptime (the clock also moves while screens are set up). */
    private static void idleUntil(long uptime) {
        // Idles just the gap still left, because setting up screens also moves the clock: with
        // uptime 1200 and target 4000 it idles 2800 ms, and with a target already passed max gives
        // 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.max(0, uptime - SystemClock.uptimeMillis())));
    }

    /**
     * The fragment in frame_container, which is the current tab's content; null before any
     * fragment is added there.
     */
    private static Fragment shown(BottomTabs tabs) {
        return tabs.getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }

    /**
     * Opens the config screen, follows it to BottomTabs and waits until the Events tab's
     * RssFragment fills the frame, so callers start on the first tab.
     */
    private static BottomTabs tabsWithEvents() {
        SplashAddActivty config = Robolectric.buildActivity(SplashAddActivty.class).setup().get();
        // Taken after the config screen is set up and before BottomTabs starts, so any timer the
        // tabs post comes after it.
        started = SystemClock.uptimeMillis();
        BottomTabs tabs = Flow.next(config, BottomTabs.class);
        Flow.waitFor("Events tab", () -> shown(tabs) instanceof RssFragment);
        return tabs;
    }

    /** Runs the test's steps against a second, small catalog. */
    private static void withCatalog(String file, Runnable steps) throws Exception {
        // The path is relative to the working directory, so the tests run from the module root; a
        // missing file throws before any step runs.
        Flow.useCatalog(Files.readString(Paths.get("src/test/resources/launch", file)));
        steps.run();
    }

    @Test
    public void splashOpensConfigScreenAfterThreeSeconds() {
        // Taken before building, so started + 2999 falls before the 3000 ms timer can fire,
        // however late in setup the timer was posted.
        started = SystemClock.uptimeMillis();
        SplahActivity splash = Robolectric.buildActivity(SplahActivity.class).setup().get();
        // Taken once the splash is set up: with started 1000 and shown 1100 the timer fires
        // somewhere from 4000 to 4100, so the clock stops at 3999 and then at 4100.
        long shown = SystemClock.uptimeMillis();
        idleUntil(started + 2999);
        assertNull(shadowOf(splash).getNextStartedActivity());
        idleUntil(shown + 3000);
        assertEquals(SplashAddActivty.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void configStoresAdLocationsAndOpensMainTabs() {
        SplashAddActivty config = Robolectric.buildActivity(SplashAddActivty.class).setup().get();
        Intent[] opened = new Intent[1];
        // The array carries the intent out of the lambda, since getNextStartedActivity removes
        // each intent it returns and a second call would miss it.
        Flow.waitFor("BottomTabs", () -> (opened[0] = shadowOf(config).getNextStartedActivity()) != null);
        assertEquals(BottomTabs.class.getName(), opened[0].getComponent().getClassName());
        assertEquals("Welcome to the demo catalog", opened[0].getStringExtra("splashHeading"));
        // Extras arrive as strings; "5" matches the 5000 ms after which
        // mainTabsShowSplashDialogAndSwitchTabs expects the dialog to be closed.
        assertEquals("5", opened[0].getStringExtra("splashTime"));
        assertTrue(config.isFinishing());
        LocationPrefs prefs = new LocationPrefs(config);
        // Joined in slot order one to seven, so one assertion checks both the values and which
        // slot holds each.
        assertEquals("admob startapp leadbolt facebook noad admob startapp", String.join(" ", prefs.getLocationOne(),
                prefs.getLocationTwo(), prefs.getLocationThree(), prefs.getLocationFour(), prefs.getLocationFive(),
                prefs.getLocationSix(), prefs.getLocationSeven()));
        // Waited for rather than asserted, as the token may be written after the tabs have opened.
        Flow.waitFor("ipify", () -> "127.0.0.1".equals(AppUtils.cachedToken));
    }

    @Test
    public void mainTabsShowSplashDialogAndSwitchTabs() throws ReflectiveOperationException {
        BottomTabs tabs = tabsWithEvents();
        assertEquals("Events", tabs.getSupportActionBar().getTitle());
        // Taken once Events shows, so the dialog's 5000 ms timer was posted between started and
        // this mark.
        long shown = SystemClock.uptimeMillis();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Welcome to the demo catalog", ((TextView) dialog.findViewById(R.id.splashHeading)).getText().toString());
        assertEquals("All names, scores and streams here are made up.",
                ((TextView) dialog.findViewById(R.id.splashTextDetail)).getText().toString());
        ImageView image = dialog.findViewById(R.id.spashButtonLick);
        // The image's tag is its image request; the request's model field holds the URL it loads
        // and is read by reflection.
        Field model = image.getTag().getClass().getDeclaredField("model");
        model.setAccessible(true);
        assertEquals(AppUtils.baseUrl + "img/splash.png", model.get(image.getTag()));
        image.performClick();
        // The tap's intent is checked only by its data, the welcome page under AppUtils.baseUrl.
        assertEquals(AppUtils.baseUrl + "page/welcome", shadowOf(tabs).getNextStartedActivity().getDataString());
        // With started 1000 and shown 1300 the dialog closes between 6000 and 6300, so it must
        // still show at 5999 and be gone at 6300.
        idleUntil(started + 4999);
        assertTrue(dialog.isShowing());
        idleUntil(shown + 5000);
        assertFalse(dialog.isShowing());

        BottomNavigationView navigation = tabs.findViewById(R.id.navigation);
        // Each row holds a menu item id, the expected action bar title and the expected fragment
        // class; the last row returns to Events, so leaving the first tab and coming back is
        // checked too.
        Object[][] steps = {{R.id.navigation_channel, "Channels", MainChannelsFragment.class},
                {R.id.navigation_more, "More", StreamingFragment.class}, {R.id.navigation_event, "Events", RssFragment.class}};
        for (Object[] step : steps) {
            navigation.setSelectedItemId((Integer) step[0]);
            // Runs the fragment transaction the selection posted; without it, shown could still
            // return the previous tab's fragment.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(step[1], tabs.getSupportActionBar().getTitle());
            assertEquals(step[2], shown(tabs).getClass());
        }
    }

    @Test
    public void splashCrossClosesDialogBeforeItsTime() {
        tabsWithEvents();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The clock is not idled here, so the cross alone closes the dialog, well before its 5000
        // ms timer.
        dialog.findViewById(R.id.cross_icon_iv).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void missingSplashOpensTabsWithoutASplashDialog() throws Exception {
        withCatalog("no-splash.json", () -> {
            BottomTabs tabs = tabsWithEvents();
            // With no splash in the catalog the extra is still passed, as an empty string.
            assertEquals("", tabs.getIntent().getStringExtra("splashTime"));
            // the one dialog was the progress dialog
            assertNull(ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.splashHeading));
        });
    }

    /** The config screen opens the tabs; the ad locations stay as stored before. */
    private static void assertOpensTabsAndKeepsLocations() {
        SplashAddActivty config = Robolectric.buildActivity(SplashAddActivty.class).setup().get();
        // Only the fact that BottomTabs opens is checked; the screen Flow.next returns is dropped.
        Flow.next(config, BottomTabs.class);
        assertTrue(config.isFinishing());
        assertEquals("noad", new LocationPrefs(config).getLocationOne());
    }

    @Test
    public void configWithoutAdLocationsStoresNoneAndOpensTheTabs() throws Exception {
        withCatalog("no-adlocations.json", LaunchTest::assertOpensTabsAndKeepsLocations);
    }

    @Test
    public void refusedTokenStillOpensTheTabs() {
        String key = AppUtils.encodedApiKey;
        AppUtils.encodedApiKey = "wrong-key";
        // The static key is put back in finally, so a failing assertion does not leave the wrong
        // key for later tests in this JVM.
        try {
            assertOpensTabsAndKeepsLocations();
        } finally {
            AppUtils.encodedApiKey = key;
        }
    }
}
