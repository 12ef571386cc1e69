/*
 * A spinner that opens a multi-choice dialog when tapped and shows a single text row in place of a
 * dropdown. The items and selection arrays run in parallel, and setItems resets both together. The
 * dialog edits a copy of the selection, and only OK commits it, updates the shown text and
 * notifies the listener. Until something is picked, the shown text is the prompt.
 */
package com.bralario.tribaldating.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatSpinner;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;

import com.bralario.tribaldating.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A spinner whose tap opens a multi-choice list. Confirming the list reports the picked indices
 * and names to the listener. It shows its prompt until a pick, then the picked names.
 */
public class MultiSelectionSpinner extends AppCompatSpinner {

    /**
     * Called only when OK is pressed: first with the picked indices, then with their names in the
     * same ascending order; both may be empty.
     */
    public interface OnMultipleItemsSelectedListener {
        void selectedIndices(List<Integer> indices);

        void selectedStrings(List<String> strings);
    }

    private String[] items = {};
    /**
     * One flag per entry in items, same length and order.
     */
    private boolean[] selection = {};
    private OnMultipleItemsSelectedListener listener;
    private ArrayAdapter<String> shown;

    public MultiSelectionSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The adapter only ever holds one row, the text to display, so the spinner shows it no
        // matter what items contain.
        shown = new ArrayAdapter<String>(context, R.layout.edit_profile_spinner_row, R.id.text1);
        super.setAdapter(shown);
    }

    public void setItems(List<String> list) {
        items = list.toArray(new String[0]);
        // A new item list clears every pick, since old indices would not match the new entries.
        selection = new boolean[items.length];
        show(getPrompt());
    }

    public void setListener(OnMultipleItemsSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public void setPrompt(CharSequence prompt) {
        super.setPrompt(prompt);
        // The prompt replaces the text only when nothing is picked, so a later setPrompt does not
        // hide the picked names.
        if (getSelectedIndices().isEmpty()) {
            show(prompt);
        }
    }

    @Override
    public boolean performClick() {
        // Edits go to a copy, so cancelling or dismissing the dialog leaves the previous picks
        // unchanged.
        final boolean[] picks = selection.clone();
        new AlertDialog.Builder(getContext())
                .setTitle(getPrompt())
                .setMultiChoiceItems(items, picks, new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                        picks[which] = isChecked;
                    }
                })
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The copy becomes the selection only on OK.
                        selection = picks;
                        List<String> names = new ArrayList<String>();
                        for (int i : getSelectedIndices()) {
                            names.add(items[i]);
                        }
                        show(names.isEmpty() ? getPrompt() : TextUtils.join(", ", names));
                        if (listener != null) {
                            listener.selectedIndices(getSelectedIndices());
                            listener.selectedStrings(names);
                        }
                    }
                })
                .show();
        // super.performClick is not called, so the normal dropdown never opens; returning true
        // reports the click as handled.
        return true;
    }

    /**
     * Builds a new list each time, in ascending index order.
     */
    public List<Integer> getSelectedIndices() {
        List<Integer> indices = new ArrayList<Integer>();
        for (int i = 0; i < selection.length; i++) {
            if (selection[i]) {
                indices.add(i);
            }
        }
        return indices;
    }

    private void show(CharSequence text) {
        shown.clear();
        // A null prompt is shown as empty text.
        shown.add(text == null ? "" : text.toString());
    }
}
