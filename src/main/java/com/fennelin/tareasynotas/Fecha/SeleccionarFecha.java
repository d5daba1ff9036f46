/*
 * Builds a screen from the activity_seleccionar_fecha layout, hands its toolbar to a, and keeps
 * the date picker in a field; no date is read or returned here.
 */
package com.fennelin.tareasynotas.Fecha;

import android.os.Bundle;
import android.support.v7.a.d;
import android.support.v7.widget.Toolbar;
import android.widget.DatePicker;

import com.fennelin.tareasynotas.R;

public class SeleccionarFecha extends d {

    DatePicker datePicker;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seleccionar_fecha);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        a(toolbar);

        datePicker = (DatePicker) findViewById(R.id.datePicker);
    }


}
