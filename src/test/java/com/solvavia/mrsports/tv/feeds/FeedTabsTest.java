/*
 * Tests the Events and More feed tabs inside the main tabs. openTabs starts from the config
 * screen. showTab selects a navigation item and waits for its fragment type in frame_container.
 * view waits for the current fragment's view before finding an id, so every read goes through
 * whichever tab is showing. feedList waits for an exact adapter count, then lays the list out so
 * getChildAt returns bound rows, and tiles reads the three header tiles as "a|b|c". Several tests
 * swap the catalog for strings built on NO_ADS; the last one points both feed URLs at a local
 * HttpServer that holds every request until the tabs have been recreated.
 */
package com.solvavia.mrsports.tv.feeds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.solvavia.mrsports.tv.Flow;
import com.solvavia.mrsports.tv.Fragments.BottomTabs;
import com.solvavia.mrsports.tv.MainCategoryData.MainCategory;
import com.solvavia.mrsports.tv.MainFootBall.RssFragment;
import com.solvavia.mrsports.tv.MainFootBall.StreamingData.StreamingFragment;
import com.solvavia.mrsports.tv.R;
import com.solvavia.mrsports.tv.SplashAddActivty;
import com.solvavia.mrsports.tv.WebViewActivity;
import com.solvavia.mrsports.tv.util.AppUtils;
import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** The Events tab (RssFragment) and the More tab (StreamingFragment) of the main tabs. */
@RunWith(RobolectricTestRunner.class)
public class FeedTabsTest {

    /**
     * A JSON fragment without braces, with all seven locations "noad". Tests wrap it in { } and
     * may append a feeds object.
     */
    private static final String NO_ADS = "\"apiKey\": \"local-api-key\", \"splash\": {}, \"adLocations\": "
            + "[\"noad\", \"noad\", \"noad\", \"noad\", \"noad\", \"noad\", \"noad\"]";

    /**
     * Set by openTabs and read by every helper, so openTabs has to run first in each test.
     */
    private BottomTabs tabs;

    @Before
    public void setUp() throws Exception {
        Flow.useServer();
    }

    /** The config screen opens the tabs, which show the Events tab once they have the app info. */
    private void openTabs() {
        tabs = Flow.next(Robolectric.buildActivity(SplashAddActivty.class).setup().get(), BottomTabs.class);
    }

    private void showTab(int item, Class<? extends Fragment> type) {
        ((BottomNavigationView) tabs.findViewById(R.id.navigation)).setSelectedItemId(item);
        // Waits on the fragment's type, not on a time; the label is the class's simple name.
        Flow.waitFor(type.getSimpleName(), () -> type.isInstance(tab()));
    }

    private Fragment tab() {
        return tabs.getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }

    private View view(int id) {
        // tab() looks the fragment up again on every call, so a view from a tab that has been
        // replaced is never returned.
        Flow.waitFor("the tab's view", () -> tab() != null && tab().getView() != null);
        return tab().getView().findViewById(id);
    }

    private static String text(View parent, int id) {
        // trim removes padding spaces so texts compare plainly.
        return ((TextView) parent.findViewById(id)).getText().toString().trim();
    }

    private String tiles() {
        // Read in the order yesterday, today, tomorrow; an empty tile gives an empty part, as in
        // "07:00||".
        return text(view(R.id.yesterday_rl), R.id.first_tv) + "|" + text(view(R.id.today_rl), R.id.middle_tv)
                + "|" + text(view(R.id.tommorow_rl), R.id.last_tv);
    }

    /** Waits for the tab's list to hold the feed's rows, then lays it out. */
    private RecyclerView feedList(int rows) {
        // The count must be exactly equal, so a feed with extra rows also fails.
        Flow.waitFor(rows + " feed rows", () -> ((RecyclerView) view(R.id.recyclerView)).getAdapter().getItemCount() == rows);
        RecyclerView list = (RecyclerView) view(R.id.recyclerView);
        // A RecyclerView creates child views only during layout; an exact 480 by 2000 layout binds
        // every row that fits, so getChildAt(i) is position i.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        return list;
    }

    private static String card(View row) {
        return text(row, R.id.tvFirstTeam) + "|" + text(row, R.id.tvFirstTeamScore) + "|" + text(row, R.id.tvSecondTeamScore)
                + "|" + text(row, R.id.tvSecondTeam);
    }

