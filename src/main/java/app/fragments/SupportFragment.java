/*
 * Help screen that loads a bank account list from the server into a collapsible list and links out
 * to social pages, in-app chat, and call and mail screens. onCreateView reads the social URLs and
 * credentials from the "Mypreference" store, blocks touches and calls loadBankAccounts when
 * online, and attaches a handler to each button. The arrow row toggles the account list with
 * expand and collapse, tracked by the expanded flag. The chat button sets up a Freshchat user from
 * stored profile values and opens conversations. onResume makes the back key load
 * DashboardFragment in the host Dashboard.
 */
package app.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.supermulti.Activity.Dashboard;
import com.app.supermulti.Dto.Request.getbanklist_dto;
import com.app.supermulti.Dto.Response.Getbanklistres;
import com.app.supermulti.Network.RetrofitClientInstance;
import com.app.supermulti.R;
import com.freshchat.consumer.sdk.Freshchat;
import com.freshchat.consumer.sdk.FreshchatConfig;
import com.freshchat.consumer.sdk.FreshchatUser;
import com.freshchat.consumer.sdk.exception.MethodNotAllowedException;

import java.util.HashMap;

import app.adapter.AccountAdapter;
import app.network.ApiService;
import app.utils.FontUtils;
import app.utils.LoadingDialog;
import app.utils.MessageUtils;
import app.utils.NetworkUtils;
import app.utils.PrefKeys;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SupportFragment extends Fragment {

    View rootView;
    RelativeLayout backButton;
    RelativeLayout rlRoot;
    RelativeLayout fbButton, twitterButton, instaButton, youtubeButton;
    LinearLayout callLayout, mailLayout, chatLayout, expandLayout;
    ImageView arrowImage;
    RecyclerView accountList;
    LinearLayoutManager layoutManager;
    ProgressBar progressBar;

    /**
     * Starts false in onCreateView, matching the list's collapsed state; each tap on expandLayout
     * starts the matching animation and then flips it.
     */
    Boolean expanded;

    SharedPreferences preferences;

    /**
     * Cast from getActivity, so the host must be Dashboard; it is used to swap in the call and
     * mail screens.
     */
    Dashboard dashboard;

    String fbUrl, twitterUrl, instaUrl, youtubeUrl;
    String authKey, userId, tokenNumber;
    LoadingDialog loadingDialog;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        FontUtils.applyFont((ViewGroup) getView());
    }

    @Override
    public android.view.View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.support, container, false);

        FontUtils.setDefaultFont(getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");

        loadingDialog = new LoadingDialog(getContext(), android.R.style.Theme_Translucent_NoTitleBar);

        backButton = rootView.findViewById(R.id.back);
        rlRoot = rootView.findViewById(R.id.rl);
        fbButton = rootView.findViewById(R.id.fb_btn);
        instaButton = (RelativeLayout) rootView.findViewById(R.id.insta_btn);
        twitterButton = (RelativeLayout) rootView.findViewById(R.id.twitter_btn);
        youtubeButton = (RelativeLayout) rootView.findViewById(R.id.youtube_btn);
        callLayout = rootView.findViewById(R.id.call);
        mailLayout = (LinearLayout) rootView.findViewById(R.id.mail);
        chatLayout = (LinearLayout) rootView.findViewById(R.id.chatll);
        expandLayout = (LinearLayout) rootView.findViewById(R.id.imgll);
        arrowImage = rootView.findViewById(R.id.imgarrow);
        accountList = rootView.findViewById(R.id.rv);
        progressBar = rootView.findViewById(R.id.loader);


        expanded = false;

        layoutManager = new LinearLayoutManager(getContext());
        accountList.setLayoutManager(layoutManager);


        dashboard = (Dashboard) getActivity();

        preferences = getContext().getSharedPreferences("Mypreference", Context.MODE_PRIVATE);
        twitterUrl = preferences.getString(PrefKeys.TWITTER_URL, null);
        fbUrl = preferences.getString(PrefKeys.FACEBOOK_URL, null);
        instaUrl = preferences.getString(PrefKeys.INSTAGRAM_URL, null);
        youtubeUrl = preferences.getString(PrefKeys.YOUTUBE_URL, null);

        authKey = preferences.getString("authoKey", null);
        userId = preferences.getString("userId", null);
        tokenNumber = preferences.getString("tokenNumber", null);

        if (NetworkUtils.isNetworkAvailable(getContext())) {
            // The whole window ignores touches from here until a callback in loadBankAccounts
            // clears the flag. Every reply and onFailure clear it.
            getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            progressBar.setVisibility(View.VISIBLE);
            loadBankAccounts();
        } else {
            // Offline, the account list is never requested, and the window is not made
            // untouchable.
            MessageUtils.showMessage(Dashboard.rootLayout, "No Internet Connection", getActivity());
        }

        expandLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!expanded) {
                    // The arrow turns 90 degrees on opening and back on closing in 100 ms, while
                    // the list's own animation length depends on its height.
                    arrowImage.animate().rotationBy(90).setDuration(100).start();
                    expand(accountList);
                    expanded = true;
                } else {
                    arrowImage.animate().rotationBy(-90).setDuration(100).start();
                    collapse(accountList);
                    expanded = false;
                }
            }
        });

        fbButton.setOnClickListener(view -> openFacebook(view));
        twitterButton.setOnClickListener(view -> openTwitter(view));
        instaButton.setOnClickListener(view -> openInstagram(view));
        youtubeButton.setOnClickListener(view -> openYoutube(view));
        callLayout.setOnClickListener(view -> onCallClick(view));
        chatLayout.setOnClickListener(view -> onChatClick(view));
        mailLayout.setOnClickListener(view -> onMailClick(view));
        backButton.setOnClickListener(view -> onBackClick(view));

        return rootView;
    }

    private void onBackClick(View view) {
        // Opens Dashboard with a plain intent and no flags, instead of swapping fragments the way
        // the back key does.
        startActivity(new Intent(getContext(), Dashboard.class));
    }

    /**
     * Sets name, email and phone on the Freshchat user from stored profile values, initializes the
     * SDK, then identifies the user by the stored mobile number and reuses the restore id when one
     * exists. Last it sets the user and opens the conversation list. Each chat tap runs the whole
     * sequence again.
     */
    private void setupFreshchat() throws MethodNotAllowedException {
        FreshchatUser user = Freshchat.getInstance(getContext()).getUser();
        preferences = getContext().getSharedPreferences("Mypreference", Context.MODE_PRIVATE);
        String name = preferences.getString("name", null);
        String mobileNumber = preferences.getString("mob", null);
        String email = preferences.getString("email", null);
        user.setFirstName(name);
        user.setEmail(email);
        // The phone number goes out with a fixed "+91" country code plus the stored number as it
        // is.
        user.setPhone("+91", mobileNumber);

        FreshchatConfig config = new FreshchatConfig("YOUR_FRESHCHAT_APP_ID", "YOUR_FRESHCHAT_APP_KEY");
        config.setDomain("msdk.in.freshchat.com");
        config.setCameraCaptureEnabled(true);
        config.setGallerySelectionEnabled(true);
        config.setResponseExpectationEnabled(true);
        Freshchat.getInstance(getContext()).init(config);
        String appuserid = preferences.getString("mob", null);
        String restoreId = user.getRestoreId();

        try {
            // A null or empty restore id means the user is identified without one; otherwise the
            // saved id is passed so the SDK can restore that user's earlier conversations.
            if (restoreId == null || restoreId.length() == 0) {
                Freshchat.getInstance(getContext()).identifyUser(appuserid, null);
            } else {
                Freshchat.getInstance(getContext()).identifyUser(appuserid, restoreId);
            }
        } catch (MethodNotAllowedException e) {
            e.printStackTrace();
        }

        Freshchat.getInstance(getContext()).setUser(user);
        Freshchat.showConversations(getContext());


    }

    /**
     * Shrinks the view from its current measured height to zero, then hides it with GONE on the
     * last frame so it takes no space. The duration is the height in dp as milliseconds: 300px at
     * density 2.0 gives 150 ms.
     */
    public static void collapse(final View view) {
        final int initialHeight = view.getMeasuredHeight();
        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                if (interpolatedTime == 1) {
                    view.setVisibility(View.GONE);
                } else {
                    // Height falls linearly with interpolated time; halfway through, a 300px view
                    // is 150px.
                    view.getLayoutParams().height = initialHeight - (int) (initialHeight * interpolatedTime);
                    view.requestLayout();
                }
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        // 1dp/ms
        a.setDuration((int) (initialHeight / view.getContext().getResources().getDisplayMetrics().density));
        view.startAnimation(a);
    }

    /**
     * Measures the view's natural height, starts it at 1px and visible, grows it in step with the
     * animation time, and on the last frame sets WRAP_CONTENT so later content changes can resize
     * it.
     */
    public static void expand(final View view) {
        view.measure(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        final int height = view.getMeasuredHeight();

        // Setting a small height before making the view visible keeps it from showing at full size
        // in the frame before the animation starts.
        view.getLayoutParams().height = 1;
        view.setVisibility(View.VISIBLE);
        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                view.getLayoutParams().height = interpolatedTime == 1
                        ? ViewGroup.LayoutParams.WRAP_CONTENT
                        : (int) (height * interpolatedTime);
                view.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        // Uses the same timing rule as collapse, so a measured height of 0 gives a 0 ms animation
        // that ends at once.
        a.setDuration((int) (height / view.getContext().getResources().getDisplayMetrics().density));
        view.startAnimation(a);

    }

    /**
     * Posts userId and tokenNumber with authKey in the "Authentication" header. On "Success" it
     * stores the balance and fills the account list. On any other reply it shows the server's message.
     */
    private void loadBankAccounts() {

        final HashMap<String, String> headers = new HashMap<>();
        headers.put("Authentication", authKey);

        ApiService apiService;
        apiService = RetrofitClientInstance.getRetrofitInstance().create(ApiService.class);

        getbanklist_dto.MOBILEAPPLICATION mobileApp = new getbanklist_dto.MOBILEAPPLICATION(userId, tokenNumber);

        getbanklist_dto body = new getbanklist_dto(mobileApp);

        Call<Getbanklistres> call = apiService.getCmpntBankList(headers, body);
        call.enqueue(new Callback<Getbanklistres>() {
            @Override
            public void onResponse(Call<Getbanklistres> call, Response<Getbanklistres> response) {
                // A reply that arrives after the fragment has left its activity is ignored.
                if (getActivity() == null) return;
                Getbanklistres res = response.body();
                // A null body, from a non-2xx status or an empty reply, hides the spinner, makes
                // the window touchable again and shows a generic message.
                if (res == null) {
                    progressBar.setVisibility(View.GONE);
                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    MessageUtils.showMessage(Dashboard.rootLayout, "Something went wrong", getActivity());
                    return;
                }
                if (res.getMobileApplication().getResponse().equals("Success")) {
                    // commit stores the balance synchronously before the list is filled.
                    preferences.edit().putString("currentBalance", res.getMobileApplication().getCurrentBalance().toString()).commit();
                    // The adapter is set even while the list is collapsed; a later expand measures
                    // the filled list to find its height.
                    AccountAdapter adapter = new AccountAdapter(getContext(), res.getMobileApplication().getaccountDetais());
                    accountList.setAdapter(adapter);
                    progressBar.setVisibility(View.GONE);
                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                } else {
                    progressBar.setVisibility(View.GONE);
                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    String msg = res.getMobileApplication().getMessage();
                    MessageUtils.showMessage(Dashboard.rootLayout, msg, getActivity());
                }
            }

            @Override
            public void onFailure(Call<Getbanklistres> call, Throwable t) {
                // Network errors only hide the spinner and restore touch; no message is shown.
                if (getActivity() == null) return;
                progressBar.setVisibility(View.GONE);
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });
    }

    private void openFacebook(View view) {
        try {
            // Any exception from parsing or starting the browser intent, such as no app able to
            // handle it, is swallowed; the other three openers behave the same way.
            Intent browse = new Intent(Intent.ACTION_VIEW, Uri.parse("https://" + fbUrl));
            getContext().startActivity(browse);
        } catch (Exception e) {

        }
    }

    private void openTwitter(View view) {
        try {
            Intent browse = new Intent(Intent.ACTION_VIEW, Uri.parse("https://" + twitterUrl));
            getContext().startActivity(browse);
        } catch (Exception e) {

        }
    }

    private void openInstagram(View view) {
        try {
            Intent browse = new Intent(Intent.ACTION_VIEW, Uri.parse("https://" + instaUrl));
            getContext().startActivity(browse);
        } catch (Exception e) {

        }
    }

    private void openYoutube(View view) {
        try {
            Intent browse = new Intent(Intent.ACTION_VIEW, Uri.parse("https://" + youtubeUrl));
            getContext().startActivity(browse);
        } catch (Exception e) {

        }
    }

    private void onCallClick(View view) {
        // Replaces this screen inside the host Dashboard; the mail handler does the same with
        // MailUsFragment.
        dashboard.loadFragment(new CallFragment());

    }

    private void onChatClick(View view) {
        try {
            // If setup throws MethodNotAllowedException, the stack trace is printed and the rest
            // of the setup, including opening conversations, is skipped.
            setupFreshchat();
        } catch (MethodNotAllowedException e) {
            e.printStackTrace();
        }
    }

    private void onMailClick(View view) {
        dashboard.loadFragment(new MailUsFragment());
    }

    @Override
    public void onResume() {
        super.onResume();
        // The root view has to be focusable in touch mode and hold focus, or the key listener
        // below would never receive the back key.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Back loads DashboardFragment. Every other key returns false, so those key events
                // are passed on.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    ((Dashboard) getContext()).loadFragment(new DashboardFragment());
                    return true;
                } else {
                    return false;
                }
            }
        });
    }
}
