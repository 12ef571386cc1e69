/*
 * Pages through an array of image addresses in a ViewPager, loading each into a page with Picasso
 * and using the logo while it loads or if it fails. Each page's inflated layout is both the view
 * added to the pager and the key object returned to it, so destroyItem and isViewFromObject work
 * on that same view. Tapping a page's image opens a centered dialog that loads the same address
 * again and closes from its own button or a touch outside.
 */
package com.bralario.tribaldating.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bralario.tribaldating.R;
import com.squareup.picasso.Picasso;

public class SlederAdapter extends PagerAdapter {

    /**
     * Indexed by page position; its length is the page count, so it must not be null.
     */
    String[] image_list;
    Context mcontext;
    private LayoutInflater inflater;


    public SlederAdapter(Context context, String[] imagelist) {
        mcontext = context;
        image_list = imagelist;
    }

    /**
     * The cast assumes the root of pager_row is a RelativeLayout; a different root type would make
     * this and isViewFromObject throw.
     */
    @Override
    public void destroyItem(View container, int position, Object object) {

        ((ViewPager) container).removeView((RelativeLayout) object);
    }

    @Override
    public void finishUpdate(View container) {

    }

    @Override
    public int getCount() {
        return image_list.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity comparison works because the key object handed to the pager is the page view
        // itself.
        return view == ((RelativeLayout) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        inflater = (LayoutInflater) mcontext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View imageLayout = inflater.inflate(R.layout.pager_row, container, false);
        SlederAdapter.ViewHolder viewholder = new SlederAdapter.ViewHolder();
        viewholder.imageview = (ImageView) imageLayout
                .findViewById(R.id.iv_image);
        Picasso.with(mcontext)
                .load(image_list[position])
                .placeholder(R.drawable.logo)
                .error(R.drawable.logo)
                .into(viewholder.imageview);

        ((ViewPager) container).addView(imageLayout, 0);
        viewholder.imageview.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The final position captured here ties the dialog to this page's image.
                showAlert(position);
            }
        });

        return imageLayout;
    }


    class ViewHolder {
        ImageView imageview;
    }


    private void showAlert(int position) {

        AlertDialog.Builder builder = new AlertDialog.Builder(mcontext);
        LayoutInflater inflater = (LayoutInflater) mcontext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Back press does not close the dialog, but a touch outside or the close button does.
        builder.setCancelable(false);
        View dialogView = inflater.inflate(R.layout.image_details, null);
        builder.setView(dialogView);
        final AlertDialog alert = builder.create();
        alert.getWindow().getAttributes().gravity = Gravity.CENTER;
        alert.setCanceledOnTouchOutside(true);
        ImageView imageView=(ImageView)dialogView.findViewById(R.id.imageView);
        ImageView iv_close=(ImageView)dialogView.findViewById(R.id.iv_close);
        Picasso.with(mcontext).load(image_list[position]).placeholder(R.drawable.logo).into(imageView);

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alert.dismiss();
            }
        });

        alert.show();
    }

}
