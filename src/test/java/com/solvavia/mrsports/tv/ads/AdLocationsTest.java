/*
 * Checks that the seven ad locations in the catalog choose which ad network each screen asks for
 * and which ad container it shows. configure rewrites the example catalog's adLocations array,
 * runs the config screen until it starts its next activity, then clears the log so only later
 * calls count. asked reads each network's log tag and drops the preload lines, and shown names
 * whichever of five container ids are visible. The first test cycles locations six and seven
 * through the networks on the Events tab. The second sets one location at a time to "facebook" and
 * opens the screen that uses it. Every check must come after configure, because configure empties
 * the log that asked reads.
 */
package com.solvavia.mrsports.tv.ads;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.solvavia.mrsports.tv.ChannelPlayListData.ChannelPlayListActivity;
import com.solvavia.mrsports.tv.ChildCategoryData.ChildCategoryActivity;
import com.solvavia.mrsports.tv.Flow;
import com.solvavia.mrsports.tv.Fragments.BottomTabs;
import com.solvavia.mrsports.tv.IndividualLinkData.IndividualLinkActivity;
import com.solvavia.mrsports.tv.MainCategoryData.MainCategory;
import com.solvavia.mrsports.tv.R;
import com.solvavia.mrsports.tv.SplashAddActivty;
import com.solvavia.mrsports.tv.SubCategoryData.SubCategoryActivity;
import com.solvavia.mrsports.tv.WebViewActivity;
import com.solvavia.mrsports.tv.util.AppUtils;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * The seven ad locations of the server's config pick the ad network of each screen. The ad
 * stand-ins log what they are asked; every screen also always preloads the AdMob, StartApp and
 * LeadBolt interstitials, which tells nothing of the choice.
 */
@RunWith(RobolectricTestRunner.class)
public class AdLocationsTest {

    /**
     * Log lines are compared as tag, space, message; an entry here must match exactly, or that
     * preload will show up in asked().
     */
    private static final List<String> ALWAYS_ASKED = Arrays.asList("StartApp init appId=local-startapp-app-id",
            "AdMob interstitial load unit=local-admob-interstitial-unit", "StartApp interstitial load",
            "LeadBolt startSession", "LeadBolt loadModuleToCache inapp");
    private static final String FB_INTERSTITIAL = "Facebook interstitial load placement=local-facebook-interstitial-placement";

    /**
     * shadowOf(app) holds the app-wide list of started activities that configure clears.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        Flow.useServer();
    }

    /** Serves the example catalog with these ad locations and lets the config screen store them. */
    private SplashAddActivty configure(String... locations) throws Exception {
        // [^]]* cannot cross a ], so only the first adLocations array is replaced;
        // configure("noad", "admob") gives "adLocations": ["noad", "admob"]. Calling it with no
        // locations gives [""].
        Flow.useCatalog(Files.readString(Path.of("stubs/server/catalog.json")).replaceFirst(
                "\"adLocations\": \\[[^]]*]", "\"adLocations\": [\"" + String.join("\", \"", locations) + "\"]"));
        shadowOf(app).clearNextStartedActivities(); // one list for the whole app: the tabs an earlier config opened
        SplashAddActivty config = Robolectric.buildActivity(SplashAddActivty.class).setup().get();
        // peek leaves the intent queued; the config screen starting its next screen is taken as
        // the sign that the locations are stored. The log is cleared only after that, so the
        // config screen's own calls do not count.
        Flow.waitFor("the stored locations", () -> shadowOf(config).peekNextStartedActivity() != null);
        ShadowLog.clear();
        return config;
    }

