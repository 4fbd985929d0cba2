/*
 * Takes the picked start date and writes it into the shared Calendar, and the picker's zero-based
 * month matches Calendar.MONTH, so it passes straight through. formatFromDate must run before
 * fromDateLabel is read, because that call sets the label shown in the dialog and also returns the
 * short text kept in fromDateText.
 */
package com.app.supermulti.Activity;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Calendar;

class FromDateSetListener implements DatePickerDialog.OnDateSetListener {

    final FromDateClickListener fromDateClickListener;

    FromDateSetListener(FromDateClickListener fromDateClickListener) {
        this.fromDateClickListener = fromDateClickListener;
    }

    @Override
    public void onDateSet(DatePicker view, int fromDateYear, int fromDateMonth, int fromDateDay) {
        fromDateClickListener.fromDateCal.set(Calendar.YEAR, fromDateYear);
        fromDateClickListener.fromDateCal.set(Calendar.MONTH, fromDateMonth);
        fromDateClickListener.fromDateCal.set(Calendar.DAY_OF_MONTH, fromDateDay);
        fromDateClickListener.activity.fromDateText=fromDateClickListener.activity.formatFromDate(fromDateClickListener.fromDateCal);
        dmt_ledger.DateRangeDialog.fromDateView.setText(fromDateClickListener.activity.fromDateLabel);
    }
}
