package com.fensadex.practicehelp.appp;

import android.app.Application;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * The application class (manifest android:name), holding the app-wide Volley queue.
 */
public class AppController extends Application {

    private static AppController instance;
    private RequestQueue requestQueue;

    @Override
    public void onCreate() {
        super.onCreate();
        // This is the only assignment, so getInstance returns null before Application.onCreate has
        // run.
        instance = this;
    }

    public static synchronized AppController getInstance() {
        return instance;
    }

    /**
     * Made on first use.
     */
    public synchronized RequestQueue getRequestQueue() {
        // Synchronized, so concurrent first calls still make only one queue.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return requestQueue;
    }

    public <T> void addToRequestQueue(Request<T> request) {
        getRequestQueue().add(request);
    }

    /**
     * Callers pass the request itself: that request is cancelled. Any other object is taken as a
     * tag and every queued request with it is cancelled. null (no request made yet) does nothing.
     */
    public void cancelPendingRequests(Object requestOrTag) {
        if (requestOrTag == null) {
            return;
        }
        // A Request is cancelled directly, so this works even if the queue was never made.
        if (requestOrTag instanceof Request) {
            ((Request<?>) requestOrTag).cancel();
        } else if (requestQueue != null) {
            // With no queue made, no request can be pending, so there is nothing to cancel by tag.
            requestQueue.cancelAll(requestOrTag);
        }
    }
}
