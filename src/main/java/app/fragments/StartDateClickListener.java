/*
 * Opens a date picker for the start of a date range when its view is tapped, after hiding the
 * keyboard. The picked date goes to a StartDateSetListener, which writes it into the shared
 * calendar.
 */
package app.fragments;

import android.view.View;

import com.app.supermulti.R;

import app.utils.NetworkUtils;

import java.util.Calendar;

class StartDateClickListener implements View.OnClickListener
{

    /**
     * These are final, so each tap reopens the picker on the date given at construction, not the
     * last date picked.
     */
    final int year;
    final int month;
    final int day;
    /**
     * Shared with StartDateSetListener, which changes this calendar when a date is picked.
     */
    final Calendar calendar;
    final  TransactionHistoryFragment fragment;

    StartDateClickListener(TransactionHistoryFragment fragment, Calendar calendar, int year, int month, int day) {
        this.fragment = fragment;
        this.calendar = calendar;
        this.year = year;
        this.month = month;
        this.day = day;
    }

    @Override
    public void onClick(View v)
    {
        NetworkUtils.hideKeyboard(fragment.getActivity());
        StartDateSetListener fromDateListener = new StartDateSetListener(this);
        new android.app.DatePickerDialog(fragment.getContext(),R.style.DialogTheme, fromDateListener, year, month, day).show();
    }
}
