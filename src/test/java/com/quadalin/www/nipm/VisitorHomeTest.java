/*
 * Robolectric tests of the visitor home screen: each test builds the Events activity, switches
 * bottom-navigation tabs, waits through the harness's until for lists to get adapters, and then
 * checks the views shown, the next started intent or what the test server recorded. Input is set
 * up before the activity is built, through store, post or the messaging service. Results are read
 * back through stored, nextStarted, shows and the server's tokens and notifications lists. openTab
 * and loaded hold the steps the tab tests share: opening a tab, then waiting for its list.
 */
package com.quadalin.www.nipm;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quadalin.www.nipm.Activity.Events;
import com.quadalin.www.nipm.Activity.speaker_info;
import com.quadalin.www.nipm.Activity.verify_id;
import com.quadalin.www.nipm.Firebase.MyFirebaseMessagingService;
import com.quadalin.www.nipm.fragments.about;
import com.quadalin.www.nipm.fragments.events_list;
import com.quadalin.www.nipm.fragments.location;
import com.quadalin.www.nipm.fragments.speakers;
import com.quadalin.www.nipm.fragments.user_notification;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

public class VisitorHomeTest extends ServerHarness {

    /**
     * Builds a fresh Events activity and selects the tab by its menu item id, as setSelectedItemId
     * takes it. The activity is returned so that callers can look up the tab's views on it.
     */
    private static Events openTab(int tab) {
        Events events = Robolectric.buildActivity(Events.class).setup().get();
        ((BottomNavigationView) events.findViewById(R.id.navigation)).setSelectedItemId(tab);
        until(() -> true);
        return events;
    }

    /**
     * Finds the RecyclerView with the given id and waits until an adapter is set on it. It then
     * passes the view to layout before returning it, so that callers can read item views through
     * getChildAt.
     */
    private static RecyclerView loaded(Events events, int list) {
        RecyclerView view = events.findViewById(list);
        until(() -> view.getAdapter() != null);
        layout(view);
        return view;
    }

    @Test
    public void homeSendsTheKeptTokenAndEveryTabLoadsItsFragment() {
        // The token handed to onNewToken before Events starts must be the one the home screen
        // sends. The test waits until the server holds exactly one token and then compares it with
        // token-1, so a second send or a different token fails.
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onNewToken("token-1");
        Events events = Robolectric.buildActivity(Events.class).setup().get();
        until(() -> server.tokens.size() == 1);
        assertEquals(Collections.singletonList("token-1"), server.tokens);

        BottomNavigationView navigation = events.findViewById(R.id.navigation);
        // tabs and fragments are parallel arrays: selecting the item at index i must put an
        // instance of the class at index i into frame_container.
        int[] tabs = {R.id.navigation_events, R.id.navigation_speaker, R.id.navigation_not, R.id.navigation_about, R.id.navigation_map};
        Class<?>[] fragments = {events_list.class, speakers.class, user_notification.class, about.class, location.class};
        for (int i = 0; i < tabs.length; i++) {
            navigation.setSelectedItemId(tabs[i]);
            until(() -> true);
            Fragment shown = events.getSupportFragmentManager().findFragmentById(R.id.frame_container);
            assertEquals(fragments[i], shown.getClass());
            ColorStateList tint = navigation.getItemIconTintList();
            // 0xFF1565C0 is the tint the selected item must get. The second check looks at the
            // next item, index (i + 1) % 5, which wraps to the events tab after the map tab at i =
            // 4. It shows that an unselected item gets another colour.
            assertEquals(0xFF1565C0, tint.getColorForState(navigation.findViewById(tabs[i]).getDrawableState(), 0));
            assertNotEquals(0xFF1565C0, tint.getColorForState(navigation.findViewById(tabs[(i + 1) % 5]).getDrawableState(), 0));
        }
    }

    @Test
    public void eventCardsShowDayMonthTimesAndStatus() {
        store("user_id", "V100");
        RecyclerView list = loaded(Robolectric.buildActivity(Events.class).setup().get(), R.id.e_list);
        // Six cards are expected, and the first is checked field by field. Its date must be split
        // into day 19 and month May. toUpperCase lets the time check pass whether the app writes
        // am or AM.
        assertEquals(6, list.getAdapter().getItemCount());
        View card = list.getChildAt(0);
        assertEquals("HR in the Digital World", ((TextView) card.findViewById(R.id.event_name)).getText().toString());
        assertEquals("19", ((TextView) card.findViewById(R.id.e_day)).getText().toString());
        assertEquals("May", ((TextView) card.findViewById(R.id.e_date)).getText().toString());
        assertEquals("09:30 AM - 10:30 AM", ((TextView) card.findViewById(R.id.event_time)).getText().toString().toUpperCase());
        TextView status = card.findViewById(R.id.status);
        assertEquals("Started", status.getText().toString());
        // Status text and colour go together: Started on card 0 must be 0xFF238E05, while card 2's
        // status must be drawn in 0xFFEC0413.
        assertEquals(0xFF238E05, status.getCurrentTextColor());
        assertEquals(0xFFEC0413, ((TextView) list.getChildAt(2).findViewById(R.id.status)).getCurrentTextColor());
    }

