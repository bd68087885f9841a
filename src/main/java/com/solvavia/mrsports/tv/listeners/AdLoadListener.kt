/*
 * A single callback that reports the outcome of an ad load as a string.
 */
package com.solvavia.mrsports.tv.listeners

interface AdLoadListener {
    // "success" or "failed"
    fun onAdLoadResult(value: String?)
}
