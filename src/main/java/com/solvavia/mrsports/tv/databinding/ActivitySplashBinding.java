/*
 * Looks up the four views once from the given root, so each field holds the view with that id, or
 * null if the layout has none. The fields are public and final, so callers read them directly;
 * there are no variables to set.
 */
package com.solvavia.mrsports.tv.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import com.solvavia.mrsports.tv.R;

/**
 * The binding of layout activity_splash (written by hand in place of the data-binding compiler's
 * output): the views ui.SplashActivity uses.
 */
public class ActivitySplashBinding extends ViewDataBinding {

    public final ImageView ivLoader;
    public final Button btnRetry;
    public final RelativeLayout rlLayout;
    public final LinearLayout llNoInternet;

    public ActivitySplashBinding(View root) {
        super(root);
        ivLoader = root.findViewById(R.id.iv_loader);
        btnRetry = root.findViewById(R.id.btn_retry);
        rlLayout = root.findViewById(R.id.rl_layout);
        llNoInternet = root.findViewById(R.id.ll_no_internet);
    }
}
