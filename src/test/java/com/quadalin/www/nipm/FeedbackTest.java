/*
 * Tests for the feedback questionnaire, which is reached from the about tab of the event list.
 * Answers typed into the rows must be kept per question, all of them must be non-empty before
 * anything is sent, and they must survive a row being rebound.
 */
package com.quadalin.www.nipm;

import static org.junit.Assert.*;

import android.app.Activity;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.quadalin.www.nipm.Activity.Events;
import com.quadalin.www.nipm.Activity.share_exps;

import org.junit.Test;
import org.robolectric.Robolectric;

public class FeedbackTest extends ServerHarness {

    /** From the about tab's share_exp image to the loaded feedback questions. */
    private static RecyclerView openFeedback() {
        store("user_id", "V100");
        Events events = Robolectric.buildActivity(Events.class).setup().get();
        ((BottomNavigationView) events.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_about);
        until(() -> events.findViewById(R.id.share_exp) != null);
        events.findViewById(R.id.share_exp).performClick();
        share_exps screen = Robolectric.buildActivity(share_exps.class, nextStarted()).setup().get();
        RecyclerView list = screen.findViewById(R.id.q_list);
        // The question list gets its adapter only after the server's reply is handled.
        until(() -> list.getAdapter() != null);
        layout(list);
        return list;
    }

    private static void answer(RecyclerView list, int row, String text) {
        ((EditText) list.getChildAt(row).findViewById(R.id.answer)).setText(text);
    }

    @Test
    public void answersTypedAreKeptAndSent() throws Exception {
        RecyclerView list = openFeedback();
        // The server supplies exactly two questions.
        assertEquals(2, list.getAdapter().getItemCount());
        assertTrue(shows(list, "Which session helped you most?"));
        answer(list, 0, "The keynote");
        answer(list, 1, "More workshops");
        ((Activity) list.getContext()).findViewById(R.id.submit).performClick();
        until(() -> dialogShows("Thanks for your feedback on 2 questions"));
        // Feedback is stored per visitor as JSON keyed by question id, "1" and "2" here.
        assertEquals("The keynote", server.feedback.get("V100").getString("1"));
        assertEquals("More workshops", server.feedback.get("V100").getString("2"));
    }

    @Test
    public void anUnansweredOrEmptiedQuestionStopsTheSubmit() {
        RecyclerView list = openFeedback();
        Activity screen = (Activity) list.getContext();
        answer(list, 0, "The keynote");
        screen.findViewById(R.id.submit).performClick();
        until(() -> shows(screen, "Answer all the questions!"));

        answer(list, 1, "More workshops");
        // Typing an answer and then clearing it still counts as unanswered, because the check uses
        // the current text.
        answer(list, 1, "");
        screen.findViewById(R.id.submit).performClick();
        until(() -> shows(screen, "Answer all the questions!"));
        assertTrue(server.feedback.isEmpty());
    }

    @Test
    public void aRowReboundToAnotherQuestionShowsThatQuestionsOwnAnswer() {
        RecyclerView list = openFeedback();
        answer(list, 0, "The keynote");
        RecyclerView.ViewHolder row = list.getChildViewHolder(list.getChildAt(0));
        // Rebinding row 0's holder to question 2 must show that question's empty answer, and
        // binding it back restores "The keynote". The answers are therefore kept by position, not
        // in the recycled views.
        list.getAdapter().bindViewHolder(row, 1);
        assertEquals("", ((EditText) row.itemView.findViewById(R.id.answer)).getText().toString());
        list.getAdapter().bindViewHolder(row, 0);
        assertEquals("The keynote", ((EditText) row.itemView.findViewById(R.id.answer)).getText().toString());
    }
}
