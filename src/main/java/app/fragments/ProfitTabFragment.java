/*
 * Shows TabPagerAdapter3's pages in a ViewPager linked to a TabLayout, with a back control that
 * calls the activity's back handling. The pager is held in a static field, which onDestroyView
 * clears.
 */
package app.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.utils.FontUtils;
import app.utils.TabPagerAdapter3;

import com.app.supermulti.R;
import com.google.android.material.tabs.TabLayout;

public class ProfitTabFragment extends Fragment {
    View rootView;
    TabLayout tabLayout;
    /**
     * Static, so it holds the pager of the most recently created instance until its view is destroyed.
     */
    static ViewPager viewPager;
    RelativeLayout backLayout;
    @Override

    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        FontUtils.applyFont((ViewGroup) getView());
    }
    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.profit_tab, container, false);
        tabLayout = rootView.findViewById(R.id.tab);
        backLayout=rootView.findViewById(R.id.back);
        viewPager = rootView.findViewById(R.id.pager);
        viewPager.setAdapter(new TabPagerAdapter3(getChildFragmentManager()));
        // The child fragment manager ties the tab pages to this fragment rather than to the
        // activity. setupWithViewPager builds the tabs from the adapter's pages and keeps tab and
        // page selection in step.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().onBackPressed();
            }
        });
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // The static field is cleared only while it still holds this instance's pager, so a pager
        // set by a newer instance is left alone. Clearing it also stops the static reference from
        // keeping this destroyed view alive.
        if (rootView != null && viewPager == rootView.findViewById(R.id.pager)) {
            viewPager = null;
        }
        super.onDestroyView();
    }
}
