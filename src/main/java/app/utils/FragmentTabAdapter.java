/*
 * Supplies a fixed two-page list to a ViewPager; FragmentPagerAdapter calls getItem only when no
 * fragment for a position is already held by its FragmentManager, and getPageTitle labels the same
 * positions.
 */
package app.utils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.fragments.RechargeHistoryFragment;
import app.fragments.TransactionHistoryFragment;

/** The pages of HistoryTabsFragment: the recharge history and the transaction history. */
public class FragmentTabAdapter extends FragmentPagerAdapter {

    public FragmentTabAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // Position 0 is the recharge page; any other position, 1 included, falls through to the
        // transaction page.
        if (position == 0) {
            return new RechargeHistoryFragment();
        }
        return new TransactionHistoryFragment();
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return position == 0 ? "Recharge" : "Transaction";
    }
}
