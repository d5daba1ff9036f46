/*
 * Shows task list names for the reorder screen, one TextView per row with the first letter
 * capitalised. It keeps its own reference to the list given to the constructor and reads the
 * count, the items and the rows from that field. As a result, the owner's in-place changes
 * followed by notifyDataSetChanged are shown.
 */
package com.fennelin.tareasynotas.Tareas;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.fennelin.tareasynotas.R;
import com.fennelin.tareasynotas.model.TaskList;

import java.util.ArrayList;

public class OrdenListasAdapter extends ArrayAdapter {
    private Context context;

    ArrayList<TaskList> listas;
    ViewHolder holder;

    private LayoutInflater inflater = null;

    private static class ViewHolder{
        TextView nombre;
    }

    public OrdenListasAdapter(Context context , ArrayList<TaskList> list){
        // Resource 0 is passed to the superclass because getView inflates its own layout.
        super(context,0,list);
        this.context = context;
        listas = list;
    }

    public TaskList getLista(int position) {
        return listas.get(position);
    }

    /**
     * Only replaces this field, which getCount, getItem and getView read from.
     */
    public void setListas(ArrayList<TaskList> listas) {
        this.listas = listas;
    }

    @Override
    public int getCount() {
        // An exception from size(), such as on a null list, gives zero rows.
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Read before the recycle check; position must lie within the list, and getCount takes the
        // row count from this same list.
        TaskList lista = listas.get(position);

        if (convertView == null) {
            if (inflater == null) {
                inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            }

            holder = new ViewHolder();

            convertView = inflater.inflate(R.layout.listview_lista_orden,parent,false);
            holder.nombre = (TextView) convertView.findViewById(R.id.nombre);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        String nombre = lista.getNombre();
        try{
            // Capitalises the first letter, so "trabajo" becomes "Trabajo"; an empty name throws
            // inside the try and is shown unchanged.
            nombre = lista.getNombre().substring(0, 1).toUpperCase() + lista.getNombre().substring(1);
        }catch (Exception e){}

        holder.nombre.setText(nombre);

        return convertView;

    }

}
