/*
 * Shows one event's details from the launching Intent, lists that event's speakers, shares the
 * event text to social apps or the web, and lets a user with a stored id give a one to five star
 * rating. onCreate binds the views and reads the extras, then calls getdata, which looks up the
 * stored user id and, if one exists, calls getrating to fetch the user's earlier rating. getevent
 * then filters the shared speaker list by event id. Star taps set rating and open the rate dialog,
 * whose submit posts through sendrating; getrating's reply returns through the IServiceListener
 * callbacks under the type "event_rating".
 */
package com.quadalin.www.nipm.Activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quadalin.www.nipm.Api;
import com.quadalin.www.nipm.Interfaces.IAlertListener;
import com.quadalin.www.nipm.Interfaces.IServiceListener;
import com.quadalin.www.nipm.R;
import com.quadalin.www.nipm.adapter.speaker_adapter;
import com.quadalin.www.nipm.fragments.events_list;
import com.quadalin.www.nipm.list.speaker_list;
import com.quadalin.www.nipm.services.JsonServiceHelper;
import com.quadalin.www.nipm.services.alertdialog;
import com.quadalin.www.nipm.volley.MySingleton;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.android.gms.plus.PlusShare;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Event_info extends AppCompatActivity implements View.OnClickListener, IServiceListener, IAlertListener {
    ImageView fb,gplus,linked,twitter;
    TextView speaker_list,date_time,spk,e_rating;
    TextView event_name;
    RecyclerView spk_list;
    /**
     * id is the event id from the Intent extra "id", used both to filter speakers and in both
     * rating requests; user_id is the first column read from the local user_id table.
     */
    String e_daten,user_id,e_date,e_dtime,id;
    /**
     * Static list, replaced with a new empty list in each onCreate and filled by getevent; the
     * speaker adapter is built on this same list.
     */
    public static List<speaker_list> speaker;
    /**
     * comment starts as the literal text "null", which rate() reads as "no earlier feedback";
     * feedback is set only from the getrating reply.
     */
    String comment="null",feedback;
    View spk_v,e_view;
    Intent myIntent;
    /**
     * rating holds the chosen star count as a string "1" to "5", and rating_name holds the label
     * shown in the rating dialog.
     */
    String rating,rating_name;
    SQLiteDatabase db;
    /**
     * Progress dialog opened by getrating and dismissed by onResponse or onError for the
     * "event_rating" type.
     */
    ProgressDialog loading;
    String TAG="Event_Info";
    String sname="";
    LinearLayout rating_ly;
    FloatingActionButton questions;
    /**
     * Both helpers are built with this activity at field setup; their listeners are attached later
     * in onCreate.
     */
    JsonServiceHelper serviceHelper =new JsonServiceHelper(this);
    alertdialog alert=new alertdialog(this);
    ImageView start5,start4,start3,start2,start1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_info);

     
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("Events");
        }

        fb = (ImageView) findViewById(R.id.fb);
        gplus = (ImageView) findViewById(R.id.gplus);
        linked = (ImageView) findViewById(R.id.linked);
        twitter = (ImageView) findViewById(R.id.twitter);


        speaker_list = (TextView) findViewById(R.id.speaker_list);

        event_name = (TextView) findViewById(R.id.event_name);
        date_time = (TextView) findViewById(R.id.date_time1);
        spk_list = (RecyclerView) findViewById(R.id.spk_list);
        rating_ly=(LinearLayout)findViewById(R.id.rating_ly);
        questions=(FloatingActionButton) findViewById(R.id.question);
        spk=(TextView)findViewById(R.id.spk);
        spk_v=findViewById(R.id.spk_v);
        e_rating=(TextView)findViewById(R.id.e_rating);
        e_view=findViewById(R.id.e_view);
        start1 = (ImageView) findViewById(R.id.start1);
        start2 = (ImageView) findViewById(R.id.start2);
        start3 = (ImageView) findViewById(R.id.start3);
        start4 = (ImageView) findViewById(R.id.start4);
        start5 = (ImageView) findViewById(R.id.start5);
        // Reads the extras e_name, e_list, e_date, e_dtime and id; a missing extra gives null.
        myIntent = getIntent();
        event_name.setText(myIntent.getStringExtra("e_name"));

        // This initial speaker text is replaced by getevent whenever the shared speaker list has
        // at least one entry.
        speaker_list .setText(myIntent.getStringExtra("e_list"));


        e_date= myIntent.getStringExtra("e_date");
        e_dtime= myIntent.getStringExtra("e_dtime");
        id= myIntent.getStringExtra("id");


        // Joins date and time with a comma, so "A" and "B" give "A, B"; a missing extra is
        // concatenated as the text "null".
        e_daten = e_date + ", " + e_dtime;
        date_time.setText(e_daten);

        fb.setOnClickListener(this);
        gplus.setOnClickListener(this);
        linked.setOnClickListener(this);
        twitter.setOnClickListener(this);

        spk_list.setHasFixedSize(true);
        speaker=new ArrayList<>();
        LinearLayoutManager llm = new LinearLayoutManager(this);
        spk_list.setLayoutManager(llm);
        start1.setOnClickListener(this);
        start2.setOnClickListener(this);
        start3.setOnClickListener(this);
        start4.setOnClickListener(this);
        start5.setOnClickListener(this);
        questions.setOnClickListener(this);

        // Show the rating section once the event date has passed
        SimpleDateFormat f = new SimpleDateFormat("dd/MM/yyyy");
        Date dt = null;
        try {
            dt = f.parse("18/05/2018");
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Date c = new Date();
        // Compares the current time with the fixed date parsed above; getdata runs afterwards and
        // sets rating_ly's visibility again from whether a user row exists.
        if(c.after(dt))
        {
            rating_ly.setVisibility(View.VISIBLE);
        }
        // Listeners must be attached before getdata, because getdata may call getrating, whose
        // reply is delivered to this activity's onResponse or onError.
        serviceHelper.setServiceListener(this);
        alert.setServiceListener(this);
        getdata();
        getevent();
       

    }

    /**
     * Scans the speaker entries held by events_list, copies each one whose event id equals this
     * event's id into a new speaker_list, and appends its names to sname.
     */
    public void getevent() {
        speaker_list data;
        for (int i=0; i<events_list.speaker_lists.size(); i++)
        {

            data=events_list.speaker_lists.get(i);


            if(data.getE_id().equals(id))
            {

                speaker_list spk_list=new speaker_list();
                spk_list.setE_id(data.getE_id());
                spk_list.setSpk_id(data.getSpk_id());
                spk_list.setSpk_img(data.getSpk_img());
                spk_list.setSpk_name(data.getSpk_name());
                spk_list.setSpk_title(data.getSpk_title());
                spk_list.setRating(data.getRating());
                String names=data.getSpk_names();

                // Each match adds one line, so names "X" then "Y" give " - X\n - Y\n".
                sname = sname + " - " +names +"\n";
                speaker.add(spk_list);
            }

            // Runs on every pass, so the label ends as the accumulated sname; an empty source list
            // leaves the Intent's e_list text in place.
            speaker_list.setText(sname);

        }
        // One or more matches show the speaker heading, dividers, label and rating caption and
        // attach the adapter; no matches hide them all.
        if(speaker.size()>0)
        {
            spk.setVisibility(View.VISIBLE);
            spk_v.setVisibility(View.VISIBLE);
            speaker_list.setVisibility(View.VISIBLE);
            e_rating.setVisibility(View.VISIBLE);
            e_view.setVisibility(View.VISIBLE);
            speaker_adapter adapter = new speaker_adapter(speaker, this);
            spk_list.setAdapter(adapter);
        }
        else
        {
            spk.setVisibility(View.GONE);
            spk_v.setVisibility(View.GONE);
            speaker_list.setVisibility(View.GONE);
            e_rating.setVisibility(View.GONE);
            e_view.setVisibility(View.GONE);
        }

    }

    /**
     * Opens the private database "NIPM_db" and treats a row in its user_id table as a signed-in
     * user.
     */
    public void getdata()
    {
        db=openOrCreateDatabase("NIPM_db", Context.MODE_PRIVATE, null);
        try {

            Cursor resultSet = db.rawQuery("SELECT * FROM user_id",null);
            // With a row, the first column becomes user_id, the rating area is shown and the
            // user's earlier rating is requested.
            if (resultSet.moveToFirst()) {
                user_id = resultSet.getString(0);
                rating_ly.setVisibility(View.VISIBLE);
                getrating();
            }
            else
            {
                rating_ly.setVisibility(View.GONE);
                questions.setVisibility(View.GONE);
            }
            resultSet.close();
        } catch (Exception e) {
            e.getStackTrace();
            rating_ly.setVisibility(View.GONE);
            questions.setVisibility(View.GONE);
        }
        // Runs after both branches, so the database is closed on success and on failure.
        db.close();

    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
    @Override
    public void onBackPressed() {
        Intent a = new Intent(Event_info.this, Events.class);
        a.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(a);
        finish();

    }
    @Override
    public void onClick(View view) {
        // Dispatches on the tapped view's id: the four share icons, the question button and the
        // five stars.
        switch (view.getId())
        {
            case R.id.fb:
                Intent share = new Intent(android.content.Intent.ACTION_SEND);
                share.setType("text/plain");
               share.putExtra(Intent.EXTRA_TEXT, "#Digi HR 2018 #NIPM Coimbatore Chapter"+event_name.getText().toString());


                // Looks for an installed share target whose package starts with the given prefix
                // and pins the intent to it; with none, it opens the web share page in a view
                // intent instead.
                boolean facebookAppFound = false;
                List < ResolveInfo > matches = getPackageManager().queryIntentActivities(share, 0);
                for (ResolveInfo info: matches) {
                    if (info.activityInfo.packageName.toLowerCase().startsWith("com.facebook.katana")) {
                        share.setPackage(info.activityInfo.packageName);
                        facebookAppFound = true;
                        break;
                    }
                }
                if (!facebookAppFound) {
                    String sharerUrl = "https://www.facebook.com/sharer/sharer.php?u=" + "#Digi HR 2018 #NIPM Coimbatore Chapter"+event_name.getText().toString();
                    share = new Intent(Intent.ACTION_VIEW, Uri.parse(sharerUrl));
                }
                startActivity(share);
                break;
            case R.id.gplus:
                // Builds a share intent with the PlusShare helper from Google Play services and
                // starts it with request code 0.
                Intent shareIntent = new PlusShare.Builder(Event_info.this)
                        .setType("text/plain")
                        .setText("#Digi HR 2018 #NIPM Coimbatore Chapter"+event_name.getText().toString())
                        .setContentUrl(Uri.parse("https://developers.google.com/+/"))
                        .getIntent();
                startActivityForResult(shareIntent, 0);


                break;
            case R.id.linked:

                Intent shareIntents = new Intent(android.content.Intent.ACTION_SEND);

                shareIntents.setType("text/plain");
                shareIntents.putExtra(Intent.EXTRA_TEXT, "#Digi HR 2018 #NIPM Coimbatore Chapter"+event_name.getText().toString());

                // Same package-prefix search as the first share option, but with no web fallback:
                // without a match only a toast is shown.
                List<ResolveInfo> matche = getPackageManager().queryIntentActivities(shareIntents, 0);
                boolean linkedIn = false;

                for (ResolveInfo info : matche) {
                    if (info.activityInfo.packageName.toLowerCase().startsWith("com.linkedin")) {
                        shareIntents.setPackage(info.activityInfo.packageName);
                        linkedIn = true;
                        break;
                    }
                }

                if (linkedIn)
                    startActivity(shareIntents);
                else
                    Toast.makeText(this, "LinkedIn app not Installed in your mobile", Toast.LENGTH_LONG).show();
              
                break;
            case R.id.twitter:
                shareTwitter("#Digi HR 2018 #NIPM Coimbatore Chapter"+event_name.getText().toString());
                break;
            case R.id.question:
                // Opens the question screen in a new task with "from" set to "user", the stored
                // user id and this event's id; getdata hides this button when no user row exists.
                Intent y = new Intent(this, question.class);
                y.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                y.putExtra("from","user");
                y.putExtra("userid",user_id);
                y.putExtra("event_id",id);
                startActivity(y);
                break;
            case R.id.start1:
                // Star N fills the first N stars and empties the rest, then sets rating and its
                // label and opens the dialog; for example the third star gives rating "3" and
                // label "Good".
                start1.setImageDrawable(getDrawable(R.drawable.star));
                start2.setImageDrawable(getDrawable(R.drawable.star1));
                start3.setImageDrawable(getDrawable(R.drawable.star1));
                start4.setImageDrawable(getDrawable(R.drawable.star1));
                start5.setImageDrawable(getDrawable(R.drawable.star1));
                rating="1";
                rating_name="Normal";
                rate();

                break;
            case R.id.start2:

                start1.setImageDrawable(getDrawable(R.drawable.star));
                start2.setImageDrawable(getDrawable(R.drawable.star));
                start3.setImageDrawable(getDrawable(R.drawable.star1));
                start4.setImageDrawable(getDrawable(R.drawable.star1));
                start5.setImageDrawable(getDrawable(R.drawable.star1));
                rating="2";
                rating_name="Ok";
                rate();

                break;
            case R.id.start3:

                start1.setImageDrawable(getDrawable(R.drawable.star));
                start2.setImageDrawable(getDrawable(R.drawable.star));
                start3.setImageDrawable(getDrawable(R.drawable.star));
                start4.setImageDrawable(getDrawable(R.drawable.star1));
                start5.setImageDrawable(getDrawable(R.drawable.star1));

                rating="3";
                rating_name="Good";
                rate();
                break;
            case R.id.start4:

                start1.setImageDrawable(getDrawable(R.drawable.star));
                start2.setImageDrawable(getDrawable(R.drawable.star));
                start3.setImageDrawable(getDrawable(R.drawable.star));
                start4.setImageDrawable(getDrawable(R.drawable.star));
                start5.setImageDrawable(getDrawable(R.drawable.star1));

                rating="4";
                rating_name="Execellent";
                rate();
                break;
            case R.id.start5:

                start1.setImageDrawable(getDrawable(R.drawable.star));
                start2.setImageDrawable(getDrawable(R.drawable.star));
                start3.setImageDrawable(getDrawable(R.drawable.star));
                start4.setImageDrawable(getDrawable(R.drawable.star));
                start5.setImageDrawable(getDrawable(R.drawable.star));

                rating="5";
                rating_name="Awesome";
                rate();
                break;

        }
    }

   /**
    * Inflates the rating_page layout into a dialog showing the event name, the chosen label and
    * any earlier feedback; submit dismisses it and posts the rating.
    */
   public void rate()
    {
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        View promptView = layoutInflater.inflate(R.layout.rating_page, null);
        final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setView(promptView);

        // This local event_name hides the field of the same name, so the field is reached below as
        // this.event_name.
        final TextView event_name = (TextView) promptView.findViewById(R.id.event_name);
        TextView rate = (TextView) promptView.findViewById(R.id.rate);
        TextView feedback = (TextView) promptView.findViewById(R.id.feedback);
        Button submit =(Button) promptView.findViewById(R.id.submit);
        ImageView cancel=(ImageView) promptView.findViewById(R.id.close);

        event_name.setText(this.event_name.getText().toString());
        rate.setText(rating_name);
        // Earlier feedback is filled in only after getrating has replaced the "null" sentinel with
        // text from the server.
        if(!comment.equals("null"))
        {
            feedback.setText(comment);
        }

        final AlertDialog alertDialog = alertDialogBuilder.create();

        submit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The dialog is closed first; sendrating then shows its own progress dialog while
                // the request runs.
                alertDialog.dismiss();
                try {
                    sendrating();
                } catch (JSONException e) {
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

    }
    /**
     * Retry prompt: Ok calls sendrating again with the current fields, cancel only closes it.
     */
    private void showMsg(String message) {

        new AlertDialog.Builder(this).setMessage(message)
                .setCancelable(false)
                .setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        try {
                            sendrating();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }).show();

    }
    /**
     * Information prompt with a single Ok that only closes it.
     */
    private void showMssg(String message) {

        new AlertDialog.Builder(this).setMessage(message)
                .setCancelable(false)

                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                }).show();

    }
   /**
    * Posts visitor id, event id, star rating and feedback as JSON to Api.Event_rating and shows
    * the server's "message" on success, or the retry prompt on failure.
    */
   public void sendrating() throws JSONException {
        JSONObject jsonObject = new JSONObject();

        jsonObject.put("visitor_id",user_id);
        jsonObject.put("event_id",id);
        jsonObject.put("rating",rating);
        // feedback is the value stored from getrating's reply; a null value here makes org.json
        // leave the key out.
        jsonObject.put("feedback",feedback);
        // Local progress dialog, separate from the loading field used by getrating.
        final ProgressDialog loading = ProgressDialog.show(this, "", "Please wait...", false, false);
        JsonObjectRequest req = new JsonObjectRequest(Request.Method.POST, Api.Event_rating, jsonObject,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {

                        loading.dismiss();
                        try {

                            // A reply without a "message" string throws and falls through to the
                            // retry prompt.
                            showMssg(response.getString("message"));

                        } catch (JSONException e) {
                            e.printStackTrace();

                            showMsg("Try Again !");
                        }


                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                loading.dismiss();

                showMsg("Try Again !");
            }
        });
        // Timeout of 120000 ms, zero retries and backoff multiplier 1, so the request is attempted
        // exactly once.
        req.setRetryPolicy(new DefaultRetryPolicy(120000, 0, 1));
        MySingleton.getInstance(this).addToRequestQueue(req);

    }

    /**
     * Shares through an installed app whose package matches the prefix when one exists, otherwise
     * opens the web tweet page with status URL-encoded in its text parameter.
     */
    private void shareTwitter(String status) {
        Intent tweetIntent = new Intent(Intent.ACTION_SEND);
        // The app path rebuilds the same text the callers pass as status.
        tweetIntent.putExtra(Intent.EXTRA_TEXT, "#Digi HR 2018 #NIPM Coimbatore Chapter"+event_name.getText().toString());
        tweetIntent.setType("text/plain");

        PackageManager packManager = getPackageManager();
        // MATCH_DEFAULT_ONLY limits results to activities that accept the default category, which
        // startActivity needs.
        List<ResolveInfo> resolvedInfoList = packManager.queryIntentActivities(tweetIntent, PackageManager.MATCH_DEFAULT_ONLY);

        boolean resolved = false;
        for(ResolveInfo resolveInfo: resolvedInfoList){
            if(resolveInfo.activityInfo.packageName.startsWith("com.twitter.android")){
                // Targets the exact matched activity by package and class name.
                tweetIntent.setClassName(
                        resolveInfo.activityInfo.packageName,
                        resolveInfo.activityInfo.name );
                resolved = true;
                break;
            }
        }
        if(resolved){
            startActivity(tweetIntent);
        }else{
            Intent i = new Intent();
            i.putExtra(Intent.EXTRA_TEXT, status);
            i.setAction(Intent.ACTION_VIEW);
            // URL encoding turns spaces into "+" and "#" into "%23", so "#A B" is sent as
            // "%23A+B".
            i.setData(Uri.parse("https://twitter.com/intent/tweet?text=" + urlEncode(status)));
          
            startActivity(i);

            // The toast appears after the web page has been launched, not instead of it.
            Toast.makeText(this, "Twitter app isn't found", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Encodes s as UTF-8 form text; returns an empty string only if the charset is rejected.
     */
    private String urlEncode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            Log.wtf(TAG, "UTF-8 should always be supported", e);
            return "";
        }
    }

    /**
     * Shows the progress dialog and asks the service helper to fetch this user's rating for this
     * event, tagged "event_rating" so the reply is routed to the matching callback case.
     */
    public void getrating()
    {
        loading = ProgressDialog.show(this, "", "Please wait...", false, false);
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("event_id",id);
            jsonObject.put("visitor_id",user_id);
            serviceHelper.JsonObjectRequest(Api.event_rating_list,jsonObject,"event_rating");

        } catch (JSONException e) {
            // A JSON build failure sends no request, so the dialog is dismissed here instead of by
            // a callback.
            e.printStackTrace();
            loading.dismiss();
        }
    }

    @Override
    public void onResponse(JSONObject object, String type) {
        switch (type)
        {
            case "event_rating":
                loading.dismiss();
                try {
                    // Status "1" means a stored rating exists; only the first element of "data" is
                    // read.
                    if(object.getString("status").equals("1"))
                    {
                        JSONObject jsonObject=object.getJSONArray("data").getJSONObject(0);
                        String rating=jsonObject.getString("rating");
                        feedback=jsonObject.getString("feedback");
                        // Copied into comment so the next rate() dialog shows the earlier
                        // feedback.
                        comment=feedback;

                        // Fills stars 1 through the stored count and leaves the others as they
                        // are; a value outside "1" to "5" changes no star.
                        switch (rating)
                        {
                            case "1":
                                start1.setImageDrawable(getDrawable(R.drawable.star));
                                break;
                            case "2":
                                start1.setImageDrawable(getDrawable(R.drawable.star));
                                start2.setImageDrawable(getDrawable(R.drawable.star));
                                break;
                            case "3":
                                start1.setImageDrawable(getDrawable(R.drawable.star));
                                start2.setImageDrawable(getDrawable(R.drawable.star));
                                start3.setImageDrawable(getDrawable(R.drawable.star));
                                break;
                            case "4":
                                start1.setImageDrawable(getDrawable(R.drawable.star));
                                start2.setImageDrawable(getDrawable(R.drawable.star));
                                start3.setImageDrawable(getDrawable(R.drawable.star));
                                start4.setImageDrawable(getDrawable(R.drawable.star));
                                break;
                            case "5":
                                start1.setImageDrawable(getDrawable(R.drawable.star));
                                start2.setImageDrawable(getDrawable(R.drawable.star));
                                start3.setImageDrawable(getDrawable(R.drawable.star));
                                start4.setImageDrawable(getDrawable(R.drawable.star));
                                start5.setImageDrawable(getDrawable(R.drawable.star));
                                break;
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                break;
        }
    }

    @Override
    public void onError(String e, String type) {
        switch (type)
        {
            case "event_rating":
                loading.dismiss();
                Log.d(TAG,"Error: "+e);
                break;
        }

    }

    @Override
    public void onclick(DialogInterface dialog, String type) {
        switch (type)
        {
            case "Network":
                dialog.dismiss();
                break;
            case "serror":
                dialog.dismiss();
                break;
        }
    }

}
