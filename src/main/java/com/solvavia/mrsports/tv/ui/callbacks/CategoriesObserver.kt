/*
 * Each new categories value replaces the state's rows with the list built by
 * CategoriesFragment.withAdSlots. notifyChanged then puts a fresh ArrayAdapter of row labels on
 * the fragment's list.
 */
package com.solvavia.mrsports.tv.ui.callbacks

import android.widget.ArrayAdapter
import androidx.lifecycle.Observer
import com.solvavia.mrsports.tv.adapters.CategoryListState
import com.solvavia.mrsports.tv.models.Category
import com.solvavia.mrsports.tv.ui.fragments.CategoriesFragment

/**
 * Lists the view model's categories on the categories screen: the live ones, with ad slots.
 */
class CategoriesObserver(val fragment: CategoriesFragment) : Observer<List<Category>>,
    CategoryListState.Listener {

    val state = CategoryListState(this)

    override fun onChanged(value: List<Category>) {
        // Rows are replaced whole and never merged, so the screen always shows the latest value.
        state.list = CategoriesFragment.withAdSlots(fragment, value)
        state.listener.notifyChanged()
    }

    /**
     * A new adapter on every change resets the list's scroll position to the top.
     */
    override fun notifyChanged() {
        // An ad slot shows as "Ad".
        fragment.binding.categoryList.adapter = ArrayAdapter(
            fragment.requireContext(), android.R.layout.simple_list_item_1,
            state.list.map { it?.name ?: "Ad" })
    }
}
