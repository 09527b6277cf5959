/*
 * Lists events for an admin, each row showing the name, a status label coloured by status code,
 * the time range, and the day and month. Tapping a row opens Admin_event_info for that event. A
 * long press opens a three-option dialog that sends the chosen status to the server and, on
 * success, restarts the host activity. Each ViewHolder owns a JsonServiceHelper and an alertdialog
 * that call back into it, and keeps per-row fields (id, status, dates) that onBindViewHolder
 * copies from the item, so its clicks and replies act on whichever event the holder was last bound
 * to.
 */
package com.quadalin.www.nipm.adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.quadalin.www.nipm.Activity.Admin_event_info;
import com.quadalin.www.nipm.Api;
import com.quadalin.www.nipm.Interfaces.IAlertListener;
import com.quadalin.www.nipm.Interfaces.IServiceListener;
import com.quadalin.www.nipm.R;
import com.quadalin.www.nipm.list.event_list;
import com.quadalin.www.nipm.services.JsonServiceHelper;
import com.quadalin.www.nipm.services.alertdialog;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class admin_event_adapter extends RecyclerView.Adapter<admin_event_adapter.ViewHolder> implements View.OnClickListener {
    List<event_list> event_lists;
    /**
     * After a successful status change this activity is restarted so the list is rebuilt.
     */
    private final Activity activity;
    private Context context;
    public admin_event_adapter(List<event_list> event_lists, Context context, Activity activity)
    {
        this.event_lists=event_lists;
        this.context=context;
        this.activity = activity;
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.design_event_list,parent,false);
        ViewHolder viewHolder=new ViewHolder(view);
        return viewHolder;
    }
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        event_list event_list1=event_lists.get(position);
        // The holder's fields are overwritten on every bind so that a recycled row's clicks use
        // the event now shown.
        holder.id=event_list1.getId();
        holder.event_name.setText(event_list1.getEvent_name());
        holder.speaker_list=event_list1.getSpeaker_list();
        holder.e_dates=event_list1.getEvents_date();
        holder.s_status=event_list1.getEvent_status();
        holder.status.setText(event_list1.getEvent_sname());
        // Status "0" is blue, "1" green and "2" red; any other code leaves whatever colour the
        // recycled view already had.
        switch (holder.s_status)
        {
            case "0":
                holder.status.setTextColor(Color.parseColor("#00aaff"));
                break;
            case "1":
                holder.status.setTextColor(Color.parseColor("#238e05"));
                break;
            case "2":
                holder.status.setTextColor(Color.parseColor("#ec0413"));
                break;
        }
        try {
            // Times arrive in 24-hour "HH:mm:ss" form; for example, "14:30:00" becomes "02:30 PM"
            // in an English locale.
            final DateFormat dateFormat=new SimpleDateFormat("HH:mm:ss");
            final Date dateObj=dateFormat.parse(event_list1.getEvent_stime());
            String s_time=new SimpleDateFormat("hh:mm aa").format(dateObj);
            final DateFormat dateFormat1=new SimpleDateFormat("HH:mm:ss");
            final Date dateObj1=dateFormat1.parse(event_list1.getEvent_etime());
            String e_time=new SimpleDateFormat("hh:mm aa").format(dateObj1);
            holder.event_time.setText(s_time+" - "+e_time);
            // The event date arrives as "dd-MM-yyyy"; the day number and the abbreviated month
            // name go into separate views.
            Date newDate = new SimpleDateFormat("dd-MM-yyyy").parse(holder.e_dates);
            SimpleDateFormat day = new SimpleDateFormat("dd");
            holder.e_day.setText(day.format(newDate));
            newDate = new SimpleDateFormat("dd-MM-yyyy").parse(holder.e_dates);
            SimpleDateFormat month = new SimpleDateFormat("MMM");
            holder.e_date.setText(month.format(newDate));
            holder.e_d1= new SimpleDateFormat("dd MMM, yyyy").format(newDate);
        } catch (ParseException e) {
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
    /**
     * Besides holding the row's views, the holder handles its own clicks and receives its own
     * request replies and dialog presses.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener,View.OnLongClickListener,IServiceListener,IAlertListener {
        String TAG = "e_status";
        ProgressDialog loading;
        String smsg;
        JsonServiceHelper serviceHelper;
        alertdialog alert;
        TextView event_time, status, event_name, e_day, e_date;
        LinearLayout click_e;
        /**
         * Filled in onBindViewHolder; s_status is also overwritten by the long-press dialog before
         * the request is sent.
         */
        String id,speaker_list,e_dates,e_d1,s_status;
        ViewHolder(View itemView) {
            super(itemView);
            event_time = (TextView) itemView.findViewById(R.id.event_time);
            event_name = (TextView) itemView.findViewById(R.id.event_name);
            e_day = (TextView) itemView.findViewById(R.id.e_day);
            status = (TextView) itemView.findViewById(R.id.status);
            e_date = (TextView) itemView.findViewById(R.id.e_date);
            click_e = (LinearLayout) itemView.findViewById(R.id.click_e);
            click_e.setOnClickListener(this);
            // The same layout handles both tap and long press.
            click_e.setOnLongClickListener(this);
            // Built per holder with the adapter's context, so each row's status request reports
            // back only to that row.
            serviceHelper = new JsonServiceHelper(context);
            alert = new alertdialog(context);
            serviceHelper.setServiceListener(this);
            alert.setServiceListener(this);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.click_e:
                    // The detail screen gets the displayed title and the bound event id as extras
                    // e_title and e_id.
                    Intent intent = new Intent(context, Admin_event_info.class);
                    intent.putExtra("e_title", event_name.getText().toString());
                    intent.putExtra("e_id",id);
                    context.startActivity(intent);
                    break;
            }
        }

        @Override
        public boolean onLongClick(View v) {
            switch (v.getId()) {
                case R.id.click_e:
                    View view = LayoutInflater.from(context).inflate(R.layout.design_status,null);
                    // This local builder hides the holder's alertdialog field inside this method.
                    AlertDialog.Builder alert = new AlertDialog.Builder(context);
                    alert.setView(view);
                    final RadioButton n_start = (RadioButton) view.findViewById(R.id.n_start);
                    final RadioButton start = (RadioButton) view.findViewById(R.id.start);
                    final RadioButton finished = (RadioButton) view.findViewById(R.id.finished);
                    TextView ok = (TextView) view.findViewById(R.id.e_ok);
                    TextView cancel = (TextView) view.findViewById(R.id.e_cancel);
                    final AlertDialog alertDialog = alert.create();
                    ok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                // If neither of the first two buttons is checked, including when
                                // none is checked, the status sent is "2".
                                if (n_start.isChecked()) {
                                    s_status = "0";
                                } else if (start.isChecked()) {
                                    s_status = "1";
                                } else {
                                    s_status = "2";
                                }
                                // The picker is dismissed before the progress dialog opens so the
                                // two are never shown together.
                                alertDialog.dismiss();
                                loading = ProgressDialog.show(context, "", "Please wait...", false, false);
                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put("status", s_status);
                                jsonObject.put("event_id", id);
                                // The reply arrives in onResponse or onError under the tag
                                // "e_status".
                                serviceHelper.JsonObjectRequest(Api.event_status_change, jsonObject, "e_status");
                            } catch (JSONException e) {
                                loading.dismiss();
                                e.printStackTrace();
                            }
                        }
                    });
                    cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            alertDialog.dismiss();
                        }
                    });
                    alertDialog.show();
                    break;
            }
            // Returning true consumes the long press, so the ordinary tap handler does not also
            // fire.
            return true;
        }

        @Override
        public void onResponse(JSONObject jsonObject, String from) {
            switch (from)
            {
                case "e_status":
                    loading.dismiss();
                    try {
                        String status = jsonObject.getString("status");
                        switch (status) {
                            // "1" means the server accepted the change; any other status only
                            // shows the server's message.
                            case "1":
                                smsg = jsonObject.getString("message");
                                Toast.makeText(context, smsg, Toast.LENGTH_SHORT).show();
                                // Finishing and then restarting with the same intent rebuilds the
                                // screen, and the zero transitions hide both animations.
                                activity.finish();
                                activity.overridePendingTransition(0, 0);
                                activity.startActivity(activity.getIntent());
                                activity.overridePendingTransition(0, 0);
                                break;
                            default:
                                smsg = jsonObject.getString("message");
                                Toast.makeText(context, smsg, Toast.LENGTH_SHORT).show();
                                break;

                        }
                    }catch (JSONException e)
                    {
                        // A reply missing status or message is only logged, after the progress
                        // dialog has already closed.
                        e.printStackTrace();
                    }
                    break;
            }

        }

        @Override
        public void onError(String error, String from) {
            switch (from)
            {
                case "e_status":
                    // A failed request is only logged; the status shown in the row stays as it
                    // was.
                    loading.dismiss();
                    Log.d(TAG, "Error: " + error);
                    break;
            }

        }

        @Override
        public void onclick(DialogInterface dialog, String from) {
            // Both tags simply close the dialog.
            switch (from) {
                case "Network":
                    dialog.dismiss();
                    break;
                case "serror":
                    dialog.dismiss();
                    break;
            }
        }
    }
}
