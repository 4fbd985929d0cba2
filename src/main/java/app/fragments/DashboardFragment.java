/*
 * Runs the app's home dashboard: it builds the screen, fills balances, news and banners from
 * values cached in SharedPreferences, then refreshes them from the server in loadBalance on every
 * onResume, writing the reply back to the same preferences. A scroll listener loads the ad pager
 * and category list once per view through loadAds, with the static Dashboard.adsRequested string
 * guarding against repeat requests. When the balance reply marks the account unpaid, the
 * UnpaidIdDialog is filled and shown; its pay button runs payUnpaidId, which on success shows the
 * CongratulationDialog with a confetti burst. A Timer advances the banner pager on the UI thread
 * until onDestroyView cancels it, and isOverlayVisible ties together the circular-reveal balance
 * card, its transparent backdrop and the back key.
 */
package app.fragments;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.text.HtmlCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.adapter.CategoryAdapter;
import app.network.ApiService;
import app.utils.AdAdapter;
import app.utils.BannerAdapter;
import app.utils.DepthPageTransformer;
import app.utils.LoadingDialog;
import app.utils.MessageUtils;
import app.utils.PrefKeys;

import com.app.supermulti.R;
import com.app.supermulti.Activity.Addmoney;
import com.app.supermulti.Activity.Dashboard;
import com.app.supermulti.Activity.Dynamic_operator;
import com.app.supermulti.Activity.Google_play;
import com.app.supermulti.Activity.MAtm.M_Atm;
import com.app.supermulti.Activity.Mobile_Recharge;
import com.app.supermulti.Activity.Notification;
import com.app.supermulti.Activity.Pan_card;
import com.app.supermulti.Activity.Payout;
import com.app.supermulti.Activity.QRCode;
import com.app.supermulti.Activity.Remitter_number;
import com.app.supermulti.Activity.activity_aeps;
import com.app.supermulti.Activity.operator;
import com.app.supermulti.Classes.ViewPagerCustomDuration;
import com.app.supermulti.Dto.Request.getbal_dto;
import com.app.supermulti.Dto.Request.payForId_dto;
import com.app.supermulti.Dto.Request.product_req_dto;
import com.app.supermulti.Dto.Response.getbalres_dto;
import com.app.supermulti.Dto.Response.payForIdres_dto;
import com.app.supermulti.Dto.Response.productlist_res;
import com.app.supermulti.Network.RetrofitClientInstance;
import com.spiddekauga.android.ui.showcase.MaterialShowcaseView;
import com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import json.JsonArray;
import json.JsonException;
import nl.dionsegijn.konfetti.KonfettiView;
import nl.dionsegijn.konfetti.ParticleSystem;
import nl.dionsegijn.konfetti.listeners.OnParticleSystemUpdateListener;
import nl.dionsegijn.konfetti.models.Shape;
import nl.dionsegijn.konfetti.models.Size;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Most fields are views bound in onCreateView. The async callbacks in loadAds, loadBalance and
 * payUnpaidId write to them later, so onCreateView must have run before any request is sent.
 */
public class DashboardFragment extends Fragment {
    /**
     * True from the moment revealView starts until the hide animation's end listener clears it.
     * The balance tap, the backdrop tap and the back key all read it to choose between opening and
     * closing the card.
     */
    Boolean isOverlayVisible = false;
    RelativeLayout rootLayout, transparentLayout, bellLayout, cardLayout, notificationBadge, overlayLayout;
    TextView aepsBalanceText, balanceText, messageText, amountText1, amountText2, amountText3, amountRangeText;
    NestedScrollView scrollView;
    LinearLayout aepsLayout,microAtmLayout,dthConnLayout, card4Layout, prepaidLayout, postpaidLayout, dthLayout, electricityLayout, loanLayout, insuranceLayout, landlineLayout, panLayout, dthServiceLayout, googlePlayLayout, hotelLayout, fastagLayout, payoutLayout
            , gasLayout, moneyLayout, balanceContainer, card3Layout;
    RelativeLayout addLayout1, addLayout2, addLayout3, addLayout4, scanLayout, adLayout;
    ProgressBar balanceLoader;
    /**
     * Static and reassigned in every onCreateView from the "Mypreference" file. The network
     * callbacks write refreshed values back through this same reference.
     */
    public static SharedPreferences prefs;
    ViewPagerCustomDuration bannerPager;
    Handler handler;
    /**
     * Rebuilt from the stored "banner_list" JSON in both onCreateView and loadBalance. It is
     * cleared before each refill so repeated refreshes do not stack up duplicate banners.
     */
    ArrayList<HashMap<String, String>> bannerList = new ArrayList<>();
    /**
     * Copies read once in onCreateView. authKey, userId and tokenNumber are sent with every
     * request. Of these, only news is refreshed from the server reply; the others keep their
     * onCreateView values until the view is created again.
     */
    String news, userName,parentId, authKey, userId, currentBalance, aepsBalance, userType, tokenNumber;
    LoadingDialog progressDialog;
    ImageView walletIcon;
    WormDotsIndicator dotsIndicator;
    /**
     * Public and static, and only read in this class. When true, the bill-pay and recharge tiles
     * ignore taps. The AEPS, payout, scan, money transfer, micro ATM, add-money and bell views do
     * not check it.
     */
    public static Boolean clickBlocked = false;
    Dashboard dashboardActivity;
    BannerAdapter bannerAdapter;
    LinearLayoutManager layoutManager;
    RecyclerView categoryList;
    public static View shadowView;
    productlist_res productList;
    CongratulationDialog congratulationDialog;
    ViewPager adPager;
    AdAdapter adAdapter;
    ArrayList<HashMap<String, String>> adList = new ArrayList<>();
    /**
     * Seeded from the stored notification count. The badge is shown only while it is above zero,
     * and the bell tap resets both this field and the stored value to 0.
     */
    int notificationCount;
    UnpaidIdDialog unpaidDialog;
    View rootView;
    /**
     * Created anew in each onCreateView and cancelled in onDestroyView, so each view has its own
     * banner ticker.
     */
    Timer timer;

