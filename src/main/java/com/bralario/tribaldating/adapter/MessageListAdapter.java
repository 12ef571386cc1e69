/*
 * Adapter for the conversation list. Each row shows the other user's name, with the unread count
 * appended when it is not "0", and the user's photo loaded by Picasso. Tapping the name opens
 * ChatActivity for that user, passing from_id as tribalid.
 */
package com.bralario.tribaldating.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bralario.tribaldating.R;
import com.bralario.tribaldating.activity.ChatActivity;
import com.bralario.tribaldating.model.chatuserData;
import com.bralario.tribaldating.utils.CommanClass;
import com.squareup.picasso.Picasso;

import java.util.List;

public class MessageListAdapter extends RecyclerView.Adapter<MessageListAdapter.CustomViewHolder> {

    private Context mContext;
    CommanClass cc;

    private List<chatuserData> chatuserDataList;

    public MessageListAdapter(Context mContext, List<chatuserData> chatuserDataList) {
        this.chatuserDataList = chatuserDataList;
        this.mContext = mContext;
    }

    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_message_list, viewGroup, false);
        cc = new CommanClass(mContext);
        CustomViewHolder viewHolder = new CustomViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(CustomViewHolder customViewHolder, int i) {
        final chatuserData list = chatuserDataList.get(i);

        // The count is compared as a string, so only the exact text "0" counts as no unread
        // messages. For name Ana and count 3 the row reads "Ana (3)", with the bracketed count in
        // #DE4084.
        if(!list.unread_msg.equals("0")){
            // from_name is escaped before it goes into the HTML, so it shows as written.
            customViewHolder.tv_name.setText( Html.fromHtml(TextUtils.htmlEncode(list.from_name) + " <font color='#DE4084'>(" + list.unread_msg + ")</font)"));
        }else{
            // With no unread messages the name is set as plain text, without HTML parsing.
            customViewHolder.tv_name.setText(list.from_name);
        }

        Picasso.with(mContext)
                .load(list.thum)
                .placeholder(R.drawable.logo)
                .into(customViewHolder.iv_userphoto);


        // Only the name text is clickable, not the photo or the whole row. The listener is
        // replaced on every bind, so it always uses this row's from_id.
        customViewHolder.tv_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent mIntent = new Intent(mContext, ChatActivity.class);
                mIntent.putExtra("tribalid",list.from_id);
                mContext.startActivity(mIntent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return (null != chatuserDataList ? chatuserDataList.size() : 0);
    }

    public class CustomViewHolder extends RecyclerView.ViewHolder {
        protected TextView tv_name;
        protected ImageView  iv_userphoto;
        protected LinearLayout ll_linear;

        public CustomViewHolder(View view) {
            super(view);
            // row_message_list must provide tv_name, iv_userphoto and ll_linear.
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            iv_userphoto = (ImageView) view.findViewById(R.id.iv_userphoto);
            ll_linear =(LinearLayout) view.findViewById(R.id.ll_linear);
        }
    }
}
