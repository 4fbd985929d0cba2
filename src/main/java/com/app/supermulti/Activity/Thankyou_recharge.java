package com.app.supermulti.Activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.app.supermulti.BluetoothPrint.BluetoothPrint;
import com.app.supermulti.R;
import com.mazenrashed.printooth.ui.ScanningActivity;

import printable.RawLine;
import printable.ReceiptLine;
import printable.TextLine;
import printconfig.PrinterConstants;
import printconnect.PrinterManager;
import printjob.PrintCallback;
import printjob.PrintSession;
import app.utils.Constants;
import app.utils.FontUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class Thankyou_recharge extends AppCompatActivity {
    SharedPreferences preferences;
    TextView tidView;
    TextView msgView;
    TextView statusTxt;
    TextView dateView;
    TextView amountView;
    TextView statusTv;
    TextView numView;
    TextView crdrView;
    TextView mobileView;
    TextView liveIdView;
    View lineView;
    ImageView iconView;
    String helplineEmail, helplinePhone;
    String amount;
    String transactionId, totalAmount;
    String storeName,fromScreen;
    String date;
    String message;
    RelativeLayout backLayout,txnStatusLayout,liveIdLayout,debitLayout,shareButton,printButton;
    String paymentStatus;
    String currentBalance;
    String accountNumber, fromBillpay,accountLabel, operatorId, accNumber, billName, operator, extraValue;
    String liveId;
    LinearLayout shareLayout;


    // Printer-related variables
    private PrintSession printer = null;
    PrintCallback printCallback = null;
    private Bitmap receiptBitmap;

    private ArrayList<ReceiptLine> buildReceipt() {
        ArrayList<ReceiptLine> items = new ArrayList<>();
        items.add(new RawLine.Builder(new byte[]{}).build());
        items.add(new TextLine.Builder().setText(storeName).setAlignment(PrinterConstants.Companion.getAlignmentCenter()).setEmphasizedMode(PrinterConstants.Companion.getEmphasizedOn()).setFontSize(PrinterConstants.Companion.getFontSizeLarge()).setCharset(PrinterConstants.Companion.getCharset()).setNewLinesAfter(2).build());
        items.add(new TextLine.Builder().setText("Transaction " + paymentStatus).setCharset(PrinterConstants.Companion.getCharset()).setAlignment(PrinterConstants.Companion.getAlignmentCenter()).setEmphasizedMode(PrinterConstants.Companion.getEmphasizedOn()).setNewLinesAfter(1).build());
        items.add(new TextLine.Builder().setText("--------------------------------").setCharset(PrinterConstants.Companion.getCharset()).setAlignment(PrinterConstants.Companion.getAlignmentCenter()).setNewLinesAfter(1).build());
        items.add(new TextLine.Builder().setText(accountLabel).setCharset(PrinterConstants.Companion.getCharset()).setEmphasizedMode(PrinterConstants.Companion.getEmphasizedOn()).setAlignment(PrinterConstants.Companion.getAlignmentLeft()).build());
        items.add(new TextLine.Builder().setText(accountNumber).setCharset(PrinterConstants.Companion.getCharset()).setNewLinesAfter(1).build());
        items.add(new TextLine.Builder().setText("Txn Amount  :  ").setCharset(PrinterConstants.Companion.getCharset()).setEmphasizedMode(PrinterConstants.Companion.getEmphasizedOn()).setAlignment(PrinterConstants.Companion.getAlignmentLeft()).build());
        items.add(new TextLine.Builder().setText(amount).setCharset(PrinterConstants.Companion.getCharset()).setNewLinesAfter(1).build());
        items.add(new TextLine.Builder().setText("Txn Number  :  ").setCharset(PrinterConstants.Companion.getCharset()).setEmphasizedMode(PrinterConstants.Companion.getEmphasizedOn()).setAlignment(PrinterConstants.Companion.getAlignmentLeft()).build());
        items.add(new TextLine.Builder().setText(transactionId).setCharset(PrinterConstants.Companion.getCharset()).setNewLinesAfter(1).build());
        if (liveId != null) {
            items.add(new TextLine.Builder().setText("Ref Number :  ").setCharset(PrinterConstants.Companion.getCharset()).setEmphasizedMode(PrinterConstants.Companion.getEmphasizedOn()).setAlignment(PrinterConstants.Companion.getAlignmentLeft()).build());
            items.add(new TextLine.Builder().setText(liveId).setCharset(PrinterConstants.Companion.getCharset()).setNewLinesAfter(1).build());
        }
        items.add(new TextLine.Builder().setText("Time    :  ").setCharset(PrinterConstants.Companion.getCharset()).setEmphasizedMode(PrinterConstants.Companion.getEmphasizedOn()).setAlignment(PrinterConstants.Companion.getAlignmentLeft()).build());
        items.add(new TextLine.Builder().setText(formatDate(date)).setCharset(PrinterConstants.Companion.getCharset()).setNewLinesAfter(1).build());
        items.add(new TextLine.Builder().setText("Remark  :  ").setCharset(PrinterConstants.Companion.getCharset()).setEmphasizedMode(PrinterConstants.Companion.getEmphasizedOn()).setAlignment(PrinterConstants.Companion.getAlignmentLeft()).build());
        items.add(new TextLine.Builder().setText(message).setCharset(PrinterConstants.Companion.getCharset()).setNewLinesAfter(1).build());
        items.add(new TextLine.Builder().setText("-------------------------------").setCharset(PrinterConstants.Companion.getCharset()).setAlignment(PrinterConstants.Companion.getAlignmentCenter()).setNewLinesAfter(1).build());
        items.add(new TextLine.Builder().setText("Helpline :  ").setCharset(PrinterConstants.Companion.getCharset()).setEmphasizedMode(PrinterConstants.Companion.getEmphasizedOn()).setAlignment(PrinterConstants.Companion.getAlignmentLeft()).build());
        items.add(new TextLine.Builder().setText(helplineEmail).setCharset(PrinterConstants.Companion.getCharset()).build());
        items.add(new TextLine.Builder().setText(" / " + helplinePhone).setCharset(PrinterConstants.Companion.getCharset()).setNewLinesAfter(1).build());
        items.add(new TextLine.Builder().setText("--------------------------------").setCharset(PrinterConstants.Companion.getCharset()).setAlignment(PrinterConstants.Companion.getAlignmentCenter()).setNewLinesAfter(3).build());
        return items;
    }



    private void setupPrinter() {
        if (printer != null && printCallback == null) {
            printCallback = new PrintCallback() {
                @Override
                public void onDisconnected() {}

                @Override
                public void onMessage(String message) {
                    Toast.makeText(getApplicationContext(), "onMessage :" + message, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onPrintSent() {
                    Toast.makeText(getApplicationContext(), "printingOrderSentSuccessfully", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onConnectionFailed(String error) {
                    PrinterManager.INSTANCE.removeCurrentPrinter();
                    startActivityForResult(new Intent(Thankyou_recharge.this, ScanningActivity.class), 115);
                    Toast.makeText(getApplicationContext(), "connectionFailed :" + error, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onError(String error) {
                    Toast.makeText(getApplicationContext(), "onError :" + error, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onConnecting() {
                    Toast.makeText(getApplicationContext(), "Connecting with printer", Toast.LENGTH_SHORT).show();
                }
            };
            PrinterManager.INSTANCE.getPrintSession().setPrintCallback(printCallback);
        }
    }

    private class ShareTask extends AsyncTask<Void, Void, Exception> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Exception doInBackground(Void... params) {
            receiptBitmap = BluetoothPrint.getBitmapFromView(shareLayout);
            return null;
        }

        @Override
        protected void onPostExecute(Exception exception) {
            BluetoothPrint.shareImage(Thankyou_recharge.this, receiptBitmap);
            super.onPostExecute(exception);
        }
    }

    private void openDashboard(View view) {
        Intent intent = new Intent(Thankyou_recharge.this, Dashboard.class);
        startActivity(intent);
    }

    private void shareReceipt(View view) {
        new ShareTask().execute();
    }

    private void onPrintClicked(View view) {
        if (!PrinterManager.INSTANCE.hasPairedPrinter()) {
            startActivityForResult(new Intent(Thankyou_recharge.this, ScanningActivity.class), 115);
        } else {
            printReceipt();
        }
    }

    private void printReceipt() {
        if (printer != null) {
            if (fromBillpay != null) {
                if (fromBillpay.equals("billpay")) {
                    printer.print(buildBillPayReceipt());
                }
            } else {
                printer.print(buildReceipt());
            }
        }
    }

    private ArrayList<ReceiptLine> buildBillPayReceipt() {
        ArrayList<ReceiptLine> items = new ArrayList<>();
        items.add(new RawLine.Builder(new byte[]{}).build());
        items.add(new TextLine.Builder().setText(storeName).setAlignment(PrinterConstants.Companion.getAlignmentCenter()).setEmphasizedMode(PrinterConstants.Companion.getEmphasizedOn()).setFontSize(PrinterConstants.Companion.getFontSizeLarge()).setCharset(PrinterConstants.Companion.getCharset()).setNewLinesAfter(2).build());
        items.add(new TextLine.Builder().setText(billName + " Bill Payment " + paymentStatus).setCharset(PrinterConstants.Companion.getCharset()).setAlignment(PrinterConstants.Companion.getAlignmentCenter()).setEmphasizedMode(PrinterConstants.Companion.getEmphasizedOn()).setNewLinesAfter(1).build());
        items.add(new TextLine.Builder().setText("--------------------------------").setCharset(PrinterConstants.Companion.getCharset()).setAlignment(PrinterConstants.Companion.getAlignmentCenter()).setNewLinesAfter(1).build());
        items.add(new TextLine.Builder().setText(operator).setCharset(PrinterConstants.Companion.getCharset()).setEmphasizedMode(PrinterConstants.Companion.getEmphasizedOn()).setAlignment(PrinterConstants.Companion.getAlignmentCenter()).setNewLinesAfter(1).build());
        items.add(new TextLine.Builder().setText(accountLabel).setCharset(PrinterConstants.Companion.getCharset()).setEmphasizedMode(PrinterConstants.Companion.getEmphasizedOn()).setAlignment(PrinterConstants.Companion.getAlignmentLeft()).build());
        items.add(new TextLine.Builder().setText(accNumber).setCharset(PrinterConstants.Companion.getCharset()).setNewLinesAfter(1).build());
        items.add(new TextLine.Builder().setText("Txn Number  :  ").setCharset(PrinterConstants.Companion.getCharset()).setEmphasizedMode(PrinterConstants.Companion.getEmphasizedOn()).setAlignment(PrinterConstants.Companion.getAlignmentLeft()).build());
        items.add(new TextLine.Builder().setText(transactionId).setCharset(PrinterConstants.Companion.getCharset()).setNewLinesAfter(1).build());
        items.add(new TextLine.Builder().setText("Txn Amount  :  ").setCharset(PrinterConstants.Companion.getCharset()).setEmphasizedMode(PrinterConstants.Companion.getEmphasizedOn()).setAlignment(PrinterConstants.Companion.getAlignmentLeft()).build());
        items.add(new TextLine.Builder().setText(amount).setCharset(PrinterConstants.Companion.getCharset()).setNewLinesAfter(1).build());
        if (operatorId != null) {
            items.add(new TextLine.Builder().setText("Operator Id :  ").setCharset(PrinterConstants.Companion.getCharset()).setEmphasizedMode(PrinterConstants.Companion.getEmphasizedOn()).setAlignment(PrinterConstants.Companion.getAlignmentLeft()).build());
            items.add(new TextLine.Builder().setText(operatorId).setCharset(PrinterConstants.Companion.getCharset()).setNewLinesAfter(1).build());
        }
        items.add(new TextLine.Builder().setText("Time    :  ").setCharset(PrinterConstants.Companion.getCharset()).setEmphasizedMode(PrinterConstants.Companion.getEmphasizedOn()).setAlignment(PrinterConstants.Companion.getAlignmentLeft()).build());
        items.add(new TextLine.Builder().setText(formatDate(date)).setCharset(PrinterConstants.Companion.getCharset()).setNewLinesAfter(1).build());
        items.add(new TextLine.Builder().setText("Remark  : ").setCharset(PrinterConstants.Companion.getCharset()).setEmphasizedMode(PrinterConstants.Companion.getEmphasizedOn()).setAlignment(PrinterConstants.Companion.getAlignmentLeft()).build());
        items.add(new TextLine.Builder().setText(message).setCharset(PrinterConstants.Companion.getCharset()).setNewLinesAfter(1).build());
        items.add(new TextLine.Builder().setText("--------------------------------").setCharset(PrinterConstants.Companion.getCharset()).setAlignment(PrinterConstants.Companion.getAlignmentCenter()).setNewLinesAfter(1).build());
        items.add(new TextLine.Builder().setText("Helpline : ").setCharset(PrinterConstants.Companion.getCharset()).setEmphasizedMode(PrinterConstants.Companion.getEmphasizedOn()).setAlignment(PrinterConstants.Companion.getAlignmentLeft()).build());
        items.add(new TextLine.Builder().setText(helplineEmail).setCharset(PrinterConstants.Companion.getCharset()).build());
        items.add(new TextLine.Builder().setText(" / " + helplinePhone).setCharset(PrinterConstants.Companion.getCharset()).setNewLinesAfter(1).build());
        items.add(new TextLine.Builder().setText("--------------------------------").setCharset(PrinterConstants.Companion.getCharset()).setAlignment(PrinterConstants.Companion.getAlignmentCenter()).setNewLinesAfter(3).build());
        return items;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 115) {
            if (resultCode == RESULT_OK) {
                setupPrinter();
                printReceipt();
            }
        }
    }

    @Override
    public void onBackPressed() {
        Intent i = new Intent(Thankyou_recharge.this, Dashboard.class);
        startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_thankyou_recharge);
        FontUtils.overrideFont(getApplicationContext(), "SERIF", "");

        backLayout = findViewById(R.id.back);
        tidView = findViewById(R.id.tid);
        msgView = findViewById(R.id.msg);
        statusTxt = findViewById(R.id.status_txt);
        dateView = findViewById(R.id.date);
        amountView = findViewById(R.id.rqamt);
        numView = findViewById(R.id.num);
        crdrView = findViewById(R.id.crdr);
        iconView = findViewById(R.id.icon);
        mobileView = findViewById(R.id.mobileTv);
        debitLayout = findViewById(R.id.debitrl);
        liveIdLayout = findViewById(R.id.liveidrl);
        txnStatusLayout = findViewById(R.id.txnStatusrl);
        liveIdView = findViewById(R.id.liveid);
        statusTv = findViewById(R.id.statusTv);
        lineView = findViewById(R.id.linevv);
        shareLayout = findViewById(R.id.sharell);
        shareButton = findViewById(R.id.share);
        printButton = findViewById(R.id.print);

        preferences = getSharedPreferences("Mypreference", Context.MODE_PRIVATE);
        helplineEmail = preferences.getString("email", null);
        helplinePhone = preferences.getString("", null);
        storeName = preferences.getString(Constants.STORE_NAME, null);

        PrinterManager printerConnector = PrinterManager.INSTANCE;
        printerConnector.init(this);
        if (printerConnector.hasPairedPrinter()) {
            printer = printerConnector.getPrintSession();
        }
        setupPrinter();

        backLayout.setOnClickListener(v -> {
            openDashboard(v);
        });

        shareButton.setOnClickListener(v -> {
            shareReceipt(v);
        });

        printButton.setOnClickListener(v -> {
            onPrintClicked(v);
        });

        fromScreen = getIntent().getStringExtra("from_");
        fromBillpay = getIntent().getStringExtra("from_billpay");

        if (fromScreen != null) {
            if (fromScreen.equals("Payout")) {
                mobileView.setText("Account Number:");
                debitLayout.setVisibility(View.GONE);
                liveIdLayout.setVisibility(View.VISIBLE);
                txnStatusLayout.setVisibility(View.VISIBLE);
                lineView.setVisibility(View.VISIBLE);
                liveId = getIntent().getStringExtra("LiveId");
                amount = getIntent().getStringExtra("RequestAmount");
                currentBalance = getIntent().getStringExtra("currentBalance");
                paymentStatus = getIntent().getStringExtra("PaymentStatus");
                transactionId = getIntent().getStringExtra("TransactionId");
                accountNumber = getIntent().getStringExtra("AccountNumber");
                accountLabel = "Acc Number  :  ";
                date = getIntent().getStringExtra("date");
                message = getIntent().getStringExtra("Message");
                liveIdView.setText(liveId);
                statusTv.setText("Transaction " + paymentStatus);
            }
        } else if (fromBillpay != null) {
            if (fromBillpay.equals("billpay")) {
                accountLabel = "Acc Number  :  ";
                billName = getIntent().getStringExtra("BillName");
                operatorId = getIntent().getStringExtra("Operatorid");
                operator = getIntent().getStringExtra("Operator");
                amount = getIntent().getStringExtra("RequestAmount");
                paymentStatus = getIntent().getStringExtra("PaymentStatus");
                transactionId = getIntent().getStringExtra("TransactionId");
                accNumber = getIntent().getStringExtra("AccNumber");
                date = getIntent().getStringExtra("date");
                message = getIntent().getStringExtra("Message");
            }
        } else {
            amount = getIntent().getStringExtra("RequestAmount");
            currentBalance = getIntent().getStringExtra("currentBalance");
            paymentStatus = getIntent().getStringExtra("PaymentStatus");
            transactionId = getIntent().getStringExtra("TransactionId");
            totalAmount = getIntent().getStringExtra("TotalAmount");
            accountNumber = getIntent().getStringExtra("Mobile Number");
            accountLabel = "Mobile No.  :  ";
            date = getIntent().getStringExtra("date");
            message = getIntent().getStringExtra("Message");
            extraValue = getIntent().getStringExtra("");
            operatorId = getIntent().getStringExtra("Operatorid");
            liveIdView.setText(operatorId);
        }

        tidView.setText(transactionId);

        if (paymentStatus.contentEquals("Success")) {
            iconView.setImageResource(R.drawable.ic_check);
            statusTxt.setText("Transaction " + paymentStatus);
            statusTxt.setTextColor(getResources().getColor(R.color.dgreen));
        } else if (paymentStatus.contentEquals("Failed")) {
            iconView.setImageResource(R.drawable.ic_cancel_);
            statusTxt.setText("Transaction " + paymentStatus);
            statusTxt.setTextColor(getResources().getColor(R.color.red));
        } else if (paymentStatus.contentEquals("Pending")) {
            iconView.setImageResource(R.drawable.ic_clock_);
            statusTxt.setText("Transaction " + paymentStatus);
            statusTxt.setTextColor(getResources().getColor(R.color.yellow));
        }

        dateView.setText(formatDate(date));
        amountView.setText("" + amount);
        numView.setText(accountNumber);
        crdrView.setText("" + extraValue);
        msgView.setText(message);
    }

    public String formatDate(String date) {
        Calendar calendar = Calendar.getInstance(Locale.ENGLISH);
        try {
            calendar.setTimeInMillis(Long.parseLong(date) * 1000);
        } catch (NumberFormatException e) {
            // keeps the current time when the value is not a number
        }
        return DateFormat.format("MMM dd yyyy,HH:mm:ss", calendar).toString();
    }
}
