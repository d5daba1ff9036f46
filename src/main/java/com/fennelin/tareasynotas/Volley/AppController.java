/*
 * Keeps one process-wide Volley RequestQueue behind a static handle: onCreate stores the running
 * instance, getRequestQueue builds the queue on first use, and addToRequestQueue tags each request
 * before adding it.
 */
package com.fennelin.tareasynotas.Volley;

import android.app.Application;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

public class AppController extends Application
{
	public static final String TAG = AppController.class.getSimpleName();
	
	private RequestQueue requestQueue;
	
	private static AppController instance;
	
	@Override
	public void onCreate()
	{
		super.onCreate();
		// getInstance returns null until this assignment has run.
		instance = this;
	}
	
	public static synchronized AppController getInstance()
	{
		return instance;
	}
	
	public RequestQueue getRequestQueue()
	{
		if(requestQueue == null)
		{
			requestQueue = Volley.newRequestQueue( getApplicationContext() );
		}
		return requestQueue;
	}
	
	public <T> void addToRequestQueue(Request<T> req)
	{
		req.setTag( TAG );
		getRequestQueue().add( req );
	}
}
