/*
 * Adapts a list of task objects to rows of a list view, where each row shows the capitalised task
 * name, a checkbox icon and colours picked from the task's finished state and colour code. getView
 * reuses recycled rows through a ViewHolder stored in the row's tag. It attaches a click handler
 * to the checkbox that toggles the task between finished (1) and unfinished (0). The handler
 * writes the new state to the database, updates the in-memory task and calls notifyDataSetChanged
 * so the row is drawn again. A confirmation dialog is shown first unless the "pedirconfirmacion"
 * preference is false.
 */
package com.fennelin.tareasynotas.unaListadeTareas;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennelin.tareasynotas.R;
import com.fennelin.tareasynotas.database.DatabaseHelper;
import com.fennelin.tareasynotas.model.Tarea;
import com.fennelin.tareasynotas.util.PrefsHelper;

import java.util.ArrayList;

public class TareaAdapter extends ArrayAdapter {

    /**
     * Used for inflating rows, building dialogs, reading preferences and opening the database from
     * the checkbox handler.
     */
    private Context contexto;
    /**
     * Created lazily the first time a row has to be inflated, then kept for later rows.
     */
    private LayoutInflater inflater;
    /**
     * The list that getCount, getTarea and getView read; it is the same list the caller passed in,
     * so changes the caller makes to it show up after notifyDataSetChanged.
     */
    ArrayList<Tarea> tareas;
    /**
     * Shared by all rows and overwritten on every getView call, so it only refers to the row
     * currently being bound.
     */
    ViewHolder holder;




    /**
     * The layout resource passed to the superclass is 0 because getView inflates its own layout
     * and never uses the default row view.
     */
    public TareaAdapter(Context contexto, ArrayList<Tarea> listaTareas) {
        super(contexto, 0, listaTareas);
        this.contexto = contexto;
        this.tareas = listaTareas;

    }

    public Tarea getTarea(int posicion) {
        return tareas.get(posicion);
    }


    /**
     * Only swaps the list this adapter reads from; the list handed to the superclass stays the
     * same, and nothing is redrawn until notifyDataSetChanged is called.
     */
    public void setTareas(ArrayList<Tarea> listaTareas) {
        this.tareas = listaTareas;
    }

    @Override
    public int getCount() {
        // If tareas is null the exception is swallowed and the list shows zero rows instead of
        // crashing.
        int size = 0;
        try {
            size = this.tareas.size();
        } catch (Exception e) {
        }
        return size;
    }

    @Override
    public Object getItem(int i) {
        return getTarea(i);
    }

    @Override
    public long getItemId(int i) {
        // Row position doubles as the id, so ids change whenever tasks are reordered.
        return i;
    }


