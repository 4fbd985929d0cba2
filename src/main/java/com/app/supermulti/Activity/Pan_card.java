/*
 * Runs a screen that handles PAN card business in one of two modes, picked by the server's reply
 * to a details request sent when the screen opens. If the reply says "No" for the registration
 * form, a coupon panel is shown and the pay button buys a chosen number of coupons. Otherwise a
 * registration form is shown, states are fetched, and choosing a state fetches its districts.
 * Every request sends the stored auth key as a header and the stored user id and token in the
 * body. Before each request the window is made untouchable and a loader is shown; the callbacks
 * undo both.
 */
package com.app.supermulti.Activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.network.ApiService;

import app.utils.DebouncedClickListener;
import app.utils.FontUtils;
import app.utils.NetworkUtils;
import app.utils.LoadingDialog;
import app.utils.MessageUtils;

import com.app.supermulti.R;
import com.app.supermulti.Dto.Request.getStates_req_dto;
import com.app.supermulti.Dto.Request.get_paniddetails_dto;
import com.app.supermulti.Dto.Request.getdistrict_req_dto;
import com.app.supermulti.Dto.Request.panActivation_req;
import com.app.supermulti.Dto.Request.panCard_req;
import com.app.supermulti.Dto.Response.getStates_res_dto;
import com.app.supermulti.Dto.Response.get_planid_res;
import com.app.supermulti.Dto.Response.getdistrict_res_dto;
import com.app.supermulti.Dto.Response.getmobilerechargeres_dto;
import com.app.supermulti.Dto.Response.panres_dto;
import com.app.supermulti.Network.RetrofitClientInstance;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Holds the view references, the session values read from shared preferences, and the values the
 * details reply supplies for later requests: operator ids, service amount, coupon amount, and the
 * chosen state and district ids.
 */
public class Pan_card extends AppCompatActivity {

    Spinner couponSpinner;
    EditText panField, aadharField, addressField, pincodeField, amountField, transferPinField;
    ScrollView yesScroll, noScroll;
    TextView balanceText;
    RelativeLayout backLayout, rootLayout, operatorLayout;
    ProgressBar progressBar;
    LoadingDialog loadingDialog;
    SharedPreferences prefs;
    Button payButton;
    /**
     * selectedCoupons, operatorId, serviceAmount, couponAmount and couponOperatorId start as empty
     * strings; the details reply fills the ids and amounts, and the coupon spinner fills
     * selectedCoupons. The pay button treats an empty selectedCoupons as "nothing chosen".
     */
    String tokenNumber, authKey, balance, userId, selectedCoupons = "", operatorId = "", serviceAmount = "", couponAmount = "", couponOperatorId = "";
    ArrayAdapter couponAdapter, stateAdapter, districtAdapter;
    String stateId, districtId;
    /**
     * Created or cleared by the state spinner listener each time a state is picked, then refilled
     * by loadDistricts, so the list only ever holds the districts of the latest state.
     */
    List<DistrictItem> districts;
    Spinner stateSpinner, districtSpinner;
    /**
     * Static, so it belongs to the class and not to one instance of the screen; loadPanDetails
     * creates it or clears it before each loadStates call, which keeps entries from a previous
     * visit out of the list.
     */
    public static List<StateItem> states;
    TextView operatorText;

    /**
     * Filled only in coupon mode: a prompt at index 0, then the strings "1" to "100".
     */
    ArrayList<String> couponList = new ArrayList<String>();
    EditText nameField;
    LinearLayout transferPinLayout;

