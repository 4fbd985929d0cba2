package app.fragments;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Calendar;

class ToDateSetListener implements DatePickerDialog.OnDateSetListener {

    final ToDateClickListener clickListener;

    ToDateSetListener(ToDateClickListener toDateClickListener){
        clickListener=toDateClickListener;
    }

    @Override
    public void onDateSet(DatePicker myDatePicker, int myYear, int myMnth, int myDy) {
        // Writes the pick into the calendar shared with the click listener, which formatToDate
        // then reads.
        clickListener.calendar.set(Calendar.YEAR, myYear);
        clickListener.calendar.set(Calendar.MONTH, myMnth);
        clickListener.calendar.set(Calendar.DAY_OF_MONTH, myDy);
        LedgerReportFragment fragment = clickListener.fragment;
        fragment.toDate = fragment.formatToDate(clickListener.calendar);
        // formatToDate sets toDisplay, so the label must be set after that call.
        LedgerReportFragment.DateRangeDialog.toText.setText(clickListener.fragment.toDisplay);

    }
}
