/*
 * Opens Profit_report with no extras and checks its profit totals and lists against records added
 * to the Store. Each test logs in, builds the screen, reads the current total, adds records with
 * Store.record and then presses the date dialog's button held in a static field of a fragment,
 * waiting until the shown total changes. pickDate drives a DatePickerDialog through Robolectric so
 * ranges can be set without a real tap. The first test works on the page of PrepaidProfitFragment,
 * the second on the downline page of ProfitReportFragment3.
 */
package com.app.supermulti.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.app.supermulti.AppTestSupport;
import com.app.supermulti.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;
import java.util.List;

import androidx.viewpager.widget.ViewPager;

import app.fragments.PrepaidProfitFragment;
import app.fragments.ProfitReportFragment3;
import standin.Store;

/** The profit report as the Reports menu opens it (no extras): totals and records from the recorded transactions. */
@RunWith(RobolectricTestRunner.class)
public class Profit_reportTest
{
    @Test
    public void todayHoldsTheRechargeAndAnEarlierRangeDoesNot()
    {
        Store store = AppTestSupport.server().store();
        AppTestSupport.loginAs("RT1001");
        Profit_report screen = Robolectric.buildActivity(Profit_report.class).setup().get();
        TextView myProfit = screen.findViewById(R.id.percent_my);
        AppTestSupport.waitFor(() -> myProfit.getText().length() > 0);
        // The text starts with the two characters ₹ and a space, so substring(2) leaves the
        // number, e.g. ₹ 12.50 gives 12.50.
        BigDecimal before = new BigDecimal(myProfit.getText().toString().substring(2));

        // A successful 200.00 recharge from the main wallet; the expected profit rises by 4.00,
        // which is 2 percent of it.
        store.record("RT1001", "main", "Prepaid", "9876543210", "Airtel", new BigDecimal("-200.00"), "Success", "Recharge");
        // Apply reloads with the dialog's current range; the test relies on that default range
        // taking in today's record.
        PrepaidProfitFragment.DateRangeDialog.applyButton.performClick();
        // The wait compares against the old text built the same way, so it ends only once the
        // total has changed.
        AppTestSupport.waitFor(() -> !myProfit.getText().toString().equals("\u20B9 " + Store.amount(before)));

        assertEquals("\u20B9 " + Store.amount(before.add(new BigDecimal("4.00"))), myProfit.getText().toString());
        assertTrue(MarginRateTest.texts(PrepaidProfitFragment.recyclerView).contains("Airtel"));

        screen.findViewById(R.id.fab).performClick();
        // DatePickerDialog counts months from zero, so month 0 is January and the range is 1 to 31
        // January 2024.
        pickDate(PrepaidProfitFragment.DateRangeDialog.fromLayout, 2024, 0, 1);
        pickDate(PrepaidProfitFragment.DateRangeDialog.toLayout, 2024, 0, 31);
        // The dialog shows dates as dd-MMM-yyyy while the fragment keeps fromDate as dd-MM-yyyy,
        // e.g. 31-Jan-2024 against 01-01-2024.
        assertEquals("31-Jan-2024", PrepaidProfitFragment.DateRangeDialog.toDateText.getText().toString());
        PrepaidProfitFragment.DateRangeDialog.applyButton.performClick();
        AppTestSupport.waitFor(() -> PrepaidProfitFragment.recyclerView.getChildCount() == 0);

        // No record falls in that range, so the total reads ₹ 0.00.
        assertEquals("\u20B9 0.00", myProfit.getText().toString());
        assertEquals("01-01-2024", PrepaidProfitFragment.fromDate);
    }

    @Test
    public void aDistributorEarnsOnTheDownlinesSuccessfulBillsAndAReversedRangeFails()
    {
        Store store = AppTestSupport.server().store();
        AppTestSupport.loginAs("DS1001");
        Profit_report screen = Robolectric.buildActivity(Profit_report.class).setup().get();
        ((ViewPager) screen.findViewById(R.id.pager)).setCurrentItem(3);
        // recyclerView is null until that fragment has built its view, hence the null check before
        // downline is read.
        AppTestSupport.waitFor(() -> ProfitReportFragment3.recyclerView != null && !downline().isEmpty());
        BigDecimal before = new BigDecimal(downline().substring(2));

        // Three records for RT1001, one of them Failed; together they must raise DS1001's downline
        // total by exactly 1.00.
        store.record("RT1001", "main", "Electricity", "K123456", "Jaipur Vidyut Vitran Nigam", new BigDecimal("-1000.00"), "Success", "Bill");
        store.record("RT1001", "main", "Electricity", "K123457", "Jaipur Vidyut Vitran Nigam", new BigDecimal("-50.00"), "Failed", "Bill");
        store.record("RT1001", "main", "Prepaid", "9876543211", "Jio", new BigDecimal("-100.00"), "Success", "Recharge");
        ProfitReportFragment3.DateRangeDialog.submitButton.performClick();
        AppTestSupport.waitFor(() -> !downline().equals("\u20B9 " + Store.amount(before)));
        assertEquals("\u20B9 " + Store.amount(before.add(BigDecimal.ONE)), downline());

        // From 31 January to 1 January is a reversed range, which submit must refuse with a
        // message instead of loading.
        pickDate(ProfitReportFragment3.DateRangeDialog.fromLayout, 2024, 0, 31);
        pickDate(ProfitReportFragment3.DateRangeDialog.toDateLayout, 2024, 0, 1);
        ProfitReportFragment3.DateRangeDialog.submitButton.performClick();
        AppTestSupport.waitFor(() -> MarginRateTest.texts(screen.getWindow().getDecorView()).contains("From date is after to date"));
        assertTrue(MarginRateTest.texts(screen.getWindow().getDecorView()).contains("From date is after to date"));
    }

    private static String downline()
    {
        // The total is found through the list's parent view, since the fragment's layout is
        // reached only through its static list.
        return ((TextView) ((View) ProfitReportFragment3.recyclerView.getParent()).findViewById(R.id.percent_down)).getText().toString();
    }

    private static void pickDate(android.view.View field, int year, int month, int day)
    {
        field.performClick();
        // The picker is the latest dialog Robolectric recorded, opened by the click on the field.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the main looper's pending tasks so the date listener's work is done before the
        // caller reads the fields.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }
}
