/*
 * Bridges Firebase In-App Messaging to a Unity GameObject. Static methods forward settings and
 * trigger events to the Firebase instance, while one listener object reports message impressions
 * and clicks back to Unity. Impression and click reports flow only after initialize has registered
 * that object. Each report sends the message's campaign name to a fixed GameObject through
 * UnitySendMessage.
 */
package com.calvolia.sdk.firebaseinappmessaging;

import com.google.firebase.inappmessaging.*;
import com.google.firebase.inappmessaging.model.*;
import com.unity3d.player.UnityPlayer;

public class NativeFirebaseInAppMessaging implements FirebaseInAppMessagingImpressionListener, FirebaseInAppMessagingClickListener {

    private static final String TAG = "FirebaseInAppMessagingService";

    /**
     * UnitySendMessage delivers by GameObject name, so an object with this exact name must exist
     * in the running scene to receive any message.
     */
    private static final String UNITY_GAME_OBJECT = "BBFirebaseInAppMessagingService";

    private static final String UNITY_ON_INITIALIZE_SUCCEEDED = "OnInitializeSucceeded";
    private static final String UNITY_ON_MESSAGE_RECEIVED = "OnMessageReceived";
    private static final String UNITY_ON_MESSAGE_RECEIVED_AFTER_CLICKED = "OnMessageReceivedAfterClicked";

    //-- Singleton ------------------------------------------------------------

    private static NativeFirebaseInAppMessaging instance;

    //-- FirebaseInAppMessaging methods ---------------------------------------

    public static void initialize() {
        // Registers the singleton once, then reports success with an empty message argument.
        if (instance == null) {
            // The null check means repeated initialize calls register the listeners with Firebase
            // only once.
            instance = new NativeFirebaseInAppMessaging();
            FirebaseInAppMessaging.getInstance().addImpressionListener(instance);
            FirebaseInAppMessaging.getInstance().addClickListener(instance);
        }
        UnityPlayer.UnitySendMessage(UNITY_GAME_OBJECT, UNITY_ON_INITIALIZE_SUCCEEDED, "");
    }

    public static void setAutomaticDataCollectionEnabled(boolean enabled) {
        // Forwards straight to Firebase; no state is kept here.
        FirebaseInAppMessaging.getInstance().setAutomaticDataCollectionEnabled(enabled);
    }


    public static void setMessagesSuppressed(boolean suppressed) {
        FirebaseInAppMessaging.getInstance().setMessagesSuppressed(suppressed);
    }

    public static void triggerEvent(String eventName) {
        // Firebase checks campaigns targeted at this event name, which may show a message and then
        // fire impressionDetected.
        FirebaseInAppMessaging.getInstance().triggerEvent(eventName);
    }

    @Override
    public void impressionDetected(InAppMessage inAppMessage) {
        // Unity receives only the campaign name, not the message content.
        UnityPlayer.UnitySendMessage(UNITY_GAME_OBJECT, UNITY_ON_MESSAGE_RECEIVED, inAppMessage.getCampaignName());
    }

    @Override
    public void messageClicked(InAppMessage inAppMessage, Action action) {
        // action is ignored, so a click sends the same campaign-name payload as an impression but
        // to a different Unity method.
        UnityPlayer.UnitySendMessage(UNITY_GAME_OBJECT, UNITY_ON_MESSAGE_RECEIVED_AFTER_CLICKED, inAppMessage.getCampaignName());
    }

}
