/*
 * Shows the result of a UPI gateway payment from the launching Intent's extras: the transaction
 * id, the date text exactly as passed in, and a status icon and message that include the amount
 * with a rupee sign. Both the home button and the back area open Dashboard.
 */
package com.app.supermulti.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.app.supermulti.R;

public class Thankyou_upigateway extends AppCompatActivity {

    Button homeButton;
    RelativeLayout backLayout;
    TextView tidView;
    TextView statusTxt;
    TextView dateView;
    ImageView iconView;
    String amount,paymentStatus,transactionId,date;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_thankyou_upigateway);

        homeButton = findViewById(R.id.home);
        backLayout = findViewById(R.id.back);
        tidView = findViewById(R.id.tid);
        dateView = findViewById(R.id.date);
        iconView = findViewById(R.id.icon);
        statusTxt = findViewById(R.id.status_txt);

        // The failed status value expected here is "Failure", not the "Failed" that the recharge
        // screen checks for.
        paymentStatus = getIntent().getStringExtra("PaymentStatus");
        transactionId = getIntent().getStringExtra("TransactionId");
        amount = getIntent().getStringExtra("Amount");
        date = getIntent().getStringExtra("date");

        tidView.setText("Transaction ID: " + transactionId);
        // Unlike the recharge screen, the date is shown unformatted.
        dateView.setText(date);

        // paymentStatus must be non-null, since contentEquals is called on it. Values other than
        // the three checked leave the default icon and text.
        if (paymentStatus.contentEquals("Success")) {
            iconView.setImageResource(R.drawable.ic_check);
            statusTxt.setText("Transaction Successful for \u20B9 "+amount);
            statusTxt.setTextColor(getResources().getColor(R.color.dgreen));
        } else if (paymentStatus.contentEquals("Failure")) {
            iconView.setImageResource(R.drawable.ic_cancel_);
            statusTxt.setText("Transaction Failed for \u20B9 "+amount);
            statusTxt.setTextColor(getResources().getColor(R.color.red));
        } else if (paymentStatus.contentEquals("Pending")) {
            iconView.setImageResource(R.drawable.ic_clock_);
            statusTxt.setText("Transaction Pending for \u20B9 "+amount);
            statusTxt.setTextColor(getResources().getColor(R.color.yellow));
        }

        // Both listeners start Dashboard without calling finish() here.
        homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Thankyou_upigateway.this,Dashboard.class);
                startActivity(intent);
            }
        });
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Thankyou_upigateway.this,Dashboard.class);
                startActivity(intent);
            }
        });
    }
}
