/*
 * Shows the question text of each question_list item in a row inflated from design_question, with
 * no click handling and no other fields bound.
 */
package com.quadalin.www.nipm.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quadalin.www.nipm.R;
import com.quadalin.www.nipm.list.question_list;
import com.android.volley.toolbox.ImageLoader;

import java.util.List;

/**
 * Holds the caller's list by reference, and getItemCount reads its size on each call, so the row
 * count follows that list.
 */
public class question_adapter extends RecyclerView.Adapter<question_adapter.ViewHolder> implements View.OnClickListener {
    List<question_list> question_lists;
    private Context context;
    private ImageLoader imageLoader;

    public question_adapter(List<question_list> question_lists, Context context) {
        this.question_lists = question_lists;
        this.context = context;
    }

    @Override
    public question_adapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.design_question, parent, false);
        return new question_adapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(question_adapter.ViewHolder holder, int position) {
        question_list list = question_lists.get(position);
        // Only the ques view is filled. The layout's msg and date views, which push_adapter forces
        // visible, are left as the layout defines them.
        holder.ques.setText(list.getQuestion());




    }


    @Override
    public int getItemCount() {
        return question_lists.size();
    }

    @Override
    public void onClick(View v) {

    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView ques;


        ViewHolder(View v) {
            super(v);
            ques = (TextView) v.findViewById(R.id.ques);

        }

    }


}
