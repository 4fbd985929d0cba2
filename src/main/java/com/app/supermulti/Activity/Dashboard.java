package com.app.supermulti.Activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.app.supermulti.R;
import com.facebook.shimmer.ShimmerFrameLayout;

import app.fragments.DashboardDemoFragment;
import app.fragments.DashboardFragment;
import app.fragments.HistoryTabsFragment;
import app.fragments.ReportsFragment;
import app.fragments.SettingsFragment;
import app.fragments.SupportFragment;

/**
 * The launcher and the host of the app's main fragments: a container and a footer of five tabs. Login stores
 * the session flag under the preference key "false" ("true" after login); without it the logged-out home shows.
 */
public class Dashboard extends AppCompatActivity
{
    public static RelativeLayout rootLayout;
    public static ShimmerFrameLayout shimmerContainer;
    public static String adsRequested = "";
    public static String currentScreen = "home";
    public static View homeTabIndicator, secondTabIndicator, thirdTabIndicator, fourthTabIndicator, fifthTabIndicator;
    public static ImageView homeTabIcon, secondTabIcon, thirdTabIcon, fourthTabIcon, fifthTabIcon;

    SharedPreferences preferences;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);

        rootLayout = (RelativeLayout) findViewById(R.id.dashboard_root);
        homeTabIndicator = findViewById(R.id.home_indicator);
        secondTabIndicator = findViewById(R.id.second_indicator);
        thirdTabIndicator = findViewById(R.id.third_indicator);
        fourthTabIndicator = findViewById(R.id.fourth_indicator);
        fifthTabIndicator = findViewById(R.id.fifth_indicator);
        homeTabIcon = (ImageView) findViewById(R.id.home_icon);
        secondTabIcon = (ImageView) findViewById(R.id.second_icon);
        thirdTabIcon = (ImageView) findViewById(R.id.third_icon);
        fourthTabIcon = (ImageView) findViewById(R.id.fourth_icon);
        fifthTabIcon = (ImageView) findViewById(R.id.fifth_icon);

        preferences = getSharedPreferences("Mypreference", Context.MODE_PRIVATE);
        findViewById(R.id.home_tab).setOnClickListener(v -> showHome());
        findViewById(R.id.second_tab).setOnClickListener(v -> {
            currentScreen = "reports";
            loadFragment(new ReportsFragment());
        });
        findViewById(R.id.fourth_tab).setOnClickListener(v -> {
            currentScreen = "settings";
            loadFragment(new SettingsFragment());
        });
        findViewById(R.id.fifth_tab).setOnClickListener(v -> {
            currentScreen = "support";
            loadFragment(new SupportFragment());
        });
        findViewById(R.id.third_tab).setOnClickListener(v -> {
            // the History tab: recharge and transaction histories, without their own toolbars
            currentScreen = "history";
            loadFragment(new HistoryTabsFragment());
        });

        if (savedInstanceState == null) showHome();
    }

    private void showHome()
    {
        currentScreen = "home";
        if (!"true".equals(preferences.getString("false", "false"))) loadFragment(new DashboardDemoFragment());
        else loadFragment(new DashboardFragment());
    }

    /** Shows the screen in the container; back (or a screen's own onBackPressed) returns to the one it replaced. */
    public void loadFragment(Fragment fragment)
    {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction().replace(R.id.dashboard_container, fragment);
        if (getSupportFragmentManager().findFragmentById(R.id.dashboard_container) != null) transaction.addToBackStack(null);
        transaction.commit();
    }
}
