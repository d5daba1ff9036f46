package com.fennelin.tareasynotas.Gcm;

import android.app.IntentService;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v4.b.i;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.gms.gcm.GcmPubSub;
import com.google.android.gms.iid.InstanceID;
import com.fennelin.tareasynotas.R;
import com.fennelin.tareasynotas.Volley.AppController;
import com.fennelin.tareasynotas.Volley.JsonPostRequest;
import com.fennelin.tareasynotas.util.DeviceInfo;
import com.fennelin.tareasynotas.util.PrefsHelper;

import java.io.IOException;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RegistrationIntentService extends IntentService {

    private static final String[] topics = {"global"};

    public RegistrationIntentService() {
        super("RegIntentService");
    }

    /**
     * Integra la app para google cloud messaging
     * para que sea capaz de recibir mensajes push
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        try {
            // This locks on the interned string literal, so every block in the process that
            // synchronizes on the same literal is serialized. getToken and subscribe block, which
            // the worker thread of an IntentService allows.
            synchronized ("RegIntentService") {
                InstanceID instanceID = InstanceID.getInstance(this);
                String token = instanceID.getToken(getString(R.string.gcm_defaultSenderId),
                        "GCM", null);

                /**
                 * Crea el registro unico de este dispositivo en nuestro sistema
                 */
                sendTokenToServerIfChanged(token);

                /**
                 * Nos suscribe al canal global
                 */
                subscribeTopics(token);

                // This is set only when the token was fetched and the topics subscribed without an
                // exception. The server registration is asynchronous and may still fail after this
                // flag is written.
                sharedPreferences.edit().putBoolean("sentTokenToServer", true).apply();
            }
        } catch (Exception e) {
            // Any failure, including an IOException from subscribeTopics, records the token as not
            // sent, so a later run can retry.
            sharedPreferences.edit().putBoolean("sentTokenToServer", false).apply();
        }
        // Notify that registration has completed.
        Intent registrationComplete = new Intent("registrationComplete");
        // The completion intent is sent whether registration succeeded or failed; receivers read
        // sentTokenToServer to learn the outcome.
        i.a(this).a(registrationComplete);
    }

    /**
     * An empty stored kgcm means the device was never registered, so it always leads to
     * registration. An equal non-empty token skips the request.
     */
    private void sendTokenToServerIfChanged(String token) { //Comprueba si el token ya fue guardado
        String ky = PrefsHelper.getString(getApplicationContext(), "kgcm", "");
        if (ky.length() != 0 && ky.equals(token)){
            Log.d("INTERNET", "else registrarenServer");
        }else{
            //El token es diferente al existente
            //Hay que registrar el dispositivo para recibir los push
            registerOnServer(token);
            Log.d("INTERNET", "registrarenServer");
        }
    }

    /**
     * Parsea la respuesta recibida del servidor
     */
    private void handleServerResponse(JSONObject response){
        try {
            //Parsea nuestro Json
            JSONArray resp = response.getJSONArray("feed");
            // The response must hold a "feed" array whose first object carries "res". A missing
            // key or an empty array throws JSONException, which is ignored and leaves the stored
            // token unchanged.
            JSONObject obj = (JSONObject) resp.get(0);
            int rs = obj.getInt("res");
            // The token is stored only when res is 1, so a rejected registration is tried again on
            // the next token check.
            if (rs==1){
                String ky = obj.getString("kgcm");
                //Se guarda enla sharedpreferences
                PrefsHelper.saveString(getApplicationContext(),"kgcm", ky);
            }
        } catch (JSONException e) {
        }
    }
    /**
     * Se registra el dispositivo unico en nuestro servidor
     */
    private void registerOnServer(String kgcm) {
        DeviceInfo dev = new DeviceInfo(getApplicationContext());
        HashMap<String,String> parametros = new HashMap<>();
        parametros.put("equipo", dev.getDeviceModel());
        parametros.put("mail", dev.getBlank());
        parametros.put("im", dev.getDeviceId());
        parametros.put("iid", DeviceInfo.getInstallationId(getApplicationContext())); //Obtiene el identificador unico
        parametros.put("net", dev.getOperatorName());
        parametros.put("kgcm", kgcm);
        parametros.put("droid", dev.getOsVersion());
        parametros.put("vn", "");
        parametros.put("vc", String.valueOf(-1));

        // The response arrives on the callbacks after this method returns, so the caller never
        // learns whether the server accepted the device.
        JsonPostRequest jsonRequest = new JsonPostRequest(
                Request.Method.POST,
                "https://www.servidor.example/app/alta.kgcm.php",
                parametros,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        if (response!=null) {
                            handleServerResponse(response);
                            Log.d("INTERNET", "INTERNET GCM registrarenServer response : ");
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.d("INTERNET", "INTERNET Error : " + error.getMessage());
                    }
                });
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(jsonRequest);

    }

    /**
     * Subscribe to the GCM topics listed in topics.
     *
     * @param token GCM token
     * @throws IOException if unable to reach the GCM PubSub service
     */
    private void subscribeTopics(String token) throws IOException {
        for (String topic : topics) {
            GcmPubSub pubSub = GcmPubSub.getInstance(this);
            // Topics are addressed as /topics/<name>, so "global" becomes /topics/global.
            pubSub.subscribe(token, "/topics/" + topic, null);
        }
    }
}
