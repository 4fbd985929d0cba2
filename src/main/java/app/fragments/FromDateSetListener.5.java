package app.fragments;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Calendar;

class FromDateSetListener implements DatePickerDialog.OnDateSetListener {

    final FromDateClickListener clickListener;

    FromDateSetListener(FromDateClickListener fromDateClickListener){
        clickListener=fromDateClickListener;
    }

    @Override
    public void onDateSet(DatePicker myDatePicker, int myYear, int myMnth, int myDy) {
        // Writes the pick into the calendar shared with the click listener, which formatFromDate
        // then reads.
        clickListener.calendar.set(Calendar.YEAR, myYear);
        clickListener.calendar.set(Calendar.MONTH, myMnth);
        clickListener.calendar.set(Calendar.DAY_OF_MONTH, myDy);

        LedgerReportFragment fragment = clickListener.fragment;
        fragment.fromDate = fragment.formatFromDate(clickListener.calendar);
        // formatFromDate sets fromDisplay, so the label must be set after that call.
        LedgerReportFragment.DateRangeDialog.fromText.setText(clickListener.fragment.fromDisplay);
    }
}
