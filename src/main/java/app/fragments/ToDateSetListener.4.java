package app.fragments;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class ToDateSetListener implements DatePickerDialog.OnDateSetListener{
    final ToDateClickListener clickListener;

    ToDateSetListener(ToDateClickListener toDateClickListener) {
        this.clickListener = toDateClickListener;
    }

    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
        // Field constants 1, 2 and 5 are YEAR, MONTH and DAY_OF_MONTH. The zero-based picker month
        // maps directly.
        clickListener.calendar.set(1, year);
        clickListener.calendar.set(2, month);
        clickListener.calendar.set(5, dayOfMonth);
        PrepaidProfitFragment.toDate = clickListener.fragment.formatToDate(clickListener.calendar);

        // toDisplayDate was just set by formatToDate.
        PrepaidProfitFragment.DateRangeDialog.toDateText.setText(clickListener.fragment.toDisplayDate);
    }
}
