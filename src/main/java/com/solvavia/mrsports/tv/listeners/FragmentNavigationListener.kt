package com.solvavia.mrsports.tv.listeners

import androidx.navigation.NavDirections

interface FragmentNavigationListener {
    fun navigateWhenReady(viewId: NavDirections)
    fun navigateToPendingAction()
}
