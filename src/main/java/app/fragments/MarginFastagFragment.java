package app.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.MarginFastagAdapter;
import app.utils.FontUtils;

import com.app.supermulti.R;

/**
 * Holds the fastag margin list. The list is filled here if MarginRateFragment already has margins; otherwise
 * it is filled later when populateList is called.
 */
public class MarginFastagFragment extends Fragment{
    LinearLayoutManager layoutManager;
    View rootView;
    /**
     * This is static so populateList can be called without an instance. It points at the view from
     * the most recent onCreateView, so populateList must not run before one.
     */
    public static RecyclerView recyclerView;

    //populating the recyclerview with the fastag margin list
    public static void populateList(Context context) {
        // A new adapter is built over MarginRateFragment.fastagRecords on every call. Calling this again
        // after the list changes shows the current contents.
        MarginFastagAdapter adapter = new MarginFastagAdapter(context, MarginRateFragment.fastagRecords);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        FontUtils.applyFont(((ViewGroup) getView()));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.marginfastag, container, false);
        FontUtils.setDefaultFont(getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");
        recyclerView = rootView.findViewById(R.id.rv);
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        //populating the recyclerview only when margins are already loaded
        if (MarginRateFragment.fastagRecords.size()>0) populateList(getContext());
        return rootView;
    }
}
