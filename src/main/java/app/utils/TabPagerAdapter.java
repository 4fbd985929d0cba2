/*
 * Returns a new intro fragment for each of five positions; the page count is a literal in getCount
 * rather than derived from the switch.
 */
package app.utils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.fragments.PlaceholderFragment;
import app.fragments.PlaceholderFragment2;
import app.fragments.WelcomeCellphoneFragment;
import app.fragments.WelcomeFragment;
import app.fragments.WelcomeFragment2;

/** The intro pages of OnboardingFragment's pager, one dot each: welcome1, welcome2, welcome3, one, two. */
public class TabPagerAdapter extends FragmentPagerAdapter {

    public TabPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new WelcomeFragment();
            case 1:
                return new WelcomeFragment2();
            case 2:
                return new WelcomeCellphoneFragment();
            case 3:
                return new PlaceholderFragment();
            // Position 4, the last page, lands here, as would any other index outside 0 to 3.
            default:
                return new PlaceholderFragment2();
        }
    }

    @Override
    public int getCount() {
        // A page added to getItem also needs this number raised, or the pager never shows it.
        return 5;
    }
}
