/*
 * Binds the ten views that StreamingFragment marks with @BindView: the list, the refresh layout,
 * five tile layouts and three header texts. It finds each view by id in the given root and assigns
 * it straight to the fragment's package-private field, then nulls every one of them in unbind.
 * Both the constructor and unbind touch the same ten fields, so a field added to or removed from
 * the fragment must be changed in both places.
 */
package com.solvavia.mrsports.tv.MainFootBall.StreamingData;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvavia.mrsports.tv.R;

public class StreamingFragment_ViewBinding<T extends StreamingFragment> implements Unbinder {
    protected T target;

    public StreamingFragment_ViewBinding(T target, View source) {
        this.target = target;
        // findRequiredViewAsType fails if a view is missing or has the wrong type, and the field
        // name is given for that error. The fragment's listener setup depends on all ten lookups
        // succeeding.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mSwRefresh = Utils.findRequiredViewAsType(source, R.id.swRefresh, "field 'mSwRefresh'", SwipeRefreshLayout.class);
        target.yesterday_rl = Utils.findRequiredViewAsType(source, R.id.yesterday_rl, "field 'yesterday_rl'", RelativeLayout.class);
        target.today_rl = Utils.findRequiredViewAsType(source, R.id.today_rl, "field 'today_rl'", RelativeLayout.class);
        target.tommorow_rl = Utils.findRequiredViewAsType(source, R.id.tommorow_rl, "field 'tommorow_rl'", RelativeLayout.class);
        target.live_score_rl = Utils.findRequiredViewAsType(source, R.id.live_score_rl, "field 'live_score_rl'", RelativeLayout.class);
        target.live_tv_rl = Utils.findRequiredViewAsType(source, R.id.live_tv_rl, "field 'live_tv_rl'", RelativeLayout.class);
        target.first_tv = Utils.findRequiredViewAsType(source, R.id.first_tv, "field 'first_tv'", TextView.class);
        target.middle_tv = Utils.findRequiredViewAsType(source, R.id.middle_tv, "field 'middle_tv'", TextView.class);
        target.last_tv = Utils.findRequiredViewAsType(source, R.id.last_tv, "field 'last_tv'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // unbind can run once per binding; a call after the target has been cleared throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mRecyclerView = null;
        target.mSwRefresh = null;
        target.yesterday_rl = null;
        target.today_rl = null;
        target.tommorow_rl = null;
        target.live_score_rl = null;
        target.live_tv_rl = null;
        target.first_tv = null;
        target.middle_tv = null;
        target.last_tv = null;

        // Dropping the target reference marks this binding as used, which the check above relies
        // on.
        this.target = null;
    }
}
