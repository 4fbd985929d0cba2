package com.app.supermulti.Activity.MAtm;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.app.supermulti.BluetoothPrint.BluetoothPrint;
import com.app.supermulti.Dto.Request.status_req;
import com.app.supermulti.Dto.Response.statusRes;
import com.app.supermulti.Network.RetrofitClientInstance;
import com.app.supermulti.R;
import com.google.gson.Gson;
import com.mazenrashed.printooth.ui.ScanningActivity;

import app.network.ApiService;

import app.utils.PrefKeys;

import j6.i_2;
import j6.j_2;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Receipt screen for an mATM or Aadhaar Pay result. It shows the intent extras, shares a bitmap of
 * the statement layout, and sends a printable item list to the Bluetooth printer. Balance
 * enquiries also report their status back to the server.
 */
public class MAtm_receipt extends AppCompatActivity {


    View crossButton;
    RelativeLayout shareButton;
    RelativeLayout printButton;
    LinearLayout amountLayout;
    RelativeLayout miniStatementLayout;
    String userId;
    String tokenNumber;
    String authKey;
    Bitmap receiptBitmap;
    private String source;
    private String status;
    private String message;
    private String balance;
    private String cardNumber;
    private String bank;
    private String txnNumber;
    private String txnAmount;
    private String mobile;
    private String time;
    private String rrn;
    private String transactionType;
    private String resultStatus;
    private String bcId;
    private String statusLabel;
    private String merchantCode;

    TextView statusView;
    TextView txnIdView;
    TextView custMobileView;
    TextView bcIdView;
    TextView dateTimeView;
    TextView transactionTypeView;
    TextView timeView;
    TextView rrnView;
    TextView balanceView;
    TextView remarksView;
    TextView bcEmailView;
    TextView bcMobileView;
    TextView txnAmountView;
    TextView cardNoView;
    TextView bankNameView;
    TextView txnStatusView;
    SharedPreferences preferences;
    ImageView printerImageView;
    String bcEmail;
    String bcMobile;



