/*
 * Tests for the exhibitor scanner. With an exhibitor id stored, scan() hands decoded QR text
 * straight to the screen's callback. The screen then posts the share and shows the server's answer
 * in a dialog. server.shares maps each exhibitor id to the set of visitor ids shared with it.
 */
package com.quadalin.www.nipm;

import static org.junit.Assert.*;

import com.quadalin.www.nipm.Activity.ex_scanner;
import com.quadalin.www.nipm.Activity.verify_id;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Collections;

public class ExhibitorScanTest extends ServerHarness {

    @Test
    public void scanningAVisitorSharesTheirDetailsWithTheExhibitor() throws Exception {
        store("ex_id", "E200");
        ex_scanner screen = Robolectric.buildActivity(ex_scanner.class).setup().get();
        // No camera runs under Robolectric; scan() reaches the registered decode callback through
        // reflection.
        scan(screen, "V101");
        until(() -> dialogShows("Ravi Kumar of Nilgiri Systems shared with Talent Cloud"));
        assertEquals(Collections.singleton("V101"), server.shares.get("E200"));
    }

    @Test
    public void theExhibitorSignedInLastGetsTheShare() throws Exception {
        store("ex_id", "E200");
        // With two exhibitor rows stored, the share goes to E201, the row inserted last, although
        // stored() would read the first row.
        store("ex_id", "E201");
        scan(Robolectric.buildActivity(ex_scanner.class).setup().get(), "V101");
        until(() -> dialogShows("Ravi Kumar of Nilgiri Systems shared with PayRoll Plus"));
        assertEquals(Collections.singleton("V101"), server.shares.get("E201"));
    }

    @Test
    public void anUnknownCodeSharesNothing() throws Exception {
        store("ex_id", "E200");
        scan(Robolectric.buildActivity(ex_scanner.class).setup().get(), "not-a-visitor");
        until(() -> dialogShows("Invalid visitor code"));
        // A rejected code creates no entry in shares at all.
        assertTrue(server.shares.isEmpty());
    }

    @Test
    public void exitForgetsTheExhibitor() {
        store("ex_id", "E200");
        ex_scanner screen = Robolectric.buildActivity(ex_scanner.class).setup().get();
        screen.findViewById(R.id.exit).performClick();
        // stored() returns null both when the table has no rows and when it does not exist.
        assertNull(stored("ex_id"));
        assertEquals(verify_id.class.getName(), nextStarted().getComponent().getClassName());
    }
}
