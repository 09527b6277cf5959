package com.quadalin.www.nipm;

import static org.junit.Assert.*;

import android.widget.EditText;

import com.quadalin.www.nipm.Activity.Events;
import com.quadalin.www.nipm.Activity.verify_id;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class SignInTest extends ServerHarness {

    @Test
    public void visitorSignsInWithAKnownId() {
        verify_id screen = Robolectric.buildActivity(verify_id.class).setup().get();
        ((EditText) screen.findViewById(R.id.u_id)).setText("V100");
        screen.findViewById(R.id.submit).performClick();
        until(() -> "Welcome Asha Menon".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(Events.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void unknownIdShowsTheServersMessage() {
        verify_id screen = Robolectric.buildActivity(verify_id.class).setup().get();
        ((EditText) screen.findViewById(R.id.u_id)).setText("V999");
        screen.findViewById(R.id.submit).performClick();
        until(() -> dialogShows("Invalid unique id"));
        assertNull(nextStarted());
    }
}
