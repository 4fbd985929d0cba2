/*
 * Lets a signed-in user add money to a wallet through one of several payment gateways. onCreate
 * reads the auth key, user id and token number from shared preferences, takes key material from
 * native methods, and asks the server which gateways are active so their rows can be shown and the
 * charges listed. Tapping a gateway row records paymentMethod and tints its icon. The add-money
 * button then branches: UPI builds a chooser of installed UPI apps, Paytm fetches a transaction
 * token and starts the Paytm SDK, and UpiGateway fetches a payment URL that opens in a WebView. A
 * UPI app's reply comes back through onActivityResult, is encrypted together with the user and
 * order ids, and is posted to the server before a thank-you screen opens.
 */
package com.app.supermulti.Activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapter.AddressFormViews;
import adapter.UpiAppAdapter;
import app.network.ApiService;

import app.utils.CryptoHelper;
import app.utils.FontUtils;
import app.utils.LoadingDialog;
import app.utils.MessageUtils;
import app.utils.NetworkUtils;

import com.app.supermulti.Dto.Request.PayementReq;
import com.app.supermulti.Dto.Request.PayementReq2;
import com.app.supermulti.Dto.Request.getbanklist_dto;
import com.app.supermulti.Dto.Response.Getbanklistres;
import com.app.supermulti.Dto.Response.PayementRes;
import com.app.supermulti.Dto.Response.TokenResponse;
import com.app.supermulti.Dto.Response.upires_dto;
import com.app.supermulti.Dto.Response.upitokenres_dto;
import com.app.supermulti.Network.RetrofitClientInstance;
import com.app.supermulti.R;
import com.google.gson.Gson;
import com.paytm.pgsdk.PaytmOrder;
import com.paytm.pgsdk.PaytmPaymentTransactionCallback;
import com.paytm.pgsdk.TransactionManager;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The activity listens to its own back, gateway and add-money views, so onClick dispatches on the
 * view id. Several views are public static so code can reach them without an instance, and
 * onDestroy clears them.
 */
public class Addmoney extends AppCompatActivity implements View.OnClickListener {

    static {
        // Runs once, when the class is loaded and before any native method below is called. If the
        // library cannot be loaded, class initialisation fails with UnsatisfiedLinkError.
        System.loadLibrary("indiamulti");
    }

    /**
     * The anchor passed to every MessageUtils.showMessage call in this class. onDestroy nulls it
     * only while it still points at this instance's view.
     */
    public static RelativeLayout rootLayout;
    /**
     * The request code (2) passed to the Paytm TransactionManager. The UPI app launch uses 120,
     * and onActivityResult does not tell the two codes apart.
     */
    private final Integer requestCode = 2;
    /**
     * Created in onCreate. It is static so the static dismissDialog can reach it.
     */
    public static UpiAppsDialog upiAppsDialog;
    ImageView upiGatewayImage;
    Button addMoneyButton;
    LoadingDialog progressDialog;
    LinearLayout upiLayout, paytmLayout, razorpayLayout, cashfreeLayout, upiGatewayLayout;

    /**
     * Stays null until a gateway row is tapped. It then holds one of Upi, Paytm, Razorpay,
     * Cashfree or UpiGateway, which the add-money branch compares exactly.
     */
    public String paymentMethod;
    public static EditText amountField;
    RelativeLayout backLayout;
    /**
     * authKey, userId and tokenNumber come from preferences in onCreate. orderId is set only by
     * launchUpiIntent and is read later by submitUpiResponse.
     */
    String authKey, userId, tokenNumber, orderId;
    ImageView upiImage, paytmImage, razorpayImage, cashfreeImage;
    SharedPreferences prefs;
    RecyclerView chargesList;
    /**
     * These three lists run in parallel: index i in each describes the same UPI app. The chooser
     * position handed to launchUpiIntent indexes appComponents with the same numbering.
     */
    List<String> appLabels = new ArrayList<>();
    List<Drawable> appIcons = new ArrayList<>();
    List<ComponentName> appComponents = new ArrayList<>();

