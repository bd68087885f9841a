/*
 * Binds Channel items to grid cells. Each cell shows the channel's title and a thumbnail loaded by
 * Glide, and a tap opens ChannelPlayListActivity with the channel's id as the "play_list_id"
 * extra.
 */
package com.solvavia.mrsports.tv.ChannelData;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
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
import com.solvavia.mrsports.tv.ChannelPlayListData.ChannelPlayListActivity;
import com.solvavia.mrsports.tv.R;

import java.util.List;

public class ChannelAdapter extends ArrayAdapter<Channel> {

    Context context;
    List<Channel> items;
    AppCompatActivity activity;
    private Handler mHandler;

    public ChannelAdapter(Context context, int resource, List<Channel> items) {
        super(context, resource, items);
        this.context = context;
        this.items = items;
        // The context must be an AppCompatActivity, or this cast throws ClassCastException.
        activity = (AppCompatActivity) context;
        mHandler = new Handler();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {

        Channel channel = getItem(position);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ViewHolder viewHolder;

        // A recycled cell already holds its ViewHolder in its tag, so the findViewById lookups run
        // only for freshly inflated cells.
        if (view == null) {
            view = inflater.inflate(R.layout.main_grid_item, null);
            viewHolder = new ViewHolder();
            viewHolder.image = (ImageView) view.findViewById(R.id.channel_image);
            viewHolder.name = (TextView) view.findViewById(R.id.channel_name);
            viewHolder.layout = (LinearLayout) view.findViewById(R.id.main_ly);
            viewHolder.background = (RelativeLayout) view.findViewById(R.id.background_color);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        viewHolder.name.setText(channel.getTitle());

        // A half-size thumbnail appears first with a cross-fade, and the placeholder shows until
        // then. Both the source and the resized images are cached on disk.
        Glide.with(context).
                load(channel.getThumbnail()).
                thumbnail(0.5f).
                crossFade().
                diskCacheStrategy(DiskCacheStrategy.ALL).
                placeholder(R.drawable.loader_image).
                into(viewHolder.image);

        // The listener is set again on every bind because a recycled cell's old listener would
        // open the previous channel.
        viewHolder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the item by the position captured at bind time, so the list must not
                // change between binding and the tap.
                String intentIdValue = items.get(position).getId();
                Intent intent = new Intent(context, ChannelPlayListActivity.class);
                // This key must match the one ChannelPlayListActivity reads in onCreate.
                intent.putExtra("play_list_id", intentIdValue);
                context.startActivity(intent);
            }
        });

        return view;
    }

    private class ViewHolder {
        ImageView image;
        TextView name;
        LinearLayout layout;
        RelativeLayout background;
    }
}
