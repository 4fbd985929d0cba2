/*
 * Loads the payment page from the "url" extra with JavaScript enabled and checks every navigation
 * the page starts. Only a URL whose path ends in RETURN_PATH is caught: its query values and the
 * current time become extras for the result screen, and this screen closes. Any other URL loads in
 * the WebView as usual.
 */
package com.app.supermulti.Activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.app.supermulti.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Addmoney's UPI gateway page ("url" extra). When the gateway sends the browser back to its return address
 * (pg/UpiGatewayReturn with client_txn_id, status and amount), Thankyou_upigateway shows the result.
 */
public class WebViewActivity extends AppCompatActivity {

    /**
     * Only the path is compared, so the query string does not matter; for example,
     * ".../pg/UpiGatewayReturn?status=SUCCESS&amount=100" has the path ".../pg/UpiGatewayReturn",
     * which matches, and it yields status "SUCCESS" and amount "100".
     */
    static final String RETURN_PATH = "pg/UpiGatewayReturn";

    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        webView = findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Uri uri = Uri.parse(url);
                if (uri.getPath() == null || !uri.getPath().endsWith(RETURN_PATH)) {
                    // Returning false lets the WebView load the URL itself.
                    return false;
                }
                Intent intent = new Intent(WebViewActivity.this, Thankyou_upigateway.class);
                // A missing query parameter gives null, which is passed on as a null extra.
                intent.putExtra("PaymentStatus", uri.getQueryParameter("status"));
                intent.putExtra("TransactionId", uri.getQueryParameter("client_txn_id"));
                intent.putExtra("Amount", uri.getQueryParameter("amount"));
                // The time comes from the device's clock when the redirect is caught, not from the
                // gateway, and is formatted as a 12-hour time with an AM/PM marker.
                intent.putExtra("date", new SimpleDateFormat("EEE, d MMM yyyy, hh:mm:ss a").format(Calendar.getInstance().getTime()));
                startActivity(intent);
                finish();
                // Returning true stops the WebView from loading the return page itself.
                return true;
            }
        });
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