    /**
     * Handles results from the launched UPI app. A RESULT_OK result carrying a response extra is
     * submitted when the network is up, and a missing extra shows Cancelled. Any other result code
     * still submits, but with an empty response string.
     */
    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Stays empty on the non-OK path, so the request sent from there carries only the user,
        // order and token ids.
        String response = "";
        try {
            if (resultCode == Activity.RESULT_OK) {
                // If data itself is null, this line throws and the catch below handles it.
                response = data.getStringExtra("response");
                if (response == null) {
                    MessageUtils.showMessage(rootLayout, "Cancelled", this);
                } else if (!NetworkUtils.isNetworkAvailable(getApplicationContext())) {
                    MessageUtils.showMessage(rootLayout, "No Internet Connection", this);
                } else {
                    progressDialog.show();
                    submitUpiResponse(response);
                }
            } else {
                progressDialog.show();
                submitUpiResponse(response);
            }
        } catch (Exception e) {
            Log.e("Addmoney", "UPI result handling failed", e);
            progressDialog.cancel();
            MessageUtils.showMessage(rootLayout, "Unable to verify payment status", this);
        }
    }


    /**
     * Built in onCreate from the Base64-decoded text of getdata2 and given to each CryptoHelper
     * that submitUpiResponse creates.
     */
    private char[] cipherKey;
    /**
     * encodedKey holds getdata's Base64 text, which submitUpiResponse decodes into the encryption
     * key. encodedSecret is sent in the Paytm token request.
     */
    private String encodedKey = "", encodedSecret = "", encodedSecond = "";

    /**
     * These native methods are backed by the library loaded above. getdata and getdata2 feed the
     * cipher key material, getAddmoneyurl and getAddmoney form the prefix of the verification URL,
     * getMMID gives the Base64 merchant id for Paytm, and getCallbackUrl gives the callback base
     * that the order id is appended to.
     */
    public native String getdata();
    public native String getAddmoneyurl();

    public native String getAddmoney();

    public native String getPaymentHost();

    public native String getCallbackUrl();

    public native String getMMID();

    public native String getdata2();



    /**
     * Asks the server for a Paytm transaction token for the typed amount. The request holds the
     * user id, the amount text, the literal test, encodedSecret and the token number, and authKey
     * goes in the Authentication header. On Success the loader is hidden and the token, total
     * amount and order id go to startPaytmCheckout. On Fail the server's message is shown.
     */
    private void requestPaytmToken() {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authentication", authKey);
        final ApiService apiService = RetrofitClientInstance.getRetrofitInstance().create(ApiService.class);
        PayementReq.MobileApplication mobileApplication = new PayementReq.MobileApplication(
                userId,
                amountField.getText().toString(), "test", encodedSecret, tokenNumber
        );
        PayementReq body = new PayementReq(
                mobileApplication
        );
        Call<PayementRes> call = apiService.getPay_token(headers, body);
        Log.d("kok---", "---" + new Gson().toJson(body));
        call.enqueue(new Callback<PayementRes>() {
            @Override
            public void onResponse(Call<PayementRes> call, Response<PayementRes> response) {
                // body() is null for non-2xx replies or an empty body, and that case gets the
                // generic error.
                PayementRes responsebody = response.body();
                if (responsebody == null) {
                    progressDialog.cancel();
                    MessageUtils.showMessage(rootLayout, "Something went wrong", Addmoney.this);
                    return;
                }

                if (responsebody.getMobileApplication().getResponse().equals("Success")) {
                    progressDialog.cancel();
                    try {
                        startPaytmCheckout(responsebody.getMobileApplication().getKey(),
                                responsebody.getMobileApplication().getTotalAmount(),
                                responsebody.getMobileApplication().getOrderId(),
                                responsebody.getMobileApplication().getOutletName());
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }

                } else if (responsebody.getMobileApplication().getResponse().equals("Fail")) {
                    String errorMessage = responsebody.getMobileApplication().getMessage();
                    MessageUtils.showMessage(rootLayout, errorMessage, Addmoney.this);
                    progressDialog.cancel();
                }
            }

            @Override
            public void onFailure(Call<PayementRes> call, Throwable t) {
                progressDialog.cancel();
            }
        });
    }


    private void showUpiAppChooser() {
        final UpiAppAdapter upiAppAdapter = new UpiAppAdapter(this,
                appLabels, appIcons, appComponents);
        UpiAppsDialog.appList.setAdapter(upiAppAdapter);
        upiAppsDialog.show();
    }

    /**
     * Starts the Paytm SDK checkout. The second parameter carries the total amount from the token
     * response and is passed as the PaytmOrder amount, and the callback URL is the native base
     * with the order id appended.
     */
    private void startPaytmCheckout(String txnToken, String mobNum, String orderId,String amount) throws UnsupportedEncodingException {
        // Flag 0 is Base64.DEFAULT. The decoded bytes are read as UTF-8 to form the merchant id
        // string.
        final String mid = new String(Base64.decode( getMMID(), 0), StandardCharsets.UTF_8);
        getPaymentHost();
        // For an order id ORD1, the callback is the native base URL followed directly by ORD1,
        // with no separator added.
        String callback = getCallbackUrl() + orderId;

        Log.i("orderDetails", "MID: " + mid + ", OrderId: " + orderId + ", Amount: " + mobNum + ", Callback: " + callback);
        PaytmOrder paytmOrder = new PaytmOrder(orderId, mid, txnToken, mobNum, callback);

        // Each error callback shows the SDK's own text (or a fixed network message) and leaves the
        // user on this screen.
        TransactionManager transactionManager = new TransactionManager(paytmOrder, new PaytmPaymentTransactionCallback() {
            @Override
            public void clientAuthenticationFailed(String s) {
                MessageUtils.showMessage(rootLayout, s, Addmoney.this);

            }

            @Override
            public void someUIErrorOccurred(String s) {
                MessageUtils.showMessage(rootLayout, s, Addmoney.this);

            }

            @Override
            public void networkNotAvailable() {

                MessageUtils.showMessage(rootLayout, "Network not available ", Addmoney.this);
            }

            @Override
            public void onErrorLoadingWebPage(int i, String s, String s1) {
                MessageUtils.showMessage(rootLayout, s, Addmoney.this);

            }

            @Override
            public void onTransactionCancel(String s, Bundle bundle) {
                MessageUtils.showMessage(rootLayout, s, Addmoney.this);

            }

            @Override
            public void onTransactionResponse(Bundle bundle) {
                Log.d("kok----", "success" + bundle);
                if (bundle != null) {
                    String date = new SimpleDateFormat("EEE, d MMM yyyy, hh:mm:ss a").format(Calendar.getInstance().getTime());
                    Intent intent = new Intent(Addmoney.this, Payment_gateway_thankyou.class);
                    intent.putExtra("RequestAmount", bundle.getString("TXNAMOUNT").toString());
                    intent.putExtra("PaymentStatus", bundle.getString("STATUS").toString());
                    intent.putExtra("TransactionId", bundle.getString("TXNID").toString());
                    intent.putExtra("OrderId", bundle.getString("ORDERID").toString());
                    intent.putExtra("date", date);
                    intent.putExtra("Message", bundle.getString("RESPMSG").toString());
                    startActivity(intent);

                }

            }
        });

        // Turns off switching to an installed Paytm app, so the SDK's own web checkout handles the
        // payment.
        transactionManager.setAppInvokeEnabled(false);
        // The field value 2 is used here, not the onActivityResult parameter of the same name.
        transactionManager.startTransaction(Addmoney.this, requestCode);
    }


    /**
     * Fetches a hosted payment page for the typed amount, sending the user id, the amount and the
     * token number. On Success it opens WebViewActivity with the returned payment_url. The caller
     * does not check the amount field before taking this path.
     */
    private void requestUpiGatewayToken() {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authentication", authKey);
        final ApiService apiService = RetrofitClientInstance.getRetrofitInstance().create(ApiService.class);
        PayementReq2.MobileApplication mobileApplication = new PayementReq2.MobileApplication(
                userId,
                amountField.getText().toString(), tokenNumber
        );
        PayementReq2 body = new PayementReq2(
                mobileApplication
        );
        Call<TokenResponse> call = apiService.getUpi_token(headers, body);
        call.enqueue(new Callback<TokenResponse>() {
            @Override
            public void onResponse(Call<TokenResponse> call, Response<TokenResponse> response) {
                TokenResponse responsebody = response.body();
                if (responsebody == null) {
                    progressDialog.cancel();
                    MessageUtils.showMessage(rootLayout, "Something went wrong", Addmoney.this);
                    return;
                }

                if (responsebody.getMobileApplication().getResponse().equals("Success")) {
                    progressDialog.cancel();
                    Intent intent = new Intent(Addmoney.this, WebViewActivity.class);
                    intent.putExtra("url", responsebody.getMobileApplication().getPayment_url());
                    startActivity(intent);
                } else if (responsebody.getMobileApplication().getResponse().equals("Fail")) {
                    String errorMessage = responsebody.getMobileApplication().getMessage();
                    MessageUtils.showMessage(rootLayout, errorMessage, Addmoney.this);
                    progressDialog.cancel();
                }
            }

            @Override
            public void onFailure(Call<TokenResponse> call, Throwable t) {
                progressDialog.cancel();
            }
        });
    }

    /**
     * Verifies a UPI app reply with the server. The raw reply is URL-decoded, prefixed with the
     * user, order and token ids, encrypted with CryptoHelper, Base64-encoded and appended to the
     * native URL prefix, and the result is posted with the auth header. On Success the new balance
     * is stored and Thankyou_page opens with the server's transaction details.
     */
    private void submitUpiResponse(final String response) {
        String encode = null;
        try {
            // URLDecoder turns %XX escapes into characters and plus signs into spaces before the
            // reply is embedded.
            final String responseo = URLDecoder.decode(response, "UTF-8");
            // Example: userId U, orderId O, tokenNumber N and the reply Status=SUCCESS&txnId=T1
            // give userId=U&tokenId=O&tokenNumber=N&Status=SUCCESS&txnId=T1. An empty reply leaves
            // a trailing ampersand.
            final String dataToEncrypt = "userId=" + userId + "&tokenId=" + orderId + "&tokenNumber=" + tokenNumber + "&" + responseo;
            CryptoHelper cryptoHelper = new CryptoHelper(cipherKey);
            // The key is the UTF-8 text of the decoded encodedKey. The cipher's result string is
            // Base64-encoded again with DEFAULT flags, which wraps the output with newline
            // characters that stay in the appended string.
            encode = Base64.encodeToString(cryptoHelper.encrypt(new String(Base64.decode( encodedKey, 0), StandardCharsets.UTF_8), dataToEncrypt).getResult().getBytes(StandardCharsets.UTF_8), Base64.DEFAULT);
            encode = getAddmoneyurl() +getAddmoney()+ encode;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authentication", authKey);
        final ApiService apiService = RetrofitClientInstance.getRetrofitInstance().create(ApiService.class);
        Call<upires_dto> call = apiService.postToUrl(headers, encode);
        call.enqueue(new Callback<upires_dto>() {
            @Override
            public void onResponse(Call<upires_dto> call, Response<upires_dto> response) {
                upires_dto responsebody = response.body();
                if (responsebody == null) {
                    progressDialog.cancel();
                    MessageUtils.showMessage(rootLayout, "Something went wrong", Addmoney.this);
                    return;
                }
                if (responsebody.getMOBILEAPPLICATION().getResponse().equals("Success")) {
                    // commit writes synchronously, so the stored currentBalance is already updated
                    // when the thank-you page is started below.
                    prefs.edit().putString("currentBalance", responsebody.getMOBILEAPPLICATION().getCurrentBalance()).commit();
                    progressDialog.cancel();
                    Intent intent = new Intent(Addmoney.this, Thankyou_page.class);
                    intent.putExtra("currentBalance", responsebody.getMOBILEAPPLICATION().getCurrentBalance());
                    intent.putExtra("RequestAmount", responsebody.getMOBILEAPPLICATION().getRequestAmount());
                    intent.putExtra("PaymentStatus", responsebody.getMOBILEAPPLICATION().getPaymentStatus());
                    intent.putExtra("TransactionId", responsebody.getMOBILEAPPLICATION().getTransactionNumber());
                    intent.putExtra("TotalAmount", responsebody.getMOBILEAPPLICATION().getTotalAmount());
                    intent.putExtra("TransactionCharge", responsebody.getMOBILEAPPLICATION().getTransactionCharge());
                    intent.putExtra("date", responsebody.getMOBILEAPPLICATION().getDate());
                    intent.putExtra("Message", responsebody.getMOBILEAPPLICATION().getMessage());
                    startActivity(intent);

                } else if (responsebody.getMOBILEAPPLICATION().getResponse().equals("Fail")) {
                    progressDialog.cancel();
                    String errorMessage = responsebody.getMOBILEAPPLICATION().getMessage();
                    MessageUtils.showMessage(rootLayout, errorMessage, Addmoney.this);
                }
            }

            @Override
            public void onFailure(Call<upires_dto> call, Throwable t) {
                progressDialog.cancel();
            }
        });
    }

    /**
     * Asks the server which gateways apply to this user and what each one charges. On Success the
     * charge details fill chargesList, and each row whose pgName matches and whose isActive is
     * exactly on is made visible. Gateways that are absent, inactive or have unknown names keep
     * the visibility the layout gives them.
     */
    private void loadPaymentGateways() {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authentication", authKey);
        final ApiService apiService = RetrofitClientInstance.getRetrofitInstance().create(ApiService.class);
        getbanklist_dto.MOBILEAPPLICATION mobileapplication = new getbanklist_dto.MOBILEAPPLICATION(
                userId, tokenNumber);
        getbanklist_dto body = new getbanklist_dto(
                mobileapplication);
        Call<Getbanklistres> call = apiService.getCmpntBankList(headers, body);
        call.enqueue(new Callback<Getbanklistres>() {
            @Override
            public void onResponse(Call<Getbanklistres> call, Response<Getbanklistres> response) {
                Getbanklistres responsebody = response.body();
                if (responsebody == null) {
                    progressDialog.cancel();
                    MessageUtils.showMessage(rootLayout, "Something went wrong", Addmoney.this);
                    return;
                }
                if (responsebody.getMobileApplication().getResponse().equals("Success")) {
                    AddressFormViews chargesAdapter = new AddressFormViews(getApplicationContext(), responsebody.getMobileApplication().getChargeDetails()
                    );
                    chargesList.setAdapter(chargesAdapter);
                    chargesAdapter.notifyDataSetChanged();
                    // The raw list accepts the copied pgDetails, so each element is cast back to
                    // Getbanklistres.pgDetails below.
                    ArrayList filteredList = new ArrayList<>();
                    filteredList.addAll(responsebody.getMobileApplication().getPgDetails());
                    if (filteredList.size() != 0) {
                        for (int i = 0; i < filteredList.size(); i++) {
                            // contentEquals and equals are exact and case-sensitive, so a name of
                            // upi or a flag of ON would leave the row as it is.
                            if (((Getbanklistres.pgDetails) filteredList.get(i)).getPgName().contentEquals("UPI")) {
                                if (((Getbanklistres.pgDetails) filteredList.get(i)).getIsActive().equals("on")) {
                                    upiLayout.setVisibility(View.VISIBLE);
                                }
                            } else if (((Getbanklistres.pgDetails) filteredList.get(i)).getPgName().contentEquals("Paytm")) {
                                if (((Getbanklistres.pgDetails) filteredList.get(i)).getIsActive().equals("on")) {
                                    paytmLayout.setVisibility(View.VISIBLE);
                                }
                            } else if (((Getbanklistres.pgDetails) filteredList.get(i)).getPgName().contentEquals("UpiGateway")) {
                                if (((Getbanklistres.pgDetails) filteredList.get(i)).getIsActive().equals("on")) {
                                    upiGatewayLayout.setVisibility(View.VISIBLE);
                                }
                            } else if (((Getbanklistres.pgDetails) filteredList.get(i)).getPgName().contentEquals("Cashfree")) {
                                if (((Getbanklistres.pgDetails) filteredList.get(i)).getIsActive().equals("on")) {
                                    cashfreeLayout.setVisibility(View.VISIBLE);
                                }
                            } else if (((Getbanklistres.pgDetails) filteredList.get(i)).getPgName().contentEquals("Razorpay")) {
                                if (((Getbanklistres.pgDetails) filteredList.get(i)).getIsActive().equals("on")) {
                                    razorpayLayout.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    }

                } else if (responsebody.getMobileApplication().getResponse().equals("Fail")) {
                }
            }

            @Override
            public void onFailure(Call<Getbanklistres> call, Throwable t) {
                // This runs without a matching show in this flow, and cancelling a dialog that is
                // not showing has no effect.
                progressDialog.cancel();
            }
        });
    }

    /**
     * Finishes through the normal back handling and then applies the slide-out-to-right animation,
     * matching the back button in onClick.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.nothing, R.anim.out_from_right);
    }

    /**
     * A gateway row sets paymentMethod and paints its icon colorPrimaryDark, while the other four
     * icons get unselectedcolor. SRC_IN replaces each icon's colours but keeps its alpha shape.
     * The add-money button acts on whichever method was set last.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                overridePendingTransition(R.anim.nothing, R.anim.out_from_right);
                break;
            case R.id.upi:
                paymentMethod = "Upi";
                upiImage.setColorFilter(getResources().getColor(R.color.colorPrimaryDark), android.graphics.PorterDuff.Mode.SRC_IN);
                paytmImage.setColorFilter(getResources().getColor(R.color.unselectedcolor), android.graphics.PorterDuff.Mode.SRC_IN);
                razorpayImage.setColorFilter(getResources().getColor(R.color.unselectedcolor), android.graphics.PorterDuff.Mode.SRC_IN);
                cashfreeImage.setColorFilter(getResources().getColor(R.color.unselectedcolor), android.graphics.PorterDuff.Mode.SRC_IN);
                upiGatewayImage.setColorFilter(getResources().getColor(R.color.unselectedcolor), android.graphics.PorterDuff.Mode.SRC_IN);
                break;
            case R.id.paytm:
                paymentMethod = "Paytm";
                paytmImage.setColorFilter(getResources().getColor(R.color.colorPrimaryDark), android.graphics.PorterDuff.Mode.SRC_IN);
                upiImage.setColorFilter(getResources().getColor(R.color.unselectedcolor), android.graphics.PorterDuff.Mode.SRC_IN);
                upiGatewayImage.setColorFilter(getResources().getColor(R.color.unselectedcolor), android.graphics.PorterDuff.Mode.SRC_IN);
                razorpayImage.setColorFilter(getResources().getColor(R.color.unselectedcolor), android.graphics.PorterDuff.Mode.SRC_IN);
                cashfreeImage.setColorFilter(getResources().getColor(R.color.unselectedcolor), android.graphics.PorterDuff.Mode.SRC_IN);
                break;
            case R.id.razorpay:
                paymentMethod = "Razorpay";
                razorpayImage.setColorFilter(getResources().getColor(R.color.colorPrimaryDark), android.graphics.PorterDuff.Mode.SRC_IN);
                paytmImage.setColorFilter(getResources().getColor(R.color.unselectedcolor), android.graphics.PorterDuff.Mode.SRC_IN);
                upiImage.setColorFilter(getResources().getColor(R.color.unselectedcolor), android.graphics.PorterDuff.Mode.SRC_IN);
                upiGatewayImage.setColorFilter(getResources().getColor(R.color.unselectedcolor), android.graphics.PorterDuff.Mode.SRC_IN);
                cashfreeImage.setColorFilter(getResources().getColor(R.color.unselectedcolor), android.graphics.PorterDuff.Mode.SRC_IN);
                break;
            case R.id.cashfree:
                paymentMethod = "Cashfree";
                cashfreeImage.setColorFilter(getResources().getColor(R.color.colorPrimaryDark), android.graphics.PorterDuff.Mode.SRC_IN);
                upiGatewayImage.setColorFilter(getResources().getColor(R.color.unselectedcolor), android.graphics.PorterDuff.Mode.SRC_IN);
                paytmImage.setColorFilter(getResources().getColor(R.color.unselectedcolor), android.graphics.PorterDuff.Mode.SRC_IN);
                razorpayImage.setColorFilter(getResources().getColor(R.color.unselectedcolor), android.graphics.PorterDuff.Mode.SRC_IN);
                upiImage.setColorFilter(getResources().getColor(R.color.unselectedcolor), android.graphics.PorterDuff.Mode.SRC_IN);
                break;
            case R.id.upigateway:
                paymentMethod = "UpiGateway";
                upiGatewayImage.setColorFilter(getResources().getColor(R.color.colorPrimaryDark), android.graphics.PorterDuff.Mode.SRC_IN);
                upiImage.setColorFilter(getResources().getColor(R.color.unselectedcolor), android.graphics.PorterDuff.Mode.SRC_IN);
                paytmImage.setColorFilter(getResources().getColor(R.color.unselectedcolor), android.graphics.PorterDuff.Mode.SRC_IN);
                razorpayImage.setColorFilter(getResources().getColor(R.color.unselectedcolor), android.graphics.PorterDuff.Mode.SRC_IN);
                cashfreeImage.setColorFilter(getResources().getColor(R.color.unselectedcolor), android.graphics.PorterDuff.Mode.SRC_IN);
                break;
            case R.id.addmoney:
                // Only an empty field, or one holding exactly a single space, is rejected in the
                // UPI and Paytm branches. Any other text is sent as typed.
                if (paymentMethod != null) {
                    if (paymentMethod.contentEquals("Upi")) {
                        try {
                            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                            // getCurrentFocus can return null when no view has focus. The
                            // exception that follows is ignored so the payment flow goes on.
                            imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), 0);
                        } catch (Exception ignored) {
                        }
                        if (amountField.getText().toString().isEmpty()) {
                            MessageUtils.showMessage(rootLayout, "Pleas enter amount", this);

                            return;
                        } else if (amountField.getText().toString().contentEquals(" ")) {
                            String errorMessage = "Amount cannot be empty";
                            MessageUtils.showMessage(rootLayout, errorMessage, this);

                            return;
                        }
                        // Clearing first stops repeated taps from adding duplicate apps and keeps
                        // the chooser positions lined up with appComponents.
                        if (appLabels != null) {
                            appLabels.clear();
                        }
                        if (appIcons != null) {
                            appIcons.clear();
                        }
                        if (appComponents != null) {
                            appComponents.clear();
                        }
                        Uri.Builder uri = new Uri.Builder()
                                .scheme("upi")
                                .authority("pay");
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(uri.build());

                        PackageManager packageManager = getApplicationContext().getPackageManager();
                        // MATCH_DEFAULT_ONLY returns only activities that declare CATEGORY_DEFAULT
                        // for this link.
                        List<ResolveInfo> resolveInfos = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
                        for (ResolveInfo resolveInfo : resolveInfos) {
                            String label = String.valueOf(resolveInfo.activityInfo.loadLabel(packageManager));
                            // These UPI apps are left out of the chooser
                            if (label.toLowerCase().contains("amazon")
                                    || label.toLowerCase().contains("paytm")
                                    || label.toLowerCase().contains("phonepe")
                                    || label.toLowerCase().contains("airtel")) {
                                continue;
                            }
                            // The label, icon and component are added together, so the three lists
                            // keep the same length and order.
                            Drawable icon = resolveInfo.activityInfo.applicationInfo.loadIcon(packageManager);
                            appLabels.add(label);
                            appIcons.add(icon);
                            ComponentName componentName = new ComponentName(
                                    resolveInfo.activityInfo.applicationInfo.packageName,
                                    resolveInfo.activityInfo.name
                            );
                            appComponents.add(componentName);
                        }
                        // The chooser opens only when at least one app remains after the
                        // exclusions above.
                        if (appLabels.size() > 0) {
                            showUpiAppChooser();
                        } else {
                            MessageUtils.showMessage(rootLayout, "You don't have any UPI app.", this);
                        }
                    } else if (paymentMethod.contentEquals("Paytm")) {
                        if (amountField.getText().toString().isEmpty()) {
                            MessageUtils.showMessage(rootLayout, "Pleas enter amount", this);

                            return;
                        } else if (amountField.getText().toString().contentEquals(" ")) {
                            String errorMessage = "Amount cannot be empty";
                            MessageUtils.showMessage(rootLayout, errorMessage, this);

                            return;
                        }
                        progressDialog.show();
                        requestPaytmToken();
                    } else if (paymentMethod.contentEquals("Razorpay") || paymentMethod.contentEquals("Cashfree")) {
                        String errorMessage = "Coming Soon";
                        MessageUtils.showMessage(rootLayout, errorMessage, this);

                    } else if (paymentMethod.contentEquals("UpiGateway")) {
                        // This branch skips the amount checks used by the UPI and Paytm branches.
                        progressDialog.show();
                        requestUpiGatewayToken();
                    }
                } else {
                    String errorMessage = "Select Payment Method First";
                    MessageUtils.showMessage(rootLayout, errorMessage, this);

                }
                break;
        }
    }

    /**
     * Order matters here. The dialog must be constructed before the last line, because its
     * constructor assigns the static headerLayout. cipherKey and encodedKey must be set before any
     * UPI reply is submitted. The preference values must be read before loadPaymentGateways builds
     * its request.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addmoney);
        overridePendingTransition(R.anim.in_from_right, R.anim.out_from_left);
        FontUtils.setDefaultFont(this, "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");
        upiAppsDialog = new UpiAppsDialog(this, R.style.ThemeDialogCustom);
        progressDialog = new LoadingDialog(this, android.R.style.Theme_Translucent_NoTitleBar);
        encodedKey  = getdata();
        encodedSecond =getdata2();
        // The Base64 text from getdata2 is decoded, read as UTF-8, and kept as characters for
        // CryptoHelper.
        cipherKey = new String(Base64.decode(encodedSecond, 0), StandardCharsets.UTF_8).toCharArray();
        backLayout = findViewById(R.id.back);
        rootLayout = findViewById(R.id.rl);
        upiLayout = findViewById(R.id.upi);
        paytmLayout = findViewById(R.id.paytm);
        razorpayLayout = findViewById(R.id.razorpay);
        cashfreeLayout = findViewById(R.id.cashfree);
        upiGatewayLayout = findViewById(R.id.upigateway);
        amountField = findViewById(R.id.amt);
        addMoneyButton = findViewById(R.id.addmoney);
        upiImage = findViewById(R.id.upiimg);
        paytmImage = findViewById(R.id.paytmimg);
        razorpayImage = findViewById(R.id.rzpimg);
        cashfreeImage = findViewById(R.id.cfimg);
        upiGatewayImage = findViewById(R.id.upigatewayimg);
        chargesList = findViewById(R.id.rv_charges);
        // Missing preference keys give null, and that null is then sent in the headers and request
        // bodies as it is.
        prefs = getSharedPreferences("Mypreference", Context.MODE_PRIVATE);
        authKey = prefs.getString("authoKey", null);
        userId = prefs.getString("userId", null);
        tokenNumber = prefs.getString("tokenNumber", null);
        String amount = getIntent().getStringExtra("amount");
        if (amount != " ") {
            // The text after the last space becomes the amount, so a label followed by a space and
            // 500 fills in 500. A string with no space gives lastIndexOf -1, so the whole string
            // is used.
            amountField.setText(amount.substring(amount.lastIndexOf(" ") + 1));
        }
        // An extra of exactly one space means no preset amount. The field is focused and the soft
        // keyboard is asked to show.
        if (amount.equals(" ")) {
            amountField.requestFocus();
            this.getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
        backLayout.setOnClickListener(this);
        paytmLayout.setOnClickListener(this);
        razorpayLayout.setOnClickListener(this);
        upiLayout.setOnClickListener(this);
        upiGatewayLayout.setOnClickListener(this);
        cashfreeLayout.setOnClickListener(this);
        addMoneyButton.setOnClickListener(this);
        // Without a network at start the gateway list is never requested, and this screen does not
        // retry it.
        if (NetworkUtils.isNetworkAvailable(getApplicationContext())) {
            loadPaymentGateways();
        } else {
            String errorMessage = "No Internet Connection";
            MessageUtils.showMessage(rootLayout, errorMessage, this);
        }
        // Tapping the dialog header closes it through the static dismissDialog.
        UpiAppsDialog.headerLayout.setOnClickListener(v -> dismissDialog(v));
    }

    /**
     * The static fields are cleared only when rootLayout still points at this instance's view. A
     * newer Addmoney that has already replaced them keeps its own views. Nulling them stops static
     * references from keeping this destroyed activity's views and dialog alive.
     */
    @Override
    protected void onDestroy() {
        if (rootLayout == findViewById(R.id.rl)) {
            if (upiAppsDialog != null) {
                upiAppsDialog.dismiss();
            }
            rootLayout = null;
            upiAppsDialog = null;
            amountField = null;
            UpiAppsDialog.appList = null;
            UpiAppsDialog.headerLayout = null;
        }
        super.onDestroy();
    }

    private static void dismissDialog(View view) {
        upiAppsDialog.dismiss();
    }

    /**
     * Launches one UPI app to pay the server-issued order. The order id is stored first so
     * submitUpiResponse can send it as tokenId. The link follows the UPI deep-link parameters: pa
     * is the payee address, pn is the app name, tr is the order reference, tn is the note, am is
     * the total amount and cu is the rupee currency. position must index the appComponents built
     * by the latest add-money tap.
     */
    public void launchUpiIntent(int position, upitokenres_dto tokenResponse) {
        orderId = tokenResponse.getMOBILEAPPLICATION().getOrderId();
        Uri.Builder uriBuilder = new Uri.Builder()
                .scheme("upi")
                .authority("pay")
                .appendQueryParameter("pa", tokenResponse.getMOBILEAPPLICATION().getUpiId())
                .appendQueryParameter("pn", getResources().getString(R.string.app_name))
                .appendQueryParameter("tr", tokenResponse.getMOBILEAPPLICATION().getOrderId())
                .appendQueryParameter("tn", "Add money to your wallet")
                .appendQueryParameter("am", tokenResponse.getMOBILEAPPLICATION().getTotalAmount())
                .appendQueryParameter("cu", "INR");
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setData(uriBuilder.build());
        // Naming the exact component sends the intent straight to the chosen app, without the
        // system chooser.
        intent.setComponent(appComponents.get(position));
        // Request code 120 brings the app's reply to onActivityResult, which reads its response
        // extra.
        startActivityForResult(intent, 120);
    }

    /**
     * A static nested dialog, so it holds no reference to an Addmoney instance. Each construction
     * overwrites the static appList and headerLayout with its own views, so the dialog built last
     * is the one showUpiAppChooser fills.
     */
    public static class UpiAppsDialog extends Dialog {
        public static RecyclerView appList;
        public static RelativeLayout headerLayout;
        LinearLayoutManager layoutManager;

        public UpiAppsDialog(Context context, int themeResId) {
            super(context, themeResId);
            setContentView(R.layout.dialog_upi_apps);
            FontUtils.setDefaultFont(getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");
            headerLayout = findViewById(R.id.rl);
            appList = findViewById(R.id.rv);
            layoutManager = new LinearLayoutManager(getContext());
            // A LinearLayoutManager with only a context lays out the UPI apps in a vertical list.
            appList.setLayoutManager(layoutManager);
        }
    }
}
