/*
 * Tests for the splash screen, which is not tied to the server. One test follows the logo's alpha
 * blink, the drawn intro text and the timed start of Timer, mixing real sleeps with looper clock
 * advances. The other checks that an EXIT extra ends the app, catching the System.exit call with a
 * temporary SecurityManager.
 */
package com.quadalin.www.nipm;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.view.View;
import android.view.animation.AlphaAnimation;

import com.quadalin.www.nipm.Activity.MainActivity;
import com.quadalin.www.nipm.Activity.Timer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.security.Permission;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    /**
     * Records every drawText call as text@size@alpha| by drawing the view into a canvas that
     * overrides drawText.
     */
    private static String drawn(View view) {
        StringBuilder texts = new StringBuilder();
        view.draw(new Canvas(Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                texts.append(text).append('@').append(Math.round(paint.getTextSize()))
                        .append('@').append(paint.getAlpha()).append('|');
            }
        });
        return texts.toString();
    }

    @Test
    public void logoBlinksThenTheIntroPlaysThenTimerOpens() throws Exception {
        ActivityController<MainActivity> splash = Robolectric.buildActivity(MainActivity.class).create();
        View logo = splash.get().findViewById(R.id.logo);
        assertTrue(logo.getAnimation() instanceof AlphaAnimation);
        splash.start().resume().visible();
        View surface = splash.get().findViewById(R.id.text_surface);
        // Before the clock moves, the text surface draws nothing.
        assertEquals("", drawn(surface));

        Thread.sleep(2000); // the logo's 850 ms run on a thread of their own
        // Then 1500 ms of looper time lets the posted step that hides the logo run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(View.GONE, logo.getVisibility());
        // A further 7300 ms of looper time lets the intro animation finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(7300));
        String intro = drawn(surface);
        // Each entry is text@size. Appending "@255|" means the line must be drawn at full alpha,
        // so "Southern@64" must appear as "Southern@64@255|".
        for (String line : new String[]{"Southern@64", "Regional@44", " Conference@44", "DigiHR 2018@60", "Positioning HR in the @34", "Digital World@44"}) {
            assertTrue(line, intro.contains(line + "@255|")); // every text stands at the end
        }

        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        Intent next = null;
        // Timer is started on real time, not by the looper, so the loop polls every 100 ms for up
        // to 12 s.
        for (int waited = 0; next == null && waited < 12000; waited += 100) { // 8450 ms after the start
            Thread.sleep(100);
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertEquals(Timer.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void exitExtraEndsTheApp() {
        SecurityManager before = System.getSecurityManager();
        // checkPermission allows everything so that only exit is blocked. checkExit turns
        // System.exit into an exception that carries the status.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        ActivityController<MainActivity> splash = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("EXIT", true));
        try {
            // create() reads the EXIT extra and calls exit. The exception propagates out of
            // create, which proves the exit call happened.
            splash.create();
            fail("the app went on");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            // Restores the previous manager so that later tests can run and exit normally.
            System.setSecurityManager(before);
        }
        // The activity is still marked finishing after create ends in the exception.
        assertTrue(splash.get().isFinishing());
    }
}
