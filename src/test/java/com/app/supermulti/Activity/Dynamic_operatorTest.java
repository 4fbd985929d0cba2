package com.app.supermulti.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.app.supermulti.AppTestSupport;
import com.app.supermulti.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;
import java.time.Duration;
import java.util.List;

import app.fragments.BillFetchFragment;
import app.fragments.FastagPaymentFragment;
import standin.Store;

/** The bill payments: a biller picked in Dynamic_operator, its bill fetched and paid in Mobile_Recharge's screens. */
@RunWith(RobolectricTestRunner.class)
public class Dynamic_operatorTest
{
    @Test
    public void fastagBillSearchedFetchedAndPaid()
    {
        AppTestSupport.loginAs("RT1001");
        Store store = AppTestSupport.server().store();
        Dynamic_operator list = openList("FASTag");
        ((EditText) list.findViewById(R.id.search_et)).setText("icici");
        assertNotNull(cell(list, "ICICI Bank FASTag"));
        Mobile_Recharge host = pick(list, "ICICI Bank FASTag", BillFetchFragment.class);
        assertEquals("FASTag Bill", Mobile_Recharge.titleText.getText().toString());

        fill(host, "RJ14CA1234");
        host.findViewById(R.id.login).performClick();
        AppTestSupport.waitFor(() -> hosted(host) instanceof FastagPaymentFragment && hosted(host).isResumed());
        assertEquals("Customer 1234", text(host, R.id.amountRangeTv));
        String due = BillFetchFragment.dueAmount;
        type(host, R.id.amt2, due);
        host.findViewById(R.id.pay).performClick();
        pin(FastagPaymentFragment.PinDialog.amountEdit, FastagPaymentFragment.PinDialog.transferButton);

        Intent receipt = waitForStarted(host);
        assertEquals("FASTag", receipt.getStringExtra("BillName"));
        assertEquals("Success", receipt.getStringExtra("PaymentStatus"));
        assertPaid(store, "FASTag", "ICICI Bank FASTag", due, receipt);
    }

    // ---- helpers ----

    private static Dynamic_operator openList(String type)
    {
        Intent intent = new Intent().setClassName("com.app.supermulti", Dynamic_operator.class.getName()).putExtra("from_", type);
        Dynamic_operator list = Robolectric.buildActivity(Dynamic_operator.class, intent).setup().get();
        AppTestSupport.waitFor(() -> list.recyclerView.getAdapter() != null && list.recyclerView.getChildCount() > 0);
        return list;
    }

    /** Taps the biller's cell and opens the screen it starts, as the app does. */
    private static Mobile_Recharge pick(Dynamic_operator list, String biller, Class<? extends Fragment> screen)
    {
        View card = cell(list, biller);
        while (card.getId() != R.id.recyclerview) card = (View) card.getParent();
        card.performClick();
        assertTrue(list.isFinishing());
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(Mobile_Recharge.class.getName(), next.getComponent().getClassName());
        Mobile_Recharge host = Robolectric.buildActivity(Mobile_Recharge.class, next).setup().get();
        AppTestSupport.waitFor(() -> screen.isInstance(hosted(host)) && hosted(host).isResumed());
        assertTrue(screen.isInstance(hosted(host)));
        assertEquals(biller, text(host, R.id.operator));
        return host;
    }

    /** The grid cell showing this text, or null. */
    private static View cell(Activity activity, String text)
    {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        return find(activity.findViewById(R.id.recyclerView), text);
    }

    private static View find(View view, String text)
    {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) return view;
        if (view instanceof ViewGroup)
        {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
            {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Types the consumer number into the first field the form built for the biller's parameters. */
    private static void fill(Activity host, String consumer)
    {
        firstField(host.findViewById(R.id.dyn_ll)).setText(consumer);
    }

    private static EditText firstField(View view)
    {
        if (view instanceof EditText) return (EditText) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
        {
            EditText found = firstField(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    /** Types the transfer PIN into the shown PIN dialog and sends it. */
    private static void pin(EditText pinEdit, View transferButton)
    {
        AppTestSupport.waitFor(() -> pinEdit.isShown());
        pinEdit.setText("2468");
        transferButton.performClick();
    }

    private static void assertPaid(Store store, String service, String biller, String amount, Intent receipt)
    {
        List<Store.Txn> txns = store.transactions("RT1001");
        Store.Txn debit = txns.get(1);
        assertEquals(service, debit.service);
        assertEquals(biller, debit.operator);
        assertEquals(0, new BigDecimal(amount).negate().compareTo(debit.amount));
        assertEquals(debit.id, receipt.getStringExtra("TransactionId"));
        assertEquals("Commission", txns.get(0).service);
    }

    private static Fragment hosted(Mobile_Recharge host)
    {
        return host.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private static void type(Activity activity, int id, String text)
    {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String text(Activity activity, int id)
    {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static Intent waitForStarted(Activity activity)
    {
        Intent[] started = new Intent[1];
        AppTestSupport.waitFor(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertNotNull(started[0]);
        return started[0];
    }

    private static List<String> messages(Activity activity)
    {
        return Mobile_verificationTest.shownMessages(activity.getWindow().getDecorView());
    }
}
