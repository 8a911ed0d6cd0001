package com.calvolia.sdk.firebaseinappmessaging;

import com.unity3d.player.UnityPlayer;

public class NativeFirebaseInAppMessaging {

    private static final String TAG = "FirebaseInAppMessagingService";

    private static final String UNITY_GAME_OBJECT = "BBFirebaseInAppMessagingService";

    private static final String UNITY_ON_INITIALIZE_SUCCEEDED = "OnInitializeSucceeded";
    private static final String UNITY_ON_MESSAGE_RECEIVED = "OnMessageReceived";
    private static final String UNITY_ON_MESSAGE_RECEIVED_AFTER_CLICKED = "OnMessageReceivedAfterClicked";

    //-- Singleton ------------------------------------------------------------

    private static NativeFirebaseInAppMessaging instance;

    //-- FirebaseInAppMessaging methods ---------------------------------------

    public static void initialize() {
        // Reports success to the Unity object at once, with an empty string as the message
        // argument. No other work happens first.
        UnityPlayer.UnitySendMessage(UNITY_GAME_OBJECT, UNITY_ON_INITIALIZE_SUCCEEDED, "");
    }

    public static void setAutomaticDataCollectionEnabled(boolean enabled) {
    }


    public static void setMessagesSuppressed(boolean enabled) {
    }

    public static void triggerEvent(String eventName) {
    }

}
