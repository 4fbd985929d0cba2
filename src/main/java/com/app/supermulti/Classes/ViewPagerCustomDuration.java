/*
 * Swaps ViewPager's private scroller for a subclass that keeps ViewPager's own interpolator but
 * replaces the requested duration with SCROLL_DURATION. Both constructors install it, so instances
 * from code and from layouts behave the same. If the private fields cannot be found or set, the
 * stack trace is printed and the pager keeps its default scrolling.
 */
package com.app.supermulti.Classes;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

/** A ViewPager whose page changes scroll slower ({@link #SCROLL_DURATION} ms), for banner auto-scroll. */
public class ViewPagerCustomDuration extends ViewPager {

    /**
     * For example, a page change that ViewPager would animate over its own computed time now
     * always takes 1000 ms.
     */
    private static final int SCROLL_DURATION = 1000;

    public ViewPagerCustomDuration(Context context) {
        super(context);
        useSlowScroller();
    }

    public ViewPagerCustomDuration(Context context, AttributeSet attrs) {
        super(context, attrs);
        useSlowScroller();
    }

    private void useSlowScroller() {
        try {
            // Declared static on ViewPager, which is why it is read later with get(null).
            Field interpolatorField = ViewPager.class.getDeclaredField("sInterpolator");
            interpolatorField.setAccessible(true);
            Field scrollerField = ViewPager.class.getDeclaredField("mScroller");
            scrollerField.setAccessible(true);
            // Looks up private fields by name, so a ViewPager without a field of that name throws
            // NoSuchFieldException, which is caught below.
            scrollerField.set(this, new SlowScroller(getContext(), (Interpolator) interpolatorField.get(null)));
        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    private static class SlowScroller extends Scroller {

        SlowScroller(Context context, Interpolator interpolator) {
            super(context, interpolator);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            // The duration ViewPager passes in is thrown away on every scroll start.
            super.startScroll(startX, startY, dx, dy, SCROLL_DURATION);
        }
    }
}
