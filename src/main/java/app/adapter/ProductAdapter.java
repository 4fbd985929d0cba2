/*
 * Shows products from a product-list response as cards with name, image and price, working out a
 * reduced price from each product's discount type. onBindViewHolder reads each product by position
 * from productRes. A "P" or "F" type strikes through the original price and shows the reduced
 * price and discount label. Any other type clears both of those fields and removes the
 * strike-through. Tapping a card opens Product_detail with the product id as the "pro_id" extra.
 * productRes is static, so every instance reads the response passed to the most recent
 * constructor.
 */
package app.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.utils.FontUtils;
import app.utils.LoadingDialog;

import com.app.supermulti.Activity.Product_detail;
import com.app.supermulti.Dto.Response.GetProductRes;
import com.app.supermulti.R;
import com.squareup.picasso.Picasso;

public class ProductAdapter extends RecyclerView.Adapter<ProductAdapter.ProductViewHolder> {

    private final Context context;
    /**
     * Static, so the constructor's assignment replaces it for every instance.
     */
    public static GetProductRes productRes;
    LoadingDialog sd;
    SharedPreferences pref;

    public ProductAdapter(Context context, GetProductRes productRes) {
        this.context = context;
        this.productRes = productRes;
    }

    @Override
    public void onBindViewHolder(final ProductViewHolder holder, final int position) {
        holder.productName.setText(productRes.getMobileApplication().getProductList().get(position).getProductName());
        String rupee = "\u20B9";
        // priceText always shows the undiscounted price; the branches below only decide whether it
        // is struck through.
        holder.priceText.setText(rupee + productRes.getMobileApplication().getProductList().get(position).getProductPrice());
        // "P" is a percentage discount, "F" a flat amount off the price
        if (productRes.getMobileApplication().getProductList().get(position).getDiscountType().contentEquals("P")) {
            // Both price and discount must parse as floats, or Float.parseFloat throws during
            // binding.
            float discount = Float.parseFloat(productRes.getMobileApplication().getProductList().get(position).getDiscountPrice());
            float dis = (discount / 100) * Float.parseFloat(productRes.getMobileApplication().getProductList().get(position).getProductPrice());
            float price = Float.parseFloat(productRes.getMobileApplication().getProductList().get(position).getProductPrice());
            // For example, price "200" with discount "10" gives 0.1 × 200 = 20 off, so "₹180.0" is
            // shown.
            dis = price - dis;
            holder.priceText.setPaintFlags(holder.priceText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            holder.discountedPriceText.setText(rupee + dis);
            holder.discountText.setText("("+productRes.getMobileApplication().getProductList().get(position).getDiscountPrice()+"% OFF)");
        }
        else if (productRes.getMobileApplication().getProductList().get(position).getDiscountType().contentEquals("F"))
        {
            // A flat discount is subtracted directly. For example, price "200" and discount "30"
            // show "₹170.0".
            float discountedPrice = (Float.parseFloat(productRes.getMobileApplication().getProductList().get(position).getProductPrice())) - (Float.parseFloat(productRes.getMobileApplication().getProductList().get(position).getDiscountPrice()));
            holder.priceText.setPaintFlags(holder.priceText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            holder.discountedPriceText.setText(rupee + discountedPrice);
            holder.discountText.setText("("+rupee+productRes.getMobileApplication().getProductList().get(position).getDiscountPrice()+" OFF)");
        }
        else
        {
            // Holders are recycled, so a strike-through left from a discounted product must be
            // cleared here.
            holder.priceText.setPaintFlags(holder.priceText.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
            holder.discountedPriceText.setText("");
            holder.discountText.setText("");
        }


        String image = productRes.getMobileApplication().getProductList().get(position).getImages();
        // A null or blank path is passed as null, because Picasso rejects an empty path. Both
        // callbacks ignore the result.
        Picasso.get().load(image == null || image.trim().length() == 0 ? null : image).into(holder.img, new com.squareup.picasso.Callback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(Exception e) {
            }
        });
        holder.ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The product id is looked up when the card is tapped, using the position this row
                // was bound with.
                String pid=productRes.getMobileApplication().getProductList().get(position).getProductId();
                Intent i=new Intent(context, Product_detail.class);
                i.putExtra("pro_id",pid);
                context.startActivity(i);

            }
        });


    }


    @Override
    public ProductViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.product_custom, parent, false);
        sd=new LoadingDialog(parent.getContext(), android.R.style.Theme_Translucent_NoTitleBar);
        // The preferences are read through the adapter's context, not the parent's.
        pref= context.getSharedPreferences("Mypreference",Context.MODE_PRIVATE);
        FontUtils.setDefaultFont(parent.getContext(), "SERIF","fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");
        // applyFont is run on the inflated card after the default font is set.
        FontUtils.applyFont((ViewGroup) view);
        return new ProductViewHolder(view);

    }

    @Override
    public int getItemCount() {
        // The count comes from the product list nested in the static response.
        return productRes.getMobileApplication().getProductList().size();
    }


    public class ProductViewHolder extends RecyclerView.ViewHolder {
        private final TextView productName;
        private final TextView priceText,discountedPriceText,discountText;
        private final ImageView img;
        public LinearLayout ll;

        ProductViewHolder(View itemView) {
            super(itemView);
            productName = itemView.findViewById(R.id.proname);
            priceText = itemView.findViewById(R.id.price);
            discountText = itemView.findViewById(R.id.dtype);
            discountedPriceText = itemView.findViewById(R.id.dprice);
            img = itemView.findViewById(R.id.img);
            ll = itemView.findViewById(R.id.ll);


        }
    }
}
