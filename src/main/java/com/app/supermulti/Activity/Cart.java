/*
 * Loads the signed-in user's cart, lets the user change line quantities, save a delivery address
 * and place the order, then swaps the cart list for the placed order's details. Every request
 * carries the header from head() and the userId and tokenNumber that onCreate reads from
 * "Mypreference" before the first request. loadCart and changeQuantity share cartCallback, which
 * redraws the list, total, address and pincode from each reply. placeOrder chains loadOrderDetail
 * on "Success", and that call hides the cart list and the place button and shows orderRecycler.
 * loadingDialog is shown before each request except the order-detail one, and cancelled in both
 * callbacks of those requests.
 */
package com.app.supermulti.Activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.OrderDetailAdapter;
import app.network.ApiService;
import app.utils.FontUtils;
import app.utils.LoadingDialog;
import app.utils.MessageUtils;
import app.utils.NetworkUtils;

import com.app.supermulti.Dto.Request.GetAddressReq;
import com.app.supermulti.Dto.Request.GetCartReq;
import com.app.supermulti.Dto.Request.GetQuantityReq;
import com.app.supermulti.Dto.Request.order_detailreq_dto;
import com.app.supermulti.Dto.Request.placeorder_req_dto;
import com.app.supermulti.Dto.Response.GetAddressRes;
import com.app.supermulti.Dto.Response.GetCartRes;
import com.app.supermulti.Dto.Response.GetOrderRes;
import com.app.supermulti.Dto.Response.GetOrderdetailRes;
import com.app.supermulti.Network.RetrofitClientInstance;
import com.app.supermulti.R;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The user's cart (opened from Product_list and Product_detail): its items with their quantities, the
 * shipping address, and placing the order, after which the order's items are shown.
 */
public class Cart extends AppCompatActivity {

    /**
     * cartRecycler shows CartAdapter rows; orderRecycler is only made visible after a successful
     * order-detail reply.
     */
    RecyclerView cartRecycler, orderRecycler;
    TextView totalText;
    EditText addressEdit, pincodeEdit;
    Button saveAddressButton, placeOrderButton;
    RelativeLayout rootLayout, backButton;
    LoadingDialog loadingDialog;
    /**
     * Read once in onCreate; each is null if the preference was never saved.
     */
    String userId, tokenNumber, authKey;

    /**
     * A new map on each call, holding the single "Authentication" header.
     */
    private HashMap<String, String> head() {
        HashMap<String, String> head = new HashMap<>();
        head.put("Authentication", authKey);
        return head;
    }

    /**
     * Creates a service proxy from getRetrofitInstance() on each call rather than keeping one.
     */
    private ApiService api() {
        return RetrofitClientInstance.getRetrofitInstance().create(ApiService.class);
    }

    /** Shows the cart of a CartItems or ChangeQuantity reply. */
    private final Callback<GetCartRes> cartCallback = new Callback<GetCartRes>() {
        @Override
        public void onResponse(Call<GetCartRes> call, Response<GetCartRes> response) {
            // The dialog is closed first, so it closes on every reply, including the error paths
            // below.
            loadingDialog.cancel();
            GetCartRes res = response.body();
            if (res == null) {
                MessageUtils.showMessage(rootLayout, response.message(), Cart.this);
                return;
            }
            if (res.getMobileApplication().getResponse().equals("Success")) {
                // A new adapter is built from each reply, so the rows always reflect the server's
                // cart, not local changes.
                cartRecycler.setAdapter(new CartAdapter(res.getMobileApplication().getCartList()));
                totalText.setText("₹" + res.getMobileApplication().getTotalAmount());
                // Overwrites the address and pincode fields on every cart reply, so text the user
                // typed but did not save is replaced when the cart reloads or a quantity changes.
                addressEdit.setText(res.getMobileApplication().getAddress());
                pincodeEdit.setText(res.getMobileApplication().getPincode());
            } else {
                MessageUtils.showMessage(rootLayout, res.getMobileApplication().getMessage(), Cart.this);
            }
        }

        @Override
        public void onFailure(Call<GetCartRes> call, Throwable throwable) {
            loadingDialog.cancel();
        }
    };

