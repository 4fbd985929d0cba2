/*
 * Lists payment-gateway charge rows, one per ChargeDetails, each showing the gateway name and its
 * charge followed by a percent sign. A null list gives zero rows from getItemCount instead of
 * failing.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.supermulti.Dto.Response.Getbanklistres;
import com.app.supermulti.R;

import java.util.List;

/** Addmoney's list of the gateways' charges (CompanyAccountDetails' ChargeDetails): gateway name and charge. */
public class AddressFormViews extends RecyclerView.Adapter<AddressFormViews.ChargeViewHolder> {

    private final Context context;
    /**
     * Held by reference as passed in, not copied, so changes made by the caller show only after
     * the caller notifies the adapter.
     */
    private final List<Getbanklistres.ChargeDetails> charges;

    public AddressFormViews(Context context, List<Getbanklistres.ChargeDetails> charges) {
        this.context = context;
        this.charges = charges;
    }

    @NonNull
    @Override
    public ChargeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ChargeViewHolder(LayoutInflater.from(context).inflate(R.layout.charges_custom, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ChargeViewHolder holder, int position) {
        holder.nameText.setText(charges.get(position).getPgName());
        // The charge is always shown as a percentage whatever its value; for example, a charge of
        // 1.5 reads "1.5 %".
        holder.chargeText.setText(charges.get(position).getCharge() + " %");
    }

    @Override
    public int getItemCount() {
        return charges == null ? 0 : charges.size();
    }

    static class ChargeViewHolder extends RecyclerView.ViewHolder {
        final TextView nameText, chargeText;

        ChargeViewHolder(@NonNull View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.pgname);
            chargeText = itemView.findViewById(R.id.charge);
        }
    }
}
