/*
 * Sign-in tests for the three roles: visitor, admin and exhibitor. A successful sign-in stores the
 * id in that role's one-column table and starts the next screen. Failures must leave the table
 * empty and start nothing. Empty input must be caught before any request is made.
 */
package com.quadalin.www.nipm;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.quadalin.www.nipm.Activity.Admin_dash;
import com.quadalin.www.nipm.Activity.Event_info;
import com.quadalin.www.nipm.Activity.Events;
import com.quadalin.www.nipm.Activity.admin;
import com.quadalin.www.nipm.Activity.ex_login;
import com.quadalin.www.nipm.Activity.ex_scanner;
import com.quadalin.www.nipm.Activity.verify_id;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class SignInTest extends ServerHarness {

    /**
     * Only clicks submit; the caller waits for the server's reply.
     */
    private static verify_id submitVisitor(String id) {
        verify_id screen = Robolectric.buildActivity(verify_id.class).setup().get();
        ((EditText) screen.findViewById(R.id.u_id)).setText(id);
        screen.findViewById(R.id.submit).performClick();
        return screen;
    }

    private static admin submitAdmin(String user, String password) {
        admin screen = Robolectric.buildActivity(admin.class).setup().get();
        ((EditText) screen.findViewById(R.id.email)).setText(user);
        ((EditText) screen.findViewById(R.id.password)).setText(password);
        screen.findViewById(R.id.submit).performClick();
        // idle() runs only work already queued, and the admin checks are read right after it
        // without waiting for a server.
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    @Test
    public void visitorSignsInWithAKnownId() {
        submitVisitor("V100");
        // Success is signalled by a welcome toast that uses the visitor's name from the server.
        until(() -> "Welcome Asha Menon".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("V100", stored("user_id"));
        assertEquals(Events.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void unknownIdShowsTheServersMessage() {
        submitVisitor("V999");
        // The server's own rejection message is shown in a dialog.
        until(() -> dialogShows("Invalid unique id"));
        assertNull(stored("user_id"));
        assertNull(nextStarted());
    }

    @Test
    public void emptyIdIsNotSent() {
        verify_id screen = submitVisitor("");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shows(screen, "Enter your unique id!"));
        // No dialog was ever created, so no loading dialog appeared and no request was sent.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void serverDownLeavesTheVisitorSignedOut() {
        // With the server stopped the request fails, so the test waits for the loading dialog to
        // close rather than for a message.
        server.stop();
        submitVisitor("V100");
        Dialog loading = ShadowDialog.getLatestDialog();
        until(() -> !loading.isShowing());
        assertNull(stored("user_id"));
        assertNull(nextStarted());
    }

    @Test
    public void skipOpensTheEventListWithoutRatingOrQuestions() {
        verify_id screen = Robolectric.buildActivity(verify_id.class).setup().get();
        // Skip stores no visitor, so the detail screen later hides both rating and questions.
        screen.findViewById(R.id.skip).performClick();
        assertEquals(Events.class.getName(), nextStarted().getComponent().getClassName());

        Events events = Robolectric.buildActivity(Events.class).setup().get();
        RecyclerView list = events.findViewById(R.id.e_list);
        until(() -> list.getAdapter() != null);
        layout(list);
        assertTrue(shows(list, "HR in the Digital World"));
        list.getChildAt(0).findViewById(R.id.click_e).performClick();
        Event_info info = Robolectric.buildActivity(Event_info.class, nextStarted()).setup().get();
        assertEquals(View.GONE, info.findViewById(R.id.rating_ly).getVisibility());
        assertEquals(View.GONE, info.findViewById(R.id.question).getVisibility());
    }

    @Test
    public void adminWithTheRightCredentialsReachesTheDashboard() {
        // These are the credentials the admin screen accepts; no server is involved.
        submitAdmin("admin", "ADMIN_PASSWORD");
        assertEquals("admin", stored("admin_id"));
        assertEquals(Admin_dash.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void adminWithWrongOrMissingCredentialsIsTold() {
        // Each call builds a fresh admin screen and returns it, so every message is checked on its
        // own screen.
        assertTrue(shows(submitAdmin("admin", "admin"), "Either Username or Password is wrong"));
        assertTrue(shows(submitAdmin("", "ADMIN_PASSWORD"), "Enter Username"));
        assertTrue(shows(submitAdmin("admin", ""), "Enter Password"));
        // None of the three failed attempts stored an admin or started a screen.
        assertNull(stored("admin_id"));
        assertNull(nextStarted());
    }

    @Test
    public void exhibitorSignsInAndReachesTheScanner() {
        ex_login screen = Robolectric.buildActivity(ex_login.class).setup().get();
        ((EditText) screen.findViewById(R.id.u_id)).setText("E200");
        screen.findViewById(R.id.submit).performClick();
        // The exhibitor's welcome toast uses the company name from the server.
        until(() -> "Welcome Talent Cloud".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("E200", stored("ex_id"));
        assertEquals(ex_scanner.class.getName(), nextStarted().getComponent().getClassName());
    }
}
