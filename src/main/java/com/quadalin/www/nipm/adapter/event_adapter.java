/*
 * Binds event_list records to RecyclerView rows inflated from design_event_list. Each row shows
 * the event name, a status label colored by its status code, a 12-hour time range, and the day and
 * short month of the event date. onBindViewHolder copies the record's id, speaker list and date
 * onto the holder and builds a long date string there. The holder's click handler later reads
 * those fields to start Event_info, so a row must be bound before it is clicked, and each rebind
 * of a recycled holder overwrites them.
 */
package com.quadalin.www.nipm.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quadalin.www.nipm.Activity.Event_info;
import com.quadalin.www.nipm.R;
import com.quadalin.www.nipm.list.event_list;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class event_adapter extends RecyclerView.Adapter<event_adapter.ViewHolder> implements View.OnClickListener {
    private Context context;

    List<event_list> event_lists;

    /**
     * Keeps the caller's list by reference, so changes to that list reach the rows only after the
     * adapter is notified of them.
     */
    public event_adapter(List<event_list> event_lists, Context context) {
        this.event_lists = event_lists;
        this.context = context;
    }

    @Override
    public event_adapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.design_event_list, parent, false);
        return new event_adapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(event_adapter.ViewHolder holder, int position) {
        event_list e_list = event_lists.get(position);

        holder.id = e_list.getId();
        holder.event_name.setText(e_list.getEvent_name());
        holder.speaker_list = e_list.getSpeaker_list();
        holder.e_dates = e_list.getEvents_date();
        holder.s_status = e_list.getEvent_status();
        holder.status.setText(e_list.getEvent_sname());

        // Status codes "1", "2" and "0" each get their own text color. Any other value matches no
        // case, so the color left from the holder's previous binding stays.
        switch (holder.s_status) {
            case "1":
                holder.status.setTextColor(Color.parseColor("#238e05"));
                break;
            case "2":
                holder.status.setTextColor(Color.parseColor("#ec0413"));
                break;
            case "0":
                holder.status.setTextColor(Color.parseColor("#00aaff"));
                break;
        }

        // Times arrive as 24-hour "HH:mm:ss" and are shown in 12-hour form with a marker. For
        // example, "14:30:00" and "15:45:00" give "02:30 PM - 03:45 PM" under an English default
        // locale.
        try {
            Date stime = new SimpleDateFormat("HH:mm:ss").parse(e_list.getEvent_stime());
            SimpleDateFormat formatter = new SimpleDateFormat("hh:mm aa");
            String time1 = formatter.format(stime);

            Date etime = new SimpleDateFormat("HH:mm:ss").parse(e_list.getEvent_etime());
            SimpleDateFormat format = new SimpleDateFormat("hh:mm aa");
            String time2 = format.format(etime);

            holder.event_time.setText(time1 + " - " + time2);

            // The event date must be in "dd-MM-yyyy" form. It is parsed here for the day number
            // ("dd") and again below for the abbreviated month ("MMM").
            Date events = new SimpleDateFormat("dd-MM-yyyy").parse(holder.e_dates);
            SimpleDateFormat sdf = new SimpleDateFormat("dd");

            holder.e_day.setText(sdf.format(events));

            Date month = new SimpleDateFormat("dd-MM-yyyy").parse(holder.e_dates);
            SimpleDateFormat sdfm = new SimpleDateFormat("MMM");

            holder.e_date.setText(sdfm.format(month));

            SimpleDateFormat sdfy = new SimpleDateFormat("dd MMM, yyyy");
            // e_d1 holds the date as "dd MMM, yyyy" and is read only when the row is clicked, as
            // the "e_date" extra.
            holder.e_d1 = sdfy.format(month);

        } catch (ParseException e) {
            // A parse failure skips every step after the failing one, so the time, day, month or
            // e_d1 values past that point keep what the recycled holder last held.
            e.printStackTrace();
        }
    }


    @Override
    public int getItemCount() {

        return event_lists.size();
    }

    @Override
    public void onClick(View v) {

    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView e_day, e_date, event_time, event_name, status;
        LinearLayout click_e;
        String e_dates, s_status, id, speaker_list, e_d1;


        ViewHolder(View v) {
            super(v);
            event_time = (TextView) v.findViewById(R.id.event_time);
            event_name = (TextView) v.findViewById(R.id.event_name);
            e_day = (TextView) v.findViewById(R.id.e_day);
            e_date = (TextView) v.findViewById(R.id.e_date);
            click_e = (LinearLayout) v.findViewById(R.id.click_e);
            status = (TextView) v.findViewById(R.id.status);

            click_e.setOnClickListener(this);
        }


        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.click_e) {

                // The intent sends the name and time text currently shown on the row, so e_dtime
                // is the formatted range rather than the raw times, together with the fields
                // stored at bind time.
                Intent i = new Intent(context, Event_info.class);
                i.putExtra("e_name", event_name.getText().toString());
                i.putExtra("e_list", speaker_list);
                i.putExtra("e_date", e_d1);
                i.putExtra("e_dtime", event_time.getText().toString());
                i.putExtra("id", id);

                context.startActivity(i);
            }
        }
    }


}
