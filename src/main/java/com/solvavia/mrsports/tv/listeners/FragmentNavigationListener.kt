/*
 * AdManager calls navigateToPendingAction once an ad is closed or fails to load.
 */
package com.solvavia.mrsports.tv.listeners

import androidx.navigation.NavDirections

interface FragmentNavigationListener {
    fun navigateWhenReady(directions: NavDirections)
    fun navigateToPendingAction()
}
