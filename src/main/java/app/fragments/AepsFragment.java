/*
 * Shows the AEPS margin-rate list in a vertical RecyclerView whose rows come from the static
 * MarginRateFragment.aepsRecords list. onCreateView inflates the layout and attaches a linear
 * layout manager. It fills the list straight away only when records are already present; otherwise
 * the list stays empty until showAepsList is called.
 */
package app.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.supermulti.R;

import app.adapter.MarginDmtAepsAdapter;
import app.utils.FontUtils;

public class AepsFragment extends Fragment {

    /**
     * Static so the static showAepsList can reach it without an instance. It is set in
     * onCreateView, so that must run before showAepsList is called.
     */
    public static RecyclerView recyclerView;
    View rootView;
    LinearLayoutManager layoutManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_margin_aeps, container, false);
        FontUtils.setDefaultFont(getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");
        recyclerView = rootView.findViewById(R.id.rvv);
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        // An empty record list skips adapter setup here, leaving the view blank.
        if(MarginRateFragment.aepsRecords.size()>0){
            showAepsList(getContext());
        }
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //just change the fonts
        FontUtils.applyFont((ViewGroup) getView());
    }

    public static void showAepsList(Context context) {

        // A new adapter is built on each call, so the list shows whatever aepsRecords holds at
        // that moment.
        MarginDmtAepsAdapter marginDmtAepsAdapter = new MarginDmtAepsAdapter(context,
                MarginRateFragment.aepsRecords,"aeps");

        recyclerView.setAdapter(marginDmtAepsAdapter);
    }
}
