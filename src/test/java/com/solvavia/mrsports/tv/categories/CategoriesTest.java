/*
 * Drives the Channels tab and the screens below it, starting from the config screen, against the
 * catalog Flow.useServer provides. channelsTab is the shared entry point: it waits for
 * RssFragment, selects Channels, then waits for the categories list to get its adapter. Rows are
 * read by inflating them through the adapter, names joins their channel_name texts, and
 * assertOpensLinks inspects the next started intent without running it. The tests cover row
 * colours, swipe reload, sub-categories and child categories, the back-key Rate Us dialog, and
 * answers that are not JSON.
 */
package com.solvavia.mrsports.tv.categories;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.solvavia.mrsports.tv.ChildCategoryData.ChildCategoryActivity;
import com.solvavia.mrsports.tv.Flow;
import com.solvavia.mrsports.tv.Fragments.BottomTabs;
import com.solvavia.mrsports.tv.IndividualLinkData.IndividualLinkActivity;
import com.solvavia.mrsports.tv.MainCategoryData.MainCategory;
import com.solvavia.mrsports.tv.MainFootBall.RssFragment;
import com.solvavia.mrsports.tv.R;
import com.solvavia.mrsports.tv.SplashAddActivty;
import com.solvavia.mrsports.tv.SubCategoryData.SubCategory;
import com.solvavia.mrsports.tv.SubCategoryData.SubCategoryActivity;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The Channels tab and its drill-down: categories, sub-categories, child categories, up to the links page. */
@RunWith(RobolectricTestRunner.class)
public class CategoriesTest {

    @Before
    public void setUp() throws Exception {
        Flow.useServer();
    }

    /** From the config screen to the main tabs, then a tap on Channels once the Events tab is in. */
    private static BottomTabs channelsTab() {
        BottomTabs tabs = Flow.next(Robolectric.buildActivity(SplashAddActivty.class).setup().get(), BottomTabs.class);
        // Channels is selected only after the first tab's fragment is in frame_container.
        Flow.waitFor("Events tab", () -> tabs.getSupportFragmentManager().findFragmentById(R.id.frame_container) instanceof RssFragment);
        ((BottomNavigationView) tabs.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_channel);
        Flow.waitFor("categories", () -> list(tabs, R.id.recyclerView_main_channels) != null);
        return tabs;
    }

    /** The list once its adapter is set, else null. */
    private static ListView list(Activity screen, int id) {
        ListView list = screen.findViewById(id);
        // Returning null lets wait conditions test for != null, and lets the last test assert that
        // no adapter was ever set.
        return list != null && list.getAdapter() != null ? list : null;
    }

    private static View row(ListView list, int position) {
        // A null convertView inflates and binds a new row on every call, so two calls never share
        // a view.
        return list.getAdapter().getView(position, null, list);
    }

