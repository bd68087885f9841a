/*
 * Binds the category list to grid cells with the view-holder pattern: a cell is inflated once, its
 * child views are stored in its tag, and recycled cells skip the lookups. Every getView call
 * rebinds text, color, image and click listener, because a recycled cell still carries the
 * previous category's values. A tap hands the category's sub-category list to SubCategoryActivity
 * as the Serializable extra "value".
 */
package com.solvavia.mrsports.tv.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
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
import com.solvavia.mrsports.tv.MainCategoryData.CategoryList;
import com.solvavia.mrsports.tv.R;
import com.solvavia.mrsports.tv.SubCategoryData.SubCategoryActivity;

import java.io.Serializable;
import java.util.List;

/**
 * Grid adapter for the main categories. Each cell is painted with its gridColor, and a tap opens
 * the category's sub-categories.
 */
public class CategoryAdapter extends ArrayAdapter<CategoryList.Category> {

    Context context;
    int resourceID;
    List<CategoryList.Category> items;

    public CategoryAdapter(Context context, int resourceID, List<CategoryList.Category> items) {
        super(context, resourceID, items);
        this.context = context;
        this.resourceID = resourceID;
        this.items = items;
    }

    @Override
    public int getCount() {
        // Counts the same list the constructor gave to ArrayAdapter, so getCount and getItem
        // always agree.
        return this.items.size();
    }

    private class CategoryViewHolder {
        ImageView channelImage;
        TextView channelName;
        LinearLayout mainLayout;
        RelativeLayout backgroundLayout;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final CategoryList.Category rowItem = getItem(position);

        CategoryViewHolder holder;
        if (convertView == null) {
            // With a null parent the root layout params of resourceID are ignored, and the cell
            // takes its size from the grid.
            convertView = LayoutInflater.from(context).inflate(resourceID, null);
            holder = new CategoryViewHolder();
            holder.channelImage = (ImageView) convertView.findViewById(R.id.channel_image);
            holder.channelName = (TextView) convertView.findViewById(R.id.channel_name);
            holder.mainLayout = (LinearLayout) convertView.findViewById(R.id.main_ly);
            holder.backgroundLayout = (RelativeLayout) convertView.findViewById(R.id.background_color);
            convertView.setTag(holder);
        } else
            holder = (CategoryViewHolder) convertView.getTag();

        holder.channelName.setText(rowItem.getCatName());
        // gridColor must be set before the grid draws. Color.parseColor takes forms such as
        // "#3F51B5" or "#803F51B5" and throws IllegalArgumentException on text it can't read.
        holder.backgroundLayout.setBackgroundColor(Color.parseColor(rowItem.gridColor));
        // A half-size version loads first, then the full image; DiskCacheStrategy.ALL caches both
        // the source and the resized result, and loader_image shows until either arrives.
        Glide.with(context).load(rowItem.getThumbnail())
                .thumbnail(0.5f)
                .crossFade()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.loader_image).into(holder.channelImage);

        // The listener is replaced on every bind, so a recycled cell opens the category now in its
        // row, captured through the final rowItem.
        holder.mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(context, SubCategoryActivity.class);
                Bundle bd = new Bundle();
                // The cast fails with ClassCastException if the list's runtime class isn't
                // Serializable.
                bd.putSerializable("value", (Serializable) rowItem.getSubCategories());
                i.putExtras(bd);
                context.startActivity(i);
            }
        });

        return convertView;
    }
}
