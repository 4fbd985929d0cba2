/*
 * Fetches the banks of one kind from the AEPS service and lists their names, reading the auth key,
 * user id and token from the "Mypreference" preferences. The banks field and the adapter's name
 * list are filled in the same loop, so list position i always matches banks entry i, and the click
 * listener relies on that to return the tapped bank. A null body, a failed call or a reply other
 * than "Success" only puts text in the message view and sets no result.
 */
package com.app.supermulti.Activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.app.supermulti.Dto.Request.BankListReq;
import com.app.supermulti.Dto.Response.BankListRes;
import com.app.supermulti.Network.RetrofitClientInstanceAeps;
import com.app.supermulti.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.network.ApiService;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lists the banks of the kind in extra "bankType" (AEPS or APAY); a tap returns the bank as the
 * result extras "bankName" and "iinno".
 */
public class SelectBank extends AppCompatActivity {

    ListView bankList;
    TextView messageView;
    /**
     * Starts empty and is filled only in the success branch, in the same order as the names handed
     * to the adapter.
     */
    final List<BankListRes.Bank> banks = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_bank);
        bankList = findViewById(R.id.list);
        messageView = findViewById(R.id.msg);
        findViewById(R.id.back).setOnClickListener(v -> finish());
        // Rows exist only after the adapter is set, which happens after banks is filled, so
        // position is always a valid index here.
        bankList.setOnItemClickListener((parent, view, position, id) -> {
            Intent result = new Intent();
            result.putExtra("bankName", banks.get(position).getBankName());
            result.putExtra("iinno", banks.get(position).getIinNo());
            setResult(RESULT_OK, result);
            finish();
        });
        SharedPreferences prefs = getSharedPreferences("Mypreference", MODE_PRIVATE);
        HashMap<String, String> headers = new HashMap<>();
        // The preference values go into the header and body as stored; a missing key sends null.
        headers.put("Authentication", prefs.getString("authoKey", null));
        BankListReq.MobileApplication body = new BankListReq.MobileApplication(prefs.getString("userId", null),
                getIntent().getStringExtra("bankType"), prefs.getString("tokenNumber", null));
        ApiService api = RetrofitClientInstanceAeps.getRetrofitInstance().create(ApiService.class);
        api.getBankList(headers, new BankListReq(body)).enqueue(new Callback<BankListRes>() {
            @Override
            public void onResponse(Call<BankListRes> call, Response<BankListRes> response) {
                // Retrofit gives a null body for non-2xx replies, so the HTTP status message is
                // shown instead.
                if (response.body() == null) {
                    messageView.setText(response.message());
                    return;
                }
                BankListRes.MobileApplication res = response.body().getMobileApplication();
                // Putting the constant first means a null response field takes the else branch
                // rather than throwing.
                if ("Success".equals(res.getResponse())) {
                    List<String> names = new ArrayList<>();
                    for (BankListRes.Bank bank : res.getBankList()) {
                        banks.add(bank);
                        names.add(bank.getBankName());
                    }
                    bankList.setAdapter(new ArrayAdapter<>(SelectBank.this, android.R.layout.simple_list_item_1, names));
                } else {
                    messageView.setText(res.getMessage());
                }
            }

            @Override
            public void onFailure(Call<BankListRes> call, Throwable t) {
                messageView.setText(t.getMessage());
            }
        });
    }
}
