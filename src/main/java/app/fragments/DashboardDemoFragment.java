/*
 * Builds a demo home screen in which every service tile leads to the login screen instead of its
 * feature. onCreateView binds the views, reads cached user fields from the static shared
 * preferences, marks the home tab in the host Dashboard's static footer and, when a network is
 * available, calls loadDashboard. loadDashboard saves the server's news and banner list to
 * preferences, parses the banners back out and passes them to setupBanners, which starts a Timer
 * whose BannerTimerTask advances the banner pager on the UI thread. Scrolling the ad area into
 * view calls loadAds once for each reset of Dashboard.adsRequested, and onDestroyView cancels the
 * timer.
 */
package app.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.text.HtmlCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.utils.AdAdapter;
import app.utils.BannerAdapter;
import app.utils.DepthPageTransformer;
import app.utils.FontUtils;
import app.utils.LoadingDialog;
import app.utils.MessageUtils;
import app.utils.NetworkUtils;
import com.app.supermulti.Activity.Dashboard;
import com.app.supermulti.Activity.Login;
import com.app.supermulti.Classes.ViewPagerCustomDuration;
import com.app.supermulti.Dto.Response.adlist_res;
import com.app.supermulti.Dto.Response.getbaldemo_dto;
import com.app.supermulti.Network.RetrofitClientInstance;
import com.app.supermulti.R;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator;
import json.JsonArray;
import json.JsonException;
import app.network.ApiService;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class DashboardDemoFragment extends Fragment {

    /**
     * Public and static, so other classes can reach it; it is reassigned each time this fragment's
     * view is created.
     */
    public static View shadowView;
    public static SharedPreferences pref;
    LoadingDialog progressDialog;
    LinearLayout receiveRequestlin, prepaid, postpaid, blnc, dth, aeps, payout, bill_payment, gas, insurance, dmt, loan, pan, fastlin, fno_layout, dthConnLayout;
    TextView amountRnge, msg;
    ProgressBar loader;
    WormDotsIndicator wormDotsIndicator;
    NestedScrollView sv;
    String name, userType, news, parentId;
    View v;
    RelativeLayout contentLayout, userInfoLayout, notificationLayout, bellLayout, transLayout;
    TextView upi_info_tv1, upi_info_tv2, upi_info_tv3;
    /**
     * Static flag read by the second group of tile listeners; while it is true those taps do
     * nothing. Nothing in this class sets it.
     */
    public static Boolean clickBlocked = false;
    ViewPagerCustomDuration bannerPager;
    ViewPager offerPager;
    BannerAdapter bannerAdapter;
    AdAdapter offerAdapter;
    Handler handler;
    /**
     * Drives banner auto-scroll. Each setupBanners call cancels the previous timer and replaces
     * it, and onDestroyView cancels it and sets it to null.
     */
    Timer timer;
    /**
     * Both lists are kept for the fragment's lifetime and are cleared and refilled on each
     * successful response, so the adapters built from them see only the latest data.
     */
    ArrayList<HashMap<String, String>> offerList = new ArrayList<>();
    ArrayList<HashMap<String, String>> bannerList = new ArrayList<>();
    RelativeLayout adLayout;

    TextView bal;
    ImageView wallet;

    RelativeLayout scanLayout;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        v = inflater.inflate(R.layout.dashboard_demo, container, false);

        // Font setup runs before any view is bound; onActivityCreated later applies fonts to the
        // finished view tree.
        FontUtils.setDefaultFont(getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");


        bannerPager = v.findViewById(R.id.pager);

        msg = (TextView) v.findViewById(R.id.msg);

        adLayout = v.findViewById(R.id.rl_Ad);

        loan = (LinearLayout) v.findViewById(R.id.loan_);
        dmt = (LinearLayout) v.findViewById(R.id.cv3);

        dthConnLayout = v.findViewById(R.id.dth_conn);
        fno_layout = (LinearLayout) v.findViewById(R.id.dth_ser);
        insurance = (LinearLayout) v.findViewById(R.id.prepaid);
        aeps = (LinearLayout) v.findViewById(R.id.aeps);
        fastlin = (LinearLayout) v.findViewById(R.id.electricity);
        blnc = (LinearLayout) v.findViewById(R.id.blnc);
	    dth = (LinearLayout) v.findViewById(R.id.dth);

        payout = (LinearLayout) v.findViewById(R.id.payout);
        pan = (LinearLayout) v.findViewById(R.id.pan);
        gas = (LinearLayout) v.findViewById(R.id.gas);

        scanLayout = v.findViewById(R.id.scanll);

        wormDotsIndicator = v.findViewById(R.id.worm_dots_indicator);

        // The static Dashboard.shimmerContainer is pointed at this fragment's shimmer view. loadAds
        // and its callbacks start and stop it through that static field.
        Dashboard.shimmerContainer = (ShimmerFrameLayout) v.findViewById(R.id.shimmer_view_container);

        sv = v.findViewById(R.id.sv);
        notificationLayout = (RelativeLayout) v.findViewById(R.id.noticount);
        receiveRequestlin = v.findViewById(R.id.money);
        contentLayout = v.findViewById(R.id.rl);
        userInfoLayout = (RelativeLayout) v.findViewById(R.id.rlll);
        bellLayout = (RelativeLayout) v.findViewById(R.id.bell);
        transLayout = (RelativeLayout) v.findViewById(R.id.transll);

        upi_info_tv1 = v.findViewById(R.id.tv1);
        upi_info_tv2 = (TextView) v.findViewById(R.id.tv2);
        upi_info_tv3 = (TextView) v.findViewById(R.id.tv3);

        // Several field names differ from their view ids: prepaid is bound to R.id.postpaid,
        // postpaid to R.id.fastag_, bill_payment to R.id.insurance, insurance to R.id.prepaid and
        // fastlin to R.id.electricity. Search by id when changing a tile.
        prepaid = (LinearLayout) v.findViewById(R.id.postpaid);
        postpaid = (LinearLayout) v.findViewById(R.id.fastag_);
        bill_payment = (LinearLayout) v.findViewById(R.id.insurance);
        shadowView = v.findViewById(R.id.shadowView);

        amountRnge = v.findViewById(R.id.amountRangeTv);

        bal = v.findViewById(R.id.balance);

        wallet = v.findViewById(R.id.wallet);

        loader = v.findViewById(R.id.loaderSmall);

        offerPager = v.findViewById(R.id.pager2);

        // Resetting the flag to an empty string on every view creation lets the scroll listener
        // request ads again for the new view, because the check there only skips the request when
        // the value is "yes".
        Dashboard.adsRequested = "";

        progressDialog = new LoadingDialog(getContext(), android.R.style.Theme_Translucent_NoTitleBar);
        // The static pref is shared with other classes. The fields below are read once, when the
        // view is created; loadDashboard refreshes the news with the server's.
        pref = this.getContext().getSharedPreferences("Mypreference", Context.MODE_PRIVATE);

        name = pref.getString("name", null);
        userType = pref.getString("userType", null);
        parentId = pref.getString("parentId", null);
        news = pref.getString("news", null);

        // getLocalVisibleRect overwrites this rect on each call in the listener, so its starting
        // hit-rect value is never read.
        final Rect scrollBounds = new Rect();
        sv.getHitRect(scrollBounds);

        // setOnScrollChangeListener on View exists only from API 23, so on older devices scrolling
        // neither loads ads nor fades the scan button.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            sv.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

                    if (adLayout.getLocalVisibleRect(scrollBounds)) {
                        // Any portion of the ad layout is within the visible area

                        // Load the ads unless they are marked as loaded
                        if ((Dashboard.adsRequested != null || !Dashboard.adsRequested.isEmpty()) && !Dashboard.adsRequested.contentEquals("yes")) {
                            // The flag is set before the network check, so if there is no
                            // connection the ads are not retried on later scrolls until the view
                            // is created again.
                            Dashboard.adsRequested = "yes";
                            Dashboard.shimmerContainer.startShimmer();
                            if (NetworkUtils.isNetworkAvailable(getContext())) {
                                loadAds();
                            } else {
                                MessageUtils.showMessage(contentLayout, "No Internet Connection", getActivity());
                            }
                        }
                    }

                    // A positive delta, for example oldScrollY 100 and scrollY 140, hides the scan
                    // button. It only comes back once scrollY is exactly 0, not on any upward
                    // scroll.
                    if(scrollY - oldScrollY > 0) {
                        //scroll down
                        if (scanLayout.getVisibility() == View.VISIBLE) {
                            fadeOut(scanLayout);
                        }
                    } else if (scrollY == 0 ){
                        if (scanLayout.getVisibility() == View.GONE) {
                            fadeIn(scanLayout);
                        }
                    }
                }
            });
        }

        // Marks the home tab as selected in the host Dashboard's static footer. Only the first
        // indicator is visible and only the home icon gets the primary dark tint. These static
        // views must already be assigned by Dashboard when this view is created.
        Dashboard.homeTabIndicator.setVisibility(View.VISIBLE);
        Dashboard.secondTabIndicator.setVisibility(View.INVISIBLE);
        Dashboard.thirdTabIndicator.setVisibility(View.INVISIBLE);
        Dashboard.fourthTabIndicator.setVisibility(View.INVISIBLE);
        Dashboard.fifthTabIndicator.setVisibility(View.INVISIBLE);

        Dashboard.homeTabIcon.setColorFilter(getResources().getColor(R.color.colorPrimaryDark), PorterDuff.Mode.SRC_IN);
        Dashboard.fifthTabIcon.setColorFilter(getResources().getColor(R.color.footericon), PorterDuff.Mode.SRC_IN);
        Dashboard.thirdTabIcon.setColorFilter(getResources().getColor(R.color.footericon), PorterDuff.Mode.SRC_IN);
        Dashboard.secondTabIcon.setColorFilter(getResources().getColor(R.color.footericon), PorterDuff.Mode.SRC_IN);
        Dashboard.fourthTabIcon.setColorFilter(getResources().getColor(R.color.footericon), PorterDuff.Mode.SRC_IN);

        // With no connection loadDashboard is not called, so the loader and balance views keep the
        // state set in the layout.
        if (NetworkUtils.isNetworkAvailable(getContext())) {

            loadDashboard();

        } else {
            MessageUtils.showMessage(contentLayout, "No Internet Connection", getActivity());
        }

        // Each tile opens Login with the extra from_ set to demo. This first group opens it even
        // while clickBlocked is true.
        aeps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), Login.class);
                intent.putExtra("from_","demo");
                startActivity(intent);
            }
        });

        loan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), Login.class);
                intent.putExtra("from_","demo");
                startActivity(intent);
            }
        });

        payout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), Login.class);
                intent.putExtra("from_","demo");
                startActivity(intent);
            }
        });

        pan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), Login.class);
                intent.putExtra("from_","demo");
                startActivity(intent);
            }
        });

        scanLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), Login.class);
                intent.putExtra("from_","demo");
                startActivity(intent);
            }
        });

        bellLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), Login.class);
                intent.putExtra("from_","demo");
                startActivity(intent);
            }
        });

        receiveRequestlin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), Login.class);
                intent.putExtra("from_","demo");
                startActivity(intent);
            }
        });

        // From here on each tile checks the static clickBlocked flag and ignores taps while it is
        // true.
        prepaid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!clickBlocked) {
                    Intent intent = new Intent(getContext(), Login.class);
                    intent.putExtra("from_","demo");
                    startActivity(intent);
                }
            }
        });

        postpaid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!clickBlocked) {
                    Intent intent = new Intent(getContext(), Login.class);
                    intent.putExtra("from_","demo");
                    startActivity(intent);
                }
            }
        });
        dth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!clickBlocked) {
                    Intent intent = new Intent(getContext(), Login.class);
                    intent.putExtra("from_","demo");
                    startActivity(intent);
                }
            }
        });
        fastlin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!clickBlocked) {
                    Intent intent = new Intent(getContext(), Login.class);
                    intent.putExtra("from_","demo");
                    startActivity(intent);
                }
            }
        });

        gas.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!clickBlocked) {
                    Intent intent = new Intent(getContext(), Login.class);
                    intent.putExtra("from_","demo");
                    startActivity(intent);
                }
            }
        });
        bill_payment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!clickBlocked) {
                    Intent intent = new Intent(getContext(), Login.class);
                    intent.putExtra("from_","demo");
                    startActivity(intent);
                }
            }
        });
        insurance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!clickBlocked) {
                    Intent intent = new Intent(getContext(), Login.class);
                    intent.putExtra("from_","demo");
                    startActivity(intent);
                }
            }
        });
        fno_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!clickBlocked) {
                    Intent intent = new Intent(getContext(), Login.class);
                    intent.putExtra("from_","demo");
                    startActivity(intent);
                }
            }
        });

        dthConnLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!clickBlocked) {
                    Intent intent = new Intent(getContext(), Login.class);
                    intent.putExtra("from_","demo");
                    startActivity(intent);
                }
            }
        });

        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This runs after onCreateView, so getView() returns the inflated tree the font is applied
        // to.
        FontUtils.applyFont((ViewGroup) getView());
    }

    @Override
    public void onDestroyView() {
        // Cancelling ends the BannerTimerTask schedule so it stops posting page changes for a
        // destroyed view. Setting it to null lets a later setupBanners start fresh.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();

        // The root view must be focusable and hold focus for its key listener to receive Back
        // presses. This is done again on every resume because focus can move while the fragment is
        // paused.
        v.setFocusableInTouchMode(true);
        v.requestFocus();
        v.setOnKeyListener( new View.OnKeyListener()
        {
            @Override
            public boolean onKey( View v, int keyCode, KeyEvent event )
            {
                if( keyCode == KeyEvent.KEYCODE_BACK )
                {
                    // Back is acted on only at key-up but is consumed on both down and up, so the
                    // down event is not handled anywhere else.
                    if( event.getAction() == KeyEvent.ACTION_UP )
                    {
                        getActivity().onBackPressed();
                    }
                    return true;
                }
                // Only Back is consumed; other keys are passed on.
                return false;
            }
        } );
    }

    /**
     * Fetches the demo dashboard data with Retrofit's asynchronous enqueue. On Android, Retrofit
     * delivers these callbacks on the main thread, which is why they change views directly.
     */
    private void loadDashboard() {

        ApiService apiService = RetrofitClientInstance.getRetrofitInstance().create(ApiService.class);
        apiService.getbaldemo().enqueue(new Callback<getbaldemo_dto>() {
            @Override
            public void onResponse(Call<getbaldemo_dto> call, Response<getbaldemo_dto> response) {

                getbaldemo_dto result = response.body();

                // A null body, as with a non-2xx response, hides the loader and shows the balance
                // area without changing the news or banners.
                if (result == null) {
                    loader.setVisibility(View.GONE);
                    blnc.setVisibility(View.VISIBLE);
                    return;
                }

                // The response value is matched exactly. Anything other than "Success" or "Fail"
                // changes nothing, so the loader stays visible.
                if (result.getMOBILEAPPLICATION().getResponse().equals("Success")) {

                    news = result.getMOBILEAPPLICATION().getNews();
                    // commit() writes synchronously, so the next onCreateView reads this news from
                    // preferences.
                    pref.edit().putString("news", news).commit();
                    // The banner list is saved as the text from toString() and parsed back just
                    // below. Banners only appear if that text is a JSON array.
                    pref.edit().putString("banner_list", result.getMOBILEAPPLICATION().getBanner().toString()).commit();

                    loader.setVisibility(View.GONE);

                    try {
                        // The flags overload of Html.fromHtml exists from Android N. Older devices
                        // use HtmlCompat, but String.valueOf turns the result into plain text, so
                        // the markup styling is lost there.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            msg.setText(Html.fromHtml(news, Html.FROM_HTML_MODE_LEGACY));
                        } else {
                            msg.setText(String.valueOf(HtmlCompat.fromHtml(news, HtmlCompat.FROM_HTML_MODE_LEGACY)));
                        }
                        // Selecting the TextView is what lets a marquee run when the layout gives
                        // msg marquee ellipsizing. Any error while setting the news is ignored and
                        // leaves the old text.
                        msg.setSelected(true);
                    } catch (Exception e) {

                    }

                    try {
                        JsonArray jsonArray = new JsonArray(pref.getString("banner_list",null));

                        if (bannerList != null)
                            bannerList.clear();

                        // Each array element becomes a one-entry map holding its imgUrl. If
                        // parsing fails partway, the error is only logged and the banners added
                        // before it stay in the list.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            String url = jsonArray.getJsonObject(i).getString("imgUrl");

                            HashMap<String, String> banner = new HashMap<>();
                            banner.put("imgUrl", url);

                            bannerList.add(banner);
                        }

                    } catch (JsonException e) {
                        e.printStackTrace();
                    }

                    // getContext() returns null once the fragment is detached, so the pager and
                    // timer are only set up while it is still attached.
                    if (getContext() != null)
                        setupBanners();

                } else if (result.getMOBILEAPPLICATION().getResponse().equals("Fail")) {

                    loader.setVisibility(View.GONE);
                    blnc.setVisibility(View.VISIBLE);

                    // A "Fail" message is shown on the Dashboard's static root layout, not on this
                    // fragment's content.
                    String message = result.getMOBILEAPPLICATION().getMessage();

                    MessageUtils.showMessage(Dashboard.rootLayout, message, getActivity());
                }
            }

            @Override
            public void onFailure(Call<getbaldemo_dto> call, Throwable t) {

                progressDialog.cancel();
                loader.setVisibility(View.GONE);

                blnc.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Runs on the Timer's background thread, so every pager change is posted to the UI thread.
     */
    private class BannerTimerTask extends TimerTask {
        @Override
        public void run() {
            // The activity is null after the fragment is detached; the tick then does nothing.
            if (getActivity() == null) {
                return;
            } else {
                getActivity().runOnUiThread(new Runnable() {
                    public void run() {

                        // Check if auto scroll has reached the last page
                        try {
                            // For 3 banners the count is 3, so pages go 0, 1, 2 and then back to
                            // 0. If there is no adapter yet, or anything else throws, the
                            // exception is swallowed and that tick is skipped.
                            if (bannerPager.getCurrentItem() < bannerPager.getAdapter().getCount() - 1) {
                                bannerPager.setCurrentItem(bannerPager.getCurrentItem() + 1, true);
                            } else {
                                // Returning from the last page to the first is a jump without
                                // animation.
                                bannerPager.setCurrentItem(0);

                                bannerPager.setCurrentItem(bannerPager.getCurrentItem(), true);

                            }
                        } catch (Exception e) {

                        }
                    }
                });
            }
        }
    }

    /**
     * Called after each successful dashboard load. It builds a new adapter over bannerList, ties
     * the dot indicator to the banner pager and restarts auto-scroll.
     */
    private void setupBanners() {

        bannerAdapter = new BannerAdapter(getContext(), bannerList);

        bannerPager.setPageTransformer(true, new DepthPageTransformer());
        bannerPager.setAdapter(bannerAdapter);

        wormDotsIndicator.setViewPager(bannerPager);

        handler = new Handler();
        // The old timer is cancelled first so that two timers do not both advance the pager.
        if (timer != null)
            timer.cancel();
        timer = new Timer();
        TimerTask timerTask = new BannerTimerTask();
        // The first advance comes 4000 ms after setup, then one every 6000 ms. At a fixed rate, a
        // delayed tick is followed by catch-up ticks instead of shifting the schedule.
        timer.scheduleAtFixedRate(timerTask, 4000, 6000);
    }


    /**
     * Fades alpha from 1 to 0 over 500 ms. The view is only set to GONE at the end, so it still
     * counts as VISIBLE during the fade.
     */
    private void fadeOut(View view) {
        AlphaAnimation anim = new AlphaAnimation(1.0f, 0.0f);

        anim.setDuration(500);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        view.startAnimation(anim);
    }

    /**
     * Fades alpha from 0 to 1 over 500 ms. The view is made VISIBLE as the animation starts, so it
     * can be drawn while fading in, and the scroll listener's GONE check stops triggering at once.
     */
    private void fadeIn(View view) {
        AlphaAnimation anim = new AlphaAnimation(0.0f, 1.0f);

        anim.setDuration(500);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        view.startAnimation(anim);
    }

    /**
     * Fetches ad records and shows them in the offer pager. The shimmer started by the scroll
     * listener is stopped on every path except a response value other than "Success" or "Fail".
     */
    private void loadAds() {

        ApiService apiService = RetrofitClientInstance.getRetrofitInstance().create(ApiService.class);
        apiService.getBanner().enqueue(new Callback<adlist_res>() {
            @Override
            public void onResponse(Call<adlist_res> call, retrofit2.Response<adlist_res> response) {

                adlist_res adResponse = response.body();
                // A null body, as with a non-2xx response, stops and hides the shimmer without
                // showing the offer pager.
                if (adResponse == null) {
                    Dashboard.shimmerContainer.stopShimmer();
                    Dashboard.shimmerContainer.setVisibility(View.GONE);
                    return;
                }
                if (adResponse.getMOBILEAPPLICATION().getResponse().equals("Success")) {

                    if (offerList != null)
                        offerList.clear();

                    // Each record becomes a map with the imgUrl, webUrl, title and desc keys that
                    // AdAdapter is built with.
                    for (int i = 0; i < adResponse.getMOBILEAPPLICATION().getRecords().size(); i++) {

                        HashMap<String, String> offer = new HashMap<>();
                        offer.put("imgUrl", adResponse.getMOBILEAPPLICATION().getRecords().get(i).getImageUrl());
                        offer.put("webUrl", adResponse.getMOBILEAPPLICATION().getRecords().get(i).getWebUrl());
                        offer.put("title", adResponse.getMOBILEAPPLICATION().getRecords().get(i).getTitle());
                        offer.put("desc", adResponse.getMOBILEAPPLICATION().getRecords().get(i).getDescription());

                        offerList.add(offer);
                    }

                    // With zero records this block is skipped and control falls through to stop
                    // the shimmer below.
                    if (offerList.size() > 0) {

                        try {
                            offerAdapter = new AdAdapter(getContext(), offerList);
                            offerPager.setAdapter(offerAdapter);
                            wormDotsIndicator.setViewPager(bannerPager);

                            offerPager.setClipToPadding(false);

                            // With clipToPadding off, 60 px of right padding lets the next ad page
                            // show at the edge. A single ad gets no padding and fills the width.
                            if (offerList.size() > 1) {
                                offerPager.setPadding(10, 0, 60, 0);
                            }

                            offerPager.setVisibility(View.VISIBLE);
                        } catch (Exception e) {

                        }
                        // Once ads are shown, the shimmer is stopped too. Any response value
                        // other than "Success" or "Fail" returns without touching it.
                        Dashboard.shimmerContainer.stopShimmer();
                        Dashboard.shimmerContainer.setVisibility(View.GONE);
                        return;

                    }

                } else if (!adResponse.getMOBILEAPPLICATION().getResponse().equals("Fail")) {
                    return;
                }

                // Reached for a "Fail" response and for a "Success" response with no records.
                Dashboard.shimmerContainer.stopShimmer();
                Dashboard.shimmerContainer.setVisibility(View.GONE);

            }

            @Override
            public void onFailure(Call<adlist_res> call, Throwable t) {
                // On a network failure the shimmer is hidden, but Dashboard.adsRequested stays
                // "yes", so the ads are not requested again until the view is created again.
                Dashboard.shimmerContainer.stopShimmer();
                Dashboard.shimmerContainer.setVisibility(View.GONE);
            }
        });
    }
}
