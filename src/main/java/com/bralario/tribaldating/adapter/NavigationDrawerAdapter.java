/*
 * Builds the navigation drawer rows from an array of titles and a parallel TypedArray of icons,
 * both indexed by position. The count passed at construction is shown in brackets after the title
 * of row 1 when it is not "0".
 */
package com.bralario.tribaldating.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bralario.tribaldating.R;
import com.bralario.tribaldating.font.MyTextView;
import com.bralario.tribaldating.utils.CommanClass;

public class NavigationDrawerAdapter extends RecyclerView.Adapter<NavigationDrawerAdapter.MyViewHolder> {

    private LayoutInflater inflater;
    private TypedArray mIcons;
    private String[] mNavTitles;
    private Context context;
    CommanClass cc;
    /**
     * Held as text and compared with "0" by string equality, so only the exact string "0" hides
     * the count.
     */
    String count;

    public NavigationDrawerAdapter(Context context, String titles[], TypedArray icons,String count) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.mNavTitles = titles;
        this.mIcons = icons;
        this.count = count;
        cc = new CommanClass(context);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.tem_row, parent, false);
        MyViewHolder holder = new MyViewHolder(view, viewType);
        return holder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        // The second row shows the unread count, if any
        if (position == 1 && !count.equals("0") ) {
            if (count.equals("0")){
                count="";
            }
            // Title and count are joined into HTML so that the count shows in #DE4084; with count
            // "5", row 1 reads its title followed by "(5)".
            holder.title.setText(Html.fromHtml(mNavTitles[position] + " <font color='#DE4084'>(" + count + ")</font)"));
            // getResourceId falls back to 0 when the icon array has no resource at this index.
            holder.rowIcon.setImageResource(mIcons.getResourceId(position, 0));
        } else {
            holder.title.setText(mNavTitles[position]);
            holder.rowIcon.setImageResource(mIcons.getResourceId(position, 0));
        }
    }

    @Override
    public int getItemCount() {
        // The row count comes from the titles alone, so the icon array needs at least as many
        // entries.
        return mNavTitles.length;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        MyTextView title;
        ImageView rowIcon;
        public MyViewHolder(View itemView, int ViewType) {
            super(itemView);
                // tem_row must hold a MyTextView with id rowText and an ImageView with id rowIcon.
                title = (MyTextView) itemView.findViewById(R.id.rowText);
                rowIcon = (ImageView) itemView.findViewById(R.id.rowIcon);
        }
    }

}
