package com.solvavia.mrsports.tv.MainFootBall.StreamingData;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvavia.mrsports.tv.R;

/**
 * Fills the fragment's bound fields from the inflated view. Each lookup is required, so a missing
 * ID or a view of a different class fails here, before onCreateView registers any listener. The
 * field names in the messages only label that failure.
 */
public class StreamingFragment_ViewBinding<T extends StreamingFragment> implements Unbinder {
    protected T target;

    public StreamingFragment_ViewBinding(T t, View view) {
        this.target = t;
        t.mRecyclerView = (RecyclerView) Utils.findRequiredViewAsType(view, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        t.mSwRefresh = (SwipeRefreshLayout) Utils.findRequiredViewAsType(view, R.id.swRefresh, "field 'mSwRefresh'", SwipeRefreshLayout.class);
        t.yesterday_rl = (RelativeLayout) Utils.findRequiredViewAsType(view, R.id.yesterday_rl, "field 'yesterday_rl'", RelativeLayout.class);
        t.today_rl = (RelativeLayout) Utils.findRequiredViewAsType(view, R.id.today_rl, "field 'today_rl'", RelativeLayout.class);
        t.tommorow_rl = (RelativeLayout) Utils.findRequiredViewAsType(view, R.id.tommorow_rl, "field 'tommorow_rl'", RelativeLayout.class);
        t.live_score_rl = (RelativeLayout) Utils.findRequiredViewAsType(view, R.id.live_score_rl, "field 'live_score_rl'", RelativeLayout.class);
        t.live_tv_rl = (RelativeLayout) Utils.findRequiredViewAsType(view, R.id.live_tv_rl, "field 'live_tv_rl'", RelativeLayout.class);
        t.first_tv = (TextView) Utils.findRequiredViewAsType(view, R.id.first_tv, "field 'first_tv'", TextView.class);
        t.middle_tv = (TextView) Utils.findRequiredViewAsType(view, R.id.middle_tv, "field 'middle_tv'", TextView.class);
        t.last_tv = (TextView) Utils.findRequiredViewAsType(view, R.id.last_tv, "field 'last_tv'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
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

        this.target = null;
    }
}
