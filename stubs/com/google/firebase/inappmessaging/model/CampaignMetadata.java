// Stand-in: see FirebaseInAppMessaging.
package com.google.firebase.inappmessaging.model;

public class CampaignMetadata {
    private final String campaignName;

    CampaignMetadata(String campaignName) { this.campaignName = campaignName; }
    public String getCampaignName() { return campaignName; }
}
