/*
 * Displays PAN coupon margin rates from a list owned by MarginRateFragment. On view creation it
 * binds that list immediately when records already exist; otherwise the view stays empty until
 * populateList is called.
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

import app.adapter.MarginAdapter;
import app.utils.FontUtils;

import com.app.supermulti.R;

/**
 * Shows MarginRateFragment.panCouponRecords in a list. The list view is static so populateList can fill it from outside
 * this fragment.
 */
public class MarginPanFragment extends Fragment {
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
        rootView = inflater.inflate(R.layout.marginpan,container,false);
         FontUtils.setDefaultFont(getContext(),"SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");


        // Each new view replaces the static reference, so populateList always targets the latest
        // view.
        recyclerView = rootView.findViewById(R.id.rv);
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);

        // An empty list leaves the RecyclerView without an adapter until populateList is called
        // later.
        if(MarginRateFragment.panCouponRecords.size()>0){
            populateList(getContext());
        }

        return rootView;
    }

    /**
     * Builds a fresh adapter on each call, replacing any previous one. recyclerView is only
     * assigned in onCreateView, so that must run before this.
     */
    public static void populateList(Context context){
        MarginAdapter adapter = new MarginAdapter(context,MarginRateFragment.panCouponRecords);
        recyclerView.setAdapter(adapter);
    }
}
