package app.fragments;

import android.app.DatePickerDialog;
import android.view.View;

import app.utils.NetworkUtils;

import com.app.supermulti.R;

import java.util.Calendar;

/**
 * Opens the from-date picker. The picker always starts at the year, month and day given at
 * construction, not at the last pick. The month is zero-based, as in Calendar.MONTH.
 */
class FromDateClickListener implements View.OnClickListener {

    final LedgerReportFragment fragment;
    final Calendar calendar;
    final int year;
    final  int month;
    final int day;

    FromDateClickListener(LedgerReportFragment fragment1, Calendar myCalendar, int myYear, int myMonth, int myDay){
        fragment=fragment1;
        calendar=myCalendar;
        year=myYear;
        month=myMonth;
        day=myDay;
    }

    @Override
    public void onClick(View view) {
        NetworkUtils.hideKeyboard(fragment.getActivity());
        FromDateSetListener listener1=new FromDateSetListener(this);
        new DatePickerDialog(fragment.getContext(), R.style.DialogTheme, listener1, year, month, day).show();
    }
}
