package com.bralario.tribaldating.activity;

import android.content.Context;
import android.support.v7.widget.AppCompatSpinner;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.bralario.tribaldating.R;

/**
 * A spinner that shows its prompt until the user picks a row. It fires no selection of its own
 * (a plain spinner reports row 0 once an adapter is set), so the values a screen loaded stay until
 * a pick; each pick reaches the item listener.
 */
public class NoDefaultSpinner extends AppCompatSpinner {

    private OnItemSelectedListener listener;
    private boolean picked;

    public NoDefaultSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * The popup calls this for the row the user tapped.
     */
    @Override
    public void setSelection(int position) {
        super.setSelection(position);
        picked = true;
        if (listener != null) {
            listener.onItemSelected(this, getSelectedView(), position, getItemIdAtPosition(position));
        }
    }

    @Override
    public void setPrompt(CharSequence prompt) {
        super.setPrompt(prompt);
        showPrompt();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        showPrompt();
    }

    private void showPrompt() {
        View row = getSelectedView();
        if (!picked && row != null && getPrompt() != null) {
            TextView text = (TextView) row.findViewById(R.id.text1);
            if (!getPrompt().toString().equals(text.getText().toString())) {
                text.setText(getPrompt());
            }
        }
    }
}
