/*
 * Binds a list of chat messages to rows, choosing a right-hand or left-hand row layout from each
 * message's viewType. Every row shows the message text parsed as HTML and a thumbnail loaded with
 * Picasso, with the app logo as placeholder. The thumbnail opens the other user's profile screen.
 */
package com.bralario.tribaldating.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bralario.tribaldating.R;
import com.bralario.tribaldating.activity.MtchesDetailsActivity;
import com.bralario.tribaldating.model.myChatConversation;
import com.bralario.tribaldating.utils.CommanClass;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ChatListAdapter extends RecyclerView.Adapter<ChatListAdapter.CustomViewHolder> {

    private Context mContext;
    private LayoutInflater inflater;
    private List<myChatConversation> chatList;
    CommanClass cc;

    public ChatListAdapter(Context mContext, List<myChatConversation> chatList) {
        this.chatList = chatList;
        this.mContext = mContext;
        inflater = LayoutInflater.from(mContext);
        cc = new CommanClass(mContext);
    }

    /**
     * The model's viewType is passed straight to onCreateViewHolder, and RecyclerView only reuses
     * a holder for rows of the same type, so right and left layouts are never mixed.
     */
    @Override
    public int getItemViewType(int position) {
        return chatList.get(position).viewType;
    }

    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view;
        // Only the value 1 selects row_chat_right; every other value, including 0 or negative
        // ones, gets row_chat_left. Both layouts must contain tv_message and iv_img.
        if(viewType == 1) {
            view = inflater.inflate(R.layout.row_chat_right, viewGroup, false);
        } else {
            view = inflater.inflate(R.layout.row_chat_left, viewGroup, false);
        }
        CustomViewHolder viewHolder = new CustomViewHolder(view,viewType);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(CustomViewHolder customViewHolder, int i) {
        final myChatConversation data = chatList.get(i);
        // Html.fromHtml turns markup in the message into styled text, so tags in a message are
        // rendered rather than shown literally.
        customViewHolder.tv_message.setText(Html.fromHtml(data.message));


        // Any exception from starting the image load is discarded, so binding still goes on to set
        // the click listener.
        try {
            Picasso.with(mContext)
                    .load(data.thum)
                    .placeholder(R.drawable.logo)
                    .into(customViewHolder.iv_img);
        } catch (Exception e) {
        }

        // A fresh listener is set on each bind and captures this row's data, so a recycled holder
        // never opens the profile of the row it showed before.
        customViewHolder.iv_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               // Opens the profile of from_id unless the row's viewType is 1, in which case it opens
               // to_id. Both paths pass "chatdetails" as "matchesdetails".
               if(data.viewType != 1){
                    Intent mIntent = new Intent(mContext, MtchesDetailsActivity.class);
                    mIntent.putExtra("tribalid", data.from_id);
                    mIntent.putExtra("matchesdetails","chatdetails");
                    mContext.startActivity(mIntent);
                }else{
                   Intent mIntent = new Intent(mContext, MtchesDetailsActivity.class);
                   mIntent.putExtra("tribalid", data.to_id);
                   mIntent.putExtra("matchesdetails", "chatdetails");
                   mContext.startActivity(mIntent);
               }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return (null != chatList ? chatList.size() : 0);
    }

    public class CustomViewHolder extends RecyclerView.ViewHolder {
        protected TextView tv_message  ;
        protected ImageView iv_img ;

        public CustomViewHolder(View view, int viewType) {
            super(view);
            tv_message = (TextView) view.findViewById(R.id.tv_message);
            iv_img = (ImageView) view.findViewById(R.id.iv_img);
        }
    }
}
