/*
 * Copies four views from the inflated news layout into the fragment's fields, matched by id and
 * type, and sets those fields back to null in unbind. Each binding serves one fragment, and unbind
 * works only once.
 */
package com.solvavia.mrsports.tv.MainFootBall.NewsData;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvavia.mrsports.tv.R;

public class NewsFragment_ViewBinding<T extends NewsFragment> implements Unbinder {
    protected T target;

    public NewsFragment_ViewBinding(T t, View view) {
        this.target = t;
        // findRequiredViewAsType fails at bind time if the id is absent from the layout or the
        // view has another type. The string names the field in that error.
        t.mRecyclerView = (RecyclerView) Utils.findRequiredViewAsType(view, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        t.mSwRefresh = (SwipeRefreshLayout) Utils.findRequiredViewAsType(view, R.id.swRefresh, "field 'mSwRefresh'", SwipeRefreshLayout.class);
        t.live_score_rl = (RelativeLayout) Utils.findRequiredViewAsType(view, R.id.live_score_rl, "field 'live_score_rl'", RelativeLayout.class);
        t.live_tv_rl = (RelativeLayout) Utils.findRequiredViewAsType(view, R.id.live_tv_rl, "field 'live_tv_rl'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // The field is cleared at the end of this method, so a second unbind stops here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mRecyclerView = null;
        target.mSwRefresh = null;
        target.live_score_rl = null;
        target.live_tv_rl = null;

        this.target = null;
    }
}
