/*
 * Lists offers, each with a description and a button labelled with the rupee amount. When the list
 * was opened from "prepaid", tapping the button writes the amount into PrepaidRechargeFragment's
 * static amount field, moves the cursor to the end and finishes the offers activity. For any other
 * source the tap does nothing. The static field is the state shared between the two screens, so
 * the recharge screen's view must exist when the offer is tapped.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.supermulti.Activity.offers;
import com.app.supermulti.Dto.Response.offer_res;
import com.app.supermulti.R;

import java.util.List;

import app.fragments.PrepaidRechargeFragment;

/** The offers for a number; tapping an offer's amount puts it into the prepaid recharge and closes the list. */
public class OffersAdapter extends RecyclerView.Adapter<OffersAdapter.OfferViewHolder> {

    private final List<offer_res.Record> offers;
    private final String from;
    private final offers activity;

    public OffersAdapter(Context context, List<offer_res.Record> offers, String from, offers activity) {
        this.offers = offers;
        this.from = from;
        this.activity = activity;
    }

    @Override
    public OfferViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new OfferViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.offers_custom, parent, false));
    }

    @Override
    public void onBindViewHolder(OfferViewHolder holder, int position) {
        offer_res.Record offer = offers.get(position);
        holder.descriptionText.setText(offer.getDescription());
        holder.amountButton.setText("\u20B9 " + offer.getAmount());
        holder.amountButton.setOnClickListener(v -> {
            // The match on "prepaid" is exact and case-sensitive.
            if ("prepaid".equals(from)) {
                PrepaidRechargeFragment.amountInput.setText(offer.getAmount());
                // The selection index equals the text length, for example 3 for "199", which puts
                // the cursor after the last digit so the user can keep editing from the end.
                PrepaidRechargeFragment.amountInput.setSelection(offer.getAmount().length());
                activity.finish();
            }
        });
    }

    @Override
    public int getItemCount() {
        return offers.size();
    }

    static class OfferViewHolder extends RecyclerView.ViewHolder {
        final TextView descriptionText;
        final Button amountButton;

        OfferViewHolder(View itemView) {
            super(itemView);
            descriptionText = itemView.findViewById(R.id.details);
            amountButton = itemView.findViewById(R.id.amount);
        }
    }
}
