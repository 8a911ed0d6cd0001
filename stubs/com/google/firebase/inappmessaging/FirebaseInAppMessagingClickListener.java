// Stand-in: see FirebaseInAppMessaging.
package com.google.firebase.inappmessaging;

import com.google.firebase.inappmessaging.model.*;

public interface FirebaseInAppMessagingClickListener {
    void messageClicked(InAppMessage inAppMessage, Action action);
}
