/* Stand-in for com.freshchat.consumer.sdk.FreshchatConfig of the live-chat SDK (not served here): the settings
 * the app hands to init(). */
package com.freshchat.consumer.sdk;

/**
 * Stores the app id, key, domain and three feature switches; each setter returns the config so
 * calls chain.
 */
public class FreshchatConfig
{
    final String appId, appKey;
    String domain;
    boolean cameraCaptureEnabled, gallerySelectionEnabled, responseExpectationEnabled;

    public FreshchatConfig(String appId, String appKey)
    {
        this.appId = appId;
        this.appKey = appKey;
    }

    public FreshchatConfig setDomain(String domain)
    {
        this.domain = domain;
        return this;
    }

    public FreshchatConfig setCameraCaptureEnabled(boolean enabled)
    {
        cameraCaptureEnabled = enabled;
        return this;
    }

    public FreshchatConfig setGallerySelectionEnabled(boolean enabled)
    {
        gallerySelectionEnabled = enabled;
        return this;
    }

    public FreshchatConfig setResponseExpectationEnabled(boolean enabled)
    {
        responseExpectationEnabled = enabled;
        return this;
    }
}
