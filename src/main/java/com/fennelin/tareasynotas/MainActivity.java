/*
 * Hosts the main screen: a toolbar, a navigation drawer whose first item is loaded at startup, and
 * a toolbar menu. On each creation it registers the device with the server unless that is already
 * recorded, starts the GCM registration service when checkPlayServices passes, and requests a
 * sync. Registration state lives in the "phregistrado" and "phid" preferences. Only
 * handleRegisterResponse writes them, after a reply with res 1, and checkRegistration reads them
 * so that a registered device is not sent again. Drawer items either swap the fragment in
 * contenedor_principal or open Configuracion. Menu items open the drawer, start a manual sync with
 * a status dialog, or open OrdenarListas.
 */
package com.fennelin.tareasynotas;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.NavigationView;
import android.support.v4.app.o;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.a.d;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.fennelin.tareasynotas.dialogs.SyncStatusDialog;
import com.fennelin.tareasynotas.Gcm.RegistrationIntentService;
import com.fennelin.tareasynotas.Tareas.OrdenarListas;
import com.fennelin.tareasynotas.util.DeviceInfo;
import com.fennelin.tareasynotas.util.PrefsHelper;
import com.fennelin.tareasynotas.Volley.AppController;
import com.fennelin.tareasynotas.Volley.JsonPostRequest;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends d {

    /**
     * This request code is passed along with the error dialog in checkPlayServices. No result
     * handler in this class reads it back.
     */
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 4000;

    // variables globales
    DeviceInfo deviceInfo;
    android.support.design.widget.NavigationView navigationView;
    /**
     * Assigned when the activity object is constructed and used only to show the sync dialog.
     * selectDrawerItem fetches its own manager instead.
     */
    o fragmentManager = f();
    /**
     * Assigned in onCreate. Both the drawer listener and the home button use it, so they rely on
     * onCreate having run first.
     */
    private DrawerLayout drawerLayout;

    /**
     * Every selection is marked checked and handed to selectDrawerItem before the drawer call.
     * Returning true accepts the selection.
     */
    private void setupNavigationDrawer(NavigationView navigationView) {
        navigationView.setNavigationItemSelectedListener(new NavigationView.a() {
            @Override
            public boolean a(MenuItem menuItem) {
                menuItem.setChecked(true);
                selectDrawerItem(menuItem);
                // quita el navigationDrawer
                drawerLayout.b();
                return true;
            }
        });
    }
    /**
     * Only item_inicio produces a fragment. item_config starts Configuracion and leaves fragment
     * null, so no replacement happens, yet the title is still set from that item. Any other id
     * changes only the title.
     */
    private void selectDrawerItem(MenuItem menuItem) {
        android.support.v4.app.Fragment fragment = null;
        o fragmentManager = f();
        switch(menuItem.getItemId()){
            case R.id.item_inicio:
                // A new TabsFragment is built on each selection, so choosing Inicio again rebuilds
                // the tabs.
                fragment =  new TabsFragment();
                break;
            case R.id.item_config:
                Intent intent = new Intent(MainActivity.this, com.fennelin.tareasynotas.Configuracion.Configuracion.class);
                startActivity(intent);
                break;
        }
        if(fragment != null){
            fragmentManager.a().b(R.id.contenedor_principal, fragment).a();
        }
        setTitle(menuItem.getTitle());

    }

    // REGISTRO DE ALTA
    private String registerUrl = "https://www.tasks-server.example/app/alta.json.php";
    /**
     * Uses the same feed shape as the linking reply. The log reads "id" and "msg" before res is
     * checked, so a reply lacking either key throws here and nothing is stored, even when res is
     * 1.
     */
    private void handleRegisterResponse(JSONObject response) {
        try {
            JSONArray feedArray = response.getJSONArray("feed");
            JSONObject feedObj = (JSONObject) feedArray.get(0);
            Log.d("INTERNET", "INTERNET sharedPreferences ---- main parseJsonFeed : " + feedObj.getString("id") + " " + feedObj.getString("msg"));

            if (feedObj.getInt("res") == 1) {
                PrefsHelper.saveBoolean(getApplicationContext(),"phregistrado", true);
                PrefsHelper.saveString(getApplicationContext(),"phid", feedObj.getString("id"));
                // deviceInfo is set by registerDevice before the request is queued, so it is
                // non-null by the time this reply arrives.
                PrefsHelper.saveString(getApplicationContext(),"phim", deviceInfo.getDeviceId());
            }
        } catch (JSONException e) {
            Log.d("INTERNET", "INTERNET error json : " + e.getMessage());
        }
    }
    // -----------------------------------------------------------------
    // PARA EL GCM Y TOKEN ---------------------------------------
    private BroadcastReceiver tokenReceiver;
    /**
     * The receiver only logs whether "sentTokenToServer" is set in the default shared preferences;
     * within this class it is only assigned to the field.
     */
    private void setupTokenReceiver() {
        // comprueba si el token ya se mandó al servidor
        tokenReceiver= new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
                boolean sentToken = sharedPreferences.getBoolean("sentTokenToServer", false);
                if(sentToken){
                    Log.d("INTERNET", "sentToken");
                }else{
                    Log.d("INTERNET", "ELSE sentToken");
                }
            }
        };

        // ver se está en play services
        boolean isGcmAvailable = checkPlayServices();
        // se lo está se fai rexistro
        if(isGcmAvailable){
            Log.d("INTERNET", "checkPlayServices");
            // rexistra gerando o token gcm
            Intent intent= new Intent(this, RegistrationIntentService.class);
            // The service is started on every onCreate in which checkPlayServices returns true,
            // not only the first time.
            startService(intent);
        }
    }

    // ------------------------------------------------------------------------------
    private void checkRegistration() {
        // SE NON SE REXISTROU NO SERVIDOR -----------------------------------------------

        boolean phregistrado = PrefsHelper.getBoolean(getApplicationContext(), "phregistrado", false);
        String phid = PrefsHelper.getString(getApplicationContext(), "phid", "");
        // Either condition triggers registration. For example, the flag true but phid "" still
        // registers again.
        if ((phregistrado == false) || (phid.length() < 1)) {
            // REXISTRAR DISPOSITIVO ----------------------------------

            registerDevice();
            // ---------------------------------------------------------
        }
    }
    // ----------------------------------------------------------------------------
    private void registerDevice() {
        // recolleita info do dispositivo
        deviceInfo = new DeviceInfo(getApplicationContext());

        // PARAMETROS PARA MANDAR ----------------------------------

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("equipo", deviceInfo.getDeviceModel());
        params.put("mail", deviceInfo.getBlank());
        params.put("im", deviceInfo.getDeviceId());
        params.put("iid", DeviceInfo.getInstallationId(getApplicationContext()));
        params.put("net", deviceInfo.getOperatorName());
        params.put("droid", deviceInfo.getOsVersion());
        params.put("vn", "1.0");
        params.put("vc", String.valueOf(6));

        // PETICIÓN A VOLLEY PARA ALTA  -----------------------------

        JsonPostRequest jsonObjReq = new JsonPostRequest(Request.Method.POST, registerUrl, params, new Response.Listener<JSONObject>() {
            // respuesta correcta del servidor
            @Override
            public void onResponse(JSONObject response) {
                // A null reply is ignored, so nothing is stored and the next onCreate tries again.
                if (response != null) {
                    handleRegisterResponse(response);
                    Log.d("INTERNET", "onResponse");

                }
            }
        }, new Response.ErrorListener() {
            // error de la petición
            @Override
            public void onErrorResponse(VolleyError error) {
                // Errors are only logged. Since nothing is saved, checkRegistration repeats the
                // request on the next creation.
                Log.d("INTERNET", "onErrorResponse " + error.getMessage());
            }
        });

        // VOLLEY REQUEST ----------------------------------------
        AppController.getInstance().addToRequestQueue(jsonObjReq);
    }
    // -------------------------------------------------------------------------------------
    private void setupToolbar() {
        // AÑADE TOOLBAR COMO ACTIONBAR
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("mis Notas");
        a(toolbar);
        // MUestra boton de navigation drawer en toolbar
        android.support.v7.a.a actionBar = g();
        // Guarded because the returned object may be null; the icon and flag are then skipped.
        if (actionBar != null) {
            actionBar.a(R.drawable.ic_action_navigation_menu);
            actionBar.a(true);
        }
    }
    // REVISA SE HAI GOOGLE PLAY SERVICES NO DEVICE
    private boolean checkPlayServices() {
        // Any non-zero status makes this return false. It then either shows the error dialog with
        // PLAY_SERVICES_RESOLUTION_REQUEST or, when the second check fails, finishes the activity.
        int gAvailable = com.google.android.gms.common.d.a(this);
        // 0 = disponible
        if (gAvailable != 0) {
            if (com.google.android.gms.common.d.a(gAvailable)) {
                com.google.android.gms.common.d.a(gAvailable, this,
                        PLAY_SERVICES_RESOLUTION_REQUEST).show();
            } else {
                // Este dispositivo no soporta Servicios de Google Play.
                finish();
            }
            // Returns false even when the dialog is shown, so setupTokenReceiver skips the service
            // until a later onCreate passes the check.
            return false;
        } else {
            return true;
        }
    }
    // ---------------------------------------------------------------------------------
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // configura Toolbar como Actionbar.
        setupToolbar();
        // CONFIGURA NAVIGATION DRAWER
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        navigationView = (NavigationView) findViewById(R.id.nav_view);
        // Without nav_view there is no drawer listener and no initial fragment; the content
        // container stays empty.
        if (navigationView != null) {
            setupNavigationDrawer(navigationView);
            // Runs on every onCreate, including recreation, so the first menu entry's content
            // replaces whatever was restored.
            selectDrawerItem(navigationView.getMenu().getItem(0));
        }
        // SE NON SE REXISTROU NO SERVIDOR -----------------------------------------------
        checkRegistration();
        // GENERA O TOKEN DO SERVIDOR GCM ---------------------------------
        setupTokenReceiver();
        // A sync is requested on every creation, independently of whether registration has
        // completed.
        com.fennelin.tareasynotas.Sync.SyncAdapter.requestSync(this);
    }
    // --------------------------------------------------------------------------------------
    // MENU EN TOOLBAR ------------------------------------------------------------------------

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // Returning true lets the inflated menu be shown.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected( MenuItem item ) {
        boolean res = true;
        switch ( item.getItemId() ) {
            // The home button returns right after its drawer call and skips the superclass
            // handler.
            case android.R.id.home:{
                drawerLayout.e(Gravity.START);
                return res;
            }
            case R.id.action_sincronizar:{
                // Other cases break out of the switch, so the superclass still handles the item
                // and its result is returned.
                com.fennelin.tareasynotas.Sync.SyncAdapter.requestManualSync(this, true, true);

                SyncStatusDialog ds = new SyncStatusDialog();
                // The dialog is attached through the field manager under the tag
                // "DialogEstadoSync".
                ds.a(fragmentManager, "DialogEstadoSync");

                break;
            }
            case R.id.action_ordenar:{
                Intent intent = new Intent(this, OrdenarListas.class);
                startActivity(intent);
                break;
            }
            default: break;
        }
        res = super.onOptionsItemSelected( item );
        return res;
    }
    // -------------------------------------------------------------------------------------------
}
