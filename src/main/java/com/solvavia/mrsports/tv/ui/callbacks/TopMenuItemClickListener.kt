/*
 * Every item of the menu toggles night mode, because item is never examined. The stored value is
 * written first and then read back to choose the mode.
 */
package com.solvavia.mrsports.tv.ui.callbacks

import android.view.MenuItem
import android.widget.PopupMenu
import androidx.appcompat.app.AppCompatDelegate
import com.solvavia.mrsports.tv.ui.fragments.CategoriesFragment
import com.solvavia.mrsports.tv.utill.SharedPref

/**
 * The top menu's one item, Night mode: flips the stored setting and applies it.
 */
class TopMenuItemClickListener(val fragment: CategoriesFragment) : PopupMenu.OnMenuItemClickListener {

    override fun onMenuItemClick(item: MenuItem): Boolean {
        SharedPref.nightMode = !SharedPref.nightMode
        // setDefaultNightMode applies to the whole app, not just this fragment's activity.
        AppCompatDelegate.setDefaultNightMode(
            if (SharedPref.nightMode) AppCompatDelegate.MODE_NIGHT_YES else AppCompatDelegate.MODE_NIGHT_NO)
        return true
    }
}
