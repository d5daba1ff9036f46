/*
 * Builds a dialog from the dialog_estado_sync layout. createDialog inflates the view, hands it to
 * the builder, finds the card_viewestado card and creates a DeviceInfo, and c(Bundle) returns what
 * createDialog builds.
 */
package com.fennelin.tareasynotas.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.j;
import android.support.v7.a.c;
import android.support.v7.widget.CardView;
import android.view.View;

import com.fennelin.tareasynotas.R;
import com.fennelin.tareasynotas.util.DeviceInfo;

public class SyncStatusDialog extends j
{
	
	CardView cardView;
	DeviceInfo deviceInfo;
	public SyncStatusDialog()
	{
	}
	
	/**
	 * Each call inflates dialog_estado_sync afresh and builds a new DeviceInfo from h(), replacing
	 * deviceInfo.
	 */
	public c createDialog()
	{
		c.a builder = new c.a(h());
		View view = h().getLayoutInflater().inflate( R.layout.dialog_estado_sync,
		                                                        null );
		builder.b(view);
		cardView = (CardView) view.findViewById( R.id.card_viewestado );
		// The card is hidden only while DeviceInfo is constructed and is shown again right after,
		// so the dialog opens with it visible.
		cardView.setVisibility( View.GONE );
		deviceInfo = new DeviceInfo(h());
		cardView.setVisibility(View.VISIBLE);
		
		return builder.b();
	}
	
	@Override
	public Dialog c(Bundle savedInstanceState)
	{
		super.a(savedInstanceState);
		
		return createDialog();
	}
	
	@Override
	public void d(Bundle savedInstanceState)
	{
		super.d(savedInstanceState);
		
	}
}
