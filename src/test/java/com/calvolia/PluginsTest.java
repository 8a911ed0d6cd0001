package com.calvolia;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.webkit.WebView;

import com.android.billingclient.api.BillingClient;
import com.calvolia.crosspromotion.*;
import com.unity3d.player.UnityPlayer;
import com.zalvaza.firebase.remoteconfig.FirebaseRemoteConfigWrapper;
import com.zalvaza.inapppurchases.google.InAppPurchases;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.FileNotFoundException;
import java.lang.reflect.Field;
import java.nio.file.Files;

/** Each job, run as the game runs it in UnityExample. */
@RunWith(RobolectricTestRunner.class)
public class PluginsTest {
    private final UnityExample game = new UnityExample();

    @Before
    public void start() {
        game.start();
    }

    private static String sentToGame(int index) {
        return ShadowLog.getLogsForTag("Unity").get(index).msg;
    }

    @Test
    public void permissionResultsBeforeTheListenerAreReplayed() {
        assertSame(game.activity, UnityPlayer.currentActivity);
        String[] notifications = { "android.permission.POST_NOTIFICATIONS" };
        game.activity.onRequestPermissionsResult(0, notifications, new int[] { -1 });
        game.permissions();
        assertEquals("[OnPermissionResult[" + notifications[0] + ", false], OnPermissionResult[" + notifications[0] + ", true]]",
                game.calls.toString());
    }

    @Test
    public void storeOpensThePageOrTheInstalledApp() {
        game.store();
        assertEquals("market://details?id=com.other.game", shadowOf(game.activity).getNextStartedActivity().getDataString());
        assertEquals(android.util.Log.ERROR, ShadowLog.getLogsForTag("CrossPromoStore").get(1).type);
        Store.OpenAppDirectly("com.calvolia");
        assertEquals(MainActivity.class.getName(), shadowOf(game.activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void moreGamesShowsThePageAndPassesItsEvents() {
        WebViewMoreGames page = game.moreGames();
        ShadowWebView webView = shadowOf((WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0));
        assertEquals("https://games.example/more", webView.getLastLoadedUrl());
        assertEquals(0, page.getRequestedOrientation()); // landscape
        assertTrue(webView.getLastEvaluatedJavascript().contains("resumeVideo()"));
        page.OnAdClosed();
        assertEquals("[OnImpression[ad7], OnAdClosed]", game.calls.toString());
        assertEquals("UnitySendMessage MoreGames OnAdClosed {\"adID\":\"ad7\"}", sentToGame(1));
        assertTrue(page.isFinishing());
    }

    @Test
    public void fileHelpersReadCopyAndWrite() throws Exception {
        File text = new File(game.activity.getFilesDir(), "page.txt");
        Files.write(text.toPath(), "a\r\nb".getBytes());
        assertEquals("a\nb\n", WebViewBase.getStringFromFile(text.getPath()));
        WebViewBase.copyFile(text.getPath());
        assertEquals("a\nb\n", WebViewBase.getStringFromFile(game.activity.getCacheDir() + "/pic.gif"));
        assertEquals("a\nb\n", WebViewBase.getStringFromFile(WebViewMoreGames.writeStringToFile("a\nb")));
        assertThrows(FileNotFoundException.class, () -> WebViewBase.getStringFromFile("/no/such/file"));
    }

    @Test
    public void inAppMessagesReachTheGameUnlessSuppressed() {
        game.inAppMessaging();
        assertEquals("UnitySendMessage BBFirebaseInAppMessagingService OnMessageReceived level_up", sentToGame(1));
        assertEquals(2, ShadowLog.getLogsForTag("Unity").size());
    }

    @Test
    public void remoteConfigFetchGivesTheServersValues() {
        game.remoteConfig();
        FirebaseRemoteConfigWrapper config = FirebaseRemoteConfigWrapper.getInstance();
        assertEquals("[greeting=hello]", config.getConfigEntries().toString());
        config.initialize();
        assertTrue(config.getConfigEntries().isEmpty());
        assertEquals("[InitializeSucceeded, FetchSucceeded, InitializeSucceeded]", game.calls.toString());
    }

    @Test
    public void purchaseRequestsWaitForBillingAndEndUnpaid() throws Exception {
        InAppPurchases purchases = game.purchases();
        assertEquals("[QueryPurchasesStarted, InitializeSucceeded, QueryInventorySucceeded, QueryPurchasesSucceeded]",
                game.calls.toString());
        assertEquals(1, purchases.getInventory().size());
        assertFalse(purchases.isOperationInProgress());
        Field client = InAppPurchases.class.getDeclaredField("billingClient");
        client.setAccessible(true);
        purchases.destroy();
        assertFalse(((BillingClient) client.get(purchases)).isReady());
    }

    @Test
    public void paidPurchaseIsReportedAndConsumedOnce() {
        InAppPurchases purchases = game.purchases();
        BillingClient.paid = true;
        purchases.purchase("coins");
        BillingClient.paid = false;
        purchases.fetchTokenAndConsume("coins");
        purchases.fetchTokenAndConsume("coins");
        purchases.destroy();
        assertTrue(game.calls.toString().matches(".*Succeeded, PurchaseUpdated\\[.*\\], ConsumeSucceeded\\[coins, .*\\], ConsumeFailed\\[coins, .*\\]\\]"));
    }

    @Test
    public void billingResponseNames() {
        assertEquals("ERROR", InAppPurchases.getBillingResponse(6));
        assertEquals("ITEM_ALREADY_OWNED", InAppPurchases.getBillingResponse(7));
        assertEquals("UNKNOWN(9)", InAppPurchases.getBillingResponse(9));
    }
}
