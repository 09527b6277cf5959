/*
 * Robolectric tests for the event detail screen, run against the local event server that
 * ServerHarness starts. Each test signs visitor V100 in, opens the event list, clicks one card and
 * builds Event_info from the intent that the click started. Ratings seeded through post(), as if
 * from another device, must show as filled stars, and new star clicks must reach the server's
 * rating maps. The share buttons and the question screen are tested from the same entry point.
 * Every test relies on openEvent waiting first for the list's adapter and then for the loading
 * dialog to close before it reads any view.
 */
package com.quadalin.www.nipm;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.quadalin.www.nipm.Activity.Event_info;
import com.quadalin.www.nipm.Activity.Events;
import com.quadalin.www.nipm.Activity.question;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class EventInfoTest extends ServerHarness {

    /** Signs V100 in and opens a session from the event list, as the visitor does. */
    private Event_info openEvent(int card) {
        // With a stored visitor the detail screen offers rating and questions; SignInTest shows
        // that both are hidden when no visitor is stored.
        store("user_id", "V100");
        RecyclerView list = Robolectric.buildActivity(Events.class).setup().get().findViewById(R.id.e_list);
        // The adapter is set only when Volley's reply is handled on the main looper, which until()
        // keeps running.
        until(() -> list.getAdapter() != null);
        // Without a layout pass the RecyclerView has no children, so getChildAt(card) would return
        // null.
        layout(list);
        list.getChildAt(card).findViewById(R.id.click_e).performClick();
        // The intent that the card click started carries the chosen event to the detail screen.
        Event_info info = Robolectric.buildActivity(Event_info.class, nextStarted()).setup().get();
        // The latest dialog is the loading dialog shown while the detail is fetched. Once it
        // closes, the fields and stars have been filled.
        Dialog loading = ShadowDialog.getLatestDialog();
        until(() -> !loading.isShowing());
        return info;
    }

    /**
     * Returns the resource id that the ImageView's drawable was created from. With a seeded rating
     * of 3, start3 shows star and start4 shows star1, so star marks the stars up to the rating.
     * The helper is also reused for the share icons.
     */
    private static int star(View row, int id) {
        return shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /**
     * The dialog opened by a star click is the latest one, and its submit button sends the rating.
     */
    private static void submitRating() {
        ShadowDialog.getLatestDialog().findViewById(R.id.submit).performClick();
    }

    @Test
    public void detailShowsTheSessionAndItsPreviousRatingAndANewRatingIsSaved() throws Exception {
        // Seeds an earlier rating of 3 with feedback for V100 on event 1 before the screen opens,
        // so the screen must fetch it from the server.
        post("event_rating", new JSONObject().put("visitor_id", "V100").put("event_id", "1").put("rating", "3").put("feedback", "Good pace"));
        Event_info info = openEvent(0);
        assertTrue(shows(info, "HR in the Digital World"));
        // Upper-casing makes the check independent of how the date formatter cases the month and
        // AM/PM.
        assertEquals("19 MAY, 2018, 09:30 AM - 10:30 AM", ((TextView) info.findViewById(R.id.date_time1)).getText().toString().toUpperCase());
        // Each speaker is written as " - name" followed by a newline, including the last one.
        assertEquals(" - Meera Iyer\n", ((TextView) info.findViewById(R.id.speaker_list)).getText().toString());
        View page = info.getWindow().getDecorView();
        assertEquals(R.drawable.star, star(page, R.id.start3));
        assertEquals(R.drawable.star1, star(page, R.id.start4));

        // The fourth star opens a dialog whose label is matched exactly as the screen writes it.
        info.findViewById(R.id.start4).performClick();
        assertTrue(dialogShows("Execellent"));
        submitRating();
        until(() -> dialogShows("Thanks for rating 4 of 5"));
        // Event ratings are keyed "visitor|event". The earlier feedback survives even though only
        // the star count was changed.
        JSONObject saved = server.eventRatings.get("V100|1");
        assertEquals("4", saved.getString("rating"));
        assertEquals("Good pace", saved.getString("feedback"));
    }

    @Test
    public void speakerRowsShowTheVisitorsRatingAndANewOneIsSaved() throws Exception {
        // A speaker rating is seeded for speaker S1 on event 1 at 2 stars, so start2 is filled and
        // start3 is not.
        post("speaker_rating", new JSONObject().put("visitor_id", "V100").put("event_id", "1").put("speaker_id", "S1").put("rating", 2));
        Event_info info = openEvent(0);
        RecyclerView speakers = info.findViewById(R.id.spk_list);
        layout(speakers);
        View row = speakers.getChildAt(0);
        assertTrue(shows(row, "Meera Iyer"));
        assertEquals(R.drawable.star, star(row, R.id.start2));
        assertEquals(R.drawable.star1, star(row, R.id.start3));

        row.findViewById(R.id.start5).performClick();
        submitRating();
        until(() -> dialogShows("Thanks for rating Meera Iyer"));
        // Speaker ratings are keyed "visitor|event|speaker".
        assertEquals("5", server.speakerRatings.get("V100|1|S1"));
    }

    @Test
    public void aSpeakerRowReboundToAnotherSpeakerShowsOnlyThatSpeakersStars() throws Exception {
        // Card 1 opens event 2. Its first speaker row is S2, rated 5 here, while the second
        // speaker has no rating.
        post("speaker_rating", new JSONObject().put("visitor_id", "V100").put("event_id", "2").put("speaker_id", "S2").put("rating", 5));
        RecyclerView speakers = openEvent(1).findViewById(R.id.spk_list);
        layout(speakers);
        RecyclerView.ViewHolder row = speakers.getChildViewHolder(speakers.getChildAt(0));
        assertEquals(R.drawable.star, star(row.itemView, R.id.start5));
        // Rebinding the same holder to position 1 mimics recycling. The stars left over from S2's
        // five must be cleared, so start1 reads star1.
        speakers.getAdapter().bindViewHolder(row, 1);
        assertTrue(shows(row.itemView, "Lakshmi Nair"));
        assertEquals(R.drawable.star1, star(row.itemView, R.id.start1));
    }

    @Test
    public void shareButtonsCarryTheEventsText() {
        Event_info info = openEvent(0);
        View content = info.findViewById(android.R.id.content);
        // Each pair holds a button id and the icon resource it must show.
        for (int[] button : new int[][]{{R.id.fb, R.drawable.share_fb}, {R.id.gplus, R.drawable.share_gplus},
                {R.id.linked, R.drawable.share_linked}, {R.id.twitter, R.drawable.share_twitter}}) {
            assertEquals(button[1], star(content, button[0])); // each square shows its own name
        }
        info.findViewById(R.id.fb).performClick();
        Intent facebook = nextStarted();
        assertEquals(Intent.ACTION_VIEW, facebook.getAction());
        assertTrue(facebook.getDataString().startsWith("https://www.facebook.com/sharer/sharer.php?u="));
        // The Facebook share is a VIEW intent whose URL ends with the raw event title.
        assertTrue(facebook.getDataString().endsWith("HR in the Digital World"));

        info.findViewById(R.id.gplus).performClick();
        Intent plus = nextStarted();
        assertEquals(Intent.ACTION_SEND, plus.getAction());
        // The share text joins the chapter tag and the title with no separator between them.
        assertTrue(plus.getStringExtra(Intent.EXTRA_TEXT).contains("#NIPM Coimbatore ChapterHR in the Digital World"));

        info.findViewById(R.id.linked).performClick();
        // Under Robolectric no LinkedIn app is installed, so the screen shows a toast and starts
        // nothing.
        assertEquals("LinkedIn app not Installed in your mobile", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());

        info.findViewById(R.id.twitter).performClick();
        Intent tweet = nextStarted();
        assertTrue(tweet.getDataString().startsWith("https://twitter.com/intent/tweet?text="));
        // In the tweet URL the title is form-encoded, so its spaces become '+'. The intent is
        // started and the "not found" toast still appears.
        assertTrue(tweet.getDataString().endsWith("HR+in+the+Digital+World"));
        assertEquals("Twitter app isn't found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void visitorAsksAQuestionAndSeesTheirQuestionsListed() throws Exception {
        Event_info info = openEvent(0);
        info.findViewById(R.id.question).performClick();
        question screen = Robolectric.buildActivity(question.class, nextStarted()).setup().get();
        RecyclerView list = screen.findViewById(R.id.q_list);
        until(() -> list.getAdapter() != null);
        // A fresh server has no questions, so the list starts empty.
        assertEquals(0, list.getAdapter().getItemCount());

        // An empty submit shows an inline message and sends nothing to the server.
        screen.findViewById(R.id.submit).performClick();
        until(() -> shows(screen, "Enter your question!"));
        assertTrue(server.questions.isEmpty());

        ((EditText) screen.findViewById(R.id.ask_text)).setText("How do we start?");
        screen.findViewById(R.id.submit).performClick();
        // Waits for the list to be reloaded with the one new question before checking the dialog
        // and the stored fields.
        until(() -> list.getAdapter().getItemCount() == 1);
        assertTrue(dialogShows("Your question has been sent"));
        assertEquals("V100", server.questions.get(0).getString("visitor_id"));
        assertEquals("1", server.questions.get(0).getString("event_id"));
        layout(list);
        assertTrue(shows(list, "How do we start?"));
    }
}
