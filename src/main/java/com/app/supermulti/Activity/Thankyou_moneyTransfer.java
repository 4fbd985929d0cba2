/*
 * Shows the result of a money transfer and lets the user share an image of it or print a text
 * receipt on a paired Bluetooth printer through Printooth. The data comes from a serialized
 * response in the "details" extra plus the beneficiary extras "name", "mob", "acc" and "ifsc".
 * onCreate fills both the views and a set of plain String fields, and buildReceipt later reads
 * only those fields, so printing relies on onCreate having run first. The printer field is set in
 * onCreate when a printer is already paired, or in onActivityResult after the scanning screen
 * returns RESULT_OK, and setupPrinterListener then attaches a callback to it. Both the back key
 * and the back layout go to Beneficiary_list and finish this screen.
 */
package com.app.supermulti.Activity;

import android.app.Activity;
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
import com.app.supermulti.Dto.Response.paymnet_transferres_dto;
import com.app.supermulti.R;
import com.mazenrashed.printooth.ui.ScanningActivity;

import app.utils.PrefKeys;

import com.mazenrashed.printooth.Printooth;
import com.mazenrashed.printooth.data.printable.Printable;
import com.mazenrashed.printooth.data.printable.RawPrintable;
import com.mazenrashed.printooth.data.printable.TextPrintable;
import com.mazenrashed.printooth.data.printer.DefaultPrinter;

