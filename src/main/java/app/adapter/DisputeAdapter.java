/*
 * Lists dispute records in a RecyclerView, one card each. A card shows the transaction id, date
 * and time, status, account number, amount, message, admin remark, live id and operator name.
 * onBindViewHolder reads each field from the record at the bound position and colours the request
 * status by its value. formatDate and formatTime turn the record's add date, a count of seconds,
 * into text. The record list is static, so every instance reads the list passed to the most recent
 * constructor.
 */
package app.adapter;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.utils.FontUtils;

import com.app.supermulti.Dto.Response.getdisputelistres_dto;
import com.app.supermulti.R;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class DisputeAdapter extends RecyclerView.Adapter<DisputeAdapter.DisputeViewHolder> {

    Context context;
    /**
     * Static, so the constructor's assignment replaces it for every instance.
     */
    public static List<getdisputelistres_dto.Record> recordList;


    public DisputeAdapter(Context context, List<getdisputelistres_dto.Record> recordList) {
        this.context = context;
        this.recordList = recordList;
    }

    @Override
    public void onBindViewHolder(final DisputeViewHolder holder, final int position) {

        holder.tid.setText("Trans ID: "+recordList.get(position).getTransactionNumber());
        // Date and time come from the same add date, joined as "date | time".
        holder.date.setText(formatDate(recordList.get(position).getAddDate()) + " | " + formatTime(recordList.get(position).getAddDate()));
        holder.oname.setText("Transaction Status: " + recordList.get(position).getStatus());
        holder.mob.setText(recordList.get(position).getAccountNumber());
        // The amount is prefixed with the rupee sign and a space.
        holder.plan.setText("\u20B9 "+recordList.get(position).getTransactionAmount());
        holder.msg.setText(recordList.get(position).getMessage());
        holder.res.setText(recordList.get(position).getAdminRemark());

        // Matching is exact and case-sensitive: Solved is green, Pending yellow, and Canceled or
        // Decline red. Any other value clears the text.
        if(recordList.get(position).getRequestStatus().contentEquals("Solved")){
            holder.status1.setText(recordList.get(position).getRequestStatus());
            holder.status1.setTextColor(context.getResources().getColor(R.color.dgreen));
        }
        else if(recordList.get(position).getRequestStatus().contentEquals("Pending")){
            holder.status1.setText(recordList.get(position).getRequestStatus());
            holder.status1.setTextColor(context.getResources().getColor(R.color.yellow));
        }
        else if(recordList.get(position).getRequestStatus().contentEquals("Canceled") || recordList.get(position).getRequestStatus().contentEquals("Decline")){
            holder.status1.setText(recordList.get(position).getRequestStatus());
            holder.status1.setTextColor(context.getResources().getColor(R.color.red));
        }
        else {
            // An unrecognised status shows no text, so any colour left from a recycled row cannot
            // be seen.
            holder.status1.setText("");
        }

        holder.tran_id.setText(recordList.get(position).getLiveId());
        holder.op.setText(recordList.get(position).getOperatorName());


    }


    @Override
    public DisputeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.complain_custom, parent, false);
        FontUtils.setDefaultFont(parent.getContext(), "SERIF","fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");
        return new DisputeViewHolder(view);

    }

    @Override
    public int getItemCount() {
        // The row count is the size of the static list.
        return recordList.size();
    }


    public class DisputeViewHolder extends RecyclerView.ViewHolder {
        TextView tid, date, plan, mob, msg, res,status1,tran_id,oname,op;
        LinearLayout ll;

        public DisputeViewHolder(View itemView) {
            super(itemView);

            ll = itemView.findViewById(R.id.rl);
            tid = itemView.findViewById(R.id.tid);
            date = itemView.findViewById(R.id.date);
            plan = itemView.findViewById(R.id.amt);
            oname = itemView.findViewById(R.id.oname);
            mob = itemView.findViewById(R.id.mob);
            msg = itemView.findViewById(R.id.msg);
            res = itemView.findViewById(R.id.res);
            status1 = itemView.findViewById(R.id.status);
            tran_id=itemView.findViewById(R.id.liveid);
            op=itemView.findViewById(R.id.op);


        }
    }



    // Timestamps arrive as Unix seconds
    public String formatDate(final CharSequence s) {
        // The calendar starts at the current time. A value that fails to parse, including null,
        // leaves the current time in place instead of failing.
        Calendar cal = Calendar.getInstance(Locale.ENGLISH);
        try {
            // Seconds are scaled to milliseconds: "90" becomes 90000. The argument must be a
            // String or the cast throws.
            long longValue = Long.parseLong((String) s) * 1000;
            cal.setTimeInMillis(longValue);
        } catch (NumberFormatException nfe) {
        }
        // Formats as two-digit day, full month name and four-digit year, separated by hyphens.
        String date = DateFormat.format("dd-MMMM-yyyy", cal).toString();
        return date;
    }

    public String formatTime(final CharSequence s) {
        // Same parsing as formatDate: a bad or null value falls back to the current time.
        Calendar cal = Calendar.getInstance(Locale.ENGLISH);
        try {
            long longValue = Long.parseLong((String) s) * 1000;
            cal.setTimeInMillis(longValue);
        } catch (NumberFormatException nfe) {
        }
        // 12-hour clock with an AM/PM marker and a trailing space.
        String time = DateFormat.format("hh:mm a ", cal).toString();
        return time;
    }

}
