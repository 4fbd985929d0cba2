/*
 * Lists margin rows held in MarginRateFragment's static lists in a RecyclerView. The list view is
 * static so populateList can fill it from other classes once data is available. On view creation
 * it fills the list at once only when aepsRecords already has entries; otherwise it waits for an
 * outside call.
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

import app.adapter.AepsMarginAdapter;
import app.utils.FontUtils;

import com.app.supermulti.R;

public class MarginAepsFragment extends Fragment {
    View rootView;
    public static RecyclerView recyclerView;
    LinearLayoutManager layoutManager;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        FontUtils.applyFont((ViewGroup) this.getView());

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_margin_aeps,container,false);
        FontUtils.setDefaultFont(getContext(),"SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");


        recyclerView = rootView.findViewById(R.id.rvv);
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);

        // With no entries the list has no adapter until populateList is called.
        if (MarginRateFragment.aepsRecords.size() > 0) {
            populateList(getContext());
        }

        return rootView;
    }

    /**
     * Binds a new adapter over MarginRateFragment.matmRecords and replaces any previous one.
     * recyclerView is assigned in onCreateView, so that must have run first.
     */
    public static void populateList(Context context) {
        AepsMarginAdapter recordAdapter = new AepsMarginAdapter(context, MarginRateFragment.matmRecords);
        recyclerView.setAdapter(recordAdapter);
    }

}