    @Test
    public void logoutForgetsTheVisitor() {
        store("user_id", "V100");
        Events events = Robolectric.buildActivity(Events.class).setup().get();
        // No until call sits between the click and the checks, so the stored user_id must already
        // be gone and verify_id already started when performClick returns.
        events.findViewById(R.id.exit).performClick();
        assertNull(stored("user_id"));
        assertEquals(verify_id.class.getName(), nextStarted().getComponent().getClassName());
        events.findViewById(R.id.exit).performClick(); // back on the screen, already signed out
        // The second click happens with no user_id stored, and it must still lead to verify_id.
        assertEquals(verify_id.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void speakersAreListedAndOneOpensWithPhoto() {
        RecyclerView list = loaded(openTab(R.id.navigation_speaker), R.id.e_list);
        // Three speakers are expected. The second card (index 1) must show the expected name, and
        // its sk_info click must start the intent that the test reads next.
        assertEquals(3, list.getAdapter().getItemCount());
        View card = list.getChildAt(1);
        assertTrue(shows(card, "Arjun Rao"));
        card.findViewById(R.id.sk_info).performClick();

        // The intent started by the card is passed to buildActivity, so the detail screen gets
        // whatever extras the card put in it. All four texts must appear on that screen.
        speaker_info info = Robolectric.buildActivity(speaker_info.class, nextStarted()).setup().get();
        for (String text : new String[]{"Arjun Rao", "Head of Analytics", "Nilgiri Systems", "Builds workforce analytics teams."}) {
            assertTrue(text, shows(info, text));
        }
        ImageView photo = info.findViewById(R.id.spk_img);
        // The test ends only once the photo's drawable is no longer created from the spk_pic
        // resource.
        until(() -> shadowOf(photo.getDrawable()).getCreatedFromResId() != R.drawable.spk_pic);
    }

    @Test
    public void notificationsAreListedNewestFirstAndATapMarksOneRead() throws Exception {
        // Lunch is posted first and Keynote moved second. Row 0 must show Keynote moved, so the
        // list runs newest first. Its date must match server.notifications.get(0), the entry at
        // the front of that list.
        post("push_notification", new JSONObject().put("title", "Lunch").put("msg", "Served in hall B"));
        post("push_notification", new JSONObject().put("title", "Keynote moved").put("msg", "Now at 10:00"));
        RecyclerView list = loaded(openTab(R.id.navigation_not), R.id.n_list);
        assertEquals(2, list.getAdapter().getItemCount());
        View row = list.getChildAt(0);
        assertTrue(shows(row, "Keynote moved"));
        assertTrue(shows(row, "Now at 10:00"));
        assertTrue(shows(row, server.notifications.get(0).getString("date")));
        row.findViewById(R.id.li).performClick();
        // The tap must leave li with a white ColorDrawable background (0xFFFFFFFF). The cast
        // throws if the background is any other drawable type.
        assertEquals(0xFFFFFFFF, ((ColorDrawable) row.findViewById(R.id.li).getBackground()).getColor());
    }

    @Test
    public void aboutShowsTheSponsorsInAGrid() {
        RecyclerView grid = loaded(openTab(R.id.navigation_about), R.id.sp_list);
        assertEquals(3, grid.getAdapter().getItemCount());
        // The cast throws ClassCastException unless the sponsor list uses a GridLayoutManager.
        // That manager must have two spans for the three sponsors.
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
    }

    @Test
    public void mapTabGivesDirections() {
        Events events = openTab(R.id.navigation_map);
        events.findViewById(R.id.get_dir).performClick();
        // With an activity to take it, get_dir must start an ACTION_VIEW intent whose data has the
        // google.navigation scheme.
        Intent directions = nextStarted();
        assertEquals(Intent.ACTION_VIEW, directions.getAction());
        assertEquals("google.navigation", directions.getData().getScheme());

        // checkActivities(true) makes Robolectric's startActivity throw ActivityNotFoundException
        // when no activity matches the intent. The test then expects the toast text instead of a
        // crash.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true); // no navigation app
        events.findViewById(R.id.get_dir).performClick();
        assertEquals("Navigation app isn't found", ShadowToast.getTextOfLatestToast());
    }
}
