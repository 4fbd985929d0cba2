/*
 * Loads recharge offers for one mobile number and lists them. onCreate reads the stored user id,
 * token and auth key. fetchOffers then posts a request built from the "mobile" intent extra and
 * the operator and state held in Mobile_Recharge's static fields. A Success reply replaces the
 * contents of the static offerRecords list and binds it through populateAdapter, while a Fail
 * reply shows the server's message.
 */
package com.app.supermulti.Activity;

import app.adapter.OffersAdapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.network.ApiService;

import app.utils.FontUtils;
import app.utils.MessageUtils;
import app.utils.NetworkUtils;

import com.app.supermulti.Dto.Request.get_offer_dto;
import com.app.supermulti.Dto.Response.offer_res;
import com.app.supermulti.Network.RetrofitClientInstance;
import com.app.supermulti.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class offers extends AppCompatActivity {

    RelativeLayout backLayout,rootLayout;
    RecyclerView recyclerView;
    SharedPreferences prefs;
    app.utils.LoadingDialog loadingDialog;
    String userId,tokenNumber,authoKey,fromScreen;
    LinearLayoutManager layoutManager;
    /**
     * Public and static, so its contents outlive this screen and other classes can reach them.
     * Each Success clears it before refilling, so it holds only the latest reply's offers.
     */
    public static List<offer_res.Record> offerRecords=new ArrayList<>();


    /**
     * Passes the list, the "from_" extra and this activity to OffersAdapter. It is called only
     * after offerRecords has been refilled.
     */
    private void populateAdapter() {
        OffersAdapter adapter=new OffersAdapter(offers.this,offerRecords,fromScreen,offers.this);
        recyclerView.setAdapter(adapter);
    }

    private void fetchOffers(){
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authentication", authoKey);
        ApiService mApiService = RetrofitClientInstance.getRetrofitInstance().create(ApiService.class);
        // The mobile number comes from the launching intent. The operator code and state id are
        // read from Mobile_Recharge's static fields at the moment the request is built.
        get_offer_dto.MOBILEAPPLICATION mobileApplication = new get_offer_dto.MOBILEAPPLICATION(userId,getIntent().getStringExtra("mobile"),Mobile_Recharge.operatorCode,Mobile_Recharge.selectedStateId,tokenNumber);
        get_offer_dto offerRequest=new get_offer_dto(mobileApplication);
        mApiService.getRoffer(headers, offerRequest).enqueue(new Callback<offer_res>() {
            @Override
            public void onFailure(Call<offer_res> call, Throwable t) {
                // A transport failure only dismisses the loading dialog; no message is shown and
                // the call is not retried.
                loadingDialog.cancel();
            }

            @Override
            public void onResponse(Call<offer_res> call, Response<offer_res> response) {
                offer_res dto=response.body();
                // A null body, which Retrofit gives for non-success HTTP statuses, dismisses the
                // dialog without a message.
                if (dto==null) {
                    loadingDialog.cancel();
                    return;
                }
                if (dto.getMOBILEAPPLICATION().getResponse().equals("Success")) {
                    // Cleared before adding so that opening the screen again does not duplicate
                    // offers in the shared list.
                    if (offerRecords!=null) {
                        offerRecords.clear();
                    }
                    for (int i=0;i<dto.getMOBILEAPPLICATION().getRecord().size();i++) {
                        offerRecords.add(dto.getMOBILEAPPLICATION().getRecord().get(i));
                    }
                    populateAdapter();
                    loadingDialog.cancel();

                }else if (dto.getMOBILEAPPLICATION().getResponse().equals("Fail")) {
                    loadingDialog.cancel();
                    String msg=dto.getMOBILEAPPLICATION().getMessage();
                    MessageUtils.showMessage(rootLayout,msg,offers.this);
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offers);
        FontUtils.setDefaultFont(offers.this, "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");

        backLayout=findViewById(R.id.back);
        rootLayout=findViewById(R.id.rl);
        recyclerView=findViewById(R.id.rv);

        loadingDialog = new app.utils.LoadingDialog(offers.this, android.R.style.Theme_Translucent_NoTitleBar);
        prefs = getApplicationContext().getSharedPreferences("Mypreference", Context.MODE_PRIVATE);
        userId = prefs.getString("userId", null);
        tokenNumber = prefs.getString("tokenNumber", null);
        authoKey = prefs.getString("authoKey", null);

        layoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(layoutManager);

        // Read before fetchOffers is called, so it is already set when the adapter is built in the
        // callback.
        fromScreen=getIntent().getStringExtra("from_");

        // Both the network check and the preferences use the application context, not the
        // activity.
        if (NetworkUtils.isNetworkAvailable(getApplicationContext())) {
            loadingDialog.show();
            fetchOffers();
        }
        else {
            MessageUtils.showMessage(rootLayout,"No Internet Connection",offers.this);
        }


        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes only this screen; offerRecords keeps the last loaded offers.
                finish();
            }
        });
    }
}
