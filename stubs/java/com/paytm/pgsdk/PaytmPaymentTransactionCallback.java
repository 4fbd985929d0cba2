/* Stand-in for the Paytm payment SDK's transaction callback (com.paytm.pgsdk, not served here): the members Addmoney implements. */
package com.paytm.pgsdk;

import android.os.Bundle;

public interface PaytmPaymentTransactionCallback
{
    void clientAuthenticationFailed(String message);

    void someUIErrorOccurred(String message);

    void networkNotAvailable();

    void onErrorLoadingWebPage(int code, String message, String url);

    void onTransactionCancel(String message, Bundle response);

    void onTransactionResponse(Bundle response);
}
