/*
 * Lists payment requests, one row per record. Each row shows the request and reference IDs, the
 * target, the amount, the request time, the approval time when there is one, and the status in a
 * color chosen by its text. Timestamps arrive as strings of epoch seconds; formatDate and
 * formatTime each parse the same string, and binding joins their results with " | ".
 */
package app.adapter;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.supermulti.Dto.Response.getpaymentreqres_dto;
import com.app.supermulti.R;

import app.utils.FontUtils;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class TransactionAdapter extends RecyclerView.Adapter<TransactionAdapter.TransactionViewHolder>
{
    List<getpaymentreqres_dto.Record> records;
    Context context;


    public class TransactionViewHolder extends RecyclerView.ViewHolder
    {
        TextView tid,date,refTo,rid,amount,status,resTime;


        public TransactionViewHolder(View itemView)
        {
            super(itemView);

            tid=itemView.findViewById(R.id.tid);
            date=(TextView)itemView.findViewById(R.id.date);
            refTo=(TextView)itemView.findViewById(R.id.ref_to);
            resTime=(TextView)itemView.findViewById(R.id.res_time);
            status=(TextView)itemView.findViewById(R.id.status);
            rid=(TextView)itemView.findViewById(R.id.rid);
            amount=(TextView)itemView.findViewById(R.id.amt);

        }
    }

    /**
     * Treats s as epoch seconds and multiplies by 1000 for milliseconds, so "1000" becomes 1000000
     * ms. The result is formatted in the device time zone as day, full month name and year. s must
     * be a String at runtime for the cast. Null or non-numeric text makes parseLong throw
     * NumberFormatException, which leaves the calendar at the current time.
     */
    public String formatDate(CharSequence s)
    {
        Calendar cal = Calendar.getInstance(Locale.ENGLISH);
        try {
            cal.setTimeInMillis(Long.parseLong((String) s)*1000);
        } catch (NumberFormatException e) {
            // a value that is not a number leaves the current time
        }
        String date = DateFormat.format("dd-MMMM-yyyy", cal).toString();
        return date;
    }

    /**
     * Parses as formatDate does, but yields a 12-hour time with an AM/PM marker and a trailing
     * space.
     */
    public String formatTime(CharSequence s)
    {
        Calendar cal = Calendar.getInstance(Locale.ENGLISH);
        try {
            cal.setTimeInMillis(Long.parseLong((String) s)*1000);
        } catch (NumberFormatException e) {
            // a value that is not a number leaves the current time
        }
        String time = DateFormat.format("hh:mm a ", cal).toString();
        return time;
    }


    public TransactionAdapter(Context context, List<getpaymentreqres_dto.Record> records)
    {
        this.context=context;
        this.records=records;
    }


    @Override
    public TransactionViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.send_payment_customlist_, parent, false);

        FontUtils.setDefaultFont(parent.getContext(), "SERIF","fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");

        return new TransactionViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final TransactionViewHolder holder, final int position)
    {

        holder.tid.setText("Trans ID : "+records.get(position).getRequestId());
        // Parses the same timestamp twice, once for the date and once for the time.
        holder.date.setText(formatDate(records.get(position).getAddDate())+" | "+formatTime(records.get(position).getAddDate()));
        // An approve date of "0" means there is no approval time yet, so resTime is cleared in
        // this call.
        if(!records.get(position).getApproveDate().contentEquals("0"))
        {
            holder.resTime.setText(formatDate(records.get(position).getApproveDate())+" | " +formatTime(records.get(position).getApproveDate()));
        }
        else
        {
            holder.resTime.setText("");
        }
        holder.refTo.setText(records.get(position).getRequestTo());
        holder.rid.setText("Ref ID : "+records.get(position).getReferenceId());
        holder.amount.setText("₹ "+records.get(position).getAmount());

        // Only "Approved", "Pending" and "Rejected" set the text and a color (green, yellow, red).
        // Any other status sets neither, so a recycled row keeps its previous status text and
        // color.
        if(records.get(position).getStatus().contentEquals("Approved"))
        {
            holder.status.setText(records.get(position).getStatus());
            holder.status.setTextColor(context.getResources().getColor(R.color.dgreen));
        }

        else if(records.get(position).getStatus().contentEquals("Pending"))
        {
            holder.status.setText(records.get(position).getStatus());
            holder.status.setTextColor(context.getResources().getColor(R.color.yellow));
        }

        else   if(records.get(position).getStatus().contentEquals("Rejected"))
        {
            holder.status.setText(records.get(position).getStatus());
            holder.status.setTextColor(context.getResources().getColor(R.color.red));
        }
    }

    @Override
    public int getItemCount()
    {
        // One row per record in the caller's list, which is held by reference.
        return records.size();
    }

}
