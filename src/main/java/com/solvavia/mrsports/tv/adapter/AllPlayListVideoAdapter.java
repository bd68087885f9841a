/*
 * Binds a list of video items into main_grid_item cells, each showing a title and a thumbnail
 * loaded through Glide. Tapping a cell opens YouTubePlayer with that item's video id. getView
 * reuses recycled cells through a holder kept in the view tag, so the findViewById lookups happen
 * only once per inflated cell. getItem goes through ArrayAdapter, while getCount and the click
 * handler read items directly, so both must refer to the same list.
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
import com.solvavia.mrsports.tv.AllPlayListVideoData.VideoItem;
import com.solvavia.mrsports.tv.R;
import com.solvavia.mrsports.tv.YouTubePlayer;

import java.util.List;

public class AllPlayListVideoAdapter extends ArrayAdapter<VideoItem> {

    Context context;
    List<VideoItem> items;

    public AllPlayListVideoAdapter(Context context, int resourceID, List<VideoItem> items) {

        super(context, resourceID, items);
        this.context = context;
        this.items = items;
    }


    @Override
    public int getCount() {
        // The count comes from the list given to the constructor, so an empty list produces no
        // cells.
        return this.items.size();
    }

    /**
     * Holds the child views of one inflated cell so that rebinding a recycled cell skips the view
     * lookups.
     */
    private class AllPlayListVideoViewHolder {
        ImageView channelImage;
        TextView channelName;
        LinearLayout mainLayout;
        RelativeLayout backgroundLayout;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        VideoItem rowItem = getItem(position);

        AllPlayListVideoViewHolder holder;
        LayoutInflater mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A null convertView means no recycled cell is available, so a new one is inflated and
        // tagged with its holder. Otherwise the tag stored earlier is cast back, which relies on
        // convertView having been created by this adapter.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.main_grid_item, null);
            holder = new AllPlayListVideoViewHolder();
            holder.channelImage = (ImageView) convertView
                    .findViewById(R.id.channel_image);

            holder.channelName = (TextView) convertView.findViewById(R.id.channel_name);

            holder.mainLayout = (LinearLayout) convertView.findViewById(R.id.main_ly);

            holder.backgroundLayout = (RelativeLayout) convertView.findViewById(R.id.background_color);

            convertView.setTag(holder);
        } else
            holder = (AllPlayListVideoViewHolder) convertView.getTag();

        holder.channelName.setText(rowItem.getTitle());
        // Glide first shows a half-size preview and then cross-fades in the full image. It caches
        // both the source and the resized image on disk and shows loader_image until loading
        // finishes.
        Glide.with(context).load(rowItem.getThumb())
                .thumbnail(0.5f)
                .crossFade()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.loader_image).into(holder.channelImage);

        // The listener is replaced on every bind, so a recycled cell always opens the item at its
        // current position. The id is read from items when the cell is tapped.
        holder.mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String playVideoId=items.get(position).getVideoId();
                Intent i=new Intent(context, YouTubePlayer.class);
                // IndividualLinkAdapter uses the same youtube_video_id key when it starts
                // YouTubePlayer.
                i.putExtra("youtube_video_id",playVideoId);
                context.startActivity(i);
            }
        });

        return convertView;
    }

}
