/*
 * Shows stored notifications (title, date and message) in design_question rows and marks them read
 * when tapped. Binding shades a row whose status is "0" and leaves every other row white. A tap
 * sets status '1' in the notification table of the local NIPM_db database, updates the matching
 * in-memory list item and whitens the row, so both later rebinds and reloads from the database
 * show it as read.
 */
package com.quadalin.www.nipm.adapter;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quadalin.www.nipm.R;
import com.quadalin.www.nipm.list.push_list;
import com.android.volley.toolbox.ImageLoader;

import java.util.List;

public class push_adapter extends RecyclerView.Adapter<push_adapter.ViewHolder> implements View.OnClickListener {
    List<push_list> push_lists;
    private Context context;
    private ImageLoader imageLoader;
    SQLiteDatabase db;

    public push_adapter(List<push_list> push_lists, Context context) {
        this.push_lists = push_lists;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.design_question, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        push_list list = push_lists.get(position);
        holder.title.setText(list.getTitle());
        holder.date.setText(list.getDate());
        holder.msg.setText(list.getMsg());
        holder.status = list.getStatus();

        if (holder.status.equals("0"))
            holder.li.setBackgroundColor(Color.parseColor("#d2efefef"));
        else
            holder.li.setBackgroundColor(Color.parseColor("#FFFFFF"));
    }


    @Override
    public int getItemCount() {
        return push_lists.size();
    }

    @Override
    public void onClick(View v) {

    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView msg, title, date;
        LinearLayout li;
        String status;

        ViewHolder(View v) {
            super(v);
            title = (TextView) v.findViewById(R.id.ques);
            date = (TextView) v.findViewById(R.id.date);
            msg = (TextView) v.findViewById(R.id.msg);
            li = (LinearLayout) v.findViewById(R.id.li);

            // Makes msg and date visible whatever the layout sets, since this adapter fills both
            // on every bind.
            msg.setVisibility(View.VISIBLE);
            date.setVisibility(View.VISIBLE);

            li.setOnClickListener(this);
        }


        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.li) {
                db = context.openOrCreateDatabase("NIPM_db", Context.MODE_PRIVATE, null);
                // Matches on the displayed date text, so every notification that shares that exact
                // date string is marked read by one tap.
                db.execSQL("UPDATE notification set status='1' WHERE date = ?", new Object[]{date.getText().toString()});
                db.close();
                // Updating the list item as well stops a later rebind from bringing back the
                // shaded background. The database is opened and closed on each tap through the
                // adapter-level db field.
                push_lists.get(getAdapterPosition()).setStatus("1");
                li.setBackgroundColor(Color.parseColor("#FFFFFF"));
            }
        }
    }
}
