/*
 * Lists the products of one subcategory in a two-column grid. onCreate reads the credentials from
 * shared preferences and the subcategory id and name from the intent, shows the name, and calls
 * loadProducts once if the network is up. A shimmer placeholder started in onResume runs until a
 * callback stops and hides it. The placeholder is then replaced by a ProductAdapter built from the
 * response, or by a message for an empty list, a "Fail" status, a null body or a network failure.
 */
package com.app.supermulti.Activity;

import app.adapter.ProductAdapter;
import app.network.ApiService;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.utils.FontUtils;
import app.utils.LoadingDialog;
import app.utils.MessageUtils;
import app.utils.NetworkUtils;

import com.app.supermulti.Dto.Request.GetProductReq;
import com.app.supermulti.Dto.Response.GetProductRes;
import com.app.supermulti.Network.RetrofitClientInstance;
import com.app.supermulti.R;
import com.facebook.shimmer.ShimmerFrameLayout;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Product_list extends AppCompatActivity {

    RecyclerView productRecycler;
    GridLayoutManager gridLayoutManager;
    LoadingDialog loadingDialog;
    RelativeLayout backButton,cartButton;
    LinearLayout rootLayout;
    ShimmerFrameLayout shimmerLayout;
    TextView subcategoryNameText;
    /**
     * Set to 0 in onCreate and sent as text in the product request.
     */
    int page;
    SharedPreferences preferences;
    /**
     * The three credentials come from the "Mypreference" store and default to null; the
     * subcategory fields come from the launching intent's extras.
     */
    String userId,tokenNumber,authKey,subcategoryName,subcategoryId;

    private void loadProducts() {
        HashMap<String, String> head = new HashMap<>();
        head.put("Authentication", authKey);
        // The request carries the user, subcategory id, page number and token, with the auth key
        // going in the "Authentication" header.
        GetProductReq req = new GetProductReq(new GetProductReq.MobileApplication(userId,subcategoryId,String.valueOf(page),tokenNumber));

        ApiService apiService = RetrofitClientInstance.getRetrofitInstance().create(ApiService.class);

        Call<GetProductRes> call = apiService.getProduct(head, req);

        call.enqueue(new Callback<GetProductRes>() {
            @Override
            public void onResponse(Call<GetProductRes> call, Response<GetProductRes> response) {
                // A null body, as for a non-2xx response, stops the shimmer and shows a generic
                // error.
                GetProductRes res = response.body();
                if (res == null) {
                    shimmerLayout.stopShimmer();
                    shimmerLayout.setVisibility(View.GONE);
                    MessageUtils.showMessage(rootLayout, "Something went wrong", Product_list.this);
                    return;
                }
                if (res.getMobileApplication().getResponse().equals("Success")) {
                    // The adapter receives the whole response; the shimmer is stopped and hidden
                    // only once the adapter is in place.
                    if (res.getMobileApplication().getProductList().size()>0){
                        ProductAdapter adapter=new ProductAdapter(Product_list.this,res);
                        productRecycler.setAdapter(adapter);
                        shimmerLayout.stopShimmer();
                        shimmerLayout.setVisibility(View.GONE);
                    }else {
                        shimmerLayout.stopShimmer();
                        shimmerLayout.setVisibility(View.GONE);
                        MessageUtils.showMessage(rootLayout, "No Record Found", Product_list.this);

                    }


                } else if (res.getMobileApplication().getResponse().equals("Fail")) {
                    // On "Fail" the server's own message is shown after the placeholder is hidden.
                    String msg = res.getMobileApplication().getMessage();
                    shimmerLayout.stopShimmer();
                    shimmerLayout.setVisibility(View.GONE);
                    MessageUtils.showMessage(rootLayout, msg, Product_list.this);
                }
            }

            @Override
            public void onFailure(Call<GetProductRes> call, Throwable throwable) {
                // Network or conversion failures get the same generic message as a null body.
                shimmerLayout.stopShimmer();
                shimmerLayout.setVisibility(View.GONE);
                MessageUtils.showMessage(rootLayout, "Something went wrong", Product_list.this);
            }
        });
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_list);
        overridePendingTransition(R.anim.in_from_right, R.anim.out_from_left);
        FontUtils.setDefaultFont(this, "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");
        loadingDialog = new LoadingDialog(this, android.R.style.Theme_Translucent_NoTitleBar);
        productRecycler=findViewById(R.id.pro_list);
        subcategoryNameText=findViewById(R.id.amountRangeTv);
        backButton=findViewById(R.id.back);
        cartButton=findViewById(R.id.cart);
        rootLayout=findViewById(R.id.rl);
        shimmerLayout=findViewById(R.id.shimmer_view_container);
        preferences = getSharedPreferences("Mypreference", MODE_PRIVATE);
        authKey = preferences.getString("authoKey", null);
        userId = preferences.getString("userId", null);
        tokenNumber = preferences.getString("tokenNumber", null);
        page=0;
        // Products are laid out in two columns.
        gridLayoutManager = new GridLayoutManager(this, 2);
        productRecycler.setLayoutManager(gridLayoutManager);
        subcategoryName=getIntent().getStringExtra("subcat_name");
        subcategoryId=getIntent().getStringExtra("subcat_id");
        subcategoryNameText.setText(subcategoryName);
        // Loading runs only when the network is up; otherwise a message is shown and this screen
        // does not retry.
        Boolean isNet = NetworkUtils.isNetworkAvailable(this);
        if (isNet) {
            loadProducts();
        } else {
            MessageUtils.showMessage(rootLayout, "No Internet Connection",this);
        }
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                overridePendingTransition(R.anim.nothing, R.anim.out_from_right);
            }
        });
        cartButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(Product_list.this,Cart.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume follows onCreate, so the shimmer starts after the request is enqueued, and the
        // callbacks stop it when a result arrives.
        shimmerLayout.startShimmer();

    }
}
