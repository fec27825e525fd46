/*
 * Checks how MyFirebaseMessagingService handles incoming intents, both from what it logs under the
 * tag MyFirebaseMsgService and from whether it starts MyJobService. The helper deliver resolves
 * the service through the manifest for the messaging action and then runs its create and
 * startCommand steps. The helper log gathers the text of every entry for a tag, in order. A data
 * payload must be logged and must schedule the job, which is then run to check its own log line. A
 * notification body or a bare sender only logs, and a new-token intent logs the token.
 */
package com.dalbera.mathking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {

    /**
     * Keeps only each entry's text, in logging order, so a whole sequence can be compared; a tag
     * with nothing logged gives an empty list.
     */
    private static List<String> log(String tag) {
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            lines.add(item.msg);
        }
        return lines;
    }

    /** Delivers a message the way the push service does: to the service registered for its action. */
    private static void deliver(Bundle extras) {
        // The package restricts resolution to this app's manifest, so the assertion below checks
        // that this app declares the service for that action.
        Intent intent = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage("com.dalbera.mathking").putExtras(extras);
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveService(intent, 0);
        assertEquals(MyFirebaseMessagingService.class.getName(), info.serviceInfo.name);
        // Nothing is started by resolution itself; create then startCommand with start id 1 runs
        // the service on the same intent.
        Robolectric.buildService(MyFirebaseMessagingService.class, intent).create().startCommand(0, 1);
    }

    @Test
    public void dataMessageSchedulesTheJobWhichRuns() {
        Bundle extras = new Bundle();
        // "from" is the sender in the first log line; "level" is the only other extra, which is
        // why the payload prints as {level=3}.
        extras.putString("from", "sender-1");
        extras.putString("level", "3");
        deliver(extras);

        assertEquals(Arrays.asList("From: sender-1", "Message data payload: {level=3}"), log("MyFirebaseMsgService"));
        // The job shows up as a service start recorded on the application; its "tag" extra
        // identifies which job was scheduled.
        Intent job = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(MyJobService.class.getName(), job.getComponent().getClassName());
        assertEquals("my-job-tag", job.getStringExtra("tag"));
        // Resolving the job intent's action by itself confirms the manifest routes that action to
        // MyJobService, not just the explicit component.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager()
                .resolveService(new Intent(job.getAction()).setPackage("com.dalbera.mathking"), 0);
        assertEquals(MyJobService.class.getName(), info.serviceInfo.name);

        // The recorded job intent is fed back into MyJobService so the test sees the job actually
        // run.
        Robolectric.buildService(MyJobService.class, job).create().startCommand(0, 1);
        assertEquals(Arrays.asList("Performing long running task in scheduled job"), log("MyJobService"));
    }

    @Test
    public void notificationOnlyLogsTheBodyAndSchedulesNothing() {
        Bundle extras = new Bundle();
        extras.putString("from", "sender-2");
        // This key makes the message a notification: its value appears as the body, and no job is
        // scheduled.
        extras.putString("gcm.notification.body", "New levels!");
        deliver(extras);

        assertEquals(Arrays.asList("From: sender-2", "Message Notification Body: New levels!"), log("MyFirebaseMsgService"));
        // Null means the service recorded no service start at all.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
    }

    @Test
    public void messageWithNeitherLogsOnlyTheSender() {
        Bundle extras = new Bundle();
        extras.putString("from", "sender-3");
        deliver(extras);

        assertEquals(Arrays.asList("From: sender-3"), log("MyFirebaseMsgService"));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
    }

    @Test
    public void newTokenIsLogged() {
        // Built straight into the service without a package or manifest lookup; the "token" extra
        // is the value expected in the log.
        Intent intent = new Intent("com.google.firebase.messaging.NEW_TOKEN").putExtra("token", "tok-42");
        Robolectric.buildService(MyFirebaseMessagingService.class, intent).create().startCommand(0, 1);

        assertEquals(Arrays.asList("Refreshed token: tok-42"), log("MyFirebaseMsgService"));
    }
}
