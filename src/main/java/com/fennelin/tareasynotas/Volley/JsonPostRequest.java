/*
 * Volley request that decodes the response body into a JSONObject for the listener given at
 * construction, and returns the supplied map from getParams for Volley to encode as the request
 * body. parseNetworkResponse runs first and turns the bytes into either a success or a ParseError.
 * Volley calls deliverResponse only on success, and it forwards the result through notifyListener.
 */
package com.fennelin.tareasynotas.Volley;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonPostRequest extends Request<JSONObject>
{
	private Response.Listener<JSONObject> listener;
	private Map<String, String> params;
	
	/**
	 * method goes straight to Volley, so params only become a body for methods whose body Volley
	 * builds from getParams(), such as POST and PUT.
	 */
	public JsonPostRequest(int method, String url, Map<String, String> params, Response.Listener<JSONObject> responseListener,
	                       Response.ErrorListener errorListener)
	{
		super( method, url, errorListener );
		this.listener = responseListener;
		this.params = params;
	}
	
	@Override
	protected Response<JSONObject> parseNetworkResponse(NetworkResponse response)
	{
		String parsed = "";
		Response<JSONObject> responseResult;
		// A bad charset and malformed JSON are both caught here and wrapped in ParseError, so
		// neither exception leaves parseNetworkResponse().
		try
		{
			// The charset comes from the Content-Type header, with Volley's default when none is
			// named.
			parsed = new String( response.data,
			                     HttpHeaderParser.parseCharset( response.headers ) );
			responseResult = Response.success(
					new JSONObject( parsed ),
					HttpHeaderParser.parseCacheHeaders( response ) );
		}
		catch( UnsupportedEncodingException e )
		{
			responseResult = Response.error( new ParseError( e ) );
		}
		catch( JSONException je )
		{
			responseResult = Response.error( new ParseError( je ) );
		}
		return responseResult;
	}
	
	protected void notifyListener(JSONObject response)
	{
		listener.onResponse( response );
	}
	
	@Override
	protected void deliverResponse(JSONObject response)
	{
		notifyListener( response );
	}
	
	@Override
	protected Map<String, String> getParams()
	{
		return params;
	}
}
