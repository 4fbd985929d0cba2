/*
 * Fetches every recharge operator from the main API client, keeps those whose type equals the
 * chosen type, and lists their names. Choosing one writes its code and name into static fields of
 * Mobile_Recharge, and then either sets the static operator text view of the matching recharge
 * fragment or opens Mobile_Recharge for DTH. All hand-off happens through static fields, so the
 * fragment for the chosen type must have set its static view before a Prepaid, Postpaid or
 * Broadband choice arrives. The screen then closes.
 */
package com.app.supermulti.Activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.app.supermulti.Dto.Request.getmoboperator_dto;
import com.app.supermulti.Dto.Response.getmoboperatorres_dto;
import com.app.supermulti.Network.RetrofitClientInstance;
import com.app.supermulti.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.fragments.BroadbandFragment;
import app.fragments.PostpaidFragment;
import app.fragments.PrepaidRechargeFragment;
import app.network.ApiService;
import app.utils.MessageUtils;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The operator picker: lists the operators of one type (extra "from_", else the open recharge screen's type).
 * A prepaid, postpaid or broadband choice is written into that screen; a DTH choice opens the DTH recharge screen.
 */
public class operator extends AppCompatActivity {

    /** The customer number typed before the picker opened (extra "cstNumber"). */
    public static String customerNumber;

    /**
     * Anchor view for the messages shown by MessageUtils.
     */
    RelativeLayout rootLayout;
    ListView listView;
    /**
     * Set once in onCreate; both the filter and choose() compare it case-sensitively.
     */
    String type;
    /**
     * Holds the same records in the same order as the adapter's names, so a tapped position maps
     * straight to its record.
     */
    final List<getmoboperatorres_dto.Record> operators = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_operator);
        rootLayout = findViewById(R.id.rl);
        listView = findViewById(R.id.rv);
        findViewById(R.id.back).setOnClickListener(v -> finish());

        // The extra takes priority when present; for example, from_ = "DTH" selects DTH operators
        // whatever rechargeType holds.
        type = getIntent().getStringExtra("from_") != null ? getIntent().getStringExtra("from_") : Mobile_Recharge.rechargeType;
        // Replaced on every open, and becomes null when the extra is absent.
        customerNumber = getIntent().getStringExtra("cstNumber");
        listView.setOnItemClickListener((parent, view, position, id) -> choose(operators.get(position)));
        fetchOperators();
    }

    private void choose(getmoboperatorres_dto.Record record) {
        // Stored before the type check, so the code and name are saved even for a type that
        // matches none of the four branches.
        Mobile_Recharge.operatorCode = record.getOperatorId();
        Mobile_Recharge.operatorName = record.getOperatorName();
        if (type.equals("Prepaid")) {
            PrepaidRechargeFragment.operatorText.setText(record.getOperatorName());
        } else if (type.equals("Postpaid")) {
            PostpaidFragment.operatorTv.setText(record.getOperatorName());
        } else if (type.equals("Broadband")) {
            BroadbandFragment.operatorText.setText(record.getOperatorName());
        } else if (type.equals("DTH")) {
            // DTH has no fragment to update here, so a Mobile_Recharge screen is opened with from_
            // set to "DTH".
            Intent intent = new Intent(this, Mobile_Recharge.class);
            intent.putExtra("from_", type);
            startActivity(intent);
        }
        // Reached in every branch, so any choice closes the picker.
        finish();
    }

    private void fetchOperators() {
        SharedPreferences prefs = getSharedPreferences("Mypreference", Context.MODE_PRIVATE);
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authentication", prefs.getString("authoKey", null));
        getmoboperator_dto body = new getmoboperator_dto(new getmoboperator_dto.MOBILEAPPLICATION(
                prefs.getString("userId", null), prefs.getString("tokenNumber", null)));
        ApiService apiService = RetrofitClientInstance.getRetrofitInstance().create(ApiService.class);
        apiService.getMobileRechargeOperator(headers, body).enqueue(new Callback<getmoboperatorres_dto>() {
            @Override
            public void onResponse(Call<getmoboperatorres_dto> call, Response<getmoboperatorres_dto> response) {
                getmoboperatorres_dto.MOBILE_APPLICATION reply = response.body() == null ? null : response.body().getMOBILEAPPLICATION();
                // A null body or a null inner object returns quietly and leaves the list empty.
                if (reply == null) return;
                if (!"Success".equals(reply.getResponse())) {
                    MessageUtils.showMessage(rootLayout, reply.getMessage(), operator.this);
                    return;
                }
                // Stored on Mobile_Recharge for the recharge step, and only when the reply is
                // "Success".
                Mobile_Recharge.transferPinStatus = reply.getIsTransferPin();
                List<String> names = new ArrayList<>();
                for (getmoboperatorres_dto.Record record : reply.getRecord()) {
                    // For example, with type "Postpaid" and records typed Prepaid, Postpaid,
                    // Postpaid, two rows appear, and positions 0 and 1 map to the second and third
                    // records.
                    if (record.getOperatorType().contentEquals(type)) {
                        operators.add(record);
                        names.add(record.getOperatorName());
                    }
                }
                listView.setAdapter(new ArrayAdapter<>(operator.this, android.R.layout.simple_list_item_1, names));
            }

            @Override
            public void onFailure(Call<getmoboperatorres_dto> call, Throwable t) {
                // Any failure, whatever its cause, shows the same fixed text.
                MessageUtils.showMessage(rootLayout, "No Internet Connection", operator.this);
            }
        });
    }
}
