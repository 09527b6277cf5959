/*
 * Tests for the countdown screen. Because the event days have passed, it shows an end message.
 * Tapping the events button, or swiping up, routes by the stored ids: a visitor goes first, then
 * an admin, then an exhibitor, and with nobody stored the sign-in screen opens.
 */
package com.quadalin.www.nipm;

import static org.junit.Assert.*;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.quadalin.www.nipm.Activity.Admin_dash;
import com.quadalin.www.nipm.Activity.Events;
import com.quadalin.www.nipm.Activity.Timer;
import com.quadalin.www.nipm.Activity.ex_scanner;
import com.quadalin.www.nipm.Activity.verify_id;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class TimerTest extends ServerHarness {

    /**
     * Builds a fresh Timer, taps the events button and returns the class name of the screen it
     * started.
     */
    private static String tapEvents() {
        Timer timer = Robolectric.buildActivity(Timer.class).setup().get();
        timer.findViewById(R.id.cl_events).performClick();
        return nextStarted().getComponent().getClassName();
    }

    @Test
    public void afterTheEventDaysTheEndMessageShows() {
        Timer timer = Robolectric.buildActivity(Timer.class).setup().get();
        // The end message is asserted word for word, and the day counters are hidden.
        assertEquals("Event's End's with Happy movements.", ((TextView) timer.findViewById(R.id.event_msg)).getText().toString());
        assertEquals(View.GONE, timer.findViewById(R.id.li_days).getVisibility());
    }

    @Test
    public void aStoredVisitorGoesToEvents() {
        // A visitor and an admin are both stored, and the visitor wins.
        store("user_id", "V100");
        store("admin_id", "admin");
        assertEquals(Events.class.getName(), tapEvents());
    }

    @Test
    public void aStoredAdminGoesToTheDashboard() {
        // An admin wins over an exhibitor.
        store("admin_id", "admin");
        store("ex_id", "E200");
        assertEquals(Admin_dash.class.getName(), tapEvents());
    }

    @Test
    public void aStoredExhibitorGoesToTheScanner() {
        // verify_id leaves an empty user_id table behind
        RuntimeEnvironment.getApplication().openOrCreateDatabase("NIPM_db", 0, null).execSQL("CREATE TABLE user_id(id varchar);");
        // A user_id table that exists but has no rows must count as no visitor.
        store("ex_id", "E200");
        assertEquals(ex_scanner.class.getName(), tapEvents());
    }

    @Test
    public void nobodyStoredGoesToSignIn() {
        // With no tables at all, the tap opens visitor sign-in.
        assertEquals(verify_id.class.getName(), tapEvents());
    }

    @Test
    public void swipingUpRoutesLikeATap() {
        store("user_id", "V100");
        Timer timer = Robolectric.buildActivity(Timer.class).setup().get();
        long t = SystemClock.uptimeMillis();
        // Down at y=1200, then move to 800, then up at 400: an upward drag of 800 px over 100 ms.
        timer.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 1200, 0));
        timer.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 300, 800, 0));
        timer.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 300, 400, 0));
        assertEquals(Events.class.getName(), nextStarted().getComponent().getClassName());
        // The gesture must start exactly one screen.
        assertNull(nextStarted());
    }
}
