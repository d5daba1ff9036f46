package com.fennelin.tareasynotas.unaListadeTareas;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.a.d;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import com.fennelin.tareasynotas.R;
import com.fennelin.tareasynotas.Sync.SyncAdapter;
import com.fennelin.tareasynotas.Tarea.unaTarea;
import com.fennelin.tareasynotas.database.DatabaseHelper;
import com.fennelin.tareasynotas.model.Tarea;
import com.fennelin.tareasynotas.model.TaskList;
import com.mobeta.android.dslv.DragSortListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Screen showing the tasks of one list, with drag to reorder, add by typing and pressing Enter,
 * and bulk delete of finished tasks.
 */
public class unaListadeTareas extends d {

    // datos de la lista
    TaskList lista;

    //inputs y views

    EditText campoNuevaTarea;
    DragSortListView listView;
    private DatabaseHelper db;
    Tarea nuevaTarea;
    String nombreLista;

    private int idLista;
    private ArrayList<Tarea> tareas;


    public TareaAdapter adaptador;

    /**
     * Stores each task's current list position as its order in the database, 0 for the first row,
     * so the order persists after reload.
     */
    private void guardarOrden() {
        int i = 0;
        for (Tarea tarea : tareas) {
            // Let's save the new order
            Log.d("ORDENLISTA", tarea.getId() + " ORDEN " + i + " " + tarea.getNombre());

           db.updateTaskOrder(tarea.getId(), i);
            i++;

        }
        //after this, we pass the reordered list to the adapter
        adaptador.setTareas(tareas);
    }


