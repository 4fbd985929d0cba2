/*
 * Inflates the KYC layout, finds its list and shimmer placeholder, and gives the list a vertical
 * linear layout manager. The list and shimmer are kept in static fields, so they can be reached
 * without a reference to the fragment. Once the activity is created, the app font is applied to
 * the whole inflated view tree.
 */
package app.fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.utils.FontUtils;

import com.app.supermulti.R;
import com.facebook.shimmer.ShimmerFrameLayout;

public class KycFragment extends Fragment {

    View view;
    /**
     * These are static, so each call to onCreateView replaces the reference shared by every
     * instance. Nothing in this class ever sets them back to null.
     */
    public static RecyclerView recyclerView;
    public static ShimmerFrameLayout shimmerLayout;
    LinearLayoutManager layoutManager;
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getView() returns the view built in onCreateView, which runs before this callback, so
        // the cast here receives that inflated layout.
        FontUtils.applyFont((ViewGroup) getView());
    }
    @SuppressLint("WrongConstant")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view=inflater.inflate(R.layout.kyc,container,false);

        recyclerView = view.findViewById(R.id.rv);
        shimmerLayout = view.findViewById(R.id.shimmer_view_container);
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);

        return view;
    }

}
