/*
 * Base activity for full-screen web views. It applies a shared screen orientation, held in a
 * static field, when each instance is created. Static helpers read a stream or file into a string
 * and copy a file into the app cache. A launcher sets orientation before starting a subclass so
 * that onCreate picks it up.
 */
package com.calvolia.crosspromotion;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import com.unity3d.player.UnityPlayer;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;

public class WebViewBase extends Activity
{
    private static final String TAG = "WebView";

    /**
     * Static so a launcher can set it before the activity exists; each instance created afterwards
     * reads the latest value in onCreate.
     */
    protected static int orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    /**
     * JavaScript run on resume: it calls the page's resumeVideo only if the page defines it, so
     * pages without one raise no script error.
     */
    protected static final String ResumeVideoJSCode = " if(typeof resumeVideo === 'function') { resumeVideo(); }";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(orientation);
    }

    public static String convertStreamToString(InputStream is)
            throws Exception {
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        StringBuilder sb = new StringBuilder();
        String line = null;
        while ((line = reader.readLine()) != null) {
            // readLine strips line endings, so each line gets "\n" back; for example "a\r\nb"
            // becomes "a\nb\n", and an empty stream gives "".
            sb.append(line).append("\n");
        }
        reader.close();
        return sb.toString();
    }

    public static String getStringFromFile (String filePath) throws Exception {
        FileInputStream fin = new FileInputStream(filePath);
        String ret = convertStreamToString(fin);
        //Make sure you close all streams.
        fin.close();
        return ret;
    }

    public static void copyFile(String inFile) throws Exception
    {
        // The destination name is fixed, so each call overwrites the previous copy in the cache
        // directory.
        File outFile = new File(UnityPlayer.currentActivity.getCacheDir(), "pic.gif");
        FileInputStream in = new FileInputStream(inFile);
        try
        {
            FileOutputStream out = new FileOutputStream(outFile);
            try
            {
                byte[] buffer = new byte[1024];
                int read;
                // read returns -1 at end of stream, and the loop stops at any count not above
                // zero.
                while((read = in.read(buffer)) > 0)
                {
                    out.write(buffer, 0, read);
                }
            }
            finally
            {
                // The nested finally blocks close the output before the input, and each stream
                // closes even if the copy throws.
                out.close();
            }
        }
        finally
        {
            in.close();
        }
    }

}