    /**
     * Plays the slide-out-to-the-right exit animation after the default back handling, the same
     * one the back layout uses.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.nothing, R.anim.out_from_right);
    }

    /**
     * Binds views, reads the session from preferences, starts the details request if online, and
     * registers the spinner and click listeners. The listeners are attached after the request is
     * sent, but the request's callback runs later on the main thread, so they are in place before
     * any of its results reach the spinners.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pan_card);

        // Entry animation: this screen slides in from the right while the previous one slides out
        // to the left.
        overridePendingTransition(R.anim.in_from_right, R.anim.out_from_left);

        loadingDialog = new LoadingDialog(this, android.R.style.Theme_Translucent_NoTitleBar);
        FontUtils.setDefaultFont(this, "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");

        operatorText = findViewById(R.id.operator);
        balanceText = findViewById(R.id.bal);
        backLayout = findViewById(R.id.back);
        yesScroll = findViewById(R.id.sv_yes);
        noScroll = (ScrollView) findViewById(R.id.sv_no);
        nameField = findViewById(R.id.amountRangeTv);
        panField = findViewById(R.id.pan);
        aadharField = (EditText) findViewById(R.id.aadhar);
        addressField = (EditText) findViewById(R.id.address);
        pincodeField = (EditText) findViewById(R.id.pincode);
        stateSpinner = findViewById(R.id.st);
        districtSpinner = (Spinner) findViewById(R.id.dist);
        operatorLayout = findViewById(R.id.op_rl);
        rootLayout = findViewById(R.id.rl);
        couponSpinner = findViewById(R.id.coupons);
        amountField = (EditText) findViewById(R.id.amt);
        transferPinField = (EditText) findViewById(R.id.pin);
        transferPinLayout = findViewById(R.id.pinrl);
        payButton = findViewById(R.id.login);
        progressBar = findViewById(R.id.loader);

        // Every value read here defaults to null when the key is missing, and each is later sent
        // as is in headers and request bodies.
        prefs = getSharedPreferences("Mypreference", Context.MODE_PRIVATE);
        balance = prefs.getString("currentBalance", null);
        authKey = prefs.getString("authoKey", null);
        userId = prefs.getString("userId", null);
        tokenNumber = prefs.getString("tokenNumber", null);

        // Shows the balance stored in preferences when the screen opens. If no balance is stored,
        // string concatenation shows the word null after the rupee sign. Later requests save new
        // balances to preferences but do not update this text.
        balanceText.setText("\u20B9 " + balance);

        // FLAG_NOT_TOUCHABLE stops all touches on the window until a callback clears it, so the
        // user cannot act while the mode is still unknown. With no network only a message is
        // shown, and neither panel is made visible.
        if (NetworkUtils.isNetworkAvailable(getApplicationContext())) {
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
            );
            progressBar.setVisibility(View.VISIBLE);
            loadPanDetails();
        } else {
            MessageUtils.showMessage(rootLayout, "No Internet Connection", this);
        }

        // Each state selection starts a new district request. The spinner also reports its first
        // item as selected once an adapter is set, so a district request follows each state load
        // without a tap from the user.
        stateSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                ((TextView) view).setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen._6sdp));

                // getItemAtPosition returns the StateItem from the adapter; only its id is kept,
                // and submitPanActivation later sends it.
                StateItem selectedState = (StateItem) adapterView.getItemAtPosition(position);
                stateId = selectedState.itemId;

                // Blocks touch until loadDistricts' callback clears the flag, so a district cannot
                // be picked from the old list while the new one is loading.
                getWindow().setFlags(
                        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                );
                progressBar.setVisibility(View.VISIBLE);
                // Creates the list the first time; after that it empties the list that the current
                // district adapter shows, so loadDistricts can append the new state's districts
                // without leftovers.
                if(districts==null){
                    districts= new ArrayList<DistrictItem>();
                }else{
                    districts.clear();
                }
                loadDistricts();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        // Only records the picked district's id. The district list is rebuilt for each state, and
        // the spinner reports its first entry when the new adapter is set, so districtId then
        // follows the new state's first district.
        districtSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                ((TextView) view).setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen._6sdp));

                DistrictItem selectedDistrict = (DistrictItem) adapterView.getItemAtPosition(position);
                districtId = selectedDistrict.itemId;

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        // Same exit animation as the system back path, but reached by finishing the activity
        // directly.
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.nothing, R.anim.out_from_right);
            }
        });

        // Turns the coupon count picked into a total shown in the amount field.
        couponSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                ((TextView) view)
                        .setTextSize(
                                getResources()
                                        .getDimension(R.dimen._6sdp));

                // Position 0 is the "No. of coupons" prompt, so it clears the choice instead of
                // being parsed as a number.
                if (position != 0) {
                    selectedCoupons = adapterView.getItemAtPosition(position).toString();
                    // Example: with couponAmount "50" and item "3" picked, the total is 3 × 50 =
                    // 150, and "150" is written to the amount field. couponAmount comes from the
                    // details reply, and parseInt throws if that string is not an integer.
                    int couponCount = Integer.parseInt(selectedCoupons);
                    int amountPerCoupon = Integer.parseInt(couponAmount);

                    int total = couponCount * amountPerCoupon;
                    amountField.setText(String.valueOf(total));
                } else {
                    // Resetting to empty is what the pay button checks to report that no count was
                    // chosen.
                    selectedCoupons = "";
                    amountField.setText("");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        // Clicks go through DebouncedClickListener with 1500L passed in, and the handling runs in
        // onDebouncedClick. The panel that is visible decides which validation and which request
        // run.
        payButton.setOnClickListener(new DebouncedClickListener(1500L) {
            @Override
            public void onDebouncedClick(View v) {
                NetworkUtils.hideKeyboard(Pan_card.this);

                // The registration panel is visible only when the details reply did not say "No"
                // for the form. The checks run in order and stop at the first empty field, so only
                // one message shows at a time.
                if (yesScroll.getVisibility() == View.VISIBLE) {
                    if (nameField.getText().toString().length() == 0) {
                        MessageUtils.showMessage(rootLayout, "Enter Name", Pan_card.this);
                    } else if (panField.getText().toString().length() == 0) {
                        MessageUtils.showMessage(rootLayout, "Enter PAN Number", Pan_card.this);
                    } else if (aadharField.getText().toString().length() == 0) {
                        MessageUtils.showMessage(rootLayout, "Enter Aadhar Number", Pan_card.this);
                    } else if (addressField.getText().toString().length() == 0) {
                        MessageUtils.showMessage(rootLayout, "Enter Address", Pan_card.this);
                    } else if (pincodeField.getText().toString().length() == 0) {
                        MessageUtils.showMessage(rootLayout, "Enter Pincode", Pan_card.this);
                    } else if (pincodeField.getText().toString().length() < 6) {
                        MessageUtils.showMessage(rootLayout, "Enter a valid pincode", Pan_card.this);
                    } else {
                        // The submit request needs touch blocked and the loader shown first; its
                        // callbacks clear both.
                        if (NetworkUtils.isNetworkAvailable(Pan_card.this)) {
                            getWindow().setFlags(
                                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                            );
                            progressBar.setVisibility(View.VISIBLE);
                            submitPanActivation();
                        } else {
                            MessageUtils.showMessage(rootLayout, "No Internet Connection", Pan_card.this);
                        }
                    }
                } else if (noScroll.getVisibility() == View.VISIBLE) {
                    // The coupon panel is visible only in "No" mode. The transfer pin is required
                    // only when its row is visible, which the details reply decides with "on" or
                    // "off".
                    if (selectedCoupons.isEmpty()) {
                        MessageUtils.showMessage(rootLayout, "Select number of coupon.", Pan_card.this);
                    } else if (transferPinLayout.getVisibility() == View.VISIBLE && transferPinField.getText().toString().length() == 0) {
                        MessageUtils.showMessage(rootLayout, "Enter transfer pin.", Pan_card.this);
                    } else {
                        if (NetworkUtils.isNetworkAvailable(Pan_card.this)) {
                            getWindow().setFlags(
                                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                            );
                            progressBar.setVisibility(View.VISIBLE);
                            submitRecharge();
                        } else {
                            MessageUtils.showMessage(rootLayout, "No Internet Connection", Pan_card.this);
                        }
                    }
                }
            }
        });
    }

    /**
     * Fetches the districts for the current stateId and adds them to the list set up by the state
     * listener, then gives the district spinner a new adapter. Success and "Fail" both clear the
     * loader and restore touch.
     */
    private void loadDistricts() {
        HashMap<String, String> headers = new HashMap<String, String>();
        headers.put("Authentication", authKey);
        ApiService apiService = RetrofitClientInstance.getRetrofitInstance().create(ApiService.class);
        // stateId is read when the request is built, so it is the state picked just before this
        // call.
        getdistrict_req_dto.MOBILEAPPLICATION mobileapplication = new getdistrict_req_dto.MOBILEAPPLICATION(userId, stateId, tokenNumber);
        Call<getdistrict_res_dto> resCall = apiService.getdistrict(headers,new getdistrict_req_dto(mobileapplication));

        // Retrofit runs enqueue callbacks on Android's main thread, so they may touch views
        // directly.
        resCall.enqueue(new Callback<getdistrict_res_dto>() {
            @Override
            public void onFailure(Call<getdistrict_res_dto> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }

            @Override
            public void onResponse(Call<getdistrict_res_dto> call, Response<getdistrict_res_dto> response) {
                getdistrict_res_dto res = response.body();
                // A null body, as with a non-success HTTP status or an empty reply, just ends
                // loading with no message.
                if (res == null) {
                    progressBar.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    return;
                }

                // Only the exact strings "Success" and "Fail" are handled; any other reply makes
                // no change to the screen.
                if (res.getMOBILEAPPLICATION().getResponse().equals("Success")) {
                    // commit writes the balance to preferences at once, so the next screen that
                    // reads "currentBalance" gets the server's latest value.
                    prefs.edit().putString("currentBalance", (res.getMOBILEAPPLICATION().getCurrentBalance())).commit();
                    for (int i = 0; i < res.getMOBILEAPPLICATION().getDistrict().size(); i++) {
                        districts.add(new DistrictItem(res.getMOBILEAPPLICATION().getDistrict().get(i).getDistrictid(), res.getMOBILEAPPLICATION().getDistrict().get(i).getDistrictname()));
                    }
                    // A new adapter over the refreshed list; ArrayAdapter shows each item through
                    // its toString, so the district names appear.
                    districtAdapter = new ArrayAdapter(Pan_card.this, R.layout.support_simple_spinner_dropdown_item, districts);
                    districtAdapter.setDropDownViewResource(R.layout.outer_spinner);
                    districtSpinner.setAdapter(districtAdapter);

                    progressBar.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                } else if (res.getMOBILEAPPLICATION().getResponse().equals("Fail")) {
                    progressBar.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                    String msg = res.getMOBILEAPPLICATION().getMessage();
                    // Any exception thrown while showing the message is caught and ignored, so a
                    // failure to display it does not reach the callback.
                    try {
                        MessageUtils.showMessage(rootLayout, msg, Pan_card.this);
                    } catch (Exception e) {
                    }
                }
            }
        });
    }