    private static String names(ListView list) {
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Three rows give "Football, Cricket, Tennis".
            names.append(i > 0 ? ", " : "").append(((TextView) row(list, i).findViewById(R.id.channel_name)).getText());
        }
        return names.toString();
    }

    private static void assertOpensLinks(Activity from, String mainId, String subCat, String mainCat) {
        // getNextStartedActivity removes the intent from the shadow's queue, so each call looks at
        // the next started screen.
        Intent links = shadowOf(from).getNextStartedActivity();
        assertEquals(IndividualLinkActivity.class.getName(), links.getComponent().getClassName());
        // The three extras are joined into one string, so one assertion reports all three on a
        // mismatch.
        assertEquals(mainId + " " + subCat + " " + mainCat, links.getStringExtra("main_id") + " "
                + links.getStringExtra("sub_cat") + " " + links.getStringExtra("main_cat"));
    }

    @Test
    public void channelsListColouredCategoriesReloadsOnSwipeAndOpensSubCategories() throws Exception {
        BottomTabs tabs = channelsTab();
        ListView list = list(tabs, R.id.recyclerView_main_channels);
        assertEquals("Football, Cricket, Tennis", names(list));
        // Row i must use colors[i]; parseColor turns the string into the int that ColorDrawable
        // reports.
        String[] colors = tabs.getResources().getStringArray(R.array.colors_grid_list);
        for (int i = 0; i < 3; i++) {
            ColorDrawable background = (ColorDrawable) row(list, i).findViewById(R.id.background_color).getBackground();
            assertEquals(Color.parseColor(colors[i]), background.getColor());
        }

        // The old adapter is kept so the reload can be detected by a change of adapter object.
        ListAdapter first = list.getAdapter();
        SwipeRefreshLayout swipe = tabs.findViewById(R.id.swRefresh_main_channels);
        // SwipeRefreshLayout has no public getter for its listener, so reflection reads the
        // private mListener and calls onRefresh directly, as a swipe would.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        // The thread count is taken before the refresh; the same count afterwards shows the reload
        // created no new request queue.
        long threads = Flow.volleyThreads();
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        Flow.waitFor("reload", () -> list.getAdapter() != first);
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("the reload goes through the same request queue", threads, Flow.volleyThreads());

        row(list, 1).findViewById(R.id.main_ly).performClick();
        Intent sub = shadowOf(tabs).getNextStartedActivity();
        assertEquals(SubCategoryActivity.class.getName(), sub.getComponent().getClassName());
        // The sub-categories travel as a Serializable list under "value"; each element is cast to
        // SubCategory.
        List<?> subs = (List<?>) sub.getSerializableExtra("value");
        assertEquals("Live Channels", ((SubCategory) subs.get(0)).getSubCatName());
        assertEquals(2, subs.size());
    }

    /** Back on the Channels list, then a tap on the Rate Us dialog's button. */
    private static void backThenTap(BottomTabs tabs, int which, String label) {
        // A key down followed by a key up makes one full back press.
        tabs.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        tabs.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // The latest alert dialog is the one this back press just showed.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Rate Us", shadowOf(dialog).getTitle().toString());
        assertEquals(label, dialog.getButton(which).getText().toString());
        dialog.getButton(which).performClick();
        // Idling runs the work the click posts, such as starting an activity or finishing.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void backAsksRateUsWhereRateOpensStoreAndExitFinishes() {
        BottomTabs tabs = channelsTab();
        backThenTap(tabs, DialogInterface.BUTTON_NEGATIVE, "Rate");
        // Rate starts the store intent and leaves the screen running, so a second back press can
        // show the dialog again.
        assertEquals("market://details?id=com.solvavia.mrsports.tv", shadowOf(tabs).getNextStartedActivity().getDataString());
        assertFalse(tabs.isFinishing());
        backThenTap(tabs, DialogInterface.BUTTON_POSITIVE, "Exit");
        assertTrue(tabs.isFinishing());
    }

    @Test
    public void subCategoriesListAndOpenLinksPage() {
        BottomTabs tabs = channelsTab();
        row(list(tabs, R.id.recyclerView_main_channels), 0).findViewById(R.id.main_ly).performClick();
        SubCategoryActivity subs = Flow.next(tabs, SubCategoryActivity.class);
        ListView list = list(subs, R.id.lv);
        assertEquals("League Highlights, Cup Competitions", names(list));
        row(list, 0).findViewById(R.id.main_ly).performClick();
        assertOpensLinks(subs, "11", "11", "1");
    }

    @Test
    public void subCategoryWithChildrenOpensChildCategoriesThenLinksPage() {
        BottomTabs tabs = channelsTab();
        row(list(tabs, R.id.recyclerView_main_channels), 0).findViewById(R.id.main_ly).performClick();
        SubCategoryActivity subs = Flow.next(tabs, SubCategoryActivity.class);
        row(list(subs, R.id.lv), 1).findViewById(R.id.main_ly).performClick();
        ChildCategoryActivity children = Flow.next(subs, ChildCategoryActivity.class);
        ListView list = list(children, R.id.lv);
        assertEquals("National Cup, League Cup", names(list));
        row(list, 1).findViewById(R.id.main_ly).performClick();
        assertOpensLinks(children, "122", "12", "1");
    }

    /** An empty answer or a page that is no JSON where the categories are asked: the spinner stops, no list. */
    @Test
    public void anAnswerThatIsNoJsonLeavesTheCategoriesEmpty() throws Exception {
        // An empty body and an HTML page both have to be handled as a failed answer. The latch
        // passed with each page starts at zero.
        for (String page : new String[] {"", "<html><body>502 Bad Gateway</body></html>"}) {
            Flow.usePage(page, new CountDownLatch(0));
            MainCategory screen = Robolectric.buildActivity(MainCategory.class).setup().get();
            // The spinner stopping marks the answer as handled, whatever it was.
            Flow.waitFor("the answer", () -> !((SwipeRefreshLayout) screen.findViewById(R.id.swRefresh_main_channels)).isRefreshing());
            // null here means the list never got an adapter.
            assertNull(list(screen, R.id.recyclerView_main_channels));
        }
    }
}
