/*
 * Parses the JSON string from the intent with Gson, picks a heading from the "from_" type, and
 * copies status, message, bank, amount, balance and transaction id from the MobileApplication part
 * into the receipt views, with the Aadhaar and mobile numbers taken from extras. A null
 * transaction amount leaves the amount blank instead of showing "₹ null".
 */
package com.app.supermulti.Activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.app.supermulti.Dto.Response.AepsResponse;
import com.app.supermulti.R;
import com.google.gson.Gson;

/**
 * Receipt of an AEPS balance enquiry, cash withdrawal or Aadhaar Pay: the reply in extra "myjson",
 * the transaction type in "from_" (BALENQ, AMTWTD, aadhaarPay), and the customer's "mobileNumber" and
 * "aadhaarNumber".
 */
public class Aeps_balance_receipt extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aeps_balance_receipt);
        AepsResponse.MobileApplication res = new Gson().fromJson(getIntent().getStringExtra("myjson"), AepsResponse.class).getMobileApplication();
        String from = getIntent().getStringExtra("from_");
        // Matching ignores case: "amtwtd" gives "Cash Withdrawal", "AADHAARPAY" gives "Aadhaar
        // Pay", and anything else, BALENQ, an unknown type or a missing extra, gives "Balance
        // Enquiry".
        String title = "AMTWTD".equalsIgnoreCase(from) ? "Cash Withdrawal" : "aadhaarPay".equalsIgnoreCase(from) ? "Aadhaar Pay" : "Balance Enquiry";
        ((TextView) findViewById(R.id.title)).setText(title);
        ((TextView) findViewById(R.id.status)).setText(res.getResponse());
        ((TextView) findViewById(R.id.msg)).setText(res.getMessage());
        ((TextView) findViewById(R.id.bank)).setText(res.getBankName());
        ((TextView) findViewById(R.id.aadhar)).setText(getIntent().getStringExtra("aadhaarNumber"));
        ((TextView) findViewById(R.id.mob)).setText(getIntent().getStringExtra("mobileNumber"));
        ((TextView) findViewById(R.id.amt)).setText(res.getTransactionAmount() == null ? "" : "₹ " + res.getTransactionAmount());
        ((TextView) findViewById(R.id.bal)).setText("₹ " + res.getBalanceAmount());
        ((TextView) findViewById(R.id.tid)).setText(res.getTransactionId());
        // Back closes the receipt and returns to the screen that opened it.
        findViewById(R.id.back).setOnClickListener(v -> finish());
    }
}
