/*
 * Reports whether any network the system knows of is in the CONNECTED state. From Lollipop on it
 * asks about each network in turn, and before that it reads the getAllNetworkInfo list. It returns
 * true at the first connected entry, and false when none is found or the list is empty.
 */
package com.fennelin.tareasynotas.Volley;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;

public class NetworkChecker
{
	private Context context;
	
	public NetworkChecker(Context context)
	{
		this.context = context;
	}
	
	@SuppressWarnings( "deprecation" )
	public boolean isNetworkConnected()
	{
		ConnectivityManager connectivityManager = ( ConnectivityManager ) context
				.getSystemService( Context.CONNECTIVITY_SERVICE );
		if( Build.VERSION.SDK_INT >=  Build.VERSION_CODES.LOLLIPOP )
		{
			Network[] networks = connectivityManager.getAllNetworks();
			NetworkInfo networkInfo;
			for( Network network : networks )
			{
				networkInfo = connectivityManager.getNetworkInfo( network );
				// getNetworkInfo can return null for a network that went away after
				// getAllNetworks, so such entries are skipped.
				if( networkInfo != null && networkInfo.getState().equals( NetworkInfo.State.CONNECTED ) )
				{
					return true;
				}
			}
		}
		else
		{
			if( connectivityManager != null )
			{
				NetworkInfo[] networkInfos = connectivityManager.getAllNetworkInfo();
				if( networkInfos != null )
					for( NetworkInfo info : networkInfos )
					{
						if( info.getState() == NetworkInfo.State.CONNECTED )
						{
							return true;
						}
					}
			}
		}
		return false;
	}
}
