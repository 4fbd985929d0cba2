/*
 * Shows two contact mail addresses from the "Mypreference" preferences ("mail1" and "mail2") and
 * opens a mail app addressed to one of them when its row is tapped. The on-screen back arrow uses
 * the activity's back handling, while the hardware back key, caught by the listener set in
 * onResume, loads DashboardFragment instead.
 */
package app.fragments;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.utils.FontUtils;

import com.app.supermulti.Activity.Dashboard;
import com.app.supermulti.R;

public class MailUsFragment extends Fragment {
    ImageView backButton;
    View rootView;
    TextView mailText1;
    SharedPreferences prefs;
    TextView mailText2;
    RelativeLayout mailLayout1;
    RelativeLayout mailLayout2;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Applies the font to the view tree returned by onCreateView.
        FontUtils.applyFont((ViewGroup) getView());

    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.mailus, container,
                false);
        FontUtils.setDefaultFont(getContext(),"SERIF","fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");

        mailText1 = rootView.findViewById(R.id.mailid1);
        mailText2 = rootView.findViewById(R.id.mailid2);
        mailLayout1 = rootView.findViewById(R.id.mail1);
        mailLayout2 = rootView.findViewById(R.id.mail2);

        backButton = rootView.findViewById(R.id.back);

        prefs = getContext().getSharedPreferences("Mypreference",Context.MODE_PRIVATE);
        // When a key is absent, getString returns null and the row shows empty text.
        mailText1.setText(prefs.getString("mail1",null));
        mailText2.setText(prefs.getString("mail2",null));

        mailLayout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The address is read from the row's text at tap time, so an empty row builds a
                // bare "mailto:" URI. If no app handles the intent, the ActivityNotFoundException
                // is caught and the tap does nothing.
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("mailto:" + mailText1.getText().toString()));
                    intent.putExtra(Intent.EXTRA_SUBJECT, "Flashlight Feedback");
                    intent.putExtra(Intent.EXTRA_TEXT, "your_text");
                    startActivity(intent);

                } catch(ActivityNotFoundException e) {
                    // cannot send email for some reason
                }
            }
        });

        mailLayout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("mailto:" + mailText2.getText().toString()));
                    intent.putExtra(Intent.EXTRA_SUBJECT, "your_subject");
                    intent.putExtra(Intent.EXTRA_TEXT, "your_text");
                    startActivity(intent);

                } catch(ActivityNotFoundException e) {
                    // cannot send email for some reason
                }
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Leaves through the activity's back handling, unlike the hardware back key.
                getActivity().onBackPressed();

            }
        });
        return rootView;

    }

    @Override
    public void onResume() {
        super.onResume();
        // The root view is made focusable and focused so that its key listener receives the back
        // key. The listener is set again on every resume.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if( keyCode == KeyEvent.KEYCODE_BACK )
                {
                    // Only the key release navigates, so one press loads the dashboard once, and
                    // returning true consumes both the down and up events.
                    if (event.getAction() == KeyEvent.ACTION_UP) {
                        ((Dashboard) getContext()).loadFragment(new DashboardFragment());
                    }
                    return true;
                }
                // Returns false for every other key, so those key events are passed on.
                return false;
            }
        } );
    }
}
