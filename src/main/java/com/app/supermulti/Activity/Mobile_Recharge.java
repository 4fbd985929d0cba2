/*
 * Picks a recharge or bill screen from the "from_" extra and shows it in the container, with the
 * "manual" extra choosing between the two electricity screens. For Prepaid, Postpaid and DTH the
 * screen is committed only after the operator request answers, so the static operator and circle
 * lists are refilled first; every other known type is shown at once. Static fields outlive each
 * instance, so any value this class does not overwrite on opening keeps what an earlier opening
 * left in it.
 */
package com.app.supermulti.Activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.app.supermulti.Dto.Request.getmoboperator_dto;
import com.app.supermulti.Dto.Response.getmoboperatorres_dto;
import com.app.supermulti.Network.RetrofitClientInstance;
import com.app.supermulti.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.fragments.BillFetchFragment;
import app.fragments.BroadbandFragment;
import app.fragments.DthConnectionFragment;
import app.fragments.DthRechargeFragment;
import app.fragments.DthServiceFragment;
import app.fragments.ElectricityBillFragment;
import app.fragments.ElectricityBillFragment2;
import app.fragments.ElectricityFormFragment;
import app.fragments.ElectricityFragment;
import app.fragments.ElectricityFragment2;
import app.fragments.GasBillFragment;
import app.fragments.PostpaidFragment;
import app.fragments.PrepaidRechargeFragment;
import app.network.ApiService;
import app.utils.MessageUtils;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Hosts the recharge and bill screens: the fragment of the type it is opened with (extra "from_"). The
 * screens share the selection through the static fields below.
 */
public class Mobile_Recharge extends AppCompatActivity {

    /**
     * Reassigned in each onCreate to this instance's title view; being static, it holds the view
     * of the most recently created instance.
     */
    public static TextView titleText;
    /** The type this screen was opened with ("Prepaid", "Postpaid", "DTH", ...); operators are of this type. */
    public static String rechargeType = "";
    /**
     * Reset to "" in onCreate only for Prepaid and Postpaid; for every other type it keeps its
     * earlier value.
     */
    public static String operatorCode = "";
    /**
     * Never reset in this class, so it can still hold the name from an earlier selection.
     */
    public static String operatorName = "";
    public static String selectedStateId = "";
    /** "on" when recharges ask for the transfer PIN, "off" when not. */
    public static String transferPinStatus = "";
    /** "on" when the chosen biller takes a typed amount (extra "manual"): its bill is paid without a fetch. */
    public static String skipBillFetch = "off";
    /**
     * Cleared and refilled only on a "Success" reply; on any other outcome it keeps its earlier
     * contents.
     */
    public static List<getmoboperatorres_dto.Record> operatorList = new ArrayList<>();
    public static List<getmoboperatorres_dto.StateList> stateList = new ArrayList<>();

