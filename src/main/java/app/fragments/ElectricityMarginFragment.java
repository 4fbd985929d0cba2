/*
 * Displays MarginRateFragment.electricityRecords through a static RecyclerView reference that
 * other code can refill by calling populateAdapter. onCreateView publishes the new list view and
 * fills it if records already exist. onDestroyView withdraws the reference only if it still
 * belongs to this view, so a newer instance's view is kept.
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

import app.adapter.MarginElectricityAdapter;
import app.utils.FontUtils;
import com.app.supermulti.R;

/**
 * Shows electricity margin rows from MarginRateFragment.electricityRecords. Nothing is fetched here, so the
 * list must already be filled.
 */
public class ElectricityMarginFragment extends Fragment {

    LinearLayoutManager layoutManager;
    View rootView;

   /**
    * Static so populateAdapter can be called from outside. It holds the view of the most recently
    * created instance while its view exists.
    */
   public static RecyclerView recyclerView;

    public static void populateAdapter(Context context) {
        // Returns quietly when no view exists, for example before onCreateView or after
        // onDestroyView.
        if (recyclerView == null) {
            return;
        }
        final RecyclerView.Adapter adapter = new MarginElectricityAdapter(context, MarginRateFragment.electricityRecords);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        FontUtils.applyFont((ViewGroup) getView());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.marginelectricity, container, false);
        FontUtils.setDefaultFont(getContext(),"SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");
        recyclerView= (RecyclerView) rootView.findViewById(R.id.rv);
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        // With no records, the list stays without an adapter until populateAdapter is called.
        if(MarginRateFragment.electricityRecords.size()>0){
            populateAdapter(getContext());
        }
        return  rootView;
    }

    @Override
    public void onDestroyView() {
        // Compares against this view's own list, so destroying an older instance does not clear a
        // newer instance's reference.
        if (rootView != null && rootView.findViewById(R.id.rv) == recyclerView) {
            recyclerView = null;
        }
        rootView = null;
        super.onDestroyView();
    }
}
