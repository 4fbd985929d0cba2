/*
 * Binds the company's bank accounts to rows of bank name and account number, one row per entry in
 * the list given at construction. The list is kept by reference and read at each bind and each
 * count.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.supermulti.Dto.Response.Getbanklistres;
import com.app.supermulti.R;

import java.util.List;

/** The company's bank accounts that SupportFragment lists: bank name and account number. */
public class AccountAdapter extends RecyclerView.Adapter<AccountAdapter.AccountViewHolder> {

    private final Context context;
    private final List<Getbanklistres.accountDetais> accounts;

    public AccountAdapter(Context context, List<Getbanklistres.accountDetais> accounts) {
        this.context = context;
        this.accounts = accounts;
    }

    @Override
    public AccountViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AccountViewHolder(LayoutInflater.from(context).inflate(R.layout.account_custom, parent, false));
    }

    @Override
    public void onBindViewHolder(AccountViewHolder holder, int position) {
        holder.bankText.setText(accounts.get(position).getBankName());
        // The account number is shown exactly as the server sends it, with no masking or
        // formatting.
        holder.accountText.setText(accounts.get(position).getAccountNumber());
    }

    @Override
    public int getItemCount() {
        // The list must not be null, because it is sized directly here.
        return accounts.size();
    }

    static class AccountViewHolder extends RecyclerView.ViewHolder {
        TextView bankText, accountText;

        AccountViewHolder(View itemView) {
            super(itemView);
            bankText = itemView.findViewById(R.id.bank);
            accountText = itemView.findViewById(R.id.acc);
        }
    }
}
