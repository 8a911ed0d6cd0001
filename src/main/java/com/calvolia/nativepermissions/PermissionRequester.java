/*
 * Requests Android runtime permissions through the host activity and delivers each result to a
 * callback, buffering results that arrive before a callback is set. The permission list is read by
 * reflection from a static RUNTIME_PERMISSIONS String array on the app's BuildConfig class. Each
 * entry is requested on its own with request code 0, and results enter through
 * onPermissionRequestResult.
 */
package com.calvolia.nativepermissions;

import android.util.Log;

import com.calvolia.MainActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class PermissionRequester {

    private static final String TAG = "PermissionRequester";
    private MainActivity activity;
    private JavaPermissionCallback listener;

    // Results that arrive before a listener is set are cached here
    // and handed over to the listener once it is assigned.
    private List<PermissionResult> results = new ArrayList<>();

    public PermissionRequester(MainActivity activity) {
        this.activity = activity;
    }

    public void setListener(JavaPermissionCallback listener) {
        Log.i(TAG, "assigned proxy.");
        this.listener = listener;
        // Replays every buffered result to the new listener in the order the results arrived.
        for(PermissionResult res : results)
        listener.OnPermissionResult(res.name, res.granted);
    }

    public void requestNeededPermissions() {
        try {
            // Permission list comes from the app's generated BuildConfig
            String buildConfig = activity.getPackageName()+".BuildConfig";
            // For a package named com.example.game this loads com.example.game.BuildConfig.
            Class<?> extClass = Class.forName(buildConfig);
            Field perm = extClass.getField("RUNTIME_PERMISSIONS");
            // get(null) works only because the field is static; a missing class or field, or a
            // value that is not a String[], is caught and printed, and nothing is requested.
            String []permissions = (String[])perm.get(null);
            for(String permission : permissions)
            {
                requestPermission(permission);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public class PermissionResult{
        public String name;
        public boolean granted;
        public PermissionResult(String name, boolean granted) {
            this.name = name;
            this.granted = granted;
        }
    }

    public void onPermissionRequestResult(String permission, boolean granted) {
        if(listener == null)
        {
            // With no listener yet, the result waits in results until setListener hands it over.
            results.add(new PermissionResult(permission, granted));
        }
        else
        {
            listener.OnPermissionResult(permission, granted);
        }
    }


    public void requestPermission(String permission) {
        // Wraps the single permission in a one-element array; every request uses the same request
        // code, 0.
        activity.requestPermissions(new String[] { permission }, 0);
    }
}
