package app.utils;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/** Fades a page out as it slides away from the centre and in as it arrives. */
public class TabPageTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        if (position <= -1f || position >= 1f) {
            page.setAlpha(0f);
        } else {
            page.setAlpha(1f - Math.abs(position));
        }
    }
}
