package com.app.supermulti.Activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.app.supermulti.R;
import com.facebook.shimmer.ShimmerFrameLayout;

import app.fragments.DashboardDemoFragment;
import app.fragments.DashboardFragment;
import app.fragments.HistoryTabsFragment;
import app.fragments.OnboardingFragment;
import app.fragments.ReportsFragment;
import app.fragments.SettingsFragment;
import app.fragments.SupportFragment;

/**
 * The launcher and the host of the app's main fragments: a container and a footer of five tabs. Login stores
 * the session flag under the preference key "false" ("true" after login); without it the logged-out home shows,
 * after the intro pager on the first start. Back on a footer tab's screen shows the home; back on the home closes.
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

        rootLayout = findViewById(R.id.dashboard_root);
        homeTabIndicator = findViewById(R.id.home_indicator);
        secondTabIndicator = findViewById(R.id.second_indicator);
        thirdTabIndicator = findViewById(R.id.third_indicator);
        fourthTabIndicator = findViewById(R.id.fourth_indicator);
        fifthTabIndicator = findViewById(R.id.fifth_indicator);
        homeTabIcon = findViewById(R.id.home_icon);
        secondTabIcon = (ImageView) findViewById(R.id.second_icon);
        thirdTabIcon = (ImageView) findViewById(R.id.third_icon);
        fourthTabIcon = (ImageView) findViewById(R.id.fourth_icon);
        fifthTabIcon = (ImageView) findViewById(R.id.fifth_icon);

        preferences = getSharedPreferences("Mypreference", Context.MODE_PRIVATE);
        findViewById(R.id.home_tab).setOnClickListener(v -> showHome());
        findViewById(R.id.second_tab).setOnClickListener(v -> {
            currentScreen = "reports";
            showTab(new ReportsFragment(), secondTabIndicator, secondTabIcon);
        });
        findViewById(R.id.fourth_tab).setOnClickListener(v -> {
            currentScreen = "settings";
            showTab(new SettingsFragment(), fourthTabIndicator, fourthTabIcon);
        });
        findViewById(R.id.fifth_tab).setOnClickListener(v -> {
            currentScreen = "support";
            showTab(new SupportFragment(), fifthTabIndicator, fifthTabIcon);
        });
        findViewById(R.id.third_tab).setOnClickListener(v -> {
            // the History tab: recharge and transaction histories, without their own toolbars
            currentScreen = "history";
            showTab(new HistoryTabsFragment(), thirdTabIndicator, thirdTabIcon);
        });

        if (savedInstanceState == null && !preferences.contains("introShown") && !"true".equals(preferences.getString("false", "false")))
        {
            // the first start without a session shows the intro pager, once; the Home tab goes on to the logged-out home
            preferences.edit().putString("introShown", "true").apply();
            loadFragment(new OnboardingFragment());
        }
        else if (savedInstanceState == null) showHome();
    }

    /**
     * A footer tab's screen goes over the home alone, so that back on it shows the home; the footer marks its tab.
     * Without a session the tab opens Login, as the logged-out home's tiles do.
     */
    private void showTab(Fragment fragment, View indicator, ImageView icon)
    {
        if (!"true".equals(preferences.getString("false", "false")))
        {
            startActivity(new Intent(this, Login.class));
            return;
        }
        getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        loadFragment(fragment);
        for (View each : new View[]{homeTabIndicator, secondTabIndicator, thirdTabIndicator, fourthTabIndicator, fifthTabIndicator})
            each.setVisibility(each == indicator ? View.VISIBLE : View.INVISIBLE);
        for (ImageView each : new ImageView[]{homeTabIcon, secondTabIcon, thirdTabIcon, fourthTabIcon, fifthTabIcon})
            each.setColorFilter(getResources().getColor(each == icon ? R.color.colorPrimaryDark : R.color.footericon), PorterDuff.Mode.SRC_IN);
    }

    private void showHome()
    {
        currentScreen = "home";
        if (!"true".equals(preferences.getString("false", "false"))) loadFragment(new DashboardDemoFragment());
        else loadFragment(new DashboardFragment());
    }

    /**
     * Shows the screen in the container; back (or a screen's own onBackPressed) returns to the one it replaced. A home
     * (which the footer tabs' screens load on back) drops the screens opened before it: back on it closes the app.
     * Screens passed over in one go (popped to the home, or the home a tab replaces) are not shown on the way.
     */
    public void loadFragment(Fragment fragment)
    {
        boolean home = fragment instanceof DashboardFragment || fragment instanceof DashboardDemoFragment;
        if (home) getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction().setReorderingAllowed(true)
                .replace(R.id.dashboard_container, fragment);
        if (!home && getSupportFragmentManager().findFragmentById(R.id.dashboard_container) != null) transaction.addToBackStack(null);
        transaction.commit();
    }

    /**
     * The screens' key listeners act on every back event they get, and the screen one event puts in place would take
     * the next: each back press reaches them once, when it is let go (the press is tracked for onBackPressed as usual).
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event)
    {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN)
            return event.dispatch(this, getWindow().getDecorView().getKeyDispatcherState(), this);
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onDestroy() {
        if (rootLayout == findViewById(R.id.dashboard_root)) rootLayout = null;
        super.onDestroy();
    }
}
