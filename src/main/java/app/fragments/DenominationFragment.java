package app.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.supermulti.R;

import app.adapter.MarginDenomAdapter;
import app.utils.FontUtils;

public class DenominationFragment extends Fragment {
    View rootView;
    /**
     * Static so populateDenominations can reach it without an instance; it holds the list of the
     * most recently created fragment until that fragment's view is destroyed.
     */
    public static RecyclerView recyclerView;
    LinearLayoutManager layoutManager;

    /**
     * Only valid after onCreateView has assigned the static recyclerView. Each call builds a new
     * adapter over MarginRateFragment.denomRecords. Does nothing while no view exists.
     */
    public static void populateDenominations(Context context){
        if (recyclerView == null) {
            return;
        }
        MarginDenomAdapter adapter = new MarginDenomAdapter(context,MarginRateFragment.denomRecords);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        FontUtils.applyFont((ViewGroup) getView());
    }

    @Override
    public void onDestroyView() {
        if (rootView != null && recyclerView == rootView.findViewById(R.id.rvv)) {
            recyclerView.setAdapter(null);
            recyclerView = null;
        }
        rootView = null;
        super.onDestroyView();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.margindenom, container, false);
        FontUtils.setDefaultFont(getContext(),"SERIF","fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");

        recyclerView = rootView.findViewById(R.id.rvv);
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);

        // With an empty list no adapter is set here.
        if (MarginRateFragment.denomRecords.size() > 0){
            populateDenominations(getContext());
        }

        return rootView;
    }
}
