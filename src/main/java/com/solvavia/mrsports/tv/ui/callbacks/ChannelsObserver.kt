/*
 * Copies each new value into the fragment's live_channels_list as a new mutable list, so edits
 * there leave the view model's list untouched.
 */
package com.solvavia.mrsports.tv.ui.callbacks

import androidx.lifecycle.Observer
import com.solvavia.mrsports.tv.models.Channel
import com.solvavia.mrsports.tv.ui.fragments.CategoriesFragment

/**
 * Keeps the categories screen's list of live channels.
 */
class ChannelsObserver(val fragment: CategoriesFragment) : Observer<List<Channel>> {

    override fun onChanged(value: List<Channel>) {
        fragment.live_channels_list = value.toMutableList()
    }
}
