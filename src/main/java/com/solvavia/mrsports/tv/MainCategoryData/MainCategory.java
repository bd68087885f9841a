/*
 * Hosts a MainChannelsFragment with an empty argument bundle in frame_container and does nothing
 * else.
 */
package com.solvavia.mrsports.tv.MainCategoryData;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.solvavia.mrsports.tv.Fragments.MainChannelsFragment;
import com.solvavia.mrsports.tv.R;

/**
 * The Live TV screen: the category list of the Channels tab on its own.
 */
public class MainCategory extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_category);
        // After a rotation the fragment manager restores the earlier fragment itself; adding one
        // here as well would stack a second copy.
        if (savedInstanceState == null) {
            MainChannelsFragment fragment = new MainChannelsFragment();
            fragment.setArguments(new Bundle());
            getSupportFragmentManager().beginTransaction().replace(R.id.frame_container, fragment).commit();
        }
    }
}
