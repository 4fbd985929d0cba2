package app.fragments;

import android.app.DatePickerDialog;
import android.view.View;

import com.app.supermulti.R;

import app.utils.NetworkUtils;

import java.util.Calendar;

/*DatePicker To Listener*/
class ToDateClickListener implements View.OnClickListener {

    final ReceivedPaymentFragment fragment;
    final Calendar calendar;
    final int year, month, dayOfMonth;

    ToDateClickListener(ReceivedPaymentFragment fragment, Calendar calendar, int year, int month, int dayOfMonth){
        this.fragment = fragment;
        this.calendar = calendar;
        this.year = year;
        this.month = month;
        this.dayOfMonth = dayOfMonth;
    }

    /**
     * Opens a date picker preset to the day captured when the fragment built its view. The
     * keyboard is hidden first so it does not cover the picker.
     */
    @Override
    public void onClick(View view) {
        NetworkUtils.hideKeyboard(fragment.getActivity());

        DatePickerDialog.OnDateSetListener dateSetListener = new ToDateSetListener(this);

        DatePickerDialog datePickerDialog = new DatePickerDialog(fragment.getContext(), R.style.DialogTheme,
                dateSetListener, year, month, dayOfMonth);
        datePickerDialog.show();
    }
}
