package com.fennelin.tareasynotas.Volley;

import android.app.Application;

import com.a.a.a.k;
import com.a.a.l;
import com.a.a.m;

public class AppController extends Application
{
	public static final String TAG = AppController.class.getSimpleName();
	
	private m requestQueue;
	
	private static AppController instance;
	
	@Override
	public void onCreate()
	{
		super.onCreate();
		// Until onCreate runs, getInstance() returns null.
		instance = this;
	}
	
	public static synchronized AppController getInstance()
	{
		return instance;
	}
	
	public m getRequestQueue()
	{
		// Created on first use, then reused, so all requests share one queue.
		if(requestQueue == null)
		{
			requestQueue = k.a( getApplicationContext() );
		}
		return requestQueue;
	}
	
	public <T> void addToRequestQueue(l<T> req)
	{
		// the cast selects the tag setter, not the String overload
		req.a( (Object) TAG );
		getRequestQueue().a( req );
	}
}
