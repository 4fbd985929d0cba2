/*
 * Shows a welcome screen whose heading reads "Welcome to " followed by the app name from the
 * string resources. Once the activity is created, the app font helper is applied to the whole
 * view.
 */
package app.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.app.supermulti.R;

import app.utils.FontUtils;

public class WelcomeFragment extends Fragment
{
    TextView headingView;
    View rootView;

    /**
     * Public no-argument constructor, which the framework needs to recreate the fragment.
     */
    public WelcomeFragment()
    {

    }
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // By this point getView() returns the root inflated in onCreateView, so the helper gets
        // the whole welcome layout.
        ViewGroup viewGroup = (ViewGroup) getView();
        FontUtils.applyFont(viewGroup);


    }
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.welcome1, container, false);

        headingView = rootView.findViewById(R.id.heading);
        headingView.setText("Welcome to "+this.getString(R.string.app_name));



        return rootView;
    }


}
