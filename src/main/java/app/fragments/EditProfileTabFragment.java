/*
 * Shows a tab strip bound to a view pager whose pages come from TabPagerAdapter2, and a back
 * control that hands off to the activity's own back handling. The tab and pager views are kept in
 * public static fields, so other classes can reach them. Each onCreateView overwrites those
 * fields, so they always refer to the most recently created view.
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
import app.utils.TabPagerAdapter2;

import com.app.supermulti.R;
import com.google.android.material.tabs.TabLayout;

public class EditProfileTabFragment extends Fragment {

    View rootView;
    public static TabLayout tabLayout;
    public static ViewPager viewPager;
    RelativeLayout backButton;


    private void goBack(View v){
        this.getActivity().onBackPressed();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getView is non-null here because onCreateView has already returned the inflated root, so
        // the font is applied to every child of it.
        FontUtils.applyFont((ViewGroup) this.getView());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.editprofille_tab, container, false);

        tabLayout = rootView.findViewById(R.id.tab);
        backButton = rootView.findViewById(R.id.back);
        viewPager = rootView.findViewById(R.id.pager);

        // The child fragment manager is used because the pages are fragments nested inside this
        // one, so their lifecycle follows this fragment rather than the activity.
        viewPager.setAdapter(new TabPagerAdapter2(getChildFragmentManager()));
        tabLayout.setupWithViewPager(viewPager);
        // getTabAt(0) returns null when the adapter has no pages, so the select call relies on the
        // adapter supplying at least one page.
        TabLayout.Tab firstTab = tabLayout.getTabAt(0);
        firstTab.select();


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


        backButton.setOnClickListener(view -> goBack(view));
        return rootView;
    }
}
