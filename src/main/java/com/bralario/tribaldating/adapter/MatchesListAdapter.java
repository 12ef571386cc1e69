/*
 * ListView adapter for matches that shows each match's first name, age, thumbnail and an online or
 * offline marker. Views are reused through a Holder stored as the row's tag, and each call to
 * getView rebinds every field from the item at that position.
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
import com.bralario.tribaldating.model.matche;
import com.bralario.tribaldating.utils.CommanClass;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class MatchesListAdapter extends ArrayAdapter<matche> {
    Context mContext;
    ArrayList<matche> image_details ;
    private LayoutInflater mInflater;
    CommanClass cc;

    public MatchesListAdapter(Context context, int resource, ArrayList<matche> image_details) {
        super(context, resource, image_details);
        mContext = context;
        this.image_details = image_details;
        mInflater = (LayoutInflater)mContext.getSystemService(mContext.LAYOUT_INFLATER_SERVICE);
        cc=new CommanClass(mContext);
    }

    /**
     * The count comes from the list passed to the constructor.
     */
    public int getCount() {
        return  image_details.size();
    }

    @SuppressLint({"ViewHolder", "ServiceCast"})
    public View getView(final int position, View convertView, ViewGroup parent) {
        final Holder Holder;
        // A new row is inflated and its child views are looked up only once. Later calls get the
        // Holder back from the recycled view's tag and skip findViewById.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.row_matchview, parent, false);
            Holder = new Holder();
            Holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            Holder.tv_age = (TextView) convertView.findViewById(R.id.tv_age);
            Holder.iv_image = (ImageView) convertView.findViewById(R.id.iv_image);
            Holder.iv_online=(ImageView)convertView.findViewById(R.id.iv_online);
            convertView.setTag(Holder);
        } else {
            Holder = (Holder) convertView.getTag();
        }


        // Every exception in binding is swallowed. Fields set before the failing step keep their
        // new values, and the rest keep what the recycled row last showed. For example, a null
        // login status leaves the name, age and image updated but the previous online marker in
        // place.
        try{

            Holder.tv_name.setText(image_details.get(position).getFirstname());
            Holder.tv_age.setText(image_details.get(position).getAge());
            Picasso.with(mContext)
                    .load(image_details.get(position).getThum())
                    .placeholder(R.drawable.logo)
                    .into(Holder.iv_image);
            // Only the string "1" shows the online drawable; any other value, such as "0" or "",
            // shows the offline one.
            if(image_details.get(position).getLogin_status().equals("1")){
                Holder.iv_online.setBackgroundResource(R.drawable.online);
            }else{
                Holder.iv_online.setBackgroundResource(R.drawable.offline);
            }
        }catch (Exception e){ }

        return convertView;
    }

    private static class Holder {
        public ImageView iv_image , iv_online;
        public TextView tv_name , tv_age;

    }
}
