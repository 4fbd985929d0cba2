package app.fragments;

import android.app.DatePickerDialog;
import android.view.View;

import com.app.supermulti.R;

import java.util.Calendar;

import app.utils.NetworkUtils;

/**
 * Opens a date picker and hands the chosen date to DateSetListener, which keeps this object to
 * reach the fragment and its Calendar.
 */
class DatePickerClickListener implements View.OnClickListener {
    final DaybookFragment fragment;
    final Calendar calendar;
    final int year;
    final int month;
    final int day;
    /**
     * year, month and day are the picker's start values; month is zero-based, as from
     * Calendar.MONTH.
     */
    DatePickerClickListener(DaybookFragment fragment,Calendar calendar, int year, int month, int day){
        this.fragment = fragment;
        this.calendar = calendar;
        this.year = year;
        this.month = month;
        this.day = day;
    }
    @Override
    public void onClick(View view) {
        NetworkUtils.hideKeyboard(fragment.getActivity());
        // Date Select Listener.
        DatePickerDialog.OnDateSetListener dateListener =new DateSetListener(this);
        // In the Date Picker Dialog show Month, Year and Day.
        DatePickerDialog datePickerDialog = new DatePickerDialog(fragment.getContext(),
                R.style.DialogTheme,
                dateListener,
                year,month,day);
        datePickerDialog.show();
        // The picker can be dismissed by tapping outside of it.
        datePickerDialog.setCancelable(true);
    }
}
