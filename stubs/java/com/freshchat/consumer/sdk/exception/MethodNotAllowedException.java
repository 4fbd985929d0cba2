/* Stand-in for com.freshchat.consumer.sdk.exception.MethodNotAllowedException of the live-chat SDK (not served
 * here): a call made before init(). */
package com.freshchat.consumer.sdk.exception;

public class MethodNotAllowedException extends Exception
{
    public MethodNotAllowedException(String message)
    {
        super(message);
    }
}
