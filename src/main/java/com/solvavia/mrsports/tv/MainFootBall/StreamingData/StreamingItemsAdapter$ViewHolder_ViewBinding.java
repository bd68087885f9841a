/*
 * Fills the nine view fields of one StreamingItemsAdapter.ViewHolder from the row layout inflated
 * in onCreateViewHolder. These are the team, score, title and date texts, the card and the two
 * alternative layouts. Each lookup is by id and type, and unbind sets the same nine fields back to
 * null. The id tvPubDate goes to the field textPubDate and cardview goes to cardView, so the
 * layout id and the field name differ in these two.
 */
package com.solvavia.mrsports.tv.MainFootBall.StreamingData;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvavia.mrsports.tv.R;

import me.grantland.widget.AutofitTextView;

public class StreamingItemsAdapter$ViewHolder_ViewBinding<T extends StreamingItemsAdapter.ViewHolder> implements Unbinder {
    protected T target;

    public StreamingItemsAdapter$ViewHolder_ViewBinding(T target, View source) {
        this.target = target;
        // Each lookup here fails if the row layout lacks the id or has a different view type.
        target.tvFirstTeam = Utils.findRequiredViewAsType(source, R.id.tvFirstTeam, "field 'tvFirstTeam'", AutofitTextView.class);
        target.tvFirstTeamScore = Utils.findRequiredViewAsType(source, R.id.tvFirstTeamScore, "field 'tvFirstTeamScore'", TextView.class);
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", AutofitTextView.class);
        target.tvSecondTeam = Utils.findRequiredViewAsType(source, R.id.tvSecondTeam, "field 'tvSecondTeam'", AutofitTextView.class);
        target.tvSecondTeamScore = Utils.findRequiredViewAsType(source, R.id.tvSecondTeamScore, "field 'tvSecondTeamScore'", TextView.class);
        target.textPubDate = Utils.findRequiredViewAsType(source, R.id.tvPubDate, "field 'textPubDate'", TextView.class);
        target.cardView = Utils.findRequiredViewAsType(source, R.id.cardview, "field 'cardView'", CardView.class);
        target.with_slash_ly = Utils.findRequiredViewAsType(source, R.id.with_slash_ly, "field 'with_slash_ly'", LinearLayout.class);
        target.empty_slash_ly = Utils.findRequiredViewAsType(source, R.id.empty_slash_ly, "field 'empty_slash_ly'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // The target is cleared at the end, so a second unbind stops here.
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
