/*
 * Inflates the call screen and sets a default font. It fills two rows with helpline numbers read
 * from shared preferences under "mob1" and "mob2", and hands the back control to the activity's
 * own back handling.
 */
package app.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.utils.FontUtils;

import com.app.supermulti.R;

/**
 * Shows the two helpline numbers from shared preferences ("mob1", "mob2"). Tapping either opens the dialer
 * with it.
 */
public class CallFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.callus, container, false);
        FontUtils.setDefaultFont(getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");
        SharedPreferences prefs = getContext().getSharedPreferences("Mypreference", Context.MODE_PRIVATE);
        bind(rootView.findViewById(R.id.call1), rootView.findViewById(R.id.mobile1), prefs.getString("mob1", null));
        bind(rootView.findViewById(R.id.call2), rootView.findViewById(R.id.mobile2), prefs.getString("mob2", null));
        rootView.findViewById(R.id.back).setOnClickListener(v -> getActivity().onBackPressed());
        return rootView;
    }

    /**
     * Both rows share this binding, so the shown text and the dialed number always come from the
     * same preference value.
     */
    private void bind(RelativeLayout row, TextView numberText, String number) {
        numberText.setText(number);
        // ACTION_DIAL only opens the dialer with the number filled in. No call permission is
        // needed, and the user still confirms the call.
        row.setOnClickListener(v -> startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number))));
    }
}
