/*
 * Shows the admin's event list. Once the host activity exists, the fragment checks connectivity,
 * posts a request with admin set to "1", and resets the local speaker_list table. In the reply,
 * the first array element carries a status. When it is "1", each entry becomes an event_list row
 * with its date rewritten day first, and each speaker under that entry is inserted into
 * speaker_list with the event's id. The filled list goes to admin_event_adapter in the
 * RecyclerView, while the progress bar and error text report loading, empty and failed states. The
 * db field is shared by the table reset and the reply handler, and each of them opens and closes
 * it.
 */
package com.quadalin.www.nipm.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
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
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quadalin.www.nipm.R;
import com.quadalin.www.nipm.adapter.admin_event_adapter;
import com.quadalin.www.nipm.config.event_config;
import com.quadalin.www.nipm.list.event_list;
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

public class Admin_event extends Fragment {

    RecyclerView recyclerView;
    /**
     * Reused across replies. It is cleared at the start of each successful parse, so a second
     * reply replaces the rows instead of appending to them.
     */
    List<event_list> event_lists;
    ProgressBar pb;
    TextView err;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_admin_event, container, false);
    }



    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The views are found through the activity's hierarchy, which by this point includes this
        // fragment's inflated layout.
        recyclerView = (RecyclerView) getActivity().findViewById(R.id.e_list);
        pb = (ProgressBar) getActivity().findViewById(R.id.pb);
        err = (TextView) getActivity().findViewById(R.id.err);
        recyclerView.setHasFixedSize(true);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());

        recyclerView.setLayoutManager(layoutManager);

        event_lists = new ArrayList<>();

        // Without a connection no request is made, and the error text replaces the list.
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
        // This runs after getData has only queued the request, so the speaker table is reset in
        // this same call before any reply rows are inserted. It also runs when the network check
        // failed, so opening the screen offline still clears stored speakers.
        createdb();
    }

    /**
     * Shared handle. createdb and the reply handler each open it and close it before returning, so
     * it is not held open between uses.
     */
    SQLiteDatabase db;

    /**
     * Leaves speaker_list existing and empty. A table with rows, say three speakers from an
     * earlier load, is dropped and recreated. An empty table is kept as it is. If the SELECT
     * throws, as when the table doesn't exist yet, the catch creates it.
     */
    public void createdb()
    {

        db = getActivity().openOrCreateDatabase("NIPM_db", Context.MODE_PRIVATE, null);
        try {
            Cursor resultSet = db.rawQuery("SELECT * FROM speaker_list", null);
            int numberOfRows = resultSet.getCount();
            if (numberOfRows > 0) {

                db.execSQL("Drop table speaker_list");
                db.execSQL("CREATE TABLE IF NOT EXISTS speaker_list(id varchar,spk_id varchar,name varchar,title varchar,img varchar,rating varchar);");
            } else {

                db.execSQL("CREATE TABLE IF NOT EXISTS speaker_list(id varchar,spk_id varchar,name varchar,title varchar,img varchar,rating varchar);");
            }
            resultSet.close();
        }
        catch (Exception e)
        {
            e.getStackTrace();
            db.execSQL("CREATE TABLE IF NOT EXISTS speaker_list(id varchar,spk_id varchar,name varchar,title varchar,img varchar,rating varchar);");

        }
        db.close();
    }

    /**
     * Builds the POST body, shows the spinner and queues one JSON array request; all parsing
     * happens later in the listener. The JSONException can only come from the put call.
     */
    private void getData() throws JSONException {

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("admin","1");

        //Showing the progress bar
        pb.setVisibility(View.VISIBLE);
        err.setVisibility(View.GONE);

        //Creating a json array request
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Request.Method.POST, event_config.DATA_URL, jsonObject,

                new Response.Listener<JSONArray>() {
                    @SuppressLint("SimpleDateFormat")
                    @Override
                    public void onResponse(JSONArray response) {
                        // A reply that comes after the screen has been left has nowhere to go.
                        if (getActivity() == null) {
                            return;
                        }

                        //In this method we will get the array response
                        try {
                            event_lists.clear();
                            // Only the first element of the reply array is read. An empty array
                            // throws JSONException, which hides the spinner and leaves the list
                            // without an adapter.
                            JSONObject jsonObject = response.getJSONObject(0);
                            String status = jsonObject.getString(event_config.TAG_status);

                            if (status.equals("1")) {
                                JSONArray json_array = jsonObject.getJSONArray(event_config.TAG_data);

                                // Each entry pairs a top-level date with a nested "data" object
                                // that holds the event fields and its speaker array.
                                for (int i = 0; i < json_array.length(); i++) {
                                    JSONObject date_object = json_array.getJSONObject(i);
                                    String date = date_object.getString(event_config.TAG_date);

                                    // The server's year-month-day date is parsed and reformatted
                                    // as day-month-year for display. A date that fails to parse
                                    // throws ParseException, which ends the whole loop before the
                                    // adapter is set.
                                    SimpleDateFormat fd = new SimpleDateFormat("yyyy-MM-dd");
                                    Date e_date = fd.parse(date);
                                    SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");

                                    String event_date = df.format(e_date);

                                    event_list event_list;
                                    event_list = new event_list();
                                    event_list.setEvents_date(event_date);
                                    JSONObject json_data = date_object.getJSONObject("data");
                                    event_list.setId(json_data.getString("id"));
                                    event_list.setEvent_name(json_data.getString("name"));
                                    event_list.setEvent_stime(json_data.getString("s_time"));
                                    event_list.setEvent_etime(json_data.getString("e_time"));
                                    event_list.setE_pic(json_data.getString("img"));
                                    event_list.setEvent_status(json_data.getString("status"));
                                    event_list.setEvent_sname(json_data.getString("event_status"));

                                    // Each speaker row stores the enclosing event's id as id and
                                    // the speaker's own id as spk_id, so each stored row ties a
                                    // speaker to its event.
                                    JSONArray json_array1 = json_data.getJSONArray("speaker");
                                    for (int j = 0; j < json_array1.length(); j++) {
                                        JSONObject speaker_data = json_array1.getJSONObject(j);
                                        String id,spk_id, title, name, img, rating;
                                        id =  json_data.getString("id");
                                        spk_id = speaker_data.getString("id");
                                        name = speaker_data.getString("name");
                                        title = speaker_data.getString("title");
                                        img = speaker_data.getString("img");
                                        rating = speaker_data.getString("rating");

                                        // The database is opened and closed around each single
                                        // insert. Values are bound through the Object array, not
                                        // joined into the SQL text.
                                        db = getActivity().openOrCreateDatabase("NIPM_db", Context.MODE_PRIVATE, null);


                                        db.execSQL("INSERT INTO speaker_list VALUES(?,?,?,?,?,?);", new Object[]{id, spk_id, name, title, img, rating});

                                        db.close();
                                    }

                                    //adding the event to the event list
                                    event_lists.add(event_list);
                                    pb.setVisibility(View.GONE);

                                }
                                // Repeated after the loop so the spinner also hides when the data
                                // array is empty and the loop body never runs.
                                pb.setVisibility(View.GONE);


                                //creating adapter object and setting it to recyclerview
                                admin_event_adapter adapter = new admin_event_adapter(event_lists, getActivity(), getActivity());
                                recyclerView.setAdapter(adapter);


                            } else {
                                // Any status other than "1" is treated as no events, and the empty
                                // message replaces the list.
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



                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // A failed request hides the spinner and shows a retry hint, but leaves the list's
                // visibility unchanged.
                pb.setVisibility(View.GONE);
                err.setVisibility(View.VISIBLE);
                err.setText("Try Again !");

            }
        });

        // A 120000 ms timeout with zero retries gives one attempt that may wait up to two minutes
        // before onErrorResponse runs.
        jsonArrayRequest.setRetryPolicy(new DefaultRetryPolicy(120000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        //Adding the request to the request queue
        MySingleton.getInstance(getActivity()).addToRequestQueue(jsonArrayRequest);


    }

    /**
     * True only when a ConnectivityManager is present and it reports an active network that is
     * connected. A missing manager or no active network both give false.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getActivity().getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = null;
        if (cm != null) {
            activeNetwork = cm.getActiveNetworkInfo();
        }
        return activeNetwork != null && activeNetwork.isConnected();

    }


}
