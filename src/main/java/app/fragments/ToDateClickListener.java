package app.fragments;

import android.app.DatePickerDialog;
import android.view.View;

import app.utils.NetworkUtils;

import com.app.supermulti.R;

import java.util.Calendar;

/**
 * Opens a date picker for the end date. The picker always opens at the date captured when the
 * fragment view was created, not at the last pick.
 */
class ToDateClickListener implements View.OnClickListener {
    final ProfitReportFragment3 fragment;
    final Calendar calendar;
    final int year;
    final int month;
    final int day;

    ToDateClickListener(final ProfitReportFragment3 f, final Calendar cal, final int y, final int m, final int d) {
        fragment = f;
        calendar = cal;
        year = y;
        month = m;
        day = d;
    }

    @Override
    public void onClick(View view) {
        // Hides the soft keyboard first so it does not sit over the picker dialog.
        NetworkUtils.hideKeyboard(fragment.getActivity());
        DatePickerDialog.OnDateSetListener onDateSetListener = new ToDateSetListener(this);
        new DatePickerDialog(fragment.getContext(), R.style.DialogTheme, onDateSetListener, year, month, day).show();
    }
}
