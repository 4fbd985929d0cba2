/*
 * Builds one profit-report fragment per position and takes the page count and tab labels from
 * TITLES, so the switch in getItem and the array order have to match index by index.
 */
package app.utils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.fragments.PrepaidProfitFragment;
import app.fragments.ProfitReportFragment;
import app.fragments.ProfitReportFragment2;
import app.fragments.ProfitReportFragment3;
import app.fragments.ProfitReportFragment4;
import app.fragments.ProfitReportFragment5;

/**
 * The profit report pages of ProfitTabFragment, one per service. The pages redraw their records in
 * setUserVisibleHint, so the adapter keeps the behaviour that calls it.
 */
public class TabPagerAdapter3 extends FragmentPagerAdapter {

    /**
     * Index 0 titles PrepaidProfitFragment, 1 to 5 title ProfitReportFragment to
     * ProfitReportFragment5 in turn; the length 6 is the page count.
     */
    private static final String[] TITLES = {"Prepaid", "AePS", "DMT", "BBPS", "Payout", "mATM"};

    public TabPagerAdapter3(FragmentManager fm) {
        // The one-argument constructor selects BEHAVIOR_SET_USER_VISIBLE_HINT; moving to the
        // two-argument form with BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT would stop the
        // setUserVisibleHint calls the pages redraw in.
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new PrepaidProfitFragment();
            case 1:
                return new ProfitReportFragment();
            case 2:
                return new ProfitReportFragment2();
            case 3:
                return new ProfitReportFragment3();
            case 4:
                return new ProfitReportFragment4();
            // Position 5 (mATM) and any index past 4 land here.
            default:
                return new ProfitReportFragment5();
        }
    }

    @Override
    public int getCount() {
        return TITLES.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return TITLES[position];
    }
}
