package app.fragments;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

/**
 * Writes the picked end date into the shared calendar, then refreshes the request value and the
 * dialog's label.
 */
class ToDateSetListener implements DatePickerDialog.OnDateSetListener {
    final ToDateClickListener clickListener;

    ToDateSetListener(final ToDateClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        // DatePicker months are 0-based like Calendar.MONTH, so they are stored without
        // adjustment.
        this.clickListener.calendar.set(clickListener.calendar.YEAR, year);
        this.clickListener.calendar.set(clickListener.calendar.MONTH, month);
        this.clickListener.calendar.set(clickListener.calendar.DAY_OF_MONTH, dayOfMonth);
        this.clickListener.fragment.selectedToDate = this.clickListener.fragment.formatToDate(this.clickListener.calendar);
        // toDateLabel was set by formatToDate just above, so this line must stay after that call.
        ProfitReportFragment3.DateRangeDialog.toDateText.setText(this.clickListener.fragment.toDateLabel);
    }
}
