package app.fragments;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class FromDateSetListener implements DatePickerDialog.OnDateSetListener{
    final FromDateClickListener clickListener;

    FromDateSetListener(FromDateClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
        // 1, 2 and 5 are Calendar.YEAR, MONTH and DAY_OF_MONTH. The month is zero-based in both
        // DatePicker and Calendar.
        clickListener.calendar.set(1, year);
        clickListener.calendar.set(2, month);
        clickListener.calendar.set(5, dayOfMonth);
        PrepaidProfitFragment.fromDate = clickListener.fragment.formatFromDate(clickListener.calendar);

        // formatFromDate has just refreshed fromDisplayDate, so this shows the picked date.
        PrepaidProfitFragment.DateRangeDialog.fromDateText.setText(clickListener.fragment.fromDisplayDate);
    }
}
