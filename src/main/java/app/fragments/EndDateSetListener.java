/*
 * Takes the date picked in the end-date dialog and stores it in the calendar held by its
 * EndDateClickListener. It then updates the fragment's selected end date and the dialog's end-date
 * text.
 */
package app.fragments;

import android.widget.DatePicker;

import java.util.Calendar;

class EndDateSetListener implements android.app.DatePickerDialog.OnDateSetListener {

    final EndDateClickListener listener;
    EndDateSetListener(EndDateClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth)
    {
        listener.calendar.set(Calendar.YEAR, year);
        // Android gives monthOfYear zero-based, like Calendar.MONTH, so it is stored unchanged.
        listener.calendar.set(Calendar.MONTH, monthOfYear);
        listener.calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        listener.fragment.selectedToDate = listener.fragment.formatToDate(listener.calendar);
        // Shows toDisplayDate as read after formatToDate has run.
        TransactionHistoryFragment.DateDialog.toDateText.setText(listener.fragment.toDisplayDate);
    }
}
