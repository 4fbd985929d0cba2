/*
 * Shows the outcome of a transaction passed in through the launching Intent, fills the receipt
 * layout, and lets the user close, share or print it. onCreate reads the intent extras and
 * SharedPreferences into fields, picks the headline text and colour from the "status" and "from_"
 * extras, and for "BALENQ" sources starts StatusCheckTask, which posts the result to the server
 * through Retrofit. Sharing captures miniStatementLayout as a bitmap in PrintReceiptTask. Printing
 * builds a Printable list from the same fields and sends it to the Printooth printer. Printing
 * needs printerService, which is set in onCreate when a printer is already paired, or in
 * onActivityResult after ScanningActivity returns RESULT_OK for request 115.
 */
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

import com.mazenrashed.printooth.Printooth;
import com.mazenrashed.printooth.data.printable.Printable;
import com.mazenrashed.printooth.data.printable.RawPrintable;
import com.mazenrashed.printooth.data.printable.TextPrintable;
import com.mazenrashed.printooth.data.printer.DefaultPrinter;
import com.mazenrashed.printooth.utilities.Printing;
import com.mazenrashed.printooth.utilities.PrintingCallback;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MAtm_receipt extends AppCompatActivity {


    /**
     * The three buttons get click listeners only at the end of onCreate, after every field the
     * handlers read has been filled.
     */
    View crossButton;
    RelativeLayout shareButton;
    RelativeLayout printButton;
    LinearLayout amountLayout;
    RelativeLayout miniStatementLayout;
    /**
     * userId, tokenNumber and authKey come from preferences in onCreate and are used only by
     * checkTransactionStatus, for the request body and the "Authentication" header.
     */
    String userId;
    String tokenNumber;
    String authKey;
    /**
     * The field is shared by PrintReceiptTask, written in onPreExecute and read in onPostExecute,
     * because doInBackground passes nothing on.
     */
    Bitmap receiptBitmap;
    /**
     * Holds the "from_" extra. It is compared case-insensitively to pick the headline and to
     * decide whether the status check runs.
     */
    private String source;
    /**
     * Holds the "status" extra. Only the exact text "true" counts as success in onCreate.
     */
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
    /**
     * Starts as the "type" extra. onCreate overwrites it for AMTWTD and BALENQ sources but keeps
     * the extra for aadhaarPay, so the screen and the printed header show whichever value is left.
     */
    private String transactionType;
    /**
     * Set to "Success" or "Failed" in onCreate and sent to the server by StatusCheckTask. It stays
     * null when the status extra is neither "true" nor "false".
     */
    private String resultStatus;
    private String bcId;
    /**
     * The value printed after "Txn Status". It follows the same rule as resultStatus.
     */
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
    /**
     * Assigned in both bindViews and onCreate, each time from the same "Mypreference" file.
     */
    SharedPreferences preferences;
    ImageView printerImageView;
    /**
     * Read in bindViews from the keys "mail1" and "mob1". Both are shown on screen, but only
     * bcEmail is printed.
     */
    String bcEmail;
    String bcMobile;



    /**
     * Created at most once. The null check in setupPrinterCallback keeps a second call from
     * building and registering another one.
     */
    PrintingCallback printerCallback = null;
    /**
     * Stays null until a paired printer is known. While it is null, printReceipt does nothing.
     */
    private Printing printerService = null;
    /**
     * Does nothing when there is no printer service yet or a callback already exists. That is why
     * it is called again from onActivityResult once a printer has been chosen.
     */
    private void setupPrinterCallback() {
        if (printerService != null && printerCallback == null) {
            printerCallback = new PrintingCallback() {
                @Override
                public void connectingWithPrinter() {
                    Toast.makeText(getApplicationContext(), "Connecting with printer", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void disconnected() {
                }

                @Override
                public void connectionFailed(String message) {
                    // Forgets the saved printer and reopens the scanner with request 115, so a
                    // successful rescan goes back through onActivityResult and prints again.
                    Printooth.INSTANCE.removeCurrentPrinter();
                    startActivityForResult(new Intent(MAtm_receipt.this, ScanningActivity.class), 115);
                    Toast.makeText(getApplicationContext(), "connectionFailed :" + message, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onMessage(String errorMessage) {
                    Toast.makeText(getApplicationContext(), "onMessage :" + errorMessage, Toast.LENGTH_SHORT).show();

                }

                @Override
                public void printingOrderSentSuccessfully() {
                    Toast.makeText(getApplicationContext(), "printingOrderSentSuccessfully", Toast.LENGTH_SHORT).show();

                }

                @Override
                public void onError(String error) {
                    Toast.makeText(getApplicationContext(), "onError :" + error, Toast.LENGTH_SHORT).show();

                }
            };
            printerService.setPrintingCallback(printerCallback);
        }
    }

    /**
     * Must run after setContentView. Otherwise every findViewById here returns null and the later
     * setText calls in onCreate fail.
     */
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

        preferences = getSharedPreferences("Mypreference", Context.MODE_PRIVATE);
        bcEmail = preferences.getString("mail1", null);
        bcMobile = preferences.getString("mob1", null);
    }

    private void onCrossClick(View v) {
        finish();
    }

    /**
     * Shares an image of the on-screen layout through BluetoothPrint.shareBitmap. It does not use
     * the Bluetooth printer service.
     */
    private void onShareClick(View v) {

        new PrintReceiptTask().execute();
    }

    private void onPrintClick(View v) {
        // When hasPairedPrinter() is false the scanner opens first and printing happens later from
        // onActivityResult. Otherwise it prints directly.
        if (!Printooth.INSTANCE.hasPairedPrinter()) {
            startActivityForResult(new Intent(MAtm_receipt.this, ScanningActivity.class), 115);
        } else {
            printReceipt();
        }
    }

    /**
     * Builds the item list fresh on each call, so it always prints the fields as they are at that
     * moment.
     */
    private void printReceipt() {
        if (printerService != null) {
            printerService.print(buildReceiptItems());
        }
    }

    /**
     * Builds the request from the stored ids, the transaction number and card number, with the
     * passed status as the result. The enqueue call returns at once; Retrofit runs the request on
     * its own thread and delivers the callback later.
     */
    private void checkTransactionStatus(String status) {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authentication", authKey);

        ApiService service = RetrofitClientInstance.getRetrofitInstance().create(ApiService.class);
        status_req.MobileApplication app = new status_req.MobileApplication(userId, txnNumber, status, cardNumber, tokenNumber);
        status_req request = new status_req(app);
        Call<statusRes> call = service.getStatusBalanceInquiry(headers, request);

        // Logs the outgoing JSON body and the resolved URL under one tag, so the request and
        // response lines can be matched in logcat.
        Log.i("kokaeps_activity res", new Gson().toJson(request));
        Log.i("kokaeps_activity res", call.request().url().toString());

        call.enqueue(new Callback<statusRes>() {
            @Override
            public void onResponse(Call<statusRes> call, Response<statusRes> response) {
                Log.i("kokaeps_activity res", new Gson().toJson(response.body()) + "**");
                statusRes data = response.body();
                // Retrofit gives a null body for non-2xx responses or an empty body, so this
                // return comes before getMobileApplication() is reached.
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

    /**
     * doInBackground only enqueues the Retrofit call, so it returns almost at once. onPostExecute
     * then runs before the server has answered.
     */
    class StatusCheckTask extends AsyncTask<Void, Void, Exception> {

        @Override
        protected Exception doInBackground(Void... voids) {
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

    /**
     * The capture and the share both run on the main thread, in onPreExecute and onPostExecute,
     * because views may only be read and activities started from that thread.
     */
    class PrintReceiptTask extends AsyncTask<Void, Void, Exception> {

        @Override
        protected Exception doInBackground(Void... voids) {
            // The bitmap is captured in onPreExecute on the main thread. onPostExecute hands it to
            // BluetoothPrint.shareBitmap on the main thread.
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Captures the layout as it looks now, after onCreate has filled it, into the shared
            // receiptBitmap field.
            receiptBitmap = BluetoothPrint.captureView(miniStatementLayout);



        }

        @Override
        protected void onPostExecute(Exception e) {
            // Runs after onPreExecute has set receiptBitmap, so the share always gets the bitmap
            // from this same execution.
            BluetoothPrint.shareBitmap(MAtm_receipt.this, receiptBitmap);
            super.onPostExecute(e);

        }
    }

    /**
     * Builds the receipt in print order, so list order is paper order. Fields missing from the
     * intent or preferences are passed to setText() as null.
     */
    private ArrayList<Printable> buildReceiptItems() {
        // Each label item has no setNewLinesAfter, so the value item after it prints on the same
        // line. The value's setNewLinesAfter(1) then ends the row.
        ArrayList<Printable> items = new ArrayList<>();

        // Used as the n byte of the feed command. With 4, the printer advances four blank lines
        // before the merchant code header.
        int lineCount = 4;

        // ESC d n: feed n lines
        byte[] feedCommand = new byte[]{27, 100, (byte) lineCount};
        Printable feedItem = new RawPrintable.Builder(feedCommand).build();
        items.add(feedItem);

        // A local alias for the Kotlin companion object, so each builder call reads its alignment,
        // font and charset constants through one name.
        DefaultPrinter.Companion printerConstants = DefaultPrinter.Companion;
        // The header is the merchant code in large, bold, centred text, followed by the bcId line.
        // bcId's setNewLinesAfter(2) leaves a blank line before the transaction type.
        Printable merchantCodeItem = new TextPrintable.Builder()
                .setText(merchantCode)
                .setAlignment(printerConstants.getALIGNMENT_CENTER())
                .setEmphasizedMode(printerConstants.getEMPHASIZED_MODE_BOLD())
                .setFontSize(printerConstants.getFONT_SIZE_LARGE())
                .setCharacterCode(printerConstants.getCHARCODE_PC1252())
                .setNewLinesAfter(1)
                .build();
        items.add(merchantCodeItem);

        Printable bcIdItem = new TextPrintable.Builder()
                .setText(bcId)
                .setAlignment(printerConstants.getALIGNMENT_CENTER())
                .setEmphasizedMode(printerConstants.getEMPHASIZED_MODE_BOLD())
                .setCharacterCode(printerConstants.getCHARCODE_PC1252())
                .setNewLinesAfter(2)
                .build();
        items.add(bcIdItem);

        // Prints the transactionType value as onCreate left it, for example "Balance Enquiry
        // Failed" rather than the raw "type" extra.
        Printable transactionTypeItem = new TextPrintable.Builder()
                .setText(transactionType)
                .setCharacterCode(printerConstants.getCHARCODE_PC1252())
                .setAlignment(printerConstants.getALIGNMENT_CENTER())
                .setEmphasizedMode(printerConstants.getEMPHASIZED_MODE_BOLD())
                .setNewLinesAfter(1)
                .build();
        items.add(transactionTypeItem);

        // A centred row of dashes that separates the header from the label and value rows.
        Printable separatorItem = new TextPrintable.Builder()
                .setText("--------------------------------")
                .setCharacterCode(printerConstants.getCHARCODE_PC1252())
                .setAlignment(printerConstants.getALIGNMENT_CENTER())
                .setNewLinesAfter(1)
                .build();
        items.add(separatorItem);

        // Every label is padded to 15 characters. For example, "Card No." is 8, plus 4 spaces, a
        // colon and 2 spaces, so all the values start in the same column.
        Printable cardLabel = new TextPrintable.Builder()
                .setText("Card No.    :  ")
                .setCharacterCode(printerConstants.getCHARCODE_PC1252())
                .setEmphasizedMode(printerConstants.getEMPHASIZED_MODE_BOLD())
                .setAlignment(printerConstants.getALIGNMENT_LEFT())
                .build();
        items.add(cardLabel);

        Printable cardValue = new TextPrintable.Builder()
                .setText(cardNumber)
                .setCharacterCode(printerConstants.getCHARCODE_PC1252())
                .setNewLinesAfter(1)
                .build();
        items.add(cardValue);

        Printable txnLabel = new TextPrintable.Builder()
                .setText("Txn Number  :  ")
                .setCharacterCode(printerConstants.getCHARCODE_PC1252())
                .setEmphasizedMode(printerConstants.getEMPHASIZED_MODE_BOLD())
                .setAlignment(printerConstants.getALIGNMENT_LEFT())
                .build();
        items.add(txnLabel);

        Printable txnValue = new TextPrintable.Builder()
                .setText(txnNumber)
                .setCharacterCode(printerConstants.getCHARCODE_PC1252())
                .setNewLinesAfter(1)
                .build();
        items.add(txnValue);

        Printable statusLabelItem = new TextPrintable.Builder()
                .setText("Txn Status  :  ")
                .setCharacterCode(printerConstants.getCHARCODE_PC1252())
                .setEmphasizedMode(printerConstants.getEMPHASIZED_MODE_BOLD())
                .setAlignment(printerConstants.getALIGNMENT_LEFT())
                .build();
        items.add(statusLabelItem);

        // statusLabel is null when the status extra was neither "true" nor "false", and the row is
        // then left without a value.
        Printable statusValue = new TextPrintable.Builder()
                .setText(statusLabel)
                .setCharacterCode(printerConstants.getCHARCODE_PC1252())
                .setNewLinesAfter(1)
                .build();
        items.add(statusValue);

        Printable amountLabel = new TextPrintable.Builder()
                .setText("Txn Amount  :  ")
                .setCharacterCode(printerConstants.getCHARCODE_PC1252())
                .setEmphasizedMode(printerConstants.getEMPHASIZED_MODE_BOLD())
                .setAlignment(printerConstants.getALIGNMENT_LEFT())
                .build();
        items.add(amountLabel);

        Printable amountValue = new TextPrintable.Builder()
                .setText(txnAmount)
                .setCharacterCode(printerConstants.getCHARCODE_PC1252())
                .setNewLinesAfter(1)
                .build();
        items.add(amountValue);

        Printable rrnLabel = new TextPrintable.Builder()
                .setText("RRN         :  ")
                .setCharacterCode(printerConstants.getCHARCODE_PC1252())
                .setEmphasizedMode(printerConstants.getEMPHASIZED_MODE_BOLD())
                .setAlignment(printerConstants.getALIGNMENT_LEFT())
                .build();
        items.add(rrnLabel);

        Printable rrnValue = new TextPrintable.Builder()
                .setText(rrn)
                .setCharacterCode(printerConstants.getCHARCODE_PC1252())
                .setNewLinesAfter(1)
                .build();
        items.add(rrnValue);

        Printable balanceLabel = new TextPrintable.Builder()
                .setText("Balance     :  ")
                .setCharacterCode(printerConstants.getCHARCODE_PC1252())
                .setEmphasizedMode(printerConstants.getEMPHASIZED_MODE_BOLD())
                .setAlignment(printerConstants.getALIGNMENT_LEFT())
                .build();
        items.add(balanceLabel);

        Printable balanceValue = new TextPrintable.Builder()
                .setText(balance)
                .setCharacterCode(printerConstants.getCHARCODE_PC1252())
                .setNewLinesAfter(1)
                .build();
        items.add(balanceValue);

        Printable custMobileLabel = new TextPrintable.Builder()
                .setText("Cust Mobile :  ")
                .setCharacterCode(printerConstants.getCHARCODE_PC1252())
                .setEmphasizedMode(printerConstants.getEMPHASIZED_MODE_BOLD())
                .setAlignment(printerConstants.getALIGNMENT_LEFT())
                .build();
        items.add(custMobileLabel);

        Printable custMobileValue = new TextPrintable.Builder()
                .setText(mobile)
                .setCharacterCode(printerConstants.getCHARCODE_PC1252())
                .setNewLinesAfter(1)
                .build();
        items.add(custMobileValue);

        Printable timeLabel = new TextPrintable.Builder()
                .setText("Time        :  ")
                .setCharacterCode(printerConstants.getCHARCODE_PC1252())
                .setEmphasizedMode(printerConstants.getEMPHASIZED_MODE_BOLD())
                .setAlignment(printerConstants.getALIGNMENT_LEFT())
                .build();
        items.add(timeLabel);

        Printable timeValue = new TextPrintable.Builder()
                .setText(time)
                .setCharacterCode(printerConstants.getCHARCODE_PC1252())
                .setNewLinesAfter(1)
                .build();
        items.add(timeValue);

        Printable bankLabel = new TextPrintable.Builder()
                .setText("Bank Name   :  ")
                .setCharacterCode(printerConstants.getCHARCODE_PC1252())
                .setEmphasizedMode(printerConstants.getEMPHASIZED_MODE_BOLD())
                .setAlignment(printerConstants.getALIGNMENT_LEFT())
                .build();
        items.add(bankLabel);

        Printable bankValue = new TextPrintable.Builder()
                .setText(bank)
                .setCharacterCode(printerConstants.getCHARCODE_PC1252())
                .setNewLinesAfter(1)
                .build();
        items.add(bankValue);

        Printable remarkLabel = new TextPrintable.Builder()
                .setText("Remark      :  ")
                .setCharacterCode(printerConstants.getCHARCODE_PC1252())
                .setEmphasizedMode(printerConstants.getEMPHASIZED_MODE_BOLD())
                .setAlignment(printerConstants.getALIGNMENT_LEFT())
                .build();
        items.add(remarkLabel);

        Printable remarkValue = new TextPrintable.Builder()
                .setText(message)
                .setCharacterCode(printerConstants.getCHARCODE_PC1252())
                .setNewLinesAfter(1)
                .build();
        items.add(remarkValue);

        Printable footerSeparator = new TextPrintable.Builder()
                .setText("--------------------------------")
                .setCharacterCode(printerConstants.getCHARCODE_PC1252())
                .setAlignment(printerConstants.getALIGNMENT_CENTER())
                .setNewLinesAfter(1)
                .build();
        items.add(footerSeparator);

        // The Helpline row prints only bcEmail. bcMobile appears on screen but never on paper.
        Printable helplineLabel = new TextPrintable.Builder()
                .setText("Helpline    :  ")
                .setCharacterCode(printerConstants.getCHARCODE_PC1252())
                .setEmphasizedMode(printerConstants.getEMPHASIZED_MODE_BOLD())
                .setAlignment(printerConstants.getALIGNMENT_LEFT())
                .build();
        items.add(helplineLabel);

        Printable helplineEmail = new TextPrintable.Builder()
                .setText(bcEmail)
                .setCharacterCode(printerConstants.getCHARCODE_PC1252())
                .setNewLinesAfter(1)
                .build();
        items.add(helplineEmail);

        // Three line feeds after the last separator push the printed text past the printer's paper
        // exit.
        Printable finalSeparator = new TextPrintable.Builder()
                .setText("--------------------------------")
                .setCharacterCode(printerConstants.getCHARCODE_PC1252())
                .setAlignment(printerConstants.getALIGNMENT_CENTER())
                .setNewLinesAfter(3)
                .build();
        items.add(finalSeparator);

        return items;
    }

    /**
     * Acts only on request 115 with RESULT_OK. A cancelled scan leaves printerService as it was
     * and prints nothing. printer() is fetched again because the scan may have paired a different
     * device.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 115) {
            if (resultCode == RESULT_OK) {
                printerService = Printooth.INSTANCE.printer();
                setupPrinterCallback();
                printReceipt();
            }
        }

    }

    /**
     * Closes the receipt the same way the cross button does.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * onCreate runs in this order: bind views, prepare the printer, read extras and preferences,
     * choose the headline, fill the views, start the status check, and wire the buttons.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_matm_receipt);
        bindViews();

        // init(this) runs before hasPairedPrinter() and printer() are consulted, so the provider has this
        // activity before the printer service is requested.
        Printooth serviceProvider = Printooth.INSTANCE;
        serviceProvider.init(this);

        if (serviceProvider.hasPairedPrinter()) {
            printerService = serviceProvider.printer();
        }
        // When no printer is paired, printerService is still null here and this call does nothing.
        // onActivityResult calls it again later.
        setupPrinterCallback();


        // Any extra the caller did not put in the Intent comes back null. status and source are
        // dereferenced below, so both must be present.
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

        // The outer branch tests status exactly and the inner one tests source case-insensitively.
        // For example, from_="balenq" with status="false" turns the headline red, shows "mATM
        // Balance Enquiry Failed." and sets transactionType to "Balance Enquiry Failed". A source
        // matching none of the three names leaves the headline unchanged.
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

        // Copies the raw extras and preference values into the views. These are the same fields
        // that buildReceiptItems later prints.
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

        // A status of "TRUE" takes the red branch above but matches neither test here, so
        // txnStatusView keeps its layout text and resultStatus and statusLabel stay null.
        if (status.contentEquals("true")) {
            txnStatusView.setText("Success");
            resultStatus = "Success";
            statusLabel = "Success";
        } else if (status.contentEquals("false")) {
            txnStatusView.setText("Failed");
            resultStatus = "Failed";
            statusLabel = "Failed";
        }

        // Runs after resultStatus has been set just above, so StatusCheckTask sends "Success" or
        // "Failed" instead of null.
        if (source.equalsIgnoreCase("BALENQ")) {
            new StatusCheckTask().execute();
        }

        cardNoView.setText(cardNumber);
        bcEmailView.setText(bcEmail);
        bcMobileView.setText(bcMobile);

        // The listeners are set last, so a tap can only reach the share or print handlers after
        // every field those handlers read has been filled.
        crossButton.setOnClickListener(v -> onCrossClick(v));
        shareButton.setOnClickListener(v -> onShareClick(v));
        printButton.setOnClickListener(v -> onPrintClick(v));

    }

}
