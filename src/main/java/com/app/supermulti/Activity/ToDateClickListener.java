/*
 * Opens a themed date picker for the end of the range after hiding the keyboard. The picked date
 * goes to a ToDateSetListener that holds this object, so it reaches the activity and the shared
 * Calendar through these fields. The picker always opens on the date captured at construction.
 */
package com.app.supermulti.Activity;

import android.app.DatePickerDialog;
import android.view.View;

import app.utils.NetworkUtils;

import com.app.supermulti.R;

import java.util.Calendar;

class ToDateClickListener implements View.OnClickListener{

    final dmt_ledger activity;
    final Calendar toDateCal;
    final int toDateYear;
    final int toDateMonth;
    final int toDateDay;

    ToDateClickListener(dmt_ledger activity, Calendar toDateCal, int toDateYear, int toDateMonth, int toDateDay) {
        this.activity = activity;
        this.toDateCal = toDateCal;
        this.toDateYear = toDateYear;
        this.toDateMonth = toDateMonth;
        this.toDateDay = toDateDay;
    }

    @Override
    public void onClick(View v) {

        NetworkUtils.hideKeyboard(activity);
        DatePickerDialog.OnDateSetListener toDate = new ToDateSetListener(this);
        new DatePickerDialog(activity,R.style.DialogTheme, toDate, toDateYear, toDateMonth, toDateDay).show();
    }
}
