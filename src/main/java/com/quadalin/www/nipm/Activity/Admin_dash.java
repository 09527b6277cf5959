/*
 * Runs the admin dashboard: a toolbar, a three-page tabbed pager (events, send notification,
 * count) with custom tab views, and an exit menu item. On creation it builds the pager, registers
 * itself as listener on both the JSON service helper and the alert helper, and then, if the
 * network is up, posts the stored FCM token to the admin token endpoint. Replies and errors come
 * back through onResponse and onError under the tag "token", and dialog buttons return through
 * onclick under the key passed to alert_Msg. Last, it asks for camera permission, asking again
 * each time the denial dialog is dismissed.
 */
package com.quadalin.www.nipm.Activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.quadalin.www.nipm.Api;
import com.quadalin.www.nipm.Interfaces.IAlertListener;
import com.quadalin.www.nipm.Interfaces.IServiceListener;
import com.quadalin.www.nipm.R;
import com.quadalin.www.nipm.fragments.Admin_push;
import com.quadalin.www.nipm.fragments.all_count;
import com.quadalin.www.nipm.services.JsonServiceHelper;
import com.quadalin.www.nipm.services.alertdialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Admin_dash extends AppCompatActivity implements IAlertListener, IServiceListener {
    String TAG="Token";
    JsonServiceHelper serviceHelper=new JsonServiceHelper(this);
    alertdialog alert = new alertdialog(this);
    public int[] unreadCount;
    private TabLayout tabLayout;
    String[] tabTitle;
    SQLiteDatabase db;
    String smsg;
    /**
     * Request code sent with the camera request and matched again in onRequestPermissionsResult.
     */
    int PERMISSIONS_REQUEST_CAMERA = 4;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_admin_dash);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setTitle("Admin");
        }
        vp();
        // Both listeners must be set before sendtoken runs, or the "token" reply and any alert
        // button press would have no receiver.
        serviceHelper.setServiceListener(this);
        alert.setServiceListener(this);
        if (alert.isNetworkAvailable()) {
            try {
                sendtoken();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            alert.alert_Msg("No Network Connection Available", "Network");
        }
        Permission();
    }
    public void Permission() {
        // Runtime permission requests exist only from API 23; on older systems the manifest grant
        // covers the camera.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Manifest here resolves to android.Manifest, because the explicit import takes
            // precedence over the same-package Manifest class.
            if (checkSelfPermission(Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.CAMERA}, PERMISSIONS_REQUEST_CAMERA);
            }
        }
    }
    @Override
    public void onRequestPermissionsResult(int permsRequestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Any other request code, an empty result (a cancelled request) or a denial shows the
        // "per" dialog, whose dismissal calls Permission again.
        if (permsRequestCode == PERMISSIONS_REQUEST_CAMERA && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Log.d(TAG, "PERMISSION_GRANTED");
        } else {
            alert.alert_Msg("To scan QR code DigiHR 2018 needs Camera Permission", "per");
        }
    }
    private void vp() {
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
        // A limit of 2 on each side of the current page keeps all three pages alive at once.
        viewPager.setOffscreenPageLimit(2);
        setupViewPager(viewPager);
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        // setupWithViewPager creates one tab per adapter page from getPageTitle, so the adapter
        // must be set first; the custom views below then replace the default tab content.
        tabLayout.setupWithViewPager(viewPager);
        // Titles are indexed by tab position and must match the order of addFragment in
        // setupViewPager.
        tabTitle = new String[]{"Events", "Send Notification", "Count"};
        unreadCount = new int[]{0, 0, 0};
        try {
            // getTabAt returns null for an index past the last tab, so more titles than pages
            // would throw here; the catch only logs that.
            setupTabIcons();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private void setupTabIcons() {
        for (int i = 0; i < tabTitle.length; i++)
            tabLayout.getTabAt(i).setCustomView(prepareTabView(i));
    }

    private void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        // The order of these calls fixes the page positions 0, 1 and 2 that tabTitle relies on.
        adapter.addFragment(new com.quadalin.www.nipm.fragments.Admin_event(), "Events");
        adapter.addFragment(new Admin_push(), "Send Notification");
        adapter.addFragment(new all_count(), "Count");
        viewPager.setAdapter(adapter);
    }

    /**
     * Keeps two parallel lists in which index i in each describes the same page; addFragment is
     * the only method that adds to them, so they stay the same length.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the instance built in setupViewPager rather than creating one, so the pager
            // reuses those three fragments.
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }

    private View prepareTabView(int pos) {
        // The view is inflated without a parent; TabLayout attaches it when it is passed to
        // setCustomView.
        View view = getLayoutInflater().inflate(R.layout.custom_tab, null);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_title.setText(tabTitle[pos]);
        return view;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.exit, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The home arrow is disabled in onCreate, so this branch runs only if another screen state
        // enables it.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        } else if (id == R.id.act_exit) {
            try {
                db = openOrCreateDatabase("NIPM_db", MODE_PRIVATE, null);
                // Dropping admin_id removes the stored admin login before the verification screen
                // opens; if the table is absent, execSQL throws, the catch logs it and no
                // navigation happens.
                db.execSQL("DROP table admin_id");
                db.close();
                Intent back = new Intent(Admin_dash.this, verify_id.class);
                startActivity(back);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back from the dashboard quits the whole app: it finishes this screen, moves the task
        // behind others and ends the process.
        finish();
        moveTaskToBack(true);
        System.exit(0);
    }

    public void sendtoken() throws JSONException {
        try {
            SharedPreferences pre = getApplicationContext().getSharedPreferences(getString(R.string.FCM_PRE), MODE_PRIVATE);
            // With no stored token the empty string is still sent as the "token" value.
            String token = pre.getString(getString(R.string.FCM_TOKEN), "");
            JSONObject json = new JSONObject();
            json.put("token", token);
            serviceHelper.JsonObjectRequest(Api.token_add_admin, json, "token");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onclick(DialogInterface dialog, String key) {
        switch (key) {
            case "serror":
                dialog.dismiss();
                break;
            case "Network":
                dialog.dismiss();
                break;
            case "per":
                dialog.dismiss();
                Permission();
                break;
        }
    }
    @Override
    public void onResponse(JSONObject object, String tag) {
        switch (tag) {
            case "token":
                try {
                    // Whatever the status, only the server's message is kept in smsg; a missing
                    // "status" or "message" key throws and is logged.
                    switch (object.getString("status")) {
                        case "1":
                            smsg = object.getString("message");
                            break;
                        default:
                            smsg = object.getString("message");
                            break;
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void onError(String error, String key) {
        switch (key) {
            case "token":
                Log.d(TAG, "Error: " + error);
                break;
        }
    }
}
