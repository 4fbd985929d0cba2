/* Stand-in for the Paytm payment SDK's TransactionManager (com.paytm.pgsdk, not served here). It takes no
 * payment: every transaction is answered, on the main looper, as a failed (unpaid) one for the order. */
package com.paytm.pgsdk;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class TransactionManager
{
    private final PaytmOrder order;
    private final PaytmPaymentTransactionCallback callback;

    public TransactionManager(PaytmOrder order, PaytmPaymentTransactionCallback callback)
    {
        this.order = order;
        this.callback = callback;
    }

    public void setAppInvokeEnabled(boolean enabled)
    {
    }

    public void startTransaction(Activity activity, int requestCode)
    {
        Bundle response = new Bundle();
        response.putString("ORDERID", order.orderId);
        response.putString("TXNAMOUNT", order.amount);
        response.putString("TXNID", "");
        response.putString("STATUS", "TXN_FAILURE");
        response.putString("RESPMSG", "Not paid: the payment gateway stand-in takes no payment");
        new Handler(Looper.getMainLooper()).post(() -> callback.onTransactionResponse(response));
    }
}
