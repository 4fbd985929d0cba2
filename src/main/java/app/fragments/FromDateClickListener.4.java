package app.fragments;

import android.app.DatePickerDialog;
import android.view.View;

import app.utils.NetworkUtils;

import com.app.supermulti.R;

import java.util.Calendar;

/**
 * Opens the start-date picker. calendar is the fragment's from-calendar and is updated by each
 * pick, while year, month and day keep their initial values.
 */
class FromDateClickListener implements View.OnClickListener{
    final PrepaidProfitFragment fragment;

    final Calendar calendar;
    final int year,month,day;

    FromDateClickListener(PrepaidProfitFragment fragment, Calendar calendar, int year, int month, int day) {
        this.fragment = fragment;

        this.calendar = calendar;
        this.year = year;
        this.month = month;
        this.day = day;
    }

    @Override
    public void onClick(View v) {
        // Hides the keyboard first so it does not cover the picker.
        NetworkUtils.hideKeyboard(fragment.getActivity());

        FromDateSetListener fromDatePickerListener = new FromDateSetListener(this);

        DatePickerDialog fromDatePickerDialog = new DatePickerDialog(fragment.getContext(),  R.style.DialogTheme, fromDatePickerListener, year, month, day);
        fromDatePickerDialog.show();
    }
}