    /**
     * Fetches the state list and fills the static states list that loadPanDetails prepared. On
     * success it leaves the loader and touch block in place; setting the adapter selects the first
     * state, whose listener sets them again and starts loadDistricts, and that callback clears
     * them.
     */
    private void loadStates() {
        HashMap<String, String> headers = new HashMap<String, String>();
        headers.put("Authentication", authKey);
        ApiService apiService = RetrofitClientInstance.getRetrofitInstance().create(ApiService.class);
        // The state request carries only user id and token; no selection is involved.
        getStates_req_dto.MOBILEAPPLICATION mobileapplication = new getStates_req_dto.MOBILEAPPLICATION(userId, tokenNumber);
        Call<getStates_res_dto> resCall = apiService.getStates(headers,new getStates_req_dto(mobileapplication));

        resCall.enqueue(new Callback<getStates_res_dto>() {
            @Override
            public void onFailure(Call<getStates_res_dto> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }

            @Override
            public void onResponse(Call<getStates_res_dto> call, Response<getStates_res_dto> response) {
                getStates_res_dto res = response.body();
                if (res == null) {
                    progressBar.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    return;
                }

                // Appends to states, which loadPanDetails has just created or cleared, so each
                // load shows one copy of the server's list.
                if (res.getMOBILEAPPLICATION().getResponse().equals("Success")) {
                    prefs.edit().putString("currentBalance", (res.getMOBILEAPPLICATION().getCurrentBalance())).commit();
                    for (int i = 0; i < res.getMOBILEAPPLICATION().getStates().size(); i++) {
                        states.add(new StateItem(res.getMOBILEAPPLICATION().getStates().get(i).getStateid(), res.getMOBILEAPPLICATION().getStates().get(i).getStatename()));
                    }
                    stateAdapter = new ArrayAdapter(Pan_card.this, R.layout.support_simple_spinner_dropdown_item, states);
                    stateAdapter.setDropDownViewResource(R.layout.outer_spinner);
                    stateSpinner.setAdapter(stateAdapter);

                } else if (res.getMOBILEAPPLICATION().getResponse().equals("Fail")) {
                    // On "Fail" the loader is cleared here, since no district request follows to
                    // clear it.
                    progressBar.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                    String msg = res.getMOBILEAPPLICATION().getMessage();
                    try {
                        MessageUtils.showMessage(rootLayout, msg, Pan_card.this);
                    } catch (Exception e) {
                    }
                }
            }
        });
    }

