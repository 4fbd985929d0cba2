/*
 * Handles a date chosen in the daybook picker. It writes the picked year, month and day into the
 * calendar shared through DatePickerClickListener, and lets DaybookFragment.formatDate turn that
 * calendar into both the label and the request date. It then swaps the date button for the label
 * row and adds one to the selection count. When a network is available it refetches the daybook
 * for that date.
 */
package app.fragments;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.DatePicker;

import com.app.supermulti.Activity.Dashboard;

import app.utils.MessageUtils;
import app.utils.NetworkUtils;

import java.util.Calendar;

class DateSetListener implements DatePickerDialog.OnDateSetListener {
    final DatePickerClickListener listener;

    DateSetListener(DatePickerClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        // The month stays zero-based as the picker gives it.
        this.listener.calendar.set(Calendar.YEAR, year);
        this.listener.calendar.set(Calendar.MONTH, month);
        this.listener.calendar.set(Calendar.DAY_OF_MONTH, day);
        // formatDate must run before fetchDaybook below, because it is what sets apiDate, the date
        // that the request sends.
        this.listener.fragment.dateLabel = this.listener.fragment.formatDate(this.listener.calendar);
        ++this.listener.fragment.selectionCount;
        this.listener.fragment.dateLayout.setVisibility(View.GONE);
        this.listener.fragment.dateTextLayout.setVisibility(View.VISIBLE);
        StringBuilder label = new StringBuilder();
        label.append("Date : ");
        label.append(this.listener.fragment.dateLabel);
        this.listener.fragment.dateText.setText(label.toString());
        this.listener.fragment.countText.setText(String.valueOf(this.listener.fragment.selectionCount));
        if (NetworkUtils.isNetworkAvailable(this.listener.fragment.getContext())) {
            this.listener.fragment.progressDialog.show();
            this.listener.fragment.fetchDaybook();
        } else {
            MessageUtils.showMessage(Dashboard.rootLayout, "No Internet Connection", this.listener.fragment.getActivity());
        }
    }
}
