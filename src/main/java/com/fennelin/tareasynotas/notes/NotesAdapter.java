/*
 * Shows Tarea notes as list rows and narrows them by text. originalItems is the full list handed
 * in, and items is what counts, rows and clicks read. Both start as the same object, and each
 * filter pass replaces items with either a fresh list of copied matches or originalItems itself.
 * getView binds the name to a recycled row and wires the info icon to open unaNota for the Tarea
 * at that position.
 */
package com.fennelin.tareasynotas.notes;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennelin.tareasynotas.Nota.unaNota;
import com.fennelin.tareasynotas.R;
import com.fennelin.tareasynotas.model.Tarea;

import java.util.ArrayList;
import java.util.List;

public class NotesAdapter extends BaseAdapter implements Filterable
{
	
	private Activity activity;
	
	private LayoutInflater inflater;
	List<Tarea> items;
	private NotesFilter filter;
	private List<Tarea> originalItems;
	
	/**
	 * No copy is made, so changes the caller makes to the passed list show up here as long as no
	 * filter has swapped items for a list of copies.
	 */
	public NotesAdapter(Activity activity, List<Tarea> items)
	{
		this.activity = activity;
		this.items = items;
		originalItems = items;
	}
	
	/**
	 * Positions index items, the filtered view, so row 0 after a search is the first match rather
	 * than the first stored note.
	 */
	public Tarea getItemAt(int position)
	{
		return items.get( position );
	}
	
	@Override
	public int getCount()
	{
		int count = 0;
		try
		{
			// Any exception here, such as items being null, is swallowed and the adapter reports 0
			// rows.
			count = items.size();
		}
		catch(Exception e)
		{
			
		}
		return count;
	}
	
	@Override
	public Filter getFilter()
	{
		// One NotesFilter is created lazily and reused for every search.
		if(filter == null)
		{
			filter = new NotesFilter();
		}
		return filter;
	}
	
	@Override
	public Object getItem(int position)
	{
		return getItemAt( position );
	}
	
	@Override
	public long getItemId(int position)
	{
		// The id is just the position, so it changes when filtering moves a note to another row.
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder;
		// A new row is inflated only when there is nothing to recycle. Its views are looked up
		// once and kept in a ViewHolder set as the row's tag, which the else branch reads back.
		if(convertView == null)
		{
			if(inflater == null)
				inflater = ( LayoutInflater ) activity.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
			
			convertView = inflater.inflate( R.layout.listview_item_nota,
			                                parent,
			                                false );
			holder = new ViewHolder();
			
			holder.title = ( TextView ) convertView.findViewById( R.id.nombre );
			holder.detail = ( TextView ) convertView.findViewById( R.id.detalle );
			holder.icon = ( ImageView ) convertView.findViewById( R.id.iconoinfo );
			convertView.setTag( holder );
		}
		else
		{
			holder = ( ViewHolder ) convertView.getTag();
		}
		Tarea tarea = getItemAt( position );
		
		// Upper-cases only the first character, e.g. "comprar pan" becomes "Comprar pan"; an empty
		// name stays empty.
		final String title = tarea.getName()
		                          .isEmpty() ? "" : tarea.getName()
		                                                 .substring( 0,
		                                                             1 )
		                                                 .toUpperCase() + tarea.getName()
		                                                                       .substring( 1 );
		holder.title.setText( title );
		holder.icon.setOnClickListener( new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				// position is fixed when the row is bound, but the Tarea is read again at click
				// time, so it is whatever items holds at that index when the icon is tapped.
				final Tarea tarea = getItemAt( position );
				
				Intent intent = new Intent( activity,
				                            unaNota.class );
				// The note is passed to unaNota by its id under the TAREA key, with request code
				// 0.
				intent.putExtra( "TAREA",
				                    tarea.getId() );
				activity.startActivityForResult( intent,
				                                 0 );
			}
		} );
		
		return convertView;
	}
	
	private class NotesFilter extends Filter
	{
		@Override
		protected FilterResults performFiltering(CharSequence constraint)
		{
			FilterResults filterResults = new Filter.FilterResults();
			// A null or empty constraint skips matching and returns originalItems itself,
			// restoring the full list.
			if(constraint != null && constraint.length() > 0)
			{
				List<Tarea> tempList = new ArrayList<>();
				
				for(int i = 0; i < originalItems.size(); i++)
				{
					// Matching is a case-insensitive substring test on the name or the details:
					// with constraint "pan", name "Comprar pan" matches because "COMPRAR PAN"
					// contains "PAN".
					if(originalItems.get( i )
					                .getName()
					                .toUpperCase()
					                .contains( constraint.toString()
					                                     .toUpperCase() ) || originalItems.get( i )
					                                                                      .getDetails()
					                                                                      .toUpperCase()
					                                                                      .contains( constraint.toString()
					                                                                                           .toUpperCase() ))
					{
						tempList.add( new Tarea( originalItems.get( i )
						                                      .getId(),
						                         originalItems.get( i )
						                                      .getName(),
						                         originalItems.get( i )
						                                      .getDetails(),
						                         originalItems.get( i )
						                                      .getInternetId(),
						                         originalItems.get( i )
						                                      .getSyncState(),
						                         originalItems.get( i )
						                                      .getPendingInsertion(),
						                         originalItems.get( i )
						                                      .getDate(),
						                         originalItems.get( i )
						                                      .getType(),
						                         originalItems.get( i )
						                                      .getOrder(),
						                         originalItems.get( i )
						                                      .getState(),
						                         originalItems.get( i )
						                                      .getListId(),
						                         originalItems.get( i )
						                                      .getColor() ) );
					}
				}
				filterResults.count = tempList.size();
				filterResults.values = tempList;
			}
			else
			{
				filterResults.count = originalItems.size();
				filterResults.values = originalItems;
			}
			
			return filterResults;
		}
		
		@Override
		protected void publishResults(CharSequence constraint,
		                              FilterResults results)
		{
			// items now points at the result list, so getCount, getItemAt and getView read from it
			// after the notify.
			items = ( List<Tarea> ) results.values;
			
			NotesAdapter.this.notifyDataSetChanged();
			
			if(results.count == 0)
			{
			
			}
		
		}
	}
	
	private static class ViewHolder
	{
		TextView title;
		
		ImageView icon;
		
		TextView detail;
		
	}
}
