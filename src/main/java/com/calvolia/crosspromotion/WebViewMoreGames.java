/*
 * Shows a "more games" web page in its own activity and relays the page's JavaScript ad events to
 * an optional Java listener and to a Unity GameObject. ShowMoreGames stores the target object name
 * and orientation in static fields, then starts the activity. The activity's onCreate loads the
 * URL from the intent extra and exposes this instance to the page as "MoreGames". Each event
 * method notifies the listener, then sends a {"adID":...} JSON payload through UnitySendMessage;
 * closing or aborting also finishes the activity.
 */
package com.calvolia.crosspromotion;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.unity3d.player.UnityPlayer;

import java.io.File;
import java.io.FileOutputStream;

import org.json.JSONObject;

public class WebViewMoreGames extends WebViewBase
{
    private static final String TAG = "WebViewMoreGames";
    /**
     * Set by OnImpression and reused by the events that carry no id; stays "none" until the first
     * impression.
     */
    private static String currentAdId = "none";
    /**
     * Static so the value set in ShowMoreGames is seen by the activity instance that the intent
     * later creates.
     */
    private static String gameObjectName;

    public static final String EXTRA_URL = "com.calvolia.crosspromotion.EXTRA_URL";

    private WebView webView = null;

    private static Handler unityHandler;
    protected static WebViewAdEventListener callbackHandler;

    private WebViewMoreGames moreGamesClass = null;

    public static void SetAdEventListener(WebViewAdEventListener handler) {
        callbackHandler = handler;
    }

    public static void ShowMoreGames(final String unityGameObjectName, final String url, final String orientation) {
        gameObjectName = unityGameObjectName;
        // Any value other than "landscape", including null, selects portrait; the base class
        // applies it in onCreate.
        WebViewBase.orientation = "landscape".equals(orientation) ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        UnityPlayer.currentActivity.startActivity(new Intent(UnityPlayer.currentActivity, WebViewMoreGames.class).putExtra(EXTRA_URL, url));
    }

    public void callUnityCallback(String gameobjectName, String eventID, String parameter_json)
    {
        Log.i(TAG, "WebViewMoreGames sending message to unity, " + gameobjectName + " eventID " + eventID + " data " + parameter_json);
        UnityPlayer.UnitySendMessage(gameobjectName, eventID, parameter_json);
    }

    private void sendEvent(String eventID, String adID, String moreJson) {
        // moreJson must be empty or start with a comma, since it is appended right after the
        // quoted id; for example, "a1" with ",\"websiteStatus\":true" gives
        // {"adID":"a1","websiteStatus":true}.
        callUnityCallback(gameObjectName, eventID, "{\"adID\":" + JSONObject.quote(adID) + moreJson + "}");
    }

    @JavascriptInterface
    public void OnImpression(String adID){
        // Remembered so later close, abort and executed events can report the id of the ad last
        // shown.
        currentAdId = adID;
        if (callbackHandler != null) callbackHandler.OnImpression(adID);
        sendEvent("OnImpression", adID, "");
    }


    @JavascriptInterface
    public void OnAdClicked(String adID){
        if (callbackHandler != null) callbackHandler.OnAdClicked(adID);
        sendEvent("OnAdClicked", adID, "");
    }

    @JavascriptInterface
    public void OnAdClosed(){
        if (callbackHandler != null) callbackHandler.OnAdClosed();
        sendEvent("OnAdClosed", currentAdId, "");
        // Finishes only after both notifications, and finishing leads to onDestroy tearing down
        // the web view.
        finish();
    }

    @JavascriptInterface
    public void OnAdClosedTemporarily(){
        if (callbackHandler != null) callbackHandler.OnAdClosedTemporarily();
        sendEvent("OnAdClosedTemporarily", currentAdId, "");
    }

    @JavascriptInterface
    public void OnAdExecuted(boolean websiteStatus){
        if (callbackHandler != null) callbackHandler.OnAdExecuted(websiteStatus);
        sendEvent("OnAdExecuted", currentAdId, ",\"websiteStatus\":" + websiteStatus);
    }

    @JavascriptInterface
    public void OnAdAbort(){
        if (callbackHandler != null) callbackHandler.OnAdAbort();
        sendEvent("OnAdAbort", currentAdId, "");
        // Like OnAdClosed, this ends the activity once both notifications are sent.
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        moreGamesClass = this;
        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        // Works because JavaScript is enabled above; only methods marked @JavascriptInterface can
        // be called from the page.
        webView.addJavascriptInterface(moreGamesClass, "MoreGames");
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra(EXTRA_URL));
    }

    @Override
    public void onResume()
    {
        super.onResume();
        webView.onResume();
        // Runs after webView.onResume so the page can restart video that was paused in onPause.
        webView.evaluateJavascript(ResumeVideoJSCode, null);
    }

    @Override
    public void onPause(){
        super.onPause();
        webView.onPause();
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        webView.destroy();
    }

    public static String writeStringToFile (String fileContents)
            throws Exception {
        // The fixed name means each call replaces the previous file; the returned absolute path
        // can then be loaded as a page.
        File outFile = new File(UnityPlayer.currentActivity.getCacheDir(), "interstitial.html");
        FileOutputStream fs = new FileOutputStream(outFile);
        try
        {
            // getBytes without an argument encodes with the platform default charset.
            fs.write(fileContents.getBytes());

            return outFile.getAbsolutePath();
        }
        finally
        {
            fs.close();
        }
    }

}
