/*
 * Shows MarginRateFragment.postpaidRecords in a vertical list through MarginPostpaidAdapter. The
 * adapter is attached in onCreateView when the records are already there, or later by a call to
 * the static setupAdapter once they arrive. onDestroyView clears the static list reference only
 * when it still points at this fragment's own view.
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

import app.adapter.MarginPostpaidAdapter;
import app.utils.FontUtils;

/**
 * Lists MarginRateFragment.postpaidRecords. recyclerView is static so setupAdapter can attach the adapter
 * later, once the list has data.
 */
public class MarginPrepaidFragment extends Fragment {

    public static RecyclerView recyclerView;
    LinearLayoutManager layoutManager;

    View rootView;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        FontUtils.applyFont((ViewGroup) getView());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.marginprepaid, container, false);

        FontUtils.setDefaultFont(getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");

        recyclerView = rootView.findViewById(R.id.rv);

        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);

        // An empty list leaves the RecyclerView without an adapter until setupAdapter is called
        // from elsewhere.
        if (MarginRateFragment.postpaidRecords.size() > 0) {
            setupAdapter(getContext());
        }

        return rootView;
    }

    public static void setupAdapter(Context context) {
        MarginPostpaidAdapter adapter = new MarginPostpaidAdapter(context, MarginRateFragment.postpaidRecords);
        // When no view is alive the new adapter is discarded and nothing is shown.
        if (recyclerView == null) {
            return;
        }
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The identity check keeps a newer instance's RecyclerView in the static field when an
        // older view is destroyed after it.
        if (rootView != null && recyclerView == rootView.findViewById(R.id.rv)) {
            recyclerView = null;
        }
    }
}
