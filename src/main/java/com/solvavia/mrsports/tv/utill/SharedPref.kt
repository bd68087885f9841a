/*
 * Reads and writes night_mode through prefs on every access, so touching nightMode before
 * App.onCreate has set prefs throws UninitializedPropertyAccessException.
 */
package com.solvavia.mrsports.tv.utill

import android.content.SharedPreferences

object SharedPref {

    // Set by App when the process starts.
    lateinit var prefs: SharedPreferences

    var nightMode: Boolean
        get() = prefs.getBoolean("night_mode", false)
        set(value) = prefs.edit().putBoolean("night_mode", value).apply()
}
