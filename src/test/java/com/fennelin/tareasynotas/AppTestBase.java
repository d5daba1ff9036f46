package com.fennelin.tareasynotas;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.ISyncAdapter;
import android.content.ISyncContext;
import android.content.Intent;
import android.content.SyncResult;
import android.os.Bundle;
import android.os.Looper;
import android.os.Process;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toolbar;

import com.fennelin.tareasynotas.Sync.SyncAdapter;
import com.fennelin.tareasynotas.Sync.SyncService;
import com.fennelin.tareasynotas.Volley.AppController;
import com.fennelin.tareasynotas.util.DeviceInfo;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Collection;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBinder;
import org.robolectric.shadows.ShadowContentResolver;

import stubserver.StubServer;

/**
 * What the tests share: a fresh server replacement and process state for each test, the main
 * looper, the last sync request run as Android's sync manager runs it, and a second device.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected StubServer server;
    protected Application app;

    @Before
    public void startServer() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Static fields live on from one test to the next. Clearing them gives each test a fresh
        // installation id and a new sync adapter.
        setStatic(DeviceInfo.class, "installationId", null);
        setStatic(SyncService.class, "syncAdapter", null);
        // A new server for each test, so no data or request carries over.
        server = new StubServer();
        server.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        // Needed because these fields are private.
        field.setAccessible(true);
        field.set(null, value);
    }

    protected static void idle() {
        // Callers run this after each action so that posted UI work has finished before they check
        // anything.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper, with pauses for the network threads, until the condition holds. */
    protected static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // 400 rounds of 25 ms give about 10 seconds before the assertion below fails.
        for (int round = 0; round < 400 && !condition.getAsBoolean(); round++) {
            idle();
            Thread.sleep(25);
        }
        // Checked once more, so a condition reached in the last round still passes.
        assertTrue("condition not reached", condition.getAsBoolean());
    }

    /** Waits until no request of the app's queue is in flight. */
    protected static void waitForRequests() throws Exception {
        // The queue's set of current requests is read by reflection.
        Field current = com.android.volley.RequestQueue.class.getDeclaredField("mCurrentRequests");
        current.setAccessible(true);
        Collection<?> requests = (Collection<?>) current.get(AppController.getInstance().getRequestQueue());
        waitUntil(() -> {
            // Locks the same set the queue's threads lock when they add or remove requests.
            synchronized (requests) {
                return requests.isEmpty();
            }
        });
    }

    /** Runs the sync that the app last requested, through SyncService's binder, to its end. */
    protected void sync() throws Exception {
        Account account = SyncAdapter.getSyncAccount(app);
        String authority = app.getString(R.string.provider_authority);
        // The extras recorded by the last requestSync call, passed on as the sync manager would
        // pass them.
        Bundle extras = ShadowContentResolver.getStatus(account, authority).syncExtras;
        // onFinished may arrive on another thread, so the latch lets this thread wait for it.
        CountDownLatch finished = new CountDownLatch(1);
        ISyncContext context = new ISyncContext.Stub() {
            @Override
            public void sendHeartbeat() {
            }

            @Override
            public void onFinished(SyncResult result) {
                finished.countDown();
            }
        };
        ISyncAdapter adapter = ISyncAdapter.Stub.asInterface(
                Robolectric.buildService(SyncService.class).create().get().onBind(new Intent()));
        // The sync manager calls from the system's process.
        ShadowBinder.setCallingUid(Process.SYSTEM_UID);
        adapter.startSync(context, authority, account, extras);
        // Reset at once so later calls do not run as the system uid.
        ShadowBinder.reset();
        // Fails if the adapter does not report finishing within 10 seconds.
        assertTrue(finished.await(10, TimeUnit.SECONDS));
        // Requests started by the sync can still be in flight after onFinished.
        waitForRequests();
    }

    /** The extras of the app's last sync request, or null if it asked for none. */
    protected Bundle lastSyncExtras() {
        return ShadowContentResolver.getStatus(SyncAdapter.getSyncAccount(app),
                app.getString(R.string.provider_authority)).syncExtras;
    }

    /**
     * Puts this device's data aside and becomes the device whose data was put aside under the given
     * name (a new device if none was), as a second phone would be.
     */
    protected void becomeDevice(String from, String to) throws Exception {
        File data = app.getDataDir();
        // For a data directory named "app" and from "a", the stash is the sibling directory
        // "app-a".
        File stash = new File(data.getParentFile(), data.getName() + "-" + from);
        File other = new File(data.getParentFile(), data.getName() + "-" + to);
        String[] dirs = {"databases", "shared_prefs", "files"};
        stash.mkdirs();
        for (String dir : dirs) {
            // renameTo returns false when a directory is missing. The result is ignored, so an
            // absent directory is simply skipped.
            new File(data, dir).renameTo(new File(stash, dir));
        }
        for (String prefs : new File(stash, "shared_prefs").list()) {
            // The names are the file names without ".xml". The files themselves are already in the
            // stash.
            app.deleteSharedPreferences(prefs.replace(".xml", ""));
        }
        for (String dir : dirs) {
            // For a device never stashed these renames find nothing, so the app starts with no
            // data.
            new File(other, dir).renameTo(new File(data, dir));
        }
        // Cleared so the id is read again from the new device's data.
        setStatic(DeviceInfo.class, "installationId", null);
    }

    protected static <T extends Activity> T start(Class<T> screen, Intent intent) {
        // setup runs the activity through create, start, resume and becoming visible.
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return activity;
    }

    protected static void select(Activity activity, int itemId) {
        activity.onOptionsItemSelected(new RoboMenuItem(itemId));
        idle();
    }

    /** What the main screen shows: the toolbar's title, the tabs (the shown one in brackets), its rows. */
    protected static String mainScreen(Activity main) {
        StringBuilder out = new StringBuilder(((Toolbar) main.findViewById(R.id.toolbar)).getTitle() + "\n");
        // Takes the tab strip as the app bar's second child, so this depends on the layout's
        // order.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) main.findViewById(R.id.appbar)).getChildAt(1);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            TextView tab = (TextView) tabs.getChildAt(i);
            out.append(tab.isSelected() ? "[" + tab.getText() + "] " : tab.getText() + " ");
        }
        ViewGroup pager = main.findViewById(R.id.pager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            // Only the visible page is read, because the pager keeps other pages as children too.
            if (pager.getChildAt(i).getVisibility() == View.VISIBLE) {
                ListView list = pager.getChildAt(i).findViewById(android.R.id.list);
                for (int row = 0; row < list.getAdapter().getCount(); row++) {
                    // Each row is built fresh from the adapter, so rows off the screen are counted
                    // as well.
                    out.append("\n  ").append(texts(list.getAdapter().getView(row, null, list)));
                }
            }
        }
        return out.toString();
    }

    /** Answers "SI" to the dialog shown last. */
    protected static void answerYes() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Presses a row of the list and releases it over another row. */
    protected static void drag(ListView list, int from, int to) {
        View source = list.getChildAt(from);
        View target = list.getChildAt(to);
        // Presses at the centre of the source row and releases 10 ms later at the centre of the
        // target row.
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, source.getTop() + source.getHeight() / 2f, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 10, target.getTop() + target.getHeight() / 2f, 0));
        idle();
    }

    /** The texts of the views under the given one, in order. */
    protected static String texts(View view) {
        if (view instanceof TextView) {
            // Every text ends in "|", so empty texts still show. A row "B" with an empty second
            // text reads "B||".
            return ((TextView) view).getText() + "|";
        }
        StringBuilder out = new StringBuilder();
        // A hidden group adds nothing, but a hidden TextView is still read, because the TextView
        // check comes first.
        if (view instanceof ViewGroup && view.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }
}
