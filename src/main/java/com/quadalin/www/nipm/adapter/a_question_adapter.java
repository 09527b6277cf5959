/*
 * RecyclerView adapter that shows questions, each row giving the question, visitor ID, name and
 * company, with an expandable section that opens and closes when the row is tapped.
 * onCreateViewHolder inflates a row, and its ViewHolder attaches the tap listener to the vl
 * layout; onBindViewHolder fills in the texts and resets the expansion. The open or closed state
 * lives only in the view and is not stored per item, so a row scrolled away and back comes back
 * collapsed.
 */
package com.quadalin.www.nipm.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quadalin.www.nipm.R;
import com.quadalin.www.nipm.list.question_list;
import com.android.volley.toolbox.ImageLoader;

import java.util.List;

import net.cachapa.expandablelayout.ExpandableLayout;

public class a_question_adapter extends RecyclerView.Adapter<a_question_adapter.ViewHolder> implements View.OnClickListener{
    /**
     * The adapter reads this list directly, so changes to it appear only after one of the
     * adapter's notify methods is called.
     */
    List<question_list> question_lists;
    private ImageLoader imageLoader;
    /**
     * Used to load the arrow drawables on bind and on tap.
     */
    private Context context;

    public a_question_adapter(List<question_list> question_lists, Context context) {
        this.question_lists = question_lists;
        this.context=context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.design_admin_question,parent,false);
        ViewHolder viewHolder=new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Every row is bound collapsed, with its arrow down, whatever state the recycled view had.
        question_list question_list1=question_lists.get(position);
        holder.expand.collapse();
        holder.down_img.setImageDrawable(context.getResources().getDrawable(R.drawable.arrow_down_black));
        holder.ques.setText(question_list1.getQuestion());
        holder.v_id.setText(question_list1.getVisitor_id());
        holder.name.setText(question_list1.getName());
        holder.company.setText(question_list1.getCompany());
    }

    @Override
    public int getItemCount() {
        // Called by RecyclerView to learn how many rows to bind.
        return question_lists.size();
    }

    @Override
    public void onClick(View v) {

    }
    /**
     * Holds the row's views so they are looked up once per inflated row, not on every bind.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView ques,v_id,name,company;
        ExpandableLayout expand;
        LinearLayout vl;
        ImageView down_img;
        ViewHolder(View itemView) {
            super(itemView);
            ques=(TextView)itemView.findViewById(R.id.ques);
            v_id=(TextView)itemView.findViewById(R.id.v_id);
            name=(TextView)itemView.findViewById(R.id.name);
            company=(TextView)itemView.findViewById(R.id.company);
            expand=(ExpandableLayout) itemView.findViewById(R.id.expand);
            vl=(LinearLayout)itemView.findViewById(R.id.vl);
            down_img=(ImageView)itemView.findViewById(R.id.down_img);
            // Only the vl layout toggles the row; taps elsewhere in the row do nothing.
            vl.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId())
            {
                case R.id.vl:
                    // The arrow follows the new state: it points up when expanded and down when
                    // collapsed, matching the reset in onBindViewHolder.
                    if(expand.isExpanded())
                    {
                        expand.collapse();
                        down_img.setImageDrawable(context.getResources().getDrawable(R.drawable.arrow_down_black));
                    }
                    else {
                        expand.expand();
                        down_img.setImageDrawable(context.getResources().getDrawable(R.drawable.arrow_top_black));
                    }
                    break;
            }
        }
    }
}
