package app.fragments;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Calendar;

/**
 * Writes the picked date into the click listener's calendar, then updates the static toDate and
 * the dialog's to label. Picker months are zero-based, matching Calendar.MONTH.
 */
class ToDateSetListener implements DatePickerDialog.OnDateSetListener {

    final ToDateClickListener clickListener;

    ToDateSetListener(final ToDateClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfyear, int dayOfmonth) {
        clickListener.calendar.set(Calendar.YEAR, year);
        clickListener.calendar.set(Calendar.MONTH, monthOfyear);
        clickListener.calendar.set(Calendar.DAY_OF_MONTH, dayOfmonth);
        // formatToDate sets toDateText first, so the next line reads the new text.
        ProfitReportFragment4.toDate = clickListener.fragment.formatToDate(clickListener.calendar);
        ProfitReportFragment4.DateRangeDialog.toDateView.setText(clickListener.fragment.toDateText);
    }
}
