/*
 * Covers the single-note screen unaNota and the search field on the notes tab. Notes are tasks
 * without a list, read back through getUnlistedTasks, and their name and text are stored
 * lower-cased.
 */
package com.fennelin.tareasynotas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;

import com.fennelin.tareasynotas.Nota.unaNota;
import com.fennelin.tareasynotas.database.DatabaseHelper;
import com.fennelin.tareasynotas.model.Tarea;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class NotesTest extends AppTestBase {

    /**
     * Saving with no name only shows a toast; a first save adds the note, a save on a screen
     * opened with the note's id in TAREA updates that same row and asks for an uploading sync, and
     * delete followed by yes removes it.
     */
    @Test
    public void addsEditsAndDeletesANote() {
        DatabaseHelper db = new DatabaseHelper(app);
        unaNota screen = start(unaNota.class, new Intent());
        select(screen, R.id.action_guardar);
        assertEquals("Complete el nombre", ShadowToast.getTextOfLatestToast());
        ((EditText) screen.findViewById(R.id.Nombre)).setText("Recibo");
        ((EditText) screen.findViewById(R.id.nota)).setText("Luz");
        select(screen, R.id.action_guardar);
        assertEquals("Agregada", ShadowToast.getTextOfLatestToast());
        List<Tarea> notes = db.getUnlistedTasks();
        assertEquals("recibo luz", notes.get(0).getNombre() + " " + notes.get(0).getNota());
        int id = notes.get(0).getId();

        screen = start(unaNota.class, new Intent().putExtra("TAREA", id));
        // texts puts "|" after each text view, so the two fields read "recibo|luz|".
        assertEquals("recibo|luz|", texts(screen.findViewById(R.id.Nombre)) + texts(screen.findViewById(R.id.nota)));
        ((EditText) screen.findViewById(R.id.nota)).setText("Agua");
        select(screen, R.id.action_guardar);
        assertEquals("Actualizada", ShadowToast.getTextOfLatestToast());
        assertEquals("agua", db.getTask(id).getNota());
        assertTrue(lastSyncExtras().getBoolean("upload"));

        screen = start(unaNota.class, new Intent().putExtra("TAREA", id));
        select(screen, R.id.action_borrar);
        answerYes();
        assertEquals(0, db.getUnlistedTasks().size());
    }

    /**
     * The filter matches either field regardless of case: "EN" keeps Pendiente by its name and
     * Recibo by "luz de enero", and drops compra/pan and the blank-named note; an empty filter
     * brings back all four.
     */
    @Test
    public void searchKeepsTheNotesThatHoldTheText() throws Exception {
        DatabaseHelper db = new DatabaseHelper(app);
        db.insertTask(new Tarea(0, "recibo", "luz de enero", 0, 0, 0, "", 0, 0, 0, 0, 0), true);
        db.insertTask(new Tarea(0, "compra", "pan", 0, 0, 0, "", 0, 0, 0, 0, 0), true);
        db.insertTask(new Tarea(0, "pendiente", "", 0, 0, 0, "", 0, 0, 0, 0, 0), true);
        db.insertTask(new Tarea(0, " ", "sin nombre", 0, 0, 0, "", 0, 0, 0, 0, 0), true);
        MainActivity main = start(MainActivity.class, new Intent());
        ((ViewGroup) ((ViewGroup) main.findViewById(R.id.appbar)).getChildAt(1)).getChildAt(1).performClick();
        idle();
        EditText search = ((ViewGroup) main.findViewById(R.id.pager)).getChildAt(1).findViewById(R.id.nombre);

        search.setText("EN");
        // waitUntil polls the screen, pausing for other threads between looper runs, until these
        // rows show; with no filter the blank-named note sorts first and shows as an empty text.
        waitUntil(() -> mainScreen(main).endsWith("[Notas] \n  Pendiente||\n  Recibo||"));
        search.setText("");
        waitUntil(() -> mainScreen(main).endsWith("[Notas] \n  ||\n  Compra||\n  Pendiente||\n  Recibo||"));
    }
}
