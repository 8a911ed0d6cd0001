// Stand-in: see FirebaseInAppMessaging.
package com.google.firebase.inappmessaging.model;

public class InAppMessage {
    private final String campaignName;

    public InAppMessage(String campaignName) { this.campaignName = campaignName; }
    public String getCampaignName() { return campaignName; }
}