    j_2 printerCallback = null;
    private i_2 printerService = null;
    private void setupPrinterCallback() {
        // Registers at most one callback. It does nothing until printerService has been obtained,
        // and the null check on printerCallback keeps repeat calls from registering a second one.
        if (printerService != null && printerCallback == null) {
            printerCallback = new j_2() {
                @Override
                public void d() {
                    Toast.makeText(getApplicationContext(), "Connecting with printer", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void f() {
                }

                @Override
                public void e(String message) {
                    d6.a_2.a.e();
                    // Uses request code 115, as onPrintClick does, so a successful pick is handled
                    // by onActivityResult, which retries the print.
                    startActivityForResult(new Intent(MAtm_receipt.this, ScanningActivity.class), 115);
                    Toast.makeText(getApplicationContext(), "connectionFailed :" + message, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void b(String errorMessage) {
                    Toast.makeText(getApplicationContext(), "onMessage :" + errorMessage, Toast.LENGTH_SHORT).show();

                }

                @Override
                public void c() {
                    Toast.makeText(getApplicationContext(), "printingOrderSentSuccessfully", Toast.LENGTH_SHORT).show();

                }

                @Override
                public void a(String error) {
                    Toast.makeText(getApplicationContext(), "onError :" + error, Toast.LENGTH_SHORT).show();

                }
            };
            d6.a_2.a.d().k(printerCallback);
        }
    }

    private void bindViews() {
        amountLayout = findViewById(R.id.transaction_amtll);
        statusView = findViewById(R.id.tv_transactionStatus);
        txnIdView = findViewById(R.id.tv_transactionId);
        custMobileView = findViewById(R.id.tv_custMobileNo);
        dateTimeView = findViewById(R.id.dateTimeTextView);
        transactionTypeView = findViewById(R.id.transactionTypeTextView);
        timeView = findViewById(R.id.timeTextView);
        rrnView = findViewById(R.id.RRNTextView);
        balanceView = findViewById(R.id.BalanceTextView);
        remarksView = findViewById(R.id.RemarksTextView);
        bcEmailView = findViewById(R.id.tv_bcEmailid);
        bcMobileView = findViewById(R.id.tv_bcMobileNo);
        txnAmountView = findViewById(R.id.TXNAMTTextView);
        cardNoView = findViewById(R.id.tv_custCardNo);
        txnStatusView = findViewById(R.id.txnStatus);
        bankNameView = findViewById(R.id.tv_bankname);
        printerImageView = findViewById(R.id.iv_printer);
        miniStatementLayout = findViewById(R.id.miniStaterl);
        shareButton = findViewById(R.id.share);
        printButton = findViewById(R.id.print);
        crossButton = findViewById(R.id.cross);
        bcIdView = findViewById(R.id.TvBcId);

        // The same "Mypreference" file is opened again in onCreate. bcEmail and bcMobile come from
        // here and may be null.
        preferences = getSharedPreferences("Mypreference", Context.MODE_PRIVATE);
        bcEmail = preferences.getString("mail1", null);
        bcMobile = preferences.getString("mob1", null);
    }

    private void onCrossClick(View v) {
        finish();
    }

    private void onShareClick(View v) {

        // Sharing sends an image of miniStatementLayout, not the item list that the printer gets.
        new PrintReceiptTask().execute();
    }

    private void onPrintClick(View v) {
        // When b() is false the scanner opens first and printing happens later from
        // onActivityResult. Otherwise it prints directly.
        if (!d6.a_2.a.b()) {
            startActivityForResult(new Intent(MAtm_receipt.this, ScanningActivity.class), 115);
        } else {
            printReceipt();
        }
    }

    private void printReceipt() {
        // With no printerService this silently does nothing; the click gives no feedback.
        if (printerService != null) {
            printerService.h(buildReceiptItems());
        }
    }

    /**
     * Posts this transaction's status, with the user id, txn number, card number and token from
     * preferences. The auth key goes in the "Authentication" header and is null if "authoKey" was
     * never stored.
     */
    private void checkTransactionStatus(String status) {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authentication", authKey);

        ApiService service = RetrofitClientInstance.getRetrofitInstance().create(ApiService.class);
        status_req.MobileApplication app = new status_req.MobileApplication(userId, txnNumber, status, cardNumber, tokenNumber);
        status_req request = new status_req(app);
        Call<statusRes> call = service.updateBalanceInquiryStatus(headers, request);

        Log.i("kokaeps_activity res", new Gson().toJson(request));
        Log.i("kokaeps_activity res", call.request().url().toString());

        call.enqueue(new Callback<statusRes>() {
            @Override
            public void onResponse(Call<statusRes> call, Response<statusRes> response) {
                Log.i("kokaeps_activity res", new Gson().toJson(response.body()) + "**");
                statusRes data = response.body();
                // Retrofit gives a null body for non-2xx responses or an empty body, so nothing
                // further is read then.
                if (data == null) {
                    return;
                }

                if (data.getMobileApplication().getResponse().equals("Success")) {
                } else if (data.getMobileApplication().getResponse().equals("Fail")) {
                }
            }

            @Override
            public void onFailure(Call<statusRes> call, Throwable t) {

            }
        });
    }

    class StatusCheckTask extends AsyncTask<Void, Void, Exception> {

        @Override
        protected Exception doInBackground(Void... voids) {
            // checkTransactionStatus only enqueues the Retrofit call and returns at once. The
            // response arrives later on its own callback, not in onPostExecute.
            checkTransactionStatus(resultStatus);
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();



        }

        @Override
        protected void onPostExecute(Exception e) {
            super.onPostExecute(e);

        }
    }

    class PrintReceiptTask extends AsyncTask<Void, Void, Exception> {

        @Override
        protected Exception doInBackground(Void... voids) {
            // The bitmap is written here on the worker thread. AsyncTask makes it visible to
            // onPostExecute, which hands it to BluetoothPrint.l on the main thread.
            receiptBitmap = BluetoothPrint.n(miniStatementLayout);
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();



        }

        @Override
        protected void onPostExecute(Exception e) {
            BluetoothPrint.l(MAtm_receipt.this, receiptBitmap);
            super.onPostExecute(e);

        }
    }

    /**
     * Builds the receipt in print order, so list order is paper order. Fields missing from the
     * intent or preferences are passed to g() as null.
     */
    private ArrayList<g6.b_2> buildReceiptItems() {
        ArrayList<g6.b_2> items = new ArrayList<>();

        // With lineCount 4 the command below is {27, 100, 4}. The byte cast keeps counts up to 255
        // as the unsigned value the printer reads.
        int lineCount = 4;

        // ESC d n: feed n lines
        byte[] feedCommand = new byte[]{27, 100, (byte) lineCount};
        g6.b_2 feedItem = new g6.c_2.a_2(feedCommand).a();
        items.add(feedItem);

        h6.a_2.a_3 alignCenter = h6.a_2.k;
        g6.b_2 merchantCode1 = new g6.d_2.a_2()
                .g(merchantCode)
                .b(alignCenter.a())
                .d(alignCenter.e())
                .e(alignCenter.g())
                .c(alignCenter.c())
                .f(1)
                .a();
        items.add(merchantCode1);

        g6.b_2 bcIdItem = new g6.d_2.a_2()
                .g(bcId)
                .b(alignCenter.a())
                .d(alignCenter.e())
                .c(alignCenter.c())
                .f(2)
                .a();
        items.add(bcIdItem);

        g6.b_2 transactionTypeItem = new g6.d_2.a_2()
                .g(transactionType)
                .c(alignCenter.c())
                .b(alignCenter.a())
                .d(alignCenter.e())
                .f(1)
                .a();
        items.add(transactionTypeItem);

        // The separator is 32 dashes. Footer and final separators use the same string, so changing
        // the width means changing all three.
        g6.b_2 separatorItem = new g6.d_2.a_2()
                .g("--------------------------------")
                .c(alignCenter.c())
                .b(alignCenter.a())
                .f(1)
                .a();
        items.add(separatorItem);

        // Labels are space-padded to a fixed width so the values after them line up. Editing a
        // label's text shifts where its value starts.
        g6.b_2 cardLabel = new g6.d_2.a_2()
                .g("Card No.    :  ")
                .c(alignCenter.c())
                .d(alignCenter.e())
                .b(alignCenter.b())
                .a();
        items.add(cardLabel);

        g6.b_2 cardValue = new g6.d_2.a_2()
                .g(cardNumber)
                .c(alignCenter.c())
                .f(1)
                .a();
        items.add(cardValue);

        g6.b_2 txnLabel = new g6.d_2.a_2()
                .g("Txn Number  :  ")
                .c(alignCenter.c())
                .d(alignCenter.e())
                .b(alignCenter.b())
                .a();
        items.add(txnLabel);

        g6.b_2 txnValue = new g6.d_2.a_2()
                .g(txnNumber)
                .c(alignCenter.c())
                .f(1)
                .a();
        items.add(txnValue);

        g6.b_2 statusLabelItem = new g6.d_2.a_2()
                .g("Txn Status  :  ")
                .c(alignCenter.c())
                .d(alignCenter.e())
                .b(alignCenter.b())
                .a();
        items.add(statusLabelItem);

        g6.b_2 statusValue = new g6.d_2.a_2()
                .g(statusLabel)
                .c(alignCenter.c())
                .f(1)
                .a();
        items.add(statusValue);

        g6.b_2 amountLabel = new g6.d_2.a_2()
                .g("Txn Amount  :  ")
                .c(alignCenter.c())
                .d(alignCenter.e())
                .b(alignCenter.b())
                .a();
        items.add(amountLabel);

        g6.b_2 amountValue = new g6.d_2.a_2()
                .g(txnAmount)
                .c(alignCenter.c())
                .f(1)
                .a();
        items.add(amountValue);

        g6.b_2 rrnLabel = new g6.d_2.a_2()
                .g("RRN         :  ")
                .c(alignCenter.c())
                .d(alignCenter.e())
                .b(alignCenter.b())
                .a();
        items.add(rrnLabel);

        g6.b_2 rrnValue = new g6.d_2.a_2()
                .g(rrn)
                .c(alignCenter.c())
                .f(1)
                .a();
        items.add(rrnValue);

        g6.b_2 balanceLabel = new g6.d_2.a_2()
                .g("Balance     :  ")
                .c(alignCenter.c())
                .d(alignCenter.e())
                .b(alignCenter.b())
                .a();
        items.add(balanceLabel);

        g6.b_2 balanceValue = new g6.d_2.a_2()
                .g(balance)
                .c(alignCenter.c())
                .f(1)
                .a();
        items.add(balanceValue);

        g6.b_2 custMobileLabel = new g6.d_2.a_2()
                .g("Cust Mobile :  ")
                .c(alignCenter.c())
                .d(alignCenter.e())
                .b(alignCenter.b())
                .a();
        items.add(custMobileLabel);

        g6.b_2 custMobileValue = new g6.d_2.a_2()
                .g(mobile)
                .c(alignCenter.c())
                .f(1)
                .a();
        items.add(custMobileValue);

        g6.b_2 timeLabel = new g6.d_2.a_2()
                .g("Time      :  ")
                .c(alignCenter.c())
                .d(alignCenter.e())
                .b(alignCenter.b())
                .a();
        items.add(timeLabel);

        g6.b_2 timeValue = new g6.d_2.a_2()
                .g(time)
                .c(alignCenter.c())
                .f(1)
                .a();
        items.add(timeValue);

        g6.b_2 bankLabel = new g6.d_2.a_2()
                .g("Bank Name :  ")
                .c(alignCenter.c())
                .d(alignCenter.e())
                .b(alignCenter.b())
                .a();
        items.add(bankLabel);

        g6.b_2 bankValue = new g6.d_2.a_2()
                .g(bank)
                .c(alignCenter.c())
                .f(1)
                .a();
        items.add(bankValue);

        g6.b_2 remarkLabel = new g6.d_2.a_2()
                .g("Remark    :  ")
                .c(alignCenter.c())
                .d(alignCenter.e())
                .b(alignCenter.b())
                .a();
        items.add(remarkLabel);

        g6.b_2 remarkValue = new g6.d_2.a_2()
                .g(message)
                .c(alignCenter.c())
                .f(1)
                .a();
        items.add(remarkValue);

        g6.b_2 footerSeparator = new g6.d_2.a_2()
                .g("--------------------------------")
                .c(alignCenter.c())
                .b(alignCenter.a())
                .f(1)
                .a();
        items.add(footerSeparator);

        g6.b_2 helplineLabel = new g6.d_2.a_2()
                .g("Helpline :  ")
                .c(alignCenter.c())
                .d(alignCenter.e())
                .b(alignCenter.b())
                .a();
        items.add(helplineLabel);

        // Prints the "mail1" preference read in bindViews as the helpline. It is null if that
        // preference was never saved.
        g6.b_2 helplineEmail = new g6.d_2.a_2()
                .g(bcEmail)
                .c(alignCenter.c())
                .f(1)
                .a();
        items.add(helplineEmail);

        g6.b_2 finalSeparator = new g6.d_2.a_2()
                .g("--------------------------------")
                .c(alignCenter.c())
                .b(alignCenter.a())
                .f(3)
                .a();
        items.add(finalSeparator);

        return items;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 115 must match both places that start ScanningActivity. Any other result code, or
        // cancelling, leaves the receipt unprinted.
        if (requestCode == 115) {
            if (resultCode == RESULT_OK) {
                setupPrinterCallback();
                printReceipt();
            }
        }

    }

    /**
     * Back behaves like the cross button and just closes the screen.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_matm_receipt);
        bindViews();

        // c(this) runs before b() and d() are consulted, so the provider has this activity before
        // the printer service is requested.
        d6.a_2 serviceProvider = d6.a_2.a;
        serviceProvider.c(this);

        if (serviceProvider.b()) {
            printerService = serviceProvider.d();
        }
        setupPrinterCallback();


        source = getIntent().getStringExtra("from_");
        status = getIntent().getStringExtra("status");
        message = getIntent().getStringExtra("message");
        balance = getIntent().getStringExtra("balance");
        cardNumber = getIntent().getStringExtra("card");
        bank = getIntent().getStringExtra("bank");
        txnNumber = getIntent().getStringExtra("txnnum");
        txnAmount = getIntent().getStringExtra("txnamt");
        mobile = getIntent().getStringExtra("mobile");
        time = getIntent().getStringExtra("time");
        rrn = getIntent().getStringExtra("rrn");
        transactionType = getIntent().getStringExtra("type");

        preferences = getSharedPreferences("Mypreference", Context.MODE_PRIVATE);
        authKey = preferences.getString("authoKey", null);
        userId = preferences.getString("userId", null);
        tokenNumber = preferences.getString("tokenNumber", null);
        bcId = preferences.getString(PrefKeys.BC_ID, null);
        merchantCode = preferences.getString(PrefKeys.MERCHANT_CODE, null);

        // The intent must carry both "status" and "from_" extras, because methods are called on
        // them here and below. Any status other than exactly "true" takes the failure branch.
        if (status.equals("true")) {
            if (source.equalsIgnoreCase("AMTWTD")) {
                statusView.setTextColor(getResources().getColor(R.color.dgreen3));
                statusView.setText("Cash Withdrawal Success.");
                transactionType = "Cash Withdrawal Success";
            } else if (source.equalsIgnoreCase("BALENQ")) {
                statusView.setTextColor(getResources().getColor(R.color.dgreen3));
                statusView.setText("Balance Enquiry Success.");
                transactionType = "Balance Enquiry Success";
            } else if (source.equalsIgnoreCase("aadhaarPay")) {
                statusView.setTextColor(getResources().getColor(R.color.dgreen3));
                statusView.setText("Aadhaar Pay Success.");
            }
        } else {
            if (source.equalsIgnoreCase("AMTWTD")) {
                statusView.setText("mATM Cash Withdrawal Failed.");
                statusView.setTextColor(getResources().getColor(R.color.red2));
                transactionType = "Cash Withdrawal Failed";
            } else if (source.equalsIgnoreCase("BALENQ")) {
                statusView.setText("mATM Balance Enquiry Failed.");
                statusView.setTextColor(getResources().getColor(R.color.red2));
                transactionType = "Balance Enquiry Failed";
            } else if (source.equalsIgnoreCase("aadhaarPay")) {
                statusView.setTextColor(getResources().getColor(R.color.red2));
                statusView.setText("Aadhaar Pay Failed.");
            }
        }

        txnAmountView.setText(txnAmount);
        custMobileView.setText(mobile);
        bankNameView.setText(bank);
        balanceView.setText(balance);
        rrnView.setText(rrn);
        remarksView.setText(message);
        txnIdView.setText(txnNumber);
        dateTimeView.setText(time);
        transactionTypeView.setText(transactionType);
        bcIdView.setText(bcId);

        // Only the exact strings "true" and "false" set resultStatus and statusLabel. Any other
        // value leaves both null, so the printed status and the status request carry null.
        if (status.contentEquals("true")) {
            txnStatusView.setText("Success");
            resultStatus = "Success";
            statusLabel = "Success";
        } else if (status.contentEquals("false")) {
            txnStatusView.setText("Failed");
            resultStatus = "Failed";
            statusLabel = "Failed";
        }

        // This must stay after the block above: StatusCheckTask sends resultStatus, which is only
        // assigned there. Only BALENQ results are reported.
        if (source.equalsIgnoreCase("BALENQ")) {
            new StatusCheckTask().execute();
        }

        cardNoView.setText(cardNumber);
        // A null preference value shows as empty text, since TextView treats a null CharSequence
        // as "".
        bcEmailView.setText(bcEmail);
        bcMobileView.setText(bcMobile);

        crossButton.setOnClickListener(v -> onCrossClick(v));
        shareButton.setOnClickListener(v -> onShareClick(v));
        printButton.setOnClickListener(v -> onPrintClick(v));

    }

}
