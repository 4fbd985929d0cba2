package com.app.supermulti.Activity;

import android.os.Bundle;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import app.utils.FontUtils;

import com.app.supermulti.R;

import app.fragments.ProfitTabFragment;

public class Profit_report extends AppCompatActivity {

    /**
     * Static, so it can be reached without an instance. It refers to the view of the most recently
     * created instance, and is cleared when that instance is destroyed.
     */
    public static RelativeLayout rootLayout;

    public void showFragment(Fragment fragment) {

        getSupportFragmentManager().beginTransaction().replace(R.id.frmlayout, fragment).commit();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profit_report);

        rootLayout = findViewById(R.id.rl);


        FontUtils.setDefaultFont(this, "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");
        // The profit tabs are shown as soon as the screen opens.
        showFragment(new ProfitTabFragment());


    }

    @Override
    protected void onDestroy() {
        if (rootLayout != null && rootLayout == findViewById(R.id.rl)) {
            rootLayout = null;
        }
        super.onDestroy();
    }
}
