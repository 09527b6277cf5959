/*
 * Tests for the Firebase messaging service. Each test builds a RemoteMessage from a Bundle shaped
 * like an FCM delivery, calls onMessageReceived on a Robolectric-built service, and reads
 * notification id 0 from the shadow NotificationManager to check its title and text. The tap
 * target is the last intent in the notification's PendingIntent. That target depends on whether a
 * visitor id is stored.
 */
package com.quadalin.www.nipm;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.BottomNavigationView;

import com.quadalin.www.nipm.Activity.Admin_dash;
import com.quadalin.www.nipm.Activity.Events;
import com.quadalin.www.nipm.Firebase.MyFirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;


public class MessagingTest extends ServerHarness {

    /** Delivers a message with a notification, as the messaging service gets it, and returns it. */
    private static Notification receive(String title, String body) {
        Bundle data = new Bundle();
        // The "gcm.n." keys are where RemoteMessage looks for a notification part, and gcm.n.e set
        // to "1" marks that part as present.
        data.putString("gcm.n.e", "1");
        data.putString("gcm.n.title", title);
        data.putString("gcm.n.body", body);
        return shown(data, title, body);
    }

    /** Delivers a message's payload and returns the notification it shows with title and body. */
    private static Notification shown(Bundle data, String title, String body) {
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onMessageReceived(new RemoteMessage(data));
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // The service must post its notification under id 0 for this lookup to find it.
        Notification notification = shadowOf(manager).getNotification(0);
        assertEquals(title, notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(body, notification.extras.getString(Notification.EXTRA_TEXT));
        return notification;
    }

    private static Intent tapTarget(Notification notification) {
        // The pending intent holds the back stack TaskStackBuilder built; the last one is the target.
        Intent[] intents = shadowOf(notification.contentIntent).getSavedIntents();
        return intents[intents.length - 1];
    }

    @Test
    public void aVisitorsTapOpensTheNotificationsTab() {
        store("user_id", "V100");
        Intent target = tapTarget(receive("Keynote moved", "Now at 10:00"));
        assertEquals(Events.class.getName(), target.getComponent().getClassName());
        // Building Events from the tap's intent must select the notifications tab.
        Events events = Robolectric.buildActivity(Events.class, target).setup().get();
        assertEquals(R.id.navigation_not, ((BottomNavigationView) events.findViewById(R.id.navigation)).getSelectedItemId());
    }

    @Test
    public void withNoVisitorTheTapOpensTheDashboard() {
        // With no visitor stored, the tap opens the admin dashboard instead.
        Intent target = tapTarget(receive("Lunch", "Served in hall B"));
        assertEquals(Admin_dash.class.getName(), target.getComponent().getClassName());
    }

    @Test
    public void aMessageWithOnlyDataShowsItsTitleAndMessage() {
        Bundle data = new Bundle();
        // With no "gcm.n." keys, the title and text must come from the data keys "title" and
        // "msg".
        data.putString("title", "Lunch");
        data.putString("msg", "Served in hall B");
        assertEquals(Admin_dash.class.getName(), tapTarget(shown(data, "Lunch", "Served in hall B")).getComponent().getClassName());
    }
}
