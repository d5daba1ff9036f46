/*
 * Adds or edits one task list by name: a LISTA extra of 0 means a new list, and any other id loads
 * that list and shows the delete button. Saving lowercases the name and rejects it when
 * countListsByName returns nonzero. Otherwise it inserts or updates, requests a manual sync, sets
 * result code 2 and finishes. Deleting does the same after a confirmation dialog.
 */
package com.fennelin.tareasynotas.Tareas;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.a.d;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.fennelin.tareasynotas.R;
import com.fennelin.tareasynotas.Sync.SyncAdapter;
import com.fennelin.tareasynotas.model.TaskList;
import com.fennelin.tareasynotas.database.DatabaseHelper;

public class ListaTareasAgregar extends d {

    TaskList lista;
    DatabaseHelper dbHelper;
    /**
     * 0 for a new list, otherwise the id of the list being edited; it decides between insert and
     * update and is passed to the name check.
     */
    int listaId;

    private void configurarToolbar(){

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Agregar lista de tareas");
        a(toolbar);
        if (g() != null){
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lista_tareas_agregar);

        configurarToolbar();

        listaId = getIntent().getIntExtra("LISTA",0);
        Button btnAgregar = (Button) findViewById(R.id.agregar);
        Button btnBorrar = (Button) findViewById(R.id.borrar);
        final EditText campoNombre = (EditText)findViewById(R.id.Nombre);

        dbHelper = new DatabaseHelper(this.getApplicationContext());

        if(listaId==0){
            btnAgregar.setText("Agregar");
            btnBorrar.setVisibility(View.GONE);
            // Placeholder with id 0 and an empty name; saving replaces it with a fresh TaskList.
            lista = new TaskList(0,"",0,0,0);
        }else{
            btnAgregar.setText("Actualizar");
            btnBorrar.setVisibility(View.VISIBLE);
            // Edit mode: the stored name fills the field so it can be changed.
            lista = dbHelper.getList(listaId);
            campoNombre.setText(lista.getNombre());
        }

        btnBorrar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new AlertDialog.Builder(ListaTareasAgregar.this)
                    .setMessage("Borrar lista")
                    .setCancelable(false)
                    .setPositiveButton("SI",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dbHelper.deleteList(listaId);
                            SyncAdapter.requestManualSync(getApplicationContext(), true, false);
                            // Result code 2 is set on both delete and save, so the caller gets the
                            // same code for either outcome.
                            setResult(2);
                            finish();
                        }
                    })
                    .setNegativeButton("NO", null)
                    .show();
            }
        });

        btnAgregar.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // A name of exactly "@" is cleared, so the length check below fails. An
                        // empty name makes the click do nothing, with no message.
                        if("@".equals(campoNombre.getText().toString())) { campoNombre.setText("");}
                        if ( campoNombre.getText().toString().length() != 0) {
                            int existe;

                            // The name is lowercased before both the duplicate check and the
                            // write, so "Casa" and "casa" count as the same name.
                            lista = new TaskList(listaId, campoNombre.getText().toString().toLowerCase(), 0,0,0);
                            // Nonzero blocks the write and shows a message; the current listaId is
                            // passed along with the name.
                            existe = dbHelper.countListsByName(lista.getNombre(), listaId);

                            if (existe==0) {
                                if(listaId==0) {
                                    dbHelper.insertList(lista, true);
                                }else{
                                    dbHelper.updateList(lista, true);
                                }
                                SyncAdapter.requestManualSync(getApplicationContext(), true, false);
                                setResult(2);
                                finish();
                            }else{
                                Toast toast = Toast.makeText(getApplicationContext(), "Ya hay una lista con ese nombre", Toast.LENGTH_LONG);
                                toast.show();
                            }

                        }
                    }
        });

    }

}
