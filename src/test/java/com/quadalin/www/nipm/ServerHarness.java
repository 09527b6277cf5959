package com.quadalin.www.nipm;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import eventserver.EventServer;

/**
 * Starts the event server replacement on loopback, fresh for every test, and points the app's
 * Api at it; helpers wait for Volley's replies on the main looper and read what the screens show.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerHarness {
    private static int port;
    protected EventServer server;

    @Before
    public void startServer() throws Exception {
        server = new EventServer(port);
        if (port == 0) {
            port = server.port();
            System.setProperty("nipm.api", "http://127.0.0.1:" + port + "/event/ws/");
        }
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper until cond holds, for at most ten seconds. */
    protected static void until(BooleanSupplier cond) {
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (cond.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("timed out");
    }

    /** Stores a row in one of the app's one-column id tables, as the sign-in screens do. */
    protected static void store(String table, String id) {
        SQLiteDatabase db = RuntimeEnvironment.getApplication().openOrCreateDatabase("NIPM_db", 0, null);
        db.execSQL("CREATE TABLE IF NOT EXISTS " + table + "(id varchar);");
        db.execSQL("INSERT INTO " + table + " VALUES(?);", new Object[]{id});
        db.close();
    }

    /** Another client of the server, as a second device would be. */
    protected void post(String endpoint, JSONObject body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + port + "/event/ws/" + endpoint + ".php").openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        c.getInputStream().readAllBytes();
    }

    protected static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Whether a TextView under root shows exactly text. */
    protected static boolean shows(View root, String text) {
        if (root instanceof TextView && root.isShown() && text.equals(((TextView) root).getText().toString())) {
            return true;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (shows(((ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    protected static boolean shows(Activity activity, String text) {
        return shows(activity.getWindow().getDecorView(), text);
    }

    /** Whether the latest dialog shown is up and shows text. */
    protected static boolean dialogShows(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && shows(dialog.getWindow().getDecorView(), text);
    }
}
