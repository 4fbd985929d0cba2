/*
 * Lists mini-statement entries from an AEPS response, one row per entry showing amount, date and
 * narration. Debit and credit entries get different amount colours. The transaction type is
 * appended to the amount text, so an amount of 500 of type "Dr" reads "500 Dr". Rows are bound
 * straight from the list given to the constructor.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.supermulti.Dto.Response.AepsResponse;
import com.app.supermulti.R;

import java.util.List;

public class MiniStatementAdapter extends RecyclerView.Adapter<MiniStatementAdapter.MiniStatementViewHolder> {

    Context context;
    List<AepsResponse.DataList> dataList;


    public MiniStatementAdapter(Context context, List<AepsResponse.DataList> dataResultList) {
        this.context = context;
        this.dataList = dataResultList;
    }

    public class MiniStatementViewHolder extends RecyclerView.ViewHolder {
        TextView amount,narration,date;

        public MiniStatementViewHolder(View itemView) {
            super(itemView);
            narration=(TextView)itemView.findViewById(R.id.txt_narration);
            date=(TextView)itemView.findViewById(R.id.txt_date);

            amount=(TextView)itemView.findViewById(R.id.txt_amount);
        }



    }

    @Override
    public MiniStatementViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View listItem = layoutInflater.inflate(R.layout.test_icic_ministatement_list, parent, false);
        return new MiniStatementViewHolder(listItem);
    }

    @Override
    public void onBindViewHolder(final MiniStatementViewHolder holder, final int position) {
        // The entry index is read from the holder's current adapter position, not from the
        // position argument.
        final int itemIndex = holder.getAdapterPosition();
        final AepsResponse.DataList entry=dataList.get(itemIndex);
        // Only "Dr" (red) and "Cr" (green) set a colour. Any other type leaves whatever colour the
        // reused row view had before.
        if(entry.getTxnType().equals("Dr"))
        {
            holder.amount.setTextColor(context.getResources().getColor(R.color.red2));

        }
        else  if(entry.getTxnType().equals("Cr"))
        {
            holder.amount.setTextColor(context.getResources().getColor(R.color.dgreen3));
        }
        // The type text is shown for every entry, whatever colour branch was taken.
        holder.amount.setText(entry.getAmount()+" "+entry.getTxnType());
        holder.date.setText(entry.getDate());
        holder.narration.setText(entry.getNarration());

    }

    @Override
    public int getItemCount() {
        // Row count follows the list passed in; an empty list shows no rows.
        return dataList.size();
    }


}
