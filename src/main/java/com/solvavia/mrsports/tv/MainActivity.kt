/*
 * Only inflates activity_main. Every change of screen happens inside the layout's navigation host,
 * so this class keeps no state of its own.
 */
package com.solvavia.mrsports.tv

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/**
 * The main screen opened by the splash: a NavHostFragment whose graph starts at the categories.
 */
class MainActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
    }
}
