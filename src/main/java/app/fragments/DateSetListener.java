package app.fragments;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import com.app.supermulti.Activity.Dashboard;

import app.utils.MessageUtils;
import app.utils.NetworkUtils;

class DateSetListener implements DatePickerDialog.OnDateSetListener {
    final DatePickerClickListener listener;

    DateSetListener(DatePickerClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        // Fields 1, 2 and 5 are Calendar.YEAR, MONTH and DAY_OF_MONTH; the month stays zero-based
        // as the picker gives it.
        this.listener.calendar.set(1, year);
        this.listener.calendar.set(2, month);
        this.listener.calendar.set(5, day);
        // formatDate also refreshes apiDate, which fetchDaybook sends right after.
        this.listener.fragment.dateLabel = this.listener.fragment.formatDate(this.listener.calendar);
        DaybookFragment fragment = this.listener.fragment;
        // Counts picks; the close button lowers it again.
        ++fragment.selectionCount;
        this.listener.fragment.dateLayout.setVisibility(View.GONE);
        this.listener.fragment.dateTextLayout.setVisibility(View.VISIBLE);
        TextView dateView = this.listener.fragment.dateText;
        StringBuilder label = new StringBuilder();
        label.append("Date : ");
        label.append(this.listener.fragment.dateLabel);
        dateView.setText(label.toString());
        this.listener.fragment.countText.setText(String.valueOf(this.listener.fragment.selectionCount));
        Boolean network = NetworkUtils.isNetworkAvailable(this.listener.fragment.getContext());
        if (network) {
            this.listener.fragment.progressDialog.show();
            this.listener.fragment.fetchDaybook();
        } else {
            MessageUtils.showMessage(Dashboard.rootLayout, "No Internet Connection", this.listener.fragment.getActivity());
        }
    }
}
