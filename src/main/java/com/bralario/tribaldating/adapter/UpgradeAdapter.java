/*
 * Lists subscription plans as rows showing a plan name, an HTML description rendered to styled
 * text, and a price. Each bound row's button opens ActivityUpgradePlane with the plan's
 * subscription id passed under the extra "planid". The item at position 3 is handled apart: no
 * data or listener is bound, and the row's ll_linear section is hidden.
 */
package com.bralario.tribaldating.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bralario.tribaldating.R;
import com.bralario.tribaldating.activity.ActivityUpgradePlane;
import com.bralario.tribaldating.model.upgrade_subscription;
import com.bralario.tribaldating.utils.CommanClass;

import java.util.List;

public class UpgradeAdapter extends RecyclerView.Adapter<UpgradeAdapter.CustomViewHolder> {

    List<upgrade_subscription> image_details;
    private Context mContext;
    CommanClass cc;

    public UpgradeAdapter(Context context,  List<upgrade_subscription> image_details) {
        this.image_details = image_details;
        this.mContext = context;
    }

    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //Inflate the layout, initialize the View Holder
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.row_upgrade,parent,false);
        cc = new CommanClass(mContext);
        CustomViewHolder ourViewHolder = new CustomViewHolder(view);
        return ourViewHolder;

    }

    @Override
    public void onBindViewHolder(CustomViewHolder customViewHolder, int position) {

        // Only index 3 takes the else branch; its item is never read, so its fields never reach
        // the screen.
        if(position!=3){

           final upgrade_subscription list = image_details.get(position);

            //Setting text view values
            customViewHolder.tv_plan_des.setText(Html.fromHtml(list.getSort_description()));
            customViewHolder.tv_plan_name.setText(list.getPlan_name());


            // The free label needs an exact string match: "0.00" shows FREE, while "0" or "0.0"
            // would show as a price.
            if(list.getAmount().equals("0.00")) {
                customViewHolder.tv_amount.setText("FREE");
            }else{
                // The prefix is a left-to-right mark and the naira sign, so "1500.00" shows as ₦
                // 1500.00 and keeps that order in right-to-left layouts.
                customViewHolder.tv_amount.setText("\u200E\u20A6 " +list.getAmount() );
            }


            customViewHolder.btn_upgrade.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The row's item is captured by the listener, so the extra carries the id of
                    // the plan last bound to this row.
                    Intent mIntent = new Intent(mContext, ActivityUpgradePlane.class);
                    mIntent.putExtra("planid", list.getSubscriptionid());
                    mContext.startActivity(mIntent);
                }
            });

        }else {
            customViewHolder.ll_linear.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return (null != image_details ? image_details.size() : 0);
    }


    public class CustomViewHolder extends RecyclerView.ViewHolder {

        protected TextView tv_plan_des;
        protected TextView tv_plan_name;
        protected TextView tv_amount;
        protected Button btn_upgrade;
        protected LinearLayout ll_linear;

        public CustomViewHolder(View view) {
            super(view);
            this.tv_plan_des = (TextView) view.findViewById(R.id.tv_plan_des);
            this.tv_plan_name = (TextView) view.findViewById(R.id.tv_plan_name);
            this.tv_amount = (TextView) view.findViewById(R.id.tv_amount);
            this.btn_upgrade = (Button) view.findViewById(R.id.btn_upgrade);
            this.ll_linear = (LinearLayout) view.findViewById(R.id.ll_linear);
        }
    }


}
