/*
 * Shows every task list from DatabaseHelper through a ListasAdapter. It reloads the lists when
 * created, when shown, when a started screen returns, and in the parameterless override. The
 * listas ArrayList is created once and handed to the adapter, and cargarListas refills that same
 * object in place so the adapter sees the new rows. Tapping a row opens unaListadeTareas with the
 * list's id and name, and the floating button opens ListaTareasAgregar for a new list.
 */
package com.fennelin.tareasynotas.Tareas;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.t;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.fennelin.tareasynotas.R;
import com.fennelin.tareasynotas.model.TaskList;
import com.fennelin.tareasynotas.database.DatabaseHelper;
import com.fennelin.tareasynotas.unaListadeTareas.unaListadeTareas;

import java.util.ArrayList;
import java.util.List;

public class ListasFragment extends t {
    private String param1;
    private String param2;

    private List<TaskList> listas;
    private ListasAdapter adapter;

    public ListasFragment() {
    }

    /**
     * Packs both strings into a Bundle under the keys param1 and param2 and hands it to g; the
     * Bundle-taking override reads the same keys back.
     */
    public static ListasFragment newInstance(String param1, String param2) {
        ListasFragment fragment = new ListasFragment();
        Bundle args = new Bundle();
        args.putString("param1", param1);
        args.putString("param2", param2);
        fragment.g(args);
        return fragment;
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_fragment_listas, container, false);

        FloatingActionButton fab = (FloatingActionButton) rootView.findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No LISTA extra is sent, so ListaTareasAgregar reads 0 and opens in add mode;
                // request code 1.
                Intent intent = new Intent(h().getApplicationContext(), ListaTareasAgregar.class);
                a(intent, 1);
            }
        });

        return rootView;
    }

    /**
     * Needs listas and adapter to exist, which the Bundle-taking override ensures before its first
     * call. It copies each row into a new TaskList with the same five values and replaces the
     * contents of listas in place, because the adapter holds that very list. The helper is closed
     * right after fetching.
     */
    public void cargarListas() {

        DatabaseHelper dbHelper = new DatabaseHelper(h().getApplicationContext());
        List<TaskList> listDB = dbHelper.getAllLists();
        dbHelper.close();

        listas.clear();

        for (TaskList lista : listDB) {
            TaskList newLista = new TaskList(lista.getId(), lista.getNombre(), lista.getInternetId(), lista.getSyncState(), lista.getEstado());
            listas.add(newLista);
        }

        adapter.notifyDataSetChanged();

    }

    @Override
    public void a(int requestCode, int resultCode, Intent data) {
        super.a(requestCode, resultCode, data);

        Log.d("FragmentListas", "onActivityResult");

        // Reloads whatever the request and result codes are, so additions and deletions made in
        // ListaTareasAgregar both show up.
        cargarListas();

    }

    @Override
    public void a(Bundle savedInstanceState) {
        super.a(savedInstanceState);
        if (g() != null) {
            param1 = g().getString("param1");
            param2 = g().getString("param2");
        }

        // Must come before cargarListas, which clears and fills this list and then notifies this
        // adapter.
        listas = new ArrayList<TaskList>();
        adapter = new ListasAdapter(h(), listas);
        a(adapter);

        cargarListas();

        Log.d("FragmentListas", "onCreate");

    }

    @Override
    public void a(ListView l, View v, int position, long id) {

        // Both extras come from listas at the clicked position, the same list the adapter shows.
        Intent intent = new Intent(h().getApplicationContext(), unaListadeTareas.class);
        intent.putExtra("LISTA", listas.get(position).getId() );//id lista
        intent.putExtra("NOMBRE", listas.get(position).getNombre()); //nombre lista
        a(intent);

    }

    @Override
    public void d(boolean isVisibleToUser) {
        super.d(isVisibleToUser);
        // Reloads when the fragment is shown, once it is created, so changes made on other
        // screens appear.
        if (isVisibleToUser && listas != null) {
            cargarListas();
            Log.d("FragmentListas", "setUserVisibleHint");
        }

    }

    @Override
    public void o() {
        super.o();

        // Another reload point; each call fetches every list from the database again.
        cargarListas();

    }

}
