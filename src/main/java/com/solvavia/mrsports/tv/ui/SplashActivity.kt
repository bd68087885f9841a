/*
 * Shows a splash screen that applies the stored night-mode choice, blocks screen capture and
 * subscribes to the "event" messaging topic before checking connectivity. When online, it signs in
 * anonymously with Firebase and opens MainActivity once that task completes, whatever its outcome.
 * When offline, it shows a no-internet panel whose retry button reruns the same check. The context
 * field is set in onCreate before the first check, which the check needs because it asserts its
 * result with !!.
 */
package com.solvavia.mrsports.tv.ui

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Bundle
import android.view.View
import android.view.WindowManager

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.messaging.FirebaseMessaging
import com.solvavia.mrsports.tv.MainActivity
import com.solvavia.mrsports.tv.R
import com.solvavia.mrsports.tv.databinding.ActivitySplashBinding
import com.solvavia.mrsports.tv.utill.SharedPref

class SplashActivity : AppCompatActivity() {

    lateinit var splashbinding: ActivitySplashBinding

    companion object {

        /**
         * Hides the loader, starts MainActivity from act.context and finishes the splash so Back
         * does not return to it.
         */
        fun navigateToMain(act: SplashActivity) {

            act.splashbinding.ivLoader?.visibility = View.GONE

            val myIntent = Intent(
                act.context,
                MainActivity::class.java
            )
            act.startActivity(myIntent)
            act.finish()
        }

    }

    /**
     * Set to this in onCreate; while it is null, checkNetworkAndSignIn fails at its !! assertion.
     */
    var context: Context? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // The night mode is set before super.onCreate so the activity is created with the chosen
        // theme.
        if (SharedPref.nightMode) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
        } else {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        }
       window.statusBarColor = ContextCompat.getColor(this, R.color.colorAccent)


        super.onCreate(savedInstanceState)

        splashbinding = DataBindingUtil.setContentView(this, R.layout.activity_splash)
        this.context = this




        splashbinding.ivLoader?.visibility = View.VISIBLE
        // FLAG_SECURE keeps the window's content out of screenshots and non-secure displays.
        this.window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )
        FirebaseMessaging.getInstance().subscribeToTopic("event")
            .addOnCompleteListener(TaskCompletionListener)

        checkNetworkAndSignIn()

        // Retry repeats the whole connectivity check and, when online, the sign-in, which finishes
        // this activity.
        splashbinding.btnRetry.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                checkNetworkAndSignIn()
            }
        })
    }



    /**
     * As a stateless object it holds no reference to the activity, so one instance serves every
     * subscription call.
     */
    object TaskCompletionListener : OnCompleteListener<Void> {
        override fun onComplete(task: Task<Void>) {
            // The subscription result is read but not used
            task.exception
        }
    }

    /**
     * The device counts as online when an active network exists and is connected or still
     * connecting, so sign-in may begin before the link is fully up.
     */
    fun checkNetworkAndSignIn() {
        val isConnected = this.context?.let {
            val connectivityManager =
                it.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val activeNetworkInfo = connectivityManager.activeNetworkInfo
            activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting
        }

        if (isConnected!!) {
            val mAuth: FirebaseAuth = FirebaseAuth.getInstance()

            // The complete listener runs once whether sign-in succeeds, fails or is cancelled, so
            // Main opens once and only connectivity gates leaving the splash.
            mAuth.signInAnonymously()
                .addOnCompleteListener { task ->
                    if (task.isSuccessful) {
                        navigateToMain(this)
                    } else {
                        navigateToMain(this)
                    }
                }
        } else {
            // Offline case: the container and the no-internet panel are shown, which leaves the
            // retry button as the way forward.
            splashbinding.rlLayout.visibility = View.VISIBLE
            splashbinding.llNoInternet?.visibility = View.VISIBLE

        }
    }

}
