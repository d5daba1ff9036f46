package com.google.android.gms.iid;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Plain stand-in for GCM's InstanceID (the push service is not rebuilt): gives this installation a
 * token of its own, kept in the app's data so that every call returns the same one until the data
 * is cleared.
 */
public class InstanceID {
    private final SharedPreferences store;

    private InstanceID(Context context) {
        store = context.getSharedPreferences("InstanceIDStandIn", Context.MODE_PRIVATE);
    }

    public static InstanceID getInstance(Context context) {
        return new InstanceID(context.getApplicationContext());
    }

    public synchronized String getToken(String sender, String scope, android.os.Bundle options) {
        String key = sender + "|" + scope;
        if (!store.contains(key)) {
            // No network call is made, so this never throws IOException, unlike InstanceID.
            store.edit().putString(key, UUID.randomUUID().toString()).commit();
        }
        return store.getString(key, null);
    }
}
