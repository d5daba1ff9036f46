package android.support.v4.app;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * Stand-in for the support library's ListFragment (short name t): shows its adapter in the
 * layout's ListView with id android.R.id.list, and hands a row tap to a(ListView, View, int, long).
 */
public class t extends Fragment {
    private ListAdapter adapter;
    private ListView listView;

    public void a(ListAdapter adapter) {
        this.adapter = adapter;
        if (listView != null) {
            listView.setAdapter(adapter);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // No ListView with id android.R.id.list gives a NullPointerException here, where
        // ListFragment throws a RuntimeException.
        listView = (ListView) view.findViewById(android.R.id.list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View row, int position, long id) {
                a(listView, row, position, id);
            }
        });
    }

    public void a(ListView l, View v, int position, long id) {
    }
}
