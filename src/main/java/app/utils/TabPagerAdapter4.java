/*
 * Maps the four form steps to fragments, with count and tab labels from TITLES.
 * FragmentPagerAdapter creates each step's fragment once per position and afterwards reattaches
 * the one its FragmentManager holds instead of calling getItem again.
 */
package app.utils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.fragments.AddressFormFragment;
import app.fragments.DocumentUploadFragment;
import app.fragments.FormFragment;
import app.fragments.OnboardingFormFragment;

/**
 * The four steps of StepFormTabFragment's onboarding form, in the order the steps' Next buttons
 * move the pager: details, address, documents, bank.
 */
public class TabPagerAdapter4 extends FragmentPagerAdapter {

    /**
     * Length 4 sets getCount; the title at index i labels the step getItem returns for i.
     */
    private static final String[] TITLES = {"Details", "Address", "Documents", "Bank"};

    public TabPagerAdapter4(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new FormFragment();
            case 1:
                return new AddressFormFragment();
            case 2:
                return new DocumentUploadFragment();
            // Position 3 (Bank) is OnboardingFormFragment, as is any index above 2.
            default:
                return new OnboardingFormFragment();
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
