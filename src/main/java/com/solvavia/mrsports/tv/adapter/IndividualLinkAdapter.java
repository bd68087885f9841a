/*
 * Shows IndividualLink entries with a title and a Glide thumbnail, and on tap chooses how to play
 * the link. A source exactly equal to "Youtube" whose URL lacks m3u8 goes to YouTubePlayer with
 * the id taken from the URL. Other links go to ExoplayerDash when the URL contains Manifest.mpd,
 * and to ExoPlayerFullScreen otherwise. AppUtils.generateToken runs first on every tap. Cells are
 * recycled through a holder kept in the view tag.
 */
package com.solvavia.mrsports.tv.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.solvavia.mrsports.tv.ExoPlayerData.ExoPlayerFullScreen;
import com.solvavia.mrsports.tv.ExoplayerDash;
import com.solvavia.mrsports.tv.IndividualLinkData.IndividualLink;
import com.solvavia.mrsports.tv.R;
import com.solvavia.mrsports.tv.YouTubePlayer;
import com.solvavia.mrsports.tv.util.AppUtils;

import java.util.List;

public class IndividualLinkAdapter extends ArrayAdapter<IndividualLink> {

    Context context;
    List<IndividualLink> items;

    public IndividualLinkAdapter(Context context, int resourceID, List<IndividualLink> items) {

        super(context, resourceID, items);
        this.context = context;
        this.items = items;
    }


    @Override
    public int getCount() {
        // The constructor's list sets the count, so an empty list shows nothing.
        return this.items.size();
    }

    /**
     * Holds a cell's child views so that rebinding a recycled cell skips findViewById.
     */
    private class IndividualLinkViewHolder {
        ImageView channelImage;
        TextView channelName;
        LinearLayout mainLayout;
        RelativeLayout backgroundLayout;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        IndividualLink rowItem = getItem(position);

        IndividualLinkViewHolder holder;
        LayoutInflater mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Fresh cells get a holder stored in their tag. Recycled cells cast that tag back, so
        // convertView must come from this adapter.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.main_grid_item, null);
            holder = new IndividualLinkViewHolder();
            holder.channelImage = (ImageView) convertView
                    .findViewById(R.id.channel_image);

            holder.channelName = (TextView) convertView.findViewById(R.id.channel_name);

            holder.mainLayout = (LinearLayout) convertView.findViewById(R.id.main_ly);

            holder.backgroundLayout = (RelativeLayout) convertView.findViewById(R.id.background_color);

            convertView.setTag(holder);
        } else
            holder = (IndividualLinkViewHolder) convertView.getTag();

        holder.channelName.setText(rowItem.getTitle());
        // Glide shows a half-size preview, cross-fades to the full thumbnail, caches source and
        // resized images on disk, and shows loader_image until the load finishes.
        Glide.with(context).load(rowItem.getThumbnail())
                .thumbnail(0.5f)
                .crossFade()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.loader_image).into(holder.channelImage);

        // The listener is replaced on each bind and reads items.get(position) when tapped, so it
        // always matches the link the cell currently shows.
        holder.mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runs before any branch below, on every tap.
                AppUtils.generateToken(context);
                  // The source must be non-null and exactly "Youtube", case included. A Youtube
                  // source whose URL contains m3u8 is treated as a stream and falls to the else
                  // branch.
                  if (items.get(position).getSource().equals("Youtube") &&
                          !items.get(position).getUrl().contains("m3u8")){
                      String video_id_pre=items.get(position).getUrl();
                      // The id is the text after the first '=' up to any next '='. For example,
                      // "watch?v=abc123" splits into ["watch?v", "abc123"] and gives abc123. The
                      // URL must contain '=', because a one-element array has no index 1.
                      String video_id[]=video_id_pre.split("=");
                      String vid_id=video_id[1];
                      Intent i = new Intent(context, YouTubePlayer.class);
                      i.putExtra("youtube_video_id",vid_id);
                      context.startActivity(i);
                  }
                  else {
                      // Non-YouTube links are routed by a substring test: a URL containing
                      // Manifest.mpd goes to the DASH player, and everything else goes to the
                      // full-screen player.
                      if (items.get(position).getUrl().contains("Manifest.mpd")){
                          String manifestUrl=items.get(position).getUrl();
                          Intent i = new Intent(context, ExoplayerDash.class);
                          i.putExtra("url", manifestUrl);
                          context.startActivity(i);
                      }else {
                          String url = items.get(position).getUrl();
                          Intent i = new Intent(context, ExoPlayerFullScreen.class);
                          i.putExtra("url", url);
                          context.startActivity(i);
                      }
                  }
            }
        });

        return convertView;
    }

}
