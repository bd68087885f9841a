/*
 * Turns an inflated view and a layout resource id into the matching typed binding object for
 * fourteen of the app's layouts. A resource id is first converted to a small local index through
 * INTERNAL_LAYOUT_ID_LOOKUP, and that index picks a switch case in b, which also checks that the
 * view's tag names the same layout. The reverse path, in d, goes from a tag string back to a
 * resource id through InnerLayoutIdLookup.sKeys. Adding a layout means editing the index
 * constants, both static tables and the switch together, or lookups for it silently return null or
 * 0.
 */
package com.solvavia.mrsports.tv;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import m.k.c;
import m.k.d;

import com.solvavia.mrsports.tv.databinding.ActivityMainBinding;
import com.solvavia.mrsports.tv.databinding.ActivityPlayerScreenBinding;
import com.solvavia.mrsports.tv.databinding.ActivitySplashBinding;
import com.solvavia.mrsports.tv.databinding.AppUpdateLayoutBinding;
import com.solvavia.mrsports.tv.databinding.ChannelItemsBinding;
import com.solvavia.mrsports.tv.databinding.CustomLayout2Binding;
import com.solvavia.mrsports.tv.databinding.FragmentCategoriesBinding;
import com.solvavia.mrsports.tv.databinding.FragmentChannelsBinding;
import com.solvavia.mrsports.tv.databinding.FragmentEventsBinding;
import com.solvavia.mrsports.tv.databinding.FragmentMoreBinding;
import com.solvavia.mrsports.tv.databinding.FragmentPackagesBinding;
import com.solvavia.mrsports.tv.databinding.ItemBinding;
import com.solvavia.mrsports.tv.databinding.ItemLayoutPackagesBinding;
import com.solvavia.mrsports.tv.databinding.NativeAdLayoutBinding;

public class DataBinderMapperImpl extends c {
    /**
     * Indices start at 1 and must stay distinct and positive, because SparseIntArray.get returns 0
     * for a missing key and b and c treat 0 as "not one of ours".
     */
    private static final int LAYOUT_ACTIVITYMAIN = 1;
    private static final int LAYOUT_ACTIVITYPLAYERSCREEN = 2;
    private static final int LAYOUT_ACTIVITYSPLASH = 3;
    private static final int LAYOUT_APPUPDATELAYOUT = 4;
    private static final int LAYOUT_CHANNELITEMS = 5;
    private static final int LAYOUT_CUSTOMLAYOUT2 = 6;
    private static final int LAYOUT_FRAGMENTCATEGORIES = 7;
    private static final int LAYOUT_FRAGMENTCHANNELS = 8;
    private static final int LAYOUT_FRAGMENTEVENTS = 9;
    private static final int LAYOUT_FRAGMENTMORE = 10;
    private static final int LAYOUT_FRAGMENTPACKAGES = 11;
    private static final int LAYOUT_ITEM = 12;
    private static final int LAYOUT_ITEMLAYOUTPACKAGES = 13;
    private static final int LAYOUT_NATIVEADLAYOUT = 14;

    // Maps layout resource ids to the local indices used in the switches below
    public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(14);

    static {
        // Fourteen puts fill the fourteen slots the array was sized for; a resource id left out
        // here makes b return null for that layout instead of throwing.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_player_screen, LAYOUT_ACTIVITYPLAYERSCREEN);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_splash, LAYOUT_ACTIVITYSPLASH);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.app_update_layout, LAYOUT_APPUPDATELAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.channel_items, LAYOUT_CHANNELITEMS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.custom_layout2, LAYOUT_CUSTOMLAYOUT2);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_categories, LAYOUT_FRAGMENTCATEGORIES);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_channels, LAYOUT_FRAGMENTCHANNELS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_events, LAYOUT_FRAGMENTEVENTS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_more, LAYOUT_FRAGMENTMORE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_packages, LAYOUT_FRAGMENTPACKAGES);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item, LAYOUT_ITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_layout_packages, LAYOUT_ITEMLAYOUTPACKAGES);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.native_ad_layout, LAYOUT_NATIVEADLAYOUT);
    }

