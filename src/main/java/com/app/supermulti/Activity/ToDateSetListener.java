/*
 * Takes the picked end date and writes it into the shared Calendar, and the picker's zero-based
 * month matches Calendar.MONTH. formatToDate must run before toDateLabel is read, since it sets
 * that dialog label and returns the short text kept in toDateText.
 */
package com.app.supermulti.Activity;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Calendar;

class ToDateSetListener implements DatePickerDialog.OnDateSetListener {

    final ToDateClickListener toDateClickListener;

    ToDateSetListener(ToDateClickListener toDateClickListener) {
        this.toDateClickListener = toDateClickListener;
    }

    @Override
    public void onDateSet(DatePicker view, int toDateYear, int toDateMonth, int toDateDay) {
        toDateClickListener.toDateCal.set(Calendar.YEAR, toDateYear);
        toDateClickListener.toDateCal.set(Calendar.MONTH, toDateMonth);
        toDateClickListener.toDateCal.set(Calendar.DAY_OF_MONTH, toDateDay);
        toDateClickListener.activity.toDateText=toDateClickListener.activity.formatToDate(toDateClickListener.toDateCal);
        dmt_ledger.DateRangeDialog.toDateView.setText(toDateClickListener.activity.toDateLabel);
    }

}
