/*
 * Shows one product's details and adds it to the cart. onCreate reads the credentials from the
 * "Mypreference" shared preferences and the product id from the launching intent, then calls
 * loadProductDetail if the network is up. That call fills the image pager, prices, discount,
 * shipping, return and cancellation text, description and the size and colour pickers, and sets
 * hasSize and hasColor when those lists are non-empty. The add button uses those flags to decide
 * which of the static selectedColor and selectedSize must be non-empty before addToCart sends
 * them. loadingDialog is shown before each request and cancelled in its callbacks.
 */
package com.app.supermulti.Activity;

import app.adapter.ProductColorAdapter;
import app.adapter.SizeAdapter;
import app.network.ApiService;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.utils.BannerAdapter;
import app.utils.FontUtils;
import app.utils.LoadingDialog;
import app.utils.MessageUtils;
import app.utils.NetworkUtils;

import com.app.supermulti.Classes.CustomViewPager;
import com.app.supermulti.Dto.Request.GetAddCartReq;
import com.app.supermulti.Dto.Request.GetProductDetail_Req;
import com.app.supermulti.Dto.Response.GetAddCartRes;
import com.app.supermulti.Dto.Response.GetProductDetailRes;
import com.app.supermulti.Network.RetrofitClientInstance;
import com.app.supermulti.R;
import com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Product_detail extends AppCompatActivity {




    BannerAdapter bannerAdapter;
    CustomViewPager viewPager;
    RelativeLayout addButton,goToCartButton;
    GridLayoutManager gridLayoutManager;
    LinearLayoutManager linearLayoutManager;
    CardView sizePicker,colorPicker;
    TextView productNameText,priceText,discountedPriceText,discountText,shippingText,descriptionText,returnText,cancellationText;
    WormDotsIndicator dotsIndicator;
    RelativeLayout rootLayout,closeButton;
    LoadingDialog loadingDialog;
    RecyclerView sizeRecycler,colorRecycler;
    SharedPreferences preferences;
    String userId;
    String tokenNumber;
    String authKey;
    /**
     * These start false, and only loadProductDetail sets them true, when the server's size or
     * colour list is non-empty; the add button then requires the matching selection before
     * sending.
     */
    Boolean hasSize=false,hasColor=false;
    String productId;
    /**
     * Static, so one value is shared by every instance of this screen. An empty string means
     * nothing is picked; onCreate resets both so a choice from an earlier product does not carry
     * over, and addToCart sends whatever they hold.
     */
    public static String selectedColor="", selectedSize="";
    /**
     * Holds one map per product image, each with the single key "imgUrl"; it is cleared before
     * each refill so a repeated successful load does not append duplicates.
     */
    ArrayList<HashMap<String, String>> imageList = new ArrayList<>();


    @SuppressLint("SetTextI18n")
    private void loadProductDetail() {
        // The auth key comes from shared preferences in onCreate and is null if it was never
        // stored; it goes in the "Authentication" header of the request.
        HashMap<String, String> head = new HashMap<>();
        head.put("Authentication", authKey);
        GetProductDetail_Req req = new GetProductDetail_Req(new GetProductDetail_Req.MobileApplication(userId,productId,tokenNumber));

        ApiService apiService = RetrofitClientInstance.getRetrofitInstance().create(ApiService.class);

        Call<GetProductDetailRes> call = apiService.getProductDetail(head, req);

        // enqueue returns at once and the request runs in the background; Retrofit on Android
        // delivers these callbacks on the main thread, so they update the views directly.
        call.enqueue(new Callback<GetProductDetailRes>() {
            @Override
            public void onResponse(Call<GetProductDetailRes> call, Response<GetProductDetailRes> response) {
                // body() is null for a non-2xx response or an unreadable body; the dialog is then
                // closed and nothing is shown.
                GetProductDetailRes res = response.body();
                if (res == null) {
                    loadingDialog.cancel();
                    return;
                }
                // The status is matched exactly and case-sensitively against "Success" and "Fail".
                if (res.getMobileApplication().getResponse().equals("Success")) {

                    if (imageList != null) {
                        imageList.clear();
                    }
                    for (int i = 0; i < res.getMobileApplication().getProductDetails().getImages().size(); i++) {
                        HashMap<String, String> image = new HashMap<>();
                        image.put("imgUrl", res.getMobileApplication().getProductDetails().getImages().get(i).getImageLink());
                        imageList.add(image);
                    }
                    // A new adapter is built for each successful response, and the dots indicator
                    // is attached after the adapter is set so it follows this image list.
                    bannerAdapter = new BannerAdapter(Product_detail.this, imageList);
                    viewPager.setAdapter(bannerAdapter);
                    dotsIndicator.setViewPager(viewPager);
                    productNameText.setText(res.getMobileApplication().getProductDetails().getProductName());
                    // The base price is shown as the server sends it; it is struck through below
                    // only when the discount type is "P" or "F".
                    priceText.setText("₹"+res.getMobileApplication().getProductDetails().getProductPrice());
                    returnText.setText(res.getMobileApplication().getProductDetails().getReturnDay());
                    cancellationText.setText(res.getMobileApplication().getProductDetails().getCancellation());
                    // Percent discount. With price 500 and discount 20: discountAmount = 20 / 100 * 500 = 100
                    // and discountedPrice = 400, shown as "₹400.0" because a float is concatenated. Both
                    // fields must parse as floats, or parseFloat throws.
                    if (res.getMobileApplication().getProductDetails().getDiscountType().contentEquals("P")) {
                        //Percentage
                        float discountAmount = (Float.parseFloat(res.getMobileApplication().getProductDetails().getDiscountPrice()) / 100 * Float.parseFloat(res.getMobileApplication().getProductDetails().getProductPrice()));
                        float discountedPrice = Float.parseFloat(res.getMobileApplication().getProductDetails().getProductPrice()) - discountAmount;
                        // OR-ing the flag keeps the view's other paint flags and adds
                        // strikethrough to the original price.
                        priceText.setPaintFlags(priceText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                        discountedPriceText.setText("₹" + discountedPrice);
                        // Shows the raw discount value with a percent sign, e.g. a discount of
                        // "20" gives "(20% OFF)".
                        discountText.setText("(" + res.getMobileApplication().getProductDetails().getDiscountPrice() + "% OFF)");
                    } else if (res.getMobileApplication().getProductDetails().getDiscountType().contentEquals("F")) {
                        //Flat
                        float discountedPrice = Float.parseFloat((res.getMobileApplication().getProductDetails().getProductPrice())) - Float.parseFloat(res.getMobileApplication().getProductDetails().getDiscountPrice());
                        priceText.setPaintFlags(priceText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                        discountedPriceText.setText("₹" + discountedPrice);
                        discountText.setText("(₹" + res.getMobileApplication().getProductDetails().getDiscountPrice() + " OFF)");
                    }
                    // Shipping is shown in every successful response, whatever the discount type.
                    shippingText.setText("₹"+res.getMobileApplication().getProductDetails().getShippingCharge());

                    // The adapter receives the whole response rather than just the size list;
                    // setting hasSize makes the add button demand a size.
                    if (res.getMobileApplication().getProductDetails().getSize().size()>0){
                        SizeAdapter sizeAdapter=new SizeAdapter(Product_detail.this,res);
                        sizeRecycler.setAdapter(sizeAdapter);
                        sizePicker.setVisibility(View.VISIBLE);
                        hasSize=true;

                    }else {
                        sizePicker.setVisibility(View.GONE);
                    }
                    // Same as for sizes: a non-empty colour list shows the picker and makes a
                    // colour required before adding to cart.
                    if (res.getMobileApplication().getProductDetails().getColor().size()>0){
                        ProductColorAdapter colorAdapter=new ProductColorAdapter(Product_detail.this,res);
                        colorRecycler.setAdapter(colorAdapter);
                        colorPicker.setVisibility(View.VISIBLE);
                        hasColor=true;
                    }else {
                        colorPicker.setVisibility(View.GONE);
                    }
                    String descriptionHtml = res.getMobileApplication().getProductDetails().getProductDiscription();

                    // On API 24 and above the description's HTML tags are rendered; older versions
                    // show the markup as plain text.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        descriptionText.setText(Html.fromHtml(descriptionHtml, Html.FROM_HTML_MODE_LEGACY));
                    } else {
                        descriptionText.setText(descriptionHtml);
                    }

                } else if (res.getMobileApplication().getResponse().equals("Fail")) {
                    // On "Fail" the server's own message is shown in a message on the root layout,
                    // and the dialog is closed below.
                    String msg = res.getMobileApplication().getMessage();
                    MessageUtils.showMessage(rootLayout, msg,Product_detail.this);
                } else {
                    return;
                }

                // Reached after both the "Success" and the "Fail" branch.
                loadingDialog.cancel();

            }

            @Override
            public void onFailure(Call<GetProductDetailRes> call, Throwable throwable) {
                // Network or conversion failure: the dialog is closed and no message is shown.
                loadingDialog.cancel();
            }
        });
    }

    /**
     * Sends the product with the current static colour and size; for a product without colours or
     * sizes these are the empty strings set in onCreate.
     */
    private void addToCart() {
        HashMap<String, String> head = new HashMap<>();
        head.put("Authentication", authKey);
        GetAddCartReq req = new GetAddCartReq(new GetAddCartReq.MobileApplication(userId,productId,selectedColor,selectedSize,tokenNumber));

        ApiService apiService = RetrofitClientInstance.getRetrofitInstance().create(ApiService.class);

        Call<GetAddCartRes> call = apiService.getAddCart(head, req);

        call.enqueue(new Callback<GetAddCartRes>() {
            @Override
            public void onResponse(Call<GetAddCartRes> call, Response<GetAddCartRes> response) {
                GetAddCartRes res = response.body();
                if (res == null) {
                    loadingDialog.cancel();
                    return;
                }
                // Both outcomes show the server's message and close the dialog; the screen stays
                // open either way.
                if (res.getMobileApplication().getResponse().equals("Success")) {
                    String msg = res.getMobileApplication().getMessage();
                    MessageUtils.showMessage(rootLayout, msg,Product_detail.this);
                    loadingDialog.cancel();
                } else if (res.getMobileApplication().getResponse().equals("Fail")) {
                    String msg = res.getMobileApplication().getMessage();
                    MessageUtils.showMessage(rootLayout, msg,Product_detail.this);
                    loadingDialog.cancel();
                }


            }

            @Override
            public void onFailure(Call<GetAddCartRes> call, Throwable throwable) {
                loadingDialog.cancel();
            }
        });
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_detail);
        // Plays the slide-in animation on entry; the close button plays the matching exit
        // animation.
        overridePendingTransition(R.anim.in_from_right, R.anim.out_from_left);
        FontUtils.setDefaultFont(this, "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");
        loadingDialog = new LoadingDialog(this, android.R.style.Theme_Translucent_NoTitleBar);
        viewPager=findViewById(R.id.pager);
        rootLayout=findViewById(R.id.rl);
        addButton=findViewById(R.id.add);
        goToCartButton=findViewById(R.id.go);
        closeButton=findViewById(R.id.close);
        dotsIndicator = findViewById(R.id.worm_dots_indicator);
        productNameText=findViewById(R.id.proname);
        priceText=findViewById(R.id.price);
        discountText=findViewById(R.id.dtype);
        discountedPriceText=findViewById(R.id.dprice);
        shippingText=findViewById(R.id.shipping);
        descriptionText=findViewById(R.id.desc);
        returnText=findViewById(R.id.ret);
        cancellationText=findViewById(R.id.cancel);
        sizePicker=findViewById(R.id.sizepicker);
        colorPicker=findViewById(R.id.colorpicker);
        sizeRecycler=findViewById(R.id.size_rv);
        colorRecycler=findViewById(R.id.color_rv);
        // Clears the static selections left by any earlier instance before this product loads.
        selectedColor="";
        selectedSize="";
        preferences = getSharedPreferences("Mypreference", MODE_PRIVATE);
        // Each value defaults to null when missing and is sent as is in the requests.
        authKey = preferences.getString("authoKey", null);
        userId = preferences.getString("userId", null);
        tokenNumber = preferences.getString("tokenNumber", null);
        // The product id comes from the "pro_id" extra and is null if the intent lacks it.
        productId=getIntent().getStringExtra("pro_id");
        // Sizes are laid out in a four-column grid and colours in a single horizontal row.
        gridLayoutManager = new GridLayoutManager(this, 4);
        sizeRecycler.setLayoutManager(gridLayoutManager);
        linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL,false);
        colorRecycler.setLayoutManager(linearLayoutManager);
        // Details load only when the network is up; otherwise a message is shown and this screen
        // does not retry.
        Boolean isNet = NetworkUtils.isNetworkAvailable(this);
        if (isNet) {
            loadingDialog.show();
            loadProductDetail();
        } else {
            MessageUtils.showMessage(rootLayout, "No Internet Connection",this);
        }
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                // The exit animation is set right after finish so it replaces the default
                // transition.
                overridePendingTransition(R.anim.nothing, R.anim.out_from_right);
            }
        });
        // Colour is checked before size, so with both required and neither picked only the colour
        // prompt appears. Each of the four paths checks the network again before calling
        // addToCart.
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (hasColor){
                    if (selectedColor.length()==0){
                        MessageUtils.showMessage(rootLayout, "PLease select a colour",Product_detail.this);
                    }else {
                        // colour placed
                        if (hasSize){
                            if (selectedSize.length()==0){
                                MessageUtils.showMessage(rootLayout, "PLease select a size",Product_detail.this);
                            }else {
                                // size and color placed
                                Boolean isNet = NetworkUtils.isNetworkAvailable(Product_detail.this);
                                if (isNet) {
                                    loadingDialog.show();
                                    addToCart();
                                } else {
                                    MessageUtils.showMessage(rootLayout, "No Internet Connection",Product_detail.this);
                                }
                            }
                        }else {
                            //color and no size
                            Boolean isNet = NetworkUtils.isNetworkAvailable(Product_detail.this);
                            if (isNet) {
                                loadingDialog.show();
                                addToCart();
                            } else {
                                MessageUtils.showMessage(rootLayout, "No Internet Connection",Product_detail.this);
                            }
                        }
                    }
                }else {
                    if (hasSize){
                        //  no colour and size
                        if (selectedSize.length()==0){
                            MessageUtils.showMessage(rootLayout, "PLease select a size",Product_detail.this);
                        }else {
                            // size placed
                            Boolean isNet = NetworkUtils.isNetworkAvailable(Product_detail.this);
                            if (isNet) {
                                loadingDialog.show();
                                addToCart();
                            } else {
                                MessageUtils.showMessage(rootLayout, "No Internet Connection",Product_detail.this);
                            }
                        }
                    }else {
                        //No colour no size
                        Boolean isNet = NetworkUtils.isNetworkAvailable(Product_detail.this);
                        if (isNet) {
                            loadingDialog.show();
                            addToCart();
                        } else {
                            MessageUtils.showMessage(rootLayout, "No Internet Connection",Product_detail.this);
                        }
                    }
                }
            }
        });
        goToCartButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the cart without finishing this screen, so going back returns here.
                Intent intent=new Intent(Product_detail.this,Cart.class);
                startActivity(intent);
            }
        });
    }

}
