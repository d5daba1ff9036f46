package com.fennelin.tareasynotas.Gcm;

import android.content.Intent;

import com.google.android.gms.iid.InstanceIDListenerService;

/**
 * Cuando se renueva el token de GCM,
 * solo se llama al servicio de registro,
 * que es el que se encarga de la renovacion del token
 */
public class MyInstanceIDListenerService extends InstanceIDListenerService {

    @Override
    public void onTokenRefresh() {
        // Registration runs again with the new token. sendTokenToServerIfChanged then sees that it
        // differs from the stored one and registers again on the server.
        Intent intent = new Intent(this, RegistrationIntentService.class);
        startService(intent);
    }
}
