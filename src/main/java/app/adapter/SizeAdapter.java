/*
 * Shows a product's available sizes as tiles where only one can be selected. A tap stores the row
 * position in `selectedPosition` and calls `notifyDataSetChanged`, which rebinds every row. During
 * the rebind, the selected row gets the red background and writes its size text into
 * `Product_detail.selectedSize`, while every other row gets the white background. Until the first
 * tap nothing is highlighted and `selectedSize` is not written by this adapter.
 */
package app.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.utils.FontUtils;
import app.utils.LoadingDialog;

import com.app.supermulti.Activity.Product_detail;
import com.app.supermulti.Dto.Response.GetProductDetailRes;
import com.app.supermulti.R;

public class SizeAdapter extends RecyclerView.Adapter<SizeAdapter.SizeViewHolder> {
    LoadingDialog loadingDialog;
    /**
     * -1 means no size has been selected yet.
     */
    int selectedPosition = -1;
    private final Context context;
    SharedPreferences prefs;
    /**
     * Static copy of the same object held in `details`; each new adapter overwrites it.
     */
    public static GetProductDetailRes productDetails;
    private final GetProductDetailRes details;

    public SizeAdapter(Context context, GetProductDetailRes productDetails) {
        this.context = context;
        this.productDetails = productDetails;
        this.details = productDetails;
    }

    @Override
    public void onBindViewHolder(SizeViewHolder holder, final int position) {
        holder.sizeText.setText(details.getMobileApplication().getProductDetails().getSize().get(position));
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // For example, tapping the tile at position 2 sets `selectedPosition` to 2 and
                // rebinds every row. Row 2 turns red and stores its text, and the tile selected
                // before turns white.
                selectedPosition = position;
                notifyDataSetChanged();
            }
        });

        if (selectedPosition == position) {
            holder.layout.setBackground(context.getResources().getDrawable(R.drawable.shadowred_noradius));
            // The selection is published during the bind rather than in the click handler, so it
            // reflects the row highlighted after the refresh.
            Product_detail.selectedSize = holder.sizeText.getText().toString();
        } else {
            holder.layout.setBackground(context.getResources().getDrawable(R.drawable.shadowwhite_noradius));
        }
    }

    @NonNull
    @Override
    public SizeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        final View view = inflater.inflate(R.layout.size_custom, parent, false);
        // A new loading dialog and preferences handle are made for every holder; the fields keep
        // the latest ones.
        loadingDialog = new LoadingDialog(parent.getContext(), android.R.style.Theme_Translucent_NoTitleBar);
        prefs = context.getSharedPreferences("Mypreference", Context.MODE_PRIVATE);
        FontUtils.setDefaultFont(parent.getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");
        FontUtils.applyFont((ViewGroup) view);
        return new SizeViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // The row count equals the number of entries in the product's size list.
        return (details.getMobileApplication().getProductDetails().getSize()).size();
    }

    public class SizeViewHolder extends RecyclerView.ViewHolder {
        private final TextView sizeText;
        private final RelativeLayout layout;

        SizeViewHolder(View itemView) {
            super(itemView);
            sizeText = itemView.findViewById(R.id.size);
            layout = itemView.findViewById(R.id.ll);
        }
    }
}
