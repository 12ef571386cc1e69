/*
 * Adapter that fills a horizontal RecyclerView with profile thumbnails. Each row binds only the
 * image from getThum, loaded by Picasso with the logo as placeholder while it downloads.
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
import com.bralario.tribaldating.model.populat_profile;
import com.bralario.tribaldating.utils.CommanClass;
import com.squareup.picasso.Picasso;

import java.util.List;

public class MatchesHorizontal extends RecyclerView.Adapter<MatchesHorizontal.CustomViewHolder> {

    private Context mContext;
    CommanClass cc;

    List<populat_profile> image_details;

    public MatchesHorizontal(Context context, List<populat_profile> image_details) {
        this.image_details = image_details;
        this.mContext = context;
    }

    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The row is inflated from the parent's context, while Picasso later uses the context
        // given to the constructor.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_horizontal_matches, viewGroup, false);
        // A new CommanClass is created each time a holder is made, not once per adapter.
        cc = new CommanClass(mContext);
        CustomViewHolder viewHolder = new CustomViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(CustomViewHolder customViewHolder, int i) {
        final populat_profile list = image_details.get(i);

        Picasso.with(mContext)
                .load(list.getThum())
                .placeholder(R.drawable.logo)
                .into(customViewHolder.iv_image);

    }

    @Override
    public int getItemCount() {
        // A null list counts as zero items.
        return (null != image_details ? image_details.size() : 0);
    }

    public class CustomViewHolder extends RecyclerView.ViewHolder {
        protected TextView tv_name;
        protected ImageView iv_image , iv_online;

        /**
         * Only iv_image is looked up, so row_horizontal_matches must contain that id; the holder's
         * other fields stay null.
         */
        public CustomViewHolder(View view) {
            super(view);

            iv_image = (ImageView) view.findViewById(R.id.iv_image);

        }
    }
}
