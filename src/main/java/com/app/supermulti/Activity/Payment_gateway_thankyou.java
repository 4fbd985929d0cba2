/*
 * Shows the outcome of a payment using values passed as string extras in the launching Intent. The
 * transaction id, date, amount, order id and message are copied straight into text views. The
 * status string picks the icon, the label and the label colour. The back button starts Dashboard
 * as a new activity and does not call finish, so this screen stays on the back stack beneath it.
 */
package com.app.supermulti.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.utils.FontUtils;

import com.app.supermulti.R;

public class Payment_gateway_thankyou extends AppCompatActivity {

    Button backButton;

    TextView
            transactionIdText,
            statusText,
            dateText,
            amountText,
            chargeText,
            resultText;

    String
            requestAmount,
            paymentStatus,
            transactionId,
            orderId,
            paymentDate,
            message;

    ImageView
            iconView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_payment_gateway_thankyou);

        FontUtils.setDefaultFont(getApplicationContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");

        backButton = findViewById(R.id.back);
        transactionIdText = findViewById(R.id.tid);
        statusText = findViewById(R.id.status_txt);
        dateText = findViewById(R.id.date);
        amountText = findViewById(R.id.rqamt);
        chargeText = findViewById(R.id.charge);
        resultText = findViewById(R.id.res);
        iconView = findViewById(R.id.icon);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Payment_gateway_thankyou.this, Dashboard.class);
                startActivity(intent);
            }
        });

        // Each value is read as a string extra. A missing key gives null, and setText(null) leaves
        // that view empty.
        requestAmount = getIntent().getStringExtra("RequestAmount");
        paymentStatus = getIntent().getStringExtra("PaymentStatus");
        transactionId = getIntent().getStringExtra("TransactionId");
        orderId = getIntent().getStringExtra("OrderId");
        paymentDate = getIntent().getStringExtra("date");
        message = getIntent().getStringExtra("Message");

        transactionIdText.setText(transactionId);
        // The checks use contains, so a status such as "TXN_SUCCESS" counts as success. They run
        // in the order SUCCESS, FAILURE, PENDING. A status matching none leaves the icon and
        // status text as the layout defines them. paymentStatus must be non-null here, since
        // contains is called on it.
        if (paymentStatus.contains("SUCCESS")) {
            iconView.setImageResource(R.drawable.ic_check);
            statusText.setText("Transaction Successful");
            statusText.setTextColor(getResources().getColor(R.color.dgreen));
        } else if (paymentStatus.contains("FAILURE")) {
            iconView.setImageResource(R.drawable.ic_cancel_);
            statusText.setText("Transaction Failed");
            statusText.setTextColor(getResources().getColor(R.color.red));
        } else if (paymentStatus.contains("PENDING")) {
            iconView.setImageResource(R.drawable.ic_clock_);
            statusText.setText("Transaction Pending");
            statusText.setTextColor(getResources().getColor(R.color.yellow));
        }

        dateText.setText(paymentDate);
        // The rupee sign is prefixed by string concatenation: "250" shows as "₹ 250", and a
        // missing extra shows as "₹ null".
        amountText.setText("₹ " + requestAmount);
        // The view bound to R.id.charge displays the order id extra.
        chargeText.setText(orderId);
        resultText.setText(message);
    }
}
