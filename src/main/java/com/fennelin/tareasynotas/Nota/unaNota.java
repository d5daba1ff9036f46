/*
 * Edits a single task's name and note, loaded through DatabaseHelper by the id in the Intent extra
 * "TAREA" (0 when absent). The db connection and the tarea object are set in onCreate and shared
 * by the menu handlers, so those handlers rely on onCreate having run. Saving writes the task
 * back, deleting asks for confirmation first, and both request a sync and then close the screen.
 */
package com.fennelin.tareasynotas.Nota;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.a.d;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.fennelin.tareasynotas.R;
import com.fennelin.tareasynotas.Sync.SyncAdapter;
import com.fennelin.tareasynotas.model.Tarea;
import com.fennelin.tareasynotas.database.DatabaseHelper;

public class unaNota extends d {

    EditText nombreInput, notaInput;
    DatabaseHelper db;
    Tarea tarea;
    int tareaId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_una_nota);

        //Se prepara el Toolbar
        setupToolbar();

        //Se obtiene el id de la tarea
        tareaId = getIntent().getIntExtra("TAREA",0);

        //Se obtiene los controles
        nombreInput = (EditText) findViewById(R.id.Nombre);
        notaInput = (EditText) findViewById(R.id.nota);

        //Se obtiene una conexion en la base de datos
        db = new DatabaseHelper(getApplicationContext());

        //Se llena la forma con la tarea
        tarea = db.getTask(tareaId);
        // tarea is dereferenced at once, so getTask must return an object even for id 0; saveNota
        // later inserts that same object.
        nombreInput.setText(tarea.getNombre());
        notaInput.setText(tarea.getNota());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Infla el menu
        // Esto agrega items a la action bar si es que esta dispnible
        getMenuInflater().inflate(R.menu.menu_una_tarea, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Stays true for delete and save; any other item goes to super, whose answer is returned.
        boolean result = true;
        switch (id){
            case R.id.action_borrar:
                showDeleteConfirmation();
                break;
            case R.id.action_guardar:
                saveNota();
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;

        }

        return result;
    }



    private void setupToolbar(){
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("una Nota");
        a(toolbar);

        if (g()!= null)
            g().a(true);

        // Back navigation leaves the screen without saving, so nothing typed in the fields is
        // written.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }

    private void showDeleteConfirmation(){
        // setCancelable(false) means the dialog closes only through SI or NO, and only SI deletes.
        new AlertDialog.Builder(this)
            .setMessage("Borrar tarea")
            .setCancelable(false)
            .setPositiveButton("SI", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Deletes by the loaded task's own id rather than tareaId, then requests a
                    // sync and closes the screen.
                    db.deleteTask(tarea.getId());
                    SyncAdapter.requestManualSync(getApplicationContext(), true, false);
                    finish();
                }
            })
            .setNegativeButton("NO", null)
            .show();
    }

    private void saveNota(){
        // A name of exactly "@" is cleared, so it fails the empty check below; "@a" is kept as
        // typed.
        if ("@".equals(nombreInput.getText().toString())){
            nombreInput.setText("");
        }
        if (nombreInput.getText().toString().length() == 0){
            Toast.makeText(getApplicationContext(), "Complete el nombre", Toast.LENGTH_LONG).show();
        }else {
            // Both fields are stored lowercased, e.g. "Comprar Pan" becomes "comprar pan".
            tarea.setNombre(nombreInput.getText().toString().toLowerCase());
            tarea.setNota(notaInput.getText().toString().toLowerCase());

            //Siempre es notas
            tarea.setTipo(0);

            //inserta las tareas en la base de datos
            if (tareaId>0){
                // A positive id from the Intent means an existing task, which is updated; 0, the
                // default, or a negative id inserts a new one.
                db.updateTask(tarea, true);
                SyncAdapter.requestManualSync(this,true,false);
                Toast.makeText(getApplicationContext(), "Actualizada", Toast.LENGTH_LONG).show();
                finish(); //Se cierra la actividad
            }else{
                db.insertTask(tarea, true);
                SyncAdapter.requestManualSync(this,true,false);
                Toast.makeText(getApplicationContext(), "Agregada", Toast.LENGTH_LONG).show();
                finish(); //Se cierra la actividad
            }

        }
    }

}
