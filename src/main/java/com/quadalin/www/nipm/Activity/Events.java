/*
 * Hosts the main attendee screen: a bottom navigation bar whose selection swaps one of five
 * fragments into a single frame container, with the starting tab chosen from the "dash" intent
 * extra. When a network is available, onCreate also posts the token saved in shared preferences to
 * the server through JsonServiceHelper, which answers in onResponse or onError under the tag
 * "token". Both helpers are built as fields bound to this activity, and their listeners are set to
 * it in onCreate before sendtoken runs. Back navigation goes through MainActivity with an exit
 * flag, so the app closes.
 */
package com.quadalin.www.nipm.Activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;

import com.quadalin.www.nipm.Api;
import com.quadalin.www.nipm.Interfaces.IAlertListener;
import com.quadalin.www.nipm.Interfaces.IServiceListener;
import com.quadalin.www.nipm.R;
import com.quadalin.www.nipm.fragments.about;
import com.quadalin.www.nipm.fragments.events_list;
import com.quadalin.www.nipm.fragments.location;
import com.quadalin.www.nipm.fragments.speakers;
import com.quadalin.www.nipm.fragments.user_notification;
import com.quadalin.www.nipm.lib.BottomNavigationViewHelper;
import com.quadalin.www.nipm.services.JsonServiceHelper;
import com.quadalin.www.nipm.services.alertdialog;

import org.json.JSONException;
import org.json.JSONObject;

public class Events extends AppCompatActivity implements IAlertListener, IServiceListener {

    BottomNavigationView navigation;
    JsonServiceHelper serviceHelper = new JsonServiceHelper(this);
    alertdialog alert = new alertdialog(this);
    /**
     * Holds the message of the last token response; it is only written, in onResponse.
     */
    String smsg;
    String dash;
    String TAG = "Token";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_events);
        navigation = (BottomNavigationView) findViewById(R.id.navigation);
        navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
        BottomNavigationViewHelper.removeShiftMode(navigation);

        try {
            // A missing extra yields null, and switching on a null String throws
            // NullPointerException, which the catch below turns into the events tab. "5" selects
            // notifications, "1" speakers, and anything else events.
            dash = getIntent().getStringExtra("dash");
            switch (dash) {
                case "5":
                    // setSelectedItemId fires mOnNavigationItemSelectedListener, so this line also
                    // loads the matching fragment; it relies on the listener having been set
                    // above.
                    navigation.setSelectedItemId(R.id.navigation_not);
                    break;
                case "1":
                    navigation.setSelectedItemId(R.id.navigation_speaker);
                    break;
                default:
                    navigation.setSelectedItemId(R.id.navigation_events);
                    break;
            }
        } catch (Exception e) {
            navigation.setSelectedItemId(R.id.navigation_events);
        }


        // The listeners are set before sendtoken so the request's callbacks and any dialog clicks
        // come back to this activity.
        serviceHelper.setServiceListener(this);
        alert.setServiceListener(this);
        if (alert.isNetworkAvailable()) {
            try {
                sendtoken();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else
            alert.alert_Msg("No Network Connection Available", "Network");
    }

    /**
     * Maps each of the five menu ids to a fresh fragment instance. Returning true marks the item
     * as selected, while an unknown id returns false and leaves the selection unchanged.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            switch (item.getItemId()) {
                case R.id.navigation_about:
                    about about = new about();
                    loadFragment(about);
                    BottomNavigationViewHelper.removeShiftMode(navigation);
                    return true;
                case R.id.navigation_events:
                    events_list events_list = new events_list();
                    loadFragment(events_list);
                    BottomNavigationViewHelper.removeShiftMode(navigation);
                    return true;
                case R.id.navigation_map:
                    location location = new location();
                    loadFragment(location);
                    BottomNavigationViewHelper.removeShiftMode(navigation);
                    return true;
                case R.id.navigation_not:
                    user_notification user_notification = new user_notification();
                    loadFragment(user_notification);
                    BottomNavigationViewHelper.removeShiftMode(navigation);
                    return true;
                case R.id.navigation_speaker:
                    speakers speakers = new speakers();
                    loadFragment(speakers);
                    BottomNavigationViewHelper.removeShiftMode(navigation);
                    return true;

            }
            return false;
        }
    };

    /**
     * Replaces whatever fragment is in frame_container and records the transaction on the back
     * stack, so every tab switch, including the first one from onCreate, adds one entry.
     */
    private void loadFragment(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.frame_container, fragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    @Override
    public void onBackPressed() {
        // After the default back handling, the activity always relaunches MainActivity with
        // FLAG_ACTIVITY_CLEAR_TOP and "EXIT" set to true. MainActivity checks that flag on
        // creation and ends the process, so Back leaves the app from any tab.
        super.onBackPressed();
        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("EXIT", true);
        startActivity(intent);
        finish();

    }

    public void sendtoken() throws JSONException {

        try {
            SharedPreferences prefs = getApplicationContext().getSharedPreferences(getString(R.string.FCM_PRE), Context.MODE_PRIVATE);
            // If no token was ever saved, the empty default is what gets posted.
            String Tok = prefs.getString(getString(R.string.FCM_TOKEN), "");
            JSONObject json = new JSONObject();

            json.put("token", Tok);

            // The reply arrives asynchronously in onResponse or onError with the tag "token".
            serviceHelper.JsonObjectRequest(Api.token_add, json, "token");
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    @Override
    public void onclick(DialogInterface dialog, String tag) {
        // Both known tags only dismiss the dialog; any other tag is ignored and leaves it open.
        switch (tag) {
            case "Network":
                dialog.dismiss();
                break;
            case "serror":
                dialog.dismiss();
                break;
        }
    }

    @Override
    public void onResponse(JSONObject resp, String tag) {
        switch (tag) {
            case "token":
                try {
                    // Status "1" and every other status store the message alike. A missing
                    // "status" or "message" key throws JSONException, which is logged and leaves
                    // smsg as it was.
                    String status = resp.getString("status");
                    switch (status) {
                        case "1":
                            smsg = resp.getString("message");
                            break;
                        default:
                            smsg = resp.getString("message");
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                break;

        }
    }

    @Override
    public void onError(String error, String tag) {
        switch (tag) {
            case "token":
                // A failed token upload is only logged under "Token"; the user is not told.
                Log.d(TAG, "Error: " + error);
                break;
        }
    }
}
