/*
 * Drives each plugin as the game's scripts would, under Robolectric, on a MainActivity built fresh
 * before every test. Listeners are dynamic proxies that append every callback to calls, which
 * tests compare as a string. Some jobs read what earlier steps left: permissions reads the request
 * made while the activity was created, and moreGames reads the intent that ShowMoreGames started.
 */
package com.calvolia;

import static org.robolectric.Shadows.shadowOf;

import com.calvolia.crosspromotion.*;
import com.calvolia.nativepermissions.JavaPermissionCallback;
import com.calvolia.sdk.firebaseinappmessaging.NativeFirebaseInAppMessaging;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.zalvaza.firebase.remoteconfig.FirebaseRemoteConfigWrapper;
import com.zalvaza.inapppurchases.google.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.lang.reflect.Proxy;
import java.util.*;

/** The game's part: its scripts' calls, printing what reaches the game. */
@RunWith(RobolectricTestRunner.class)
public class UnityExample {
    /**
     * Entries look like OnImpression[ad7], or a bare name when there are no arguments; JUnit makes
     * a new instance per test, so each test starts with the list empty.
     */
    public final List<String> calls = new ArrayList<>();
    public MainActivity activity;

    @Test
    public void run() {
        permissions();
        store();
        moreGames();
        inAppMessaging();
        remoteConfig();
        purchases();
    }

    /** A listener, as AndroidJavaProxy makes one: it prints and keeps each call. */
    public <T> T listener(Class<T> type) {
        // Every call returns null, so this fits only interfaces whose methods return void, as the
        // callback interfaces shown here do.
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, (proxy, method, args) -> {
            calls.add(method.getName() + (args == null ? "" : Arrays.toString(args)));
            System.out.println("listener: " + calls.get(calls.size() - 1));
            return null;
        }));
    }

    @Before
    public void start() {
        ShadowLog.stream = System.out;
        activity = Robolectric.setupActivity(MainActivity.class);
    }

    public void permissions() {
        activity.getPermissionRequester().setListener(listener(JavaPermissionCallback.class));
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        // A single result of 0 (PERMISSION_GRANTED) fits only one requested permission, since
        // MainActivity reads grantResults at every index of the names.
        activity.onRequestPermissionsResult(0, asked, new int[] { 0 }); // the player allows it
    }

    public void store() {
        Store.Open("com.other.game", "Other Game");
        Store.OpenAppDirectly("com.other.game");
    }

    public WebViewMoreGames moreGames() {
        WebViewMoreGames.SetAdEventListener(listener(WebViewAdEventListener.class));
        WebViewMoreGames.ShowMoreGames("MoreGames", "https://games.example/more", "landscape");
        WebViewMoreGames page = Robolectric.buildActivity(WebViewMoreGames.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        page.OnImpression("ad7"); // as the page's script does
        return page;
    }

    public void inAppMessaging() {
        NativeFirebaseInAppMessaging.initialize();
        NativeFirebaseInAppMessaging.triggerEvent("level_up");
        NativeFirebaseInAppMessaging.setMessagesSuppressed(true);
        NativeFirebaseInAppMessaging.triggerEvent("level_up");
        // Suppression is set through a static call, so it is switched back off before later jobs
        // or tests trigger events.
        NativeFirebaseInAppMessaging.setMessagesSuppressed(false);
    }

    public void remoteConfig() {
        // The key is put before fetch so that the fetch returns it; the map is static, so the key
        // stays for later tests.
        FirebaseRemoteConfig.server.put("greeting", "hello");
        FirebaseRemoteConfigWrapper config = FirebaseRemoteConfigWrapper.getInstance();
        config.setUnityProxyListener(listener(com.zalvaza.firebase.remoteconfig.unityproxy.UnityProxyListener.class));
        config.initialize();
        config.fetch();
        System.out.println("config entries: " + config.getConfigEntries());
    }

    public InAppPurchases purchases() {
        InAppPurchases purchases = InAppPurchases.getInstance();
        purchases.setUnityProxyListener(listener(UnityProxyListener.class));
        purchases.initialize();
        purchases.queryInventory(new String[] { "coins" }, new String[0]);
        purchases.queryPurchases();
        purchases.purchase("coins");
        // BillingClient posts its setup to the main looper, so the calls above are made before
        // billing is ready; idling runs that post and whatever it triggers.
        ShadowLooper.idleMainLooper(); // billing connects
        return purchases;
    }
}
