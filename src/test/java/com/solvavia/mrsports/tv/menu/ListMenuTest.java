/*
 * Builds ChannelPlayListActivity against the test server with a play_list_id extra, taps its
 * toolbar menu items and checks the intents they start. The contact item must wrap a
 * message/rfc822 send to the app's to_mail address in a chooser. The apps item must open the
 * store's developer page, and the rate item the market: link for the app's own package. The second
 * test registers only a browser for http links and turns on activity checking, so starting the
 * market: link fails and the rate item must fall back to the store's web page.
 */
package com.solvavia.mrsports.tv.menu;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v7.widget.Toolbar;

import com.solvavia.mrsports.tv.ChannelPlayListData.ChannelPlayListActivity;
import com.solvavia.mrsports.tv.Flow;
import com.solvavia.mrsports.tv.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

/**
 * The menu of the list screens (main_menu), here on the channel's play lists: the same items are
 * copied into the sub-category, child-category, link and playlist-video screens.
 */
@RunWith(RobolectricTestRunner.class)
public class ListMenuTest {

    /**
     * Robolectric's application, the source of the package name, the to_mail string and the
     * package manager that the second test changes.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private ChannelPlayListActivity screen;

    @Before
    public void setUp() throws Exception {
        Flow.useServer();
        // the intent a channel's tap builds (ChannelData.ChannelAdapter)
        screen = Robolectric.buildActivity(ChannelPlayListActivity.class,
                new Intent(app, ChannelPlayListActivity.class).putExtra("play_list_id", "c1")).setup().get();
    }

    /** Taps the item in the screen's toolbar menu and returns what it started. */
    private Intent choose(int item) {
        ((Toolbar) screen.findViewById(R.id.toolbar_all)).getMenu().performIdentifierAction(item, 0);
        // getNextStartedActivity removes what it returns, so each call sees only the intent its
        // own tap started, or null when the tap started none.
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void menuMailsUsShowsOurAppsAndRatesTheAppInTheStore() {
        Intent chooser = choose(R.id.conatc_id);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // Action and MIME type are joined so that one failed assertion shows both.
        assertEquals(Intent.ACTION_SEND + " message/rfc822", mail.getAction() + " " + mail.getType());
        assertArrayEquals(new String[] {app.getString(R.string.to_mail)}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));

        assertEquals("https://play.google.com/store/apps/developer?id=", choose(R.id.channel_id).getDataString());
        assertEquals("market://details?id=" + app.getPackageName(), choose(R.id.rate_id).getDataString());
    }

    @Test
    public void rateOpensTheStoresWebPageWhenNoStoreAppIsInstalled() {
        // A made-up activity registered for VIEW on http only, so nothing resolves the market:
        // scheme.
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Browser");
        ShadowPackageManager packages = shadowOf(app.getPackageManager());
        packages.addActivityIfNotPresent(browser);
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("http");
        packages.addIntentFilterForActivity(browser, web);
        shadowOf(app).checkActivities(true); // only the browser answers: market: links fail

        // The fallback link must use plain http, not https.
        assertEquals("http://play.google.com/store/apps/details?id=" + app.getPackageName(),
                choose(R.id.rate_id).getDataString());
    }
}
