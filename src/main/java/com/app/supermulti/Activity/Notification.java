/*
 * Fetches the user's notifications once when the screen opens, sending the stored credentials, and
 * lists them through NotificationAdapter. A "Success" reply binds the records and shows the
 * empty-state text only when there are none; any other reply shows the server's message. A null
 * body is ignored, so the list stays empty and the empty-state view keeps its layout visibility.
 */
package com.app.supermulti.Activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.NotificationAdapter;
import app.network.ApiService;
import app.utils.MessageUtils;

import com.app.supermulti.Dto.Request.getnotification_dto;
import com.app.supermulti.Dto.Response.getnotificationres_dto;
import com.app.supermulti.Network.RetrofitClientInstance;
import com.app.supermulti.R;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** The home's bell: the server's notifications (NotificationList) in a NotificationAdapter list. */
public class Notification extends AppCompatActivity {

    RelativeLayout rootLayout;
    RecyclerView list;
    /**
     * Its visibility is set only after a successful reply.
     */
    TextView emptyText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        rootLayout = findViewById(R.id.rl);
        list = findViewById(R.id.rv);
        emptyText = findViewById(R.id.nodata);
        list.setLayoutManager(new LinearLayoutManager(this));
        findViewById(R.id.back).setOnClickListener(v -> finish());

        SharedPreferences prefs = getSharedPreferences("Mypreference", Context.MODE_PRIVATE);
        HashMap<String, String> headers = new HashMap<>();
        // Missing keys come back as null and are sent as they are.
        headers.put("Authentication", prefs.getString("authoKey", null));
        getnotification_dto body = new getnotification_dto(new getnotification_dto.MOBILEAPPLICATION(
                prefs.getString("userId", null), prefs.getString("tokenNumber", null)));
        ApiService apiService = RetrofitClientInstance.getRetrofitInstance().create(ApiService.class);
        apiService.getNotification(headers, body).enqueue(new Callback<getnotificationres_dto>() {
            @Override
            public void onResponse(Call<getnotificationres_dto> call, Response<getnotificationres_dto> response) {
                getnotificationres_dto reply = response.body();
                // A non-2xx reply has a null body and is dropped without any message.
                if (reply == null) return;
                if ("Success".equals(reply.getMOBILEAPPLICATION().getResponse())) {
                    list.setAdapter(new NotificationAdapter(Notification.this, reply.getMOBILEAPPLICATION().getRecords()));
                    // Example: zero records shows the empty-state text over an empty list; one or
                    // more hides it.
                    emptyText.setVisibility(reply.getMOBILEAPPLICATION().getRecords().isEmpty() ? View.VISIBLE : View.GONE);
                } else {
                    MessageUtils.showMessage(rootLayout, reply.getMOBILEAPPLICATION().getMessage(), Notification.this);
                }
            }

            @Override
            public void onFailure(Call<getnotificationres_dto> call, Throwable t) {
                // Every failure, not only a lost connection, shows this text.
                MessageUtils.showMessage(rootLayout, "No Internet Connection", Notification.this);
            }
        });
    }
}
