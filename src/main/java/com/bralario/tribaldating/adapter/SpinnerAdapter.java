/*
 * Adapter for lookup entries that shows each entry's name in the text1 view of both the closed
 * spinner row and its drop-down rows. It takes the row views from ArrayAdapter and overwrites
 * their text.
 */
package com.bralario.tribaldating.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.bralario.tribaldating.R;
import com.bralario.tribaldating.model.Languages;

import java.util.ArrayList;

/**
 * Spinner rows for a lookup list: each row shows the entry's name.
 */
public class SpinnerAdapter extends ArrayAdapter<Languages> {

    public SpinnerAdapter(Context context, int resource, ArrayList<Languages> list, String selected) {
        super(context, R.layout.edit_profile_spinner_row, R.id.text1, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return name(super.getView(position, convertView, parent), position);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return name(super.getDropDownView(position, convertView, parent), position);
    }

    /**
     * Replaces the text ArrayAdapter wrote with getTribe_name of the item at that position, and
     * returns the same row.
     */
    private View name(View row, int position) {
        ((TextView) row.findViewById(R.id.text1)).setText(getItem(position).getTribe_name());
        return row;
    }
}
