package com.solvavia.mrsports.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.PopupMenu;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.Fragment;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;
import androidx.navigation.fragment.NavHostFragment;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.solvavia.mrsports.tv.adapters.CategoryListState;
import com.solvavia.mrsports.tv.models.AppAd;
import com.solvavia.mrsports.tv.models.Category;
import com.solvavia.mrsports.tv.models.Channel;
import com.solvavia.mrsports.tv.models.ChannelJsonAdapter;
import com.solvavia.mrsports.tv.models.DataModel;
import com.solvavia.mrsports.tv.models.DataModelJsonAdapter;
import com.solvavia.mrsports.tv.models.Event;
import com.solvavia.mrsports.tv.models.EventJsonAdapter;
import com.solvavia.mrsports.tv.ui.SplashActivity;
import com.solvavia.mrsports.tv.ui.fragments.CategoriesFragment;
import com.solvavia.mrsports.tv.util.AppUtils;
import com.solvavia.mrsports.tv.utill.SharedPref;
import com.solvavia.mrsports.tv.viewmodels.HomeViewModel;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPopupMenu;

/** The Kotlin screens: ui.SplashActivity, CategoriesFragment in MainActivity, the Moshi adapters. */
@RunWith(RobolectricTestRunner.class)
public class KotlinScreensTest {

    private final Moshi moshi = new Moshi.Builder().add(new KotlinJsonAdapterFactory()).build();

    @Before
    public void setUp() throws Exception {
        Flow.useServer();
    }

    @Test
    public void splashWithANetworkSubscribesSignsInAndOpensMainOnce() {
        SplashActivity splash = startSplash();
        assertMainOpenedOnce(splash);
        assertEquals("subscribeToTopic event", ShadowLog.getLogsForTag("FirebaseMessaging").get(0).msg);
        assertTrue(ShadowLog.getLogsForTag("FirebaseAuth").get(0).msg.startsWith("signInAnonymously"));
    }

    /** Makes anonymous sign-in fail. */
    @Implements(FirebaseAuth.class)
    public static class FailingSignIn {
        @Implementation
        protected Task<AuthResult> signInAnonymously() {
            return Tasks.forException(new Exception("sign-in refused"));
        }
    }

    @Test
    @Config(shadows = FailingSignIn.class)
    public void splashOpensMainOnceWhenSignInFails() {
        assertMainOpenedOnce(startSplash());
    }

    @Test
    public void splashWithoutANetworkShowsThePanelAndRetryChecksAgain() {
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        SplashActivity splash = startSplash();
        assertEquals(View.VISIBLE, splash.splashbinding.rlLayout.getVisibility());
        assertEquals(View.VISIBLE, splash.splashbinding.llNoInternet.getVisibility());
        assertNull(shadowOf(splash).getNextStartedActivity());

        shadowOf(connectivity).setActiveNetworkInfo(network);
        splash.splashbinding.btnRetry.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertMainOpenedOnce(splash);
    }

    @Test
    public void categoriesScreenListsTheLiveCategoriesWithAdSlotsAndItsTopMenuActs() {
        CategoriesFragment fragment = categoriesScreen();
        assertEquals(List.of("Football", "Ad", "Cricket"), rows(fragment.getBinding().categoryList.getAdapter()));
        assertEquals(1, fragment.getLive_channels_list().size());
        assertEquals("Sports One", fragment.getLive_channels_list().get(0).getName());

        fragment.getBinding().menuLayout.performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        assertEquals(1, menu.getMenu().size());
        MenuItem nightMode = menu.getMenu().getItem(0);
        assertEquals("Night mode", nightMode.getTitle().toString());
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(nightMode);
        assertTrue(SharedPref.INSTANCE.getNightMode());
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
    }

    @Test
    public void navigateWhenReadyShowsTheMiddleAdFirstWhenOneIsLoadedElseNavigates() {
        CategoriesFragment fragment = categoriesScreen();
        NavHostFragment host = (NavHostFragment) fragment.getParentFragment();
        NavDirections again = new ActionOnlyNavDirections(R.id.categoriesFragment2);

        fragment.onAdLoadResult("success");
        fragment.onAdLoadResult("other");
        assertTrue(fragment.getAdd_loaded());
        fragment.setList_ads(List.of(new AppAd("after_video", "unit-after"), new AppAd("middle", "unit-middle")));
        fragment.navigateWhenReady(again);
        assertSame(fragment, shown(host));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("interstitial load unit=unit-middle", ShadowLog.getLogsForTag("AdMob").get(0).msg);
        // the stand-in has no fill: "failed", then navigateToPendingAction replays the directions
        assertFalse(fragment.getAdd_loaded());
        CategoriesFragment next = (CategoriesFragment) shown(host);
        assertNotSame(fragment, next);

        next.navigateWhenReady(again);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotSame(next, shown(host));
    }

