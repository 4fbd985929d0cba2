/*
 * Builds Thankyou_recharge with the extras a recharge and a bill payment pass and checks its
 * fields, printing, sharing and the way back. Both tests log in first and take their intent from
 * receipt, which points it at the receipt class by package and class name. The recharge test sets
 * up a Printooth printer before the screen is built and removes it at the end.
 */
package com.app.supermulti.Activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.app.supermulti.AppTestSupport;
import com.app.supermulti.R;
import com.mazenrashed.printooth.Printooth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;


/** The receipt of a recharge and of a bill, as their callers open it: shown, shared, printed, back home. */
@RunWith(RobolectricTestRunner.class)
public class Thankyou_rechargeTest
{
    @Test
    public void rechargeReceiptIsSharedPrintedAndLeadsHome()
    {
        AppTestSupport.loginAs("RT1001");
        // Printooth is initialised with the application and given a printer, so the print button
        // has one to send to.
        Printooth.INSTANCE.init(RuntimeEnvironment.getApplication());
        Printooth.INSTANCE.setPrinter("Receipt printer", "00:11:22:33:44:55");
        Intent intent = receipt().putExtra("RequestAmount", "199.00").putExtra("PaymentStatus", "Success")
                .putExtra("TransactionId", "TX100007").putExtra("Mobile Number", "9876512345")
                .putExtra("date", System.currentTimeMillis()).putExtra("Message", "Recharge successful")
                .putExtra("Crdr", "195.02").putExtra("Operatorid", "AT100007");
        Thankyou_recharge activity = Robolectric.buildActivity(Thankyou_recharge.class, intent).setup().get();

        // PaymentStatus Success is shown as Transaction Success, and the Mobile Number extra fills
        // the number field.
        assertEquals("Transaction Success", text(activity, R.id.status_txt));
        assertEquals("9876512345", text(activity, R.id.num));
        assertEquals("199.00", text(activity, R.id.rqamt));
        assertEquals("195.02", text(activity, R.id.crdr));
        assertEquals("AT100007", text(activity, R.id.liveid));

        activity.findViewById(R.id.print).performClick();
        // Idling the main looper lets the print result post its toast before the toast is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("printingOrderSentSuccessfully", ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.share).performClick();
        // Share starts a chooser wrapping an ACTION_SEND intent; the wait allows for the start
        // being posted later.
        AppTestSupport.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(Intent.ACTION_SEND, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());

        // back starts Dashboard.
        activity.findViewById(R.id.back).performClick();
        assertEquals(Dashboard.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        Printooth.INSTANCE.removeCurrentPrinter();
    }

    @Test
    public void billReceiptShowsTheAccountAndOperatorReference()
    {
        AppTestSupport.loginAs("RT1001");
        // With from_billpay set, the number field is expected to show AccNumber, and PaymentStatus
        // Pending becomes Transaction Pending.
        Intent intent = receipt().putExtra("from_billpay", "billpay").putExtra("BillName", "Gas")
                .putExtra("RequestAmount", "640.00").putExtra("PaymentStatus", "Pending").putExtra("TransactionId", "TX100011")
                .putExtra("AccNumber", "GC5566778").putExtra("date", System.currentTimeMillis())
                .putExtra("Message", "Bill payment pending").putExtra("Crdr", "638.72").putExtra("Operator", "City Gas")
                .putExtra("Operatorid", "CG100011");
        Thankyou_recharge activity = Robolectric.buildActivity(Thankyou_recharge.class, intent).setup().get();

        assertEquals("Transaction Pending", text(activity, R.id.status_txt));
        assertEquals("GC5566778", text(activity, R.id.num));
        assertEquals("638.72", text(activity, R.id.crdr));
        assertEquals("CG100011", text(activity, R.id.liveid));
    }

    private static Intent receipt()
    {
        AppTestSupport.server();
        // The intent names the receipt class by package and class name, and the tests add the
        // extras.
        return new Intent().setClassName("com.app.supermulti", Thankyou_recharge.class.getName());
    }

    private static String text(Thankyou_recharge activity, int id)
    {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
