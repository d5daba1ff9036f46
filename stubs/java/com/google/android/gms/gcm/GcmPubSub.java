package com.google.android.gms.gcm;

import android.content.Context;

import java.io.IOException;

/**
 * Plain stand-in for GCM's topic subscriptions (the push service is not rebuilt): checks that the
 * topic has the form /topics/name and keeps nothing.
 */
public class GcmPubSub {

    public static GcmPubSub getInstance(Context context) {
        return new GcmPubSub();
    }

    public void subscribe(String token, String topic, android.os.Bundle extras) throws IOException {
        // Only the prefix is checked; GcmPubSub also limits the name's characters and length.
        if (!topic.startsWith("/topics/")) {
            throw new IllegalArgumentException("Invalid topic: " + topic);
        }
    }
}
