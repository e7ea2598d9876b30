// Stand-in for the analytics agent (the analytics service is not rebuilt here): it keeps the
// session's state, the properties and the events it is given, and writes each to the log.
package com.flurry.android;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public final class a {
    private static final String TAG = "Analytics";

    private static boolean sessionActive;

    /** Each event as its name followed by its parameters. */
    public static final List<String> events = new ArrayList<String>();

    public static final Map<String, String> properties = new HashMap<String, String>();

    /** Starts the session and calls the listener; a session that is running is left as it is. */
    public static synchronized void a(Context context, b listener) {
        if (!sessionActive) {
            sessionActive = true;
            Log.i(TAG, "session started");
            listener.a();
        }
    }

    /** Whether a session is running. */
    public static synchronized boolean a() {
        return sessionActive;
    }

    public static synchronized void a(String name, String value) {
        properties.put(name, value);
        Log.i(TAG, "property " + name + "=" + value);
    }

    public static synchronized void a(String event, Map<String, String> params) {
        String entry = event + " " + new TreeMap<String, String>(params);
        events.add(entry);
        Log.i(TAG, "event " + entry);
    }

    public static synchronized void b() {
        sessionActive = false;
        Log.i(TAG, "session ended");
    }
}
