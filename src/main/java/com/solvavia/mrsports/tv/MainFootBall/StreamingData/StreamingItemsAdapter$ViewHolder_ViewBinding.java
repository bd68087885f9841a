package com.solvavia.mrsports.tv.MainFootBall.StreamingData;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvavia.mrsports.tv.R;

import me.grantland.widget.AutofitTextView;

/**
 * Fills the row holder's fields from the row view. Every lookup is required, so the row layout
 * must contain all nine IDs with matching view classes. The tvPubDate ID fills the field
 * textPubDate, so here the ID and the field name differ.
 */
public class StreamingItemsAdapter$ViewHolder_ViewBinding<T extends StreamingItemsAdapter.ViewHolder> implements Unbinder {
    protected T target;

    public StreamingItemsAdapter$ViewHolder_ViewBinding(T t, View view) {
        this.target = t;
        t.tvFirstTeam = (AutofitTextView) Utils.findRequiredViewAsType(view, R.id.tvFirstTeam, "field 'tvFirstTeam'", AutofitTextView.class);
        t.tvFirstTeamScore = (TextView) Utils.findRequiredViewAsType(view, R.id.tvFirstTeamScore, "field 'tvFirstTeamScore'", TextView.class);
        t.titleTv = (AutofitTextView) Utils.findRequiredViewAsType(view, R.id.titleTv, "field 'titleTv'", AutofitTextView.class);
        t.tvSecondTeam = (AutofitTextView) Utils.findRequiredViewAsType(view, R.id.tvSecondTeam, "field 'tvSecondTeam'", AutofitTextView.class);
        t.tvSecondTeamScore = (TextView) Utils.findRequiredViewAsType(view, R.id.tvSecondTeamScore, "field 'tvSecondTeamScore'", TextView.class);
        t.textPubDate = (TextView) Utils.findRequiredViewAsType(view, R.id.tvPubDate, "field 'textPubDate'", TextView.class);
        t.cardView = (CardView) Utils.findRequiredViewAsType(view, R.id.cardview, "field 'cardView'", CardView.class);
        t.with_slash_ly = (LinearLayout) Utils.findRequiredViewAsType(view, R.id.with_slash_ly, "field 'with_slash_ly'", LinearLayout.class);
        t.empty_slash_ly = (LinearLayout) Utils.findRequiredViewAsType(view, R.id.empty_slash_ly, "field 'empty_slash_ly'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvFirstTeam = null;
        target.tvFirstTeamScore = null;
        target.titleTv = null;
        target.tvSecondTeam = null;
        target.tvSecondTeamScore = null;
        target.textPubDate = null;
        target.cardView = null;
        target.with_slash_ly = null;
        target.empty_slash_ly = null;

        this.target = null;
    }
}
