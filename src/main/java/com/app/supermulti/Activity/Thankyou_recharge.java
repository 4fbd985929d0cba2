/*
 * Shows the result of a recharge, payout or bill payment. The screen is filled from the launching
 * Intent's extras, and store and helpline details come from shared preferences. From here the user
 * can go to the dashboard, share a captured image of the receipt layout, or print a text receipt
 * on a Bluetooth printer through Printooth. onCreate picks one of three modes and stores the
 * values in fields, which buildReceipt or buildBillPayReceipt read later when a print is
 * requested. If no printer is paired, the scanning screen opens with request code 115, and
 * onActivityResult finishes the print once that screen returns RESULT_OK. formatDate turns an
 * epoch-seconds string into readable text for both the screen and the printout.
 */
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

import com.mazenrashed.printooth.data.printable.RawPrintable;
import com.mazenrashed.printooth.data.printable.Printable;
import com.mazenrashed.printooth.data.printable.TextPrintable;
import com.mazenrashed.printooth.data.printer.DefaultPrinter;
import com.mazenrashed.printooth.Printooth;
import com.mazenrashed.printooth.utilities.PrintingCallback;
import com.mazenrashed.printooth.utilities.Printing;
import app.utils.PrefKeys;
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
    /**
     * shareButton and printButton are RelativeLayouts used as tap targets; their click listeners
     * are attached in onCreate.
     */
    RelativeLayout backLayout,txnStatusLayout,liveIdLayout,debitLayout,shareButton,printButton;
    String paymentStatus;
    String currentBalance;
    /**
     * accountNumber is the value shown in numView and printed by buildReceipt. In bill mode it is
     * copied from accNumber. accountLabel is the caption printed before it, and extraValue holds
     * the "Crdr" extra shown in crdrView.
     */
    String accountNumber, fromBillpay,accountLabel, operatorId, accNumber, billName, operator, extraValue;
    /**
     * Set only in Payout mode; in the other modes it stays null, so buildReceipt omits the
     * reference line.
     */
    String liveId;
    LinearLayout shareLayout;


    // Printer-related variables
    private Printing printer = null;
    /**
     * Created at most once by setupPrinter, because setupPrinter skips its work whenever this is
     * already non-null.
     */
    PrintingCallback printCallback = null;
    /**
     * Written in ShareTask.onPreExecute and read in ShareTask.onPostExecute, so it always holds
     * the most recent capture.
     */
    private Bitmap receiptBitmap;

    /**
     * Builds the print job for recharge and Payout modes as an ordered list. Each caption item has
     * no trailing newline, so the value item after it prints on the same line and then ends that
     * line. For example, "Txn Amount  :  " followed by an amount of "100" prints as "Txn Amount  :
     * 100".
     */
    private ArrayList<Printable> buildReceipt() {
        ArrayList<Printable> items = new ArrayList<>();
        // An empty raw item adds no bytes of its own ahead of the header.
        items.add(new RawPrintable.Builder(new byte[]{}).build());
        // The store name read from preferences in onCreate is printed centered, bold and large,
        // with two line feeds after it.
        items.add(new TextPrintable.Builder().setText(storeName).setAlignment(DefaultPrinter.Companion.getALIGNMENT_CENTER()).setEmphasizedMode(DefaultPrinter.Companion.getEMPHASIZED_MODE_BOLD()).setFontSize(DefaultPrinter.Companion.getFONT_SIZE_LARGE()).setCharacterCode(DefaultPrinter.Companion.getCHARCODE_PC1252()).setNewLinesAfter(2).build());
        // paymentStatus is the same text used for the on-screen status, such as "Success", so this
        // prints "Transaction Success".
        items.add(new TextPrintable.Builder().setText("Transaction " + paymentStatus).setCharacterCode(DefaultPrinter.Companion.getCHARCODE_PC1252()).setAlignment(DefaultPrinter.Companion.getALIGNMENT_CENTER()).setEmphasizedMode(DefaultPrinter.Companion.getEMPHASIZED_MODE_BOLD()).setNewLinesAfter(1).build());
        items.add(new TextPrintable.Builder().setText("--------------------------------").setCharacterCode(DefaultPrinter.Companion.getCHARCODE_PC1252()).setAlignment(DefaultPrinter.Companion.getALIGNMENT_CENTER()).setNewLinesAfter(1).build());
        items.add(new TextPrintable.Builder().setText(accountLabel).setCharacterCode(DefaultPrinter.Companion.getCHARCODE_PC1252()).setEmphasizedMode(DefaultPrinter.Companion.getEMPHASIZED_MODE_BOLD()).setAlignment(DefaultPrinter.Companion.getALIGNMENT_LEFT()).build());
        items.add(new TextPrintable.Builder().setText(accountNumber).setCharacterCode(DefaultPrinter.Companion.getCHARCODE_PC1252()).setNewLinesAfter(1).build());
        items.add(new TextPrintable.Builder().setText("Txn Amount  :  ").setCharacterCode(DefaultPrinter.Companion.getCHARCODE_PC1252()).setEmphasizedMode(DefaultPrinter.Companion.getEMPHASIZED_MODE_BOLD()).setAlignment(DefaultPrinter.Companion.getALIGNMENT_LEFT()).build());
        items.add(new TextPrintable.Builder().setText(amount).setCharacterCode(DefaultPrinter.Companion.getCHARCODE_PC1252()).setNewLinesAfter(1).build());
        items.add(new TextPrintable.Builder().setText("Txn Number  :  ").setCharacterCode(DefaultPrinter.Companion.getCHARCODE_PC1252()).setEmphasizedMode(DefaultPrinter.Companion.getEMPHASIZED_MODE_BOLD()).setAlignment(DefaultPrinter.Companion.getALIGNMENT_LEFT()).build());
        items.add(new TextPrintable.Builder().setText(transactionId).setCharacterCode(DefaultPrinter.Companion.getCHARCODE_PC1252()).setNewLinesAfter(1).build());
        // In recharge mode liveId is never assigned, so the "Ref Number" pair appears only on
        // Payout receipts.
        if (liveId != null) {
            items.add(new TextPrintable.Builder().setText("Ref Number :  ").setCharacterCode(DefaultPrinter.Companion.getCHARCODE_PC1252()).setEmphasizedMode(DefaultPrinter.Companion.getEMPHASIZED_MODE_BOLD()).setAlignment(DefaultPrinter.Companion.getALIGNMENT_LEFT()).build());
            items.add(new TextPrintable.Builder().setText(liveId).setCharacterCode(DefaultPrinter.Companion.getCHARCODE_PC1252()).setNewLinesAfter(1).build());
        }
        items.add(new TextPrintable.Builder().setText("Time    :  ").setCharacterCode(DefaultPrinter.Companion.getCHARCODE_PC1252()).setEmphasizedMode(DefaultPrinter.Companion.getEMPHASIZED_MODE_BOLD()).setAlignment(DefaultPrinter.Companion.getALIGNMENT_LEFT()).build());
        // formatDate falls back to the current time when date is missing or not a number, so this
        // line always prints a time.
        items.add(new TextPrintable.Builder().setText(formatDate(date)).setCharacterCode(DefaultPrinter.Companion.getCHARCODE_PC1252()).setNewLinesAfter(1).build());
        items.add(new TextPrintable.Builder().setText("Remark  :  ").setCharacterCode(DefaultPrinter.Companion.getCHARCODE_PC1252()).setEmphasizedMode(DefaultPrinter.Companion.getEMPHASIZED_MODE_BOLD()).setAlignment(DefaultPrinter.Companion.getALIGNMENT_LEFT()).build());
        items.add(new TextPrintable.Builder().setText(message).setCharacterCode(DefaultPrinter.Companion.getCHARCODE_PC1252()).setNewLinesAfter(1).build());
        items.add(new TextPrintable.Builder().setText("-------------------------------").setCharacterCode(DefaultPrinter.Companion.getCHARCODE_PC1252()).setAlignment(DefaultPrinter.Companion.getALIGNMENT_CENTER()).setNewLinesAfter(1).build());
        items.add(new TextPrintable.Builder().setText("Helpline :  ").setCharacterCode(DefaultPrinter.Companion.getCHARCODE_PC1252()).setEmphasizedMode(DefaultPrinter.Companion.getEMPHASIZED_MODE_BOLD()).setAlignment(DefaultPrinter.Companion.getALIGNMENT_LEFT()).build());
        // The email has no newline after it, so the phone number that follows sits on the same
        // line after " / ". If the "mob" preference was absent, the concatenation prints " /
        // null".
        items.add(new TextPrintable.Builder().setText(helplineEmail).setCharacterCode(DefaultPrinter.Companion.getCHARCODE_PC1252()).build());
        items.add(new TextPrintable.Builder().setText(" / " + helplinePhone).setCharacterCode(DefaultPrinter.Companion.getCHARCODE_PC1252()).setNewLinesAfter(1).build());
        // The closing rule is followed by three line feeds, the most of any item in the job.
        items.add(new TextPrintable.Builder().setText("--------------------------------").setCharacterCode(DefaultPrinter.Companion.getCHARCODE_PC1252()).setAlignment(DefaultPrinter.Companion.getALIGNMENT_CENTER()).setNewLinesAfter(3).build());
        return items;
    }



    /**
     * Attaches one status callback to the current printer. It does nothing when no printer has
     * been obtained or when a callback already exists, so calling it repeatedly, from onCreate and
     * from onActivityResult, is harmless.
     */
    private void setupPrinter() {
        if (printer != null && printCallback == null) {
            printCallback = new PrintingCallback() {
                @Override
                public void disconnected() {}

                @Override
                public void onMessage(String message) {
                    // Each callback event only shows a short toast, apart from connectionFailed.
                    Toast.makeText(getApplicationContext(), "onMessage :" + message, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void printingOrderSentSuccessfully() {
                    Toast.makeText(getApplicationContext(), "printingOrderSentSuccessfully", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void connectionFailed(String error) {
                    // Forgets the stored printer and reopens the scanning screen with request code
                    // 115. A successful new pairing then returns through onActivityResult, which
                    // obtains the new printer and retries the print.
                    Printooth.INSTANCE.removeCurrentPrinter();
                    startActivityForResult(new Intent(Thankyou_recharge.this, ScanningActivity.class), 115);
                    Toast.makeText(getApplicationContext(), "connectionFailed :" + error, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onError(String error) {
                    Toast.makeText(getApplicationContext(), "onError :" + error, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void connectingWithPrinter() {
                    Toast.makeText(getApplicationContext(), "Connecting with printer", Toast.LENGTH_SHORT).show();
                }
            };
            printer.setPrintingCallback(printCallback);
        }
    }

    /**
     * Captures the receipt layout in onPreExecute, which runs on the UI thread where views may be
     * read. doInBackground has no work and returns null, and onPostExecute then hands the bitmap
     * to the share helper on the UI thread.
     */
    private class ShareTask extends AsyncTask<Void, Void, Exception> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            receiptBitmap = BluetoothPrint.captureView(shareLayout);
        }

        @Override
        protected Exception doInBackground(Void... params) {
            return null;
        }

        @Override
        protected void onPostExecute(Exception exception) {
            // The share runs after the capture, because onPreExecute always completes before
            // onPostExecute.
            BluetoothPrint.shareBitmap(Thankyou_recharge.this, receiptBitmap);
            super.onPostExecute(exception);
        }
    }

    /**
     * Starts Dashboard without calling finish() here, so this screen is not closed by this method.
     */
    private void openDashboard(View view) {
        Intent intent = new Intent(Thankyou_recharge.this, Dashboard.class);
        startActivity(intent);
    }

    /**
     * Each tap starts a new ShareTask, which captures the layout as it looks at that moment.
     */
    private void shareReceipt(View view) {
        new ShareTask().execute();
    }

    /**
     * Without a paired printer, this opens the scanning screen with request code 115 instead of
     * printing. onActivityResult checks for that same code, so the two values must stay equal.
     */
    private void onPrintClicked(View view) {
        if (!Printooth.INSTANCE.hasPairedPrinter()) {
            startActivityForResult(new Intent(Thankyou_recharge.this, ScanningActivity.class), 115);
        } else {
            printReceipt();
        }
    }

    /**
     * Chooses the receipt layout from fromBillpay. A null value prints the recharge/Payout layout,
     * "billpay" prints the bill layout, and any other non-null value prints nothing. When printer
     * is still null, the call is silently skipped.
     */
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

    /**
     * Builds the bill-payment receipt. It differs from buildReceipt in three ways: the heading
     * carries the bill name, a centered operator line is added, and the account comes from
     * accNumber. The transaction number here comes before the amount, and an optional Operator Id
     * pair replaces the reference pair.
     */
    private ArrayList<Printable> buildBillPayReceipt() {
        ArrayList<Printable> items = new ArrayList<>();
        items.add(new RawPrintable.Builder(new byte[]{}).build());
        items.add(new TextPrintable.Builder().setText(storeName).setAlignment(DefaultPrinter.Companion.getALIGNMENT_CENTER()).setEmphasizedMode(DefaultPrinter.Companion.getEMPHASIZED_MODE_BOLD()).setFontSize(DefaultPrinter.Companion.getFONT_SIZE_LARGE()).setCharacterCode(DefaultPrinter.Companion.getCHARCODE_PC1252()).setNewLinesAfter(2).build());
        // With billName "Electricity" and paymentStatus "Success", this line reads "Electricity
        // Bill Payment Success".
        items.add(new TextPrintable.Builder().setText(billName + " Bill Payment " + paymentStatus).setCharacterCode(DefaultPrinter.Companion.getCHARCODE_PC1252()).setAlignment(DefaultPrinter.Companion.getALIGNMENT_CENTER()).setEmphasizedMode(DefaultPrinter.Companion.getEMPHASIZED_MODE_BOLD()).setNewLinesAfter(1).build());
        items.add(new TextPrintable.Builder().setText("--------------------------------").setCharacterCode(DefaultPrinter.Companion.getCHARCODE_PC1252()).setAlignment(DefaultPrinter.Companion.getALIGNMENT_CENTER()).setNewLinesAfter(1).build());
        items.add(new TextPrintable.Builder().setText(operator).setCharacterCode(DefaultPrinter.Companion.getCHARCODE_PC1252()).setEmphasizedMode(DefaultPrinter.Companion.getEMPHASIZED_MODE_BOLD()).setAlignment(DefaultPrinter.Companion.getALIGNMENT_CENTER()).setNewLinesAfter(1).build());
        items.add(new TextPrintable.Builder().setText(accountLabel).setCharacterCode(DefaultPrinter.Companion.getCHARCODE_PC1252()).setEmphasizedMode(DefaultPrinter.Companion.getEMPHASIZED_MODE_BOLD()).setAlignment(DefaultPrinter.Companion.getALIGNMENT_LEFT()).build());
        items.add(new TextPrintable.Builder().setText(accNumber).setCharacterCode(DefaultPrinter.Companion.getCHARCODE_PC1252()).setNewLinesAfter(1).build());
        items.add(new TextPrintable.Builder().setText("Txn Number  :  ").setCharacterCode(DefaultPrinter.Companion.getCHARCODE_PC1252()).setEmphasizedMode(DefaultPrinter.Companion.getEMPHASIZED_MODE_BOLD()).setAlignment(DefaultPrinter.Companion.getALIGNMENT_LEFT()).build());
        items.add(new TextPrintable.Builder().setText(transactionId).setCharacterCode(DefaultPrinter.Companion.getCHARCODE_PC1252()).setNewLinesAfter(1).build());
        items.add(new TextPrintable.Builder().setText("Txn Amount  :  ").setCharacterCode(DefaultPrinter.Companion.getCHARCODE_PC1252()).setEmphasizedMode(DefaultPrinter.Companion.getEMPHASIZED_MODE_BOLD()).setAlignment(DefaultPrinter.Companion.getALIGNMENT_LEFT()).build());
        items.add(new TextPrintable.Builder().setText(amount).setCharacterCode(DefaultPrinter.Companion.getCHARCODE_PC1252()).setNewLinesAfter(1).build());
        // operatorId comes from the "Operatorid" extra; when that extra is absent, both the
        // caption and the value are left out.
        if (operatorId != null) {
            items.add(new TextPrintable.Builder().setText("Operator Id :  ").setCharacterCode(DefaultPrinter.Companion.getCHARCODE_PC1252()).setEmphasizedMode(DefaultPrinter.Companion.getEMPHASIZED_MODE_BOLD()).setAlignment(DefaultPrinter.Companion.getALIGNMENT_LEFT()).build());
            items.add(new TextPrintable.Builder().setText(operatorId).setCharacterCode(DefaultPrinter.Companion.getCHARCODE_PC1252()).setNewLinesAfter(1).build());
        }
        items.add(new TextPrintable.Builder().setText("Time    :  ").setCharacterCode(DefaultPrinter.Companion.getCHARCODE_PC1252()).setEmphasizedMode(DefaultPrinter.Companion.getEMPHASIZED_MODE_BOLD()).setAlignment(DefaultPrinter.Companion.getALIGNMENT_LEFT()).build());
        items.add(new TextPrintable.Builder().setText(formatDate(date)).setCharacterCode(DefaultPrinter.Companion.getCHARCODE_PC1252()).setNewLinesAfter(1).build());
        items.add(new TextPrintable.Builder().setText("Remark  : ").setCharacterCode(DefaultPrinter.Companion.getCHARCODE_PC1252()).setEmphasizedMode(DefaultPrinter.Companion.getEMPHASIZED_MODE_BOLD()).setAlignment(DefaultPrinter.Companion.getALIGNMENT_LEFT()).build());
        items.add(new TextPrintable.Builder().setText(message).setCharacterCode(DefaultPrinter.Companion.getCHARCODE_PC1252()).setNewLinesAfter(1).build());
        items.add(new TextPrintable.Builder().setText("--------------------------------").setCharacterCode(DefaultPrinter.Companion.getCHARCODE_PC1252()).setAlignment(DefaultPrinter.Companion.getALIGNMENT_CENTER()).setNewLinesAfter(1).build());
        items.add(new TextPrintable.Builder().setText("Helpline : ").setCharacterCode(DefaultPrinter.Companion.getCHARCODE_PC1252()).setEmphasizedMode(DefaultPrinter.Companion.getEMPHASIZED_MODE_BOLD()).setAlignment(DefaultPrinter.Companion.getALIGNMENT_LEFT()).build());
        items.add(new TextPrintable.Builder().setText(helplineEmail).setCharacterCode(DefaultPrinter.Companion.getCHARCODE_PC1252()).build());
        items.add(new TextPrintable.Builder().setText(" / " + helplinePhone).setCharacterCode(DefaultPrinter.Companion.getCHARCODE_PC1252()).setNewLinesAfter(1).build());
        items.add(new TextPrintable.Builder().setText("--------------------------------").setCharacterCode(DefaultPrinter.Companion.getCHARCODE_PC1252()).setAlignment(DefaultPrinter.Companion.getALIGNMENT_CENTER()).setNewLinesAfter(3).build());
        return items;
    }

    /**
     * Resumes printing after the scanning screen. It acts only on request code 115 with RESULT_OK;
     * a cancelled scan leaves printer unchanged and prints nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 115) {
            if (resultCode == RESULT_OK) {
                // The printer is fetched again here because pairing may have happened only just
                // now, after onCreate found no paired printer.
                printer = Printooth.INSTANCE.printer();
                setupPrinter();
                printReceipt();
            }
        }
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(Thankyou_recharge.this, Dashboard.class);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below, otherwise those lookups have
        // no views to find.
        setContentView(R.layout.activity_thankyou_recharge);
        FontUtils.setDefaultFont(getApplicationContext(), "SERIF", "");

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

        // The "email" and "mob" values default to null when absent, and they are used only on
        // printed receipts.
        preferences = getSharedPreferences("Mypreference", Context.MODE_PRIVATE);
        helplineEmail = preferences.getString("email", null);
        helplinePhone = preferences.getString("mob", null);
        storeName = preferences.getString(PrefKeys.COMPANY_NAME, null);

        Printooth printerConnector = Printooth.INSTANCE;
        // Printooth must be initialised with this context before hasPairedPrinter or printer() is
        // called.
        printerConnector.init(this);
        if (printerConnector.hasPairedPrinter()) {
            printer = printerConnector.printer();
        }
        // This does nothing when no printer was paired above, and printing is then deferred to the
        // scanning flow.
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

        // The "from_" extra is checked before "from_billpay", so when "from_" is present the bill
        // extras are not read. Only the value "Payout" fills any fields in that branch.
        fromScreen = getIntent().getStringExtra("from_");
        fromBillpay = getIntent().getStringExtra("from_billpay");

        if (fromScreen != null) {
            if (fromScreen.equals("Payout")) {
                mobileView.setText("Account Number:");
                debitLayout.setVisibility(View.GONE);
                // Payout mode hides the debit row and shows the live-id and status rows, which the
                // other modes leave as laid out.
                liveIdLayout.setVisibility(View.VISIBLE);
                txnStatusLayout.setVisibility(View.VISIBLE);
                lineView.setVisibility(View.VISIBLE);
                liveId = getIntent().getStringExtra("LiveId");
                amount = getIntent().getStringExtra("RequestAmount");
                currentBalance = getIntent().getStringExtra("currentBalance");
                paymentStatus = getIntent().getStringExtra("PaymentStatus");
                transactionId = getIntent().getStringExtra("TransactionId");
                accountNumber = getIntent().getStringExtra("AccountNumber");
                // The caption is stored now so that buildReceipt can print it later in front of
                // accountNumber.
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
                // accNumber is copied into accountNumber so that numView, filled at the end of
                // onCreate, shows it as in the other modes.
                accountNumber = accNumber;
                extraValue = getIntent().getStringExtra("Crdr");
                // In bill and recharge modes, the live-id view shows the operator id instead of a
                // live id.
                liveIdView.setText(operatorId);
            }
        } else {
            amount = getIntent().getStringExtra("RequestAmount");
            currentBalance = getIntent().getStringExtra("currentBalance");
            paymentStatus = getIntent().getStringExtra("PaymentStatus");
            transactionId = getIntent().getStringExtra("TransactionId");
            totalAmount = getIntent().getStringExtra("TotalAmount");
            // The extra key contains a space, "Mobile Number", and the value is captioned as a
            // mobile number on the receipt.
            accountNumber = getIntent().getStringExtra("Mobile Number");
            accountLabel = "Mobile No.  :  ";
            date = getIntent().getStringExtra("date");
            message = getIntent().getStringExtra("Message");
            extraValue = getIntent().getStringExtra("Crdr");
            operatorId = getIntent().getStringExtra("Operatorid");
            liveIdView.setText(operatorId);
        }

        tidView.setText(transactionId);

        // paymentStatus must be non-null here, because contentEquals is called on it; each launch
        // path must therefore supply the "PaymentStatus" extra. Only the exact values "Success",
        // "Failed" and "Pending" restyle the icon and text; any other value keeps the layout's
        // defaults.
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
        // String concatenation turns a missing amount into the text "null" rather than failing.
        amountView.setText("" + amount);
        numView.setText(accountNumber);
        crdrView.setText("" + extraValue);
        msgView.setText(message);
    }

    /**
     * Treats date as whole seconds since the epoch and multiplies by 1000 for Calendar; for
     * example, "60" becomes 60000 ms. A null or non-numeric string makes Long.parseLong throw
     * NumberFormatException, which leaves the calendar at the current time.
     */
    public String formatDate(String date) {
        Calendar calendar = Calendar.getInstance(Locale.ENGLISH);
        try {
            calendar.setTimeInMillis(Long.parseLong(date) * 1000);
        } catch (NumberFormatException e) {
            // keeps the current time when the value is not a number
        }
        // The pattern gives a three-letter month, day, year, a comma with no space, and 24-hour
        // time with seconds.
        return DateFormat.format("MMM dd yyyy,HH:mm:ss", calendar).toString();
    }
}
