/*
 * Takes the date picked in the start-date dialog and stores it in the calendar held by its
 * StartDateClickListener. It then updates the fragment's selected start date and the dialog's
 * start-date text.
 */
package app.fragments;

import android.widget.DatePicker;

import java.util.Calendar;

class StartDateSetListener implements android.app.DatePickerDialog.OnDateSetListener
{

    final  StartDateClickListener listener;
    StartDateSetListener(StartDateClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth)
    {
        listener.calendar.set(Calendar.YEAR, year);
        // Android gives monthOfYear zero-based, like Calendar.MONTH, so it is stored unchanged.
        listener.calendar.set(Calendar.MONTH, monthOfYear);
        listener.calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        listener.fragment.selectedFromDate =listener.fragment.formatFromDate(listener.calendar);
        // Shows fromDisplayDate as read after formatFromDate has run.
        TransactionHistoryFragment.DateDialog.fromDateText.setText(listener.fragment.fromDisplayDate);
    }
}