    /**
     * Returns the other mapper this one sits beside, here a single androidx base-adapters mapper,
     * so layouts not found in these tables can be looked up there.
     */
    @Override
    public List<c> a() {
        // Capacity 1 matches the single mapper added below.
        ArrayList<c> result = new ArrayList<c>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    /**
     * Resolves the binding for a single root view: an unknown layout id gives null, and a known id
     * with a wrong or missing tag throws, so null means "not handled here" rather than "bad view".
     */
    @Override
    public ViewDataBinding b(d
                                     bindingComponent, View view, int layoutId) {
        // An id absent from the table yields 0, which skips the whole block and falls through to
        // return null.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if(localizedLayoutId > 0) {
            // The tag is read and null-checked once, before the switch, so every known layout
            // without a tag fails with RuntimeException rather than the per-layout
            // IllegalArgumentException.
            final Object tag = view.getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch(localizedLayoutId) {
                case  LAYOUT_ACTIVITYMAIN: {
                    // The tag must equal the string exactly, so for R.layout.activity_main index 1
                    // is found, and only the tag "layout/activity_main_0" builds
                    // ActivityMainBinding; "layout/activity_main_1" or any other value reaches the
                    // throw below.
                    if("layout/activity_main_0".equals(tag)) {
                        return new ActivityMainBinding(bindingComponent, view);
                    }
                    // A non-null tag that names another layout, or another variant, is reported
                    // with the received value so the mismatch shows in the message.
                    throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYPLAYERSCREEN: {
                    if("layout/activity_player_screen_0".equals(tag)) {
                        return new ActivityPlayerScreenBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_player_screen is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYSPLASH: {
                    if("layout/activity_splash_0".equals(tag)) {
                        return new ActivitySplashBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_splash is invalid. Received: " + tag);
                }
                case  LAYOUT_APPUPDATELAYOUT: {
                    if("layout/app_update_layout_0".equals(tag)) {
                        return new AppUpdateLayoutBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for app_update_layout is invalid. Received: " + tag);
                }
                case  LAYOUT_CHANNELITEMS: {
                    if("layout/channel_items_0".equals(tag)) {
                        return new ChannelItemsBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for channel_items is invalid. Received: " + tag);
                }
                case  LAYOUT_CUSTOMLAYOUT2: {
                    if("layout/custom_layout2_0".equals(tag)) {
                        return new CustomLayout2Binding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for custom_layout2 is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTCATEGORIES: {
                    if("layout/fragment_categories_0".equals(tag)) {
                        return new FragmentCategoriesBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_categories is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTCHANNELS: {
                    if("layout/fragment_channels_0".equals(tag)) {
                        return new FragmentChannelsBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_channels is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTEVENTS: {
                    if("layout/fragment_events_0".equals(tag)) {
                        return new FragmentEventsBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_events is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTMORE: {
                    if("layout/fragment_more_0".equals(tag)) {
                        return new FragmentMoreBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_more is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTPACKAGES: {
                    if("layout/fragment_packages_0".equals(tag)) {
                        return new FragmentPackagesBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_packages is invalid. Received: " + tag);
                }
                // For R.layout.item the lookup gives 12, and only the tag "layout/item_0" reaches
                // ItemBinding.
                case  LAYOUT_ITEM: {
                    if("layout/item_0".equals(tag)) {
                        return new ItemBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMLAYOUTPACKAGES: {
                    if("layout/item_layout_packages_0".equals(tag)) {
                        return new ItemLayoutPackagesBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_layout_packages is invalid. Received: " + tag);
                }
                // Last of the fourteen cases; the switch has no default, so an index with no case
                // would fall out to return null.
                case  LAYOUT_NATIVEADLAYOUT: {
                    if("layout/native_ad_layout_0".equals(tag)) {
                        return new NativeAdLayoutBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for native_ad_layout is invalid. Received: " + tag);
                }
            }
        }
        // Reached only when the layout id was not in INTERNAL_LAYOUT_ID_LOOKUP, since every known
        // index either returns a binding or throws.
        return null;
    }

    /**
     * Handles the case of several root views; a null or empty array returns null before any
     * lookup.
     */
    @Override
    public ViewDataBinding c(d bindingComponent, View[] views, int layoutId) {
        if(views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        // No layout binds multiple root views; only a missing tag is reported
        if(localizedLayoutId > 0) {
            // Only the first view's tag is inspected; the remaining views are never read.
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        // Null is returned even when the layout is known and the tag is present, so callers get no
        // binding from this path for any of these layouts.
        return null;
    }

    /**
     * Maps a tag such as "layout/fragment_more_0" to R.layout.fragment_more, returning 0 for a
     * null tag or any string not in sKeys.
     */
    @Override
    public int d(String tag) {
        // The null check comes before the map lookup so a null tag gives 0 rather than being
        // looked up as a key.
        if (tag == null) {
            return 0;
        }
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        // Unboxing happens only after the null test, since unboxing a null Integer would throw
        // NullPointerException.
        return tmpVal == null ? 0 : tmpVal;
    }

    // Maps layout tags to layout resource ids
    public static class InnerLayoutIdLookup {
        /**
         * Keys must match, character for character, the tag strings compared in b; a key that
         * differs makes d return 0 for a tag that b would accept.
         */
        public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(14);

        static {
            // Each key follows the pattern "layout/" plus the layout name plus "_0", the same
            // strings b compares against.
            sKeys.put("layout/activity_main_0", R.layout.activity_main);
            sKeys.put("layout/activity_player_screen_0", R.layout.activity_player_screen);
            sKeys.put("layout/activity_splash_0", R.layout.activity_splash);
            sKeys.put("layout/app_update_layout_0", R.layout.app_update_layout);
            sKeys.put("layout/channel_items_0", R.layout.channel_items);
            sKeys.put("layout/custom_layout2_0", R.layout.custom_layout2);
            sKeys.put("layout/fragment_categories_0", R.layout.fragment_categories);
            sKeys.put("layout/fragment_channels_0", R.layout.fragment_channels);
            sKeys.put("layout/fragment_events_0", R.layout.fragment_events);
            sKeys.put("layout/fragment_more_0", R.layout.fragment_more);
            sKeys.put("layout/fragment_packages_0", R.layout.fragment_packages);
            sKeys.put("layout/item_0", R.layout.item);
            sKeys.put("layout/item_layout_packages_0", R.layout.item_layout_packages);
            // Fourteen keys here match the fourteen entries in INTERNAL_LAYOUT_ID_LOOKUP, so every
            // layout b can bind can also be found by its tag through d.
            sKeys.put("layout/native_ad_layout_0", R.layout.native_ad_layout);
        }
    }
}
