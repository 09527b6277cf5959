package com.quadalin.www.nipm;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quadalin.www.nipm.volley.CustomVolleyRequest;
import com.quadalin.www.nipm.volley.MySingleton;
import com.budiyev.android.codescanner.DecodeCallback;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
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
    public void stopServer() throws Exception {
        server.stop();
        // Each test starts the app afresh: its request queues go too, since a reply still on its
        // way when a test ends would hold every later request to the same address.
        forget(MySingleton.class, "mInstance");
        forget(CustomVolleyRequest.class, "customVolleyRequest");
    }

    private static void forget(Class<?> holder, String name) throws Exception {
        Field field = holder.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }

    /** Runs the main looper, 10 ms of its clock at a time, until cond holds, for at most ten seconds. */
    protected static void until(BooleanSupplier cond) {
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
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

    /** The first row of one of the app's id tables, or null when it has none. */
    protected static String stored(String table) {
        SQLiteDatabase db = RuntimeEnvironment.getApplication().openOrCreateDatabase("NIPM_db", 0, null);
        try (Cursor c = db.rawQuery("SELECT * FROM " + table, null)) {
            return c.moveToFirst() ? c.getString(0) : null;
        } catch (SQLiteException e) {
            return null;
        } finally {
            db.close();
        }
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

    /** Lays a list out on a tall screen so that every row is bound. */
    protected static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 4000);
    }

    /** Plays the camera: hands a decoded QR code to the callback the screen registered. */
    protected static void scan(Activity screen, String code) throws Exception {
        Field scanner = screen.getClass().getDeclaredField("mCodeScanner");
        scanner.setAccessible(true);
        Object codeScanner = scanner.get(screen);
        Field callback = codeScanner.getClass().getDeclaredField("decodeCallback");
        callback.setAccessible(true);
        ((DecodeCallback) callback.get(codeScanner)).onDecoded(new Result(code, null, null, BarcodeFormat.QR_CODE));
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

    /** Whether a dialog that is up shows text. */
    protected static boolean dialogShows(String text) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && shows(dialog.getWindow().getDecorView(), text)) {
                return true;
            }
        }
        return false;
    }
}
