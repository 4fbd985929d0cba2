package app.fragments;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Calendar;

/**
 * Writes the picked start date into the shared calendar, then refreshes the request value and the
 * dialog's label.
 */
class FromDateSetListener implements DatePickerDialog.OnDateSetListener {
    final FromDateClickListener clickListener;

    FromDateSetListener(final FromDateClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        // DatePicker months are 0-based like Calendar.MONTH, so they are stored without
        // adjustment.
        this.clickListener.calendar.set(Calendar.YEAR, year);
        this.clickListener.calendar.set(Calendar.MONTH, month);
        this.clickListener.calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        this.clickListener.fragment.selectedFromDate = this.clickListener.fragment.formatFromDate(this.clickListener.calendar);
        // fromDateLabel was set by formatFromDate just above, so this line must stay after that
        // call.
        ProfitReportFragment3.DateRangeDialog.fromDateText.setText(this.clickListener.fragment.fromDateLabel);
    }
}
