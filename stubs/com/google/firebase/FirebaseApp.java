/*
 * Stand-in for Firebase's FirebaseApp (firebase-common), which no registry here serves at a
 * version that fits. It keeps the apps made in this process by name: the default app is made once,
 * and a second app of one name is refused, as Firebase does.
 */
package com.google.firebase;

import android.content.Context;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FirebaseApp {
    private static final String DEFAULT_APP_NAME = "[DEFAULT]";
    private static final Map<String, FirebaseApp> apps = new LinkedHashMap<>();

    public static synchronized FirebaseApp initializeApp(Context context) {
        if (apps.containsKey(DEFAULT_APP_NAME)) {
            return apps.get(DEFAULT_APP_NAME);
        }
        return initializeApp(context, new FirebaseOptions.Builder().build(), DEFAULT_APP_NAME);
    }

    public static synchronized FirebaseApp initializeApp(Context context, FirebaseOptions options, String name) {
        if (apps.containsKey(name)) {
            throw new IllegalStateException("FirebaseApp name " + name + " already exists!");
        }
        FirebaseApp app = new FirebaseApp();
        apps.put(name, app);
        return app;
    }

    public static synchronized List<FirebaseApp> getApps(Context context) {
        return new ArrayList<>(apps.values());
    }
}
