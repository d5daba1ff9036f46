/*
 * Lists the Tarea rows returned by DatabaseHelper.getUnlistedTasks through a NotesAdapter and
 * filters them as the search field changes. a(Bundle) creates the notes list and the adapter
 * before the first loadNotes call, which loadNotes needs because it dereferences both. The view
 * override then wires the search field and the add button. loadNotes runs again from o(), from
 * d(boolean) when the page turns visible, and after every result reaching a(int, int, Intent).
 * Tapping a row or the add button builds an Intent for unaNota, with or without the note's id.
 */
package com.fennelin.tareasynotas.notes;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.t;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.fennelin.tareasynotas.Nota.unaNota;
import com.fennelin.tareasynotas.R;
import com.fennelin.tareasynotas.database.DatabaseHelper;
import com.fennelin.tareasynotas.model.Tarea;

import java.util.ArrayList;
import java.util.List;

/**
 * A list fragment that shows the notes and filters them by a search field.
 * Use the {@link NotesFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class NotesFragment extends t
{
	
	EditText searchField;
	private List<Tarea> notes;
	private NotesAdapter adapter;
	private static final String ARG_PARAM1 = "param1";
	private static final String ARG_PARAM2 = "param2";
	
	private String param1;
	private String param2;
	
	/**
	 * Use this factory method to create a new instance of
	 * this fragment using the provided parameters.
	 *
	 * @param param1 Parameter 1.
	 * @param param2 Parameter 2.
	 * @return A new instance of NotesFragment.
	 */
	public static NotesFragment newInstance(String param1, String param2)
	{
		// The two strings are stored under param1 and param2 and read back under the same keys in
		// a(Bundle).
		NotesFragment fragment = new NotesFragment();
		Bundle args = new Bundle();
		args.putString( ARG_PARAM1,
		                   param1 );
		args.putString( ARG_PARAM2,
		                   param2 );
		fragment.g( args );
		return fragment;
	}
	
	public void loadNotes()
	{
		DatabaseHelper datos = new DatabaseHelper( h().getApplicationContext() );
		List<Tarea> guardadas = datos.getUnlistedTasks();
		// notes is cleared and refilled in place because it is the same list object the adapter
		// was built with. Assigning a new list to the field would leave the adapter showing the
		// old one.
		notes.clear();
		
		for(Tarea celda : guardadas)
		{
			//hace una copia del objeto Tarea
			final Tarea celda1 = new Tarea( celda.getId(),
			                                celda.getName(),
			                                celda.getDetails(),
			                                celda.getInternetId(),
			                                celda.getSyncState(),
			                                celda.getPendingInsertion(),
			                                celda.getDate(),
			                                celda.getType(),
			                                celda.getOrder(),
			                                celda.getState(),
			                                celda.getListId(),
			                                celda.getColor() );
			notes.add( celda1 );
		}
		adapter.notifyDataSetChanged();
	}
	
	public NotesFragment()
	{
		// Required empty public constructor
	}
	
	@Override
	public View a(LayoutInflater inflater, ViewGroup container,
	                         Bundle savedInstanceState)
	{
		// Inflate the layout for this fragment
		View rootView = inflater.inflate( R.layout.fragment_fragment_notas,
		                                  container,
		                                  false );
		FloatingActionButton fab = (FloatingActionButton) rootView.findViewById( R.id.fab );
		searchField = (EditText) rootView.findViewById( R.id.nombre );
		fab.setOnClickListener( new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				// Unlike a row tap, no TAREA extra is added here, and request code 1 is used.
				Intent intent = new Intent( h().getApplicationContext(),
				                            unaNota.class );
				a( intent, 1 );
			}
		} );
		searchField.addTextChangedListener( new TextWatcher()
		{
			@Override
			public void afterTextChanged(Editable arg0)
			{
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
			                              int after)
			{
			}
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
			                          int count)
			{
				
				// Every text change runs a filter pass, and an emptied field restores the full
				// list.
				adapter.getFilter()
				       .filter( s );
				
			}
		} );
		
		return rootView;
	}
	
	@Override
	public void d(boolean isVisibleToUser)
	{
		super.d( isVisibleToUser );
		// Only reloads when the page becomes visible, once it is created; hiding it does nothing.
		if(isVisibleToUser && notes != null)
		{
			
			loadNotes();
			
			Log.d( "FragmentListas",
			       "setUserVisibleHint" );
		}
		
	}
	
	@Override
	public void o()
	{
		super.o();
		loadNotes();
	}
	
	@Override
	public void a(int requestCode, int resultCode, Intent data)
	{
		super.a( requestCode,
		            resultCode,
		            data );
		// The reload runs for any request and result code, so the list is reread whenever anything
		// returns here.
		Log.d( "FragmentListas",
		       "onActivityResult" );
		loadNotes();
	}
	
	@Override
	public void a(Bundle savedInstanceState)
	{
		super.a( savedInstanceState );
		if(g() != null)
		{
			param1 = g().getString( ARG_PARAM1 );
			param2 = g().getString( ARG_PARAM2 );
		}
		
		// The list and adapter must exist before loadNotes runs and before d(boolean) passes its
		// notes null check.
		notes = new ArrayList<>();
		adapter = new NotesAdapter( h(),
		                            notes );
		a( adapter );
		loadNotes();
		Log.d( "FragmentListas",
		       "onCreate" );
		
	}
	
	@Override
	public void a(ListView l, View v, int position, long id)
	{
		Intent intent = new Intent( h().getApplicationContext(),
		                            unaNota.class );
		// getItemAt reads the adapter's filtered items, so during a search the position matches
		// the row the user sees.
		intent.putExtra( "TAREA",
		                    adapter.getItemAt( position ).getId() );
		a( intent, 0 );
	}
}
