/*
 * Hands SharedPref the private "settings" file at process start, which nightMode then reads and
 * writes.
 */
package com.solvavia.mrsports.tv

import android.app.Application
import com.solvavia.mrsports.tv.utill.SharedPref

class App : Application() {

    override fun onCreate() {
        super.onCreate()
        // The stored settings are opened before the first screen reads them.
        SharedPref.prefs = getSharedPreferences("settings", MODE_PRIVATE)
    }
}