    /**
     * Anchor view for the messages shown from the operator request.
     */
    RelativeLayout rootLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mobile_recharge);
        rootLayout = findViewById(R.id.rl);
        titleText = findViewById(R.id.title);
        findViewById(R.id.back).setOnClickListener(v -> finish());

        // A missing extra becomes "", which fragmentFor maps to null, so the container stays
        // empty.
        rechargeType = getIntent().getStringExtra("from_") == null ? "" : getIntent().getStringExtra("from_");
        // Must run before fragmentFor, which reads skipBillFetch for the "Electricity" case.
        skipBillFetch = getIntent().getStringExtra("manual") == null ? "off" : getIntent().getStringExtra("manual");
        Fragment fragment = fragmentFor(rechargeType);
        // operatorName is not cleared here, only the code and the circle.
        if (rechargeType.equals("Prepaid") || rechargeType.equals("Postpaid")) {
            // a new recharge starts with no operator or circle chosen
            operatorCode = "";
            selectedStateId = "";
        }
        // Only these three screens need the operator list, so they are committed from the request
        // callback instead of now.
        if (fragment instanceof PrepaidRechargeFragment || fragment instanceof PostpaidFragment
                || fragment instanceof DthRechargeFragment) {
            fetchOperators(fragment);
        } else if (fragment != null) {
            // A null fragment (unknown type) leaves the container empty.
            loadFragment(fragment);
        }
    }

    /** The screen for each type this activity is opened with. */
    private Fragment fragmentFor(String type) {
        // Matching is exact and case-sensitive: "prepaid" falls to default and returns null.
        switch (type) {
            case "Prepaid":
                return new PrepaidRechargeFragment();
            case "Postpaid":
                return new PostpaidFragment();
            case "DTH":
                return new DthRechargeFragment();
            case "FASTag":
                return new BillFetchFragment();
            case "GAS":
                return new GasBillFragment();
            case "Insurance":
                return new ElectricityBillFragment();
            case "Landline":
                return new ElectricityBillFragment2();
            case "Electricity":
                // Example: "Electricity" with manual "on" gives ElectricityFormFragment; with no
                // "manual" extra skipBillFetch is "off" and ElectricityFragment2 is used.
                return skipBillFetch.equals("on") ? new ElectricityFormFragment() : new ElectricityFragment2();
            case "LoanRepayment":
                return new ElectricityFragment();
            case "DTHConnection":
                return new DthConnectionFragment();
            case "DTHService":
                return new DthServiceFragment();
            case "Broadband":
                return new BroadbandFragment();
            default:
                return null;
        }
    }

    /**
     * Called from the network callback, which can run after the activity saved its state; a plain
     * commit() would then throw IllegalStateException, while this commit goes ahead and the change
     * may be lost if the activity is restored.
     */
    public void loadFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commitAllowingStateLoss();
    }

    /** Loads the operators of this type, the circles and the transfer-PIN setting, then shows the screen. */
    private void fetchOperators(Fragment fragment) {
        // Missing keys come back as null and are sent as they are.
        SharedPreferences prefs = getSharedPreferences("Mypreference", Context.MODE_PRIVATE);
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authentication", prefs.getString("authoKey", null));
        getmoboperator_dto body = new getmoboperator_dto(new getmoboperator_dto.MOBILEAPPLICATION(
                prefs.getString("userId", null), prefs.getString("tokenNumber", null)));
        ApiService apiService = RetrofitClientInstance.getRetrofitInstance().create(ApiService.class);
        apiService.getMobileRechargeOperator(headers, body).enqueue(new Callback<getmoboperatorres_dto>() {
            @Override
            public void onResponse(Call<getmoboperatorres_dto> call, Response<getmoboperatorres_dto> response) {
                // A null body (for example a non-2xx HTTP reply) leaves reply null, so neither
                // branch runs and the lists keep their old contents.
                getmoboperatorres_dto.MOBILE_APPLICATION reply = response.body() == null ? null : response.body().getMOBILEAPPLICATION();
                if (reply != null && "Success".equals(reply.getResponse())) {
                    transferPinStatus = reply.getIsTransferPin();
                    operatorList.clear();
                    for (getmoboperatorres_dto.Record record : reply.getRecord()) {
                        // Keeps only records whose type equals rechargeType exactly: with "DTH", a
                        // record typed "Prepaid" is dropped.
                        if (record.getOperatorType().contentEquals(rechargeType)) operatorList.add(record);
                    }
                    stateList.clear();
                    stateList.addAll(reply.getStateList());
                } else if (reply != null) {
                    MessageUtils.showMessage(rootLayout, reply.getMessage(), Mobile_Recharge.this);
                }
                // The screen is shown after a success, a server error message or a null body
                // alike.
                loadFragment(fragment);
            }

            @Override
            public void onFailure(Call<getmoboperatorres_dto> call, Throwable t) {
                // A network failure still shows the screen, with whatever lists an earlier request
                // left.
                loadFragment(fragment);
            }
        });
    }
}