    private void loadCart() {
        loadingDialog.show();
        api().getCart(head(), new GetCartReq(new GetCartReq.MobileApplication(userId, tokenNumber))).enqueue(cartCallback);
    }

    private void changeQuantity(String cartId, int quantity) {
        loadingDialog.show();
        // The quantity travels as a string; the reply has the same shape as the cart reply, which
        // is why cartCallback serves both.
        api().getChangeQuantity(head(), new GetQuantityReq(new GetQuantityReq.MobileApplication(userId, cartId,
                String.valueOf(quantity), tokenNumber))).enqueue(cartCallback);
    }

    private void saveAddress() {
        loadingDialog.show();
        GetAddressReq req = new GetAddressReq(new GetAddressReq.MobileApplication(userId,
                addressEdit.getText().toString(), pincodeEdit.getText().toString(), tokenNumber));
        api().getAddressRequest(head(), req).enqueue(new Callback<GetAddressRes>() {
            @Override
            public void onResponse(Call<GetAddressRes> call, Response<GetAddressRes> response) {
                loadingDialog.cancel();
                // Success and failure messages are shown alike, and the cart is not reloaded
                // afterwards.
                MessageUtils.showMessage(rootLayout, response.body() == null ? response.message() : response.body().getMobileApplication().getMessage(), Cart.this);
            }

            @Override
            public void onFailure(Call<GetAddressRes> call, Throwable throwable) {
                loadingDialog.cancel();
            }
        });
    }

    private void placeOrder() {
        loadingDialog.show();
        // Only the user and token are sent; the order is made from the cart the server holds.
        placeorder_req_dto req = new placeorder_req_dto(new placeorder_req_dto.MobileApplication(userId, tokenNumber));
        api().getOrder(head(), req).enqueue(new Callback<GetOrderRes>() {
            @Override
            public void onResponse(Call<GetOrderRes> call, Response<GetOrderRes> response) {
                loadingDialog.cancel();
                GetOrderRes res = response.body();
                if (res == null) {
                    MessageUtils.showMessage(rootLayout, response.message(), Cart.this);
                    return;
                }
                // The server's message is shown for both outcomes before the success check.
                MessageUtils.showMessage(rootLayout, res.getMobileApplication().getMessage(), Cart.this);
                if (res.getMobileApplication().getResponse().equals("Success")) {
                    // The order id from this reply is the only link to the detail request.
                    loadOrderDetail(res.getMobileApplication().getOrderId());
                }
            }

            @Override
            public void onFailure(Call<GetOrderRes> call, Throwable throwable) {
                loadingDialog.cancel();
            }
        });
    }

