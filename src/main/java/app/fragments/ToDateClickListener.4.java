package app.fragments;

import android.app.DatePickerDialog;
import android.view.View;

import app.utils.NetworkUtils;

import com.app.supermulti.R;

import java.util.Calendar;

/**
 * Opens the end-date picker at the fixed initial date. ToDateSetListener writes each pick into the
 * shared to-calendar.
 */
class ToDateClickListener implements View.OnClickListener{
    final PrepaidProfitFragment fragment;
    final Calendar calendar;
    final int year,month,day;

    ToDateClickListener(PrepaidProfitFragment fragment, Calendar calendar, int year, int month, int day) {
        this.fragment = fragment;
        this.calendar = calendar;
        this.year = year;
        this.month = month;
        this.day = day;
    }

    @Override
    public void onClick(View v) {
        // The keyboard is hidden before the dialog opens.
        NetworkUtils.hideKeyboard(fragment.getActivity());

        ToDateSetListener toDatePickerListener = new ToDateSetListener(this);

        DatePickerDialog toDatePickerDialog = new DatePickerDialog(fragment.getContext(),  R.style.DialogTheme, toDatePickerListener, year, month, day);
        toDatePickerDialog.show();
    }
}
