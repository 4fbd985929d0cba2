package com.app.supermulti.Activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.app.supermulti.R;

/**
 * The home's Google Play tile ("from_" = the service): the server declares no route for this service,
 * so the screen says it is coming soon, as Addmoney does for the gateways it does not serve.
 */
public class Google_play extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coming_soon);
        ((TextView) findViewById(R.id.title)).setText("Google Play");
        ((TextView) findViewById(R.id.msg)).setText("Coming Soon");
        findViewById(R.id.back).setOnClickListener(v -> finish());
    }
}
