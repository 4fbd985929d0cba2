/*
 * Lists a remitter's beneficiaries and runs two flows from each row: a money-transfer form and a
 * delete confirmation. onCreateViewHolder builds the dialogs. onBindViewHolder wires the row taps
 * and the dialog buttons. A row tap stores its index in the shared position field, so
 * transferMoney, deleteBeneficiary and their callbacks all act on that beneficiary. Both requests
 * show the activity's static progressDialog before they are enqueued, and every callback path
 * cancels it. A successful transfer saves the new balance, opens the thank-you screen and finishes
 * the activity; a successful delete removes the row and redraws the list.
 */
package app.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.app.supermulti.Activity.Beneficiary_list;
import com.app.supermulti.Activity.Remitter_number;
import com.app.supermulti.Activity.Thankyou_moneyTransfer;
import com.app.supermulti.Dto.Request.delete_benef_dto;
import com.app.supermulti.Dto.Request.paymenttransfer_dto;
import com.app.supermulti.Dto.Response.delete_benefres_dto;
import com.app.supermulti.Dto.Response.paymnet_transferres_dto;
import com.app.supermulti.Dto.Response.remitter_detailsres_dto;
import com.app.supermulti.Network.RetrofitClientInstance;
import com.app.supermulti.R;
import com.google.android.material.textfield.TextInputEditText;