import com.mazenrashed.printooth.utilities.PrintingCallback;
import com.mazenrashed.printooth.utilities.Printing;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class Thankyou_moneyTransfer extends AppCompatActivity {

    TextView statusView,messageView,dateView,amountView,totalView, modeView, amountRangeView, mobileView, chargeView,ifscView;
    TextView tidText, liveIdView, accView;
    ImageView iconView;
    RelativeLayout printLayout, backLayout, shareLayout;
    LinearLayout llLayout;
    SharedPreferences prefs;
    String statusMessage;
    paymnet_transferres_dto transferResponse;

    /**
     * Plain-text copies of the transfer details, filled in onCreate. buildReceipt prints them in a
     * fixed order, so a field still null when printing starts is passed to the printer as null
     * text.
     */
    String outletName, helpline, companyName,message,customerName,mobile,accountNumber,ifsc,mode,transactionId,liveId,transactionAmount,transactionStatus,time;



    // Printing

    PrintingCallback printListener = null;
    /**
     * Stays null until a paired printer is found in onCreate or a scan succeeds in
     * onActivityResult. printReceipt does nothing while it is null.
     */
    private Printing printer =null;

    /**
     * Builds the callback only when a printer exists and no callback was made yet, so the calls
     * from onCreate and onActivityResult attach at most one. If onCreate found no paired printer,
     * the callback is first created after a successful scan.
     */
    private void setupPrinterListener() {
        if (printer!=null && printListener == null){
            printListener = new PrintingCallback(){
                @Override
                public void disconnected() {}
                @Override
                public void onMessage(String message_print) {
                    Toast.makeText(getApplicationContext(),"onMessage :" +message_print,Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onError(String s) {
                    Toast.makeText(getApplicationContext(),"onError :" +s,Toast.LENGTH_SHORT).show();
                }

                @Override
                public void connectionFailed(String message_print) {
                    // Forgets the stored printer and reopens the scanning screen with request code
                    // 115. A successful new scan comes back through onActivityResult, which
                    // fetches the printer again and prints the receipt again.
                    Printooth.INSTANCE.removeCurrentPrinter();
                    startActivityForResult(new Intent(Thankyou_moneyTransfer.this, ScanningActivity.class), 115);
                    Toast.makeText(getApplicationContext(),"connectionFailed :" +message_print,Toast.LENGTH_SHORT).show();
                }

                @Override
                public void connectingWithPrinter() {
                    Toast.makeText(getApplicationContext(),"Connecting with printer",Toast.LENGTH_SHORT).show();
                }

                @Override
                public void printingOrderSentSuccessfully() {

                    Toast.makeText(getApplicationContext(), "printingOrderSentSuccessfully",Toast.LENGTH_SHORT).show();
                }
            };
            // The callback is set on the printer field, the same object that prints.
            printer.setPrintingCallback(printListener);
        }
    }


    private Bitmap bitmap;
    /**
     * Runs the task, which captures llLayout before the empty background step and hands the bitmap
     * to BluetoothPrint.shareBitmap afterwards.
     */
    private void onShareClicked(View v) {
        new Thankyou_moneyTransfer.MoneyTransferPrintTask().execute();
    }

    /**
     * With no paired printer, nothing prints here. The receipt prints only after the scanning
     * screen returns RESULT_OK for request code 115. With a paired printer, the one fetched in
     * onCreate is used directly.
     */
    private void onPrintClicked(View v) {
        if (!Printooth.INSTANCE.hasPairedPrinter()) {
            startActivityForResult(new Intent(this, ScanningActivity.class), 115);
        } else {
            printReceipt();
        }
    }

    /**
     * The bitmap field carries the image captured in onPreExecute, on the main thread, to
     * onPostExecute.
     * doInBackground always returns null, so onPostExecute always receives a null exception.
     */
    class MoneyTransferPrintTask extends AsyncTask<Void,Void,Exception> {

        @Override
        protected Exception doInBackground(Void... params) {
            return null;
        }

        @Override
        protected void onPostExecute(Exception exception) {
            BluetoothPrint.shareBitmap(Thankyou_moneyTransfer.this, bitmap);
            super.onPostExecute(exception);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            bitmap = BluetoothPrint.captureView(llLayout);

        }
    }


    /**
     * Sends the whole list in one print call. Printooth reports progress and errors through the
     * callback as short toasts.
     */
    private void printReceipt() {
        if (printer!=null){

            printer.print(buildReceipt());
        }
    }

    /**
     * Builds the receipt top to bottom: a feed, the company name large, bold and centred with two
     * blank lines after, the status line, a dashed rule, then label and value rows. Each label is
     * bold, left-aligned and ends no line, and the value after it adds the newline. So "Name
     * :  " followed by customerName prints as one row. The body labels are padded to the same
     * width so the values line up, and every piece uses the PC1252 character code.
     */
    private ArrayList<Printable> buildReceipt(){
        ArrayList<Printable> printable = new ArrayList<>();

        // ESC d 4: feed four lines
        printable.add(new RawPrintable.Builder(new byte[]{27,'d',4}).build());
        printable.add(new TextPrintable.Builder().setText(companyName)
                .setAlignment(DefaultPrinter.Companion.getALIGNMENT_CENTER())
                .setEmphasizedMode(DefaultPrinter.Companion.getEMPHASIZED_MODE_BOLD())
                .setFontSize(DefaultPrinter.Companion.getFONT_SIZE_LARGE())
                .setCharacterCode(DefaultPrinter.Companion.getCHARCODE_PC1252())
                .setNewLinesAfter(2)
                .build());
        printable.add(new TextPrintable.Builder().setText(statusMessage)
                .setCharacterCode(DefaultPrinter.Companion.getCHARCODE_PC1252())
                .setAlignment(DefaultPrinter.Companion.getALIGNMENT_CENTER())
                .setEmphasizedMode(DefaultPrinter.Companion.getEMPHASIZED_MODE_BOLD())
                .setNewLinesAfter(1)
                .build());
        // A rule of 32 dashes. The same rule separates the header, the body and the footer.
        printable.add(new TextPrintable.Builder().setText("--------------------------------")
                .setCharacterCode(DefaultPrinter.Companion.getCHARCODE_PC1252())
                .setAlignment(DefaultPrinter.Companion.getALIGNMENT_CENTER())
                .setNewLinesAfter(1)
                .build());

        printable.add(new TextPrintable.Builder().setText("Name       :  ")
                .setCharacterCode(DefaultPrinter.Companion.getCHARCODE_PC1252())
                .setEmphasizedMode(DefaultPrinter.Companion.getEMPHASIZED_MODE_BOLD())
                .setAlignment(DefaultPrinter.Companion.getALIGNMENT_LEFT())
                .build());
        printable.add(new TextPrintable.Builder().setText(customerName)
                .setCharacterCode(DefaultPrinter.Companion.getCHARCODE_PC1252())
                .setNewLinesAfter(1)
                .build());
        printable.add(new TextPrintable.Builder().setText("Mobile No  :  ")
                .setCharacterCode(DefaultPrinter.Companion.getCHARCODE_PC1252())
                .setEmphasizedMode(DefaultPrinter.Companion.getEMPHASIZED_MODE_BOLD())
                .setAlignment(DefaultPrinter.Companion.getALIGNMENT_LEFT())
                .build());
        printable.add(new TextPrintable.Builder().setText(mobile)
                .setCharacterCode(DefaultPrinter.Companion.getCHARCODE_PC1252())
                .setNewLinesAfter(1)
                .build());
        printable.add(new TextPrintable.Builder().setText("Acc Number :  ")
                .setCharacterCode(DefaultPrinter.Companion.getCHARCODE_PC1252())
                .setEmphasizedMode(DefaultPrinter.Companion.getEMPHASIZED_MODE_BOLD())
                .setAlignment(DefaultPrinter.Companion.getALIGNMENT_LEFT())
                .build());
        printable.add(new TextPrintable.Builder().setText(accountNumber)
                .setCharacterCode(DefaultPrinter.Companion.getCHARCODE_PC1252())
                .setNewLinesAfter(1)
                .build());
        printable.add(new TextPrintable.Builder().setText("IFSC       :  ")
                .setCharacterCode(DefaultPrinter.Companion.getCHARCODE_PC1252())
                .setEmphasizedMode(DefaultPrinter.Companion.getEMPHASIZED_MODE_BOLD())
                .setAlignment(DefaultPrinter.Companion.getALIGNMENT_LEFT())
                .build());
        printable.add(new TextPrintable.Builder().setText(ifsc)
                .setCharacterCode(DefaultPrinter.Companion.getCHARCODE_PC1252())
                .setNewLinesAfter(1)
                .build());

        printable.add(new TextPrintable.Builder().setText("Txn Id     :  ")
                .setCharacterCode(DefaultPrinter.Companion.getCHARCODE_PC1252())
                .setEmphasizedMode(DefaultPrinter.Companion.getEMPHASIZED_MODE_BOLD())
                .setAlignment(DefaultPrinter.Companion.getALIGNMENT_LEFT())
                .build());
        // The "Txn Id" row prints transactionId, and the "Txn Number" row below prints liveId.
        printable.add(new TextPrintable.Builder().setText(transactionId)
                .setCharacterCode(DefaultPrinter.Companion.getCHARCODE_PC1252())
                .setNewLinesAfter(1)
                .build());

        printable.add(new TextPrintable.Builder().setText("Mode       :  ")
                .setCharacterCode(DefaultPrinter.Companion.getCHARCODE_PC1252())
                .setEmphasizedMode(DefaultPrinter.Companion.getEMPHASIZED_MODE_BOLD())
                .setAlignment(DefaultPrinter.Companion.getALIGNMENT_LEFT())
                .build());
        printable.add(new TextPrintable.Builder().setText(mode)
                .setCharacterCode(DefaultPrinter.Companion.getCHARCODE_PC1252())
                .setNewLinesAfter(1)
                .build());
        printable.add(new TextPrintable.Builder().setText("Txn Amt    :  ")
                .setCharacterCode(DefaultPrinter.Companion.getCHARCODE_PC1252())
                .setEmphasizedMode(DefaultPrinter.Companion.getEMPHASIZED_MODE_BOLD())
                .setAlignment(DefaultPrinter.Companion.getALIGNMENT_LEFT())
                .build());
        // Printed without the "₹ " prefix the screen adds, so the receipt shows the bare amount
        // string.
        printable.add(new TextPrintable.Builder().setText(transactionAmount)
                .setCharacterCode(DefaultPrinter.Companion.getCHARCODE_PC1252())
                .setNewLinesAfter(1)
                .build());

        printable.add(new TextPrintable.Builder().setText("Txn Number :  ")
                .setCharacterCode(DefaultPrinter.Companion.getCHARCODE_PC1252())
                .setEmphasizedMode(DefaultPrinter.Companion.getEMPHASIZED_MODE_BOLD())
                .setAlignment(DefaultPrinter.Companion.getALIGNMENT_LEFT())
                .build());
        printable.add(new TextPrintable.Builder().setText(liveId)
                .setCharacterCode(DefaultPrinter.Companion.getCHARCODE_PC1252())
                .setNewLinesAfter(1)
                .build());

        printable.add(new TextPrintable.Builder().setText("Time       :  ")
                .setCharacterCode(DefaultPrinter.Companion.getCHARCODE_PC1252())
                .setEmphasizedMode(DefaultPrinter.Companion.getEMPHASIZED_MODE_BOLD())
                .setAlignment(DefaultPrinter.Companion.getALIGNMENT_LEFT())
                .build());
        printable.add(new TextPrintable.Builder().setText(time)
                .setCharacterCode(DefaultPrinter.Companion.getCHARCODE_PC1252())
                .setNewLinesAfter(1)
                .build());


        printable.add(new TextPrintable.Builder().setText("--------------------------------")
                .setCharacterCode(DefaultPrinter.Companion.getCHARCODE_PC1252())
                .setAlignment(DefaultPrinter.Companion.getALIGNMENT_CENTER())
                .setNewLinesAfter(1)
                .build());


        // The footer labels are padded to a shorter width than the body labels, so their values
        // start further left.
        printable.add(new TextPrintable.Builder().setText("Helpline :  ")
                .setCharacterCode(DefaultPrinter.Companion.getCHARCODE_PC1252())
                .setEmphasizedMode(DefaultPrinter.Companion.getEMPHASIZED_MODE_BOLD())
                .setAlignment(DefaultPrinter.Companion.getALIGNMENT_LEFT())
                .build());
        printable.add(new TextPrintable.Builder().setText(helpline)
                .setCharacterCode(DefaultPrinter.Companion.getCHARCODE_PC1252())
                .setNewLinesAfter(1)
                .build());
        printable.add(new TextPrintable.Builder().setText("Remark   :  ")
                .setCharacterCode(DefaultPrinter.Companion.getCHARCODE_PC1252())
                .setEmphasizedMode(DefaultPrinter.Companion.getEMPHASIZED_MODE_BOLD())
                .setAlignment(DefaultPrinter.Companion.getALIGNMENT_LEFT())
                .build());
        printable.add(new TextPrintable.Builder().setText(message)
                .setCharacterCode(DefaultPrinter.Companion.getCHARCODE_PC1252())
                .setNewLinesAfter(1)
                .build());

        printable.add(new TextPrintable.Builder().setText("--------------------------------")
                .setCharacterCode(DefaultPrinter.Companion.getCHARCODE_PC1252())
                .setAlignment(DefaultPrinter.Companion.getALIGNMENT_CENTER())
                .setNewLinesAfter(1)
                .build());

        return printable;
    }


    /**
     * Request code 115 comes from both onPrintClicked and connectionFailed. Only RESULT_OK leads
     * to registering the callback and printing. A cancelled scan prints nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 115) {
            if (resultCode == Activity.RESULT_OK) {
                // Fetched again from Printooth, because onCreate may have found no printer, or the
                // scan may have paired a different device.
                printer = Printooth.INSTANCE.printer();
                setupPrinterListener();
                printReceipt();
            }
        }
    }



    @Override
    public void onBackPressed() {
        // Opens Beneficiary_list instead of the default back behaviour. finish removes this screen
        // from the stack, and overridePendingTransition after it supplies the exit animation.
        startActivity(new Intent(Thankyou_moneyTransfer.this, Beneficiary_list.class));
        finish();
        overridePendingTransition(R.anim.nothing, R.anim.out_from_right);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_thankyou_money_transfer);

        tidText = findViewById(R.id.tid);
        statusView = findViewById(R.id.status_txt);
        messageView = findViewById(R.id.msgtv);
        liveIdView = findViewById(R.id.lid);
        dateView = findViewById(R.id.date);
        amountRangeView = findViewById(R.id.amountRangeTv);
        mobileView = findViewById(R.id.mobile);
        accView = findViewById(R.id.acc);
        ifscView = findViewById(R.id.ifsc);
        amountView = findViewById(R.id.amt);
        chargeView = findViewById(R.id.charge);
        totalView = findViewById(R.id.totamt);
        modeView = findViewById(R.id.mode);
        iconView = findViewById(R.id.icon);
        backLayout = findViewById(R.id.back);
        shareLayout = findViewById(R.id.share);
        printLayout = findViewById(R.id.print);
        llLayout = findViewById(R.id.ll);


        // Printooth must be initialised before hasPairedPrinter and printer() are used, here and
        // in the click and result paths.
        Printooth.INSTANCE.init(this);
        if (Printooth.INSTANCE.hasPairedPrinter()){
            printer = Printooth.INSTANCE.printer();
        }
        setupPrinterListener();

        // Missing keys come back as null, so the company name or helpline line can be null on the
        // receipt.
        prefs = getSharedPreferences("Mypreference", Context.MODE_PRIVATE);
        outletName = prefs.getString("outletName", null);
        helpline = prefs.getString("mail1", null);
        companyName = prefs.getString(PrefKeys.COMPANY_NAME, null);

        // The extra must be a paymnet_transferres_dto. If it is missing, the first
        // getMOBILEAPPLICATION call below throws a NullPointerException.
        transferResponse = (paymnet_transferres_dto) getIntent().getSerializableExtra("details");
        tidText.setText(transferResponse.getMOBILEAPPLICATION().getTransactionNumber());
        liveIdView.setText(transferResponse.getMOBILEAPPLICATION().getLiveId());
        dateView.setText(formatTime(transferResponse.getMOBILEAPPLICATION().getTime()));
        // The "₹ " prefix is added for display only. The charge and total appear on screen but not
        // on the printed receipt.
        amountView.setText("₹ "+transferResponse.getMOBILEAPPLICATION().getTransactionAmount());
        chargeView.setText("₹ "+transferResponse.getMOBILEAPPLICATION().getTransactionCharge());
        totalView.setText("₹ "+transferResponse.getMOBILEAPPLICATION().getTotalAmount());
        modeView.setText(transferResponse.getMOBILEAPPLICATION().getMode());
        // The beneficiary name extra is shown in amountRangeView and is also kept as customerName
        // for the receipt.
        amountRangeView.setText(getIntent().getStringExtra("name"));
        mobileView.setText(getIntent().getStringExtra("mob"));
        accView.setText(getIntent().getStringExtra("acc"));
        ifscView.setText(getIntent().getStringExtra("ifsc"));
        messageView.setText(transferResponse.getMOBILEAPPLICATION().getMessage());


        // print values
        message = transferResponse.getMOBILEAPPLICATION().getMessage().toString();

        customerName=getIntent().getStringExtra("name");
        mobile=getIntent().getStringExtra("mob");
        accountNumber=getIntent().getStringExtra("acc");
        ifsc=getIntent().getStringExtra("ifsc");


        mode = transferResponse.getMOBILEAPPLICATION().getMode();
        transactionId=transferResponse.getMOBILEAPPLICATION().getTransactionNumber();
        liveId=transferResponse.getMOBILEAPPLICATION().getLiveId();
        transactionAmount=transferResponse.getMOBILEAPPLICATION().getTransactionAmount();
        transactionStatus=transferResponse.getMOBILEAPPLICATION().getTransactionStatus();
        // Formatted the same way as dateView, so the screen and the receipt show the same time
        // text.
        time=formatTime(transferResponse.getMOBILEAPPLICATION().getTime());



        // contentEquals needs an exact, case-sensitive match, for example "Success". Each branch
        // sets the icon, the status text and its colour, and statusMessage, which becomes the
        // second line of the receipt. For any other value these keep their layout defaults and
        // statusMessage stays null. A null status throws a NullPointerException.
        if (transferResponse.getMOBILEAPPLICATION().getTransactionStatus().contentEquals("Success")){
            iconView.setImageResource(R.drawable.ic_check);
            statusView.setText("Transaction "+transferResponse.getMOBILEAPPLICATION().getTransactionStatus());
            statusView.setTextColor(getResources().getColor(R.color.dgreen));
            statusMessage="Transaction Success";
        }else if (transferResponse.getMOBILEAPPLICATION().getTransactionStatus().contentEquals("Failed")){
            iconView.setImageResource(R.drawable.ic_cancel_);
            statusView.setText("Transaction "+transferResponse.getMOBILEAPPLICATION().getTransactionStatus());
            statusView.setTextColor(getResources().getColor(R.color.red));
            statusMessage="Transaction Failed";
        }else if (transferResponse.getMOBILEAPPLICATION().getTransactionStatus().contentEquals("Pending")){
            iconView.setImageResource(R.drawable.ic_clock_);
            statusView.setText("Transaction "+transferResponse.getMOBILEAPPLICATION().getTransactionStatus());
            statusView.setTextColor(getResources().getColor(R.color.yellow));
            statusMessage="Transaction Pending";
        }

        // Does the same as onBackPressed: it opens Beneficiary_list, finishes this screen and
        // plays the same exit animation.
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(Thankyou_moneyTransfer.this,Beneficiary_list.class);
                startActivity(intent);
                finish();
                overridePendingTransition(R.anim.nothing, R.anim.out_from_right);
            }
        });

        shareLayout.setOnClickListener(this::onShareClicked);

        printLayout.setOnClickListener(this::onPrintClicked);

    }
    /**
     * Treats the input as seconds and multiplies by 1000 for milliseconds, so "60" becomes 60000
     * ms. Calendar.getInstance starts at the current time in the default time zone. A non-numeric
     * or null input makes parseLong throw NumberFormatException, which is swallowed, so the
     * current moment is shown. The pattern uses a 24-hour clock and no year.
     */
    public String formatTime(String unixTimeStamp) {
        Calendar calendar = Calendar.getInstance(Locale.ENGLISH);
        try {
            calendar.setTimeInMillis(Long.parseLong(unixTimeStamp) * 1000);
        } catch(NumberFormatException e) { }
        String date = DateFormat.format("MMM dd, HH:mm:ss", calendar).toString();
        return date;
    }
}
