/*
 * Lists PlayList entries as grid cells with a title and a thumbnail. Tapping a cell opens
 * AllPlayListVideoActivity with the playlist id under the key play_list_video_id. Cells are
 * recycled through a holder kept in the view tag, and images load through Glide with a placeholder
 * and disk caching.
 */
package com.solvavia.mrsports.tv.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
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
import com.solvavia.mrsports.tv.AllPlayListVideoData.AllPlayListVideoActivity;
import com.solvavia.mrsports.tv.ChannelPlayListData.PlayList;
import com.solvavia.mrsports.tv.R;

import java.util.List;

public class ChannelPlayListAdapter extends ArrayAdapter<PlayList> {

    Context context;
    android.support.v7.app.AppCompatActivity activity;
    List<PlayList> items;
    private Handler mHandler;

    /**
     * The context must be an instance of android.support.v7.app.AppCompatActivity, because the constructor casts
     * it. The Handler binds to the calling thread's Looper.
     */
    public ChannelPlayListAdapter(Context context, int resourceID, List<PlayList> items) {

        super(context, resourceID, items);
        this.context = context;
        this.items = items;
        activity = (android.support.v7.app.AppCompatActivity) context;
        mHandler = new Handler();
    }


    @Override
    public int getCount() {
        // The list given to the constructor sets the count, so an empty list yields an empty grid.
        return this.items.size();
    }

    /**
     * Holds a cell's child views so that rebinding a recycled cell avoids repeating the view
     * lookups.
     */
    private class ChannelPlayListViewHolder {
        ImageView channelImage;
        TextView channelName;
        LinearLayout mainLayout;
        RelativeLayout backgroundLayout;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PlayList rowItem = getItem(position);

        ChannelPlayListViewHolder holder;
        LayoutInflater mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Only freshly inflated cells get a new holder. A recycled cell's tag is cast back, which
        // requires the cell to have come from this adapter.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.main_grid_item, null);
            holder = new ChannelPlayListViewHolder();
            holder.channelImage = (ImageView) convertView
                    .findViewById(R.id.channel_image);

            holder.channelName = (TextView) convertView.findViewById(R.id.channel_name);

            holder.mainLayout = (LinearLayout) convertView.findViewById(R.id.main_ly);

            holder.backgroundLayout = (RelativeLayout) convertView.findViewById(R.id.background_color);

            convertView.setTag(holder);
        } else
            holder = (ChannelPlayListViewHolder) convertView.getTag();

        holder.channelName.setText(rowItem.getTitle());
        // Glide shows a half-size preview first and cross-fades to the full thumbnail. It caches
        // the source and resized images on disk and shows loader_image until the image is ready.
        Glide.with(context).load(rowItem.getThumb())
                .thumbnail(0.5f)
                .crossFade()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.loader_image).into(holder.channelImage);

        // Because the listener is replaced on each bind, a recycled cell opens the playlist at its
        // current position, read from items when the cell is tapped.
        holder.mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String playlistid=items.get(position).getPlaylistId();
                Intent i=new Intent(context, AllPlayListVideoActivity.class);
                // The receiving activity gets only the id under this key, so it must look up the
                // playlist's videos itself.
                i.putExtra("play_list_video_id",playlistid);
                context.startActivity(i);
            }
        });

        return convertView;
    }

}
