/*
 * Shows a searchable three-column grid of billers whose operator type matches the "from_" extra of
 * the launching intent. onCreate reads the auth key, user id and token from shared preferences,
 * blocks touches and calls fetchBillPayment, whose callback keeps the whole reply in the static
 * billPaymentResponse, copies matching records into operatorRecords and hands them to showRecords,
 * which installs an adapter and ends the loading state. A search bar slides in from the right, and
 * each text change clears filteredRecords and refills it through filterRecords from the saved
 * reply. The lists and biller fields are public static, so they outlive this activity and are
 * reachable from other classes.
 */
package com.app.supermulti.Activity;

import app.adapter.OperatorAdapter;
import app.network.ApiService;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.utils.FontUtils;
import app.utils.LoadingDialog;
import app.utils.MessageUtils;
import app.utils.NetworkUtils;

import com.app.supermulti.Dto.Request.getBillPayment_req_dto;
import com.app.supermulti.Dto.Response.billPayment_res;
import com.app.supermulti.Network.RetrofitClientInstance;
import com.app.supermulti.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Dynamic_operator extends AppCompatActivity {
RecyclerView recyclerView;
    /**
     * Static, so it survives across instances of this screen; onResponse only appends to it, which
     * is why onCreate empties it before each fetch.
     */
    public static List<billPayment_res.Record> operatorRecords = new ArrayList<>();
    public static List<billPayment_res.OperatorParam> operatorParams = new ArrayList<>();
    /**
     * filterRecords only appends here; the text watcher clears it before each call so results from
     * earlier keystrokes do not pile up.
     */
    public static List<billPayment_res.Record> filteredRecords = new ArrayList<>();
    LinearLayout searchBar;
    EditText searchEditText;
    /**
     * Holds the latest reply body with the records of every operator type, not just this screen's.
     * It is null until the first reply and becomes null again when a reply has no body.
     */
    public static billPayment_res billPaymentResponse;
    // The biller picked in OperatorAdapter: its name, icon URL, id and service amount, its position in the
    // list and the number of its parameters.
    public static String operatorType,billerName,billerIcon,billerId,serviceAmount;
    public static int billerPosition, paramCount;
    ProgressBar loader;
LoadingDialog progressDialog;
RelativeLayout backButton,searchButton,searchBackButton;
SharedPreferences preferences;
    String authKey,userId,tokenNumber;
public static ConstraintLayout rootLayout;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dynamic_operator);
        overridePendingTransition(R.anim.in_from_right, R.anim.out_from_left);
        FontUtils.setDefaultFont(this, "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");

progressDialog=new LoadingDialog(this,android.R.style.Theme_Translucent_NoTitleBar);
        backButton=findViewById(R.id.back);
        rootLayout=findViewById(R.id.rl);
        recyclerView=findViewById(R.id.recyclerView);
