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


        target.tvFirstTeam = Utils.a(source, R.id.tvFirstTeam, "field 'tvFirstTeam'", AutofitTextView.class);
        target.tvFirstTeamScore = Utils.a(source, R.id.tvFirstTeamScore, "field 'tvFirstTeamScore'", TextView.class);
        target.tvSecondTeam = Utils.a(source, R.id.tvSecondTeam, "field 'tvSecondTeam'", AutofitTextView.class);
        target.tvSecondTeamScore = Utils.a(source, R.id.tvSecondTeamScore, "field 'tvSecondTeamScore'", TextView.class);
        target.textPubDate = Utils.a(source, R.id.tvPubDate, "field 'textPubDate'", TextView.class);
        target.cardView = Utils.a(source, R.id.cardview, "field 'cardView'", CardView.class);
    }


}
