package app.fragments;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Calendar;

/**
 * Writes the picked start date into the listener's calendar, then stores the formatted texts on
 * the fragment. monthOfYear is zero-based, the same as Calendar.MONTH.
 */
class FromDateSetListener implements DatePickerDialog.OnDateSetListener {
    final FromDateClickListener clickListener;

    FromDateSetListener(FromDateClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        this.clickListener.calendar.set(Calendar.YEAR, year);
        this.clickListener.calendar.set(Calendar.MONTH, monthOfYear);
        this.clickListener.calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        this.clickListener.fragment.fromDisplayDate = this.clickListener.fragment.formatFromDate(this.clickListener.calendar);
        PaymentRequestFragment.DateDialog.fromDateText.setText(this.clickListener.fragment.fromPickerText);
    }
}
