/*
 * Lists a product's colour options, each with a name and image, and lets the user pick one.
 * Tapping a row stores its position in sel_pos and redraws every row. On that redraw only the
 * selected row shows its marker and writes its colour name into Product_detail.selectedColor. Rows
 * and their count are read from the instance's own detailRes.
 */
package app.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.utils.FontUtils;
import app.utils.LoadingDialog;

import com.app.supermulti.Activity.Product_detail;
import com.app.supermulti.Dto.Response.GetProductDetailRes;
import com.app.supermulti.R;
import com.squareup.picasso.Picasso;

public class ProductColorAdapter extends RecyclerView.Adapter<ProductColorAdapter.ColorViewHolder> {
    private final Context context;
    /**
     * Static, so it holds the response passed to the most recently constructed adapter. Each
     * instance reads its own response from detailRes.
     */
    public static GetProductDetailRes productDetailRes;
    private final GetProductDetailRes detailRes;
    /**
     * -1 means nothing is selected yet: no marker shows and Product_detail.selectedColor is not
     * written until the first tap.
     */
    int sel_pos = -1;
    LoadingDialog sd;
    SharedPreferences pref;
    public ProductColorAdapter(Context context, GetProductDetailRes productDetailRes) {
        this.context = context;
        this.productDetailRes = productDetailRes;
        this.detailRes = productDetailRes;
    }

    @Override
    public void onBindViewHolder(final ColorViewHolder holder, final int position) {
        holder.color.setText(detailRes.getMobileApplication().getProductDetails().getColor().get(position).getColorName());
        Picasso.get().load(detailRes.getMobileApplication().getProductDetails().getColor().get(position).getImageLink()).into(holder.img, new com.squareup.picasso.Callback() {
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
                sel_pos = position;
                // Redrawing every row lets the previously selected row hide its marker.
                notifyDataSetChanged();
            }
        });
        // Only the selected colour shows its marker and is stored as the chosen colour
        if (sel_pos == position) {
            holder.select.setVisibility(View.VISIBLE);
            // Reads the name set on this holder earlier in the same bind, so it is the colour at
            // this position.
            Product_detail.selectedColor = holder.color.getText().toString();


        } else {
            // Recycled holders would otherwise keep a marker from an earlier selection.
            holder.select.setVisibility(View.GONE);
        }

    }



    @Override
    public ColorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.color_custom, parent, false);
        sd=new LoadingDialog(parent.getContext(), android.R.style.Theme_Translucent_NoTitleBar);
        pref= context.getSharedPreferences("Mypreference",Context.MODE_PRIVATE);
        FontUtils.setDefaultFont(parent.getContext(), "SERIF","fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");
        // Applies the font to the inflated row after setting the default SERIF font.
        FontUtils.applyFont((ViewGroup) view);
        return new ColorViewHolder(view);

    }

    @Override
    public int getItemCount() {
        // The count is the size of the colour list in this instance's response.
        return detailRes.getMobileApplication().getProductDetails().getColor().size();
    }


    public class ColorViewHolder extends RecyclerView.ViewHolder {
        private final TextView color;
        private final ImageView img;
        private final RelativeLayout ll;
        private final ImageView select;

        ColorViewHolder(View itemView) {
            super(itemView);
            img = itemView.findViewById(R.id.img);
            select = itemView.findViewById(R.id.select);
            color=itemView.findViewById(R.id.cname);
            ll=itemView.findViewById(R.id.ll);



        }
    }
}
