package com.solvavia.mrsports.tv;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.solvavia.mrsports.tv.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The Kotlin screens' start (README), not a test: boots ui.SplashActivity by name against the
 * running server stand-in (AppUtils' base URL, -Dserver.url=...) and prints each screen reached.
 * Run: mvn -B test -Dtest=KotlinStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class KotlinStart {

    @Test
    public void start() throws Exception {
        System.out.println("server: " + AppUtils.baseUrl);
        Class<? extends Activity> splashClass =
                Class.forName("com.solvavia.mrsports.tv.ui.SplashActivity").asSubclass(Activity.class);
        Activity splash = Robolectric.buildActivity(splashClass).setup().get();
        print(splash, null);
        MainActivity main = Flow.next(splash, MainActivity.class);
        NavHostFragment host = (NavHostFragment) main.getSupportFragmentManager().findFragmentById(R.id.nav_host);
        Fragment shown = host.getChildFragmentManager().getPrimaryNavigationFragment();
        Flow.waitFor("the categories", () -> ((ListView) main.findViewById(R.id.category_list)).getAdapter() != null);
        print(main, shown);
    }

    private static void print(Activity activity, Fragment fragment) {
        System.out.println("== " + activity.getClass().getName()
                + (fragment == null ? "" : "  fragment " + fragment.getClass().getName()));
        List<String> texts = new ArrayList<>();
        List<String> rows = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts, rows);
        System.out.println("   texts " + texts);
        for (String row : rows) {
            System.out.println("   row " + row);
        }
    }

    private static void collect(View view, List<String> texts, List<String> rows) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof ListView && ((ListView) view).getAdapter() != null) {
            for (int i = 0; i < ((ListView) view).getAdapter().getCount(); i++) {
                rows.add(String.valueOf(((ListView) view).getAdapter().getItem(i)));
            }
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts, rows);
            }
        }
    }
}
