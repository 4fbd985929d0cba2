package app.utils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.fragments.KycFragment;
import app.fragments.ProfileFragment;

/**
 * The pages of EditProfileTabFragment: the profile form, then the KYC list (page 1, where
 * ProfileFragment moves the pager after an upload). ViewPager keeps the neighbouring page built, so
 * the KYC list exists when the profile reply fills it.
 */
public class TabPagerAdapter2 extends FragmentPagerAdapter {

    public TabPagerAdapter2(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            return new ProfileFragment();
        }
        return new KycFragment();
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return position == 0 ? "Profile" : "KYC";
    }
}
