/*
 * Exercises the task screens under Robolectric against a real DatabaseHelper. It covers the list
 * screen unaListadeTareas (adding with Enter, marking tasks finished, deleting finished ones, drag
 * reordering), the task editor unaTarea (saving, validation, deleting, picking a colour through
 * ColorMenuSeleccion) and the database's task read and update. Each test gets a fresh list from
 * makeList and seeds tasks through task(). It then drives the screens with the AppTestBase helpers
 * and checks both what the views show and what the database holds.
 */
package com.fennelin.tareasynotas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fennelin.tareasynotas.Color.ColorMenuSeleccion;
import com.fennelin.tareasynotas.Tarea.unaTarea;
import com.fennelin.tareasynotas.database.DatabaseHelper;
import com.fennelin.tareasynotas.model.Tarea;
import com.fennelin.tareasynotas.model.TaskList;
import com.fennelin.tareasynotas.unaListadeTareas.unaListadeTareas;
import com.fennelin.tareasynotas.util.PrefsHelper;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class TasksTest extends AppTestBase {
    private DatabaseHelper db;
    private int list;

    /**
     * Runs before every test, so each test starts with its own list named "compra"; the long row
     * id is narrowed to int because the screens receive it as an int extra.
     */
    @Before
    public void makeList() {
        db = new DatabaseHelper(app);
        list = (int) db.insertList(new TaskList(0, "compra", 0, 0, 0), true);
    }

    /**
     * Inserts a task in the current list, then sets its finished state (0 or 1) in a separate
     * update, and returns the new row id.
     */
    private int task(String name, int finished, int color) {
        int id = (int) db.insertTask(new Tarea(0, name, "", 0, 0, 0, "", 1, 0, 0, list, color), true);
        db.updateTaskState(id, finished);
        return id;
    }

    private unaListadeTareas openList() {
        return start(unaListadeTareas.class, new Intent().putExtra("LISTA", list).putExtra("NOMBRE", "compra"));
    }

    @Test
    public void addsATaskWithEnter() {
        unaListadeTareas screen = openList();
        EditText field = screen.findViewById(R.id.nombretarea);
        field.setText("Pan");
        // Enter on the name field adds the task; the list row shows "Pan" while the database holds
        // "pan", and the field is emptied for the next entry.
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        idle();
        assertEquals("Pan||", texts(screen.findViewById(R.id.lista)));
        assertEquals("pan", db.getTasksByList(list).get(0).getNombre());
        assertEquals("", field.getText().toString());
        // Adding also requests a sync whose extras ask for an upload.
        assertTrue(lastSyncExtras().getBoolean("upload"));
    }

    @Test
    public void marksTasksFinishedAndShowsThemLast() {
        int pan = task("pan", 0, 0);
        task("leche", 0, 0);
        unaListadeTareas screen = openList();
        ListView rows = screen.findViewById(R.id.lista);
        // Row 1 is the task named pan, as the checks on pan's state below show; tapping its check
        // box asks for confirmation first.
        rows.getChildAt(1).findViewById(R.id.check).performClick();
        assertEquals("Finalizada?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        answerYes();
        assertEquals(1, db.getTask(pan).getFinalizada());

        // The screen is started again so the list is read anew: the finished task now comes after
        // the unfinished one.
        screen = openList();
        rows = screen.findViewById(R.id.lista);
        assertEquals("Leche||Pan||", texts(rows));
        rows.getChildAt(1).findViewById(R.id.check).performClick();
        assertEquals("NO finalizada?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        answerYes();
        assertEquals(0, db.getTask(pan).getFinalizada());

        PrefsHelper.saveBoolean(app, "pedirconfirmacion", false);
        // Without the reset, getLatestAlertDialog would still return the earlier dialog and the
        // null check could not pass.
        ShadowAlertDialog.reset();
        // With confirmation turned off, the tap flips pan back to finished straight away.
        rows.getChildAt(1).findViewById(R.id.check).performClick();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(1, db.getTask(pan).getFinalizada());
    }

    @Test
    public void deletesTheFinishedTasksAfterYes() {
        task("pan", 1, 0);
        task("leche", 0, 0);
        unaListadeTareas screen = openList();
        // Only the finished task is removed after the yes, both from the rows and from the
        // database.
        select(screen, R.id.action_borrar_resueltas);
        answerYes();
        assertEquals("Leche||", texts(screen.findViewById(R.id.lista)));
        assertEquals(1, db.getTasksByList(list).size());
    }

    @Test
    public void draggingATaskKeepsTheNewOrder() {
        task("a", 0, 0);
        task("b", 0, 0);
        task("c", 0, 0);
        // Dragging row 2 to position 0 moves c to the top and shifts a and b down; a second screen
        // confirms the order was stored.
        drag((ListView) openList().findViewById(R.id.lista), 2, 0);
        assertEquals("C||A||B||", texts(openList().findViewById(R.id.lista)));
    }

    @Test
    public void savesAnEditedTaskKeepingItsFlagAndColour() {
        int id = task("pan", 1, 5);
        unaTarea screen = start(unaTarea.class, new Intent().putExtra("TAREA", id));
        EditText name = screen.findViewById(R.id.Nombre);
        assertEquals("pan", name.getText().toString());
        name.setText("");
        // An empty name is refused with a toast and the stored name stays unchanged.
        select(screen, R.id.action_guardar);
        assertEquals("Complete el nombre", ShadowToast.getTextOfLatestToast());
        assertEquals("pan", db.getTask(id).getNombre());

        name.setText("Pan integral");
        ((EditText) screen.findViewById(R.id.nota)).setText("Dos");
        ((EditText) screen.findViewById(R.id.FechaRecordatorio)).setText("01-02-2027 9:30");
        select(screen, R.id.action_guardar);
        assertEquals("Actualizada", ShadowToast.getTextOfLatestToast());
        // A successful save closes the editor and keeps the finished flag 1 and colour 5 given by
        // task().
        assertTrue(screen.isFinishing());
        Tarea saved = db.getTask(id);
        assertEquals(1, saved.getFinalizada());
        assertEquals(5, saved.getColor());

        // Reopening shows the saved values in lower case ("Dos" comes back as "dos").
        screen = start(unaTarea.class, new Intent().putExtra("TAREA", id));
        assertEquals("pan integral|dos|01-02-2027 9:30|", texts(screen.findViewById(R.id.Nombre))
                + texts(screen.findViewById(R.id.nota)) + texts(screen.findViewById(R.id.FechaRecordatorio)));
    }

    @Test
    public void deletesATaskAfterYes() {
        int id = task("pan", 0, 0);
        unaTarea screen = start(unaTarea.class, new Intent().putExtra("TAREA", id));
        select(screen, R.id.action_borrar);
        answerYes();
        // Once the row is deleted, getTask returns a task whose id is 0.
        assertEquals(0, db.getTask(id).getId());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void pickedColourIsShownSavedAndListed() {
        int id = task("pan", 0, 0);
        unaTarea screen = start(unaTarea.class, new Intent().putExtra("TAREA", id));
        View swatch = screen.findViewById(R.id.imgcolorfondo);
        swatch.performClick();
        Intent request = shadowOf(screen).getNextStartedActivityForResult().intent;

        // Going back from the picker without choosing leaves the swatch with a bitmap background
        // rather than a plain colour.
        ColorMenuSeleccion colours = start(ColorMenuSeleccion.class, request);
        colours.onBackPressed();
        shadowOf(screen).receiveResult(request, shadowOf(colours).getResultCode(), shadowOf(colours).getResultIntent());
        assertTrue(swatch.getBackground() instanceof BitmapDrawable);

        colours = start(ColorMenuSeleccion.class, request);
        ((ViewGroup) colours.findViewById(R.id.colores)).getChildAt(4).performClick();
        shadowOf(screen).receiveResult(request, shadowOf(colours).getResultCode(), shadowOf(colours).getResultIntent());
        assertEquals(0xFF304FFE, ((ColorDrawable) swatch.getBackground()).getColor());
        select(screen, R.id.action_guardar);
        assertEquals(5, db.getTask(id).getColor());

        // The list row takes the task's colour as its background and shows its name in white.
        View row = ((ListView) openList().findViewById(R.id.lista)).getChildAt(0);
        assertEquals(0xFF304FFE, ((ColorDrawable) row.getBackground()).getColor());
        assertEquals(0xFFFFFFFF, ((TextView) row.findViewById(R.id.nombre)).getCurrentTextColor());
    }

    @Test
    public void getTaskAndUpdateTaskKeepEveryColumn() {
        // Writes every column of a task row directly, bypassing insertTask, so a column that
        // getTask or updateTask drops or shifts shows up as a changed value.
        ContentValues row = new ContentValues();
        String[] columns = {"nombre", "texto", "id_internet", "sync_estado", "pendiente_insercion",
                "fecharecordatorio", "tipo", "orden", "estado", "lista_id", "color"};
        Object[] values = {"pan", "dos", 40, 0, 1, "01-02-2027", 1, 3, 1, list, 7};
        for (int i = 0; i < columns.length; i++) {
            // Every value is stored as a string so it can be compared with what Cursor.getString
            // reads back.
            row.put(columns[i], String.valueOf(values[i]));
        }
        long id = db.getWritableDatabase().insert("tarea", null, row);
        db.updateTask(db.getTask((int) id), false);

        // The query lists the columns in the same order as the array, so cursor index i lines up
        // with values[i].
        Cursor saved = db.getReadableDatabase().query("tarea", columns, "tarea_id=?", new String[]{"" + id}, null, null, null);
        saved.moveToFirst();
        for (int i = 0; i < columns.length; i++) {
            assertEquals(columns[i], String.valueOf(values[i]), saved.getString(i));
        }
    }
}
