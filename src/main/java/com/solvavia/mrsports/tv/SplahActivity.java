package com.solvavia.mrsports.tv;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;

public class SplahActivity extends AppCompatActivity {

    /**
     * The splash stays on screen for 3000 ms (3 s) before SplashAddActivty opens.
     */
    private static int splashDelayMillis = 3000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splah);

        scheduleSplash();


    }

    /**
     * Waits for splashDelayMillis before opening the splash ad screen.
     */


    public void scheduleSplash() {
        // The Handler is created on the main thread in onCreate, so run() executes on the UI
        // thread after the delay.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent mainIntent = new Intent(SplahActivity.this, SplashAddActivty.class);
                startActivity(mainIntent);
                finish(); // So the user won't return to this activity by pressing BACK.
            }
        }, splashDelayMillis);
    }

}
