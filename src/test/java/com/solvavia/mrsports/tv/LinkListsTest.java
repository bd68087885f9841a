package com.solvavia.mrsports.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.solvavia.mrsports.tv.AllPlayListVideoData.AllPlayListVideoActivity;
import com.solvavia.mrsports.tv.ChannelPlayListData.ChannelPlayListActivity;
import com.solvavia.mrsports.tv.ExoPlayerData.ExoPlayerFullScreen;
import com.solvavia.mrsports.tv.FilmonChannelData.FilmonChannelActivity;
import com.solvavia.mrsports.tv.IndividualLinkData.IndividualLinkActivity;
import com.solvavia.mrsports.tv.util.AppUtils;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The link lists, a channel's playlists, a playlist's videos, Filmon streams. */
@RunWith(RobolectricTestRunner.class)
public class LinkListsTest {

    private String base;

    @Before
    public void setUp() throws Exception {
        Flow.useServer();
        base = AppUtils.baseUrl;
    }

    /** Starts the screen with the intent the calling adapter builds. */
    private static <T extends Activity> T start(Class<T> screen, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Starts the screen and waits for its list. */
    private static <T extends Activity> T open(Class<T> screen, String... extras) {
        T activity = start(screen, extras);
        Flow.waitFor(screen.getSimpleName() + " list", () -> list(activity).getAdapter() != null);
        return activity;
    }

    private static ListView list(Activity activity) {
        return activity.findViewById(R.id.lv);
    }

    private static String label(Activity activity, int row) {
        ListView lv = list(activity);
        return ((TextView) lv.getAdapter().getView(row, null, lv).findViewById(R.id.channel_name)).getText().toString();
    }

    /** Taps a row's cell as bound by the screen's adapter and returns the intent it started. */
    private static Intent tap(Activity activity, int row) {
        ListView lv = list(activity);
        lv.getAdapter().getView(row, null, lv).findViewById(R.id.main_ly).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void assertOpens(Intent intent, Class<?> screen, String extra, String value) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        assertEquals(value, intent.getStringExtra(extra));
    }

    /** SubCategoryAdapter's extras for "League Highlights": only individual links there. */
    @Test
    public void individualLinksOpenThePlayerTheirSourceAndUrlName() {
        IndividualLinkActivity links = open(IndividualLinkActivity.class, "main_id", "11", "sub_cat", "11", "main_cat", "1");
        assertEquals(3, list(links).getAdapter().getCount());
        assertEquals("Club A 2 - 1 Club B highlights", label(links, 0));
        assertOpens(tap(links, 0), YouTubePlayer.class, "youtube_video_id", "demoVid0001");
        assertOpens(tap(links, 1), ExoplayerDash.class, "url", base + "live/sportsone/720/Manifest.mpd");
        assertOpens(tap(links, 2), ExoPlayerFullScreen.class, "url", base + "media/club-c-tv.m3u8");
    }

    /** ChildCategoryAdapter's extras for "National Cup": channels; one opens its playlists, one of those its videos. */
    @Test
    public void channelOpensItsPlaylistsAndAPlaylistItsVideos() {
        IndividualLinkActivity links = open(IndividualLinkActivity.class, "main_id", "121", "sub_cat", "12", "main_cat", "1");
        assertEquals(2, list(links).getAdapter().getCount());
        assertEquals("Club A TV", label(links, 0));
        list(links).getAdapter().getView(0, null, list(links)).findViewById(R.id.main_ly).performClick();
        ChannelPlayListActivity playlists = Flow.next(links, ChannelPlayListActivity.class);
        Flow.waitFor("playlists", () -> list(playlists).getAdapter() != null);
        assertEquals(2, list(playlists).getAdapter().getCount());
        assertEquals("Interviews", label(playlists, 1));
        assertOpens(tap(playlists, 1), AllPlayListVideoActivity.class, "play_list_video_id", "p2");
    }

    /** ChannelPlayListAdapter's extra for "Goals of the season". */
    @Test
    public void playlistVideoOpensTheYouTubePlayer() {
        AllPlayListVideoActivity videos = open(AllPlayListVideoActivity.class, "play_list_video_id", "p1");
        assertEquals(3, list(videos).getAdapter().getCount());
        assertEquals("Goal 2: header at the far post", label(videos, 1));
        assertOpens(tap(videos, 1), YouTubePlayer.class, "youtube_video_id", "demoVid0102");
    }

    /** adapter.ChannelAdapter's extras for the "filmon" other link. */
    @Test
    public void filmonStreamPlays() {
        FilmonChannelActivity filmon = open(FilmonChannelActivity.class, "url", base + "filmon?id=101", "source", "filmon");
        assertEquals(2, list(filmon).getAdapter().getCount());
        assertEquals("high", label(filmon, 1));
        assertOpens(tap(filmon, 1), ExoPlayerFullScreen.class, "url", base + "media/filmon-101-high.m3u8");
    }

    /** No individual links and no channels: the other links, routed by their source. */
    @Test
    public void otherLinksOpenFilmonAPlayerOrTheWebViewBySource() {
        IndividualLinkActivity links = open(IndividualLinkActivity.class, "main_id", "21", "sub_cat", "21", "main_cat", "2");
        assertEquals(4, list(links).getAdapter().getCount());
        Intent filmon = tap(links, 0);
        assertOpens(filmon, FilmonChannelActivity.class, "url", base + "filmon?id=101");
        assertEquals("filmon", filmon.getStringExtra("source"));
        assertOpens(tap(links, 1), ExoplayerDash.class, "url", base + "live/pitchtv/480/Manifest.mpd");
        assertOpens(tap(links, 2), ExoPlayerFullScreen.class, "url", base + "media/boundary.m3u8");
        assertOpens(tap(links, 3), WebViewActivity.class, "url", base + "page/scorecard");
    }

    /** A "Youtube" link to an m3u8 stream goes to the stream player, not to YouTube. */
    @Test
    public void youtubeSourceWithAnM3u8UrlPlaysAsAStream() throws Exception {
        String other = Flow.useCatalog(Files.readString(Paths.get("src/test/resources/links-catalog.json")));
        IndividualLinkActivity links = open(IndividualLinkActivity.class, "main_id", "91", "sub_cat", "91", "main_cat", "9");
        assertOpens(tap(links, 0), ExoPlayerFullScreen.class, "url", other + "media/cam.m3u8?v=1");
    }

    /** The server refuses a wrong token: the chain stops, the dialog closes, no list is shown. */
    @Test
    public void refusedTokenLeavesTheLinkListEmpty() {
        String key = AppUtils.encodedApiKey;
        AppUtils.encodedApiKey = "wrong-key";
        try {
            IndividualLinkActivity links = start(IndividualLinkActivity.class, "main_id", "11", "sub_cat", "11", "main_cat", "1");
            Flow.waitFor("the dialog to close", () -> !ShadowDialog.getLatestDialog().isShowing());
            assertNull(list(links).getAdapter());
        } finally {
            AppUtils.encodedApiKey = key;
        }
    }

    /** An empty answer or a page that is no JSON, where a list is asked: no list (Filmon's streams say they failed). */
    @Test
    public void anAnswerThatIsNoJsonLeavesTheListsEmpty() throws Exception {
        for (String page : new String[] {"", "<html><body>502 Bad Gateway</body></html>"}) {
            Flow.usePage(page, new CountDownLatch(0));
            int toasts = ShadowToast.shownToastCount();
            FilmonChannelActivity filmon = start(FilmonChannelActivity.class, "url", AppUtils.baseUrl + "filmon?id=101");
            Flow.waitFor("the streams' error", () -> ShadowToast.shownToastCount() > toasts);
            assertNull(list(filmon).getAdapter());
            for (Activity screen : List.of(start(ChannelPlayListActivity.class, "play_list_id", "c1"),
                    start(AllPlayListVideoActivity.class, "play_list_video_id", "p1"), start(IndividualLinkActivity.class, "main_id", "11"))) {
                Flow.waitFor("the dialogs to close", () -> ShadowDialog.getShownDialogs().stream().noneMatch(d -> d.isShowing()));
                assertNull(list(screen).getAdapter());
            }
        }
    }

    /** Leaving a list while it loads closes its dialog; its answer never arrives and its request threads stop. */
    @Test
    public void leavingAListWhileItLoadsClosesItsDialogAndStopsItsRequests() throws Exception {
        long threads = Flow.volleyThreads();
        CountDownLatch answer = new CountDownLatch(1);
        Flow.usePage("{}", answer);
        for (Class<? extends Activity> screen : List.of(IndividualLinkActivity.class, ChannelPlayListActivity.class,
                AllPlayListVideoActivity.class)) {
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen,
                    new Intent(RuntimeEnvironment.getApplication(), screen)).setup();
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            controller.pause().stop().destroy();
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        }
        answer.countDown();
        Flow.waitFor("the request threads to stop", () -> Flow.volleyThreads() <= threads);
    }
}
