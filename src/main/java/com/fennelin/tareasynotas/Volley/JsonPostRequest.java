package com.fennelin.tareasynotas.Volley;

import com.a.a.a.e;
import com.a.a.i;
import com.a.a.k;
import com.a.a.l;
import com.a.a.n;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonPostRequest extends l<JSONObject>
{
	private n.b<JSONObject> listener;
	private Map<String, String> headers;
	
	public JsonPostRequest(int method, String url, Map<String, String> headers, n.b<JSONObject> reponseListener,
	                       n.a errorListener)
	{
		super( method, url, errorListener );
		this.listener = reponseListener;
		this.headers = headers;
	}
	
	@Override
	protected n<JSONObject> a(i response)
	{
		String parsed = "";
		n<JSONObject> responseResult;
		// A bad charset and malformed JSON are both caught here and wrapped in k, so neither
		// exception leaves a().
		try
		{
			parsed = new String( response.b,
			                     e.a( response.c ) );
			responseResult = n.a(
					new JSONObject( parsed ),
					e.a( response ) );
		}
		catch( UnsupportedEncodingException e )
		{
			responseResult = n.a( new k( e ) );
		}
		catch( JSONException je )
		{
			responseResult = n.a( new k( je ) );
		}
		return responseResult;
	}
	
	protected void notifyListener(JSONObject response)
	{
		listener.a( response );
	}
	
	@Override
	protected void b(JSONObject response)
	{
		notifyListener( response );
	}
	
	@Override
	protected Map<String, String> l()
	{
		// Returns the constructor's map as given, so a null map passed in comes back as null.
		return headers;
	}
}
