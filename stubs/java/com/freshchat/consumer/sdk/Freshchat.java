/* Stand-in for com.freshchat.consumer.sdk.Freshchat, the live-chat SDK (not served here; the chat is a remote
 * service): it keeps the configuration and the identified user of this app in memory; showConversations opens
 * nothing. */
package com.freshchat.consumer.sdk;

import android.content.Context;

public class Freshchat
{
    private static Freshchat instance;

    private FreshchatConfig config;
    private FreshchatUser user = new FreshchatUser();
    private String externalId;

    public static synchronized Freshchat getInstance(Context context)
    {
        if (instance == null) instance = new Freshchat();
        return instance;
    }

    public FreshchatUser getUser()
    {
        return user;
    }

    public void init(FreshchatConfig config)
    {
        this.config = config;
    }

    /** Identifies the app's user; a conversation is restored under its restore id, or a new one gets one. */
    public void identifyUser(String externalId, String restoreId) throws com.freshchat.consumer.sdk.exception.MethodNotAllowedException
    {
        if (config == null) throw new com.freshchat.consumer.sdk.exception.MethodNotAllowedException("init() first");
        this.externalId = externalId;
        user.restoreId = restoreId != null ? restoreId : "restore-" + externalId;
    }

    public Freshchat setUser(FreshchatUser user) throws com.freshchat.consumer.sdk.exception.MethodNotAllowedException
    {
        if (config == null) throw new com.freshchat.consumer.sdk.exception.MethodNotAllowedException("init() first");
        this.user = user;
        return this;
    }

    /** The id the app identified its user by, or null. */
    public String getExternalId()
    {
        return externalId;
    }

    public static void showConversations(Context context)
    {
    }

    /** Forgets the user (at log out). */
    public static synchronized void resetUser(Context context)
    {
        if (instance != null)
        {
            instance.user = new FreshchatUser();
            instance.externalId = null;
        }
    }
}
