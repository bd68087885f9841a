/*
 * Fills and clears the @BindView fields of RssFragment. The constructor looks up each view by id
 * in the inflated layout, and unbind sets every field back to null. ButterKnife.bind in
 * onCreateView creates it, and unbind can succeed only once.
 */
package com.solvavia.mrsports.tv.MainFootBall;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.solvavia.mrsports.tv.R;

/**
 * The type parameter lets a subclass of RssFragment reuse this binding.
 */
public class RssFragment_ViewBinding<T extends RssFragment> implements Unbinder {
  protected T target;

  /**
   * findRequiredViewAsType throws if an id is missing or the view has a different type, and names
   * the field in the message, so a layout change fails here at bind time.
   */
  public RssFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mRecyclerView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwRefresh = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.swRefresh, "field 'mSwRefresh'", SwipeRefreshLayout.class);
    target.yesterday_rl = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.yesterday_rl, "field 'yesterday_rl'", RelativeLayout.class);
    target.today_rl = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.today_rl, "field 'today_rl'", RelativeLayout.class);
    target.tommorow_rl = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tommorow_rl, "field 'tommorow_rl'", RelativeLayout.class);
    target.live_score_rl = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.live_score_rl, "field 'live_score_rl'", LinearLayout.class);
    target.live_tv_rl = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.live_tv_rl, "field 'live_tv_rl'", LinearLayout.class);
    target.first_tv = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.first_tv, "field 'first_tv'", TextView.class);
    target.middle_tv = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.middle_tv, "field 'middle_tv'", TextView.class);
    target.last_tv = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.last_tv, "field 'last_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of doing nothing, because target is cleared at the end of the
    // first call.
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

    // Clearing target releases the fragment and marks this binding as used.
    this.target = null;
  }
}