    /** What the ad stand-ins were asked beyond the preloads, by network. */
    private static String asked() {
        // Runs the main thread's pending work so calls the screen has queued are logged before the
        // logs are read.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> asked = new ArrayList<>();
        // The output is ordered by this array and then by log order, so the expected strings list
        // AdMob lines before StartApp lines, and so on.
        for (String network : new String[] {"AdMob", "StartApp", "LeadBolt", "Facebook"}) {
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(network)) {
                if (!ALWAYS_ASKED.contains(network + " " + item.msg)) asked.add(network + " " + item.msg);
            }
        }
        return String.join(", ", asked);
    }

    /** The visible ad containers and no-ads placeholders. */
    private static String shown(View screen) {
        List<String> shown = new ArrayList<>();
        // The last two ids are the no-ads placeholders; getResourceEntryName turns an id back into
        // the name the expected strings use.
        for (int id : new int[] {R.id.admob_ly, R.id.start_add_ly, R.id.fb_ads_ly, R.id.linearLayout, R.id.relativeLayout}) {
            View view = screen.findViewById(id);
            if (view != null && view.getVisibility() == View.VISIBLE) shown.add(screen.getResources().getResourceEntryName(id));
        }
        return String.join(", ", shown);
    }

    @Test
    public void theEventsTabAsksTheNetworkOfItsLocationsAndShowsItsContainer() throws Exception {
        // Each row gives the network placed at locations six and seven (locations one to five stay
        // "noad"), the expected asked() output, and the expected shown() output on the frame
        // container.
        String[][] rows = { // network of locations six (interstitial) and seven (banner), what is asked, what is shown
                {"admob", "AdMob banner load", "admob_ly"},
                {"startapp", "StartApp interstitial show, StartApp showBanner", "start_add_ly"},
                {"leadbolt", "LeadBolt loadModule inapp", ""},
                {"noad", "", ""},
                // location one stays "noad": the Facebook interstitial follows location six too
                {"facebook", FB_INTERSTITIAL + ", Facebook banner load placement=local-facebook-banner-placement", "fb_ads_ly"}};
        BottomTabs tabs = null;
        for (String[] row : rows) {
            // Each pass builds a new config screen and takes the BottomTabs it opens.
            BottomTabs current = Flow.next(configure("noad", "noad", "noad", "noad", "noad", row[0], row[0]), BottomTabs.class);
            // The Events tab counts as present once fb_ads_ly can be found.
            Flow.waitFor("the Events tab", () -> current.findViewById(R.id.fb_ads_ly) != null);
            tabs = current;
            // row[0] is the failure message, so a failing assertion names the network.
            assertEquals(row[0], row[1], asked());
            assertEquals(row[0], row[2], shown(tabs.findViewById(R.id.frame_container)));
        }
        // the Facebook banner sits in its container, and its "no fill" came back through onError
        assertEquals(1, ((ViewGroup) tabs.findViewById(R.id.fb_ads_ly)).getChildCount());
        assertEquals("Error: No fill", ShadowToast.getTextOfLatestToast());
    }

    /** The screen's interstitial location names Facebook, every other location "noad". */
    private void check(int location, String shown, Callable<Activity> screen) throws Exception {
        String[] locations = {"noad", "noad", "noad", "noad", "noad", "noad", "noad"};
        // Locations are numbered from one, so check(3, ...) sets locations[2].
        locations[location - 1] = "facebook";
        configure(locations);
        // The screen opens only after configure, so its calls land in the freshly cleared log.
        Activity opened = screen.call();
        assertEquals("location " + location, FB_INTERSTITIAL, asked());
        assertEquals("location " + location, shown, shown(opened.getWindow().getDecorView()));
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        // setClass replaces any component already on the intent, so callers pass only the extras.
        return Robolectric.buildActivity(type, intent.setClass(app, type)).setup().get();
    }

    /** Taps a row of the screen's list and returns the screen that opens. */
    private static <T extends Activity> T tapRow(Activity from, int list, int row, Class<T> next) {
        // Waits until the adapter holds more than row items; row 1 needs a count of at least 2.
        Flow.waitFor("the list", () -> {
            ListView rows = from.findViewById(list);
            return rows.getAdapter() != null && rows.getAdapter().getCount() > row;
        });
        ListView rows = from.findViewById(list);
        // The click goes to main_ly on a row inflated through the adapter, which runs that row's
        // click handler.
        rows.getAdapter().getView(row, null, rows).findViewById(R.id.main_ly).performClick();
        return Flow.next(from, next);
    }

    private SubCategoryActivity footballSubCategories() {
        // Row 0 of the categories leads to its sub-categories.
        return tapRow(open(MainCategory.class, new Intent()), R.id.recyclerView_main_channels, 0, SubCategoryActivity.class);
    }

    @Test
    public void eachScreenAsksTheNetworkOfItsOwnInterstitialLocation() throws Exception {
        // the banner location (seven) says "noad": the screens that have a no-ads placeholder show it
        check(1, "linearLayout", () -> open(MainCategory.class, new Intent())); // the categories (Live TV, Channels tab)
        check(2, "relativeLayout", this::footballSubCategories);
        // the links page shows its content once the interstitial fails ("no fill"), from Facebook or AdMob
        Intent links = new Intent().putExtra("main_id", "11").putExtra("sub_cat", "11").putExtra("main_cat", "1");
        check(3, "relativeLayout", () -> open(IndividualLinkActivity.class, links)); // as a sub-category without children opens it
        // Only location three names AdMob; the links page must still end up showing
        // relativeLayout.
        configure("noad", "noad", "admob", "noad", "noad", "noad", "noad");
        View admobLinks = open(IndividualLinkActivity.class, links).getWindow().getDecorView();
        // Idling lets the interstitial's failure come back before the containers are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("relativeLayout", shown(admobLinks));
        // the two players copy the web view's interstitial code
        check(4, "", () -> open(WebViewActivity.class, new Intent().putExtra("url", AppUtils.baseUrl + "page/welcome")));
        // Row 1 of those sub-categories has children, so tapping it opens ChildCategoryActivity
        // for location five.
        check(5, "", () -> tapRow(footballSubCategories(), R.id.lv, 1, ChildCategoryActivity.class));
        check(6, "", () -> open(ChannelPlayListActivity.class, new Intent().putExtra("play_list_id", "c1"))); // and the Events tab
    }
}
