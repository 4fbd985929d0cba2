/*
 * Parses the JSON string from the intent with Gson into AepsResponse and reads its
 * MobileApplication part for the bank name, the balance and the statement rows. The rows feed a
 * vertical RecyclerView through MiniStatementAdapter, while the Aadhaar and mobile numbers come
 * straight from intent extras without parsing.
 */
package com.app.supermulti.Activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.supermulti.Dto.Response.AepsResponse;
import com.app.supermulti.R;
import com.google.gson.Gson;

import app.adapter.MiniStatementAdapter;

/**
 * Receipt of an AEPS mini statement: the reply in extra "myjson" (balance and statement rows) and
 * the customer's "mobileNumber" and "aadhaarNumber".
 */
public class AepsMiniStatement extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aeps_mini_statement);
        // Every view filled below reads from res, so the extra has to hold a body whose
        // MobileApplication object is present.
        AepsResponse.MobileApplication res = new Gson().fromJson(getIntent().getStringExtra("myjson"), AepsResponse.class).getMobileApplication();
        ((TextView) findViewById(R.id.bank)).setText(res.getBankName());
        ((TextView) findViewById(R.id.aadhar)).setText(getIntent().getStringExtra("aadhaarNumber"));
        ((TextView) findViewById(R.id.mob)).setText(getIntent().getStringExtra("mobileNumber"));
        ((TextView) findViewById(R.id.bal)).setText("₹ " + res.getBalanceAmount());
        RecyclerView list = findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(new MiniStatementAdapter(this, res.getMiniStatement()));
        // Back only finishes this activity, returning to the one below it on the back stack.
        findViewById(R.id.back).setOnClickListener(v -> finish());
    }
}
