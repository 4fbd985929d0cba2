/*
 * Opens a themed date picker for the start of the range after hiding the keyboard. The picked date
 * goes to a FromDateSetListener that holds this object, so it reaches the activity and the shared
 * Calendar through these fields. The picker always opens on the date captured when this listener
 * was built.
 */
package com.app.supermulti.Activity;

import android.app.DatePickerDialog;
import android.view.View;

import app.utils.NetworkUtils;

import com.app.supermulti.R;

import java.util.Calendar;

class FromDateClickListener implements View.OnClickListener {

    final dmt_ledger activity;
    final Calendar fromDateCal;
    final int fromDateYear;
    final int fromDateMonth;
    final int fromDateDay;

    FromDateClickListener(dmt_ledger activity, Calendar fromDateCal, int fromDateYear, int fromDateMonth, int fromDateDay) {
        this.activity = activity;
        this.fromDateCal = fromDateCal;
        this.fromDateYear = fromDateYear;
        this.fromDateMonth = fromDateMonth;
        this.fromDateDay = fromDateDay;
    }

    @Override
    public void onClick(View v) {

        NetworkUtils.hideKeyboard(activity);
        DatePickerDialog.OnDateSetListener fromDate = new FromDateSetListener(this);
        new DatePickerDialog(activity,R.style.DialogTheme, fromDate, fromDateYear, fromDateMonth, fromDateDay).show();
    }
}
