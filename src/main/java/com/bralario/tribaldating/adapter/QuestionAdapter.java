/*
 * Shows a list of two-choice questions in recycled rows, each with a question text and a radio
 * group of two answer buttons, and stores the user's pick back into the question objects. Binding
 * restores a saved pick or clears the group, then attaches a listener that finds the row's item
 * through the position kept in the group's tag. The listener writes both the checked view id and
 * an answer key into that item, so the list given to the constructor carries the answers after
 * rows scroll away.
 */
package com.bralario.tribaldating.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bralario.tribaldating.R;
import com.bralario.tribaldating.model.questions;
import com.bralario.tribaldating.utils.CommanClass;

import java.util.ArrayList;

public class QuestionAdapter extends RecyclerView.Adapter<QuestionAdapter.CustomViewHolder> {

    /**
     * Held by reference; the change listener edits its items in place.
     */
    private ArrayList<questions> editlist;
    private Context context;
    private LayoutInflater mInflater;
    CommanClass cc;

    public QuestionAdapter(Context context, ArrayList<questions> editList) {
        this.context=context;
        this.editlist = editList;
    }

    @Override
    public QuestionAdapter.CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.row_questions,parent,false);
        QuestionAdapter.CustomViewHolder ourViewHolder = new QuestionAdapter.CustomViewHolder(view);
        return ourViewHolder;

    }

    @Override
    public void onBindViewHolder(final QuestionAdapter.CustomViewHolder holder, final int position) {

        final questions list = editlist.get(position);
        // The tag is set before the check is restored, so if the listener left from this holder's
        // previous row fires now, it writes to this row's item.
        holder.radiogroup.setTag(position);

         // A value above -1 is the view id saved by the listener; -1 is what a cleared group
         // reports.
         if(list.checkedId > -1){
             ((RadioButton)holder.radiogroup.findViewById(list.checkedId)).setChecked(true);
             holder.tv_question.setText(list.getQuestion());
             holder.radioButton_yes.setText(list.getOptiona());
             holder.radioButton_no.setText(list.getOptionb());
         }else{
             holder.radiogroup.clearCheck();
             holder.tv_question.setText(list.getQuestion());
             holder.radioButton_yes.setText(list.getOptiona());
             holder.radioButton_no.setText(list.getOptionb());
         }

            holder.radiogroup.setOnCheckedChangeListener(
                    new RadioGroup.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(RadioGroup group, int checkedId) {
                            // Reads the position from the tag rather than the bound parameter,
                            // since the holder may have been rebound to another row since.
                            int position = Integer.parseInt(group.getTag().toString());
                            // The raw id is stored even when it is -1, which marks the item as
                            // unanswered again.
                            editlist.get(position).checkedId = checkedId ;
                            RadioButton choose_answer=(RadioButton) group.findViewById(checkedId);
                            if(choose_answer!=null && checkedId > -1){
                                // The answer key comes from the button's place in the group: the
                                // first child gives "optiona", any other gives "optionb".
                                int checkedIndex=group.indexOfChild(choose_answer);
                                if (checkedIndex==0){
                                    editlist.get(position).setAnswer("optiona");
                                }else{
                                    editlist.get(position).setAnswer("optionb");
                                }
                            }
                        }
                    });
    }

        @Override
    public int getItemCount() {
        // A null list shows no rows.
        return (null != editlist ? editlist.size() : 0);
    }


    public class CustomViewHolder extends RecyclerView.ViewHolder {


        protected TextView tv_question;
        protected RadioButton radioButton_yes;
        protected RadioButton radioButton_no;
        protected RadioGroup radiogroup;

        public CustomViewHolder(View convertView) {
            super(convertView);

            tv_question = (TextView) convertView.findViewById(R.id.tv_question);
            radioButton_yes = (RadioButton) convertView.findViewById(R.id.radioButton_yes);
            radioButton_no = (RadioButton) convertView.findViewById(R.id.radioButton_no);
            radiogroup = (RadioGroup) convertView.findViewById(R.id.radiogroup);

        }
    }

}
