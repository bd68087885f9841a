/*
 * Shows sub-categories by name and thumbnail, and on tap decides how deep navigation goes. A
 * sub-category with a non-null child list opens ChildCategoryActivity, with that list passed in a
 * Bundle under child_category. Otherwise it goes straight to IndividualLinkActivity with the
 * main_id, sub_cat and main_cat keys that ChildCategoryAdapter also sends. Cells are recycled
 * through a holder kept in the view tag.
 */
package com.solvavia.mrsports.tv.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import com.solvavia.mrsports.tv.ChildCategoryData.ChildCategoryActivity;
import com.solvavia.mrsports.tv.IndividualLinkData.IndividualLinkActivity;
import com.solvavia.mrsports.tv.R;
import com.solvavia.mrsports.tv.SubCategoryData.SubCategory;

import java.io.Serializable;
import java.util.List;

public class SubCategoryAdapter extends ArrayAdapter<SubCategory> {

    Context context;
    List<SubCategory> items;
    android.support.v7.app.AppCompatActivity activity;
    private Handler mHandler;

    /**
     * The context must be an instance of android.support.v7.app.AppCompatActivity, because the constructor casts
     * it. The Handler binds to the calling thread's Looper.
     */
    public SubCategoryAdapter(Context context, int resourceID, List<SubCategory> items) {

        super(context, resourceID, items);
        this.context = context;
        this.items = items;
        mHandler = new Handler();
        activity = (android.support.v7.app.AppCompatActivity) context;

    }

    @Override
    public int getCount() {
        // The count is the size of the constructor's list, so an empty list gives an empty grid.
        return this.items.size();
    }

    /**
     * Holds one cell's child views so that recycled cells skip the view lookups when they are
     * rebound.
     */
    private class SubCategoryViewHolder {
        ImageView channelImage;
        TextView channelName;
        LinearLayout mainLayout;
        RelativeLayout backgroundLayout;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SubCategory rowItem = getItem(position);

        SubCategoryViewHolder holder;
        LayoutInflater mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new cell stores its holder as the tag, and a recycled one casts it back. This only
        // works for cells inflated by this adapter.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.main_grid_item, null);
            holder = new SubCategoryViewHolder();
            holder.channelImage = (ImageView) convertView
                    .findViewById(R.id.channel_image);

            holder.channelName = (TextView) convertView.findViewById(R.id.channel_name);

            holder.mainLayout = (LinearLayout) convertView.findViewById(R.id.main_ly);

            holder.backgroundLayout = (RelativeLayout) convertView.findViewById(R.id.background_color);

            convertView.setTag(holder);
        } else
            holder = (SubCategoryViewHolder) convertView.getTag();

        holder.channelName.setText(rowItem.getSubCatName());
        // Glide loads a half-size preview, cross-fades to the full thumbnail, caches both on disk,
        // and shows loader_image until the image is ready.
        Glide.with(context).load(rowItem.getThumbnail())
                .thumbnail(0.5f)
                .crossFade()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.loader_image).into(holder.channelImage);


        // The listener is rebuilt on every bind, so the rowItem it captures always belongs to the
        // cell's current position.
        holder.mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only a null list leads to the link screen. An empty but non-null list still
                // opens ChildCategoryActivity.
                if (rowItem.getChildCategories()!=null){
                    Intent i=new Intent(context, ChildCategoryActivity.class);
                    Bundle bd = new Bundle();
                    // The list object returned must itself be Serializable, or this cast throws
                    // ClassCastException before the activity starts.
                    bd.putSerializable("child_category", (Serializable) rowItem.getChildCategories());

                    i.putExtras(bd);
                    context.startActivity(i);
                }else {
                    // main_id comes from getId here, while ChildCategoryAdapter fills the same key
                    // from getCatId.
                    String mainId = items.get(position).getId();
                    String subCatId = items.get(position).getSubCatId();
                    String mainCatId = items.get(position).getMainCatId();

                    Intent i = new Intent(context, IndividualLinkActivity.class);
                    i.putExtra("main_id", mainId);
                    i.putExtra("sub_cat", subCatId);
                    i.putExtra("main_cat", mainCatId);
                    context.startActivity(i);
                }
            }
        });

        return convertView;
    }

}
