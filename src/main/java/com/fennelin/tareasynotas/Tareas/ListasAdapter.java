/*
 * Feeds a ListView from a list of TaskList objects that it holds by reference, so changes the
 * owner makes to that list show up after notifyDataSetChanged. Each row shows the list name with
 * its first letter capitalised, plus an info icon. The icon opens ListaTareasAgregar for that
 * row's list id, started for a result through the hosting activity.
 */
package com.fennelin.tareasynotas.Tareas;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennelin.tareasynotas.R;
import com.fennelin.tareasynotas.model.TaskList;

import java.util.List;

public class ListasAdapter extends BaseAdapter {
    private Activity activity;

    List<TaskList> listas;
    /**
     * Holder of the row being bound; it is reassigned on every getView.
     */
    ListaViewHolder holder;

    private LayoutInflater inflater = null;

    private static class ListaViewHolder{
        TextView nombre;
        TextView detalle;
        ImageView icono;
    }

    public ListasAdapter(Activity activity, List<TaskList> listas){
        this.activity = activity;
        this.listas = listas;
    }

    public TaskList getLista(int position) {
        return listas.get(position);
    }

    @Override
    public int getCount() {
        // Any exception from size(), such as from a null list, reports zero rows instead of
        // failing.
        int cantidad =0;
        try{
            cantidad = listas.size();
        }catch (Exception e){}
        return cantidad;
    }

    @Override
    public Object getItem(int position) { return getLista(position); }

    @Override
    public long getItemId(int position) {
        // The row position, not the list id, is used as the item id.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // Recycled rows carry their holder in the tag, so view lookups by id happen only when a
        // new row is inflated; the inflater is fetched on first need.
        if (convertView == null) {
            if (inflater == null) {
                inflater = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
            }
            convertView = inflater.inflate(R.layout.listview_item_lista,parent,false);

            holder = new ListaViewHolder();
            holder.nombre = (TextView) convertView.findViewById(R.id.nombre);
            holder.detalle = (TextView) convertView.findViewById(R.id.detalle);
            holder.icono = (ImageView) convertView.findViewById(R.id.iconoinfo);

            convertView.setTag(holder);
        } else {
            holder = (ListaViewHolder) convertView.getTag();
        }

        TaskList lista = getLista(position);

        String nombre = lista.getNombre();
        try{
            // "compras" becomes "Compras"; an empty name makes substring throw, and the catch
            // keeps the raw name.
            nombre = lista.getNombre().substring(0, 1).toUpperCase() + lista.getNombre().substring(1);
        }catch (Exception e){}

        holder.nombre.setText(nombre);
        holder.icono.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {

                 // position is final and is read again at click time, so the id sent comes from
                 // whatever list is at that position when the icon is tapped.
                 TaskList lista = getLista(position);

                 Intent intent = new Intent(activity, ListaTareasAgregar.class);
                 intent.putExtra("LISTA",lista.getId());
                 // Request code 0; the result goes to the activity, not to this adapter.
                 activity.startActivityForResult(intent,0);

             }
        });

        return convertView;

    }

}
