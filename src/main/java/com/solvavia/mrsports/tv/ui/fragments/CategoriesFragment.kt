/*
 * Shows the category list inside a parent fragment, sharing that parent's HomeViewModel and gating
 * navigation behind an ad. onCreateView binds the layout, registers itself as the view model's
 * navigation listener, builds an AdManager that reports back through onAdLoadResult, and observes
 * live channels and categories. navigateWhenReady stores the requested directions and either
 * navigates at once, when no ad has loaded, or shows the "middle" ad. navigateToPendingAction
 * later replays the stored directions. Companion helpers insert ad slots into the category list
 * and filter it by name.
 */
package com.solvavia.mrsports.tv.ui.fragments

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupMenu
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import com.solvavia.mrsports.tv.R
import com.solvavia.mrsports.tv.adapters.CategoryListState
import com.solvavia.mrsports.tv.ads.AdManager
import com.solvavia.mrsports.tv.databinding.FragmentCategoriesBinding
import com.solvavia.mrsports.tv.listeners.AdEventListener
import com.solvavia.mrsports.tv.listeners.AdLoadListener
import com.solvavia.mrsports.tv.listeners.FragmentNavigationListener
import com.solvavia.mrsports.tv.models.AppAd
import com.solvavia.mrsports.tv.models.Category
import com.solvavia.mrsports.tv.models.Channel
import com.solvavia.mrsports.tv.ui.callbacks.CategoriesObserver
import com.solvavia.mrsports.tv.ui.callbacks.ChannelsObserver
import com.solvavia.mrsports.tv.ui.callbacks.TopMenuItemClickListener
import com.solvavia.mrsports.tv.viewmodels.HomeViewModel

class CategoriesFragment : Fragment(), FragmentNavigationListener, AdLoadListener, AdEventListener {
    lateinit var binding: FragmentCategoriesBinding

    lateinit var manager: AdManager
    /**
     * Overwritten by every navigateWhenReady call and never cleared here, so
     * navigateToPendingAction replays the most recent request.
     */
    var pendingAction: NavDirections? = null
    /**
     * Set only by onAdLoadResult and reset to false on each onCreateView, so a recreated view
     * starts without an ad gate.
     */
    var add_loaded = false
    var location_middle: String? = null
    var after_video: String? = null
    var before_video: String? = null
    /**
     * Lazy, so the parent is looked up on first use; it is scoped to the parent so sibling
     * fragments get the same HomeViewModel, and the !! throws if this fragment is not nested.
     */
    private val homeViewModel by lazy {
        ViewModelProvider(
            parentFragment!!
        ).get(HomeViewModel::class.java)
    }

    var live_channels_list: MutableList<Channel> = mutableListOf()

    var list_ads: List<AppAd>? = null
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_categories, container, false)
        binding = DataBindingUtil.bind<FragmentCategoriesBinding>(view)!!.apply {
            viewModel = homeViewModel
        }
        homeViewModel.navigationListener = this
        add_loaded= false
        binding.lifecycleOwner = this
            // The !! throws if the fragment has no context at this point.
            manager = context?.let { AdManager(it, requireActivity(), this) }!!
        live_channels_list = mutableListOf()
        live_channels_list.clear()


        // The channels observer is attached only when getLiveChannels returns non-null.
        homeViewModel.getLiveChannels()?.let {
            it.observe(viewLifecycleOwner, ChannelsObserver(this))
        }
        homeViewModel.categories.observe(viewLifecycleOwner, CategoriesObserver(this))

        // Opens the top menu
        binding.menuLayout?.setOnClickListener {

            val popupMenu = context?.let { it1 -> PopupMenu(it1, it) }
            val menuInflater = popupMenu?.menuInflater
            menuInflater?.inflate(R.menu.top_menu, popupMenu?.menu)

            popupMenu?.setOnMenuItemClickListener(
                TopMenuItemClickListener(
                    this
                )
            )
            popupMenu?.show()
        }


        return view
    }

    override fun onStart() {
        super.onStart()


    }

    override fun navigateWhenReady(directions: NavDirections) {

        pendingAction = directions
        if (!add_loaded) {

            Log.d(
                "message_navigate",
                "yes44"
            )

            val currentDestinationId = findNavController().currentDestination?.id
            // Navigation is skipped when another destination is already current, for example after
            // an earlier navigation has left this screen.
            if (currentDestinationId == R.id.categoriesFragment2) {
                findNavController().navigate(directions)
            }
        } else if (add_loaded) {

            Log.d(
                "message_navigate",
                "yes45"
            )


            // If list_ads is still null, no ad is shown and no navigation happens, leaving only
            // pendingAction set.
            context?.let { context ->
                list_ads?.let {
                    manager.showAds(
                        context, "middle",
                        it

                    )
                }
            }

        }
    }

    override fun navigateToPendingAction() {
        if (pendingAction != null) {
            val currentDestinationId = findNavController().currentDestination?.id
            if (currentDestinationId == R.id.categoriesFragment2) {
                pendingAction?.let { findNavController().navigate(it) }
            }
        }

    }

    companion object {
        // Keeps the live categories; a null entry marks an ad slot.
        @JvmStatic
        fun withAdSlots(
            fragment: CategoriesFragment,
            categories: List<Category>
        ): ArrayList<Category?> {
            // Non-live categories are dropped but still count toward the index. With seven live
            // categories, nulls go before indices 1 and 6, giving c0, null, c1, c2, c3, c4, c5,
            // null, c6. A single live category gives c0 followed by one null. A null live flag
            // throws.
            var slottedList = arrayListOf<Category?>()
            categories.forEachIndexed { index, category ->
                if (category.live!!) {

                    if (index % 5 == 1) {
                        Log.i("data", "inside ad layout")
                        slottedList.add(null)
                    }
                    slottedList.add(category)

                    if (categories.size == 1) {
                        if (index == 0)
                            slottedList.add(null)
                    }
                }
            }
            return slottedList
        }

        @JvmStatic
        fun filterCategoriesByName(
            fragment: CategoriesFragment,
            name: String,
            categories: List<Category>,
            categoryListState: CategoryListState?
        ) {
            val filteredList = mutableListOf<Category>()
            for (category in categories) {
                // Matching is case-insensitive on the trimmed name, and an empty query matches
                // every category; a null name makes the !! throw.
                if (category.name?.trim()?.toLowerCase()?.contains(name.toLowerCase())!!) {
                    filteredList.add(category)
                }
            }

            // Nothing is updated when no list state is passed.
            categoryListState?.apply {
                list = filteredList
                listener.notifyChanged()
            }
        }
    }

    override fun onAdLoadResult(value: String?) {
        // Any other value leaves add_loaded as it was.
        if (value == "success") {

            add_loaded = true

        } else if (value == "failed") {

            add_loaded = false
        }
    }

    override fun onAdOpened() {
    }

    override fun onAdClosed() {
    }

    override fun onAd(message: String) {
    }
}
