/*
 * Shows each entry of a list as a row with its first name and a thumbnail loaded through Picasso,
 * using the logo until the image arrives. Rows have no click handling; the adapter only displays
 * the list it is given.
 */
package com.bralario.tribaldating.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bralario.tribaldating.R;
import com.bralario.tribaldating.model.user_block_list;
import com.bralario.tribaldating.utils.CommanClass;
import com.squareup.picasso.Picasso;

import java.util.List;

public class UserBlockAdapter extends RecyclerView.Adapter<UserBlockAdapter.CustomViewHolder> {

    /**
     * Held by reference, so changes the caller makes appear only after the adapter is notified.
     */
    List<user_block_list> image_details;
    private Context mContext;
    CommanClass cc;

    public UserBlockAdapter(Context context,  List<user_block_list> image_details) {
        this.image_details= image_details;
        this.mContext = context;
    }

    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //Inflate the layout, initialize the View Holder
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.row_user_blocklist,parent,false);
        cc = new CommanClass(mContext);
        CustomViewHolder ourViewHolder = new CustomViewHolder(view);
        return ourViewHolder;

    }

    @Override
    public void onBindViewHolder(CustomViewHolder customViewHolder, int position) {

        final user_block_list list = image_details.get(position);

        //Setting text view values
        customViewHolder.tv_name.setText(list.getFirstname());

        // The logo placeholder is set at once on a recycled row, so it does not keep showing the
        // previous entry's thumbnail while the new one loads.
        Picasso.with(mContext).load(list.getThum()).placeholder(R.drawable.logo).into(customViewHolder.iv_image);
    }


    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return (null != image_details ? image_details.size() : 0);
    }


    public class CustomViewHolder extends RecyclerView.ViewHolder {
        protected TextView tv_name;
        protected ImageView iv_image;

        public CustomViewHolder(View view) {
            super(view);
            this.tv_name = (TextView) view.findViewById(R.id.tv_name);
            this.iv_image = (ImageView) view.findViewById(R.id.iv_image);

        }
    }


}
