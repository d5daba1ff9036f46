/*
 * Android service that creates a SyncAccountAuthenticator in onCreate and returns its binder from
 * onBind, so onCreate must run before any bind.
 */
package com.fennelin.tareasynotas.Sync;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class AuthenticationService extends Service {
    private SyncAccountAuthenticator authenticator;

    @Override
    public IBinder onBind(Intent intent) {
        return authenticator.getIBinder();
    }

    @Override
    public void onCreate() {
        // Crea un nuevo autenticador
        authenticator = new SyncAccountAuthenticator(this);
    }

}
