package com.fennelin.tareasynotas;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.fennelin.tareasynotas.Gcm.RegistrationIntentService;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The app's start in its host (the README's start command): the server replacement runs beside it,
 * MainActivity is created and brought to the screen, the service it starts is run, the main looper
 * runs until it settles, and what the screen then shows is printed.
 */
public class AppStart extends AppTestBase {

    @Test
    public void start() throws Exception {
        MainActivity main = start(MainActivity.class, new Intent());
        // MainActivity only asks for the registration service. It is built and its intent handled
        // here so that its work is part of the start.
        Robolectric.buildIntentService(RegistrationIntentService.class, shadowOf(app).getNextStartedService())
                .create().handleIntent();
        // Waits for the requests the service sent to the server replacement.
        waitForRequests();
        System.out.println("\n" + mainScreen(main) + "\n");
    }
}
