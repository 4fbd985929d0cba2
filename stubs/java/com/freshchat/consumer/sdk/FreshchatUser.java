/* Stand-in for com.freshchat.consumer.sdk.FreshchatUser of the live-chat SDK (not served here): the chat user's
 * profile as the app fills it. */
package com.freshchat.consumer.sdk;

public class FreshchatUser
{
    String firstName, email, phoneCountryCode, phone, restoreId;

    public FreshchatUser setFirstName(String firstName)
    {
        this.firstName = firstName;
        return this;
    }

    public String getFirstName()
    {
        return firstName;
    }

    public FreshchatUser setEmail(String email)
    {
        this.email = email;
        return this;
    }

    public FreshchatUser setPhone(String countryCode, String phone)
    {
        this.phoneCountryCode = countryCode;
        this.phone = phone;
        return this;
    }

    public String getRestoreId()
    {
        return restoreId;
    }
}
