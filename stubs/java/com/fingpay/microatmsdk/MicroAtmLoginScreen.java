/* Stand-in for com.fingpay.microatmsdk.MicroAtmLoginScreen, the login screen of the micro-ATM SDK (not served
 * here; it drives a card-reader device). It reads the card of one stand-in bank account and answers at once
 * with the result extras the SDK gives: a balance enquiry reports the account's balance, a cash withdrawal
 * (TYPE 2) debits the AMOUNT from it, or fails when the balance is short. */
package com.fingpay.microatmsdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

public class MicroAtmLoginScreen extends Activity
{
    private static final int CASH_WITHDRAWAL = 2;

    /** The balance of the stand-in card's bank account. */
    public static double cardBalance = 25000.0;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        Intent request = getIntent();
        double amount = 0.0;
        boolean success = true;
        String message = "Transaction successful";
        if (request.getIntExtra("TYPE", 0) == CASH_WITHDRAWAL)
        {
            amount = Double.parseDouble(request.getStringExtra("AMOUNT"));
            if (amount > cardBalance)
            {
                success = false;
                message = "Insufficient funds";
                amount = 0.0;
            } else
            {
                cardBalance -= amount;
            }
        }
        Intent result = new Intent();
        result.putExtra("TRANS_STATUS", success);
        result.putExtra("MESSAGE", message);
        result.putExtra("TRANS_AMOUNT", amount);
        result.putExtra("BALANCE_AMOUNT", cardBalance);
        result.putExtra("RRN", String.valueOf(100000000000L + new Random().nextInt(999999999)));
        result.putExtra("TIME_STAMP", new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.US).format(new Date()));
        result.putExtra("BANK_NAME", "Stand-in Bank");
        result.putExtra("CARD_NAME", "XXXX XXXX XXXX 4321");
        result.putExtra("TXN_ID", request.getStringExtra("TXN_ID"));
        setResult(RESULT_OK, result);
        finish();
    }
}
