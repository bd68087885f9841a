/*
 * Lists stream sources as grid cells labelled with their quality and a fixed drawable instead of a
 * loaded image. On tap it calls AppUtils.generateToken and then starts ExoplayerDash for URLs
 * containing Manifest.mpd, or ExoPlayerFullScreen for any other URL. Cells are recycled through a
 * holder kept in the view tag.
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

import com.solvavia.mrsports.tv.ExoPlayerData.ExoPlayerFullScreen;
import com.solvavia.mrsports.tv.ExoplayerDash;
import com.solvavia.mrsports.tv.FilmonChannelData.StreamSource;
import com.solvavia.mrsports.tv.R;
import com.solvavia.mrsports.tv.util.AppUtils;

import java.util.List;

public class FilmonChannelAdapter extends ArrayAdapter<StreamSource> {

    Context context;
    List<StreamSource> items;

    public FilmonChannelAdapter(Context context, int resourceID, List<StreamSource> items) {

        super(context, resourceID, items);
        this.context = context;
        this.items = items;
    }


    @Override
    public int getCount() {
        // The count comes from the constructor's list, so an empty list yields no cells.
        return this.items.size();
    }

    /**
     * Holds one cell's child views so that a recycled cell is rebound without repeating the view
     * lookups.
     */
    private class FilmonChannelViewHolder {
        ImageView channelImage;
        TextView channelName;
        LinearLayout mainLayout;
        RelativeLayout backgroundLayout;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        StreamSource rowItem = getItem(position);

        FilmonChannelViewHolder holder;
        LayoutInflater mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // New cells get their holder stored as the tag. Recycled ones read it back, which requires
        // convertView to have been made by this adapter.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.main_grid_item, null);
            holder = new FilmonChannelViewHolder();
            holder.channelImage = (ImageView) convertView
                    .findViewById(R.id.channel_image);

            holder.channelName = (TextView) convertView.findViewById(R.id.channel_name);

            holder.mainLayout = (LinearLayout) convertView.findViewById(R.id.main_ly);

            holder.backgroundLayout = (RelativeLayout) convertView.findViewById(R.id.background_color);

            convertView.setTag(holder);
        } else
            holder = (FilmonChannelViewHolder) convertView.getTag();

        // The quality string is used as the cell's label in place of a title.
        holder.channelName.setText(rowItem.getQuality());
        // Every cell gets the same static drawable. Setting it on each bind also replaces whatever
        // image a recycled cell held before.
        holder.channelImage.setImageResource(R.drawable.loader_image);


        // A new listener is attached on every bind, so a recycled cell always acts on the stream
        // at its current position.
        holder.mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.generateToken(context);
                // This is a substring test: any URL containing Manifest.mpd goes to the DASH
                // player, and every other URL, whatever its format, goes to ExoPlayerFullScreen.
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
        });

        return convertView;
    }

}
