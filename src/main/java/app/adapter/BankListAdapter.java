/*
 * Shows saved bank accounts in a RecyclerView, one card per account with account name, number,
 * IFSC code and bank name. Tapping a card's delete button records the row and opens a confirmation
 * dialog. Confirming shows Payout's loading dialog and calls deleteBank, which posts the account
 * number with Payout's user id, token and auth key. On a "Success" answer it removes the row and
 * redraws the list. The imps and ntes buttons hand the row's position and the whole list to the
 * listeners set through setDeleteListener and setNtesListener. The account list is static, so
 * every instance reads and changes the list passed to the most recent constructor.
 */
package app.adapter;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.network.ApiService;

import com.app.supermulti.Activity.Payout;
import com.app.supermulti.Dto.Request.getdeletebank_dto;
import com.app.supermulti.Dto.Response.account_payout_res;
import com.app.supermulti.Dto.Response.getupdatebankres_dto;
import com.app.supermulti.Network.RetrofitClientInstance;
import com.app.supermulti.R;
import com.google.gson.Gson;

import app.utils.FontUtils;
import app.utils.MessageUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BankListAdapter extends RecyclerView.Adapter<BankListAdapter.BankViewHolder> {


    Context context;
    /**
     * Static, so the constructor's assignment replaces it for all instances. Removing an entry in
     * deleteBank changes the very list object the caller passed in.
     */
    public static List<account_payout_res.UserAccount> accountPayoutResList = new ArrayList<>();
    /**
     * Null until setDeleteListener is called; taps on the imps button do nothing until then.
     */
    private OnDeleteClickListener deleteListener;
    /**
     * Null until setNtesListener is called; taps on the ntes button do nothing until then.
     */
    private OnNtesClickListener ntesListener;
    /**
     * Replaced each time onCreateViewHolder runs. It is therefore the dialog whose views
     * DeleteBankDialog's static fields point at.
     */
    DeleteBankDialog del_bank_dialog;
    Payout payout;
    /** The row whose delete button was tapped; the shared confirmation dialog acts on it. */
    int deletePosition;


    public BankListAdapter(Context context, List<account_payout_res.UserAccount> accountPayoutResList,Payout payout) {
        this.context = context;
        this.accountPayoutResList = accountPayoutResList;
        this.payout = payout;
    }

    @Override
    public void onBindViewHolder(final BankViewHolder holder, final int position) {
        holder.amountRange.setText(accountPayoutResList.get(position).getAccountName());
        holder.accNO.setText(accountPayoutResList.get(position).getAccountNumber());
        holder.ifsc.setText(accountPayoutResList.get(position).getIfscCode());
        holder.bName.setText(accountPayoutResList.get(position).getBankName());

        // The imps button reports to the listener registered through setDeleteListener, not to the
        // confirmation dialog.
        holder.impsBtn.setOnClickListener(view -> notifyDeleteClick(position, view));

        holder.ntesBtn.setOnClickListener(view -> notifyNtesClick(position,view));

        holder.deleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The yes handler is shared by all rows, so it needs this recorded position to
                // know which account to delete.
                deletePosition = position;
                del_bank_dialog.show();



            }
        });

        // The dialog's buttons are static and shared. Each bind registers these three handlers on
        // them again, and the last registration replaces the earlier ones; every registration does
        // the same work for this adapter.
        DeleteBankDialog.backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                del_bank_dialog.dismiss();

            }
        });

        DeleteBankDialog.yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The confirmation closes before the loader shows. A "Success" or "Fail" answer
                // and a network failure each cancel Payout.loadingDialog.
                del_bank_dialog.dismiss();

                Payout.loadingDialog.show();

                // deletePosition is read when yes is tapped, and the same index is passed as pos.
                // The success path therefore removes the row whose account number was sent.
                deleteBank(accountPayoutResList.get(deletePosition).getAccountNumber(),deletePosition);


            }
        });

        DeleteBankDialog.noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                del_bank_dialog.dismiss();

            }
        });

    }


    @Override
    public BankViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.bank_list_card, parent, false);

        // Sets the default SERIF font from an asset file each time a holder is created.
        FontUtils.setDefaultFont(parent.getContext(), "SERIF","fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");

        // Each holder gets a new dialog. Its constructor repoints DeleteBankDialog's static
        // buttons, so del_bank_dialog and those buttons always belong to the same dialog.
        del_bank_dialog= new DeleteBankDialog(parent.getContext(),android.R.style.Theme_Translucent_NoTitleBar);

        return new BankViewHolder(view);

    }

    @Override
    public int getItemCount() {
        return accountPayoutResList.size();
    }


    public class BankViewHolder extends RecyclerView.ViewHolder {
        TextView amountRange, accNO, ifsc, bName;

        Button impsBtn, ntesBtn, deleteBtn;

        public BankViewHolder(View itemView) {
            super(itemView);
            bName = itemView.findViewById(R.id.bname);
            accNO = itemView.findViewById(R.id.acc);
            ifsc = itemView.findViewById(R.id.ifsc);
            amountRange = itemView.findViewById(R.id.amountRangeTv);
            deleteBtn = itemView.findViewById(R.id.delBtn);

            impsBtn = itemView.findViewById(R.id.impsBtn);
            ntesBtn = itemView.findViewById(R.id.ntesBtn);

        }
    }

    /**
     * The listener receives the position and the full list rather than a single account, so it can
     * index into the list itself.
     */
    public interface OnDeleteClickListener {
        void onDeleteClick(int position, List<account_payout_res.UserAccount> accountPayoutResList);
    }

    public void setDeleteListener(OnDeleteClickListener listener) {
        this.deleteListener = listener;
    }

    public interface OnNtesClickListener {
        void onNtesClick(int position, List<account_payout_res.UserAccount> accountPayoutResList);
    }

    public void setNtesListener(OnNtesClickListener listener) {
        this.ntesListener = listener;
    }

    private void notifyDeleteClick(int position, View view) {
        // Copying the field to a local keeps the null check and the call on the same listener
        // reference.
        OnDeleteClickListener listener = deleteListener;
        if (listener != null) {
            listener.onDeleteClick(position, accountPayoutResList);
        }

    }

    private void notifyNtesClick(int position, View view) {
        OnNtesClickListener listener = ntesListener;
        if (listener != null) {
            listener.onNtesClick(position, accountPayoutResList);
        }
    }

    /**
     * Inflates dialog_deletebank and exposes its back area and yes and no buttons through static
     * fields. Each new instance overwrites those fields with its own views.
     */
    public static class DeleteBankDialog extends Dialog {

        public static Button yesButton,noButton;
        public static RelativeLayout backLayout;

        public DeleteBankDialog(Context context, int themeResId) {
            super(context, themeResId);

            this.setContentView(R.layout.dialog_deletebank);
            FontUtils.setDefaultFont(getContext(), "SERIF","fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");

            backLayout = findViewById(R.id.back);
            yesButton= findViewById(R.id.yes);
            noButton= findViewById(R.id.no);

        }
    }

    private void deleteBank(String accNo, int pos) {

        // The auth key travels as an "Authentication" header next to the request body.
        HashMap<String,String> auth = new HashMap<>();
        auth.put("Authentication",Payout.authKey);

        ApiService apiService = RetrofitClientInstance.getRetrofitInstance().create(ApiService.class);
        // The request body wraps the user id, the account number being deleted and the token
        // number.
        getdeletebank_dto.MOBILEAPPLICATION mobileApplication = new getdeletebank_dto.MOBILEAPPLICATION(Payout.userId,accNo,Payout.tokenNumber);
        getdeletebank_dto deleteBankRequest = new getdeletebank_dto(mobileApplication);

        Call<getupdatebankres_dto> callDeleteBank = apiService.getBankDelete(auth,deleteBankRequest);

        Log.i("delBankurl--","-----"+callDeleteBank.request().url());

        callDeleteBank.enqueue(new Callback<getupdatebankres_dto>() {
            @Override
            public void onResponse(Call<getupdatebankres_dto> call, Response<getupdatebankres_dto> response) {

                getupdatebankres_dto mainObject = response.body();

                // Retrofit returns a null body for a non-2xx reply; then the loader is closed and
                // no message is shown.
                if (mainObject == null) {
                    Payout.loadingDialog.cancel();
                    return;
                }

                String strObject = new Gson().toJson(mainObject);

                Log.i("delBank",strObject);

                // The response string is compared exactly, so "success" in another case matches
                // neither branch.
                if (mainObject.getMOBILEAPPLICATION().getResponse().equals("Success")){
                    // The row is removed and every row is redrawn so bound positions stay current.
                    // For example, deleting index 1 of three rows leaves two, and the former index
                    // 2 is rebound as index 1.
                    accountPayoutResList.remove(pos);
                    BankListAdapter.this.notifyDataSetChanged();

                    String msg = mainObject.getMOBILEAPPLICATION().getMessage();
                    Payout.loadingDialog.cancel();
                    // The loader is already cancelled, so an exception while showing the message
                    // is only printed.
                    try {
                        MessageUtils.showMessage(Payout.rootLayout ,msg ,context) ;
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
                else if(mainObject.getMOBILEAPPLICATION().getResponse().equals("Fail"))
                {
                    Payout.loadingDialog.cancel();
                    String msg = mainObject.getMOBILEAPPLICATION().getMessage();
                    try {
                        MessageUtils.showMessage(Payout.rootLayout ,msg ,context) ;
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<getupdatebankres_dto> call, Throwable t) {

                // The throwable's message is shown before the loader closes.
                MessageUtils.showMessage(Payout.rootLayout,t.getMessage(),context);

                Payout.loadingDialog.cancel();


            }
        });




    }


}
