// Stand-in: see FirebaseInAppMessaging.
package com.google.firebase.inappmessaging.model;

public class Action {
}
