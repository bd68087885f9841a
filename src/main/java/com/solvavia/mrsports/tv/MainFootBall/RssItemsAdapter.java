/*
 * Turns feed items into score card rows for the fragment's RecyclerView. setItems copies a list
 * in, onCreateViewHolder inflates a row, and onBindViewHolder splits the item's title into two
 * team names and two scores. A row click goes to the registered OnItemClickListener with the item
 * bound to that row. Because the adapter keeps its own list, changes to the caller's list have no
 * effect until setItems runs again.
 */
package com.solvavia.mrsports.tv.MainFootBall;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solvavia.mrsports.tv.R;

import java.util.ArrayList;
import java.util.List;

import me.toptas.rssconverter.RssItem;
import me.grantland.widget.AutofitTextView;

/**
 * Each row shows a score card parsed from its item's title. A title without a "-" between two
 * digits (an empty one too) is no score and collapses the row.
 */
class RssItemsAdapter extends RecyclerView.Adapter {

  /**
   * The adapter's own copy of the feed; only setItems changes it.
   */
  private final List<RssItem> items = new ArrayList<>();
  private final Context mContext;

  RssItemsAdapter(Context context) {
    mContext = context;
  }

  /**
   * RssFragment implements this and opens the item's link.
   */
  interface OnItemClickListener {
    void onItemClick(RssItem item);
  }

  @Override
  public void onBindViewHolder( RecyclerView.ViewHolder holder, int position ) {

    bindViewHolder( (ViewHolder) holder, position );
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder( ViewGroup parent, int viewType ) {

    return inflateViewHolder( parent, viewType );
  }

  /**
   * May be null, in which case row clicks are ignored.
   */
  private OnItemClickListener listener;

  void setOnItemClickListener(OnItemClickListener listener) {

    this.listener = listener;
  }

  /**
   * Does not notify the RecyclerView; the caller must call notifyDataSetChanged afterwards, as
   * showItems does.
   */
  void setItems(List<RssItem> items) {

    this.items.clear();
    this.items.addAll(items);
  }

  public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {

    View view = LayoutInflater.from(parent.getContext())
                              .inflate(R.layout.row_rss_item, parent, false);
    return new ViewHolder(view);
  }

  public void bindViewHolder(ViewHolder holder, int position) {

    // For a position past the end of the list, returns and leaves the row as it was.
    if (items.size() <= position) return;
    final RssItem item = items.get(position);
    // Rows are never recycled. The score branch does not restore layout params, so a reused hidden
    // row would keep its zero size.
    holder.setIsRecyclable( false );

    if (item.getTitle().matches(".*\\d\\s*-\\s*\\d.*")) {
      // title looks like "<first team><score> - <score><second team>"; a "-" in a team name stays
      String[] teamsName = item.getTitle().split( "(?<=\\d)\\s*-\\s*(?=\\d)" );
      // Example: "Home3 - 1Away" splits into "Home3" and "1Away", giving scores "3" and "1" and
      // teams "Home" and "Away". Only single-digit scores parse; "10" would leave "1" in the team
      // name.
      String firstTeam = teamsName[0].trim();
      String firstTeamScore = firstTeam.substring( firstTeam.length() - 1 );
      String secondTeam = teamsName[1].trim();
      String secondTeamScore = secondTeam.substring( 0, 1 );
      holder.tvFirstTeamScore.setText( firstTeamScore );
      holder.tvSecondTeamScore.setText( secondTeamScore );
      holder.cardView.setVisibility(View.VISIBLE);
      holder.tvFirstTeam.setText(removeLastChar(teamsName[0].trim()));
      holder.tvSecondTeam.setText(removeFirstChar(teamsName[1].trim()));
      // The item's description fills the date field.
      holder.textPubDate.setText(item.getDescription());
    }else {
      holder.cardView.setVisibility(View.GONE);
      // Zero-size layout params remove the row's space as well as its content.
      holder.cardView.setLayoutParams(new RecyclerView.LayoutParams(0,0));
    }


    // The listener is read at click time, so a listener set after binding still receives clicks.
    holder.itemView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick( View v ) {
        if (listener != null) {
          listener.onItemClick(item);
        }
      }
    });

    holder.itemView.setTag(item);
  }

  @Override
  public int getItemCount() {
    return this.items.size();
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

    ViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }

  }

  /**
   * Both helpers expect a non-empty string; an empty one throws StringIndexOutOfBoundsException.
   */
  private static String removeLastChar( String str ) {
    return str.substring( 0, str.length() - 1 );
  }

  public String removeFirstChar( String s ) {
    return s.substring( 1 );
  }
}
