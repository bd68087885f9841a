/*
 * Shows child categories by name and thumbnail in grid cells. Tapping a cell opens
 * IndividualLinkActivity with three ids under the keys main_id, sub_cat and main_cat.
 * SubCategoryAdapter uses the same keys when a sub-category has no child list, so both paths start
 * that activity with the same extras. Cells are recycled through a holder kept in the view tag.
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
import com.solvavia.mrsports.tv.ChildCategoryData.ChildCategory;
import com.solvavia.mrsports.tv.IndividualLinkData.IndividualLinkActivity;
import com.solvavia.mrsports.tv.R;

import java.util.List;

public class ChildCategoryAdapter extends ArrayAdapter<ChildCategory> {

    Context context;
    android.support.v7.app.AppCompatActivity activity;
    List<ChildCategory> items;
    private Handler mHandler;

    /**
     * The context must be an instance of android.support.v7.app.AppCompatActivity, because the constructor casts
     * it; any other Context throws ClassCastException. The Handler binds to the calling thread's
     * Looper.
     */
    public ChildCategoryAdapter(Context context, int resourceID, List<ChildCategory> items) {

        super(context, resourceID, items);
        this.context = context;
        this.items = items;
        activity = (android.support.v7.app.AppCompatActivity) context;
        mHandler = new Handler();
    }


    @Override
    public int getCount() {
        // The count is the size of the constructor's list, so an empty list gives no cells.
        return this.items.size();
    }

    /**
     * Holds the child views of one cell so that recycled cells skip findViewById when they are
     * rebound.
     */
    private class ChildCategoryViewHolder {
        ImageView channelImage;
        TextView channelName;
        LinearLayout mainLayout;
        RelativeLayout backgroundLayout;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChildCategory rowItem = getItem(position);

        ChildCategoryViewHolder holder;
        LayoutInflater mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A null convertView gets a new inflated cell with its holder set as the tag. Otherwise
        // the stored holder is cast back, so convertView must be a cell this adapter created.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.main_grid_item, null);
            holder = new ChildCategoryViewHolder();
            holder.channelImage = (ImageView) convertView
                    .findViewById(R.id.channel_image);

            holder.channelName = (TextView) convertView.findViewById(R.id.channel_name);

            holder.mainLayout = (LinearLayout) convertView.findViewById(R.id.main_ly);

            holder.backgroundLayout = (RelativeLayout) convertView.findViewById(R.id.background_color);

            convertView.setTag(holder);
        } else
            holder = (ChildCategoryViewHolder) convertView.getTag();

        holder.channelName.setText(rowItem.getChildCatName());
        // Glide loads a half-size preview, cross-fades to the full image, caches both versions on
        // disk, and shows loader_image meanwhile.
        Glide.with(context).load(rowItem.getThumbnail())
                .thumbnail(0.5f)
                .crossFade()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.loader_image).into(holder.channelImage);

        // The listener is rebound on every getView, so a recycled cell acts on the child category
        // at its current position, read from items when tapped.
        holder.mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // main_id is filled from getCatId here, whereas SubCategoryAdapter fills the same
                // key from getId.
                String mainId = items.get(position).getCatId();
                String subCatId = items.get(position).getSubCatId();
                String mainCatId = items.get(position).getMainCatId();

                Intent i = new Intent(context, IndividualLinkActivity.class);
                i.putExtra("main_id", mainId);
                i.putExtra("sub_cat", subCatId);
                i.putExtra("main_cat", mainCatId);
                context.startActivity(i);

            }
        });

        return convertView;
    }

}
