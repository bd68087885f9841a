/*
 * Turns each feed item into one list row. The adapter keeps its own copy of the items, and
 * setItems replaces that copy. A title that splits into a score fills the two team and score
 * fields; any other non-empty title is shown as it stands. An empty title hides and shrinks the
 * row. A tap on any row hands that row's item to the listener set with setOnItemClickListener.
 */
package com.solvavia.mrsports.tv.MainFootBall.StreamingData;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solvavia.mrsports.tv.R;

import java.util.ArrayList;
import java.util.List;

import me.toptas.rssconverter.RssItem;
import me.grantland.widget.AutofitTextView;

/**
 * Shows feed items as score cards. A title such as "Home 2-1 Away" splits at the score "-" into
 * "Home 2" and "1 Away", which gives the scores "2" and "1" and the team names "Home " and " Away".
 */
public class StreamingItemsAdapter extends RecyclerView.Adapter<StreamingItemsAdapter.ViewHolder> {


    private final Context mContext;
    private StreamingItemClickListener clickListener;
    /**
     * The list is owned by the adapter and changed only by setItems.
     */
    private final List<RssItem> items = new ArrayList<RssItem>();


    public StreamingItemsAdapter(Context context) {
        mContext = context;

    }

    public interface StreamingItemClickListener {
        void onItemClick(RssItem item);
    }

    public void setOnItemClickListener(StreamingItemClickListener listener) {
        clickListener = listener;
    }

    /**
     * The list is replaced with a copy of the given one. The caller must still notify the adapter,
     * as StreamingFragment.showItems does.
     */
    public void setItems(List<RssItem> items) {
        this.items.clear();
        this.items.addAll(items);
    }

    @Override
    public StreamingItemsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.streaming_rss_item, parent, false);
        return new StreamingItemsAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(StreamingItemsAdapter.ViewHolder holder, int position) {
        // A position past the end of the list leaves the holder untouched.
        if (items.size() <= position) {
            return;
        }
        final RssItem item = items.get(position);
        // A holder that is not recyclable is not reused for another row, so the visibility and 0x0
        // size set below stay with this one.
        holder.setIsRecyclable(false);
        if (!item.getTitle().isEmpty()) {
            // The regex matches a "-" with a digit directly before it and a digit directly after
            // it, with optional spaces around it. "Home 2 - 1 Away" splits into "Home 2" and "1
            // Away". A "-" between letters does not split, and a title with two such matches gives
            // three parts, of which only the first two are used.
            String[] teamsName = item.getTitle().split("(?<=\\d)\\s*-\\s*(?=\\d)");
            // String.split never yields null elements, so this check only requires a "-" between
            // two digits in the title; a "-" in a team name does not split.
            if (teamsName.length > 1 && teamsName[0] != null && teamsName[1] != null) {

                holder.with_slash_ly.setVisibility(View.VISIBLE);
                holder.empty_slash_ly.setVisibility(View.GONE);

                String firstteamscore = teamsName[0].trim();
                // By the regex lookbehind, the trimmed first part ends with a digit, so this
                // substring always has a character to take.
                firstteamscore = firstteamscore.substring(firstteamscore.length() - 1);
                String secondteamscore = teamsName[1].trim();
                // By the lookahead, the second part starts with a digit, so taking the first
                // character is always in range.
                secondteamscore = secondteamscore.substring(0, 1);
                holder.tvFirstTeamScore.setText(firstteamscore);
                holder.tvSecondTeamScore.setText(secondteamscore);

                holder.cardView.setVisibility(View.VISIBLE);

                holder.tvFirstTeam.setText(extractFirstTeam(teamsName[0].trim()));
                holder.tvSecondTeam.setText(extractSecondTeam(teamsName[1].trim()));

            } else{

                // A title with no score separator swaps in the plain title layout and leaves the
                // score fields unset.
                holder.with_slash_ly.setVisibility(View.GONE);
                holder.empty_slash_ly.setVisibility(View.VISIBLE);
                holder.titleTv.setText(item.getTitle());


            }
            // Both layouts show the item's description in the tvPubDate view.
            holder.textPubDate.setText(item.getDescription());
        } else {
            holder.cardView.setVisibility(View.GONE);
            // The row is set to 0x0 size as well as GONE, so an empty title takes no room in the
            // list.
            holder.cardView.setLayoutParams(new RecyclerView.LayoutParams(0, 0));
        }
        // The item is captured per row. clickListener is read at tap time, so a listener set after
        // binding still gets the tap.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onItemClick(item);
                }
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

        @BindView(R.id.titleTv)
        AutofitTextView titleTv;


        @BindView(R.id.tvSecondTeam)
        AutofitTextView tvSecondTeam;

        @BindView(R.id.tvSecondTeamScore)
        TextView tvSecondTeamScore;


        @BindView(R.id.tvPubDate)
        TextView textPubDate;

        @BindView(R.id.cardview)
        CardView cardView;

        @BindView(R.id.with_slash_ly)
        LinearLayout with_slash_ly;

        @BindView(R.id.empty_slash_ly)
        LinearLayout empty_slash_ly;


        ViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }

    /**
     * The text always ends in a digit, so it is never empty here. For "Home 2" this returns
     * "Home".
     */
    private static String extractFirstTeam(String simpleText) {
        // Drops the last character (the first team's score).
        return simpleText.substring(0, simpleText.length() - 1);
    }

    /**
     * The text always starts with a digit. For "1 Away" this returns " Away", keeping the leading
     * space.
     */
    public String extractSecondTeam(String richText) {
        // Drops the first character (the second team's score).
        return richText.substring(1);
    }
}