    /** The placed order's items take the cart's place. */
    private void loadOrderDetail(String orderId) {
        // No loading dialog here, since placeOrder's callback has already cancelled it.
        order_detailreq_dto req = new order_detailreq_dto(new order_detailreq_dto.MobileApplication(userId, orderId, tokenNumber));
        api().getOrderDetail(head(), req).enqueue(new Callback<GetOrderdetailRes>() {
            @Override
            public void onResponse(Call<GetOrderdetailRes> call, Response<GetOrderdetailRes> response) {
                GetOrderdetailRes res = response.body();
                if (res == null) {
                    MessageUtils.showMessage(rootLayout, response.message(), Cart.this);
                    return;
                }
                if (res.getMobileApplication().getResponse().equals("Success")) {
                    orderRecycler.setAdapter(new OrderDetailAdapter(Cart.this, res));
                    orderRecycler.setVisibility(View.VISIBLE);
                    cartRecycler.setVisibility(View.GONE);
                    placeOrderButton.setVisibility(View.GONE);
                    // The total field is reused as a label: order id "1045" shows "Order 1045".
                    totalText.setText("Order " + orderId);
                } else {
                    MessageUtils.showMessage(rootLayout, res.getMobileApplication().getMessage(), Cart.this);
                }
            }

            @Override
            public void onFailure(Call<GetOrderdetailRes> call, Throwable throwable) {
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cart);
        FontUtils.setDefaultFont(this, "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");
        // The translucent theme lets the screen show behind the loading dialog.
        loadingDialog = new LoadingDialog(this, android.R.style.Theme_Translucent_NoTitleBar);
        rootLayout = findViewById(R.id.rl);
        backButton = findViewById(R.id.back);
        cartRecycler = findViewById(R.id.cart_rv);
        orderRecycler = findViewById(R.id.order_rv);
        totalText = findViewById(R.id.total);
        addressEdit = findViewById(R.id.address);
        pincodeEdit = findViewById(R.id.pincode);
        saveAddressButton = findViewById(R.id.save_address);
        placeOrderButton = findViewById(R.id.place);
        cartRecycler.setLayoutManager(new LinearLayoutManager(this));
        orderRecycler.setLayoutManager(new LinearLayoutManager(this));
        SharedPreferences preferences = getSharedPreferences("Mypreference", MODE_PRIVATE);
        authKey = preferences.getString("authoKey", null);
        userId = preferences.getString("userId", null);
        tokenNumber = preferences.getString("tokenNumber", null);
        // The cart is fetched only if a network is available at creation; the click handlers set
        // below send their requests without this check.
        if (NetworkUtils.isNetworkAvailable(this)) {
            loadCart();
        } else {
            MessageUtils.showMessage(rootLayout, "No Internet Connection", this);
        }
        backButton.setOnClickListener(view -> finish());
        saveAddressButton.setOnClickListener(view -> saveAddress());
        placeOrderButton.setOnClickListener(view -> placeOrder());
    }

    /** The cart's lines; + and - change a line's quantity on the server (- at 1 takes the line out). */
    class CartAdapter extends RecyclerView.Adapter<CartAdapter.CartViewHolder> {
        /**
         * Kept by reference from the reply; a reload builds a new adapter instead of changing this
         * list.
         */
        private final List<GetCartRes.CartList> items;

        CartAdapter(List<GetCartRes.CartList> items) {
            this.items = items;
        }

        @NonNull
        @Override
        public CartViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cart_custom, parent, false);
            // Applied to each newly inflated row, so recycled rows already carry the font.
            FontUtils.applyFont(view);
            return new CartViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull CartViewHolder holder, int position) {
            GetCartRes.CartList item = items.get(position);
            holder.name.setText(item.getProductName());
            // Trimmed so a missing part leaves no stray space: color "Red" and size "" show "Red".
            holder.option.setText((item.getColor() + " " + item.getSize()).trim());
            holder.amount.setText("₹" + item.getAmount());
            // The quantity is a String, so it is shown as text here and parsed below.
            holder.quantity.setText(item.getQuantity());
            // A blank path is passed as null, which Picasso treats as nothing to load, whereas an
            // empty path string would make it throw.
            Picasso.get().load(item.getImages() == null || item.getImages().trim().length() == 0 ? null : item.getImages()).into(holder.image);
            // The listeners capture this parsed value, so with quantity "3" plus sends 4 and minus
            // sends 2, and repeated clicks before the reply redraws the row send the same number.
            int quantity = Integer.parseInt(item.getQuantity());
            holder.plus.setOnClickListener(view -> changeQuantity(item.getCartId(), quantity + 1));
            // At quantity 1 this sends 0.
            holder.minus.setOnClickListener(view -> changeQuantity(item.getCartId(), quantity - 1));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        /**
         * Looks up each row's views once per inflated row, so binding does no lookups.
         */
        class CartViewHolder extends RecyclerView.ViewHolder {
            final TextView name, option, amount, quantity;
            final ImageView image;
            final View plus, minus;

            CartViewHolder(View itemView) {
                super(itemView);
                name = itemView.findViewById(R.id.proname);
                option = itemView.findViewById(R.id.option);
                amount = itemView.findViewById(R.id.price);
                quantity = itemView.findViewById(R.id.qty);
                image = itemView.findViewById(R.id.img);
                plus = itemView.findViewById(R.id.plus);
                minus = itemView.findViewById(R.id.minus);
            }
        }
    }
}