searchButton=findViewById(R.id.srch);
        searchBar=findViewById(R.id.searchbar);
        searchEditText=findViewById(R.id.search_et);
        searchBackButton=findViewById(R.id.back_s);
        loader=findViewById(R.id.loader);
        // getExtras() must be non-null here, so the launching intent has to carry extras; the
        // "from_" value is both sent in the request and used to pick records out of the reply.
        operatorType =getIntent().getExtras().getString("from_");
        preferences = getSharedPreferences("Mypreference", MODE_PRIVATE);
        authKey = preferences.getString("authoKey",null);
        userId = preferences.getString("userId", null);
        tokenNumber = preferences.getString("tokenNumber", null);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(getApplicationContext(), 3);

        recyclerView.setLayoutManager(gridLayoutManager);
        // Without this clear, opening the screen a second time would show the previous visit's
        // billers followed by the same ones again, because the static list keeps its contents.
        if (operatorRecords != null) {
            // Clear the existing records
            operatorRecords.clear();
        }

        if (NetworkUtils.isNetworkAvailable(getApplicationContext())) {
            // The window ignores touches while the request runs; the callbacks in fetchBillPayment
            // clear the flag, directly or through showRecords.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            loader.setVisibility(View.VISIBLE);
            fetchBillPayment();
        }
        else {

            MessageUtils.showMessage(rootLayout, "No Internet Connection", Dynamic_operator.this);
        }

        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Slides the bar from 1500 px right of its place to its final x over 700 ms;
                // fillAfter holds the end position, and making it visible right after starting
                // lets it be drawn while it moves.
                TranslateAnimation translateAnimation = new TranslateAnimation(1500, 0.0f, 0.0f, 0.0f);
                translateAnimation.setDuration(700);
                translateAnimation.setFillAfter(true);
                searchBar.startAnimation(translateAnimation);
                searchBar.setVisibility(View.VISIBLE);
                translateAnimation.setAnimationListener(new Animation.AnimationListener() {
                    public void onAnimationRepeat(Animation animation) {
                    }

                    public void onAnimationStart(Animation animation) {
                    }

                    public void onAnimationEnd(Animation animation) {
                        // Focus and the forced keyboard wait for the slide to finish, so the
                        // keyboard opens on a bar that is already in place.
                        searchEditText.requestFocus();
                        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInputFromWindow(getCurrentFocus().getApplicationWindowToken(), InputMethodManager.SHOW_FORCED, 0);
                    }
                });

            }
        });

        // Filter records when the text changes
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                filteredRecords.clear(); // Clear the filtered records before adding new ones
                filterRecords(); // Call the filter method when the text changes
            }

            @Override
            public void afterTextChanged(Editable s) {}
        });
        searchBackButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The reverse slide, from the bar's place to 1500 px to the right.
                TranslateAnimation translateAnimation = new TranslateAnimation(0.0f, 1500, 0.0f, 0.0f);
                translateAnimation.setDuration(700);
                translateAnimation.setFillAfter(true);
                searchBar.startAnimation(translateAnimation);
                translateAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // Dropping the held animation before hiding leaves the bar ready for the
                        // next slide-in.
                        searchBar.clearAnimation();
                        searchBar.setVisibility(View.GONE);
                        // getCurrentFocus() can return null when no view has focus, which would
                        // throw here; the catch keeps the bar hidden either way.
                        try {
                            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                        } catch (Exception unused) {
                        }
                    }
                });
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                // Called after finish so this screen leaves with the out_from_right animation.
                overridePendingTransition(R.anim.nothing, R.anim.out_from_right);
            }
        });



    }
    /**
     * Scans every record of the last response, not operatorRecords. An empty query matches every
     * record of this screen's type, because contains("") is true. If no response with records exists yet, the grid is
     * left unchanged.
     */
    private void filterRecords() {
        String query = searchEditText.getText().toString();

        if (billPaymentResponse != null && billPaymentResponse.getMOBILEAPPLICATION().getRecord() != null && billPaymentResponse.getMOBILEAPPLICATION().getRecord().size() > 0) {

            // Example: with operatorType "DTH" and query "ai", a record of type "DTH" named
            // "Airtel" is added, while a "Prepaid" record is skipped whatever its name.
            for (int i = 0; i < billPaymentResponse.getMOBILEAPPLICATION().getRecord().size(); i++) {
                // Check if the operator name contains the search query (case-insensitive)
                if (billPaymentResponse.getMOBILEAPPLICATION().getRecord().get(i).getOperatorType().contentEquals(operatorType)
                        && containsIgnoreCase(billPaymentResponse.getMOBILEAPPLICATION().getRecord().get(i).getOperatorName(), query)) {

                    filteredRecords.add(billPaymentResponse.getMOBILEAPPLICATION().getRecord().get(i));
                }
            }


            // An empty result still replaces the grid with an empty one; unlike the fetch path, no
            // "No data found" message is shown.
            showRecords(filteredRecords);
        }
    }

    /**
     * Both arguments must be non-null; each is lowercased with the default locale before the
     * substring test, so "AIRTEL" contains "tel".
     */
    public static boolean containsIgnoreCase(String str, String search) {
        return str.toLowerCase().contains(search.toLowerCase());
    }

    private void fetchBillPayment() {

            HashMap<String, String> mapHeader = new HashMap<>();
            // The stored key goes in the "Authentication" header; it is null if the preference was
            // never saved.
            mapHeader.put("Authentication", authKey);

        ApiService api = RetrofitClientInstance.getRetrofitInstance().create(ApiService.class);
        // The request carries the user id, this screen's operator type and the stored token.
        getBillPayment_req_dto.MOBILEAPPLICATION request = new getBillPayment_req_dto.MOBILEAPPLICATION(userId,operatorType,tokenNumber);
        Call<billPayment_res> call = api.getbillpaymentoperator(mapHeader, new getBillPayment_req_dto(request));
        // enqueue returns at once; Retrofit delivers the callbacks on the main thread, so they may
        // touch views directly.
        call.enqueue(new Callback<billPayment_res>() {
                @Override
                public void onFailure(Call<billPayment_res> call, Throwable t) {
                    loader.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    MessageUtils.showMessage(rootLayout, "Something went wrong", Dynamic_operator.this);
                }

                @Override
                public void onResponse(Call<billPayment_res> call, Response<billPayment_res> response) {
                    // Retrofit gives a null body for unsuccessful HTTP codes or an empty reply;
                    // that case ends loading with a generic message.
                    billPaymentResponse = response.body();
                    if (billPaymentResponse == null) {
                        loader.setVisibility(View.GONE);
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        MessageUtils.showMessage(rootLayout, "Something went wrong", Dynamic_operator.this);
                        return;
                    }
                    if (billPaymentResponse.getMOBILEAPPLICATION().getResponse().equals("Success")) {
                        // commit writes the returned balance synchronously under "currentBalance"
                        // before the grid is built.
                        preferences.edit().putString("currentBalance", billPaymentResponse.getMOBILEAPPLICATION().getCurrentBalance().toString()).commit();
                        // The reply can hold every operator type, so only records whose type
                        // equals operatorType are kept.
                        for(int i=0;i<billPaymentResponse.getMOBILEAPPLICATION().getRecord().size();i++){
                            if(billPaymentResponse.getMOBILEAPPLICATION().getRecord().get(i).getOperatorType().contentEquals(operatorType)){
                                operatorRecords.add(billPaymentResponse.getMOBILEAPPLICATION().getRecord().get(i));

                            }

                        }
                        // No matching record means no adapter is set; the loading state is ended
                        // here instead and a message is shown.
                        if(operatorRecords.size()>0) {
                            showRecords(operatorRecords);
                        }
                        else {
                            loader.setVisibility(View.GONE);
                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            MessageUtils.showMessage(rootLayout, "No data found",Dynamic_operator.this);
                        }

                    } else if (billPaymentResponse.getMOBILEAPPLICATION().getResponse().equals("Fail")) {
                        loader.setVisibility(View.GONE);
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        String message = billPaymentResponse.getMOBILEAPPLICATION().getMessage();
                        MessageUtils.showMessage(rootLayout, message,Dynamic_operator.this);

                    }
                }

        });

        }

    /**
     * Called with either
     * operatorRecords or filteredRecords. Each call builds a new adapter, so the grid is replaced
     * rather than updated. It also removes the loader and the touch block, so it doubles as the
     * end of loading.
     */
    private void showRecords(List<billPayment_res.Record> records) {

        // Loading ends here for the search path as well, where the loader is already hidden and
        // the flag already clear.
        loader.setVisibility(View.GONE);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        OperatorAdapter adapter=new OperatorAdapter(getApplicationContext(),records,Dynamic_operator.this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onDestroy() {
        // The static field is released only if it still points at this instance's view, so a newer
        // instance that has already reassigned it keeps its own layout.
        if (rootLayout == findViewById(R.id.rl)) rootLayout = null;
        super.onDestroy();
    }
}
