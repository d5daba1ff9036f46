/*
 * Lets the user drag task lists into a new order and saves the order at once. onCreate binds a
 * DragSortListView to an OrdenListasAdapter that shares the listas ArrayList, then fills that list
 * from DatabaseHelper. On each drop, the item is moved within listas, the view is refreshed, and
 * guardarOrden writes every list's new position to the database.
 */
package com.fennelin.tareasynotas.Tareas;

import android.os.Bundle;
import android.support.v7.a.d;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;

import com.fennelin.tareasynotas.R;
import com.fennelin.tareasynotas.model.TaskList;
import com.fennelin.tareasynotas.database.DatabaseHelper;
import com.mobeta.android.dslv.DragSortListView;

import java.util.ArrayList;
import java.util.List;

public class OrdenarListas extends d {

    private DatabaseHelper dbHelper;
    private ArrayList<TaskList> listas;
    private OrdenListasAdapter adapter;
    DragSortListView listView;

    /**
     * Writes each list's index in listas as its order, counting from 0, so lists A, B and C in
     * that sequence get 0, 1 and 2. Every list is rewritten on each call, not only the moved one,
     * and a new helper is opened and closed per call.
     */
    private void guardarOrden(){

        dbHelper = new DatabaseHelper(this.getApplicationContext());

        int orden =0;

        for (TaskList lista : listas) {
            Log.d("ORDENLISTA", lista.getId()+" ORDEN "+orden+" "+lista.getNombre());
            dbHelper.updateListOrder(lista.getId(), orden);
            orden++;
        }

        dbHelper.close();
        adapter.setListas(listas);

    }

    private void configurarToolbar(){

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Ordenar lista");
        a(toolbar);
        if (g() != null) {
            g().a(true);
        }

        toolbar.setNavigationOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onBackPressed();
                    }
                }
        );

    }

    /**
     * Clears and refills listas in place with copies of each row, so the adapter, which holds the
     * same list, shows them after the notify.
     */
    public void cargarListas(){

        DatabaseHelper dbHelper = new DatabaseHelper(this.getApplicationContext());
        List<TaskList> listDB = dbHelper.getAllLists();
        dbHelper.close();

        listas.clear();

        for (TaskList lista : listDB) {
            TaskList newLista = new TaskList(lista.getId(),lista.getNombre(),lista.getInternetId(), lista.getSyncState(), lista.getEstado());
            listas.add(newLista);
        }

        adapter.notifyDataSetChanged();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ordenar_listas);

        configurarToolbar();

        listView = (DragSortListView)findViewById(R.id.lista);
        listas = new ArrayList<TaskList>();
        // The adapter gets listas itself, which cargarListas and the drop listener both edit in
        // place.
        adapter = new OrdenListasAdapter(OrdenarListas.this, listas);
        listView.setAdapter(adapter);

        listView.setDropListener(new DragSortListView.DropListener()
        {

            @Override
            public void drop(int origin, int destination){
                // Moves the dragged item: for A, B, C with origin 0 and destination 2, removing
                // gives B, C, and inserting at 2 gives B, C, A.
                TaskList elemento = listas.get(origin);
                listas.remove(origin);
                if(origin>destination){origin--;}
                listas.add(destination, elemento);
                adapter.notifyDataSetChanged();
                // The order is saved after every drop, so the stored order follows listas without
                // a separate save step.
                guardarOrden();
            }
        });

        cargarListas();

    }

}
