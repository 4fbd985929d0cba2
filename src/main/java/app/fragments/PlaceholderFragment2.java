package app.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.utils.FontUtils;
import com.app.supermulti.R;

/**
 * Inflates layout two and nothing else. Unlike the margin fragments, it does not call
 * FontUtils.setDefaultFont before fonts are applied.
 */
public class PlaceholderFragment2 extends Fragment {

    View rootView;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        FontUtils.applyFont((ViewGroup) getView());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.two, container, false);
        return rootView;
    }
}