import app.network.ApiService;
import app.utils.DebouncedClickListener;
import app.utils.FontUtils;
import app.utils.MessageUtils;
import app.utils.NetworkUtils;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BeneficiaryAdapter extends RecyclerView.Adapter<BeneficiaryAdapter.BeneficiaryViewHolder>
{
    Context context;
    Beneficiary_list activity;
    List<remitter_detailsres_dto.BeneficiaryList> beneficiaries;
    /**
     * Read when a row is tapped, not when submit is pressed, and sent with the transfer request.
     */
    String deviceId;
    /**
     * Set only by the mode spinner's selection listener and sent to the server exactly as the
     * spinner text reads; it stays null until the spinner reports a selection.
     */
    String paymentMode;
    /**
     * Index of the row tapped last, for either transfer or delete. It must be set before a dialog
     * opens, because the request builders and the success handlers read
     * beneficiaries.get(position) when they run.
     */
    int position;
    /**
     * Reassigned only when pinStatus is "on"; otherwise the value it already holds, at first the
     * empty string, is what transferMoney sends.
     */
    String transferPin = "";
    /**
     * Each call to onCreateViewHolder replaces the three dialog fields, so they always refer to
     * the dialogs built most recently.
     */
    TransferDialog transferDialog;
    PinDialog pinDialog;
    DeleteDialog deleteDialog;

    public BeneficiaryAdapter(Context context, List<remitter_detailsres_dto.BeneficiaryList> beneficiaries, Beneficiary_list activity) {
        this.context = context;
        this.beneficiaries = beneficiaries;
        this.activity = activity;
    }

public class BeneficiaryViewHolder extends RecyclerView.ViewHolder {
    TextView nameText, accountText, mobileText;
    TextView deleteText;
    LinearLayout rowLayout;
    RelativeLayout deleteLayout;
    ImageView imageView;

    public BeneficiaryViewHolder(View itemView) {
        super(itemView);
        rowLayout = itemView.findViewById(R.id.rl);
        nameText = itemView.findViewById(R.id.amountRangeTv);
        accountText = (TextView) itemView.findViewById(R.id.acc);
        mobileText = (TextView) itemView.findViewById(R.id.mobile);
        deleteLayout = itemView.findViewById(R.id.delete);
        deleteText = itemView.findViewById(R.id.del);
        imageView = itemView.findViewById(R.id.img);
    }
}

    @Override
    public BeneficiaryAdapter.BeneficiaryViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.beneficiary_customlist_, parent, false);
        FontUtils.setDefaultFont(parent.getContext(),"SERIF","fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");

        pinDialog = new PinDialog(parent.getContext(), R.style.ThemeDialogCustom);

        // A new transfer dialog is built for each view holder. TransferDialog keeps its views in
        // static fields, so the listeners set in onBindViewHolder attach to the views of the
        // dialog built most recently, which is the one this field holds.
        transferDialog = new TransferDialog(parent.getContext(), R.style.ThemeDialogCustom);

        transferDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        // Keeps the soft keyboard up while the dialog is open, so the amount field, focused right
        // after show(), can be typed into at once.
        transferDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);


        deleteDialog = new DeleteDialog(parent.getContext(), R.style.ThemeDialogCustom);

       return new BeneficiaryViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(BeneficiaryViewHolder holder, final int position)
    {
        holder.nameText.setText(beneficiaries.get(position).getName());
        holder.accountText.setText(beneficiaries.get(position).getAccount());
        // mobileText shows the beneficiary's IFSC code here; the mobile number appears only in the
        // transfer dialog.
        holder.mobileText.setText(beneficiaries.get(position).getIfsc());

        holder.nameText.setTextColor(context.getResources().getColor(R.color.black));
        holder.accountText.setTextColor(context.getResources().getColor(R.color.black));
        holder.mobileText.setTextColor(context.getResources().getColor(R.color.txtgrey));
        holder.imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_next));

        // position is captured as a final value at bind time, so this handler always refers to the
        // row index that was current when it was bound.
        holder.rowLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
               // Must be stored before show(), since the submit handler and the transfer callbacks
               // read the beneficiary from this shared field rather than from the row.
               BeneficiaryAdapter.this.position = position;
                deviceId = NetworkUtils.getDeviceId(context);
                // The PIN field is shown only when the activity's pinStatus is exactly "on"; the
                // same test decides whether submit demands a PIN and reads it.
                if (Beneficiary_list.pinStatus.contentEquals("on"))
                    transferDialog.pinLayout.setVisibility(View.VISIBLE);
                else
                    transferDialog.pinLayout.setVisibility(View.GONE);
                transferDialog.amountRangeText.setText(beneficiaries.get(position).getName());
                transferDialog.mobileText.setText(beneficiaries.get(position).getMobile());
                transferDialog.accountText.setText(beneficiaries.get(position).getAccount());
                transferDialog.ifscText.setText(beneficiaries.get(position).getIfsc());
                transferDialog.show();
                transferDialog.amountEdit.requestFocus();
            }
        });

        holder.deleteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A delete tap only records the row; no request is made until the confirmation's
                // yes button is pressed.
                BeneficiaryAdapter.this.position = position;
                deleteDialog.show();
            }
        });

        // These dialog listeners are replaced on every bind. Later binds overwrite earlier ones
        // with the same behaviour, since none of them read the bound position directly.
        transferDialog.modeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id)
            {
                paymentMode = parent.getItemAtPosition(pos).toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent)
            {
            }
        });

        transferDialog.backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                transferDialog.dismiss();
            }
        });

        // Submit checks run in order: empty amount first, then a missing PIN when the PIN is
        // required, then connectivity. Only when all three pass is the progress dialog shown and
        // the request sent. The debounce window is 1500 ms.
        transferDialog.submitButton.setOnClickListener(new DebouncedClickListener(1500L)
        {
            @Override
            public void onDebouncedClick(View v) {
                if (transferDialog.amountEdit.getText().toString().isEmpty())
                    Toast.makeText(context,"Enter some amount",Toast.LENGTH_SHORT).show();
                else if (Beneficiary_list.pinStatus.contentEquals("on") && transferDialog.pinEdit.getText().toString().isEmpty())
                    Toast.makeText(context,"Enter transfer PIN",Toast.LENGTH_SHORT).show();
                else
                {
                    if (NetworkUtils.isNetworkAvailable(context))
                    {
                        // When the PIN is off, transferPin is left as it is, so the request
                        // carries its earlier value.
                        if (Beneficiary_list.pinStatus.contentEquals("on"))
                            transferPin = transferDialog.pinEdit.getText().toString();
                        // Cancelled in onFailure and on every response.
                        Beneficiary_list.progressDialog.show();
                        transferMoney(transferPin);
                    }
                    else
                        Toast.makeText(context, "No Internet Connection",Toast.LENGTH_SHORT).show();
                }
            }
        });

        deleteDialog.backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteDialog.dismiss();
            }
        });

        deleteDialog.noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteDialog.dismiss();
            }
        });

        // Dismisses the confirmation first, then blocks the screen with the progress dialog while
        // the beneficiary at position is deleted; every outcome ends in onFail, which cancels the
        // progress dialog.
        deleteDialog.yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteDialog.dismiss();
                Beneficiary_list.progressDialog.show();
                deleteBeneficiary();
            }
        });
    }

    /**
     * A dialog built from dialog_pin. Its view references are static, so each new instance
     * overwrites the references the previous instance stored.
     */
    static public class PinDialog extends Dialog
    {
        public static RelativeLayout backLayout;
        public static Button transferButton;
        public static TextInputEditText amountEdit;

        public PinDialog(Context context, int themeResId)
        {
            super(context, themeResId);
            setContentView(R.layout.dialog_pin);

            FontUtils.setDefaultFont(getContext(),"SERIF","fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");

            this.backLayout = this.findViewById(R.id.back);
            this.transferButton = this.findViewById(R.id.transferBtn);
            this.amountEdit = (TextInputEditText) this.findViewById(R.id.amount_edt);
        }
    }

    /**
     * Holds the transfer form views in static fields, so building another instance re-points every
     * field to the new instance's views.
     */
    static public class TransferDialog extends Dialog
    {
        public static RelativeLayout backLayout;
        public static LinearLayout pinLayout;
        public static TextView amountRangeText, mobileText, accountText, ifscText;
        public static Spinner modeSpinner;
        public static ArrayAdapter modeAdapter;
        public static EditText amountEdit;
        public static EditText pinEdit;
        public static Button submitButton;

        public TransferDialog(Context context, int themeResId)
        {
            super(context, themeResId);
            setContentView(R.layout.dialog_money_transfer);

            FontUtils.setDefaultFont(getContext(),"SERIF","fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");

            this.backLayout = this.findViewById(R.id.back);
            this.pinLayout = this.findViewById(R.id.pinrl);
            this.amountRangeText = this.findViewById(R.id.amountRangeTv);
            this.mobileText = (TextView) this.findViewById(R.id.mob);
            this.accountText = (TextView) this.findViewById(R.id.acc);
            this.ifscText = (TextView) this.findViewById(R.id.ifsc);
            this.modeSpinner = this.findViewById(R.id.mode);
            this.amountEdit = (EditText) this.findViewById(R.id.amt);
            this.pinEdit = this.findViewById(R.id.pin);
            this.submitButton = this.findViewById(R.id.submit);

            // Spinner entries come from the mode string array; the text of the chosen entry
            // becomes paymentMode.
            modeAdapter = new ArrayAdapter(getContext(), android.R.layout.simple_spinner_item, context.getResources().getStringArray(R.array.mode));
            modeAdapter.setDropDownViewResource(R.layout.outer_spinner);
            modeSpinner.setAdapter(modeAdapter);
        }
    }

    /**
     * The yes/no confirmation shown before a beneficiary is removed; its button references are
     * static and replaced with each new instance.
     */
    static public class DeleteDialog extends Dialog
    {
        public static RelativeLayout backLayout;
        public static Button yesButton, noButton;

        public DeleteDialog(Context context, int themeResId)
        {
            super(context, themeResId);
            setContentView(R.layout.dialog_delete);

            FontUtils.setDefaultFont(getContext(),"SERIF","fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");

            this.backLayout = this.findViewById(R.id.back);
            this.yesButton = this.findViewById(R.id.yes);
            this.noButton = (Button) this.findViewById(R.id.no);
        }
    }

    /**
     * Sends the id of the beneficiary at position, together with the user, remitter mobile,
     * session and user type, and puts the activity's token in an "Authentication" header.
     */
    private void deleteBeneficiary()
    {
        HashMap<String, String> headerMap = new HashMap();
        headerMap.put("Authentication", Beneficiary_list.authToken);
        ApiService apiService = com.app.supermulti.Network.RetrofitClientInstance.getRetrofitInstance().create(ApiService.class);
        delete_benef_dto.MOBILEAPPLICATION mobileApplication = new delete_benef_dto.MOBILEAPPLICATION(Beneficiary_list.userId, Remitter_number.remitterMobile, beneficiaries.get(position).getId(), Beneficiary_list.sessionId, Beneficiary_list.userType);
              delete_benef_dto request = new delete_benef_dto(mobileApplication);
        Call<delete_benefres_dto> call = apiService.delete_benef(headerMap,request);
        call.enqueue(new Callback<delete_benefres_dto>() {
            @Override
            public void onFailure(Call<delete_benefres_dto> call, Throwable t)
            {
                onFail("Could not delete the beneficiary, please try again");
            }

            @Override
            public void onResponse(Call<delete_benefres_dto> call, Response<delete_benefres_dto> response)
            {
                delete_benefres_dto reply = response.body();

                // Retrofit gives a null body for a non-2xx response; that case and a body without
                // its envelope both count as failure.
                if (reply == null || reply.getMOBILEAPPLICATION() == null)
                {
                    onFail("Could not delete the beneficiary, please try again");
                    return;
                }

                // Only the exact strings "Success" and "Fail" carry the server's message.
                if ("Success".equals(reply.getMOBILEAPPLICATION().getResponse()))
                {
                    String message = reply.getMOBILEAPPLICATION().getMessage();
                    // The local row is removed only after the server confirms.
                    // notifyDataSetChanged rebinds every row, so the positions captured in the
                    // click handlers match the shorter list; for example, after deleting index 2
                    // of 5, the old index 3 is rebound as 2.
                    beneficiaries.remove(position);
                    notifyDataSetChanged();
                    // onFail also ends the success path: it closes the dialogs and shows the
                    // server's message.
                    onFail(message);
                }
                else if ("Fail".equals(reply.getMOBILEAPPLICATION().getResponse()))
                {
                    String message = reply.getMOBILEAPPLICATION().getMessage();
                    onFail(message);
                }
                else
                    onFail("Could not delete the beneficiary, please try again");
            }
        });
    }

    /**
     * Builds the payment from the beneficiary at position, the amount text exactly as typed,
     * paymentMode, the PIN argument, the session fields and the deviceId read at row tap.
     */
    private void transferMoney(String transferPin)
    {
        HashMap<String, String> headerMap = new HashMap();
        headerMap.put("Authentication", Beneficiary_list.authToken);
        ApiService apiService = RetrofitClientInstance.getRetrofitInstance().create(ApiService.class);

        paymenttransfer_dto.MOBILEAPPLICATION mobileApplication = new paymenttransfer_dto.MOBILEAPPLICATION(
                Beneficiary_list.userId,Remitter_number.remitterMobile,
                beneficiaries.get(position).getId(), beneficiaries.get(position).getName(),
                beneficiaries.get(position).getIfsc(), beneficiaries.get(position).getAccount(),
                transferDialog.amountEdit.getText().toString(),paymentMode,transferPin,
                Beneficiary_list.sessionId, Beneficiary_list.userType,deviceId);

        paymenttransfer_dto dto = new paymenttransfer_dto(mobileApplication);

        Call<paymnet_transferres_dto> call = apiService.payment_transfer(headerMap,dto);
        call.enqueue(new Callback<paymnet_transferres_dto>() {
            @Override
            public void onFailure(Call<paymnet_transferres_dto> call, Throwable t)
            {
                Beneficiary_list.progressDialog.cancel();
                transferDialog.dismiss();
                // After a transport failure the server may or may not have processed the payment,
                // so the message tells the user to check the status rather than resend.
                MessageUtils.showMessage(Beneficiary_list.parentLayout, "Could not confirm the transfer, check its status before retrying", context);
            }

            @Override
            public void onResponse(Call<paymnet_transferres_dto> call, Response<paymnet_transferres_dto> response)
            {
                paymnet_transferres_dto transfer = response.body();

                if (transfer == null || transfer.getMOBILEAPPLICATION() == null)
                {
                    Beneficiary_list.progressDialog.cancel();
                    transferDialog.dismiss();
                    MessageUtils.showMessage(Beneficiary_list.parentLayout, "Could not confirm the transfer, check its status before retrying", context);
                    return;
                }

                if ("Success".equals(transfer.getMOBILEAPPLICATION().getResponse()))
                {
                    // commit() writes the new balance synchronously, before the activity is
                    // finished below.
                    Beneficiary_list.sharedPreferences.edit().putString("currentBalance", transfer.getMOBILEAPPLICATION().getCurrentBalance()).commit();
                    String message = transfer.getMOBILEAPPLICATION().getMessage();
                    Beneficiary_list.progressDialog.cancel();
                    transferDialog.dismiss();
                    // The thank-you screen gets the beneficiary's details and the whole response
                    // object as the "details" extra.
                    Intent thankyou = new Intent(context, Thankyou_moneyTransfer.class);
                    thankyou.putExtra("name",beneficiaries.get(position).getName());
                    thankyou.putExtra("acc",beneficiaries.get(position).getAccount());
                    thankyou.putExtra("mob",beneficiaries.get(position).getMobile());
                    thankyou.putExtra("ifsc",beneficiaries.get(position).getIfsc());
                    thankyou.putExtra("details",transfer);
                    // NEW_TASK allows the start to go through a context that is not an Activity.
                    thankyou.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(thankyou);
                    // Finishing the beneficiary list means going back from the thank-you screen
                    // does not return to this form.
                    activity.finish();
                }
                else if ("Fail".equals(transfer.getMOBILEAPPLICATION().getResponse()))
                {
                    String message = transfer.getMOBILEAPPLICATION().getMessage();
                    Beneficiary_list.progressDialog.cancel();
                    transferDialog.dismiss();
                    MessageUtils.showMessage(Beneficiary_list.parentLayout, message, context);
                }
                else
                {
                    // A response value other than "Success" or "Fail" is handled like an
                    // unconfirmed transfer.
                    Beneficiary_list.progressDialog.cancel();
                    transferDialog.dismiss();
                    MessageUtils.showMessage(Beneficiary_list.parentLayout, "Could not confirm the transfer, check its status before retrying", context);
                }
            }
        });
    }

    // Closes the progress and delete dialogs and shows the server message
    private void onFail(String message)
    {
        Beneficiary_list.progressDialog.cancel();
        // On paths reached through the yes button, the delete dialog is already dismissed, and
        // this second dismiss has no visible effect.
        deleteDialog.dismiss();
        MessageUtils.showMessage(Beneficiary_list.parentLayout, message, context);
    }

    @Override
    public int getItemCount() {
        // Follows the live list, which shrinks after each confirmed delete.
        return beneficiaries.size();
    }
}
