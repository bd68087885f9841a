/*
 * Boots the app's launch screens under Robolectric and prints what each screen shows; there are no
 * assertions. start() goes from the splash to the config screen to the tab host, dismisses the
 * dialog that appears, then selects three bottom-navigation items in turn. kotlin() loads a splash
 * class by name and follows it to MainActivity. print lays a screen out at a fixed size before
 * reading it, then prints its title, fragments, plain texts and list rows. texts skips lists while
 * rows renders every adapter position, so each text is printed once; hasRows reuses rows to tell
 * when a list has loaded.
 */
package com.solvavia.mrsports.tv;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.solvavia.mrsports.tv.Fragments.BottomTabs;
import com.solvavia.mrsports.tv.util.AppUtils;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import androidx.navigation.fragment.NavHostFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The starts (README), not tests: boot the launcher, or the Kotlin splash by name, against the
 * running server stand-in (AppUtils' base URL, -Dserver.url=...) and print each screen reached.
 * Run: mvn -B test -Dtest=Start#start (or Start#kotlin) -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() {
        System.out.println("server: " + AppUtils.baseUrl);
        // setup() takes the activity through create, start and resume before the looper is
        // advanced below.
        SplahActivity splash = Robolectric.buildActivity(SplahActivity.class).setup().get();
        print(splash);
        // Moves the paused main looper's clock ahead by 3000 ms, so work posted with a delay up to
        // that long runs before Flow.next looks for the next screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        SplashAddActivty config = Flow.next(splash, SplashAddActivty.class);
        print(config);
        BottomTabs tabs = Flow.next(config, BottomTabs.class);
        // The dialog appears some time after the tabs open, so ShadowDialog must have recorded one
        // before its window can be read.
        Flow.waitFor("the splash dialog", () -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        System.out.println("== dialog " + texts(dialog.getWindow().getDecorView()));
        dialog.dismiss();
        BottomNavigationView navigation = tabs.findViewById(R.id.navigation);
        // Each selection swaps the tab's content; waiting for rows first keeps the print from
        // catching a list that has not loaded yet.
        for (int item : new int[] {R.id.navigation_event, R.id.navigation_channel, R.id.navigation_more}) {
            navigation.setSelectedItemId(item);
            Flow.waitFor("the tab's list", () -> hasRows(tabs.getWindow().getDecorView()));
            print(tabs);
        }
    }

    @Test
    public void kotlin() throws Exception {
        System.out.println("server: " + AppUtils.baseUrl);
        // Class.forName throws if the class is absent and asSubclass throws if it is no Activity;
        // both leave through the method's throws clause.
        Activity splash = Robolectric.buildActivity(Class.forName("com.solvavia.mrsports.tv.ui.SplashActivity")
                .asSubclass(Activity.class)).setup().get();
        print(splash);
        MainActivity main = Flow.next(splash, MainActivity.class);
        Flow.waitFor("the categories", () -> hasRows(main.getWindow().getDecorView()));
        print(main);
        // The cast needs nav_host to hold a NavHostFragment; its primary navigation fragment is
        // the destination shown at that moment.
        NavHostFragment host = (NavHostFragment) main.getSupportFragmentManager().findFragmentById(R.id.nav_host);
        System.out.println("   fragment " + host.getChildFragmentManager().getPrimaryNavigationFragment().getClass().getSimpleName());
    }

    /**
     * True once any list under view has an adapter with at least one item; an adapter with zero
     * items still counts as no rows.
     */
    private static boolean hasRows(View view) {
        List<String> rows = new ArrayList<>();
        rows(view, rows);
        return !rows.isEmpty();
    }

    private static void print(Activity activity) {
        View root = activity.getWindow().getDecorView();
        // Measures and lays out at exactly 1080 by 1920 so the views have sizes before their texts
        // are read.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        // Only an AppCompatActivity with a support action bar gets a title part; otherwise the
        // printed line is just "== Name".
        String title = activity instanceof AppCompatActivity && ((AppCompatActivity) activity).getSupportActionBar() != null
                ? " title=\"" + ((AppCompatActivity) activity).getSupportActionBar().getTitle() + "\"" : "";
        System.out.println("== " + activity.getClass().getSimpleName() + title);
        if (activity instanceof AppCompatActivity) {
            for (Fragment fragment : ((AppCompatActivity) activity).getSupportFragmentManager().getFragments()) {
                System.out.println("   fragment " + fragment.getClass().getSimpleName());
            }
        }
        System.out.println("   texts " + texts(root));
        List<String> rows = new ArrayList<>();
        rows(root, rows);
        for (String row : rows) {
            System.out.println("   row " + row);
        }
    }

    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        // Subtrees that are INVISIBLE or GONE add nothing, and lists are skipped so their items
        // appear only through rows.
        if (view.getVisibility() != View.VISIBLE || view instanceof ListView || view instanceof RecyclerView) {
            return out;
        }
        // Empty TextViews are dropped, so labels "Live" and "" give ["Live"].
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    /**
     * Depth-first. A list that has an adapter is rendered and not descended into, and its own
     * visibility is not checked. A ListView without an adapter falls to the ViewGroup branch.
     */
    private static void rows(View view, List<String> out) {
        if (view instanceof ListView && ((ListView) view).getAdapter() != null) {
            ListView list = (ListView) view;
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                // A null convertView inflates a fresh row for every position, off-screen ones
                // included; each row is added as the list's toString, for example "[Football]".
                out.add(texts(list.getAdapter().getView(i, null, list)).toString());
            }
        } else if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() != null) {
            RecyclerView list = (RecyclerView) view;
            RecyclerView.Adapter adapter = list.getAdapter();
            for (int i = 0; i < adapter.getItemCount(); i++) {
                // Creating and binding a holder for each position, with that position's view type,
                // inflates the layout the adapter would use on screen.
                RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
                adapter.bindViewHolder(holder, i);
                out.add(texts(holder.itemView).toString());
            }
        } else if (view instanceof ViewGroup && view.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                rows(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
