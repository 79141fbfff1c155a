/*
 * Shares one Volley request queue across all instances through a static field, made on first
 * construction from the application context so it does not hold on to an activity.
 */
package com.lorlarex.mjtv.utils;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

public class VolleySingleton {
    private static RequestQueue requestQueue;

    public VolleySingleton(Context context) {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
    }

    public void addToRequestQueue(Request request) {
        requestQueue.add(request);
    }
}
