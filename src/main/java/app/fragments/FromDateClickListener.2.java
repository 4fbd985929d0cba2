package app.fragments;

import android.app.DatePickerDialog;
import android.view.View;

import app.utils.NetworkUtils;

import com.app.supermulti.R;

import java.util.Calendar;

/**
 * Opens a picker for the start of the range. The picker starts at the year, month and day fixed at
 * construction; month is zero-based as in Calendar.
 */
class FromDateClickListener implements View.OnClickListener {

    final ProfitReportFragment4 fragment;
    final Calendar calendar;
    final int year, month, day;

    FromDateClickListener(ProfitReportFragment4 fragment, Calendar calendar, int year,int month, int day) {
        this.fragment = fragment;
        this.calendar = calendar;
        this.year = year;
        this.month = month;
        this.day = day;
    }

    @Override
    public void onClick(View v) {
        // Hides the soft keyboard first so it does not sit over the picker.
        NetworkUtils.hideKeyboard(fragment.getActivity());
        DatePickerDialog.OnDateSetListener date = new FromDateSetListener(this);
        DatePickerDialog datePicker = new DatePickerDialog(fragment.getContext(), R.style.DialogTheme, date, year, month, day);
        datePicker.show();
    }
}
