/*
 * Runs each UnityExample job alone on a fresh MainActivity, then checks what the job left behind:
 * callbacks recorded in calls, log lines under the Unity and CrossPromoStore tags, and activities
 * started through Robolectric's shadows. Expected strings follow the listener proxy's format,
 * which is the method name followed by its bracketed arguments.
 */
package com.calvolia;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.android.billingclient.api.BillingClient;
import com.calvolia.crosspromotion.*;
import com.zalvaza.firebase.remoteconfig.FirebaseRemoteConfigWrapper;
import com.zalvaza.inapppurchases.google.InAppPurchases;

import org.junit.*;
import org.robolectric.shadows.*;

/** Each job, as UnityExample runs it; its run() is a test here too. */
public class PluginsTest extends UnityExample {
    @Test
    public void permissionResultsBeforeTheListenerAreReplayed() {
        String[] notifications = { "android.permission.POST_NOTIFICATIONS" };
        // This denial (-1 is PERMISSION_DENIED) arrives before permissions() sets a listener; the
        // expected list shows it delivered first once a listener is set, followed by the grant
        // that permissions() sends.
        activity.onRequestPermissionsResult(0, notifications, new int[] { -1 });
        permissions();
        assertEquals("[OnPermissionResult[" + notifications[0] + ", false], OnPermissionResult[" + notifications[0] + ", true]]", calls.toString());
    }

    @Test
    public void storeOpensThePageOrTheInstalledApp() {
        store();
        assertEquals("market://details?id=com.other.game", shadowOf(activity).getNextStartedActivity().getDataString());
        assertEquals(android.util.Log.ERROR, ShadowLog.getLogsForTag("CrossPromoStore").get(1).type);
        Store.OpenAppDirectly("com.calvolia");
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void moreGamesPageEventsAndFileHelpersWork() throws Exception {
        WebViewMoreGames page = moreGames();
        ShadowWebView webView = shadowOf((WebView) shadowOf(page).getContentView());
        assertEquals("https://games.example/more", webView.getLastLoadedUrl());
        // 0 is ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE.
        assertEquals(0, page.getRequestedOrientation()); // landscape
        assertTrue(webView.getLastEvaluatedJavascript().contains("resumeVideo()"));
        page.OnAdClosed();
        assertEquals("[OnImpression[ad7], OnAdClosed]", calls.toString());
        // The close reaches the game object named in ShowMoreGames, with the earlier
        // OnImpression's ad ID as JSON.
        assertEquals("UnitySendMessage MoreGames OnAdClosed {\"adID\":\"ad7\"}", ShadowLog.getLogsForTag("Unity").get(1).msg);
        assertTrue(page.isFinishing());
        WebViewBase.copyFile(WebViewMoreGames.writeStringToFile("a\r\nb")); // the file helpers
        // The round trip is expected to turn \r\n into \n and to end the last line with \n.
        assertEquals("a\nb\n", WebViewBase.getStringFromFile(activity.getCacheDir() + "/pic.gif"));
    }

    @Test
    public void inAppMessagesReachTheGameUnlessSuppressed() {
        inAppMessaging();
        assertEquals("UnitySendMessage BBFirebaseInAppMessagingService OnMessageReceived level_up", ShadowLog.getLogsForTag("Unity").get(1).msg);
        // Only two Unity entries are expected, so the event triggered while messages are
        // suppressed sends nothing to the game.
        assertEquals(2, ShadowLog.getLogsForTag("Unity").size());
    }

    @Test
    public void remoteConfigFetchGivesTheServersValues() {
        remoteConfig();
        assertEquals("[greeting=hello]", FirebaseRemoteConfigWrapper.getInstance().getConfigEntries().toString());
        assertEquals("[InitializeSucceeded, FetchSucceeded]", calls.toString());
    }

    @Test
    public void purchasesWaitForBillingThenEndUnpaidOrPaid() {
        InAppPurchases purchases = purchases();
        assertEquals("[QueryPurchasesStarted, InitializeSucceeded, QueryInventorySucceeded, QueryPurchasesSucceeded]", calls.toString());
        assertFalse(purchases.isOperationInProgress());
        BillingClient.paid = true;
        purchases.purchase("coins");
        // BillingClient.paid is static and outlives this test, so it is reset right after the one
        // paid purchase.
        BillingClient.paid = false;
        purchases.fetchTokenAndConsume("coins");
        purchases.fetchTokenAndConsume("coins");
        // The expected order is ConsumeSucceeded then ConsumeFailed for the paid coins, and
        // BillingClient removes a token from its owned purchases once that token is consumed.
        assertTrue(calls.toString().matches(".*Succeeded, PurchaseUpdated\\[.*\\], ConsumeSucceeded\\[coins, .*\\], ConsumeFailed\\[coins, .*\\]\\]"));
        purchases.destroy();
        // 6 is Play Billing's ERROR response code.
        assertEquals("ERROR", InAppPurchases.getBillingResponse(6));
    }
}
