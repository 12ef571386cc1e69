/*
 * ListView adapter for the user's favourites, built the same way as the matches list. Each row
 * shows first name, age, thumbnail and an online or offline marker, using the activity_favorate
 * layout. A Holder kept in the row's tag lets recycled rows skip the view lookups.
 */
package com.bralario.tribaldating.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bralario.tribaldating.R;
import com.bralario.tribaldating.model.my_favourite;
import com.bralario.tribaldating.utils.CommanClass;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class MyFavouriteAdapter extends ArrayAdapter<my_favourite> {

    Context mContext;
    ArrayList<my_favourite> image_details;
    private LayoutInflater mInflater;
    CommanClass cc;

    public MyFavouriteAdapter(Context context, int resource, ArrayList<my_favourite> image_details) {
        super(context, resource, image_details);
        mContext = context;
        this.image_details = image_details;
        mInflater = (LayoutInflater) mContext.getSystemService(mContext.LAYOUT_INFLATER_SERVICE);
        cc = new CommanClass(mContext);
    }

    /**
     * The count comes straight from the list given to the constructor.
     */
    public int getCount() {
        return image_details.size();
    }

    @SuppressLint({"ViewHolder", "ServiceCast"})
    public View getView(final int position, View convertView, ViewGroup parent) {
        final Holder Holder;
        if (convertView == null) {
            // A row is inflated only when there is no view to reuse, so the lookups below run once
            // per new row.
            convertView = mInflater.inflate(R.layout.activity_favorate, parent, false);
            Holder = new Holder();
            Holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            Holder.tv_age = (TextView) convertView.findViewById(R.id.tv_age);
            Holder.iv_image = (ImageView) convertView.findViewById(R.id.iv_image);
            Holder.iv_online = (ImageView) convertView.findViewById(R.id.iv_online);
            convertView.setTag(Holder);
        } else {
            Holder = (Holder) convertView.getTag();
        }


        // Any exception while binding is discarded. Steps already done keep their values, and
        // later ones keep what the recycled row last showed, so a null login status leaves the
        // previous online marker.
        try {

            Holder.tv_name.setText(image_details.get(position).getFirstname());
            Holder.tv_age.setText(image_details.get(position).getAge());
            Picasso.with(mContext)
                    .load(image_details.get(position).getThum())
                    .placeholder(R.drawable.logo)
                    .into(Holder.iv_image);
            // Only "1" shows the online drawable; every other value shows the offline one.
            if(image_details.get(position).getLogin_status().equals("1")){
                Holder.iv_online.setBackgroundResource(R.drawable.online);
            }else{
                Holder.iv_online.setBackgroundResource(R.drawable.offline);
            }
        } catch (Exception e) {
        }

        return convertView;
    }

    /**
     * A static holder keeps no reference to the adapter; it only caches the four child views.
     */
    private static class Holder {
        public ImageView iv_image, iv_online;
        public TextView tv_name, tv_age;

    }
}