    /**
     * Opens the balance card with a circular reveal centred at x = getRight(), y = 0. The radius
     * grows from 300 to 1.1 times the longer side; for a 1000×400 card that is 300 → 1100 over 400
     * ms. The transparent backdrop is shown at the same time so a tap outside the card can close
     * it.
     */
    @SuppressLint("ResourceAsColor")
    private void revealView(View view) {
        Animator animator = null;
        float longerSide = (float) Math.max(view.getWidth(), view.getHeight());
        float endRadius = longerSide * 1.1f;
        int x = view.getRight();
        int y = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            animator = ViewAnimationUtils.createCircularReveal(view, x, y, (float) 300, endRadius);
        }
        animator.setDuration(400);
        view.setVisibility(View.VISIBLE);
        transparentLayout.setVisibility(View.VISIBLE);
        animator.start();
    }
    /**
     * Shows the congratulation dialog with the given message and starts confetti once the
     * KonfettiView has been laid out. The particle stream needs the view's real width for its
     * emitter line, and that width is only known after layout.
     */
    private void showCongratulation(String message) {
        congratulationDialog.messageText.setText(message);
        congratulationDialog.show();
        congratulationDialog.konfettiView.setVisibility(View.VISIBLE);
        // The global layout listener fires after layout passes; the visibility check makes sure
        // the burst only starts while the confetti view is showing.
        congratulationDialog.konfettiView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (CongratulationDialog.konfettiView.getVisibility() == View.VISIBLE) {
                    // The emitter spans x from 0 to width + 50 at y = -50, so particles enter from
                    // just above the top edge. It streams 120 particles per second for 4000 ms,
                    // and each particle lives up to 2000 ms, fading out.
                    CongratulationDialog.konfettiView.build()
                            .addColors(getResources().getColor(R.color.yellow2), getResources().getColor(R.color.pink), getResources().getColor(R.color.dgreen2), getResources().getColor(R.color.blue22), getResources().getColor(R.color.orange))
                            .setDirection(0.0, 359.0)
                            .setSpeed(1.0f, 5.0f)
                            .setFadeOutEnabled(true)
                            .setTimeToLive(2000L)
                            .addShapes(Shape.Circle.INSTANCE, Shape.Square.INSTANCE, CongratulationDialog.starParticle, CongratulationDialog.triangleParticle, CongratulationDialog.confettiParticle)
                            .addSizes(new Size(12, 5.0f))
                            .setPosition(0.0f, CongratulationDialog.konfettiView.getWidth() + 50.0f, -50.0f, -50.0f)
                            .streamFor(120, 4000L);
                    // Removing the listener right after building the stream keeps later layout
                    // passes from starting another burst. Each call therefore produces one burst.
                    CongratulationDialog.konfettiView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                }
            }
        });

        // The dialog is dismissed by this listener rather than by a timer. With a 4000 ms stream
        // and a 2000 ms lifetime, the last system ends roughly six seconds after it starts.
        CongratulationDialog.konfettiView.setOnParticleSystemUpdateListener(new OnParticleSystemUpdateListener() {
            @Override
            public void onParticleSystemStarted(KonfettiView konfettiView, ParticleSystem system, int p) {
            }

            @Override
            public void onParticleSystemEnded(KonfettiView konfettiView, ParticleSystem system, int activeSystems) {
                // close the dialog once no particle system is running any more
                if (activeSystems == 0) {
                    congratulationDialog.dismiss();
                }
            }
        });

    }
    /**
     * Fetches ads and categories in one product-list request sent with the Authentication header.
     * Where each outcome ends: a null body or "Fail" clears Dashboard.adsRequested so a later
     * scroll asks again; "Success" fills the ad pager and category list. Any other response value
     * returns without hiding the shimmer and without clearing the flag, so no further request is
     * made for this view.
     */
    private void loadAds(){
        HashMap<String, String> headerMap = new HashMap<String, String>();
        headerMap.put("Authentication",authKey);
        ApiService api = RetrofitClientInstance.getRetrofitInstance().create(ApiService.class);
        Call<productlist_res> call = api.getProductlist(headerMap,new product_req_dto(new product_req_dto.MOBILEAPPLICATION(userId,tokenNumber)));
        call.enqueue(new Callback<productlist_res >() {

            @Override
            public void onResponse(Call<productlist_res > call, Response<productlist_res > response) {

                // The body is stored in a field because the category adapter is built from this
                // whole object, not just from its list.
                productList = response.body();
                if (productList == null) {
                    Dashboard.adsRequested = "";
                    Dashboard.shimmerContainer.stopShimmer();
                    Dashboard.shimmerContainer.setVisibility(View.GONE);
                    return;
                }

                if (productList.getMobileApplication().getResponse().equals("Success")) {

                    // Clearing first keeps a second successful load from appending to the ads of
                    // the first.
                    if (adList != null){
                        adList.clear();
                    }

                    // Each ad becomes a map with the keys imgUrl, webUrl, title and desc, which is
                    // the shape of the list AdAdapter is built from.
                    for (int i = 0; i < productList.getMobileApplication().getAddList().size(); i++) {
                        String imgUrl = productList.getMobileApplication().getAddList().get(i).getImageUrl();
                        String webUrl = productList.getMobileApplication().getAddList().get(i).getWebUrl();
                        String title = productList.getMobileApplication().getAddList().get(i).getTitle();
                        String desc = productList.getMobileApplication().getAddList().get(i).getDescription();
                        HashMap<String, String> adMap = new HashMap<String, String>();
                        adMap.put("imgUrl", imgUrl);
                        adMap.put("webUrl", webUrl);
                        adMap.put("title", title);
                        adMap.put("desc", desc);

                        adList.add(adMap);
                    }

                    if (adList.size() > 0){
                        // The try swallows any exception from building the pager. getContext() can
                        // return null once the fragment is detached, and the reply may arrive
                        // after that.
                        try {
                            adAdapter = new AdAdapter(getContext(), adList);
                            adPager.setAdapter(adAdapter);
                            // The extra padding (10 left, 60 right) is applied only when there are
                            // at least two ads; a single ad keeps the pager's own padding.
                            if (adList.size()>1){
                                adPager.setPadding(10, 0, 60, 0);
                            }

                            adPager.setVisibility(View.VISIBLE);
                        } catch (Exception e) {

                        }
                    }else {
                        // With no ads, the shimmer is stopped here because the category branch
                        // below may not run.
                        Dashboard.shimmerContainer.stopShimmer();
                        Dashboard.shimmerContainer.setVisibility(View.GONE);
                    }

                    // When categories exist, the shimmer is hidden here before the method returns.
                    if (productList.getMobileApplication().getCategoryList().size() > 0) {
                        // The category adapter receives the full reply. The list's
                        // LinearLayoutManager was already set in onCreateView.
                        CategoryAdapter adapter = new CategoryAdapter(getContext(), productList);
                        adapter.notifyDataSetChanged();
                        categoryList.setAdapter(adapter);
                        Dashboard.shimmerContainer.stopShimmer();
                        Dashboard.shimmerContainer.setVisibility(View.GONE);
                        return;
                    }

                } else if (productList.getMobileApplication().getResponse().equals("Fail")) {
                    // Resetting the flag to "" lets the next scroll that brings the ad section
                    // into view send the request again.
                    Dashboard.adsRequested = "";
                } else {
                    // Any response other than "Success" or "Fail" leaves the shimmer running and
                    // the flag set to "yes".
                    return;
                }
                // Reached after "Fail", or after "Success" with an empty category list; both cases
                // still need the shimmer hidden.
                Dashboard.shimmerContainer.stopShimmer();
                Dashboard.shimmerContainer.setVisibility(View.GONE);

            }

            @Override
            public void onFailure(Call<productlist_res> call, Throwable t) {
                // A network failure also clears the flag, so scrolling retries the load.
                Dashboard.adsRequested = "";
                Dashboard.shimmerContainer.stopShimmer();

                Dashboard.shimmerContainer.setVisibility(View.GONE);

            }
        });
    }

    /**
     * Refreshes the whole header from the server on every onResume, sending the same "Yes" flag as
     * payUnpaidId. On "Success" it stores the reply, updates the balance texts, news ticker and
     * banners, and may open the unpaid-account dialog. On "Fail" it shows the server message. In
     * every completed outcome the small loader is swapped for the balance container.
     */
    private void loadBalance() {
        HashMap<String,String> headerMap = new HashMap<String,String>();
        headerMap.put("Authentication",authKey);

        ApiService apiService = RetrofitClientInstance.getRetrofitInstance().create(ApiService.class);
        Call<getbalres_dto> call = apiService.GetBalance(headerMap,new getbal_dto(new getbal_dto.MOBILEAPPLICATION(userId,"Yes",tokenNumber)));
        call.enqueue(new Callback<getbalres_dto>() {

            @Override
            public void onResponse(Call<getbalres_dto> call, Response<getbalres_dto> response) {
                getbalres_dto resdata = response.body();
                if (resdata == null) {
                    balanceLoader.setVisibility(View.GONE);
                    balanceContainer.setVisibility(View.VISIBLE);
                    return;
                }
                if (resdata.getMOBILEAPPLICATION().getResponse().equals("Success")){

                    // Fifteen values are written with commit(), which finishes before returning.
                    // That matters because the banner parsing below reads "banner_list" straight
                    // back from prefs and relies on seeing the value just written.
                    prefs.edit().putString("currentBalance",resdata.getMOBILEAPPLICATION().getCurrentBalance())
                            .putString("dmtBalance",resdata.getMOBILEAPPLICATION().getDmtBalance())
                            .putString("outletName", resdata.getMOBILEAPPLICATION().getOutletName())
                            .putString("name", resdata.getMOBILEAPPLICATION().getName())
                            .putString(PrefKeys.AEPS_BALANCE, resdata.getMOBILEAPPLICATION().getAepsBalance())
                            .putString("news", resdata.getMOBILEAPPLICATION().getNews())
                            .putString("banner_list", resdata.getMOBILEAPPLICATION().getBanner().toString())
                            .putString(PrefKeys.INSTAGRAM_URL, resdata.getMOBILEAPPLICATION().getInstagramUrl())
                            .putString(PrefKeys.FACEBOOK_URL, resdata.getMOBILEAPPLICATION().getFacebookUrl())
                            .putString(PrefKeys.YOUTUBE_URL, resdata.getMOBILEAPPLICATION().getYoutubeUrl())
                            .putString(PrefKeys.TWITTER_URL, resdata.getMOBILEAPPLICATION().getTwitterUrl())
                            .putString("mail1", resdata.getMOBILEAPPLICATION().getMail1())
                            .putString("mail2", resdata.getMOBILEAPPLICATION().getMail2())
                            .putString("mob1", resdata.getMOBILEAPPLICATION().getMobile1())
                            .putString("mob2", resdata.getMOBILEAPPLICATION().getMobile2())
                            .commit();

                    balanceText.setText("₹ "+resdata.getMOBILEAPPLICATION().getCurrentBalance());
                    aepsBalanceText.setText("₹ "+resdata.getMOBILEAPPLICATION().getAepsBalance());
                    // userName still holds the value read in onCreateView; the name saved above is
                    // shown only after the view is created again.
                    amountRangeText.setText(userName);
                    news = resdata.getMOBILEAPPLICATION().getNews();
                    balanceLoader.setVisibility(View.GONE);
                    balanceContainer.setVisibility(View.VISIBLE);

                    try
                    {
                        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                            // This renders the news string just received.
                            // Html.fromHtml(String, int) needs API 24. Older versions go through
                            // HtmlCompat and are turned into a plain String, which drops any
                            // styling spans.
                            messageText.setText(Html.fromHtml(news,Html.FROM_HTML_MODE_LEGACY));
                        }else {
                            String textString = String.valueOf(HtmlCompat.fromHtml(news,HtmlCompat.FROM_HTML_MODE_LEGACY));
                            messageText.setText(textString);
                        }

                        // Selecting the TextView is what makes a marquee ellipsize scroll, if the
                        // layout uses one. Any exception from rendering the news is swallowed and
                        // leaves the old text showing.
                        messageText.setSelected(true);
                    } catch(Exception e)  {
                    }



                    try {
                        // If the stored string fails to parse, the exception is thrown before the
                        // clear, so the previous banners stay. If a later element lacks "imgUrl",
                        // the list is left holding only the banners before it.
                        JsonArray jsonArray = new JsonArray(prefs.getString("banner_list",null));
                        if (bannerList != null){
                            bannerList.clear();
                        }

                        for (int i = 0; i < jsonArray.length(); i++) {



                            String imgUrl = jsonArray.getJsonObject(i).getString("imgUrl");


                            HashMap<String,String> bannerMap = new HashMap<>();

                            bannerMap.put("imgUrl", imgUrl);

                            bannerList.add(bannerMap);



                        }



                    } catch (JsonException e) {
                        e.printStackTrace();
                    }


                    // The callback can arrive after the fragment has lost its context; without one
                    // the new adapter is skipped and the pager keeps its old adapter.
                    if (getContext() != null){
                        bannerAdapter = new BannerAdapter(getContext(),bannerList);
                        bannerPager.setAdapter(bannerAdapter);
                        dotsIndicator.setViewPager(bannerPager);
                    }



                    // Only the exact value "No" opens the dialog. The amounts fill the dialog's
                    // static views; for example, a total of "500" makes the button read "Pay ₹
                    // 500" and the type appear in brackets.
                    if (resdata.getMOBILEAPPLICATION().getIsPaid().contentEquals("No")) {
                        UnpaidIdDialog.requestAmountText.setText("₹ "+resdata.getMOBILEAPPLICATION().getActivationAmount());
                        UnpaidIdDialog.chargeText.setText("₹ "+resdata.getMOBILEAPPLICATION().getTransactionAmount());
                        UnpaidIdDialog.totalText.setText("₹ "+resdata.getMOBILEAPPLICATION().getTotalAmount());
                        UnpaidIdDialog.typeText.setText("["+resdata.getMOBILEAPPLICATION().getRentalType()+"]");
                        UnpaidIdDialog.yesButton.setText("Pay ₹ "+resdata.getMOBILEAPPLICATION().getTotalAmount());
                        unpaidDialog.show();
                    }



                }else if (resdata.getMOBILEAPPLICATION().getResponse().equals("Fail")){
                    // On "Fail" the header is still revealed, showing the cached values, and the
                    // server message appears on the activity's root layout.
                    balanceLoader.setVisibility(View.GONE);
                    balanceContainer.setVisibility(View.VISIBLE);
                    String message = resdata.getMOBILEAPPLICATION().getMessage();
                    MessageUtils.showMessage(Dashboard.rootLayout,message,dashboardActivity);

                }

            }

            @Override
            public void onFailure(Call<getbalres_dto> call, Throwable t) {
                // The loading dialog is shared with payUnpaidId, so a balance failure also closes
                // it if a payment was in progress.
                progressDialog.cancel();
                balanceLoader.setVisibility(View.GONE);
                balanceContainer.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Pays for the account when the unpaid dialog's button is tapped; the button shows the loading
     * dialog first, and this method cancels it on null, "Success", "Fail" and network failure. On
     * success the new balance is saved and shown, then the confetti dialog opens with the server's
     * message.
     */
    private void payUnpaidId() {
        HashMap<String,String> headerMap = new HashMap<String,String>();
        headerMap.put("Authentication",authKey);

        ApiService api = RetrofitClientInstance.getRetrofitInstance().create(ApiService.class);
        Call<payForIdres_dto> call = api.getPayForIdDetails(headerMap,new payForId_dto(new payForId_dto.MOBILEAPPLICATION(userId,"Yes",tokenNumber)));
        call.enqueue(new Callback<payForIdres_dto>() {

            @Override
            public void onResponse(Call<payForIdres_dto> call, Response<payForIdres_dto> response) {
                payForIdres_dto data = response.body();
                if (data == null) {
                    progressDialog.cancel();
                    return;
                }
				
                if (data.getMOBILEAPPLICATION().getResponse().equals("Success")) {
					
                    // Only currentBalance is updated here. The other cached values wait for the
                    // next loadBalance.
                    prefs.edit()
                            .putString("currentBalance", data.getMOBILEAPPLICATION().getCurrentBalance().toString())
                            .commit();
                    balanceText.setText("₹ "+data.getMOBILEAPPLICATION().getCurrentBalance().toString());
                    progressDialog.cancel();
                    // The dialog is shown before showCongratulation sets its text and starts the
                    // confetti.
                    congratulationDialog.show();
                    String msg = data.getMOBILEAPPLICATION().getMessage();
                    showCongratulation(msg);
                }
                else if (data.getMOBILEAPPLICATION().getResponse().equals("Fail")) {
                    String message = data.getMOBILEAPPLICATION().getMessage();
                    // Failure messages go to the activity's root layout through getActivity(),
                    // which is null if the fragment has detached.
                    MessageUtils.showMessage(Dashboard.rootLayout,message,getActivity());
                    progressDialog.cancel();
                }
            }

            @Override
            public void onFailure(Call<payForIdres_dto> call, Throwable t) {
                progressDialog.cancel();
                balanceLoader.setVisibility(View.GONE);
                balanceContainer.setVisibility(View.VISIBLE);
            }
        });


    }

    /**
     * Closes the card with the reverse reveal: the radius shrinks from 1.1 times the longer side
     * to 0 over 400 ms. Until the end listener runs, the card stays visible and isOverlayVisible
     * stays true.
     */
    private void hideWithReveal(final View view) {
        Animator animator = null;
        float longerSide = (float) Math.max(view.getWidth(), view.getHeight());
        float startRadius = longerSide * 1.1f;
        int x = view.getRight();
        int y = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            animator = ViewAnimationUtils.createCircularReveal(view, x, y, startRadius, 0);
        }
        animator.setDuration(400);
        animator.start();
        // Adding the listener after start() still works, because the animation runs over later
        // frames and its end callback has not fired yet.
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            @SuppressLint("ResourceAsColor")
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Hiding the backdrop together with the card stops it from catching taps once the
                // card is gone.
                view.setVisibility(View.GONE);
                transparentLayout.setVisibility(View.GONE);
                isOverlayVisible = false;
            }
        });

    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);

    }

    /**
     * Cancelling the timer stops BannerTimerTask from moving a pager that belongs to a destroyed
     * view. Each new view creates a fresh Timer.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (timer != null) {
            timer.cancel();
        }
    }




    /**
     * Builds the view, binds every widget, reads the cached session and display values, shows
     * them, and wires every click handler. loadBalance is not called here; onResume makes the
     * first network refresh after this method returns.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView =
                inflater.inflate(R.layout.dashboard, container, false);

        // Both dialogs are built before the listeners at the end of this method because those
        // listeners attach to static fields that the dialog constructors assign.
        unpaidDialog = new UnpaidIdDialog(getContext(), R.style.ThemeDialogCustom);
        congratulationDialog = new CongratulationDialog(getContext(), R.style.ThemeDialogCustom);

        bannerPager = rootView.findViewById(R.id.pager);
        messageText = rootView.findViewById(R.id.msg);
        notificationBadge = rootView.findViewById(R.id.noticount);
        categoryList = rootView.findViewById(R.id.vertical_list);
        card3Layout = rootView.findViewById(R.id.cv3);
        card4Layout = rootView.findViewById(R.id.cv4);
        notificationBadge = rootView.findViewById(R.id.noticount);
        adLayout = rootView.findViewById(R.id.rl_Ad);
        prepaidLayout = rootView.findViewById(R.id.prepaid);
        dthServiceLayout = rootView.findViewById(R.id.dth_ser);
        panLayout = rootView.findViewById(R.id.pan);
        dthConnLayout = rootView.findViewById(R.id.dth_conn);
        microAtmLayout = rootView.findViewById(R.id.microatm);
        aepsBalanceText = rootView.findViewById(R.id.aepsbal);
        scanLayout = rootView.findViewById(R.id.scanll);
        aepsLayout = rootView.findViewById(R.id.aeps);
        electricityLayout = rootView.findViewById(R.id.electricity);
        loanLayout = rootView.findViewById(R.id.loan_);
        balanceContainer = rootView.findViewById(R.id.blnc);
        dthLayout = rootView.findViewById(R.id.dth);
        payoutLayout = rootView.findViewById(R.id.payout);
        gasLayout = rootView.findViewById(R.id.gas);
        // The shimmer is stored on the activity's static field, so the callbacks in loadAds reach
        // it without holding this view.
        Dashboard.shimmerContainer = rootView.findViewById(R.id.shimmer_view_container);
        landlineLayout = rootView.findViewById(R.id.landline);
        scrollView = rootView.findViewById(R.id.sv);
        moneyLayout = rootView.findViewById(R.id.money);
        rootLayout = rootView.findViewById(R.id.rl);
        overlayLayout = (RelativeLayout) rootView.findViewById(R.id.rlll);
        bellLayout = (RelativeLayout) rootView.findViewById(R.id.bell);
        transparentLayout = (RelativeLayout) rootView.findViewById(R.id.transll);
        cardLayout = (RelativeLayout) rootView.findViewById(R.id.card);
        addLayout1 = rootView.findViewById(R.id.add1);
        addLayout2 = rootView.findViewById(R.id.add2);
        addLayout3 = rootView.findViewById(R.id.add3);
        addLayout4 = rootView.findViewById(R.id.add4);
        amountText1 = rootView.findViewById(R.id.tv1);
        amountText2 = rootView.findViewById(R.id.tv2);
        amountText3 = rootView.findViewById(R.id.tv3);
        postpaidLayout = rootView.findViewById(R.id.postpaid);
        fastagLayout = rootView.findViewById(R.id.fastag_);
        insuranceLayout = rootView.findViewById(R.id.insurance);
        shadowView = rootView.findViewById(R.id.shadowView);
        amountRangeText = rootView.findViewById(R.id.amountRangeTv);
        balanceText = rootView.findViewById(R.id.balance);
        walletIcon = rootView.findViewById(R.id.wallet);
        balanceLoader = rootView.findViewById(R.id.loaderSmall);
        adPager = rootView.findViewById(R.id.pager2);
        dotsIndicator = rootView.findViewById(R.id.worm_dots_indicator);
        googlePlayLayout = rootView.findViewById(R.id.googleplay);
        hotelLayout = rootView.findViewById(R.id.hotel);
        dashboardActivity = ((Dashboard)getActivity());
        // Resetting to "" lets each new view load its ads once, on the first scroll that reveals
        // the ad section.
        Dashboard.adsRequested = "";
        progressDialog = new LoadingDialog(getContext(), android.R.style.Theme_Translucent_NoTitleBar);
        // prefs must be assigned before the reads below, and before onResume calls loadBalance,
        // whose callback writes through it.
        prefs = getContext().getSharedPreferences("Mypreference", Context.MODE_PRIVATE);

        notificationCount = prefs.getInt(String.valueOf(PrefKeys.NOTIFICATION_COUNT), 0);
        if (notificationCount > 0) {
            notificationBadge.setVisibility(View.VISIBLE);
        }else {
            notificationBadge.setVisibility(View.GONE);
        }

        // These are read once. loadBalance saves newer values but, except for news, does not
        // update these fields.
        userName = prefs.getString("name",null);
        currentBalance = prefs.getString("currentBalance",null);
        aepsBalance = prefs.getString(PrefKeys.AEPS_BALANCE,null);
        userType = prefs.getString("userType",null);
        authKey = prefs.getString("authoKey",null);
        userId = prefs.getString("userId",null);
        tokenNumber = prefs.getString("tokenNumber",null);
        parentId = prefs.getString("parentId",null);
        news = prefs.getString("news",null);
        layoutManager = new LinearLayoutManager(getContext());

        // The layout manager is set now so that loadAds only has to attach an adapter.
        categoryList.setLayoutManager(layoutManager);

        try {
            if (getActivity()!=null) {
                // The feature tour runs 800 ms later on the main thread, after this method has
                // returned. The surrounding try only covers scheduling; an exception inside run()
                // is not caught here.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        new MaterialShowcaseView.Builder(dashboardActivity)
                                .setTarget(walletIcon)
                                .setTitleText("Add Money")
                                .setMaskColour(Color.argb(255, 14, 78, 241))
                                .setDismissTextColor(Color.argb(255, 0, 186, 242))
                                .setContentText("Add money to your wallet through UPI/Credit/Debit Card")
                                .setDismissText("Got It")
                                .singleUse("1")
                                .show();

                    }
                }, 800);
            }
        } catch (Exception e) {
        }




        // rect is the output buffer for getLocalVisibleRect. Every scroll event overwrites it, so
        // the hit rect stored here only matters until the first event.
        final Rect rect = new Rect();
        scrollView.getHitRect(rect);

        // The scroll listener exists only on API 23 and above. On older versions scrolling neither
        // loads the ads nor fades the scan button.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            scrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {

                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

                    // load the ads once their section scrolls into view
                    if (adLayout.getLocalVisibleRect(rect)) {

                        if ((Dashboard.adsRequested != null || !Dashboard.adsRequested.isEmpty()) && !Dashboard.adsRequested.contentEquals("yes")) {
                            // The flag is set to "yes" before the request goes out, so further
                            // scroll events while the ad section stays visible do not send
                            // duplicates. loadAds clears it again on a null body, "Fail" or
                            // network failure.
                            Dashboard.adsRequested = "yes";
                            Dashboard.shimmerContainer.startShimmer();
                            loadAds();

                        }
                    }

                    // Scrolling down fades the scan button out; it only fades back in once the
                    // view is at the very top. For example, scrolling 0→120 hides it, 120→40
                    // leaves it hidden, and 40→0 shows it again.
                    if (scrollY - oldScrollY > 0) {
                        if (scanLayout.getVisibility() == View.VISIBLE)
                            fadeOut(scanLayout);
                    } else {
                        if (scrollY == 0) {
                            if (scanLayout.getVisibility() == View.GONE) {
                                fadeIn(scanLayout);
                            }
                        }
                    }
                }
            });
        }

        // Marks the first tab as active in the activity's bottom bar, because the activity exposes
        // its tab views as static fields.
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

        // Until loadBalance replies, these show the cached values; a key missing from prefs
        // appears as the text "₹ null".
        amountRangeText.setText(userName);
        balanceText.setText("₹ "+currentBalance);
        aepsBalanceText.setText("₹ "+aepsBalance);

        try
        {
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                messageText.setText(Html.fromHtml(news,Html.FROM_HTML_MODE_LEGACY));
            }else {
                String textString = String.valueOf(HtmlCompat.fromHtml(news,HtmlCompat.FROM_HTML_MODE_LEGACY));
                messageText.setText(textString);
            }

            messageText.setSelected(true);
        } catch(Exception e)  {
        }




        try {
            // This is the same parse as in loadBalance, run on the cached list so banners appear
            // before the network reply.
            JsonArray jsonArray = new JsonArray(prefs.getString("banner_list",null));
            if (bannerList != null){
                bannerList.clear();
            }

            for (int i = 0; i < jsonArray.length(); i++) {



                String imgUrl = jsonArray.getJsonObject(i).getString("imgUrl");


                HashMap<String,String> bannerMap = new HashMap<>();

                bannerMap.put("imgUrl", imgUrl);

                bannerList.add(bannerMap);



            }



        } catch (JsonException e) {
            e.printStackTrace();
        }

        bannerAdapter = new BannerAdapter(getContext(),bannerList);
        // The page transformer is set only here; loadBalance later swaps in a new adapter but
        // keeps this transformer.
        bannerPager.setPageTransformer(true, new DepthPageTransformer());
        bannerPager.setAdapter(bannerAdapter);
        dotsIndicator.setViewPager(bannerPager);

        dashboardActivity = ((Dashboard)getActivity());
        handler = new Handler();
        timer = new Timer();
        // The task first runs after 4000 ms and then every 6000 ms on the timer's own thread,
        // which is why it forwards its work to the UI thread.
        timer.scheduleAtFixedRate(new BannerTimerTask(), 4000, 6000);

        // Toggles the balance card: the first tap reveals it, and a tap while it is open starts
        // the hide animation.
        balanceContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isOverlayVisible) {
                    revealView(cardLayout);
                    isOverlayVisible = true;
                } else {
                    if (isOverlayVisible) {
                        hideWithReveal(cardLayout);
                    }
                }
            }
        });

        aepsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), activity_aeps.class);
                startActivity(intent);
            }
        });

        payoutLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), Payout.class);
                startActivity(intent);
            }
        });

        scanLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), QRCode.class);
                startActivity(intent);

            }

        });

        // The backdrop covers the screen behind the open card, so a tap anywhere outside the card
        // closes it.
        transparentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isOverlayVisible) {
                    hideWithReveal(cardLayout);
                }
            }

        });

        // Each preset tile passes the text of its own amount view as the "amount" extra; the
        // fourth tile passes a single space.
        addLayout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), Addmoney.class);
                intent.putExtra("amount", amountText1.getText().toString());
                startActivity(intent);
            }
        });

        addLayout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), Addmoney.class);
                intent.putExtra("amount", amountText2.getText().toString());
                startActivity(intent);
            }
        });

        addLayout3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), Addmoney.class);
                intent.putExtra("amount", amountText3.getText().toString());
                startActivity(intent);
            }
        });

        addLayout4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), Addmoney.class);
                intent.putExtra("amount", " ");
                startActivity(intent);
            }
        });

        // The count is cleared before the notification screen opens, so the badge stays hidden
        // when this view is recreated.
        bellLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (notificationCount > 0) {
                    notificationCount = 0;
                    prefs.edit().putInt(String.valueOf(PrefKeys.NOTIFICATION_COUNT), notificationCount).commit();
                    notificationBadge.setVisibility(View.GONE);
                }
                Intent intent = new Intent(getContext(), Notification.class);
                startActivity(intent);
            }
        });

        microAtmLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), M_Atm.class);
                startActivity(intent);
            }

        });

        moneyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), Remitter_number.class);
                startActivity(intent);
            }
        });

        googlePlayLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tiles that check clickBlocked send a "from_" extra naming the service. Several
                // services share Mobile_Recharge or Dynamic_operator and differ only in that
                // value.
                if (!clickBlocked) {
                    Intent intent = new Intent(getContext(), Google_play.class);
                    intent.putExtra("from_", "GooglePlay");
                    startActivity(intent);
                }
            }
        });

        prepaidLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!clickBlocked) {
                    Intent prepaidIntent = new Intent(getContext(), Mobile_Recharge.class);
                    prepaidIntent.putExtra("from_", "Prepaid");
                    startActivity(prepaidIntent);
                }
            }
        });

        postpaidLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!clickBlocked) {
                    Intent postpaidIntent = new Intent(getContext(), Mobile_Recharge.class);
                    postpaidIntent.putExtra("from_", "Postpaid");
                    startActivity(postpaidIntent);
                }
            }
        });

        // Broadband has no field; its view is looked up and wired in place with the same
        // clickBlocked check as the other recharge tiles.
        rootView.findViewById(R.id.broadband).setOnClickListener(view -> {
            if (!clickBlocked) startActivity(new Intent(getContext(), Mobile_Recharge.class).putExtra("from_", "Broadband"));
        });

        dthLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!clickBlocked) {
                    Intent dishIntent = new Intent(getContext(), operator.class);
                    dishIntent.putExtra("from_", "DTH");
                    startActivity(dishIntent);
                }
            }
        });

        fastagLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!clickBlocked) {
                    Intent fastagIntent = new Intent(getContext(), Dynamic_operator.class);
                    fastagIntent.putExtra("from_", "FASTag");
                    startActivity(fastagIntent);
                }
            }
        });

        dthServiceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!clickBlocked) {
                    Intent intent = new Intent(getContext(), Dynamic_operator.class);
                    intent.putExtra("from_", "DTHService");
                    startActivity(intent);
                }
            }
        });

        dthConnLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!clickBlocked) {
                    Intent intent = new Intent(getContext(), Dynamic_operator.class);
                    intent.putExtra("from_", "DTHConnection");
                    startActivity(intent);
                }
            }
        });

        panLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!clickBlocked) {
                    Intent intent = new Intent(getContext(), Pan_card.class);
                    startActivity(intent);
                }
            }
        });

        electricityLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!clickBlocked) {
                    Intent intent = new Intent(getContext(), Dynamic_operator.class);
                    intent.putExtra("from_", "Electricity");
                    startActivity(intent);
                }
            }
        });

        gasLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!clickBlocked) {
                    Intent gasIntent = new Intent(getContext(), Dynamic_operator.class);
                    gasIntent.putExtra("from_", "GAS");
                    startActivity(gasIntent);
                }
            }
        });

        loanLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!clickBlocked) {
                    Intent loanIntent = new Intent(getContext(), Dynamic_operator.class);
                    loanIntent.putExtra("from_", "LoanRepayment");
                    startActivity(loanIntent);
                }
            }
        });


        landlineLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!clickBlocked) {
                    Intent intent = new Intent(getContext(), Dynamic_operator.class);
                    intent.putExtra("from_", "Landline");
                    startActivity(intent);
                }
            }
        });

        insuranceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!clickBlocked) {
                    Intent intent = new Intent(getContext(), Dynamic_operator.class);
                    intent.putExtra("from_", "Insurance");
                    startActivity(intent);
                }
            }
        });

        // These handlers go on the dialog's static views, which belong to the dialog built at the
        // top of this method.
        UnpaidIdDialog.backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                unpaidDialog.dismiss();
            }
        });

        // The button closes the dialog and shows the loading dialog before the request;
        // payUnpaidId cancels the loading dialog in its outcomes.
        UnpaidIdDialog.yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                unpaidDialog.dismiss();
                progressDialog.show();
                payUnpaidId();
            }
        });



        // onResume runs next and sends the first balance request for this view.
        return rootView;

    }

    /**
     * Static view fields are reassigned by each constructor, so they always point at the most
     * recently built dialog. loadBalance fills them through the class name and then shows
     * unpaidDialog, which matches only while the newest dialog is the one stored in that field.
     */
    public static class UnpaidIdDialog extends Dialog {
        public static Button yesButton;
        public static RelativeLayout backLayout;
        public static TextView requestAmountText,chargeText,totalText,typeText;

        public UnpaidIdDialog(Context context, int themeResId) {
            super(context, themeResId);
            setContentView(R.layout.dialog_unpaid_id);
            yesButton = findViewById(R.id.yes);
            backLayout = findViewById(R.id.back);
            requestAmountText = findViewById(R.id.rqamt);
            chargeText = findViewById(R.id.charge);
            totalText = findViewById(R.id.tot);
            typeText = findViewById(R.id.type);

        }
    }
    /**
     * The particle shapes, confetti view and message view are static so that showCongratulation
     * can reach them through the class name. Because the shapes are built with tint set to true,
     * the colours passed to addColors are applied to them.
     */
    public static class CongratulationDialog extends Dialog {
        Drawable starDrawable,triangleDrawable,confettiDrawable;
        public static Shape.DrawableShape starParticle,triangleParticle,confettiParticle;
        public static RelativeLayout rootLayout;
        public static KonfettiView konfettiView;
        public static TextView messageText;
        public CongratulationDialog(Context context, int themeResId) {
            super(context, themeResId);
            setContentView(R.layout.congratulation_screen);
            starDrawable = context.getDrawable(R.drawable.ic_star);
            starParticle = new Shape.DrawableShape(starDrawable, true);
            triangleDrawable = context.getDrawable(R.drawable.ic_triangle);
            triangleParticle = new Shape.DrawableShape(triangleDrawable, true);
            confettiDrawable = context.getDrawable(R.drawable.ic_confetti);
            confettiParticle = new Shape.DrawableShape(confettiDrawable, true);
            rootLayout = findViewById(R.id.rl);
            messageText = findViewById(R.id.msg);
            konfettiView = findViewById(R.id.viewKonfetti);
        }
    }
    /**
     * Moves the banner pager forward one page on each tick and returns to the first page after the
     * last. With three banners, page 0 becomes 1, then 1 becomes 2, and from 2 it goes back to 0.
     */
    private class BannerTimerTask extends TimerTask {
        @Override
        public void run() {



            // The task runs on the Timer's thread, so the pager is only touched through
            // runOnUiThread, and only while the fragment still has an activity.
            if (getActivity() != null){
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The catch also covers a pager that has no adapter yet, since
                        // getAdapter().getCount() would then throw.
                        try {
                            if (bannerPager.getCurrentItem() < bannerPager.getAdapter().getCount() - 1) {
                                bannerPager.setCurrentItem(bannerPager.getCurrentItem() + 1, true);

                            } else {
                                // wrap around to the first banner
                                bannerPager.setCurrentItem(0);
                                bannerPager.setCurrentItem(0, true);
                            }
                        }catch (Exception e){

                        }

                    }
                });
            }


        }
    }

    /**
     * Fades a view from opaque to transparent over 500 ms and then sets it to GONE. The scroll
     * listener relies on that GONE state to decide when fadeIn may run.
     */
    private void fadeOut(final View v) {
        AlphaAnimation fade = new AlphaAnimation(1f, 0f);
        fade.setDuration(500);
        fade.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                // Until this runs, the view is still VISIBLE, so each further scroll-down event
                // during the fade starts it again.
                v.setVisibility(View.GONE);
            }
            @Override
            public void onAnimationRepeat(Animation animation) {
            }
            @Override
            public void onAnimationStart(Animation animation) {
            }
        });
        v.startAnimation(fade);
    }

    /**
     * Fades a view in over 500 ms. Visibility is set when the animation starts so the view is
     * drawn during the fade, and the listener's next check sees VISIBLE.
     */
    private void fadeIn(final View v) {
        AlphaAnimation fade = new AlphaAnimation(0f, 1f);
        fade.setDuration(500);
        fade.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                v.setVisibility(View.VISIBLE);
            }
            @Override
            public void onAnimationRepeat(Animation animation) {
            }
            @Override
            public void onAnimationEnd(Animation animation) {
            }
        });
        v.startAnimation(fade);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Calling this on every resume refreshes balances and banners after returning from any
        // screen opened by the dashboard's tiles.
        loadBalance();
        // The root view must be focusable and focused for key events to reach the listener below.
        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();
        rootView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Back is acted on only at key-up: it closes the open card, or otherwise passes
                // back handling to the activity. The key-down event is consumed too, so the
                // default back handling does not also run.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    if (isOverlayVisible) {
                        hideWithReveal(cardLayout);
                    } else {
                        if (!isOverlayVisible) {
                            getActivity().onBackPressed();
                        }
                    }
                }
                // Only back key events are consumed; other keys pass on.
                return keyCode == KeyEvent.KEYCODE_BACK;
            }

        });
    }
}
