/*
 * Tests Mobile_Recharge, which hosts a prepaid, postpaid or DTH fragment chosen by its "from_"
 * extra. Each test logs in, opens the host, types a number, and waits for the server's operator
 * and circle lookup. It drives the picker activities the host starts by building them from the
 * host's next started intent and tapping a row. It then submits with a transfer PIN and checks the
 * Thankyou_recharge intent against the Store's transactions and wallets. open, type, text and
 * waitForStarted are public, so other tests can reuse them.
 */
package com.app.supermulti.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.app.supermulti.AppTestSupport;
import com.app.supermulti.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;
import java.time.Duration;
import java.util.List;

import app.fragments.DthRechargeFragment;
import app.fragments.PostpaidFragment;
import app.fragments.PrepaidRechargeFragment;
import standin.Store;

/** Prepaid, postpaid and DTH through Mobile_Recharge and its pickers, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class Mobile_RechargeTest
{
    @Test
    public void prepaidRechargeWithOperatorCircleOffersAndPlanPicked()
    {
        AppTestSupport.loginAs("RT1001");
        Store store = AppTestSupport.server().store();
        // The main wallet balance before the recharge, used at the end to check the net effect of
        // the debit and the margin.
        BigDecimal before = store.wallet("RT1001").main;
        Mobile_Recharge host = open("Prepaid", PrepaidRechargeFragment.class);

        type(host, R.id.mobile, "9876512345");
        // Typing the number triggers the operator and circle lookup. 9876512345 resolves to Airtel
        // in Rajasthan before the test overrides both.
        AppTestSupport.waitFor(() -> "Airtel".contentEquals(text(host, R.id.operator)));
        assertEquals("Rajasthan", text(host, R.id.statetv));

        host.findViewById(R.id.oprl).performClick();
        // The picker is built from the exact intent the host started, so it receives the host's
        // extras. Picking Vi updates the host's operator and finishes the picker.
        operator picker = Robolectric.buildActivity(operator.class, shadowOf(host).getNextStartedActivity()).setup().get();
        ListView operators = picker.findViewById(R.id.rv);
        AppTestSupport.waitFor(() -> operators.getAdapter() != null);
        clickRow(operators, "Vi");
        assertEquals("Vi", text(host, R.id.operator));
        assertTrue(picker.isFinishing());

        host.findViewById(R.id.state).performClick();
        Browse_plan circles = Robolectric.buildActivity(Browse_plan.class, shadowOf(host).getNextStartedActivity()).setup().get();
        AppTestSupport.waitFor(() -> rowWithText(circles, "Maharashtra") != null);
        rowWithText(circles, "Maharashtra").performClick();
        assertEquals("Maharashtra", text(host, R.id.statetv));
        // The chosen circle's id is kept in a static field on Mobile_Recharge; for Maharashtra it
        // is "3".
        assertEquals("3", Mobile_Recharge.selectedStateId);
        assertTrue(circles.isFinishing());

        host.findViewById(R.id.offer).performClick();
        offers offerList = Robolectric.buildActivity(offers.class, shadowOf(host).getNextStartedActivity()).setup().get();
        // Offer rows show "₹ 319". Picking one copies 319 into the amount field.
        AppTestSupport.waitFor(() -> rowWithText(offerList, "\u20B9 319") != null);
        rowWithText(offerList, "\u20B9 319").performClick();
        assertEquals("319", text(host, R.id.amt));
        assertTrue(offerList.isFinishing());

        host.findViewById(R.id.plan).performClick();
        Browse_plan plans = Robolectric.buildActivity(Browse_plan.class, shadowOf(host).getNextStartedActivity()).setup().get();
        // The plan browser shows two tabs here. The ₹ 50 plan is on the second tab, and picking it
        // replaces the 319 from the offer.
        AppTestSupport.waitFor(() -> plans.tabLayout.getTabCount() == 2);
        plans.viewPager.setCurrentItem(1);
        AppTestSupport.waitFor(() -> rowWithText(plans, "\u20B9 50") != null);
        rowWithText(plans, "\u20B9 50").performClick();
        assertEquals("50", text(host, R.id.amt));
        assertTrue(plans.isFinishing());

        type(host, R.id.pin, "2468");
        host.findViewById(R.id.login).performClick();
        // Submitting is asynchronous, so this waits for the next started activity, which is the
        // receipt.
        Intent receipt = waitForStarted(host);
        assertEquals(Thankyou_recharge.class.getName(), receipt.getComponent().getClassName());
        assertEquals("Success", receipt.getStringExtra("PaymentStatus"));
        assertEquals("9876512345", receipt.getStringExtra("Mobile Number"));
        // For RT1001, index 1 of the Store's transaction list is where this recharge's debit sits
        // after the submit.
        Store.Txn debit = store.transactions("RT1001").get(1);
        assertEquals(debit.id, receipt.getStringExtra("TransactionId"));
        assertEquals("Vi", debit.operator);
        // The debit is the full 50. The wallet check after it nets 50 less the 3% margin of 1.50,
        // giving 48.50. compareTo makes 48.5 and 48.50 compare equal.
        assertEquals(new BigDecimal("-50"), debit.amount);
        // 3% margin on Vi credited back
        assertEquals(0, before.subtract(new BigDecimal("48.50")).compareTo(store.wallet("RT1001").main));
    }

    @Test
    public void postpaidBillFetchedAndPaid()
    {
        AppTestSupport.loginAs("RT1001");
        Store store = AppTestSupport.server().store();
        Mobile_Recharge host = open("Postpaid", PostpaidFragment.class);

        type(host, R.id.mobile, "9810012345");
        AppTestSupport.waitFor(() -> "Airtel Postpaid".contentEquals(text(host, R.id.operator)));
        assertEquals("Delhi NCR", text(host, R.id.statetv));

        host.findViewById(R.id.bill).performClick();
        // The bill dialog's views are static fields of PostpaidFragment.BillDialog. The due amount
        // becomes shown once the bill reply arrives.
        AppTestSupport.waitFor(() -> PostpaidFragment.BillDialog.dueAmountTv.isShown());
        // Drops the first two characters of the due text, leaving the figure that Float.parseFloat
        // reads.
        String due = PostpaidFragment.BillDialog.dueAmountTv.getText().toString().substring(2);
        assertEquals("Customer 2345", PostpaidFragment.BillDialog.amountRangeTv.getText().toString());
        PostpaidFragment.BillDialog.sendButton.performClick();
        // The host fills in the bill rounded to a whole number, so 1234.5 would become "1235"
        // through Math.round.
        String amount = String.valueOf(Math.round(Float.parseFloat(due)));
        assertEquals(amount, text(host, R.id.amt));

        type(host, R.id.pin, "2468");
        host.findViewById(R.id.login).performClick();
        Intent receipt = waitForStarted(host);
        assertEquals("Success", receipt.getStringExtra("PaymentStatus"));
        Store.Txn debit = store.transactions("RT1001").get(1);
        assertEquals("Postpaid", debit.service);
        // The debit is recorded as the negated paid amount.
        assertEquals(new BigDecimal(amount).negate(), debit.amount);
        assertEquals(debit.id, receipt.getStringExtra("TransactionId"));
    }

    @Test
    public void dthRechargeWithCustomerInfoAndPlan()
    {
        AppTestSupport.loginAs("RT1001");
        Store store = AppTestSupport.server().store();
        // The DTH flow starts at the operator picker, opened the way the home screen opens it,
        // with "from_" set to "DTH".
        Intent fromHome = new Intent().putExtra("from_", "DTH");
        // setClassName with the app package makes the intent explicit, so Robolectric can build
        // operator from it.
        operator picker = Robolectric.buildActivity(operator.class, fromHome.setClassName("com.app.supermulti", operator.class.getName())).setup().get();
        ListView operators = picker.findViewById(R.id.rv);
        AppTestSupport.waitFor(() -> operators.getAdapter() != null);
        clickRow(operators, "Tata Play");
        Intent next = shadowOf(picker).getNextStartedActivity();
        // The picker passes "from_" on in the intent it starts, and the host uses it to choose
        // DthRechargeFragment.
        assertEquals("DTH", next.getStringExtra("from_"));
        Mobile_Recharge host = Robolectric.buildActivity(Mobile_Recharge.class, next).setup().get();
        AppTestSupport.waitFor(() -> hosted(host) instanceof DthRechargeFragment && hosted(host).isResumed());
        assertEquals("Tata Play", text(host, R.id.operator));
        assertEquals("DTH Recharge", Mobile_Recharge.titleText.getText().toString());

        type(host, R.id.mobile, "1029384756");
        host.findViewById(R.id.offer).performClick();
        // In the DTH fragment the offer button fetches customer details into DthInfoDialog instead
        // of opening an offers list.
        AppTestSupport.waitFor(() -> DthRechargeFragment.DthInfoDialog.amountRangeText.isShown());
        // The reply names the customer by the last four digits of 1029384756.
        assertEquals("DTH Customer 4756", DthRechargeFragment.DthInfoDialog.amountRangeText.getText().toString());
        // Closing the dialog first lets the plan button below be tapped on the host.
        DthRechargeFragment.DthInfoDialog.backLayout.performClick();

        host.findViewById(R.id.plan).performClick();
        Browse_plan plans = Robolectric.buildActivity(Browse_plan.class, shadowOf(host).getNextStartedActivity()).setup().get();
        AppTestSupport.waitFor(() -> rowWithText(plans, "\u20B9 399") != null);
        // The first plan tab is labelled "Monthly", and the ₹ 399 row is found on it.
        assertEquals("Monthly", plans.tabLayout.getTabAt(0).getText().toString());
        rowWithText(plans, "\u20B9 399").performClick();
        assertEquals("399", text(host, R.id.amt));

        type(host, R.id.pin, "2468");
        host.findViewById(R.id.login).performClick();
        Intent receipt = waitForStarted(host);
        assertEquals("1029384756", receipt.getStringExtra("Mobile Number"));
        Store.Txn debit = store.transactions("RT1001").get(1);
        assertEquals("DTH", debit.service);
        assertEquals("Tata Play", debit.operator);
    }

    /** The checks a recharge rests on: a number first, a balance that covers it, the right transfer PIN. */
    @Test
    public void rechargeIsRefusedWithoutNumberOverTheBalanceOrWithAWrongPin()
    {
        AppTestSupport.loginAs("RT1002");
        Store store = AppTestSupport.server().store();
        // The count is taken first so the refusals below can be shown to record no transaction.
        int recorded = store.transactions("RT1002").size();
        Mobile_Recharge host = open("Prepaid", PrepaidRechargeFragment.class);
        // Submitting with an empty number must be refused before anything is sent.
        host.findViewById(R.id.login).performClick();
        AppTestSupport.waitFor(() -> messages(host).contains("Enter mobile number"));
        assertTrue(messages(host).contains("Enter mobile number"));

        type(host, R.id.mobile, "7014012345");
        AppTestSupport.waitFor(() -> "Jio".contentEquals(text(host, R.id.operator)));
        // For RT1002 the PIN row stays hidden after the lookup, so no PIN is typed for this user.
        assertEquals(View.GONE, host.findViewById(R.id.pinrl).getVisibility());
        type(host, R.id.amt, "500");
        // the submit button drops a second tap within 1.5 s
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        host.findViewById(R.id.login).performClick();
        AppTestSupport.waitFor(() -> messages(host).contains("Insufficient balance"));
        assertTrue(messages(host).contains("Insufficient balance"));
        assertEquals(recorded, store.transactions("RT1002").size());
        // RT1002's main wallet holds 300, less than the 500 asked, and is left unchanged by the
        // refusal.
        assertEquals(0, new BigDecimal("300").compareTo(store.wallet("RT1002").main));

        // The wrong-PIN case switches to RT1001, whose correct PIN in the other tests is 2468. The
        // Store is the same one.
        AppTestSupport.loginAs("RT1001");
        int before = store.transactions("RT1001").size();
        Mobile_Recharge pinHost = open("Prepaid", PrepaidRechargeFragment.class);
        type(pinHost, R.id.mobile, "9876512345");
        AppTestSupport.waitFor(() -> "Airtel".contentEquals(text(pinHost, R.id.operator)));
        type(pinHost, R.id.amt, "10");
        type(pinHost, R.id.pin, "9999");
        pinHost.findViewById(R.id.login).performClick();
        AppTestSupport.waitFor(() -> messages(pinHost).contains("Invalid transfer PIN"));
        assertTrue(messages(pinHost).contains("Invalid transfer PIN"));
        assertEquals(before, store.transactions("RT1001").size());
    }

    @Test
    public void prepaidRechargeAnsweredWithAnHttpErrorSaysSo()
    {
        AppTestSupport.loginAs("RT1001");
        // A route answering null makes the server reply to MobileRecharge with an HTTP error
        // instead of a recharge result.
        AppTestSupport.server().route("MobileRecharge", request -> null);
        Mobile_Recharge host = open("Prepaid", PrepaidRechargeFragment.class);
        type(host, R.id.mobile, "9876512345");
        AppTestSupport.waitFor(() -> "Airtel".contentEquals(text(host, R.id.operator)));
        type(host, R.id.amt, "10");
        type(host, R.id.pin, "2468");
        host.findViewById(R.id.login).performClick();
        AppTestSupport.waitFor(() -> messages(host).contains("Unable to get recharge status"));
        assertTrue(messages(host).contains("Unable to get recharge status"));

        // a reply that cannot be read leaves the payment unknown, and the screen says so
        AppTestSupport.server().route("MobileRecharge", request -> "Service unavailable");
        // Two seconds pass so the second submit is not dropped as a repeat tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        host.findViewById(R.id.login).performClick();
        // This message is expected when the reply text cannot be read as a recharge result.
        String unknown = "Could not confirm the payment. Please check the transaction history before trying again.";
        AppTestSupport.waitFor(() -> messages(host).contains(unknown));
        assertTrue(messages(host).contains(unknown));
    }

    /**
     * Starts the server, then builds the host with "from_" set to type. It waits until a fragment
     * of the given class is hosted and resumed, so the caller can type into its views straight
     * away.
     */
    public static Mobile_Recharge open(String type, Class<? extends Fragment> screen)
    {
        AppTestSupport.server();
        Intent intent = new Intent().setClassName("com.app.supermulti", Mobile_Recharge.class.getName()).putExtra("from_", type);
        Mobile_Recharge host = Robolectric.buildActivity(Mobile_Recharge.class, intent).setup().get();
        AppTestSupport.waitFor(() -> screen.isInstance(hosted(host)) && hosted(host).isResumed());
        assertTrue(screen.isInstance(hosted(host)));
        return host;
    }

    private static Fragment hosted(Mobile_Recharge host)
    {
        // The recharge fragment is hosted in R.id.container.
        return host.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    public static void type(Activity activity, int id, String text)
    {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    public static String text(Activity activity, int id)
    {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void clickRow(ListView list, String label)
    {
        // Rows are matched by equals between the label and the adapter item, so the items must be
        // strings. The click uses a fresh row view from getView and uses the position as the id.
        for (int i = 0; i < list.getAdapter().getCount(); i++)
        {
            if (label.equals(list.getAdapter().getItem(i)))
            {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                return;
            }
        }
        // Fails the test when no adapter item equals the label.
        throw new AssertionError("no row " + label);
    }

    /** The shown view with this text in a list row of the activity, or null (lets the clock run a frame first). */
    private static View rowWithText(Activity activity, String text)
    {
        // Running the main looper for 20 ms lets pending posts and layout finish before the tree
        // is searched.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        return find(activity.getWindow().getDecorView(), text, false);
    }

    private static View find(View view, String text, boolean inRow)
    {
        // Only shown TextViews under a RecyclerView count, so a matching title or label elsewhere
        // in the window is ignored.
        if (inRow && view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) return view;
        if (view instanceof android.view.ViewGroup)
        {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++)
            {
                // The inRow flag carries down once any ancestor is a RecyclerView, so text nested
                // inside a row's layout still matches.
                View found = find(group.getChildAt(i), text, inRow || view instanceof RecyclerView);
                if (found != null) return found;
            }
        }
        return null;
    }

    public static Intent waitForStarted(Activity activity)
    {
        Intent[] started = new Intent[1];
        // A one-slot array lets the lambda keep the intent it read, because getNextStartedActivity
        // consumes what it returns.
        AppTestSupport.waitFor(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertNotNull(started[0]);
        return started[0];
    }

    static List<String> messages(Activity activity)
    {
        // Package-private so other tests in this package can read the messages shown in an
        // activity.
        return Mobile_verificationTest.shownMessages(activity.getWindow().getDecorView());
    }
}
