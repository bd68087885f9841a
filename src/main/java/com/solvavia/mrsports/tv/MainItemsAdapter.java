/*
 * Turns a list of RSS items into match-result rows for a RecyclerView. setItems replaces the
 * adapter's own copy of the list, and onCreateViewHolder inflates a row whose views the ViewHolder
 * binds through ButterKnife. onBindViewHolder then either parses the item's title into two team
 * names and two scores or collapses the row. A click on a row passes its item to the listener if
 * one is set, and the item is also stored as the row's tag.
 */
package com.solvavia.mrsports.tv;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import me.toptas.rssconverter.RssItem;
import me.grantland.widget.AutofitTextView;

/**
 * Shows one match result per row. A row whose item's title has no "-" between two digits is
 * collapsed to zero size rather than removed, so getItemCount still counts it.
 */
class MainItemsAdapter extends RecyclerView.Adapter<MainItemsAdapter.ViewHolder> {
    private final List<RssItem> items = new ArrayList<>();
    private OnItemClickListener clickListener;

    /**
     * Copies the given entries into the adapter's own list. It does not notify the RecyclerView,
     * so rows change on screen only after a notify call.
     */
    void setItems(List<RssItem> items) {
        this.items.clear();
        this.items.addAll(items);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_rss_item, parent, false);
        return new MainItemsAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int i) {
        // A position beyond the list leaves the holder as it was.
        if (items.size() <= i) {
            return;
        }
        final RssItem item = items.get(i);
        // Holders are kept out of recycling because the matching branch sets the card VISIBLE but
        // does not restore the layout params that the other branch sets to 0 by 0, so a reused
        // collapsed holder would stay hidden.
        holder.setIsRecyclable(false);
        // Matches any title with a digit, optional spaces, a hyphen, optional spaces and a digit,
        // so "Arsenal 2 - 1 Chelsea" passes and "Arsenal v Chelsea" is collapsed.
        if (item.getTitle().matches(".*\\d\\s*-\\s*\\d.*")) {
            String title = item.getTitle();
            // The title splits only at the "-" between two digits, in the form "<home>
            // <score>-<score> <away>". For example, "Arsenal 2-1 Chelsea" gives the scores "2" and
            // "1". The names come out as "Arsenal " and " Chelsea", each with one space left over.
            String[] teamsName = title.split("(?<=\\d)\\s*-\\s*(?=\\d)");
            String firstTeam = teamsName[0].trim();
            String firstTeamScore = firstTeam.substring(firstTeam.length() - 1);
            String secondTeam = teamsName[1].trim();
            String secondTeamScore = secondTeam.substring(0, 1);

            holder.tvFirstTeamScore.setText(firstTeamScore);
            holder.tvSecondTeamScore.setText(secondTeamScore);
            holder.cardView.setVisibility(View.VISIBLE);
            holder.tvFirstTeam.setText(stripTrailingChar(teamsName[0].trim()));
            holder.tvSecondTeam.setText(stripLeadingChar(teamsName[1].trim()));
            holder.textPubDate.setText(item.getDescription());
        } else {
            holder.cardView.setVisibility(View.GONE);
            holder.cardView.setLayoutParams(new RecyclerView.LayoutParams(0, 0));
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, a click does nothing.
                if (clickListener != null)
                    clickListener.onItemClick(item);
            }
        });
        holder.itemView.setTag(item);

    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tvFirstTeam)
        AutofitTextView tvFirstTeam;
        @BindView(R.id.tvFirstTeamScore)
        TextView tvFirstTeamScore;
        @BindView(R.id.tvSecondTeam)
        AutofitTextView tvSecondTeam;
        @BindView(R.id.tvSecondTeamScore)
        TextView tvSecondTeamScore;
        @BindView(R.id.tvPubDate)
        TextView textPubDate;
        @BindView(R.id.cardview)
        CardView cardView;

        ViewHolder(View inflate) {
            super(inflate);
            ButterKnife.bind(this, inflate);

        }
    }

    private static String stripTrailingChar(String word) {
        return word.substring(0, word.length() - 1);
    }

    public String stripLeadingChar(String word) {
        return word.substring(1);
    }

    interface OnItemClickListener {
        void onItemClick(RssItem item);
    }
}
