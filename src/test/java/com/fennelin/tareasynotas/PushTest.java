/*
 * Drives the push and registration services directly: MyGcmListenerService is started with a
 * message bundle, and the tests read the sync requests it makes from ShadowContentResolver's
 * status for the app's account and authority. The last two tests follow the instance-id path into
 * RegistrationIntentService and the token it stores.
 */
package com.fennelin.tareasynotas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.fennelin.tareasynotas.Gcm.MyGcmListenerService;
import com.fennelin.tareasynotas.Gcm.MyInstanceIDListenerService;
import com.fennelin.tareasynotas.Gcm.RegistrationIntentService;
import com.fennelin.tareasynotas.Sync.SyncAdapter;
import com.fennelin.tareasynotas.database.DatabaseHelper;
import com.fennelin.tareasynotas.model.Tarea;
import com.fennelin.tareasynotas.model.TaskList;
import com.fennelin.tareasynotas.util.PrefsHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowContentResolver;

public class PushTest extends AppTestBase {

    /**
     * Counts the sync requests made so far; the true argument makes the status exist before any
     * request, so the first reading is 0.
     */
    private int syncRequests() {
        return ShadowContentResolver.getStatus(SyncAdapter.getSyncAccount(app),
                app.getString(R.string.provider_authority), true).syncRequests;
    }

    @Test
    public void syncCommandsAskForASync() {
        // Each message goes through push and must add exactly one request when it has an entry in
        // sound, which also gives the expected sound flag: SYNC and SYNC|lista ask with sound,
        // SSYNC without, and HOLA, past the end of sound, must leave the count unchanged.
        String[] messages = {"SYNC", "SSYNC", "SYNC|lista", "HOLA"};
        boolean[] sound = {true, false, true};
        for (int i = 0; i < messages.length; i++) {
            int before = syncRequests();
            push(messages[i]);
            assertEquals(messages[i], i < sound.length ? before + 1 : before, syncRequests());
            if (i < sound.length) {
                assertTrue(lastSyncExtras().getBoolean("upload"));
                assertEquals(messages[i], sound[i], lastSyncExtras().getBoolean("NOTIFICACIONSONORA"));
            }
        }
    }

    /**
     * With a list at internet id 7, a task in it and a stored deletion, RSYNC leaves one pending
     * list and one pending task, empties the deletions, sets the rsync preference and asks for an
     * uploading sync.
     */
    @Test
    public void rsyncMarksEverythingPendingAndAsksForASync() {
        DatabaseHelper db = new DatabaseHelper(app);
        int list = (int) db.insertList(new TaskList(0, "compra", 7, 0, 0), false);
        db.insertTask(new Tarea(0, "pan", "", 8, 0, 0, "", 1, 0, 0, list, 0), false);
        db.addDeletion("TAR", "3");
        push("RSYNC");
        assertEquals(1, db.getPendingLists().getCount());
        assertEquals(1, db.getPendingTasks().getCount());
        assertEquals(0, db.getDeletions().getCount());
        assertTrue(PrefsHelper.getBoolean(app, "rsync", false));
        assertTrue(lastSyncExtras().getBoolean("upload"));
    }

    @Test
    public void tokenRefreshStartsRegistration() {
        Robolectric.buildService(MyInstanceIDListenerService.class, new Intent()).create().startCommand(0, 1);
        assertEquals(RegistrationIntentService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    /**
     * Starting MainActivity queues RegistrationIntentService; running it and draining the network
     * queue marks the token as sent and stores under kgcm the same non-empty token that InstanceID
     * hands out.
     */
    @Test
    public void startRegistersForPushAndTheServerKeepsTheToken() throws Exception {
        start(MainActivity.class, new Intent());
        Intent registration = shadowOf(app).getNextStartedService();
        assertEquals(RegistrationIntentService.class.getName(), registration.getComponent().getClassName());
        Robolectric.buildIntentService(RegistrationIntentService.class, registration).create().handleIntent();
        waitForRequests();
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("sentTokenToServer", false));
        String token = com.google.android.gms.iid.InstanceID.getInstance(app).getToken(app.getString(R.string.gcm_defaultSenderId), "GCM", null);
        assertEquals(token, PrefsHelper.getString(app, "kgcm", ""));
        assertFalse(token.isEmpty());
    }

    /**
     * Builds the bundle as a topic message arrives, with from and message, and runs one start
     * command of the service.
     */
    private void push(String message) {
        Bundle data = new Bundle();
        data.putString("from", "/topics/global");
        data.putString("message", message);
        Robolectric.buildService(MyGcmListenerService.class, new Intent().putExtras(data)).create().startCommand(0, 1);
    }
}
