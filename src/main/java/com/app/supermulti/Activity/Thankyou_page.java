/*
 * Shows the result of a payment using only string extras from the intent, and lets the user share
 * an image of the result area. onCreate reads the extras, picks the icon and status colour from
 * PaymentStatus, and fills the views. The share layout runs PagePrintTask, which captures
 * printArea on the main thread and passes the bitmap to BluetoothPrint.shareBitmap. The back key
 * and the back button both open Dashboard.
 */
package com.app.supermulti.Activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.utils.FontUtils;

import com.app.supermulti.BluetoothPrint.BluetoothPrint;
import com.app.supermulti.R;

import java.util.Calendar;
import java.util.Locale;

public class Thankyou_page extends AppCompatActivity {
    Button backButton;
    RelativeLayout shareLayout, printLayout;
    TextView statusView, messageView, dateView,requestAmountView,totalView;
    String requestAmount,currentBalance,paymentStatus,transactionId,totalAmount,transactionCharge,date, message;
    TextView tidView, pidView, chargeView;
    ImageView iconView;
    LinearLayout printArea;

    /**
     * Opens Dashboard without calling super or finish, so the default back behaviour does not run
     * and this screen stays beneath Dashboard.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(Thankyou_page.this, Dashboard.class));
    }

    private Bitmap bitmap;

    /**
     * Starts the task whose onPreExecute captures printArea before anything is shared.
     */
    private void onPrintClicked(View v) {
        new Thankyou_page.PagePrintTask().execute();
    }

    /**
     * The bitmap field carries the image captured in onPreExecute, on the main thread, to
     * onPostExecute. The returned exception is always null.
     */
    class PagePrintTask extends AsyncTask<Void,Void,Exception> {

        @Override
        protected Exception doInBackground(Void... params) {
            return null;
        }

        @Override
        protected void onPostExecute(Exception exception) {
            BluetoothPrint.shareBitmap(Thankyou_page.this, bitmap);
            super.onPostExecute(exception);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            bitmap = BluetoothPrint.captureView(printArea);

        }
    }

    /**
     * Converts seconds to milliseconds the same way the transfer screen does, so "60" becomes
     * 60000 ms. It uses a 12-hour clock with an AM/PM marker instead. A non-numeric or null extra
     * leaves the calendar at the current time.
     */
    public String formatDate(String unixTimeStamp) {
        Calendar calendar = Calendar.getInstance(Locale.ENGLISH);
        try {
            calendar.setTimeInMillis(Long.parseLong(unixTimeStamp) * 1000);
        } catch(NumberFormatException e) { }
        String date = DateFormat.format("MMM dd, hh:mm:ss aaa", calendar).toString();
        return date;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_thankyou_page);

        FontUtils.setDefaultFont(getApplicationContext(),"SERIF","fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");

        backButton = findViewById(R.id.back);
        tidView = findViewById(R.id.tid);
        messageView = findViewById(R.id.msgtv);
        statusView = findViewById(R.id.status_txt);
        pidView = findViewById(R.id.pid);
        dateView = findViewById(R.id.date);
        requestAmountView = findViewById(R.id.rqamt);
        chargeView= findViewById(R.id.charge);
        totalView = findViewById(R.id.tot);
        iconView = findViewById(R.id.icon);
        shareLayout = findViewById(R.id.share);
        printLayout= findViewById(R.id.print);
        printArea = findViewById(R.id.sharell);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(Thankyou_page.this,Dashboard.class);
                startActivity(intent);

            }
        });

        // The share layout is wired to onPrintClicked, which shares the captured image of
        // printArea.
        shareLayout.setOnClickListener(this::onPrintClicked);

        // Every extra is read as a String. Any extra that is absent comes back as null.
        requestAmount=getIntent().getStringExtra("RequestAmount");
        currentBalance=getIntent().getStringExtra("currentBalance");
        paymentStatus=getIntent().getStringExtra("PaymentStatus");
        transactionId=getIntent().getStringExtra("TransactionId");
        totalAmount=getIntent().getStringExtra("TotalAmount");
        transactionCharge=getIntent().getStringExtra("TransactionCharge");
        date=getIntent().getStringExtra("date");
        message=getIntent().getStringExtra("Message");

        tidView.setText(transactionId);

        // Exact, case-sensitive matches on "Success", "Failure" and "Pending". Any other value
        // keeps the layout's default icon and status text. A missing PaymentStatus extra makes
        // this call throw a NullPointerException.
        if (paymentStatus.contentEquals("Success")){
            iconView.setImageResource(R.drawable.ic_check);
            statusView.setText("Transaction "+paymentStatus);
            statusView.setTextColor(getResources().getColor(R.color.dgreen));
        }else if (paymentStatus.contentEquals("Failure")){
            iconView.setImageResource(R.drawable.ic_cancel_);
            statusView.setText("Transaction "+paymentStatus);
            statusView.setTextColor(getResources().getColor(R.color.red));
        }else if (paymentStatus.contentEquals("Pending")){
            iconView.setImageResource(R.drawable.ic_clock_);
            statusView.setText("Transaction "+paymentStatus);
            statusView.setTextColor(getResources().getColor(R.color.yellow));
        }

        // The transaction id appears twice: bare in tidView, and with a "Transaction ID: " prefix
        // here.
        pidView.setText("Transaction ID: "+transactionId);
        dateView.setText(formatDate(date));
        requestAmountView.setText("₹ "+requestAmount);
        chargeView.setText("₹ "+transactionCharge);
        totalView.setText("₹ "+totalAmount);
        messageView.setText(message);

    }
}