    /**
     * Idling lets the click's posted work run. The result is null when no screen was started, for
     * example on a tile without a link.
     */
    private Intent tap(int id) {
        view(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(tabs).getNextStartedActivity();
    }

    @Test
    public void eventsTabShowsScoreCardsAndItsTilesOpenPages() {
        openTabs();
        RecyclerView list = feedList(4);
        // Child 2 is the third feed row; the expected string joins the card's four fields with its
        // pubDate.
        View card = list.getChildAt(2);
        assertEquals("Club E|3|2|Club F|Full time", text(card, R.id.tvFirstTeam) + "|" + text(card, R.id.tvFirstTeamScore)
                + "|" + text(card, R.id.tvSecondTeamScore) + "|" + text(card, R.id.tvSecondTeam) + "|" + text(card, R.id.tvPubDate));
        // The tiles show the descriptions of the first three items; the two-item feed below gives
        // "Full time|Rain|".
        assertEquals("Full time|Half time|Full time", tiles());

        Intent page = tap(R.id.today_rl);
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(AppUtils.baseUrl + "page/match-cd", page.getStringExtra("url"));
        list.getChildAt(3).performClick();
        assertEquals(AppUtils.baseUrl + "page/match-gh", shadowOf(tabs).getNextStartedActivity().getStringExtra("url"));

        SwipeRefreshLayout refresh = (SwipeRefreshLayout) view(R.id.swRefresh);
        // Tapping live score starts a reload: the spinner is on right after the click, and the
        // test then waits for it to stop.
        view(R.id.live_score_rl).performClick();
        assertTrue(refresh.isRefreshing());
        Flow.waitFor("the reload", () -> !refresh.isRefreshing());

        assertEquals(MainCategory.class.getName(), tap(R.id.live_tv_rl).getComponent().getClassName());
    }

    @Test
    public void moreTabShowsTheStreamingFeedWithPlainTitlesWhole() {
        openTabs();
        showTab(R.id.navigation_more, StreamingFragment.class);
        RecyclerView list = feedList(4);
        View show = list.getChildAt(1);
        // A row whose title holds no score shows empty_slash_ly and hides with_slash_ly.
        assertEquals(View.VISIBLE, show.findViewById(R.id.empty_slash_ly).getVisibility());
        assertEquals(View.GONE, show.findViewById(R.id.with_slash_ly).getVisibility());
        assertEquals("Evening sports news|Starts at 19:00", text(show, R.id.titleTv) + "|" + text(show, R.id.tvPubDate));
        View match = list.getChildAt(0);
        assertEquals("Club A|1|0|Club C", text(match, R.id.tvFirstTeam) + "|" + text(match, R.id.tvFirstTeamScore)
                + "|" + text(match, R.id.tvSecondTeamScore) + "|" + text(match, R.id.tvSecondTeam));
        assertEquals("Live on Sports One|Starts at 19:00|Live on Pitch TV", tiles());
        assertEquals(AppUtils.baseUrl + "page/preview", clickRow(list, 3).getStringExtra("url"));
        assertEquals(AppUtils.baseUrl + "page/match-bd", tap(R.id.tommorow_rl).getStringExtra("url"));
        // its banner is AdMob's whatever the ad locations say (the example's banner location names StartApp)
        assertTrue(ShadowLog.getLogsForTag("AdMob").stream().anyMatch(item -> item.msg.equals("banner load")));
    }

    private Intent clickRow(RecyclerView list, int row) {
        // The child index equals the position only because feedList laid every row out.
        list.getChildAt(row).performClick();
        return shadowOf(tabs).getNextStartedActivity();
    }

    @Test
    public void feedsOfFewerThanThreeItemsFillWhatTheyHave() throws Exception {
        // Two events and one streaming item; only the second event has a link.
        Flow.useCatalog("{" + NO_ADS + ", \"feeds\": {"
                + "\"events\": {\"items\": [{\"title\": \"Club A 1 - 0 Club B\", \"description\": \"Full time\"},"
                + " {\"title\": \"Match postponed\", \"description\": \"Rain\", \"link\": \"page/rain\"}]},"
                + "\"streaming\": {\"items\": [{\"title\": \"Morning show\", \"description\": \"07:00\"}]}}}");
        openTabs();
        RecyclerView list = feedList(2);
        assertEquals(View.VISIBLE, list.getChildAt(0).getVisibility());
        // The row is hidden rather than removed, so the count stays 2.
        assertEquals(View.GONE, list.getChildAt(1).getVisibility()); // a title without "-" is no score card
        assertEquals("Full time|Rain|", tiles());
        // A null intent together with the toast means the tile had nothing to open.
        assertNull(tap(R.id.yesterday_rl)); // its item has no link
        assertEquals("No link available", ShadowToast.getTextOfLatestToast());
        // Resetting keeps the next toast assertion from passing on the previous toast.
        ShadowToast.reset();
        assertNull(tap(R.id.tommorow_rl)); // no third item
        assertEquals("No link available", ShadowToast.getTextOfLatestToast());

        showTab(R.id.navigation_more, StreamingFragment.class);
        feedList(1);
        assertEquals("07:00||", tiles());
        ShadowToast.reset();
        assertNull(tap(R.id.today_rl));
        assertEquals("No link available", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFeedThatFailsToLoadShowsItsToast() throws Exception {
        // With no feeds object, both tabs must show the same failure toast.
        Flow.useCatalog("{" + NO_ADS + "}"); // the server has no feeds
        openTabs();
        Flow.waitFor("the Events toast", () -> "Failed to fetchRss RSS feed!".equals(ShadowToast.getTextOfLatestToast()));
        ShadowToast.reset();
        showTab(R.id.navigation_more, StreamingFragment.class);
        Flow.waitFor("the More toast", () -> "Failed to fetchRss RSS feed!".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void titlesSplitOnlyAtTheDashBetweenTheScores() throws Exception {
        // Team names contain dashes too. Only the dash between the scores splits the title, so
        // "Home3 - 1Away-Town" gives Home, 3, 1, Away-Town.
        Flow.useCatalog("{" + NO_ADS + ", \"feeds\": {"
                + "\"events\": {\"items\": [{\"title\": \"Saint-Etienne 2-1 Lyon\"}, {\"title\": \"Home3 - 1Away-Town\"},"
                + " {\"title\": \"Kick-off times\"}]},"
                + "\"streaming\": {\"items\": [{\"title\": \"Saint-Etienne 2-1 Lyon\"}, {\"title\": \"- Late news\"}]}}}");
        openTabs();
        RecyclerView list = feedList(3);
        assertEquals("Saint-Etienne|2|1|Lyon", card(list.getChildAt(0)));
        assertEquals("Home|3|1|Away-Town", card(list.getChildAt(1)));
        assertEquals(View.GONE, list.getChildAt(2).getVisibility()); // no score
        showTab(R.id.navigation_more, StreamingFragment.class);
        list = feedList(2);
        assertEquals("Saint-Etienne|2|1|Lyon", card(list.getChildAt(0)));
        assertEquals("- Late news", text(list.getChildAt(1), R.id.titleTv)); // nothing before the dash: a plain title
    }

    /** The feeds' answers wait until the tabs are gone, then come as errors. */
    @Test
    public void tilesTappedBeforeTheFeedsLoadAndErrorsAfterLeavingCrashNothing() throws Exception {
        CountDownLatch left = new CountDownLatch(1);
        AtomicInteger requests = new AtomicInteger();
        // Port 0 takes a free port, which is read back through getAddress.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        server.setExecutor(Executors.newCachedThreadPool()); // both feeds' requests wait at once
        // Every request is counted, then blocked for up to 10 seconds on left, then answered 503
        // with no body (length -1).
        server.createContext("/", ex -> {
            requests.incrementAndGet();
            try {
                left.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                // Restores the interrupt flag that catching the exception cleared.
                Thread.currentThread().interrupt();
            }
            ex.sendResponseHeaders(503, -1);
            ex.close();
        });
        server.start();
        try {
            String host = "127.0.0.1:" + server.getAddress().getPort();
            // Both feeds hit the same blocking handler; the counter reaches 1 for Events and 2
            // once More is shown.
            AppUtils.eventsFeedUrl = AppUtils.streamingFeedUrl = "http://" + host + "/rss";
            openTabs();
            Flow.waitFor("the Events request", () -> requests.get() == 1);
            assertNull(tap(R.id.today_rl)); // nothing loaded yet
            assertEquals("No link available", ShadowToast.getTextOfLatestToast());
            showTab(R.id.navigation_more, StreamingFragment.class);
            Flow.waitFor("the More request", () -> requests.get() == 2);
            ShadowToast.reset();
            assertNull(tap(R.id.yesterday_rl));
            assertEquals("No link available", ShadowToast.getTextOfLatestToast());

            // The requests are still blocked, so their answers can only arrive after both
            // fragments are destroyed.
            tabs.recreate(); // destroys these tabs and both fragments while their requests run
            shadowOf(Looper.getMainLooper()).idle();
            // The handler is released only after the destruction has run, so the 503 answers reach
            // tabs that are gone.
            left.countDown();
            // OkHttp names a call's thread after its host until the call has posted its answer
            Flow.waitFor("the answers", () -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t.getName().contains(host)));
            // A final idle delivers any error callbacks already posted to the main thread; a crash
            // there would fail the test.
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            // Counting down again in finally means a failed assertion does not leave handler
            // threads waiting out their 10 seconds; stop(0) closes at once.
            left.countDown();
            server.stop(0);
        }
    }
}
