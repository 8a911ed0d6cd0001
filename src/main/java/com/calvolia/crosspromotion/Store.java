/*
 * Opens store pages and launches other installed apps from the Unity activity, and logs each
 * attempt; both methods are static and act on UnityPlayer.currentActivity.
 */
package com.calvolia.crosspromotion;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

public class Store {

    private static final String TAG = "CrossPromoStore";

    public static void Open(String packageName, String displayName)
    {
        Log.i(TAG, "Opening store page of " + displayName);
        UnityPlayer.currentActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
    }

    public static void OpenAppDirectly(String packageName)
    {
        Intent launchIntent = UnityPlayer.currentActivity.getPackageManager().getLaunchIntentForPackage(packageName);
        // getLaunchIntentForPackage returns null when the package is not installed or has no
        // launchable entry, so nothing starts and only an error is logged.
        if (launchIntent != null) {
            UnityPlayer.currentActivity.startActivity(launchIntent);
            return;
        }
        Log.e(TAG, "Attempted direct app launch but launch intent was null!");
    }

}
