/*
 * Robolectric tests of the admin screens against the harness server. Each test signs in an admin,
 * drives the dashboard, event info, scanner, question and notification screens by clicking their
 * views, and checks both what they show and what the server recorded. Robolectric does not launch
 * started activities, so each next screen is built from the intent the previous one fired, taken
 * with nextStarted. Seed data such as check-ins and questions is posted straight to the server
 * first.
 */
package com.quadalin.www.nipm;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.quadalin.www.nipm.Activity.Admin_dash;
import com.quadalin.www.nipm.Activity.Admin_event_info;
import com.quadalin.www.nipm.Activity.Scanner;
import com.quadalin.www.nipm.Activity.question;
import com.quadalin.www.nipm.Activity.verify_id;
import com.quadalin.www.nipm.Firebase.MyFirebaseMessagingService;
import com.quadalin.www.nipm.config.event_config;
import com.quadalin.www.nipm.volley.MySingleton;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * ServerHarness supplies the server and the helpers used unqualified here, such as store, post,
 * until, layout, shows and nextStarted.
 */
public class AdminTest extends ServerHarness {

    @Before
    public void signInAdmin() {
        // Runs before each test so every screen finds a signed-in admin; the exit test checks it
        // is removed.
        store("admin_id", "admin");
    }

    private static Admin_dash dashboard() {
        // setup runs the full create, start and resume sequence.
        return Robolectric.buildActivity(Admin_dash.class).setup().get();
    }

    private static RecyclerView loaded(Admin_dash dash, int id) {
        RecyclerView list = dash.findViewById(id);
        // Rows exist only after the adapter is set and the list is laid out, so getChildAt works
        // only after both.
        until(() -> list.getAdapter() != null);
        layout(list);
        return list;
    }

    /** Opens the first session's info from the dashboard's event list. */
    private Admin_event_info openFirstEventInfo() {
        loaded(dashboard(), R.id.e_list).getChildAt(0).findViewById(R.id.click_e).performClick();
        Admin_event_info info = Robolectric.buildActivity(Admin_event_info.class, nextStarted()).setup().get();
        // The info screen's latest dialog is awaited closing before its fields are read.
        Dialog loading = ShadowDialog.getLatestDialog();
        until(() -> !loading.isShowing());
        return info;
    }

    private void checkIn(String visitor, String session) throws Exception {
        // Seeds a check-in by posting straight to the eventlog_entry endpoint, without the
        // scanner.
        post("eventlog_entry", new JSONObject().put("visitor_id", visitor).put("event_id", session));
    }

