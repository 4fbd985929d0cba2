/*
 * Hosts a swipeable set of pages from TabPagerAdapter, with linked tabs and a row of dot
 * indicators. onCreateView connects the pager to the tabs, counts the adapter's pages, adds one
 * dot per page and recolors the dots on every scroll callback so that the current page's dot
 * stands out. The static pager reference is cleared when the view is destroyed, but only if it
 * still belongs to this fragment's view.
 */
package app.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.app.supermulti.R;
import com.google.android.material.tabs.TabLayout;

import app.utils.FontUtils;
import app.utils.TabPageTransformer;
import app.utils.TabPagerAdapter;

public class OnboardingFragment extends Fragment {

    TabLayout tabLayout;
    static ViewPager pager;
    LinearLayout dotsLayout;
    Integer pageCount;
    TextView[] dots;

    View rootView;

    private void addDots() {

        // Needs pageCount set first; onCreateView reads it from the adapter before calling this.
        // An exception while building is swallowed, which can leave the row with fewer dots.
        dots = new TextView[pageCount];
        try {
            for (int i = 0; i < pageCount; i++) {
                dots[i] = new TextView(getContext());
                dots[i].setText(".");
                dots[i].setTextSize(45);
                dots[i].setTextColor(getResources().getColor(R.color.colorhint));
                dotsLayout.addView(dots[i]);
            }
        } catch (Exception ex) {

        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        FontUtils.applyFont((ViewGroup) getView());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Same identity check as in other fragments: a pager from a newer view is left in place.
        if (rootView != null && pager == rootView.findViewById(R.id.pager)) {
            pager = null;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.tab, container, false);

        tabLayout = rootView.findViewById(R.id.tab);
        dotsLayout = rootView.findViewById(R.id.image_count);
        pager = rootView.findViewById(R.id.pager);
        pager.setAdapter(new TabPagerAdapter(getChildFragmentManager()));
        tabLayout.setupWithViewPager(pager);
        // Read after setAdapter, because getAdapter returns null before an adapter is set.
        pageCount = pager.getAdapter().getCount();
        addDots();
        pager.setPageTransformer(true, new TabPageTransformer());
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

        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Fires repeatedly while dragging; position is the leftmost visible page. Example:
                // 3 pages at position 1 sets dots 0 and 2 to colorhint and dot 1 to colorApp, and
                // dots must hold pageCount entries or this throws.
                for (int j = 0; j < pageCount; j++) {
                    dots[j].setTextColor(getResources().getColor(R.color.colorhint));
                }
                dots[position].setTextColor(getResources().getColor(R.color.colorApp));
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        return rootView;
    }
}
