package app.fragments;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Calendar;

/**
 * Stores the picked day in the from-calendar, then updates the fragment's from fields and the
 * dialog label.
 */
class FromDateSetListener implements DatePickerDialog.OnDateSetListener {

    final FromDateClickListener clickListener;

    FromDateSetListener(FromDateClickListener clickListener){
        this.clickListener = clickListener;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        clickListener.calendar.set(Calendar.YEAR, year);
        // The picker's month is zero-based like Calendar.MONTH, so it is stored unchanged.
        clickListener.calendar.set(Calendar.MONTH, month);
        clickListener.calendar.set(Calendar.DATE, dayOfMonth);
        clickListener.fragment.fromDateShort = clickListener.fragment.formatFromDate(clickListener.calendar);
        ReceivedPaymentFragment.DateDialog.fromDateText.setText(clickListener.fragment.fromDateLabel);
    }
}
