// Stand-in for Firebase In-App Messaging: an event's campaign is named after it. Nothing clicks here.
package com.google.firebase.inappmessaging;

import com.google.firebase.inappmessaging.model.InAppMessage;

import java.util.*;

public class FirebaseInAppMessaging {
    private static final FirebaseInAppMessaging instance = new FirebaseInAppMessaging();
    private final List<FirebaseInAppMessagingImpressionListener> impressionListeners = new ArrayList<>();
    private final List<FirebaseInAppMessagingClickListener> clickListeners = new ArrayList<>();
    private boolean dataCollectionEnabled = true;
    private boolean suppressed;

    public static FirebaseInAppMessaging getInstance() { return instance; }
    public void setAutomaticDataCollectionEnabled(boolean enabled) { dataCollectionEnabled = enabled; }
    public void setMessagesSuppressed(Boolean suppressed) { this.suppressed = suppressed; }
    public void addImpressionListener(FirebaseInAppMessagingImpressionListener listener) { impressionListeners.add(listener); }
    public void addClickListener(FirebaseInAppMessagingClickListener listener) { clickListeners.add(listener); }

    /**
     * Reports an impression at once for any event; Firebase reports one only after a campaign for
     * that event is displayed.
     */
    public void triggerEvent(String eventName) {
        if (suppressed || !dataCollectionEnabled) return;
        for (FirebaseInAppMessagingImpressionListener listener : impressionListeners) listener.impressionDetected(new InAppMessage(eventName));
    }
}
