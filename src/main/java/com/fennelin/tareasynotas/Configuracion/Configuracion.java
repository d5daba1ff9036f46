/*
 * Shows whether this device is already linked and, if it is not, lets the user type a code and
 * send it with device details as a POST to the linking endpoint. onCreate reads the stored
 * "vinculado" flag to pick which of the two cards is visible. The send button refuses an empty
 * code and otherwise calls linkDevice, which queues the request on the shared AppController queue.
 * A non-null reply goes to handleLinkResponse, which either stores the flag and swaps the cards or
 * shows the server's message.
 */
package com.fennelin.tareasynotas.Configuracion;

import android.os.Bundle;
import android.support.v7.a.d;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.fennelin.tareasynotas.R;
import com.fennelin.tareasynotas.util.DeviceInfo;
import com.fennelin.tareasynotas.util.PrefsHelper;
import com.fennelin.tareasynotas.Volley.AppController;
import com.fennelin.tareasynotas.Volley.JsonPostRequest;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Configuracion extends d {
    /**
     * Exactly one of these cards is visible at a time: linkedCard once linked, and linkCard, which
     * holds the code entry, otherwise.
     */
    CardView linkedCard, linkCard;
    EditText codigoInput;

    // VINCULACION ---------------------------------------------

    DeviceInfo deviceInfo;
    private String linkUrl = "https://www.tasks-server.example/app/vincular.json.php";

    /**
     * Expects a reply shaped like {"feed":[{"res":..,"msg":..}]} and reads only the first entry.
     * An empty feed array or a missing key throws JSONException, which is only logged, so the
     * cards stay as they were.
     */
    private void handleLinkResponse(JSONObject response) {
         try {
             JSONArray feedArray = response.getJSONArray("feed");
             JSONObject feedObj = (JSONObject) feedArray.get(0);

             // Only res equal to 1 counts as success. For example, res 0 with a msg shows that msg
             // and leaves the entry card open, so the user can retry.
             if (feedObj.getInt("res") == 1) {
                 // The flag is stored before the cards are swapped, so onCreate restores the
                 // linked card on the next launch.
                 PrefsHelper.saveBoolean(getApplicationContext(), "vinculado", true);
                 linkedCard.setVisibility(View.VISIBLE);
                 linkCard.setVisibility(View.GONE);
             } else {
                 Toast.makeText(getApplicationContext(),  feedObj.getString("msg"), Toast.LENGTH_LONG).show();
             }
         } catch (JSONException e) {
             Log.d("INTERNET", "INTERNET error json : " + e.getMessage());
         }

        }
    // -----------------------------------
    private void linkDevice() {

        // recolleita info do dispositivo
        deviceInfo = new DeviceInfo(getApplicationContext());

        // PARAMETROS PARA MANDAR ----------------------------------

        HashMap<String, String> params = new HashMap<String, String>();

        // Uses the same keys as MainActivity.registerDevice, plus "codigo".
        params.put("equipo", deviceInfo.getDeviceModel());
        params.put("mail", deviceInfo.getBlank());
        params.put("im", deviceInfo.getDeviceId());
        params.put("iid", DeviceInfo.getInstallationId(getApplicationContext()));
        params.put("net",deviceInfo.getOperatorName());
        params.put("droid", deviceInfo.getOsVersion());
        params.put("vn", "1.0");
        params.put("vc", String.valueOf(6));
        // The code is read when the request is built. The click handler has already rejected a
        // zero-length string, but a code made only of spaces still gets through.
        params.put("codigo", codigoInput.getText().toString());


        // PETICIÓN A VOLLEY PARA VINCULAR  -----------------------------

        JsonPostRequest jsonObjReq = new JsonPostRequest(Request.Method.POST, linkUrl, params, new Response.Listener<JSONObject>() {
            // respuesta correcta del servidor
            @Override
            public void onResponse(JSONObject response) {
                // A null reply is dropped silently.
                if (response != null) {
                    handleLinkResponse(response);
                    Log.d("INTERNET", "onResponse");

                }
            }
        }, new Response.ErrorListener() {
            // error de la petición
            @Override
            public void onErrorResponse(VolleyError error) {
                // Failures are only logged. The stored flag and the cards stay unchanged, so
                // pressing send again repeats the whole request.
                Log.d("INTERNET", "onErrorResponse " + error.getMessage());
            }
        });

        // VOLLEY REQUEST ----------------------------------------
        AppController.getInstance().addToRequestQueue(jsonObjReq);


    }
    // -------------------------------------------------------
    // toolbar ---------------------------------------
    private void setupToolbar() {
        // AÑADE TOOLBAR COMO ACTIONBAR
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Configuración");
        a(toolbar);
        // MUestra boton de volver en toolbar
        if (g() != null) {
            g().a(true);
        }
        // The toolbar's navigation icon does the same thing as the system back action.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }
    // -----------------------------
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before any of the findViewById lookups below.
        setContentView(R.layout.activity_configuracion);
        setupToolbar();

        Button btnenviar = (Button) findViewById(R.id.btnenviar);
        codigoInput = (EditText) findViewById(R.id.codigo);
        linkedCard = (CardView) findViewById(R.id.card_vinculado);
        linkCard = (CardView) findViewById(R.id.card_vincular);

        // vinculado ou non vinculado
        if (PrefsHelper.getBoolean(getApplicationContext(), "vinculado", false)) {
            // The card choice comes from the persisted flag, so it survives restarts without
            // contacting the server.
            linkedCard.setVisibility(View.VISIBLE);
            linkCard.setVisibility(View.GONE);
        } else {
            linkedCard.setVisibility(View.GONE);
            linkCard.setVisibility(View.VISIBLE);
        }
        // boton enviar
        btnenviar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // se no está o código
                if (codigoInput.getText().toString().length() == 0) {
                    // An empty code produces only this toast; no request is sent.
                    Toast.makeText(getApplicationContext(),
                            "Complete el código", Toast.LENGTH_LONG).show();
                }else{
                    linkDevice();
                }
            }
        });
    }


}
