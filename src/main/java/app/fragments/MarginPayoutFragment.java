/*
 * Lists the margin payout records shared through MarginRateFragment in a vertical RecyclerView.
 * The recycler is static so bindAdapter can rebind the list without a fragment instance, which
 * works only after onCreateView has assigned it.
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

import app.adapter.MarginPayoutAdapter;
import app.utils.FontUtils;

import com.app.supermulti.R;

/**
 * Shows MarginRateFragment.payoutRecords.
 */
public class MarginPayoutFragment extends Fragment {
    View rootView;LinearLayoutManager layoutManager;public static RecyclerView marginRecycler;

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.marginpayout, container, false);
        FontUtils.setDefaultFont(getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");
        marginRecycler = rootView.findViewById(R.id.rvv);
        layoutManager = new LinearLayoutManager(getContext());marginRecycler.setLayoutManager(layoutManager);
        // An empty list leaves the recycler without an adapter until bindAdapter is called.
        if (MarginRateFragment.payoutRecords.size() > 0)bindAdapter(getContext());
        return rootView;}

    /**
     * Builds a new adapter over the shared list on every call, replacing any earlier one.
     */
    public static void bindAdapter(Context context) {MarginPayoutAdapter adapter = new MarginPayoutAdapter(context, MarginRateFragment.payoutRecords);marginRecycler.setAdapter(adapter);}

    @Override public void onActivityCreated(@Nullable Bundle savedInstanceState) {super.onActivityCreated(savedInstanceState);FontUtils.applyFont((ViewGroup) getView());}
}
