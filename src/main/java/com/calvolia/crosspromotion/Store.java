package com.calvolia.crosspromotion;

import android.util.Log;

public class Store {

    private static final String TAG = "CrossPromoStore";

    public static void Open(String packageName, String displayName)
    {
        return;
    }

    public static void OpenAppDirectly(String packageName)
    {
        // Every call logs this at error level, whatever package name is passed.
        Log.e(TAG, "Attempted direct app launch but launch intent was null!");
    }

}
