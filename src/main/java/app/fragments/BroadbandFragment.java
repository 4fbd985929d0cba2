/*
 * Sets up the broadband bill screen: it inflates the layout, applies the app's default font, and
 * sets the host activity's shared title to "Broadband Bill". Tapping the operator row opens the
 * operator activity. The publicly shared operator TextView is reassigned each time the view is
 * created.
 */
package app.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.app.supermulti.Activity.Mobile_Recharge;
import com.app.supermulti.Activity.operator;
import com.app.supermulti.R;

import app.utils.FontUtils;

public class BroadbandFragment  extends Fragment {
    View rootView;
    /**
     * Static, so it points at the view of the most recently created instance of this fragment.
     */
    public static TextView operatorText;
    RelativeLayout operatorLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState){

        rootView = inflater.inflate(R.layout.broadband, container, false);
        FontUtils.setDefaultFont(getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");
        operatorText = rootView.findViewById(R.id.operator);
        operatorLayout = rootView.findViewById(R.id.oprl);
        // The operator activity starts without extras or a request code, so this fragment gets no
        // result back from it.
        operatorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getContext(), operator.class);
                startActivity(i);
            }
        });
        Mobile_Recharge.titleText.setText("Broadband Bill");
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This runs after onCreateView has returned, so getView() is the inflated root and the
        // font reaches every child.
        FontUtils.applyFont((ViewGroup)getView());

    }
}
