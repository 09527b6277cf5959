/*
 * Lists events with their speakers, taken from one POST whose reply is a JSON array; only the
 * first element is read, and it holds the status and the data. onActivityCreated reads the stored
 * visitor id from the local NIPM_db table user_id. If a row exists, getData sends that id with
 * admin "0". If there is no row or the query fails, getData1 sends an empty body. Both parse the
 * same reply into event_lists, which feeds an event_adapter, and into the static speaker_lists,
 * which holds the speakers of every event. The exit button drops the local tables and opens
 * verify_id.
 */
package com.quadalin.www.nipm.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quadalin.www.nipm.Activity.verify_id;
import com.quadalin.www.nipm.R;
import com.quadalin.www.nipm.adapter.event_adapter;
import com.quadalin.www.nipm.config.event_config;
import com.quadalin.www.nipm.list.event_list;
import com.quadalin.www.nipm.list.speaker_list;
import com.quadalin.www.nipm.volley.MySingleton;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class events_list extends Fragment implements View.OnClickListener {


    public events_list() {
        // Required empty public constructor
    }
    /**
     * Cleared and refilled on each reply. Each new adapter is built over this same list object.
     */
    List<event_list> event_lists;
    /**
     * Static, so it is shared across instances and reachable as events_list.speaker_lists. It
     * holds the speakers of all events in one flat list, and each entry is tagged with its event's
     * id through setE_id. It is replaced by a new list in each onActivityCreated and cleared on
     * each reply.
     */
    public static List<speaker_list> speaker_lists;
    RecyclerView recyclerView;
    SQLiteDatabase db;
    /**
     * Holds the first column of the first user_id row, or the string "null" when no id is found.
     * Only getData sends it.
     */
    String user_id;
    ProgressBar pb;
    TextView err;
    ImageView exit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_events_list, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // These ids (e_list, pb, err) are the same ones speakers looks up on its activity. If both
        // layouts are attached at once, findViewById returns the first match.
        recyclerView = (RecyclerView) getActivity().findViewById(R.id.e_list);

        pb = (ProgressBar) getActivity().findViewById(R.id.pb);
        err =(TextView) getActivity().findViewById(R.id.err);
        exit = (ImageView) getActivity().findViewById(R.id.exit);
        exit.setOnClickListener(this);
        // Tells the RecyclerView that its own size does not depend on the adapter's contents, so
        // changes to the items do not force the list to be laid out again.
        recyclerView.setHasFixedSize(true);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        // Fresh lists are made on every activity creation. Assigning the static field here drops
        // the speakers from any earlier load.
        event_lists = new ArrayList<>();
        speaker_lists = new ArrayList<>();

        // The database is opened here and closed at the end of this method, before any reply can
        // arrive. The request callbacks never use it.
        db = getActivity().openOrCreateDatabase("NIPM_db", Context.MODE_PRIVATE, null);

        try {
            // Throws if the user_id table does not exist, for example after the exit button has
            // dropped it. The catch below then treats the user as unknown, the same as an empty
            // table does.
            Cursor c = db.rawQuery("SELECT * FROM user_id", null);
            if (c.moveToFirst()) {
                // Only the first row is read, and any further rows are ignored.
                user_id = c.getString(0);

                // Connectivity is checked before sending. When offline, the message is shown, no
                // request is made and nothing retries later.
                if (isNetworkAvailable()) {
                    try {
                        getData();

                    } catch (JSONException e) {
                        e.printStackTrace();

                    }
                } else {
                    pb.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.GONE);
                    err.setVisibility(View.VISIBLE);
                    err.setText("No Network Connection");
                }

            } else {
                // This is the literal string "null", not a Java null, and getData1 does not send
                // it.
                user_id = "null";
                if (isNetworkAvailable()) {
                    try {
                        getData1();

                    } catch (JSONException e) {
                        e.printStackTrace();

                    }
                } else {
                    pb.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.GONE);
                    err.setVisibility(View.VISIBLE);
                    err.setText("No Network Connection");
                }
            }
            c.close();
        }catch (Exception e){
            e.getStackTrace();
            // Any exception from the try block lands here and issues getData1. Besides a missing
            // table, this includes a runtime exception thrown out of getData or getData1 that is
            // not a JSONException.
            user_id = "null";
            if (isNetworkAvailable()) {
                try {
                    getData1();

                } catch (JSONException e1) {
                    e1.printStackTrace();

                }
            } else {
                pb.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                err.setVisibility(View.VISIBLE);
                err.setText("No Network Connection");
            }
        }
        db.close();
    }

    /**
     * Posts the visitor's id, with admin sent as the string "0", to event_config.DATA_URL. The
     * reply is parsed exactly as in getData1.
     */
    private void getData() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("visitor_id",user_id);
        jsonObject.put("admin","0");

        // Shown while the request runs. The success, empty-status, JSONException and network-error
        // paths hide it again, while the ParseException path leaves it as it is.
        pb.setVisibility(View.VISIBLE);
        err.setVisibility(View.GONE);

        //Creating a json array request
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Request.Method.POST,event_config.DATA_URL,jsonObject,
                new Response.Listener<JSONArray>() {
                    @SuppressLint("SimpleDateFormat")
                    @Override
                    public void onResponse(JSONArray response) {

                        try {
                            //Parsing the fetched Json Object
                            event_lists.clear();
                            speaker_lists.clear();
                            // Reads only the first element of the reply array. Any later elements
                            // are ignored, and an empty array throws JSONException.
                            JSONObject jsonObject = response.getJSONObject(0);

                            // getString turns a numeric status into text, so both 1 and "1" in the
                            // JSON pass this check.
                            if (jsonObject.getString("status").equals("1")) {

                                JSONArray array = jsonObject.getJSONArray("data");
                                for (int i = 0; i < array.length() ; i++) {

                                    JSONObject data = array.getJSONObject(i);
                                    // The server sends dates as year-month-day and they are shown
                                    // as day-month-year: the same three numbers in reverse order.
                                    String server_date=data.getString("date");
                                    String pattern = "yyyy-MM-dd";

                                    SimpleDateFormat sdf = new SimpleDateFormat(pattern);
                                    // A value that does not begin with a matching date throws
                                    // ParseException. That stops the loop with the earlier events
                                    // already added but no adapter set for this reply.
                                    Date date = sdf.parse(server_date);
                                    SimpleDateFormat dp = new SimpleDateFormat("dd-MM-yyyy");
                                    String event_date = dp.format(date);

                                    event_list el = new event_list();
                                    el.setEvents_date(event_date);

                                    // Each item nests its event under a second "data" key, placed
                                    // beside "date".
                                    JSONObject event_data = data.getJSONObject("data");
                                    el.setId(event_data.getString("id"));
                                    el.setEvent_name(event_data.getString("name"));
                                    el.setEvent_stime(event_data.getString("s_time"));
                                    el.setEvent_etime(event_data.getString("e_time"));
                                    el.setE_pic(event_data.getString("img"));
                                    // The "status" key goes into setEvent_status, and
                                    // "event_status" goes into setEvent_sname.
                                    el.setEvent_status(event_data.getString("status"));
                                    el.setEvent_sname(event_data.getString("event_status"));

                                    JSONArray speaker_array = event_data.getJSONArray("speaker");
                                    for (int j = 0; j <speaker_array.length() ; j++) {
                                        speaker_list sl = new speaker_list();
                                        JSONObject speaker = speaker_array.getJSONObject(j);
                                        // Each speaker carries its parent event's id, because
                                        // speaker_lists is one flat list across all events.
                                        sl.setE_id(event_data.getString("id"));
                                        sl.setSpk_id(speaker.getString("id"));
                                        sl.setSpk_name(speaker.getString("name"));
                                        sl.setSpk_title(speaker.getString("title"));
                                        sl.setSpk_img(speaker.getString("img"));
                                        sl.setRating(speaker.getString("rating"));
                                        // The "speaker_name" key is separate from "name" and is
                                        // stored through setSpk_names.
                                        sl.setSpk_names(speaker.getString("speaker_name"));

                                        // If a JSONException occurs partway through an event, that
                                        // event's earlier speakers stay in speaker_lists but the
                                        // event itself is never added to event_lists.
                                        speaker_lists.add(sl);

                                    }
                                    event_lists.add(el);
                                    // Hidden per event, and once more after the loop for an empty
                                    // "data" array, which sets an empty adapter.
                                    pb.setVisibility(View.GONE);
                                }
                                pb.setVisibility(View.GONE);

                                // A new adapter is set for each successful reply, over the same
                                // event_lists object.
                                event_adapter adapter = new event_adapter(event_lists, getActivity());
                                recyclerView.setAdapter(adapter);

                            }else{
                                // The list view stays GONE after this, because nothing in this
                                // class sets it back to VISIBLE.
                                pb.setVisibility(View.GONE);
                                recyclerView.setVisibility(View.GONE);
                                err.setVisibility(View.VISIBLE);
                                err.setText("No Event's Today");
                            }
                        } catch (JSONException e) {
                            // Malformed JSON hides the progress bar without showing a message.
                            // Events parsed before the failure stay in event_lists, but no new
                            // adapter is set.
                            e.printStackTrace();
                            pb.setVisibility(View.GONE);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // On a network error the progress bar gives way to a message.
                        pb.setVisibility(View.GONE);
                        // Unlike the offline and empty-status paths, this one leaves the list
                        // view's visibility untouched.
                        err.setVisibility(View.VISIBLE);
                        err.setText("Try Again !");
                    }
                });
        // Allows a 120-second timeout with zero retries, so the request gets one long attempt.
        // With no retries, the backoff multiplier never takes effect.
        jsonArrayRequest.setRetryPolicy(new DefaultRetryPolicy(
                120000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        //Adding the request to the queue
        MySingleton.getInstance(getActivity()).addToRequestQueue(jsonArrayRequest);

    }

    /**
     * Sends the same request as getData but with an empty body, and is used when no visitor id is
     * stored. Its reply handling is a copy of getData's, so any change to the parsing must be made
     * in both.
     */
    private void getData1() throws JSONException {
        JSONObject jsonObject = new JSONObject();

        pb.setVisibility(View.VISIBLE);
        err.setVisibility(View.GONE);

        //Creating a json array request
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Request.Method.POST,event_config.DATA_URL,jsonObject,
                new Response.Listener<JSONArray>() {
                    @SuppressLint("SimpleDateFormat")
                    @Override
                    public void onResponse(JSONArray response) {

                        try {
                            //Parsing the fetched Json Object
                            event_lists.clear();
                            speaker_lists.clear();
                            JSONObject jsonObject = response.getJSONObject(0);

                            if (jsonObject.getString("status").equals("1")) {

                                JSONArray array = jsonObject.getJSONArray("data");
                                for (int i = 0; i < array.length() ; i++) {

                                    JSONObject data = array.getJSONObject(i);
                                    String server_date=data.getString("date");
                                    String pattern = "yyyy-MM-dd";

                                    SimpleDateFormat sdf = new SimpleDateFormat(pattern);
                                    Date date = sdf.parse(server_date);
                                    SimpleDateFormat dp = new SimpleDateFormat("dd-MM-yyyy");
                                    String event_date = dp.format(date);

                                    event_list el = new event_list();
                                    el.setEvents_date(event_date);

                                    JSONObject event_data = data.getJSONObject("data");
                                    el.setId(event_data.getString("id"));
                                    el.setEvent_name(event_data.getString("name"));
                                    el.setEvent_stime(event_data.getString("s_time"));
                                    el.setEvent_etime(event_data.getString("e_time"));
                                    el.setE_pic(event_data.getString("img"));
                                    el.setEvent_status(event_data.getString("status"));
                                    el.setEvent_sname(event_data.getString("event_status"));

                                    JSONArray speaker_array = event_data.getJSONArray("speaker");
                                    for (int j = 0; j <speaker_array.length() ; j++) {
                                        speaker_list sl = new speaker_list();
                                        JSONObject speaker = speaker_array.getJSONObject(j);
                                        sl.setE_id(event_data.getString("id"));
                                        sl.setSpk_id(speaker.getString("id"));
                                        sl.setSpk_name(speaker.getString("name"));
                                        sl.setSpk_title(speaker.getString("title"));
                                        sl.setSpk_img(speaker.getString("img"));
                                        sl.setRating(speaker.getString("rating"));
                                        sl.setSpk_names(speaker.getString("speaker_name"));

                                        speaker_lists.add(sl);

                                    }
                                    event_lists.add(el);
                                    pb.setVisibility(View.GONE);
                                }
                                pb.setVisibility(View.GONE);

                                event_adapter adapter = new event_adapter(event_lists, getActivity());
                                recyclerView.setAdapter(adapter);

                            }else{
                                pb.setVisibility(View.GONE);
                                recyclerView.setVisibility(View.GONE);
                                err.setVisibility(View.VISIBLE);
                                err.setText("No Event's Today");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            pb.setVisibility(View.GONE);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        pb.setVisibility(View.GONE);
                        err.setVisibility(View.VISIBLE);
                        err.setText("Try Again !");
                    }
                });
        jsonArrayRequest.setRetryPolicy(new DefaultRetryPolicy(
                120000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        //Adding the request to the queue
        MySingleton.getInstance(getActivity()).addToRequestQueue(jsonArrayRequest);

    }


    /**
     * Returns true only when there is an active network and it reports itself connected. A null
     * ConnectivityManager or no active network gives false. It checks the device's link, not
     * whether the server can be reached.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager != null ? connectivityManager.getActiveNetworkInfo() : null;
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.exit:
                // Logging out drops both tables, so the next load's user_id query throws and takes
                // the no-user path. Neither table need exist (the notifications tab never opened,
                // or already logged out), so each is made first for the DROP to find.
                db = getActivity().openOrCreateDatabase("NIPM_db", Context.MODE_PRIVATE, null);
                db.execSQL("CREATE TABLE IF NOT EXISTS user_id(id varchar);");
                db.execSQL("CREATE TABLE IF NOT EXISTS notification(title varchar,msg varchar,date varchar,status varchar);");
                db.execSQL("DROP table user_id");
                db.execSQL("DROP table notification");
                db.close();
                // verify_id is started on top of the current activity, which is not finished here.
                startActivity(new Intent(getActivity(), verify_id.class));
                break;
        }
    }
}
