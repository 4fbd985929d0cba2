/*
 * Shows one row per entry of an order detail response's result array, with product name, paid
 * amount, quantity, an optional size and colour line, and a product image loaded with Picasso.
 * getItemCount and onBindViewHolder both read the same static response, so a bind position is
 * valid only while that array keeps the size last reported. Rows are inflated and given the
 * default font once, in onCreateViewHolder; the per-position data is written on every bind.
 */
package app.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.utils.LoadingDialog;
import app.utils.FontUtils;

import com.app.supermulti.Dto.Response.GetOrderdetailRes;
import com.app.supermulti.R;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

public class OrderDetailAdapter extends RecyclerView.Adapter<OrderDetailAdapter.OrderItemViewHolder> {

    private final Context context;
    /**
     * Static, but assigned in the constructor, so building another adapter replaces the response
     * that every existing instance reads.
     */
    public static GetOrderdetailRes orderDetails;
    LoadingDialog progressDialog;
    SharedPreferences preferences;

    public OrderDetailAdapter(Context context, GetOrderdetailRes orderDetail) {
        this.context = context;
        this.orderDetails = orderDetail;
    }


    @NonNull
    @Override
    public OrderItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; passing parent still
        // lets the row's layout params resolve against it.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.order_customlist,parent,false);
        progressDialog = new LoadingDialog(parent.getContext(), android.R.style.Theme_Translucent_NoTitleBar);
        preferences = context.getSharedPreferences("Mypreference", Context.MODE_PRIVATE);
        FontUtils.setDefaultFont(parent.getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");
        // Font setup runs once per created row rather than on every bind.
        FontUtils.applyFont((ViewGroup) v);
        return new OrderItemViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull OrderItemViewHolder holder, int position) {
        // Hiding the divider on the first row puts it only between rows: positions 0, 1, 2 show it
        // above rows 1 and 2. Both branches are needed because a recycled holder keeps its
        // previous visibility.
        if (position == 0){
            holder.dividerView.setVisibility(View.GONE);
        }else {
            holder.dividerView.setVisibility(View.VISIBLE);
        }
        // The view held in amountRangeView receives the product name.
        holder.amountRangeView.setText(orderDetails.getMobileApplication().getResultArray().get(position).getProductName());
        holder.priceView.setText("₹ " + orderDetails.getMobileApplication().getResultArray().get(position).getPaidAmount());
        // Html.fromHtml lets the label and the value carry different colours within one TextView.
        String qty = "<font color=#00000>Quantity: </font> <font color=#ACA8A8>" +
                orderDetails.getMobileApplication().getResultArray().get(position).getQuantity()+"</font>";
        holder.quantityView.setText(Html.fromHtml(qty));

        // An empty size string hides the line. The else branch resets a recycled holder that last
        // showed a size.
        if (orderDetails.getMobileApplication().getResultArray().get(position).getSize().length() != 0){
            String size = "<font color=#00000>Size: </font> <font color=#ACA8A8>" +
                    orderDetails.getMobileApplication().getResultArray().get(position).getSize()+"</font>";
            holder.sizeView.setText(Html.fromHtml(size));
            holder.sizeView.setVisibility(View.VISIBLE);
        }else {
            holder.sizeView.setVisibility(View.GONE);
        }
        // Same rule as size: an empty colour string hides the line.
        if (orderDetails.getMobileApplication().getResultArray().get(position).getColor().length() != 0){
            String color = "<font color=#00000>Color: </font> <font color=#ACA8A8>" +
                    orderDetails.getMobileApplication().getResultArray().get(position).getColor()+"</font>";
            holder.colorView.setText(Html.fromHtml(color));
            holder.colorView.setVisibility(View.VISIBLE);
        }else {
            holder.colorView.setVisibility(View.GONE);
        }

        String image = orderDetails.getMobileApplication().getResultArray().get(position).getImages();
        // A blank or whitespace-only path becomes null, because Picasso rejects an empty path
        // string but accepts null, which leaves the target without a loaded image.
        if (image != null && image.trim().length() == 0) {
            image = null;
        }
        // Both callbacks are empty, so a load failure leaves the ImageView as Picasso left it,
        // with no message.
        Picasso.get().load(image).into(holder.imageView, new Callback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(Exception e) {
            }
        });

    }

    @Override
    public int getItemCount() {
        return orderDetails.getMobileApplication().getResultArray().size();
    }

    public class OrderItemViewHolder extends RecyclerView.ViewHolder {
        TextView amountRangeView, priceView, quantityView, sizeView, colorView;
        ImageView imageView;
        View dividerView;

        OrderItemViewHolder(View itemView) {
            super(itemView);
            amountRangeView = itemView.findViewById(R.id.amountRangeTv);
            priceView = itemView.findViewById(R.id.price);
            sizeView = itemView.findViewById(R.id.size);
            colorView = itemView.findViewById(R.id.clr);
            imageView = itemView.findViewById(R.id.img);
            quantityView = itemView.findViewById(R.id.qty);
            dividerView = itemView.findViewById(R.id.viewline);
        }
    }

}
