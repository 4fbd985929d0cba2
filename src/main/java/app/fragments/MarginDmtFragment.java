/*
 * Displays MarginRateFragment.dmtRecords in a RecyclerView whose reference is held statically, so
 * populateAdapter can refill it from outside. onCreateView creates the list, gives it a layout
 * manager and fills it only when records already exist.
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

import app.adapter.MarginDmtAepsAdapter;
import app.utils.FontUtils;
import com.app.supermulti.R;

/**
 * Shows DMT margin rows from MarginRateFragment.dmtRecords. Nothing is fetched here, so the list must be
 * filled elsewhere.
 */
public class MarginDmtFragment extends Fragment {

    LinearLayoutManager layoutManager;
    View rootView;

    public static RecyclerView recyclerView;

    /**
     * Requires onCreateView to have run, since recyclerView is used directly. It reads dmtRecords
     * as they are at call time.
     */
    public static void populateAdapter(Context context) {
        final RecyclerView.Adapter adapter = new MarginDmtAepsAdapter(context, MarginRateFragment.dmtRecords);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        FontUtils.applyFont((ViewGroup) getView());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.margindmt, container, false);
        FontUtils.setDefaultFont(getContext(),"SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");
        // Overwritten by each new instance, so populateAdapter targets the most recently created
        // view.
        recyclerView= rootView.findViewById(R.id.rvv);
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        if(MarginRateFragment.dmtRecords.size()>0){
            populateAdapter(getContext());
        }
        return  rootView;
    }
}
