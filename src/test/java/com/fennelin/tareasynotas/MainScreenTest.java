/*
 * Checks MainActivity itself: the tab strip and pager, the navigation drawer, row taps that open
 * other screens and the sync menu item. Tests read the screen through mainScreen, whose first line
 * is the toolbar title and second the tabs with the shown one in brackets, followed by the shown
 * page's rows. Rows are seeded through DatabaseHelper before the activity starts, except where a
 * test checks that a page reloads.
 */
package com.fennelin.tareasynotas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;

import com.fennelin.tareasynotas.Configuracion.Configuracion;
import com.fennelin.tareasynotas.Nota.unaNota;
import com.fennelin.tareasynotas.Tareas.ListasFragment;
import com.fennelin.tareasynotas.database.DatabaseHelper;
import com.fennelin.tareasynotas.model.Tarea;
import com.fennelin.tareasynotas.model.TaskList;
import com.fennelin.tareasynotas.notes.NotesFragment;
import com.fennelin.tareasynotas.unaListadeTareas.unaListadeTareas;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class MainScreenTest extends AppTestBase {

    /**
     * A stored "compra" list shows as "Compra" on the first tab, which is the selected one at
     * start.
     */
    @Test
    public void startsToTheTabsWithTheListsShown() throws Exception {
        new DatabaseHelper(app).insertList(new TaskList(0, "compra", 0, 0, 0), true);
        MainActivity main = start(MainActivity.class, new Intent());
        assertEquals("mis Notas\n[Listas de Tareas] Notas \n  Compra||", mainScreen(main));
    }

    /**
     * Clicks every ImageButton child of the toolbar, the navigation icon among them, then runs the
     * looper so the drawer's change takes effect.
     */
    private static void tapMenuIcon(MainActivity main) {
        ViewGroup toolbar = main.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        idle();
    }

    /**
     * The drawer starts hidden and the menu icon shows it; its second item starts Configuracion
     * and hides the drawer again, and its first item sets the title to "Inicio" with the tabs
     * still in place.
     */
    @Test
    public void drawerOpensSettingsAndBringsTheTabsBack() {
        MainActivity main = start(MainActivity.class, new Intent());
        View drawer = main.findViewById(R.id.nav_view);
        assertEquals(View.GONE, drawer.getVisibility());
        tapMenuIcon(main);
        assertEquals(View.VISIBLE, drawer.getVisibility());

        ViewGroup items = (ViewGroup) drawer;
        items.getChildAt(1).performClick();
        idle();
        assertEquals(Configuracion.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals(View.GONE, drawer.getVisibility());

        tapMenuIcon(main);
        items.getChildAt(0).performClick();
        idle();
        assertEquals("Inicio", main.getTitle());
        assertEquals("mis Notas\n[Listas de Tareas] Notas ", mainScreen(main));
    }

    /**
     * A note inserted after start appears once its tab is picked, so choosing a tab loads its page
     * afresh; switching back shows the list tab, which has no rows.
     */
    @Test
    public void aTabShowsItsPageReloaded() {
        MainActivity main = start(MainActivity.class, new Intent());
        new DatabaseHelper(app).insertTask(new Tarea(0, "recibo", "luz", 0, 0, 0, "", 0, 0, 0, 0, 0), true);
        ViewGroup tabs = (ViewGroup) ((ViewGroup) main.findViewById(R.id.appbar)).getChildAt(1);
        tabs.getChildAt(1).performClick();
        idle();
        assertEquals("mis Notas\nListas de Tareas [Notas] \n  Recibo||", mainScreen(main));
        tabs.getChildAt(0).performClick();
        idle();
        assertEquals("mis Notas\n[Listas de Tareas] Notas ", mainScreen(main));
        // A pager may say that a page is shown before the page is created.
        NotesFragment.newInstance("", "").setUserVisibleHint(true);
        // Both fragment types are covered, each made by newInstance and never attached to an
        // activity.
        ListasFragment.newInstance("", "").setUserVisibleHint(true);
    }

    /**
     * A list row starts unaListadeTareas with the row's id in the LISTA extra, and that screen
     * titles itself with the capitalised name; a note row starts unaNota with the note's id in
     * TAREA.
     */
    @Test
    public void aRowOpensItsListOrNote() {
        DatabaseHelper db = new DatabaseHelper(app);
        int list = (int) db.insertList(new TaskList(0, "compra", 0, 0, 0), true);
        // A task whose list id is 0 belongs to no list, so it shows on the notes tab.
        int note = (int) db.insertTask(new Tarea(0, "recibo", "", 0, 0, 0, "", 0, 0, 0, 0, 0), true);
        MainActivity main = start(MainActivity.class, new Intent());
        ViewGroup pager = main.findViewById(R.id.pager);

        ListView lists = pager.getChildAt(0).findViewById(android.R.id.list);
        lists.performItemClick(null, 0, 0);
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(unaListadeTareas.class.getName(), opened.getComponent().getClassName());
        assertEquals(list, opened.getIntExtra("LISTA", 0));
        assertEquals("Compra", start(unaListadeTareas.class, opened).getActionBar().getTitle());

        ((ViewGroup) ((ViewGroup) main.findViewById(R.id.appbar)).getChildAt(1)).getChildAt(1).performClick();
        idle();
        ListView notes = pager.getChildAt(1).findViewById(android.R.id.list);
        notes.performItemClick(null, 0, 0);
        opened = shadowOf(main).getNextStartedActivity();
        assertEquals(unaNota.class.getName(), opened.getComponent().getClassName());
        assertEquals(note, opened.getIntExtra("TAREA", 0));
    }

    /**
     * The sync item opens a dialog with its status card shown, asks for a sync that uploads and
     * plays a sound, and leaves the activity open.
     */
    @Test
    public void syncItemShowsTheSyncStatus() {
        MainActivity main = start(MainActivity.class, new Intent());
        select(main, R.id.action_sincronizar);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.card_viewestado).isShown());
        assertTrue(lastSyncExtras().getBoolean("upload"));
        assertTrue(lastSyncExtras().getBoolean("NOTIFICACIONSONORA"));
        assertFalse(main.isFinishing());
    }
}
