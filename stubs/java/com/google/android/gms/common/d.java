package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

/**
 * Plain stand-in for Google Play Services' availability check (GoogleApiAvailability, short name
 * d). Play Services is not rebuilt here: it always answers 0, available.
 */
public class d {

    public static int a(Context context) {
        return 0;
    }

    /** No error of this stand-in can be resolved by the user. */
    public static boolean a(int errorCode) {
        return false;
    }

    public static Dialog a(int errorCode, Activity activity, int requestCode) {
        // The request code is ignored, so no result reaches the activity.
        return new AlertDialog.Builder(activity).setMessage("Google Play Services: " + errorCode).create();
    }
}