    @Test
    public void dashboardSendsTheTokenShowsThreeTabsAndExitForgetsTheAdmin() {
        // A token delivered to the messaging service must reach the server exactly once after the
        // dashboard opens.
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onNewToken("admin-token");
        Admin_dash dash = dashboard();
        until(() -> server.adminTokens.size() == 1);
        assertEquals(Collections.singletonList("admin-token"), server.adminTokens);
        TabLayout tabs = dash.findViewById(R.id.tabs);
        assertEquals(3, tabs.getTabCount());
        // Tab titles are checked in order through each tab's custom view.
        String[] titles = {"Events", "Send Notification", "Count"};
        for (int i = 0; i < 3; i++) {
            assertEquals(titles[i], ((TextView) tabs.getTabAt(i).getCustomView().findViewById(R.id.tv_title)).getText().toString());
        }

        // Exit must clear the stored admin_id and start verify_id.
        shadowOf(dash).clickMenuItem(R.id.act_exit);
        assertNull(stored("admin_id"));
        assertEquals(verify_id.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void leavingTheDashboardBeforeItsSessionsArriveIsSafe() {
        AtomicBoolean listed = new AtomicBoolean();
        synchronized (server) { // the server answers only once the dashboard is gone
            ActivityController<Admin_dash> dash = Robolectric.buildActivity(Admin_dash.class).setup();
            // Registered before destroy, so listed turns true only once the late reply to the
            // sessions request has been handled with the screen already gone.
            MySingleton.getInstance(dash.get()).getRequestQueue().addRequestFinishedListener(request -> {
                if (request.getUrl().equals(event_config.DATA_URL)) {
                    listed.set(true);
                }
            });
            dash.pause().stop().destroy();
        }
        until(listed::get);
    }

    @Test
    public void longPressSetsASessionsStatusAndTheListReloadsWithIt() {
        // The second session starts as Not started.
        View card = loaded(dashboard(), R.id.e_list).getChildAt(1);
        assertTrue(shows(card, "Not started"));
        card.findViewById(R.id.click_e).performLongClick();
        // The long press opens a status dialog; picking Finished and OK must update the server,
        // confirmed by the toast.
        Dialog choice = ShadowDialog.getLatestDialog();
        ((RadioButton) choice.findViewById(R.id.finished)).setChecked(true);
        choice.findViewById(R.id.e_ok).performClick();
        until(() -> "People Analytics Panel is now Finished".equals(ShadowToast.getTextOfLatestToast()));

        // The dashboard restarts itself to reload; a fresh dashboard built from that intent must
        // show the new status.
        Intent reload = nextStarted();
        assertEquals(Admin_dash.class.getName(), reload.getComponent().getClassName());
        Admin_dash again = Robolectric.buildActivity(Admin_dash.class, reload).setup().get();
        assertTrue(shows(loaded(again, R.id.e_list).getChildAt(1), "Finished"));
    }

    @Test
    public void eventInfoShowsTheSessionsCheckIns() throws Exception {
        // Two check-ins for session 1 and one for session 2; a count of 2 on the first event's
        // info shows that only its own check-ins are counted.
        checkIn("V100", "1");
        checkIn("V101", "1");
        checkIn("V102", "2");
        Admin_event_info info = openFirstEventInfo();
        assertTrue(shows(info, "HR in the Digital World"));
        assertEquals("2", ((TextView) info.findViewById(R.id.count)).getText().toString());
    }

    @Test
    public void scanningAVisitorChecksThemIn() throws Exception {
        openFirstEventInfo().findViewById(R.id.a_scan).performClick();
        Scanner scanner = Robolectric.buildActivity(Scanner.class, nextStarted()).setup().get();
        // A known visitor is checked in and recorded under session 1.
        scan(scanner, "V102");
        until(() -> dialogShows("Priya Das checked in to HR in the Digital World"));
        assertEquals(Collections.singleton("V102"), server.checkins.get("1"));

        // An unknown id is refused and leaves session 1 with one check-in.
        scan(scanner, "V404");
        until(() -> dialogShows("Invalid visitor or event"));
        assertEquals(1, server.checkins.get("1").size());
    }

    @Test
    public void adminReadsASessionsQuestionsWithTheirAskers() throws Exception {
        // The question is seeded as V101 before the screen opens.
        post("ask_question", new JSONObject().put("visitor_id", "V101").put("event_id", "1").put("question", "Is the deck shared?"));
        openFirstEventInfo().findViewById(R.id.a_question).performClick();
        question screen = Robolectric.buildActivity(question.class, nextStarted()).setup().get();
        // Admin mode shows the session title and hides the ask row.
        assertEquals("HR in the Digital World", screen.getSupportActionBar().getTitle());
        assertEquals(View.GONE, screen.findViewById(R.id.ask_ly).getVisibility());
        RecyclerView list = screen.findViewById(R.id.q_list);
        until(() -> list.getAdapter() != null);
        layout(list);
        View row = list.getChildAt(0);
        assertTrue(shows(row, "Is the deck shared?"));
        // The asker's name stays hidden while the row is collapsed.
        assertFalse(shows(row, "Ravi Kumar"));

        // Clicking vl expands the row to show the id, name and company, and switches the arrow to
        // arrow_top_black.
        row.findViewById(R.id.vl).performClick();
        for (String text : new String[]{"V101", "Ravi Kumar", "Nilgiri Systems"}) {
            assertTrue(text, shows(row, text));
        }
        assertEquals(R.drawable.arrow_top_black, shadowOf(((ImageView) row.findViewById(R.id.down_img)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void adminSendsANotificationThatThePushLogThenLists() {
        Admin_dash dash = dashboard();
        until(() -> dash.findViewById(R.id.send) != null);
        dash.findViewById(R.id.send).performClick();
        Dialog form = ShadowDialog.getLatestDialog();
        ((EditText) form.findViewById(R.id.msg)).setText("Now at 10:00");
        // A message without a title is refused with Enter Title, and nothing reaches the server.
        form.findViewById(R.id.e_ok).performClick();
        until(() -> shows(form.getWindow().getDecorView(), "Enter Title"));
        assertTrue(server.notifications.isEmpty());

        ((EditText) form.findViewById(R.id.title)).setText("Keynote moved");
        // With a title the notification is sent and stored once, and a new dashboard lists it in
        // its push log.
        form.findViewById(R.id.e_ok).performClick();
        until(() -> "Notification sent to 0 devices".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, server.notifications.size());

        RecyclerView log = loaded(dashboard(), R.id.n_list);
        assertEquals(1, log.getAdapter().getItemCount());
        assertTrue(shows(log.getChildAt(0), "Keynote moved"));
    }

    @Test
    public void countsShowTheTotalsTheServerComputed() throws Exception {
        // Four check-ins by three distinct visitors over three sessions; the four totals on screen
        // must match the server's figures.
        checkIn("V100", "10");
        checkIn("V101", "10");
        checkIn("V100", "11");
        checkIn("V102", "12");
        Admin_dash dash = dashboard();
        TextView idcard = dash.findViewById(R.id.total_idcard);
        // total_idcard is awaited as the sign that the counts arrived; the other totals are then
        // read at once.
        until(() -> idcard.getText().toString().equals("2"));
        assertEquals("3", ((TextView) dash.findViewById(R.id.total_reg)).getText().toString());
        assertEquals("1", ((TextView) dash.findViewById(R.id.total_kit)).getText().toString());
        assertEquals("1", ((TextView) dash.findViewById(R.id.total_dinner)).getText().toString());
    }
}
