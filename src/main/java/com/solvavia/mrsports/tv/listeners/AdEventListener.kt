/*
 * Callbacks a screen gets when a full-screen ad opens, closes or reports a message.
 */
package com.solvavia.mrsports.tv.listeners

interface AdEventListener {
    fun onAdOpened()
    fun onAdClosed()
    fun onAd(message: String)
}
