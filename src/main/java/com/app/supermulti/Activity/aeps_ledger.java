/*
 * Sends the stored user id and token to getAepsLedgerReport on the AEPS client and hands the
 * returned entries unchanged to AepsLedgerAdapter in a vertical RecyclerView. This file does no
 * filtering, sorting or balance maths; how each row looks is decided by the adapter. A null body,
 * a reply other than "Success" or a failed call only sets the message text.
 */
package com.app.supermulti.Activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.supermulti.Dto.Request.aeps_ledger_req;
import com.app.supermulti.Dto.Response.aeps_ledger_res;
import com.app.supermulti.Network.RetrofitClientInstanceAeps;
import com.app.supermulti.R;

import java.util.HashMap;

import app.adapter.AepsLedgerAdapter;
import app.network.ApiService;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** The AEPS wallet's ledger (aeps/AepsLedgerReport): every credit and debit with the balance after it. */
public class aeps_ledger extends AppCompatActivity {

    RecyclerView ledgerList;
    TextView messageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aeps_ledger);
        ledgerList = findViewById(R.id.list);
        // A RecyclerView draws no rows without a layout manager; this one stacks them in a single
        // vertical column.
        ledgerList.setLayoutManager(new LinearLayoutManager(this));
        messageView = findViewById(R.id.msg);
        findViewById(R.id.back).setOnClickListener(v -> finish());
        SharedPreferences prefs = getSharedPreferences("Mypreference", MODE_PRIVATE);
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authentication", prefs.getString("authoKey", null));
        aeps_ledger_req.MobileApplication body = new aeps_ledger_req.MobileApplication(prefs.getString("userId", null), prefs.getString("tokenNumber", null));
        ApiService api = RetrofitClientInstanceAeps.getRetrofitInstance().create(ApiService.class);
        api.getAepsLedgerReport(headers, new aeps_ledger_req(body)).enqueue(new Callback<aeps_ledger_res>() {
            @Override
            public void onResponse(Call<aeps_ledger_res> call, Response<aeps_ledger_res> response) {
                // Retrofit gives a null body for non-2xx replies, so the HTTP status message is
                // shown instead.
                if (response.body() == null) {
                    messageView.setText(response.message());
                    return;
                }
                aeps_ledger_res.MobileApplication res = response.body().getMobileApplication();
                if ("Success".equals(res.getResponse())) {
                    // The list object from the reply is given to the adapter directly, without a
                    // copy.
                    ledgerList.setAdapter(new AepsLedgerAdapter(aeps_ledger.this, res.getData()));
                    // An empty ledger still gets an adapter and shows "No entries"; otherwise any
                    // earlier message is cleared.
                    messageView.setText(res.getData().isEmpty() ? "No entries" : "");
                } else {
                    messageView.setText(res.getMessage());
                }
            }

            @Override
            public void onFailure(Call<aeps_ledger_res> call, Throwable t) {
                messageView.setText(t.getMessage());
            }
        });
    }
}