    /**
     * First request of the screen; its reply picks the mode. "No" sets up the coupon panel from
     * the reply's coupon fields; any other value shows the registration form, stores the operator
     * id and service amount, and moves on to loadStates.
     */
    private void loadPanDetails() {
        HashMap<String, String> headers = new HashMap<String, String>();
        headers.put("Authentication", authKey);
        ApiService apiService = RetrofitClientInstance.getRetrofitInstance().create(ApiService.class);
        get_paniddetails_dto.MOBILEAPPLICATION mobileapplication = new get_paniddetails_dto.MOBILEAPPLICATION(userId, tokenNumber);
        // This request is sent through the ApiService getpanid method with a get_paniddetails_dto
        // body, and the reply is read as get_planid_res.
        Call<get_planid_res> resCall = apiService.getpanid(headers,new get_paniddetails_dto(mobileapplication));

        resCall.enqueue(new Callback<get_planid_res>() {
            @Override
            public void onFailure(Call<get_planid_res> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }

            @Override
            public void onResponse(Call<get_planid_res> call, Response<get_planid_res> response) {
                get_planid_res res = response.body();
                if (res == null) {
                    progressBar.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    return;
                }

                // This reply type is read through getMobileApplication, while the other replies
                // use getMOBILEAPPLICATION.
                if (res.getMobileApplication().getResponse().equals("Success")) {
                    // The balance here comes back as an object and is turned into a string with
                    // toString before it is saved.
                    prefs.edit().putString("currentBalance", (res.getMobileApplication().getCurrentBalance().toString())).commit();

                    // contentEquals gives an exact, case-sensitive match, so only "No" selects
                    // coupon mode; "no" or an empty value shows the registration form.
                    if (res.getMobileApplication().getRegistrationForm().contentEquals("No")) {

                        // The prompt sits at index 0, so the spinner index of each count equals
                        // the count itself, for example index 5 is "5".
                        couponList.add(0, "No. of coupons");
                        // Offers 1 to 100 coupons; each index from 1 on is parsed back to an int
                        // in the coupon spinner listener.
                        for (int i = 1; i <= 100; i++) {
                            couponList.add(String.valueOf(i));
                        }
                        couponAdapter = new ArrayAdapter(Pan_card.this, R.layout.support_simple_spinner_dropdown_item, couponList);
                        couponAdapter.setDropDownViewResource(R.layout.outer_spinner);
                        couponSpinner.setAdapter(couponAdapter);

                        // Only the exact values "off" and "on" change the pin row; any other value
                        // leaves it as the layout set it.
                        if (res.getMobileApplication().getIsTransferPin().contentEquals("off")) {
                            transferPinLayout.setVisibility(View.GONE);
                        }

                        if (res.getMobileApplication().getIsTransferPin().contentEquals("on")) {
                            transferPinLayout.setVisibility(View.VISIBLE);
                        }
                        // Both values are stored for later: couponOperatorId is sent by
                        // submitRecharge, and couponAmount is what the coupon count is multiplied
                        // by.
                        couponOperatorId = res.getMobileApplication().getCouponOperatorId();
                        couponAmount = res.getMobileApplication().getCouponAmount();

                        // Showing this panel is what makes the pay button use the coupon path.
                        noScroll.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.GONE);
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                    } else {
                        // Showing this panel makes the pay button check the form and call
                        // submitPanActivation.
                        yesScroll.setVisibility(View.VISIBLE);

                        operatorId = res.getMobileApplication().getOperatorId();
                        serviceAmount = res.getMobileApplication().getServiceAmount();

                        // The button label shows the server's service amount, for example "Pay ₹
                        // 100" when the reply gives "100".
                        payButton.setText("Pay \u20B9 " + serviceAmount);

                        // Must run before loadStates, whose callback appends to states without
                        // creating it.
                        if (states == null) {
                            states = new ArrayList<StateItem>();
                        } else {
                            states.clear();
                        }
                        // The loader and touch block set in onCreate stay on through the state and
                        // first district requests.
                        loadStates();

                    }

                } else if (res.getMobileApplication().getResponse().equals("Fail")) {
                    progressBar.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                    String msg = res.getMobileApplication().getMessage();
                    try {
                        MessageUtils.showMessage(rootLayout, msg, Pan_card.this);
                    } catch (Exception e) {
                    }

                }
            }
        });
    }

    /**
     * Buys the chosen number of coupons under couponOperatorId and, on success, opens the recharge
     * thank-you screen with the details of the deal.
     */
    private void submitRecharge() {
        HashMap<String, String> headers = new HashMap<String, String>();
        headers.put("Authentication", authKey);
        ApiService apiService = RetrofitClientInstance.getRetrofitInstance().create(ApiService.class);
        // The transfer pin text is always sent; when the pin row is hidden and nothing was typed,
        // it is an empty string.
        panCard_req.MOBILEAPPLICATION mobileapplication = new panCard_req.MOBILEAPPLICATION(userId, couponOperatorId, selectedCoupons, transferPinField.getText().toString(), tokenNumber);
        Call<getmobilerechargeres_dto> resCall = apiService.getpancardcoupon(headers,new panCard_req(mobileapplication));

        resCall.enqueue(new Callback<getmobilerechargeres_dto>() {
            @Override
            public void onFailure(Call<getmobilerechargeres_dto> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }

            @Override
            public void onResponse(Call<getmobilerechargeres_dto> call, Response<getmobilerechargeres_dto> response) {
                getmobilerechargeres_dto res = response.body();
                if (res == null) {
                    progressBar.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    return;
                }

                // On success the balance is saved first, then the loader is cleared, and only then
                // the next screen starts.
                if (res.getMOBILEAPPLICATION().getResponse().equals("Success")) {
                    prefs.edit().putString("currentBalance", (res.getMOBILEAPPLICATION().getCurrentBalance())).commit();

                    progressBar.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                    // The keys in these extras, including "Mobile Number" with its space, must
                    // match the keys Thankyou_recharge reads. The account number from the reply is
                    // sent under that key.
                    Intent intent = new Intent(Pan_card.this, Thankyou_recharge.class);
                    intent.putExtra("currentBalance", res.getMOBILEAPPLICATION().getCurrentBalance());
                    intent.putExtra("RequestAmount", res.getMOBILEAPPLICATION().getTransactionAmount());
                    intent.putExtra("PaymentStatus", res.getMOBILEAPPLICATION().getRechargeStatus());
                    intent.putExtra("TransactionId", res.getMOBILEAPPLICATION().getTransactionNumber());
                    intent.putExtra("Mobile Number", res.getMOBILEAPPLICATION().getAccountNumber());
                    // The time is taken on the device when the reply arrives, as epoch
                    // milliseconds, not from the server.
                    intent.putExtra("date",System.currentTimeMillis());
                    intent.putExtra("Message",res.getMOBILEAPPLICATION().getMessage());
                    intent.putExtra("Crdr",res.getMOBILEAPPLICATION().getCrDrAmountt());
                    startActivity(intent);

                } else if (res.getMOBILEAPPLICATION().getResponse().equals("Fail")) {
                    progressBar.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                    String msg = res.getMOBILEAPPLICATION().getMessage();
                    try {
                        MessageUtils.showMessage(rootLayout, msg, Pan_card.this);
                    } catch (Exception e) {
                    }

                }
            }
        });
    }

    /**
     * Sends the registration form with operatorId, which comes from the details reply, and the
     * state and district ids picked in the spinners. On success it saves the balance and opens
     * Dashboard.
     */
    private void submitPanActivation() {
        HashMap<String, String> headers = new HashMap<String, String>();
        headers.put("Authentication", authKey);
        ApiService apiService = RetrofitClientInstance.getRetrofitInstance().create(ApiService.class);
        // The form's text fields are read when the request is built, after the pay button's checks
        // have passed; the state and district are not checked there, so their current ids are sent
        // as they are.
        panActivation_req.MOBILEAPPLICATION mobileapplication = new panActivation_req.MOBILEAPPLICATION(userId, operatorId, nameField.getText().toString(), panField.getText().toString(), aadharField.getText().toString(), addressField.getText().toString(),stateId, districtId, pincodeField.getText().toString(), tokenNumber);
        Call<panres_dto> resCall = apiService.getpanactivation(headers,new panActivation_req(mobileapplication));

        resCall.enqueue(new Callback<panres_dto>() {
            @Override
            public void onFailure(Call<panres_dto> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }

            @Override
            public void onResponse(Call<panres_dto> call, Response<panres_dto> response) {
                panres_dto res = response.body();
                if (res == null) {
                    progressBar.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    return;
                }

                // The balance is turned into a string with toString before it is saved, as in
                // loadPanDetails.
                if (res.getMOBILEAPPLICATION().getResponse().equals("Success")) {
                    prefs.edit().putString("currentBalance", (res.getMOBILEAPPLICATION().getCurrentBalance().toString())).commit();

                    progressBar.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                    // Opens Dashboard on top of this screen; this activity is not finished here.
                    Intent intent = new Intent(Pan_card.this, Dashboard.class);
                    startActivity(intent);

                } else if (res.getMOBILEAPPLICATION().getResponse().equals("Fail")) {
                    progressBar.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                    String msg = res.getMOBILEAPPLICATION().getMessage();
                    try {
                        MessageUtils.showMessage(rootLayout, msg, Pan_card.this);
                    } catch (Exception e) {
                    }

                }
            }
        });
    }


    /**
     * Item for the district spinner that pairs an id with a display name. As an inner class each
     * item keeps a reference to this activity.
     */
    public class DistrictItem {
        public String itemId;
        String itemName;

        public DistrictItem(String itemId, String itemName) {
            this.itemId = itemId;
            this.itemName = itemName;
        }

        /**
         * ArrayAdapter shows each item by calling toString, so this decides the text the spinner
         * shows.
         */
        public String toString() {
            return itemName;
        }
    }

    /**
     * Same shape as DistrictItem, but static, so items kept in the static states list hold no
     * reference to this activity.
     */
    public static class StateItem {
        /**
         * Read by the state listener and sent as stateId in the district and activation requests.
         */
        public String itemId;
        String itemName;

        public StateItem(String itemId, String itemName) {
            this.itemId = itemId;
            this.itemName = itemName;
        }

        /**
         * Gives the name that the state spinner shows, while the id stays hidden.
         */
        public String toString() {
            return itemName;
        }
    }
}
