// Stand-in: see FirebaseInAppMessaging.
package com.google.firebase.inappmessaging.model;

public class InAppMessage {
    private final CampaignMetadata campaignMetadata;

    public InAppMessage(String campaignName) { campaignMetadata = new CampaignMetadata(campaignName); }
    public CampaignMetadata getCampaignMetadata() { return campaignMetadata; }
}
