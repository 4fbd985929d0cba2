/*
 * Hosts MarginRateFragment in the frmlayout container and publishes this screen's root layout
 * through the static rateLayout. onDestroy clears that reference only while it still points at
 * this activity's own layout.
 */
package com.app.supermulti.Activity;

import android.os.Bundle;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import app.utils.FontUtils;

import com.app.supermulti.R;

import app.fragments.MarginRateFragment;

public class MarginRate extends AppCompatActivity
{
    public static RelativeLayout rateLayout;
    public void loadFragment(Fragment fragment)
    {
        getSupportFragmentManager().beginTransaction().replace(R.id.frmlayout, fragment).commit();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_margin_rate);
        rateLayout = findViewById(R.id.rl);

        FontUtils.setDefaultFont(this, "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");

        loadFragment(new MarginRateFragment());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The identity check means that when an older instance is destroyed after a newer one's
        // onCreate has run, the newer layout stays published.
        if (rateLayout != null && rateLayout == findViewById(R.id.rl)) {
            rateLayout = null;
        }
    }
}