    /**
     * Binds one row. Recycled views arrive with their old colours and icon, so every branch below
     * sets all of them again.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Agarro la tarea
        final Tarea tarea = tareas.get(position);

        // Chequeo que ya exista una vista
        if (convertView == null) {
            //Como no existe, inflo una nueva
            if (inflater == null) {
                // The inflater is fetched from the stored context rather than the parent view's
                // context.
                inflater = (LayoutInflater) contexto
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            }

            holder = new ViewHolder();

            // Passing attachToRoot false lets the list view attach the row itself while the parent
            // still supplies layout params.
            convertView = inflater.inflate(R.layout.listview_item_una_tarea, parent, false);

            holder.nombre = (TextView) convertView.findViewById(R.id.nombre);
            holder.cantidad = (TextView) convertView.findViewById(R.id.cantidad);
            holder.check = (ImageView) convertView.findViewById(R.id.check);
            holder.fondo = (RelativeLayout) convertView.findViewById(R.id.fondo);
            // Storing the holder in the tag lets a recycled row skip the findViewById lookups.
            convertView.setTag(holder);

        } else {
            // A recycled row already carries the holder that was created when it was first
            // inflated.
            holder = (ViewHolder) convertView.getTag();
        }

        // ---------------------------------------------------

        String nombre;


        // formateo la primera letra del titulo en mayúscula
        nombre = tarea.getNombre();
        // Upper-cases only the first character, e.g. "comprar pan" becomes "Comprar pan". An empty
        // name makes substring(0, 1) throw, which is caught, so the name is shown unchanged. A
        // null name makes the call throw as well, and the row's text is then set from null.
        try {
            nombre = tarea.getNombre().substring(0, 1).toUpperCase() + tarea.getNombre().substring(1);
        } catch (Exception e) {
            // vacio
        }


        // Cargo el nombre de la tarea
        holder.nombre.setText(nombre);


        // chequeo si está finalizada
        if (tarea.getFinalizada() == 1) {
            // muestro el check
            holder.check.setImageResource(R.drawable.ic_toggle_check_box);
            // y el fondo gris, con texto negro
            holder.fondo.setBackgroundColor(Color.parseColor("#B6B6B6"));
            // Finished tasks always get this grey background and black text, whatever their colour
            // code is.
            holder.nombre.setTextColor(Color.BLACK);
            holder.cantidad.setTextColor(Color.BLACK);

        } else {
            // muestro no check
            holder.check.setImageResource(R.drawable.ic_toggle_check_box_outline_blank);

            // This background is always replaced by the switch below, because every case and the
            // default set it again.
            holder.fondo.setBackgroundColor(Color.parseColor("#FFFFFF"));

            // fondo y texto según el código de color de la tarea
            switch (tarea.getColor()) {


                // Codes 0 and 1, and any code not listed, give a white background with black text.
                // Codes 2 to 12 each have their own background; only code 9 keeps black text, and
                // the others use white text.
                case (0): {
                    holder.fondo.setBackgroundColor(Color.WHITE);
                    holder.nombre.setTextColor(Color.BLACK);
                    holder.cantidad.setTextColor(Color.BLACK);
                    break;
                }
                case (1): {
                    holder.fondo.setBackgroundColor(Color.WHITE);
                    holder.nombre.setTextColor(Color.BLACK);
                    holder.cantidad.setTextColor(Color.BLACK);
                    break;
                }
                case (2): {
                    holder.fondo.setBackgroundColor(Color.parseColor("#c51162"));
                    holder.nombre.setTextColor(Color.WHITE);
                    holder.cantidad.setTextColor(Color.WHITE);
                    break;
                }
                case (3): {
                    holder.fondo.setBackgroundColor(Color.parseColor("#aa00ff"));
                    holder.nombre.setTextColor(Color.WHITE);
                    holder.cantidad.setTextColor(Color.WHITE);
                    break;
                }
                case (4): {
                    holder.fondo.setBackgroundColor(Color.parseColor("#6200ea"));
                    holder.nombre.setTextColor(Color.WHITE);
                    holder.cantidad.setTextColor(Color.WHITE);
                    break;
                }
                case (5): {
                    holder.fondo.setBackgroundColor(Color.parseColor("#304ffe"));
                    holder.nombre.setTextColor(Color.WHITE);
                    holder.cantidad.setTextColor(Color.WHITE);
                    break;
                }
                case (6): {
                    holder.fondo.setBackgroundColor(Color.parseColor("#2962ff"));
                    holder.nombre.setTextColor(Color.WHITE);
                    holder.cantidad.setTextColor(Color.WHITE);
                    break;
                }
                case (7): {
                    holder.fondo.setBackgroundColor(Color.parseColor("#00bfa5"));
                    holder.nombre.setTextColor(Color.WHITE);
                    holder.cantidad.setTextColor(Color.WHITE);
                    break;
                }
                case (8): {
                    holder.fondo.setBackgroundColor(Color.parseColor("#00c853"));
                    holder.nombre.setTextColor(Color.WHITE);
                    holder.cantidad.setTextColor(Color.WHITE);
                    break;
                }
                case (9): {
                    holder.fondo.setBackgroundColor(Color.parseColor("#ffd600"));
                    holder.nombre.setTextColor(Color.BLACK);
                    holder.cantidad.setTextColor(Color.BLACK);
                    break;
                }
                case (10): {
                    holder.fondo.setBackgroundColor(Color.parseColor("#78909c"));
                    holder.nombre.setTextColor(Color.WHITE);
                    holder.cantidad.setTextColor(Color.WHITE);
                    break;
                }
                case (11): {
                    holder.fondo.setBackgroundColor(Color.parseColor("#d50000"));
                    holder.nombre.setTextColor(Color.WHITE);
                    holder.cantidad.setTextColor(Color.WHITE);
                    break;
                }
                case (12): {
                    holder.fondo.setBackgroundColor(Color.parseColor("#000000"));
                    holder.nombre.setTextColor(Color.WHITE);
                    holder.cantidad.setTextColor(Color.WHITE);
                    break;
                }
                default: {
                    holder.fondo.setBackgroundColor(Color.WHITE);
                    holder.nombre.setTextColor(Color.BLACK);
                    holder.cantidad.setTextColor(Color.BLACK);
                    break;
                }


            }

        }


        // A new listener is attached on every bind and replaces the one left on a recycled row, so
        // the click always acts on this row's position.
        holder.check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The task is read again at click time so that the state check uses the current
                // list contents at this position.
                final Tarea tarea = tareas.get(position);
                if (tarea.getFinalizada() == 0) {

                    // When the preference has never been saved, the default true means the
                    // confirmation is asked.
                    if (PrefsHelper.getBoolean(contexto,"pedirconfirmacion",true)) {
                        // ----------------------------------------------------------------------------
                        // Creates an AlertDialog
                        new AlertDialog.Builder(contexto)
                                .setMessage("Finalizada?")
                                .setCancelable(false)
                                .setPositiveButton("SI", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // A fresh helper is opened and closed for each change. The
                                        // database is written first, then the in-memory task is
                                        // updated so the redraw shows the new state without
                                        // reloading.
                                        DatabaseHelper db = new DatabaseHelper(contexto.getApplicationContext());
                                        db.updateTaskState(tarea.getId(), 1);
                                        db.close();
                                        tarea.setFinalizada(1);
                                        notifyDataSetChanged();
                                    }
                                })
                                .setNegativeButton("NO", null)
                                .show();
                        // ----------------------------------------------------------------------------

                    }
                    // Si no pide confirmación
                    else {
                        DatabaseHelper db = new DatabaseHelper(contexto.getApplicationContext());
                        db.updateTaskState(tarea.getId(), 1);
                        db.close();
                        tarea.setFinalizada(1);
                        notifyDataSetChanged();
                    }

                } else {

                    // Same preference check as above, with the application context. The "NO"
                    // button passes no listener, so cancelling just closes the dialog and nothing
                    // changes.
                    if (PrefsHelper.getBoolean(contexto.getApplicationContext(),"pedirconfirmacion",true)) {
                        // ----------------------------------------------------------------------------
                        new AlertDialog.Builder(contexto)

                                .setMessage("NO finalizada?")
                                .setCancelable(false)
                                .setPositiveButton("SI", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        DatabaseHelper db = new DatabaseHelper(contexto.getApplicationContext());
                                        db.updateTaskState(tarea.getId(), 0);
                                        db.close();
                                        tarea.setFinalizada(0);
                                        notifyDataSetChanged();
                                    }
                                })
                                .setNegativeButton("NO", null)
                                .show();
                        // ----------------------------------------------------------------------------

                    } else {
                        DatabaseHelper db = new DatabaseHelper(contexto.getApplicationContext());
                        db.updateTaskState(tarea.getId(), 0);
                        db.close();
                        tarea.setFinalizada(0);
                        notifyDataSetChanged();
                    }
                }
            }

        });


        return convertView;
    }


    /**
     * Static so it holds no reference to the adapter. It caches the four child views of one
     * inflated row.
     */
    private static class ViewHolder {

        TextView nombre;
        TextView cantidad;
        ImageView check;
        RelativeLayout fondo;

    }

}
