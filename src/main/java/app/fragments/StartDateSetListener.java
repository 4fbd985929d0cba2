package app.fragments;

import android.widget.DatePicker;

/**
 * Writes the picked start date into the shared calendar and shows it in the date dialog's from
 * field.
 */
class StartDateSetListener implements android.app.DatePickerDialog.OnDateSetListener
{

    final  StartDateClickListener listener;
    StartDateSetListener(StartDateClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth)
    {
        listener.calendar.set(1, year);
        listener.calendar.set(2, monthOfYear);
        listener.calendar.set(5, dayOfMonth);
        // formatFromDate runs before fromDisplayDate is read.
        listener.fragment.selectedFromDate =listener.fragment.formatFromDate(listener.calendar);
        TransactionHistoryFragment.DateDialog.fromDateText.setText(listener.fragment.fromDisplayDate);
    }
}