    @Test
    public void withAdSlotsKeepsTheLiveCategoriesWithASlotBeforeIndexesOneSixEleven() {
        CategoriesFragment fragment = new CategoriesFragment();
        List<Category> seven = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            seven.add(new Category("c" + i, true));
        }
        List<Category> slotted = new ArrayList<>(seven);
        slotted.add(6, null);
        slotted.add(1, null);
        assertEquals(slotted, CategoriesFragment.withAdSlots(fragment, seven));
        Category one = seven.get(0);
        Category notLive = new Category("off", false);
        assertEquals(Arrays.asList(one, null), CategoriesFragment.withAdSlots(fragment, List.of(one)));
        assertEquals(Arrays.asList(null, one), CategoriesFragment.withAdSlots(fragment, List.of(notLive, one)));
    }

    @Test
    public void filterCategoriesByNameKeepsTheNamesHoldingTheQueryInAnyCase() {
        int[] shows = {0};
        CategoryListState state = new CategoryListState(() -> shows[0]++);
        List<Category> all = List.of(new Category(" Football ", true), new Category("Cricket", false));
        CategoriesFragment.filterCategoriesByName(new CategoriesFragment(), "CRI", all, state);
        assertEquals(List.of(all.get(1)), state.getList());
        CategoriesFragment.filterCategoriesByName(new CategoriesFragment(), "", all, state);
        assertEquals(all, state.getList());
        assertEquals(2, shows[0]);
    }

    @Test
    public void viewModelLoadsTheServersDataModelThroughTheAdapters() {
        HomeViewModel model = new HomeViewModel();
        Flow.waitFor("the data model", () -> model.getCategories().getValue() != null);
        assertEquals(List.of(new Category("Football", true), new Category("Cricket", true), new Category("Tennis", false)),
                model.getCategories().getValue());
        // the events' and channels' "id" keys are unknown to the adapters; "isSelected" is not sent
        Channel live = model.getLiveChannels().getValue().get(0);
        assertEquals(1, model.getLiveChannels().getValue().size());
        assertEquals("Sports One", live.getName());
        assertEquals(AppUtils.baseUrl + "live/sportsone/720/Manifest.mpd", live.getUrl());
        assertEquals(Boolean.FALSE, live.isSelected());
    }

    @Test
    public void adaptersWriteWhatTheyReadAndRefuseNull() throws Exception {
        Channel picked = new Channel("c.png", "hls", null, true, "Pitch TV", 2, "today", 1, "u", null, true);
        Event event = new Event(List.of(picked), null, "e.png", true, "Final", 3, "Live", null);
        DataModel data = new DataModel(List.of(new AppAd("middle", "unit")), null, "7", List.of(new Category("Football", true)),
                List.of(event), null, true, "Sports", null, "1.0", "http://example.test/");
        DataModelJsonAdapter adapter = new DataModelJsonAdapter(moshi);
        assertEquals(data, adapter.fromJson(adapter.toJson(data)));
        assertNull(new ChannelJsonAdapter(moshi).fromJson("{\"name\":\"A\",\"isSelected\":null}").isSelected());

        for (JsonAdapter<?> each : List.of(adapter, new EventJsonAdapter(moshi), new ChannelJsonAdapter(moshi))) {
            NullPointerException refused = assertThrows(NullPointerException.class, () -> each.toJson(null));
            assertEquals("value was null! Wrap in .nullSafe() to write nullable values.", refused.getMessage());
        }
    }

    private static SplashActivity startSplash() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return splash;
    }

    private static void assertMainOpenedOnce(SplashActivity splash) {
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertTrue(splash.isFinishing());
    }

    private static CategoriesFragment categoriesScreen() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        NavHostFragment host = (NavHostFragment) main.getSupportFragmentManager().findFragmentById(R.id.nav_host);
        CategoriesFragment fragment = (CategoriesFragment) shown(host);
        Flow.waitFor("the categories", () -> fragment.getBinding().categoryList.getAdapter() != null);
        return fragment;
    }

    private static Fragment shown(NavHostFragment host) {
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    private static List<String> rows(ListAdapter adapter) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            rows.add(adapter.getItem(i).toString());
        }
        return rows;
    }
}
