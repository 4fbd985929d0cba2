/*
 * Fills a RecyclerView with an InsuranceAdapter over the static list
 * MarginRateFragment.insuranceRecords: once in onCreateView when that list is non-empty, and again
 * whenever showInsurance is called.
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

import app.adapter.InsuranceAdapter;
import app.utils.FontUtils;

/**
 * Lists the insurance entries already held in MarginRateFragment.insuranceRecords. This class does no loading of
 * its own.
 */
public class MarginInsuranceFragment extends Fragment {

    View rootView;
    LinearLayoutManager layoutManager;
    /**
     * Static so that the static showInsurance can reach it; onCreateView sets it, and each new
     * view replaces it.
     */
    public static RecyclerView recyclerView;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        FontUtils.applyFont( (ViewGroup) getView());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.margininsurance, container, false);

        FontUtils.setDefaultFont(getContext(),"SERIF","fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");

        recyclerView        = rootView.findViewById(R.id.rv);
        layoutManager       = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        // An empty list leaves the RecyclerView with no adapter until showInsurance is called.
        if(MarginRateFragment.insuranceRecords.size()>0)
            showInsurance(getContext());

        return rootView;
    }

    /**
     * Must run after onCreateView has set recyclerView, otherwise it throws; each call builds a
     * new adapter over the current list.
     */
    public static void showInsurance(Context context){
        InsuranceAdapter adapter = new InsuranceAdapter(context,MarginRateFragment.insuranceRecords);
        recyclerView.setAdapter(adapter);
    }
}
