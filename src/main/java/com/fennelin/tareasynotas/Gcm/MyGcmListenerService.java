package com.fennelin.tareasynotas.Gcm;

import android.os.Bundle;

import com.google.android.gms.gcm.GcmListenerService;
import com.fennelin.tareasynotas.Sync.SyncAdapter;
import com.fennelin.tareasynotas.util.PrefsHelper;
import com.fennelin.tareasynotas.database.DatabaseHelper;

public class MyGcmListenerService extends GcmListenerService {

    int counter=0;


    public MyGcmListenerService() {
    }

    /**
     * Se lanza cuando se recibe cualuier mensaje desde GCM
     * Es usada para comandar la sincronizacion manual
     */
    @Override
    public void onMessageReceived(String from, Bundle data) {
        String msg = data.getString("message", "").trim();
        // The message is a command, optionally followed by '|'-separated fields, and only the
        // first field is checked. The pipe is escaped because split takes a regex, where '|' alone
        // means alternation.
        String[] separated = msg.split("\\|");
        String comando = separated[0];

        // RSYNC forces a full resync. Every task and list is marked pending and stored deletions
        // are cleared before the sync starts, so the server receives the whole local state.
        if (comando.equals("RSYNC")){
            PrefsHelper.saveBoolean(getApplicationContext(), "rsync", true);
            DatabaseHelper database = new DatabaseHelper(getApplication());
            database.markAllTasksPending();
            database.markAllListsPending();
            database.clearDeletions();
            database.close();
            SyncAdapter.requestManualSync(getApplicationContext(),true,true); //Se lanza el servicio de sync
        }
        if (comando.equals("SYNC")){
            SyncAdapter.requestManualSync(getApplicationContext(),true,true); //Se lanza el servicio de sync
        }
        // SSYNC differs from SYNC only in the third argument passed to requestManualSync.
        if (comando.equals("SSYNC")){
            SyncAdapter.requestManualSync(getApplicationContext(),true,false); //Se lanza el servicio de sync
        }
    }
}
