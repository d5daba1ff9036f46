/*
 * Shows one stored task for editing. onCreate loads the task by the int extra TAREA through
 * DatabaseHelper, fills the name, note and date fields, and maps the stored colour code to the
 * swatch. The date icon opens a date picker whose callback writes the formatted date and then
 * opens a time picker that appends the time. Tapping the swatch starts ColorMenuSeleccion, and the
 * colour code comes back through the result handler. The menu's save item writes the edited fields
 * back to the same Tarea object, and its delete item removes the task after confirmation; each
 * requests a manual sync and closes the screen. dbHelper and tarea are set in onCreate and must
 * exist before any menu action runs.
 */
package com.fennelin.tareasynotas.Tarea;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.a.d;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.fennelin.tareasynotas.Color.ColorMenuSeleccion;
import com.fennelin.tareasynotas.R;
import com.fennelin.tareasynotas.Sync.SyncAdapter;
import com.fennelin.tareasynotas.model.Tarea;
import com.fennelin.tareasynotas.database.DatabaseHelper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class unaTarea extends d {

    DatabaseHelper dbHelper;
    /**
     * Task id from the TAREA extra, or 0 when the extra is absent; saving only updates when it is
     * positive.
     */
    int idTarea;
    Tarea tarea;
    EditText campoNombre;
    EditText campoNota;
    EditText campoFecha;
    ImageView btnCalendario;
    ImageView imgColor;
    private SimpleDateFormat formatoFecha;
    TimePickerDialog timePicker;
    /**
     * Colour code from 1 to 12, kept in step with the swatch background; this is the value
     * guardarTarea stores, so it must change whenever the swatch changes.
     */
    private int colorSeleccion;
    private DatePickerDialog datePicker;

    /**
     * Wires the date-then-time picking chain. Both dialogs start at the current date and time, and
     * the listeners read the datePicker and timePicker fields only when fired, so building the
     * dialogs after registering the click listener works.
     */
    private void configurarCalendario(){

        btnCalendario.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                datePicker.show();
            }
        });

        Calendar newCalendar = Calendar.getInstance();

        // false asks for a 12-hour picker view; the chosen time is appended after a space, so hora
        // 14 and minuto 30 add " 14:30" after the date already in the field.
        timePicker=new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int hora, int minuto) {

                campoFecha.setText(campoFecha.getText()+" "+hora+":"+minuto);

            }
        },newCalendar.get(Calendar.HOUR_OF_DAY),newCalendar.get(Calendar.MINUTE),false);

        datePicker = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker view, int anio, int mes, int dia) {

                Calendar newDate = Calendar.getInstance();
                // mes is zero-based as in Calendar, so dia 7 with mes 2 formats through
                // formatoFecha as 07-03 followed by the four-digit year.
                newDate.set(anio, mes, dia);

                campoFecha.setText(formatoFecha.format(newDate.getTime()));
                // The field is overwritten with the date first, which discards any earlier time,
                // and only then does the time picker open, so the new time lands after the new
                // date.
                timePicker.show();

            }

        },newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));

    }

    /**
     * Validates and writes the edited task. A name of exactly "@" is cleared and so treated as
     * empty, which shows "Complete el nombre". Otherwise, when idTarea is positive, the name, note
     * and date are stored lowercased together with colorSeleccion, a manual sync is requested and
     * the screen closes. Nothing is written when idTarea is not positive.
     */
    private void guardarTarea(){

        if("@".equals(campoNombre.getText().toString())) { campoNombre.setText("");}
        if (campoNombre.getText().toString().length() == 0){
            Toast toast = Toast.makeText(getApplicationContext(),"Complete el nombre",Toast.LENGTH_LONG);
            toast.show();
        } else if(idTarea>0) {

            tarea.setNombre(campoNombre.getText().toString().toLowerCase());
            tarea.setNota(campoNota.getText().toString().toLowerCase());
            tarea.setColor(colorSeleccion);
            tarea.setFecha(campoFecha.getText().toString().toLowerCase());
            dbHelper.updateTask(tarea,true);
            SyncAdapter.requestManualSync(this,true,false);
            Toast toast = Toast.makeText(getApplicationContext(),"Actualizada",Toast.LENGTH_LONG);
            toast.show();
            finish();

        }

    }

    /**
     * Asks for confirmation in a dialog that cannot be cancelled by dismissing it. Only SI deletes
     * the row by tarea's id, requests a sync and finishes the screen; NO just closes the dialog.
     */
    private void borrarTarea(){

        new AlertDialog.Builder(this)
            .setMessage("Borrar tarea")
            .setCancelable(false)
            .setPositiveButton("SI",
            new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dbHelper.deleteTask(tarea.getId());
                    SyncAdapter.requestManualSync(getApplicationContext(),true,false);
                    finish();
                }
            })
            .setNegativeButton("NO", null)
            .show();
    }

    /**
     * Titles the toolbar, installs it on the activity, and makes its navigation icon act like the
     * back button.
     */
    private void configurarToolbar(){

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("una Tarea");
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
     * Handles the colour picker result. Request code 2 matches the code used when the swatch is
     * tapped, and only RESULT_OK changes anything.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 2:
                if (resultCode == RESULT_OK) {
                    // Get the result from the returned Intent
                    int color = data.getIntExtra("COLOR", 1);
                    // A missing COLOR extra defaults to 1. Each known code sets the swatch and
                    // colorSeleccion to match, and a code outside 1 to 12 leaves both unchanged.
                    switch (color) {
                        case 1:
                            // Code 1 uses the drawable background instead of a solid colour.
                            imgColor.setBackgroundResource(R.drawable.background);
                            colorSeleccion = 1;
                            break;
                        case 2:
                            imgColor.setBackgroundColor(Color.parseColor("#c51162"));
                            colorSeleccion = 2;
                            break;
                        case 3:
                            imgColor.setBackgroundColor(Color.parseColor("#aa00ff"));
                            colorSeleccion = 3;
                            break;
                        case 4:
                            imgColor.setBackgroundColor(Color.parseColor("#6200ea"));
                            colorSeleccion = 4;
                            break;
                        case 5:
                            imgColor.setBackgroundColor(Color.parseColor("#304ffe"));
                            colorSeleccion = 5;
                            break;
                        case 6:
                            imgColor.setBackgroundColor(Color.parseColor("#2962ff"));
                            colorSeleccion = 6;
                            break;
                        case 7:
                            imgColor.setBackgroundColor(Color.parseColor("#00bfa5"));
                            colorSeleccion = 7;
                            break;
                        case 8:
                            imgColor.setBackgroundColor(Color.parseColor("#00c853"));
                            colorSeleccion = 8;
                            break;
                        case 9:
                            imgColor.setBackgroundColor(Color.parseColor("#ffd600"));
                            colorSeleccion = 9;
                            break;
                        case 10:
                            imgColor.setBackgroundColor(Color.parseColor("#78909c"));
                            colorSeleccion = 10;
                            break;
                        case 11:
                            imgColor.setBackgroundColor(Color.parseColor("#d50000"));
                            colorSeleccion = 11;
                            break;
                        case 12:
                            imgColor.setBackgroundColor(Color.parseColor("#000000"));
                            colorSeleccion = 12;
                            break;
                    }
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_una_tarea);

        configurarToolbar();

        idTarea = getIntent().getIntExtra("TAREA",0);
        campoNombre = (EditText)findViewById(R.id.Nombre);
        campoNota = (EditText)findViewById(R.id.nota);
        campoFecha = (EditText)findViewById(R.id.FechaRecordatorio);
        btnCalendario = (ImageView) findViewById(R.id.btnScalendario);
        imgColor = (ImageView) findViewById(R.id.imgcolorfondo);

        dbHelper = new DatabaseHelper(this.getApplicationContext());
        // Loading after all views are found lets the fields be filled straight from the stored
        // task.
        tarea = dbHelper.getTask(idTarea);

        campoNombre.setText(tarea.getNombre());
        campoNota.setText(tarea.getNota());
        campoFecha.setText(tarea.getFecha());

        campoFecha.setEnabled(true);
        // Day-month-year pattern with Locale.US, so the text does not depend on the device locale.
        formatoFecha = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        configurarCalendario();

        imgColor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(),ColorMenuSeleccion.class);
                startActivityForResult(intent,2);
            }
        });

        // Unlike the result handler, this switch also normalises the value: a stored 0 and any
        // unknown value both show the drawable background and become code 1. As a result, a later
        // save stores a code from 1 to 12.
        colorSeleccion = tarea.getColor();

        switch (colorSeleccion) {
            case 0:
                imgColor.setBackgroundResource(R.drawable.background);
                colorSeleccion = 1;
                break;
            case 1:
                imgColor.setBackgroundResource(R.drawable.background);
                colorSeleccion = 1;
                break;
            case 2:
                imgColor.setBackgroundColor(Color.parseColor("#c51162"));
                colorSeleccion = 2;
                break;
            case 3:
                imgColor.setBackgroundColor(Color.parseColor("#aa00ff"));
                colorSeleccion = 3;
                break;
            case 4:
                imgColor.setBackgroundColor(Color.parseColor("#6200ea"));
                colorSeleccion = 4;
                break;
            case 5:
                imgColor.setBackgroundColor(Color.parseColor("#304ffe"));
                colorSeleccion = 5;
                break;
            case 6:
                imgColor.setBackgroundColor(Color.parseColor("#2962ff"));
                colorSeleccion = 6;
                break;
            case 7:
                imgColor.setBackgroundColor(Color.parseColor("#00bfa5"));
                colorSeleccion = 7;
                break;
            case 8:
                imgColor.setBackgroundColor(Color.parseColor("#00c853"));
                colorSeleccion = 8;
                break;
            case 9:
                imgColor.setBackgroundColor(Color.parseColor("#ffd600"));
                colorSeleccion = 9;
                break;
            case 10:
                imgColor.setBackgroundColor(Color.parseColor("#78909c"));
                colorSeleccion = 10;
                break;
            case 11:
                imgColor.setBackgroundColor(Color.parseColor("#d50000"));
                colorSeleccion = 11;
                break;
            case 12:
                imgColor.setBackgroundColor(Color.parseColor("#000000"));
                colorSeleccion = 12;
                break;
            default:
                imgColor.setBackgroundResource(R.drawable.background);
                colorSeleccion = 1;
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_una_tarea, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean active = true;

        // Save and delete are handled here and consume the event; any other item goes to the
        // superclass, and its answer is returned.
        switch (item.getItemId())
        {
            case R.id.action_guardar:
                guardarTarea();
                break;
            case R.id.action_borrar:
                borrarTarea();
                break;
            default:
                active = super.onOptionsItemSelected(item);
        }

        return active;

    }

}
