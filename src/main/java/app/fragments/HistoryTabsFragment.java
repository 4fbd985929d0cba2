/*
 * Shows the history screen as tabs: a ViewPager fed by FragmentTabAdapter through the child
 * fragment manager, with the TabLayout built from that pager. A back area starts the dashboard.
 * The pager is kept in a static field, which onDestroyView clears only when it still belongs to
 * this instance.
 */
package app.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.utils.FontUtils;
import app.utils.FragmentTabAdapter;

import com.app.supermulti.Activity.Dashboard;
import com.app.supermulti.R;
import com.google.android.material.tabs.TabLayout;

public class HistoryTabsFragment extends Fragment {
    /**
     * This field is static, so it holds the pager from the most recent onCreateView across all
     * instances until that view is destroyed.
     */
    static ViewPager tabPager;
    View rootView;
    TabLayout tabLayout;
    RelativeLayout backLayout;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        FontUtils.applyFont((ViewGroup) getView());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.history_tab, container, false);
        this.tabLayout = this.rootView.findViewById(R.id.tab);
        this.backLayout = this.rootView.findViewById(R.id.back);
        tabPager = this.rootView.findViewById(R.id.pager);
        // The child fragment manager ties the tab pages to this fragment's lifecycle rather than
        // to the activity's.
        tabPager.setAdapter(new FragmentTabAdapter(getChildFragmentManager()));
        // setupWithViewPager creates one tab per adapter page, titled from the adapter, and keeps
        // tab and page selection in step.
        this.tabLayout.setupWithViewPager(tabPager);
        this.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }
        });
        this.backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new Dashboard activity is started on top; this screen is not finished here.
                startActivity(new Intent(getContext(), Dashboard.class));
            }
        });
        return this.rootView;
    }

    @Override
    public void onDestroyView() {
        // The identity check leaves the static alone when a newer view has already replaced it, so
        // only this instance's pager is released.
        if (this.rootView != null && tabPager == this.rootView.findViewById(R.id.pager)) {
            tabPager = null;
        }
        super.onDestroyView();
    }
}
