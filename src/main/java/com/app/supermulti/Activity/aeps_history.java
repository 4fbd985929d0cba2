/*
 * Sends the stored user id and token to getWalletTransferRepot on the AEPS client and shows each
 * returned record as two lines of text in a plain ListView. Rows appear in the order the server
 * sends them; nothing is sorted here. Every outcome, whether an error, an empty list or a failure,
 * ends as text in the message view.
 */
package com.app.supermulti.Activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.app.supermulti.Dto.Request.aeps_transaction_req;
import com.app.supermulti.Dto.Response.aeps_transaction_res;
import com.app.supermulti.Network.RetrofitClientInstanceAeps;
import com.app.supermulti.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.network.ApiService;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** The user's AEPS transactions (aeps/AepsHistory), newest first, one line each. */
public class aeps_history extends AppCompatActivity {

    ListView historyList;
    TextView messageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aeps_history);
        historyList = findViewById(R.id.list);
        messageView = findViewById(R.id.msg);
        findViewById(R.id.back).setOnClickListener(v -> finish());
        SharedPreferences prefs = getSharedPreferences("Mypreference", MODE_PRIVATE);
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authentication", prefs.getString("authoKey", null));
        aeps_transaction_req.MobileApplication body = new aeps_transaction_req.MobileApplication(prefs.getString("userId", null), prefs.getString("tokenNumber", null));
        ApiService api = RetrofitClientInstanceAeps.getRetrofitInstance().create(ApiService.class);
        api.getWalletTransferRepot(headers, new aeps_transaction_req(body)).enqueue(new Callback<aeps_transaction_res>() {
            @Override
            public void onResponse(Call<aeps_transaction_res> call, Response<aeps_transaction_res> response) {
                // Unlike the other screens, a non-2xx reply or a null body shows fixed text rather
                // than the HTTP status message.
                if (!response.isSuccessful() || response.body() == null) {
                    messageView.setText("Unable to load transactions");
                    return;
                }
                aeps_transaction_res.MobileApplication res = response.body().getMobileApplication();
                if ("Success".equals(res.getResponse())) {
                    List<String> lines = new ArrayList<>();
                    for (aeps_transaction_res.Record r : res.getData()) {
                        // Row format: the first line is date | service | ₹ amount | status, the
                        // second is bank | Aadhaar | transaction number; for example, amount 500
                        // with status Success gives "… | ₹ 500 | Success". A null field prints as
                        // "null".
                        lines.add(r.getAddDate() + " | " + r.getService() + " | ₹ " + r.getAmount() + " | " + r.getTransactionStatus()
                                + "\n" + r.getBankName() + " | " + r.getAadhaarNumber() + " | " + r.getTransactionNumber());
                    }
                    // The adapter is set even for an empty list, which then shows no rows.
                    historyList.setAdapter(new ArrayAdapter<>(aeps_history.this, android.R.layout.simple_list_item_1, lines));
                    // Clears any old message once rows are shown, or says there are none when the
                    // list is empty.
                    messageView.setText(lines.isEmpty() ? "No transactions" : "");
                } else {
                    // A reply other than "Success" leaves the list without an adapter and shows
                    // the server's message.
                    messageView.setText(res.getMessage());
                }
            }

            @Override
            public void onFailure(Call<aeps_transaction_res> call, Throwable t) {
                messageView.setText(t.getMessage());
            }
        });
    }
}
