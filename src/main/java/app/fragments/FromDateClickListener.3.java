package app.fragments;

import android.app.DatePickerDialog;
import android.view.View;

import com.app.supermulti.R;

import java.util.Calendar;

import app.utils.NetworkUtils;

/**
 * Opens the picker for the start date. The picker always opens at the date fixed when the fragment
 * view was built, because year, month and dayOfMonth are final.
 */
class FromDateClickListener implements View.OnClickListener {
    final PaymentRequestFragment fragment;

    final Calendar calendar;

    final int dayOfMonth;

    final int month;

    final int year;

    FromDateClickListener(PaymentRequestFragment fragment, Calendar calendar, int year, int month, int dayOfMonth) {
        this.fragment = fragment;
        this.calendar = calendar;
        this.year = year;
        this.month = month;
        this.dayOfMonth = dayOfMonth;
    }

    @Override
    public void onClick(View v) {
        NetworkUtils.hideKeyboard(this.fragment.getActivity());
        FromDateSetListener datePickerDialog = new FromDateSetListener(this);
        DatePickerDialog dp = new DatePickerDialog(this.fragment.getContext(), R.style.DialogTheme, datePickerDialog, this.year, this.month, this.dayOfMonth);
        dp.show();
    }
}
