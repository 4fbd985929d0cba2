/*
 * Drives the Pan_card screen for a logged-in user; it shows one of two layouts, sv_yes for
 * registration or sv_no for buying coupons. open waits until either layout is visible so the
 * caller can check which one, and register fills the form once the district spinner has entries
 * and then submits. The main test registers RT1001, reopens the screen to buy coupons and checks
 * each step against the wallet in the server's store, including a refused empty selection and a
 * wrong PIN. The second test checks that a malformed PAN number is refused with the server's
 * message.
 */
package com.app.supermulti.Activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.app.supermulti.AppTestSupport;
import com.app.supermulti.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.Store;

/** The PAN service: registration with state and district first, then coupon purchases from the wallet with the transfer PIN. */
@RunWith(RobolectricTestRunner.class)
public class Pan_cardTest
{
    private static Pan_card open()
    {
        Pan_card pan = Robolectric.buildActivity(Pan_card.class).setup().get();
        // Either layout counts, because which one shows depends on the server's answer for the
        // logged-in user.
        AppTestSupport.waitFor(() -> pan.findViewById(R.id.sv_yes).getVisibility() == View.VISIBLE
                || pan.findViewById(R.id.sv_no).getVisibility() == View.VISIBLE);
        return pan;
    }

    private static void register(Pan_card pan, String panNumber)
    {
        Spinner districts = pan.findViewById(R.id.dist);
        // Waits for at least one district, so the spinner has a selection when the form is
        // submitted.
        AppTestSupport.waitFor(() -> districts.getAdapter() != null && districts.getAdapter().getCount() > 0);
        ((EditText) pan.findViewById(R.id.amountRangeTv)).setText("Ravi Kumar");
        ((EditText) pan.findViewById(R.id.pan)).setText(panNumber);
        ((EditText) pan.findViewById(R.id.aadhar)).setText("123412341234");
        ((EditText) pan.findViewById(R.id.address)).setText("12 Station Road");
        ((EditText) pan.findViewById(R.id.pincode)).setText("302001");
        pan.findViewById(R.id.login).performClick();
    }

    @Test
    public void registrationThenCouponPurchaseDebitsTheWalletAndOpensTheReceipt()
    {
        AppTestSupport.loginAs("RT1001");
        Store store = AppTestSupport.server().store();
        Pan_card pan = open();
        assertEquals(View.VISIBLE, pan.findViewById(R.id.sv_yes).getVisibility());
        register(pan, "ABCDE1234F");
        AppTestSupport.waitFor(() -> shadowOf(pan).peekNextStartedActivity() != null);
        assertEquals(Dashboard.class.getName(), shadowOf(pan).getNextStartedActivity().getComponent().getClassName());
        // Store.amount formats the balance with two decimals for comparison with the string.
        assertEquals("2401.00", Store.amount(store.wallet("RT1001").main));

        // Reopening after registration should now show the coupon layout.
        Pan_card coupons = open();
        assertEquals(View.VISIBLE, coupons.findViewById(R.id.sv_no).getVisibility());
        // Waits for a non-zero height, i.e. the spinner has been laid out, before changing its
        // selection.
        AppTestSupport.waitFor(() -> coupons.findViewById(R.id.coupons).getHeight() > 0);
        ((Spinner) coupons.findViewById(R.id.coupons)).setSelection(3, false);
        AppTestSupport.waitFor(() -> ((EditText) coupons.findViewById(R.id.amt)).length() > 0);
        // Entry 3 makes the screen fill amt with 321.
        assertEquals("321", ((EditText) coupons.findViewById(R.id.amt)).getText().toString());
        // back on the placeholder, no count is kept: the pay button asks for one and buys nothing
        ((Spinner) coupons.findViewById(R.id.coupons)).setSelection(0, false);
        AppTestSupport.waitFor(() -> ((EditText) coupons.findViewById(R.id.amt)).length() == 0);
        coupons.findViewById(R.id.login).performClick();
        AppTestSupport.waitFor(() -> !Mobile_verificationTest.shownMessages(coupons.getWindow().getDecorView()).isEmpty());
        assertEquals("Select number of coupon.", Mobile_verificationTest.shownMessages(coupons.getWindow().getDecorView()).get(0));
        // Waits for that Snackbar to go away, so the next message read at index 0 is the new one.
        AppTestSupport.waitFor(() -> Mobile_verificationTest.shownMessages(coupons.getWindow().getDecorView()).isEmpty());
        ((Spinner) coupons.findViewById(R.id.coupons)).setSelection(3, false);
        AppTestSupport.waitFor(() -> ((EditText) coupons.findViewById(R.id.amt)).length() > 0);
        // RT1001 has a transfer PIN: it is asked for, and a wrong one buys nothing
        assertEquals(View.VISIBLE, coupons.findViewById(R.id.pinrl).getVisibility());
        ((EditText) coupons.findViewById(R.id.pin)).setText("1111");
        coupons.findViewById(R.id.login).performClick();
        AppTestSupport.waitFor(() -> !Mobile_verificationTest.shownMessages(coupons.getWindow().getDecorView()).isEmpty());
        assertEquals("Invalid transfer PIN", Mobile_verificationTest.shownMessages(coupons.getWindow().getDecorView()).get(0));
        // The balance is unchanged after the wrong PIN.
        assertEquals("2401.00", Store.amount(store.wallet("RT1001").main));
        // the pay button drops a tap within 1.5 s of the last one: a person takes a moment to type the PIN again
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        ((EditText) coupons.findViewById(R.id.pin)).setText("2468");
        coupons.findViewById(R.id.login).performClick();
        AppTestSupport.waitFor(() -> shadowOf(coupons).peekNextStartedActivity() != null);
        Intent receipt = shadowOf(coupons).getNextStartedActivity();
        assertEquals(Thankyou_recharge.class.getName(), receipt.getComponent().getClassName());
        assertEquals("321", receipt.getStringExtra("RequestAmount"));
        // 321 debited, RT1001's slab margin on the coupons (10.00) credited
        assertEquals("2090.00", Store.amount(store.wallet("RT1001").main));
    }

    @Test
    public void theServerRefusesAWrongPanNumber()
    {
        AppTestSupport.loginAs("RT1002");
        Pan_card pan = open();
        // Ten characters like the valid "ABCDE1234F", but ending in a digit where a letter stands.
        register(pan, "ABCDE12345");
        AppTestSupport.waitFor(() -> !Mobile_verificationTest.shownMessages(pan.getWindow().getDecorView()).isEmpty());
        assertEquals("Invalid PAN number", Mobile_verificationTest.shownMessages(pan.getWindow().getDecorView()).get(0));
    }
}
