// Stand-in for Firebase In-App Messaging (served by no registry): triggerEvent shows a campaign
// named after the event, unless suppressed or collection is off. Nothing clicks here.
package com.google.firebase.inappmessaging;

import com.google.firebase.inappmessaging.model.InAppMessage;

import java.util.ArrayList;
import java.util.List;

public class FirebaseInAppMessaging {
    private static final FirebaseInAppMessaging instance = new FirebaseInAppMessaging();
    private final List<FirebaseInAppMessagingImpressionListener> impressionListeners = new ArrayList<>();
    private final List<FirebaseInAppMessagingClickListener> clickListeners = new ArrayList<>();
    private boolean automaticDataCollectionEnabled = true;
    private boolean messagesSuppressed;

    public static FirebaseInAppMessaging getInstance() { return instance; }
    public void setAutomaticDataCollectionEnabled(boolean enabled) { automaticDataCollectionEnabled = enabled; }
    public void setMessagesSuppressed(Boolean suppressed) { messagesSuppressed = suppressed; }
    public void addImpressionListener(FirebaseInAppMessagingImpressionListener listener) { impressionListeners.add(listener); }
    public void addClickListener(FirebaseInAppMessagingClickListener listener) { clickListeners.add(listener); }

    public void triggerEvent(String eventName) {
        if (messagesSuppressed || !automaticDataCollectionEnabled) return;
        for (FirebaseInAppMessagingImpressionListener listener : impressionListeners) listener.impressionDetected(new InAppMessage(eventName));
    }
}
