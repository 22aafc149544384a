/*
 * Stand-in for Firebase's FirebaseApp (com.google.firebase): the served releases need AndroidX.
 * initializeApp keeps the one default app for the process.
 */
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {
    private static FirebaseApp defaultApp;

    public static FirebaseApp initializeApp(Context context) {
        if (defaultApp == null)
            defaultApp = new FirebaseApp();
        return defaultApp;
    }
}
