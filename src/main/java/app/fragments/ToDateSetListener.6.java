package app.fragments;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Calendar;

/**
 * Stores the picked day in the to-calendar, then updates the fragment's to fields and the dialog
 * label.
 */
class ToDateSetListener implements DatePickerDialog.OnDateSetListener {

    final ToDateClickListener clickListener;

    ToDateSetListener(ToDateClickListener clickListener){
        this.clickListener = clickListener;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        clickListener.calendar.set(Calendar.YEAR, year);
        // The picker's month is zero-based like Calendar.MONTH, so it is stored unchanged.
        clickListener.calendar.set(Calendar.MONTH, month);
        clickListener.calendar.set(Calendar.DATE, dayOfMonth);
        clickListener.fragment.toDateShort = clickListener.fragment.formatToDate(clickListener.calendar);
        ReceivedPaymentFragment.DateDialog.toDateText.setText(clickListener.fragment.toDateLabel);
    }
}