    private void configurarToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(this.lista.getNombre().substring(0, 1).toUpperCase() + this.lista.getNombre().substring(1));
        a(toolbar);
        if (g() != null) {
            g().a(true);
        }
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }


    /**
     * Rebuilds the shared list in place so the adapter, which holds the same list object, sees it;
     * unfinished tasks come first in database order, finished tasks after them.
     */
    public void cargarTareas(int idLista) {

        List<Tarea> listTasks = db.getTasksByList(idLista);
        ArrayList <Tarea> tareasterminadas= new ArrayList<Tarea>();
        tareas.clear();
        tareasterminadas.clear();


        for (Tarea tarea : listTasks) {
            // Copies each task into a new object; the second argument is given the name again.
            Tarea nuevatarea = new Tarea(tarea.getId(), tarea.getNombre(), tarea.getNombre(), tarea.getInternetId(),
                    tarea.getSyncState(), tarea.getPendingInsertion(), tarea.getFecha(),
                    tarea.getType(), tarea.getOrder(), tarea.getFinalizada(), tarea.getIdLista(), tarea.getColor());

            if (tarea.getFinalizada()==0) {
                // agrego las no terminadas
                tareas.add(nuevatarea);
            } else {
                // guardo las terminadas en otra lista
                tareasterminadas.add(nuevatarea);
            }
        }

        for (Tarea nuevatarea : tareasterminadas) {
            // y las agrego al final
            tareas.add(nuevatarea);
        }


        // aviso al adapter para que las ponga en pantalla
        adaptador.notifyDataSetChanged();

    }

    public void confirmarBorrarResueltas() {

        // ----------------------------------------------------------------------------
        // Creates an AlertDialog
        new AlertDialog.Builder(unaListadeTareas.this)
                .setMessage("Borrar tareas resueltas")
                .setCancelable(false)
                .setPositiveButton("SI", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        borrarResueltas();
                    }
                })
                .setNegativeButton("NO", null)
                .show();
        // ----------------------------------------------------------------------------
    }


    /**
     * Deletes every finished task of this list from the database, asks for a sync, then reloads
     * from the database.
     */
    public void borrarResueltas() {
        List<Tarea> listTasks = db.getTasksByList(idLista);

        // Cleared here, but repopulated by cargarTareas at the end.
        tareas.clear();
        for (Tarea tarea : listTasks) {
            int finalizada = tarea.getFinalizada();


            if ((finalizada ==1 )) {
                // borrar
                db.deleteTask(tarea.getId());


            }

        }
        // Sync is requested after all deletions, once per batch.
        SyncAdapter.requestManualSync(getApplicationContext(), true, false);

        cargarTareas(idLista);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Request code 0 is the edit screen started on item click; it reloads the tasks on
            // return, which onResume also does.
            case (0):
                cargarTareas(idLista);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_una_listade_tareas);


        // Recibo el id y el nombre de la lista desde la anterior
        Intent i = getIntent();
        // Defaults to 0 when the extra is missing.
        idLista = i.getIntExtra("LISTA", 0); //Id de lista
        nombreLista = i.getStringExtra("NOMBRE"); //Nombre

        // inputs
        this.campoNuevaTarea = (EditText) findViewById(R.id.nombretarea);
        this.listView = (DragSortListView) findViewById(R.id.lista);
        this.tareas = new ArrayList<>();
        this.db = new DatabaseHelper(getApplicationContext());
        // The list row is loaded before configurarToolbar, which uses its name; a missing or empty
        // name there would throw.
        this.lista = db.getList(idLista);

        // La toolbar que me gusta con el titulo
        this.configurarToolbar();


        //cargo el adapter

        this.adaptador = new TareaAdapter(this, tareas);
        this.listView.setAdapter(adaptador);

        listView.setDropListener(new DragSortListView.DropListener() {
            @Override
            public void drop(int from, int to) {


                // The item is removed before inserting, so "to" is read against the list already
                // shortened by one.
                Tarea tarea = tareas.get(from);
                tareas.remove(from);

                // Adjusts only the local "from", which is not used afterwards, so it does not
                // change the insert position.
                if (from > to)
                    --from;

                tareas.add(to, tarea);
                adaptador.notifyDataSetChanged();
                // Persists the new order right after each drop.
                guardarOrden(); //Guarda orden.
            }
        });


        // cargo las tareas en la lista desde la base de datos.
        cargarTareas(idLista);

        // el click en un item de la lista
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                            @Override
                                            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                                                // ----------------------------------------------------------------------------
                                                // abro la tarea elegida para editarla
                                                Tarea tarea = tareas.get(i);


                                                Intent intent = new Intent(getApplicationContext(), unaTarea.class);

                                                // Le pasa el id de la lista
                                                intent.putExtra("LISTA", tarea.getIdLista());
                                                // Le pasa el id de la tarea a la actividad que la va a mostrar
                                                intent.putExtra("TAREA", tarea.getId());

                                                // al volver, se recargan las tareas
                                                startActivityForResult(intent, 0);
                                            }
                                        }

        );

        campoNuevaTarea.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // If the event is a key-down event on the "enter" button
                if ((event.getAction() == KeyEvent.ACTION_DOWN) &&
                        (keyCode == KeyEvent.KEYCODE_ENTER)) {

                    // Empty input is ignored; names are stored in lower case and shown with the
                    // first letter capitalised by the adapter.
                    if (campoNuevaTarea.getText().length() > 0) {
                        // Creo la nueva tarea con el text que se escribio
                        nuevaTarea = new Tarea(0, campoNuevaTarea.getText().toString().toLowerCase(), "", 0, 0,
                                0, "", 1, 0, 0,
                                idLista, 0);


                        // Saved to the database first, then a sync is requested and the list
                        // reloaded so the new task appears in its sorted place.
                        db.insertTask(nuevaTarea, true);//Agrego tarea a la db

                        SyncAdapter.requestManualSync(getApplicationContext(), true, false);
                        cargarTareas(idLista);//Recarga todas las tareas

                        // limpia el campo para que el usuario ponga otro
                        campoNuevaTarea.setText("");


                    }
                }
                // Returns false even for Enter so the key event is not consumed and still reaches
                // the field.
                return false;
            }
        });


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_lista_tareas, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret;

        switch (item.getItemId()) {
            case (R.id.action_borrar_resueltas):
                // borrar tareas resueltas
                confirmarBorrarResueltas();
                ret = true;
                break;
            default:
                ret = super.onOptionsItemSelected(item);
        }
        return ret;

    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloads on every return to the screen so edits made elsewhere are shown.
        this.cargarTareas(this.idLista);

    }

}
