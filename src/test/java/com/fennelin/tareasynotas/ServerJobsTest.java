/*
 * Runs the app against the server that AppTestBase starts for each test: device registration,
 * linking one device to another's account in Configuracion, and syncs in both directions. register
 * and linkTo wait for the request queue to drain before returning, and syncNow asks for a sync as
 * the app does and then runs it to its end with sync. Two-device tests switch data directories
 * with becomeDevice, so each device keeps its own database and preferences between switches.
 */
package com.fennelin.tareasynotas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.fennelin.tareasynotas.Configuracion.Configuracion;
import com.fennelin.tareasynotas.Gcm.MyGcmListenerService;
import com.fennelin.tareasynotas.Sync.SyncAdapter;
import com.fennelin.tareasynotas.Volley.AppController;
import com.fennelin.tareasynotas.database.DatabaseHelper;
import com.fennelin.tareasynotas.model.Tarea;
import com.fennelin.tareasynotas.model.TaskList;
import com.fennelin.tareasynotas.util.PrefsHelper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class ServerJobsTest extends AppTestBase {

    /**
     * Starts the main screen, waits for its requests and returns the phid preference, which is
     * empty if none was stored.
     */
    private String register() throws Exception {
        start(MainActivity.class, new Intent());
        waitForRequests();
        return PrefsHelper.getString(app, "phid", "");
    }

    private Configuracion linkTo(String code) throws Exception {
        Configuracion settings = start(Configuracion.class, new Intent());
        ((EditText) settings.findViewById(R.id.codigo)).setText(code);
        settings.findViewById(R.id.btnenviar).performClick();
        waitForRequests();
        return settings;
    }

    /** Asks for a sync as the app does after a change, and runs it. */
    private void syncNow(boolean sound) throws Exception {
        SyncAdapter.requestManualSync(app, true, sound);
        sync();
    }

    /**
     * Gives each list's name and then its tasks as name/note in stored order, closing each list
     * with a semicolon, so one list holding pan and leche with empty notes reads "compra: pan/
     * leche/;".
     */
    private static String describe(DatabaseHelper db) {
        StringBuilder out = new StringBuilder();
        for (TaskList list : db.getAllLists()) {
            out.append(list.getNombre()).append(':');
            for (Tarea task : db.getTasksByList(list.getId())) {
                out.append(' ').append(task.getNombre()).append('/').append(task.getNota());
            }
            out.append(';');
        }
        return out.toString();
    }

    /**
     * The listener is added after the first start, so the recorded URLs are only the second
     * start's; that start keeps the same phid and sends no alta.json.php request.
     */
    @Test
    public void theFirstStartRegistersTheDeviceOnce() throws Exception {
        String phid = register();
        assertFalse(phid.isEmpty());
        List<String> urls = new ArrayList<>();
        AppController.getInstance().getRequestQueue().addRequestFinishedListener(request -> urls.add(request.getUrl()));
        register();
        assertEquals(phid, PrefsHelper.getString(app, "phid", ""));
        assertFalse(urls.toString(), urls.toString().contains("alta.json.php"));
    }

    /**
     * The second device registers before linking; an empty code and an unknown code both fail with
     * a toast and keep the link card, while the first device's phid as code shows the linked card,
     * which is still shown when settings open again.
     */
    @Test
    public void settingsLinkTheDeviceToAnotherDevicesAccount() throws Exception {
        String first = register();
        becomeDevice("first", "second");
        register();
        Configuracion settings = linkTo("");
        assertEquals("Complete el código", ShadowToast.getTextOfLatestToast());
        settings = linkTo("no-such-code");
        assertEquals("Código desconocido", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, settings.findViewById(R.id.card_vincular).getVisibility());

        settings = linkTo(first);
        assertEquals(View.VISIBLE, settings.findViewById(R.id.card_vinculado).getVisibility());
        assertEquals(View.GONE, settings.findViewById(R.id.card_vincular).getVisibility());
        settings = start(Configuracion.class, new Intent());
        assertEquals(View.VISIBLE, settings.findViewById(R.id.card_vinculado).getVisibility());
    }

    /**
     * The first sync leaves no list or task pending and gives pan an internet id; after an edit
     * and a delete, the second sync clears the pending tasks and the deletions.
     */
    @Test
    public void syncUpSendsEveryChangeAndLeavesNothingPending() throws Exception {
        register();
        DatabaseHelper db = new DatabaseHelper(app);
        int list = (int) db.insertList(new TaskList(0, "compra", 0, 0, 0), true);
        int pan = (int) db.insertTask(new Tarea(0, "pan", "", 0, 0, 0, "", 1, 0, 0, list, 0), true);
        int leche = (int) db.insertTask(new Tarea(0, "leche", "", 0, 0, 0, "", 1, 0, 0, list, 0), true);
        syncNow(false);
        assertEquals(0, db.getPendingLists().getCount() + db.getPendingTasks().getCount());
        assertTrue(db.getTask(pan).getInternetId() > 0);

        Tarea changed = db.getTask(pan);
        changed.setNota("integral");
        db.updateTask(changed, true);
        db.deleteTask(leche);
        syncNow(false);
        assertEquals(0, db.getPendingTasks().getCount());
        assertEquals(0, db.getDeletions().getCount());
    }

    /**
     * Data made on the first device reaches the second once it is linked, with one notification
     * from the sync that asks for sound, and the second device's edit and delete reach the first
     * on its next sync.
     */
    @Test
    public void syncDownBringsTheAccountsDataToALinkedDeviceAndBack() throws Exception {
        String first = register();
        DatabaseHelper db = new DatabaseHelper(app);
        int list = (int) db.insertList(new TaskList(0, "compra", 0, 0, 0), true);
        db.insertTask(new Tarea(0, "pan", "", 0, 0, 0, "", 1, 0, 1, list, 0), true);
        db.insertTask(new Tarea(0, "leche", "", 0, 0, 0, "", 1, 1, 0, list, 0), true);
        syncNow(false);

        becomeDevice("first", "second");
        register();
        linkTo(first);
        syncNow(true);
        // A new helper is opened because becomeDevice has moved the database files out from under
        // the old one.
        db = new DatabaseHelper(app);
        assertEquals("compra: pan/ leche/;", describe(db));
        assertEquals(1, shadowOf((NotificationManager) app.getSystemService(NotificationManager.class)).size());

        List<Tarea> tasks = db.getTasksByList(db.getAllLists().get(0).getId());
        assertEquals(1, tasks.get(0).getFinalizada());
        assertEquals(0, tasks.get(1).getFinalizada());
        // The "|" and "#" in this note are dropped on the way through the server, as the final
        // "integralsin sal" shows.
        tasks.get(0).setNota("integral|sin #sal");
        db.updateTask(tasks.get(0), true);
        db.deleteTask(tasks.get(1).getId());
        syncNow(false);

        becomeDevice("second", "first");
        syncNow(false);
        assertEquals("compra: pan/integralsin sal;", describe(new DatabaseHelper(app)));
    }

    /**
     * Once pan has an internet id, RSYNC resets it to 0 at once; the next sync clears the rsync
     * preference, leaves nothing pending and gives both the task and its list internet ids again.
     */
    @Test
    public void afterAResyncPushEverythingIsSentAgain() throws Exception {
        register();
        DatabaseHelper db = new DatabaseHelper(app);
        int list = (int) db.insertList(new TaskList(0, "compra", 0, 0, 0), true);
        int pan = (int) db.insertTask(new Tarea(0, "pan", "", 0, 0, 0, "", 1, 0, 0, list, 0), true);
        syncNow(false);

        // This bundle has no from entry, and the RSYNC still takes effect.
        Bundle push = new Bundle();
        push.putString("message", "RSYNC");
        Robolectric.buildService(MyGcmListenerService.class, new Intent().putExtras(push)).create().startCommand(0, 1);
        assertEquals(0, db.getTask(pan).getInternetId());
        sync();
        assertFalse(PrefsHelper.getBoolean(app, "rsync", true));
        assertEquals(0, db.getPendingLists().getCount() + db.getPendingTasks().getCount());
        assertTrue(db.getTask(pan).getInternetId() > 0);
        assertTrue(db.getList(list).getInternetId() > 0);
    }

    /**
     * With phid 999, which no registration in this test produced, the sync changes nothing: the
     * list stays pending, and so does the deletion recorded for task 5, a task that was never
     * inserted.
     */
    @Test
    public void aDeviceTheServerDoesNotKnowKeepsItsPendingData() throws Exception {
        PrefsHelper.saveString(app, "phid", "999");
        DatabaseHelper db = new DatabaseHelper(app);
        db.insertList(new TaskList(0, "compra", 0, 0, 0), true);
        db.deleteTask(5);
        syncNow(false);
        assertEquals("compra:;", describe(db));
        assertEquals(1, db.getPendingLists().getCount());
        assertEquals(1, db.getDeletions().getCount());
    }
}
