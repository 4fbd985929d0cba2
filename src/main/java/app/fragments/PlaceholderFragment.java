/*
 * Shows the fixed layout R.layout.one and applies the app font to it once the view exists; it
 * keeps no state and sets no listeners.
 */
package app.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.utils.FontUtils;

import com.app.supermulti.R;

public class PlaceholderFragment extends Fragment{
    View rootView;
    @Override

    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getView() here is the layout that onCreateView returned earlier.
        FontUtils.applyFont((ViewGroup) getView());
    }
    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.one, container, false);
        return rootView;
    }
}
