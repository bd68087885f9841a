/*
 * Shows each IndividualLink in a grid cell with its title and a Glide-loaded thumbnail, and on tap
 * chooses a player screen from the link's source and URL. A source of "filmon" goes to
 * FilmonChannelActivity with both url and source. A source of "dailymotion" goes to ExoplayerDash
 * when the URL contains Manifest.mpd, and to ExoPlayerFullScreen otherwise. Any other source opens
 * WebViewActivity. AppUtils.generateToken runs on every tap before this routing.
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
import com.solvavia.mrsports.tv.ExoPlayerData.ExoPlayerFullScreen;
import com.solvavia.mrsports.tv.ExoplayerDash;
import com.solvavia.mrsports.tv.FilmonChannelData.FilmonChannelActivity;
import com.solvavia.mrsports.tv.R;
import com.solvavia.mrsports.tv.WebViewActivity;
import com.solvavia.mrsports.tv.IndividualLinkData.IndividualLink;
import com.solvavia.mrsports.tv.util.AppUtils;

import java.util.List;

public class ChannelAdapter extends ArrayAdapter<IndividualLink> {

    Context context;
    android.support.v7.app.AppCompatActivity activity;
    List<IndividualLink> items;
    private Handler mHandler;

    /**
     * The context must be an instance of android.support.v7.app.AppCompatActivity, because the constructor casts
     * it. The Handler binds to the calling thread's Looper.
     */
    public ChannelAdapter(Context context, int resourceID, List<IndividualLink> items) {

        super(context, resourceID, items);
        this.context = context;
        this.items = items;
        activity = (android.support.v7.app.AppCompatActivity) context;
        mHandler = new Handler();
    }


    @Override
    public int getCount() {
        // The count is the size of the constructor's list, so an empty list shows no cells.
        return this.items.size();
    }

    /**
     * Holds one cell's child views so that recycled cells are rebound without repeating
     * findViewById.
     */
    private class ChannelViewHolder {
        ImageView channelImage;
        TextView channelName;
        LinearLayout mainLayout;
        RelativeLayout backgroundLayout;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        IndividualLink rowItem = getItem(position);

        ChannelViewHolder holder;
        LayoutInflater mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // New cells get a holder stored in their tag. Recycled cells read that tag back, so
        // convertView must have been created here.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.main_grid_item, null);
            holder = new ChannelViewHolder();
            holder.channelImage = (ImageView) convertView
                    .findViewById(R.id.channel_image);

            holder.channelName = (TextView) convertView.findViewById(R.id.channel_name);

            holder.mainLayout = (LinearLayout) convertView.findViewById(R.id.main_ly);

            holder.backgroundLayout = (RelativeLayout) convertView.findViewById(R.id.background_color);

            convertView.setTag(holder);
        } else
            holder = (ChannelViewHolder) convertView.getTag();

        holder.channelName.setText(rowItem.getTitle());
        // Glide loads a half-size preview, cross-fades to the full image, caches both source and
        // resized images on disk, and shows loader_image while waiting.
        Glide.with(context).load(rowItem.getThumbnail())
                .thumbnail(0.5f)
                .crossFade()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.loader_image).into(holder.channelImage);

        // The listener is attached anew on each bind and reads items.get(position) when tapped, so
        // a recycled cell acts on the link it currently shows.
        holder.mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runs on every tap before any intent is built, whichever branch is taken
                // afterwards.
                AppUtils.generateToken(context);
                // equals is case-sensitive and is called on getSource(), so the source must be
                // non-null to avoid an exception. Only exactly "filmon" matches; "Filmon", for
                // example, falls through to the later checks.
                if (items.get(position).getSource().equals("filmon")){
                    String url=items.get(position).getUrl();
                    String source=items.get(position).getSource();
                    Intent i=new Intent(context,FilmonChannelActivity.class);
                    i.putExtra("url",url);
                    i.putExtra("source",source);
                    context.startActivity(i);

                }else {

                    if (items.get(position).getSource().equals("dailymotion")){
                        // contains is a plain substring test. A URL ending in Manifest.mpd, or one
                        // with query parameters after it, both go to the DASH player.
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
                    }else {
                        // Any source other than the two literals above, including the same word in
                        // a different case, ends here and its URL opens in WebViewActivity.
                        String url=items.get(position).getUrl();
                        Intent i=new Intent(context,WebViewActivity.class);
                        i.putExtra("url",url);
                        context.startActivity(i);
                    }
                }

            }
        });

        return convertView;
    }

}
