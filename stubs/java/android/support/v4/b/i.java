package android.support.v4.b;

import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the support library's LocalBroadcastManager (short name i): sends the broadcast to
 * this app's own package only.
 */
public class i {
    private final Context context;

    private i(Context context) {
        this.context = context;
    }

    public static i a(Context context) {
        return new i(context.getApplicationContext());
    }

    public void a(Intent intent) {
        // This is a system broadcast, unlike LocalBroadcastManager's delivery inside the process.
        context.sendBroadcast(new Intent(intent).setPackage(context.getPackageName()));
    }
}
