package com.calvolia.crosspromotion;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.webkit.WebView;

import com.unity3d.player.UnityPlayer;

import java.io.File;
import java.io.FileOutputStream;

public class WebViewMoreGames extends WebViewBase
{
    private static final String TAG = "WebViewMoreGames";
    private static String currentAdId = "none";

    public static final String EXTRA_URL = "com.calvolia.crosspromotion.EXTRA_URL";

    private WebView webView = null;

    private static Handler unityHandler;
    /**
     * Static, so one listener serves every instance. Each later SetAdEventListener call replaces
     * it.
     */
    protected static WebViewAdEventListener callbackHandler;

    private WebViewMoreGames moreGamesClass = null;

    public static void SetAdEventListener(WebViewAdEventListener handler) {
        callbackHandler = handler;
    }

    public static void ShowMoreGames(final String unityGameObjectName, final String url, final String orientation) {

        return;
      
    }

    public void callUnityCallback(String gameobjectName, String eventID, String parameter_json)
    {
        Log.i(TAG, "WebViewMoreGames sending message to unity, " + gameobjectName + " eventID " + eventID + " data " + parameter_json);
    }

    public void OnImpression(String adID){
    }


    public void OnAdClicked(String adID){
    }

    public void OnAdClosed(){
    }

    public void OnAdClosedTemporarily(){
    }

    public void OnAdExecuted(boolean websiteStatus){
    }

    public void OnAdAbort(){
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onResume()
    {
        super.onResume();
    }

    @Override
    public void onPause(){
        super.onPause();
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
    }

    /**
     * Writes the text to interstitial.html in the Unity activity's cache dir, replacing any
     * earlier file, and returns its absolute path.
     */
    public static String writeStringToFile (String fileContents)
            throws Exception {
        File outFile = new File(UnityPlayer.currentActivity.getCacheDir(), "interstitial.html");
        FileOutputStream fs = new FileOutputStream(outFile);
        try
        {
            // getBytes uses the platform default charset.
            byte[] data = fileContents.getBytes();
            fs.write(data);
            String absolutePath = outFile.getAbsolutePath();

            // The finally block still closes the stream after this return value is computed, and
            // also when the write throws.
            return absolutePath;
        }
        finally
        {
            fs.close();
        }
    }

}
