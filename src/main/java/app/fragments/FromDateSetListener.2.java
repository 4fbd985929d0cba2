package app.fragments;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Calendar;

/**
 * Writes the picked date into the click listener's calendar, then updates the static fromDate and
 * the dialog's from label. Picker months are zero-based, as Calendar.MONTH expects, so no offset
 * is applied.
 */
class FromDateSetListener implements DatePickerDialog.OnDateSetListener {

    final FromDateClickListener clickListener;

    FromDateSetListener(final FromDateClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfyear, int dayOfmonth) {
        clickListener.calendar.set(Calendar.YEAR, year);
        clickListener.calendar.set(Calendar.MONTH, monthOfyear);
        clickListener.calendar.set(Calendar.DAY_OF_MONTH, dayOfmonth);
        // formatFromDate sets fromDateText first, so the next line reads the new text.
        ProfitReportFragment4.fromDate = clickListener.fragment.formatFromDate(clickListener.calendar);
        ProfitReportFragment4.DateRangeDialog.fromDateView.setText(clickListener.fragment.fromDateText);
    }
}
