/*
 * Holds the rows only. Setting list does not redraw, so whoever changes it must call
 * listener.notifyChanged() afterwards, as CategoriesObserver does.
 */
package com.solvavia.mrsports.tv.adapters

import com.solvavia.mrsports.tv.models.Category

/**
 * The rows of the categories list, a null row being an ad slot; listener.notifyChanged() shows
 * them.
 */
class CategoryListState(val listener: Listener) {

    var list: List<Category?> = listOf()

    interface Listener {
        fun notifyChanged()
    }
}
