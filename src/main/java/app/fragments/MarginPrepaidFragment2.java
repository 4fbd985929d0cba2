/*
 * Shows the prepaid margin records from MarginRateFragment.prepaidRecords as a vertical list
 * through OfferAdapter. The RecyclerView is kept in a static field so that populateList can refill
 * it from outside once records arrive. onDestroyView releases that field again.
 */
package app.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.OfferAdapter;
import app.utils.FontUtils;

import com.app.supermulti.R;

public class MarginPrepaidFragment2 extends Fragment {

    /**
     * This is shared by every instance and refers to the list of the most recently created view.
     */
    public static RecyclerView recyclerView;
    LinearLayoutManager layoutManager;
    View rootView;
    public MarginPrepaidFragment2() {

    }

    /**
     * Relies on the static recyclerView set in onCreateView, so call it only after the view
     * exists. Each call builds a new adapter over MarginRateFragment.prepaidRecords.
     */
    public static void populateList(Context context) {
        // With no view yet, or after onDestroyView cleared the field, the call does nothing.
        if (recyclerView == null) {
            return;
        }
        OfferAdapter offerAdapter = new OfferAdapter(context, MarginRateFragment.prepaidRecords);
        recyclerView.setAdapter(offerAdapter);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        FontUtils.applyFont((ViewGroup) this.getView());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
       rootView = inflater.inflate(R.layout.marginprepaid, container, false);

        FontUtils.setDefaultFont(getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");

        recyclerView = rootView.findViewById(R.id.rv);
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);

        // The list is filled at once only when records are already loaded, and otherwise it stays
        // empty until populateList is called again.
        if (MarginRateFragment.prepaidRecords.size() > 0) {
            populateList(getContext());
        }

        return rootView;
    }

    @Override
    public void onDestroyView() {
        // The static is cleared only if it still points at this fragment's list, so a newer
        // instance's list stays reachable.
        if (rootView != null && recyclerView == rootView.findViewById(R.id.rv)) {
            recyclerView = null;
        }
        rootView = null;
        super.onDestroyView();
    }


}
