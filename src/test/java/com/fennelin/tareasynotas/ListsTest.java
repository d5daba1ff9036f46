/*
 * Drives the list screens through Robolectric and checks the result in DatabaseHelper: adding,
 * renaming and deleting a list in ListaTareasAgregar, reordering in OrdenarListas, and the upgrade
 * of an older database. Each test seeds rows through DatabaseHelper, starts a screen with start so
 * the main looper has run, then compares listNames against the expected stored names. Names come
 * back lower-cased from the database while screens show them capitalised, which is why the
 * expectations differ between the two.
 */
package com.fennelin.tareasynotas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.fennelin.tareasynotas.Tareas.ListaTareasAgregar;
import com.fennelin.tareasynotas.Tareas.OrdenarListas;
import com.fennelin.tareasynotas.database.DatabaseHelper;
import com.fennelin.tareasynotas.model.Tarea;
import com.fennelin.tareasynotas.model.TaskList;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ListsTest extends AppTestBase {

    /**
     * Joins every list name in the order getAllLists returns, each followed by a space, so lists
     * a, b, c give "a b c " and no lists give the empty string.
     */
    private String listNames() {
        StringBuilder names = new StringBuilder();
        for (TaskList list : new DatabaseHelper(app).getAllLists()) {
            names.append(list.getNombre()).append(' ');
        }
        return names.toString();
    }

    /**
     * An empty name and a name of only "@" are both refused without leaving the screen; a new name
     * is stored lower-cased, ends the screen with result code 2 and asks for an uploading sync,
     * and typing that name again gets a toast instead of a second row.
     */
    @Test
    public void addsAListOnlyUnderANewName() {
        ListaTareasAgregar screen = start(ListaTareasAgregar.class, new Intent());
        EditText name = screen.findViewById(R.id.Nombre);
        Button add = screen.findViewById(R.id.agregar);
        add.performClick();
        name.setText("@");
        add.performClick();
        assertEquals("", listNames());
        assertFalse(screen.isFinishing());

        name.setText("Compra");
        add.performClick();
        assertEquals("compra ", listNames());
        assertEquals(2, shadowOf(screen).getResultCode());
        assertTrue(lastSyncExtras().getBoolean("upload"));

        screen = start(ListaTareasAgregar.class, new Intent());
        ((EditText) screen.findViewById(R.id.Nombre)).setText("compra");
        screen.findViewById(R.id.agregar).performClick();
        assertEquals("Ya hay una lista con ese nombre", ShadowToast.getTextOfLatestToast());
        assertEquals("compra ", listNames());
    }

    /**
     * Builds a version-4 database whose lista table already has orden but whose tarea table has no
     * colour column, so DatabaseHelper has to upgrade it; the task saved with colour 5 reads back
     * 5 only if the upgrade added that column.
     */
    @Test
    public void anUpgradeAddsTheTaskColourWhenTheListsHaveTheirOrder() {
        SQLiteDatabase old = app.openOrCreateDatabase(DatabaseHelper.DATABASE_NAME, 0, null);
        old.execSQL("CREATE TABLE tarea (tarea_id INTEGER PRIMARY KEY AUTOINCREMENT, nombre TEXT, texto TEXT,"
                + " id_internet INTEGER, sync_estado INTEGER, pendiente_insercion INTEGER, fecharecordatorio TEXT,"
                + " tipo INTEGER, orden INTEGER, estado INTEGER, lista_id INTEGER)");
        old.execSQL("CREATE TABLE lista (lista_id INTEGER PRIMARY KEY AUTOINCREMENT, nombre TEXT,"
                + " id_internet INTEGER, sync_estado INTEGER, orden INTEGER, pendiente_insercion INTEGER)");
        old.setVersion(4);
        old.close();
        DatabaseHelper db = new DatabaseHelper(app);
        int id = (int) db.insertTask(new Tarea(0, "pan", "", 0, 0, 0, "", 0, 0, 0, 0, 5), true);
        assertEquals(5, db.getTask(id).getColor());
    }

    /**
     * The row's info icon opens the same form prefilled with the list's name, and saving "Casa"
     * replaces that row instead of adding one, so a single name is left.
     */
    @Test
    public void renamesAListFromItsRowIcon() {
        new DatabaseHelper(app).insertList(new TaskList(0, "compra", 0, 0, 0), true);
        MainActivity main = start(MainActivity.class, new Intent());
        ListView lists = ((ViewGroup) main.findViewById(R.id.pager)).getChildAt(0).findViewById(android.R.id.list);
        lists.getChildAt(0).findViewById(R.id.iconoinfo).performClick();

        ListaTareasAgregar screen = start(ListaTareasAgregar.class, shadowOf(main).getNextStartedActivity());
        EditText name = screen.findViewById(R.id.Nombre);
        assertEquals("compra", name.getText().toString());
        name.setText("Casa");
        screen.findViewById(R.id.agregar).performClick();
        assertEquals("casa ", listNames());
    }

    /**
     * Borrar followed by yes removes the list together with the task that belongs to it, records
     * one deletion row and closes the screen.
     */
    @Test
    public void deletesAListWithItsTasksAfterYes() {
        DatabaseHelper db = new DatabaseHelper(app);
        int list = (int) db.insertList(new TaskList(0, "compra", 0, 0, 0), true);
        db.insertTask(new Tarea(0, "pan", "", 0, 0, 0, "", 1, 0, 0, list, 0), true);
        ListaTareasAgregar screen = start(ListaTareasAgregar.class, new Intent().putExtra("LISTA", list));
        screen.findViewById(R.id.borrar).performClick();
        answerYes();

        assertEquals("", listNames());
        assertEquals(0, db.getTasksByList(list).size());
        assertEquals(1, db.getDeletions().getCount());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void draggingAListKeepsTheNewOrder() {
        DatabaseHelper db = new DatabaseHelper(app);
        for (String name : new String[]{"a", "b", "c"}) {
            db.insertList(new TaskList(0, name, 0, 0, 0), true);
        }
        OrdenarListas screen = start(OrdenarListas.class, new Intent());
        // Dropping the first row over the third moves it to the end: a b c becomes b c a in the
        // stored order.
        drag((ListView) screen.findViewById(R.id.lista), 0, 2);
        assertEquals("b c a ", listNames());

        screen = start(OrdenarListas.class, new Intent());
        // The sort screen and the main list tab both read the new order back, each showing the
        // names capitalised.
        assertEquals("B|C|A|", texts(screen.findViewById(R.id.lista)));
        MainActivity main = start(MainActivity.class, new Intent());
        assertEquals("mis Notas\n[Listas de Tareas] Notas \n  B||\n  C||\n  A||", mainScreen(main));
    }
}
