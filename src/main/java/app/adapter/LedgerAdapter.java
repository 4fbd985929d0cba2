/*
 * Shows a list of ledger transactions in a RecyclerView, one row per record. onCreateViewHolder
 * inflates the row layout and caches its views in LedgerViewHolder. onBindViewHolder then reads
 * one record and fills those views. It splits the outlet field into a name and a mobile number,
 * turns the seconds timestamp into date and time text through formatDate and formatTime, and picks
 * colours for the amount and the status. Because holders are reused, every bind resets the amount
 * colour and the remark visibility so that nothing from an earlier row shows through.
 */
package app.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.supermulti.Dto.Response.getledgerrepres_dto;
import com.app.supermulti.R;
import app.utils.FontUtils;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class LedgerAdapter extends RecyclerView.Adapter<LedgerAdapter.LedgerViewHolder>{
    Context context;
    public static List<getledgerrepres_dto.Record> records;

    /**
     * The given list is used directly, with no copy. getItemCount reads its size, so it must not
     * be null.
     */
    public LedgerAdapter(Context context, List<getledgerrepres_dto.Record> records){
        this.context = context;
        this.records = records;
    }


    /**
     * Holds the row's views, looked up once when the holder is created, so binding needs no
     * further lookups.
     */
    public class LedgerViewHolder extends RecyclerView.ViewHolder{
        LinearLayout rootLayout, ll5Layout;
        TextView dateView,amountView,outletNameView,mobileView,statusView,ledgerIdView,balanceView, remarkView;
        ColorStateList amountDefaultColors;
        public LedgerViewHolder(@NonNull View itemView) {
            super(itemView);
            rootLayout = itemView.findViewById(R.id.rl);
            dateView = itemView.findViewById(R.id.date);
            amountView = itemView.findViewById(R.id.amt);
            // This is the text colour from the inflated layout, read before any bind changes it,
            // so that onBindViewHolder can restore it on a reused row.
            amountDefaultColors = amountView.getTextColors();
            outletNameView = itemView.findViewById(R.id.oname);
            mobileView = itemView.findViewById(R.id.mob);
            statusView = itemView.findViewById(R.id.status);
            ledgerIdView = itemView.findViewById(R.id.lid);
            balanceView = itemView.findViewById(R.id.bal);
            ll5Layout = itemView.findViewById(R.id.ll5);
            remarkView = itemView.findViewById(R.id.remark);
        }
    }
    /**
     * The time must be a String holding whole seconds since the epoch. Any other CharSequence
     * fails the cast, and non-numeric text makes parseLong throw. The value is multiplied by 1000
     * to give milliseconds, for example "90" becomes 90000 ms. The pattern prints the day, the
     * full month name and a four-digit year, separated by hyphens.
     */
    public String formatDate(CharSequence time) {
        Calendar calendar = Calendar.getInstance(Locale.ENGLISH);
        calendar.setTimeInMillis(Long.parseLong((String) time) * 1000L);
        String date = DateFormat
                .format("dd-MMMM-yyyy", calendar)
                .toString();
        return date;
    }
    /**
     * Takes the same seconds input as formatDate but prints a 12-hour clock with an AM/PM marker,
     * followed by a trailing space.
     */
    public String formatTime(CharSequence time) {
        Calendar calendar = Calendar.getInstance(Locale.ENGLISH);
        calendar.setTimeInMillis(Long.parseLong((String) time) * 1000L);
        String date = DateFormat
                .format("hh:mm a ", calendar)
                .toString();
        return date;
    }
    @NonNull
    @Override
    public LedgerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ledger_custom,parent,false);
        // Sets the default SERIF font from the bundled asset each time a holder is created.
        FontUtils.setDefaultFont(parent.getContext(),"SERIF",
                "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");
        return new LedgerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull LedgerViewHolder holder, int position) {

        // outlet name comes as "name:mobile"
        String outlet_name = records.get(position).getOutletName();
        // The literal text "null" marks a record with no outlet, and both fields are then cleared.
        // The value itself must not be null, or contentEquals throws.
        if(!outlet_name.contentEquals("null")){
            // For example, "Shop:123" gives the name "Shop" and the mobile "123". There must be at
            // least one colon, or parts[1] is out of bounds. Any text after a second colon is
            // dropped.
            String[] parts = outlet_name.split(":");
            String name = parts[0];
            String mobile = parts[1];
            holder.mobileView.setText(mobile);
            holder.outletNameView.setText(name);
        }else{
            holder.mobileView.setText("");
            holder.outletNameView.setText("");
        }

        // Both helpers parse the same timestamp, and the row shows them joined as "date | time ".
        holder.dateView.setText(formatDate(records.get(position).getTransactionTime())+" | "+formatTime(records.get(position).getTransactionTime()));
        // This is the fallback for a type other than Credit or Debit: the raw type followed by "-
        // ₹ amount", in the layout's own colour. The colour has to be reset because a reused
        // holder may still be green or red from another row.
        holder.amountView.setText(records.get(position).getTransactionType()+"- \u20B9"+" "+records.get(position).getTransactionAmount());
        holder.amountView.setTextColor(holder.amountDefaultColors);

        // For example, Credit with amount "50" shows "+ ₹ 50" in green, and Debit shows "- ₹ 50"
        // in red, replacing the fallback text.
        if(records.get(position).getTransactionType().contentEquals("Credit")){
            holder.amountView.setText("+ \u20B9"+" "+records.get(position).getTransactionAmount());
            holder.amountView.setTextColor(context.getResources().getColor(R.color.dgreen));
        }else if(records.get(position).getTransactionType().contentEquals("Debit")){
            holder.amountView.setText("- \u20B9"+" "+records.get(position).getTransactionAmount());
            holder.amountView.setTextColor(context.getResources().getColor(R.color.red));
        }
        holder.ledgerIdView.setText(records.get(position).getTransactionNumber());
        holder.balanceView.setText("\u20B9"+" "+records.get(position).getUserBalance());

        // Only Success, Refund, Pending and Failed set the status text. Each one gets its own
        // colour resource.
        if(records.get(position).getStatus().contentEquals("Success")){
            holder.statusView.setText(records.get(position).getStatus());
            holder.statusView.setTextColor(context.getResources().getColor(R.color.dgreen));
        }else if(records.get(position).getStatus().contentEquals("Refund")){
            holder.statusView.setText(records.get(position).getStatus());
            holder.statusView.setTextColor(context.getResources().getColor(R.color.colorApp));
        }else if(records.get(position).getStatus().contentEquals("Pending")){
            holder.statusView.setText(records.get(position).getStatus());
            holder.statusView.setTextColor(context.getResources().getColor(R.color.yellow));
        }else if(records.get(position).getStatus().contentEquals("Failed")){
            holder.statusView.setText(records.get(position).getStatus());
            holder.statusView.setTextColor(context.getResources().getColor(R.color.red));
        }

        // A null or empty remark hides the whole remark container. The text is cleared as well, so
        // a reused row shows no old remark.
        if(records.get(position).getRemark()!=null && !records.get(position).getRemark().isEmpty()){
            holder.ll5Layout.setVisibility(View.VISIBLE);
            holder.remarkView.setText(records.get(position).getRemark());
        }else{
            holder.ll5Layout.setVisibility(View.GONE);
            holder.remarkView.setText("");
        }

    }

    @Override
    public int getItemCount() {
        return records.size();
    }
}
