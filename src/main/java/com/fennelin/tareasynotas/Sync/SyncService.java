package com.fennelin.tareasynotas.Sync;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class SyncService extends Service {

    /**
     * Instancia de adapter sincronizador
     */
    private static SyncAdapter syncAdapter = null;

    /**
     * Objeto utilizado para el bloqueo en la creacion del adaptador
     */
    private static final Object syncLock = new Object();

    @Override
    public IBinder onBind(Intent intent) {
        return syncAdapter.getSyncAdapterBinder();
    }

    /**
     * Crea un nuevo adaptador sincronizador
     */
    @Override
    public void onCreate() {

        // The adapter is static and built once under the lock, so all instances of this service
        // share one adapter, even if onCreate runs on several of them.
        synchronized (syncLock) {
            if (syncAdapter == null) {
                syncAdapter = new SyncAdapter(getApplicationContext(), true);
            }
        }
    }
}
