/*
 * Fills and clears the six view fields of RssItemsAdapter.ViewHolder for one inflated row, in the
 * same way as the fragment's binding.
 */
package com.solvavia.mrsports.tv.MainFootBall;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.solvavia.mrsports.tv.R;

import me.grantland.widget.AutofitTextView;

public class RssItemsAdapter$ViewHolder_ViewBinding<T extends RssItemsAdapter.ViewHolder> implements Unbinder {
  protected T target;

  /**
   * Each lookup throws at bind time if the row layout lacks the id or holds a different view type;
   * textPubDate is bound to id tvPubDate and cardView to id cardview.
   */
  public RssItemsAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tvFirstTeam = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tvFirstTeam, "field 'tvFirstTeam'", AutofitTextView.class);
    target.tvFirstTeamScore = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tvFirstTeamScore, "field 'tvFirstTeamScore'", TextView.class);
    target.tvSecondTeam = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tvSecondTeam, "field 'tvSecondTeam'", AutofitTextView.class);
    target.tvSecondTeamScore = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tvSecondTeamScore, "field 'tvSecondTeamScore'", TextView.class);
    target.textPubDate = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tvPubDate, "field 'textPubDate'", TextView.class);
    // cardView is the view the adapter hides for rows whose title holds no score.
    target.cardView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.cardview, "field 'cardView'", CardView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Throws on a second call, because target is set to null at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvFirstTeam = null;
    target.tvFirstTeamScore = null;
    target.tvSecondTeam = null;
    target.tvSecondTeamScore = null;
    target.textPubDate = null;
    target.cardView = null;

    this.target = null;
  }
}
