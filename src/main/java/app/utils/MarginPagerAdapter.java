/*
 * Maps each pager position to a new margin-rate fragment and takes the page count and tab labels
 * from TITLES, so the switch in getItem and the TITLES order have to stay aligned index by index.
 * FragmentStatePagerAdapter can destroy off-screen pages and later call getItem again for them,
 * which is why each call builds a fresh fragment instead of returning a kept one.
 */
package app.utils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import app.fragments.AepsFragment;
import app.fragments.DenominationFragment;
import app.fragments.ElectricityMarginFragment;
import app.fragments.MarginAepsFragment;
import app.fragments.MarginDmtFragment;
import app.fragments.MarginDthFragment;
import app.fragments.MarginFastagFragment;
import app.fragments.MarginGasFragment;
import app.fragments.MarginInsuranceFragment;
import app.fragments.MarginPanFragment;
import app.fragments.MarginPayoutFragment;
import app.fragments.MarginPrepaidFragment;
import app.fragments.MarginPrepaidFragment2;

/**
 * The margin-rate pages of MarginRateFragment, one per list its fetch fills, in the order it fills
 * them: Prepaid, Postpaid, DTH, Electricity, Insurance, FASTag, GAS, PAN coupon, DMT, AePS, mATM,
 * denominations, payout.
 */
public class MarginPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Its length sets getCount at 13; adding a page needs a title here and a case in getItem at
     * the same index.
     */
    private static final String[] TITLES = {"Prepaid", "Postpaid", "DTH", "Electricity", "Insurance",
            "FASTag", "GAS", "PAN Coupon", "DMT", "AePS", "mATM", "Denomination", "Payout"};

    public MarginPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            // Position 0 (Prepaid) builds MarginPrepaidFragment2 and position 1 (Postpaid) builds
            // MarginPrepaidFragment; the TITLES order, not the class names, decides which label
            // each page gets.
            case 0:
                return new MarginPrepaidFragment2();
            case 1:
                return new MarginPrepaidFragment();
            case 2:
                return new MarginDthFragment();
            case 3:
                return new ElectricityMarginFragment();
            case 4:
                return new MarginInsuranceFragment();
            case 5:
                return new MarginFastagFragment();
            case 6:
                return new MarginGasFragment();
            case 7:
                return new MarginPanFragment();
            case 8:
                return new MarginDmtFragment();
            case 9:
                return new AepsFragment();
            case 10:
                return new MarginAepsFragment();
            case 11:
                return new DenominationFragment();
            // Position 12 (Payout) reaches this branch, as would any index past the listed cases.
            default:
                return new MarginPayoutFragment();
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
