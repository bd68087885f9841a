/*
 * Fills the six view fields of a MainItemsAdapter.ViewHolder from its inflated row, then clears
 * them on unbind. The constructor looks up each view by id and checks its type. unbind nulls the
 * same fields and drops the target, so it works only once per binding.
 */
package com.solvavia.mrsports.tv;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.grantland.widget.AutofitTextView;

public class MainItemsAdapter$ViewHolder_ViewBinding<T extends MainItemsAdapter.ViewHolder> implements Unbinder {
    protected T target;

    public MainItemsAdapter$ViewHolder_ViewBinding(T target, View source) {
        this.target = target;


        // Each lookup throws an exception naming the field if the row layout lacks the id or the
        // view has another type, so the layout and the holder's fields must stay in step.
        target.tvFirstTeam = Utils.findRequiredViewAsType(source, R.id.tvFirstTeam, "field 'tvFirstTeam'", AutofitTextView.class);
        target.tvFirstTeamScore = Utils.findRequiredViewAsType(source, R.id.tvFirstTeamScore, "field 'tvFirstTeamScore'", TextView.class);
        target.tvSecondTeam = Utils.findRequiredViewAsType(source, R.id.tvSecondTeam, "field 'tvSecondTeam'", AutofitTextView.class);
        target.tvSecondTeamScore = Utils.findRequiredViewAsType(source, R.id.tvSecondTeamScore, "field 'tvSecondTeamScore'", TextView.class);
        target.textPubDate = Utils.findRequiredViewAsType(source, R.id.tvPubDate, "field 'textPubDate'", TextView.class);
        target.cardView = Utils.findRequiredViewAsType(source, R.id.cardview, "field 'cardView'", CardView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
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
