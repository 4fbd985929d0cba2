/*
 * Lists payout margin slabs as editable rows. Each row shows the amount range and the stored
 * commission in an edit box, and highlights the received commission type and amount type by
 * swapping box backgrounds and text colors. Pressing a row's save box validates the typed amount,
 * then submitSlab posts an update through Retrofit, using credentials read from shared preferences
 * when row views are created. The click handler writes operatorId, settSwitchId and
 * commissionAmount into fields that submitSlab reads, so those writes must come first;
 * commissionType and amountType keep their empty initial values.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.utils.FontUtils;
import app.utils.LoadingDialog;
import app.utils.MessageUtils;
import app.utils.NetworkUtils;

import com.app.supermulti.Activity.Dashboard;
import com.app.supermulti.Dto.Request.getupdateslabmarginPayout_dto;
import com.app.supermulti.Dto.Response.get_payout_marginlistres_dto;
import com.app.supermulti.Dto.Response.getupdateslabmarginres_payout_dto;
import com.app.supermulti.Network.RetrofitClientInstance;
import com.app.supermulti.R;

import app.network.ApiService;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SlabSettingAdapter3 extends RecyclerView.Adapter<SlabSettingAdapter3.SlabViewHolder> {
    Context context;
    /**
     * Static: each constructor call replaces it for every instance, and binding and item count
     * read whichever list was set last.
     */
    public static List<get_payout_marginlistres_dto.slabList> slabs;
    LoadingDialog loadingDialog;
    /**
     * Per-request values are held in fields rather than locals, so all rows share them and they
     * hold the last clicked row's data.
     */
    String authKey,userId,tokenNumber,operatorId,settSwitchId,commissionType="",amountType="",commissionAmount="";
    SharedPreferences prefs;


    public class SlabViewHolder extends RecyclerView.ViewHolder {
        LinearLayout row;
        EditText commissionEdit;
        TextView amountRange, commissionText, ftv, ptv, settlementText, receivedCommission;
        RelativeLayout commissionBox, surchargeBox, fixBox, percentBox, saveBox;
        ImageView img;
        ProgressBar loader;

        public SlabViewHolder(View itemView) {
            super(itemView);

            row = itemView.findViewById(R.id.rl);
            commissionEdit = itemView.findViewById(R.id.et);
            commissionText = (TextView) itemView.findViewById(R.id.ctv);
            amountRange = itemView.findViewById(R.id.amountRangeTv);
            settlementText = (TextView) itemView.findViewById(R.id.stv);
            ftv = (TextView) itemView.findViewById(R.id.ftv);
            img = itemView.findViewById(R.id.img);
            loader=itemView.findViewById(R.id.loaderSmall);
            ptv = (TextView) itemView.findViewById(R.id.ptv);
            receivedCommission = (TextView) itemView.findViewById(R.id.rcvcom);
            commissionBox = itemView.findViewById(R.id.commission);
            surchargeBox = (RelativeLayout) itemView.findViewById(R.id.surcharge);
            percentBox = (RelativeLayout) itemView.findViewById(R.id.percent);
            fixBox = (RelativeLayout) itemView.findViewById(R.id.fix);
            saveBox = (RelativeLayout) itemView.findViewById(R.id.save);

        }
    }


    /**
     * Assigning through this still writes the static field.
     */
    public SlabSettingAdapter3(Context context, List<get_payout_marginlistres_dto.slabList> slabs) {
        this.context = context;
        this.slabs = slabs;
    }


    @Override
    public SlabViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.slabsetting_customlist_, parent, false);

        FontUtils.setDefaultFont(parent.getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");

        // Runs for each created row view, so the dialog and the three preference values are
        // rebuilt each time. They exist once any row has been created, which always precedes a
        // save click.
        loadingDialog=new LoadingDialog(context, android.R.style.Theme_Translucent_NoTitleBar);

        prefs=context.getSharedPreferences("Mypreference",context.MODE_PRIVATE);
        // A missing key gives null, which is sent as it is in the request header and body.
        authKey=prefs.getString("authoKey",null);
        userId=prefs.getString("userId",null);
        tokenNumber=prefs.getString("tokenNumber",null);



        return new SlabViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(final SlabViewHolder holder, final int position) {

         // Equal bounds show a single amount: "100" and "100" give "₹ 100", while "100" and "500"
         // give "₹ 100-500".
         if (slabs.get(position).getFromAmount().contentEquals(slabs.get(position).getToAmount())) {
            holder.amountRange.setText("₹ " + slabs.get(position).getFromAmount());
        } else {
            holder.amountRange.setText("₹ " + slabs.get(position).getFromAmount() + "-" + slabs.get(position).getToAmount());
        }


        // Clearing on null keeps a recycled row from showing the previous slab's amount.
        if(slabs.get(position).getCommissionAmount()==null)
        {
            holder.commissionEdit.setText("");
        }

        else
        {

            holder.commissionEdit.setText(slabs.get(position).getCommissionAmount());
        }



        // Code meanings: received commission type 1 is Commission and 2 is Surcharge; amount type
        // 1 is Percent and 2 is Fixed. Any other pair leaves the label empty.
        holder.receivedCommission.setText("");
        // Both codes must be non-null before calling contentEquals on them.
        if(slabs.get(position).getReceivedAmountType()!=null && slabs.get(position).getReceivedCommissionType()!=null) {
            if (slabs.get(position).getReceivedCommissionType().contentEquals("1") && slabs.get(position).getReceivedAmountType().contentEquals("1")) {
                holder.receivedCommission.setText("Received: " + slabs.get(position).getReceivedCommissionAmount() + " | Commission | Percent");
            } else if (
                    slabs.get(position).getReceivedCommissionType().contentEquals("2") && slabs.get(position).getReceivedAmountType().contentEquals("1")) {
                holder.receivedCommission.setText("Received: " + slabs.get(position).getReceivedCommissionAmount() + " | Surcharge | Percent");
            } else
                if (slabs.get(position).getReceivedCommissionType().contentEquals("1") && slabs.get(position).getReceivedAmountType().contentEquals("2")) {
                holder.receivedCommission.setText("Received: " + slabs.get(position).getReceivedCommissionAmount() + " | Commission | Fixed");
            } else if (
                    slabs.get(position).getReceivedCommissionType().contentEquals("2") && slabs.get(position).getReceivedAmountType().contentEquals("2")) {
                holder.receivedCommission.setText("Received: " + slabs.get(position).getReceivedCommissionAmount() + " | Surcharge | Fixed");
            }
        }

        // Type "1" highlights the commission box and dims surcharge, "2" does the reverse, and
        // null dims both. Any other value sets neither, so a recycled row keeps its earlier
        // styling.
        if(slabs.get(position).getReceivedCommissionType()!=null) {
            if (slabs.get(position).getReceivedCommissionType().contentEquals("1")) {
                holder.commissionBox.setBackground(context.getResources().getDrawable(R.drawable.grey_ll));
                holder.commissionText.setTextColor(context.getResources().getColor(R.color.white));


                holder.surchargeBox.setBackground(context.getResources().getDrawable(R.drawable.defaultd_ll));
                holder.settlementText.setTextColor(context.getResources().getColor(R.color.colorhint));

            } else if (slabs.get(position).getReceivedCommissionType().contentEquals("2")) {
                holder.surchargeBox.setBackground(context.getResources().getDrawable(R.drawable.grey2_ll));
                holder.settlementText.setTextColor(context.getResources().getColor(R.color.white));


                holder.commissionBox.setBackground(context.getResources().getDrawable(R.drawable.defaultc_ll));
                holder.commissionText.setTextColor(context.getResources().getColor(R.color.colorhint));

            }
        }
        else
        {

                holder.commissionBox.setBackground(context.getResources().getDrawable(R.drawable.defaultc_ll));
                holder.commissionText.setTextColor(context.getResources().getColor(R.color.colorhint));


                holder.surchargeBox.setBackground(context.getResources().getDrawable(R.drawable.defaultd_ll));
                holder.settlementText.setTextColor(context.getResources().getColor(R.color.colorhint));


        }


        // Same scheme for the amount type: "1" highlights percent, "2" highlights fixed, null dims
        // both, and other values leave the earlier styling.
        if(slabs.get(position).getReceivedAmountType()!=null) {
            if (slabs.get(position).getReceivedAmountType().contentEquals("1")) {
                holder.percentBox.setBackground(context.getResources().getDrawable(R.drawable.grey_ll));
                holder.ptv.setTextColor(context.getResources().getColor(R.color.white));


                holder.fixBox.setBackground(context.getResources().getDrawable(R.drawable.defaultd_ll));
                holder.ftv.setTextColor(context.getResources().getColor(R.color.colorhint));

            } else if (slabs.get(position).getReceivedAmountType().contentEquals("2")) {
                holder.fixBox.setBackground(context.getResources().getDrawable(R.drawable.grey2_ll));
                holder.ftv.setTextColor(context.getResources().getColor(R.color.white));


                holder.percentBox.setBackground(context.getResources().getDrawable(R.drawable.defaultc_ll));
                holder.ptv.setTextColor(context.getResources().getColor(R.color.colorhint));

            }
        }
        else
            {

                holder.fixBox.setBackground(context.getResources().getDrawable(R.drawable.defaultd_ll));
                holder.ftv.setTextColor(context.getResources().getColor(R.color.colorhint));


                holder.percentBox.setBackground(context.getResources().getDrawable(R.drawable.defaultc_ll));
                holder.ptv.setTextColor(context.getResources().getColor(R.color.colorhint));


        }

        // Set anew on every bind, capturing that bind's position and holder.
        holder.saveBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Takes the IDs from the slab at the captured position and the amount from this
                // row's edit box as it reads now.
                operatorId = slabs.get(position).getOperatorId();
                settSwitchId = slabs.get(position).getSettSwitchId();
                commissionAmount = holder.commissionEdit.getText().toString();


                // Checks run in order: empty text, then text Float cannot parse, then the upper
                // bound. Each failure puts an error on the edit box and sends nothing.
                if (commissionAmount.length() > 0) {
                    float enteredAmount;
                    try {
                        enteredAmount = Float.parseFloat(commissionAmount);
                    } catch (NumberFormatException e) {
                        holder.commissionEdit.setError("Enter a valid amount");
                        return;
                    }
                    // Only an upper bound applies: "200" passes, "200.5" fails, and a negative
                    // value such as "-5" passes.
                    if (enteredAmount<=200) {
                        if (NetworkUtils.isNetworkAvailable(context)) {
                            // Shows the spinner in place of the icon while the request runs. Every
                            // outcome in submitSlab swaps them back.
                            holder.img.setVisibility(View.GONE);
                            holder.loader.setVisibility(View.VISIBLE);

                            // Hides the soft keyboard using the clicked view's window token before
                            // the request starts.
                            InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);


                            submitSlab(holder);
                        } else {
                            MessageUtils.showMessage(Dashboard.rootLayout, "No Internet Connection", context);
                        }
                    }
                    else
                    {
                        holder.commissionEdit.setError("Amount should be less than 200.");
                    }
                } else {
                    holder.commissionEdit.setError("Enter some amount");
                }
            }
        });

    }


    /**
     * Sends the values captured by the last click, plus SlabAdapter.selectedSlabId read at call
     * time. The argument order must match the MOBILEAPPLICATION constructor.
     */
    private void submitSlab(final SlabViewHolder holder) {

        HashMap<String, String> headerParam = new HashMap<>();
        // The auth key travels in the Authentication header; the user ID and token go in the body.
        headerParam.put("Authentication", authKey);

        ApiService apiService = RetrofitClientInstance.getRetrofitInstance().create(ApiService.class);
        getupdateslabmarginPayout_dto.MOBILEAPPLICATION mobileApplication = new getupdateslabmarginPayout_dto.MOBILEAPPLICATION(
                userId,
                SlabAdapter.selectedSlabId,
                settSwitchId,
                operatorId,
                commissionType,
                amountType,
                commissionAmount,
                tokenNumber
         );

        Call<getupdateslabmarginres_payout_dto> call = apiService.updatePayoutMargin(headerParam, new getupdateslabmarginPayout_dto(mobileApplication));
        // enqueue runs the call asynchronously. On Android, Retrofit delivers onResponse and
        // onFailure on the main thread, so they can update holder views directly.
        call.enqueue(new Callback<getupdateslabmarginres_payout_dto>() {
            @Override
            @SuppressLint("RestrictedApi")
            public void onResponse(Call<getupdateslabmarginres_payout_dto> call, Response<getupdateslabmarginres_payout_dto> response) {
                getupdateslabmarginres_payout_dto reply=response.body();

                // an unsuccessful HTTP response has no body
                if (reply == null)
                {
                    holder.loader.setVisibility(View.GONE);
                    holder.img.setVisibility(View.VISIBLE);
                    return;
                }

                // "Success" stores the balance; any other response string restores the icon and
                // shows the message.
                if (reply.getMOBILEAPPLICATION().getResponse().equals("Success"))
                {
                    // commit writes synchronously before the message appears; the balance is
                    // stored as text under "currentBalance".
                    prefs.edit().putString("currentBalance",reply.getMOBILEAPPLICATION().getCurrentBalance().toString()).commit();
                    String message = reply.getMOBILEAPPLICATION().getMessage();
                    MessageUtils.showMessage(Dashboard.rootLayout, message, context);

                    holder.loader.setVisibility(View.GONE);
                    holder.img.setVisibility(View.VISIBLE);
                }
                else
                {
                    holder.loader.setVisibility(View.GONE);
                    holder.img.setVisibility(View.VISIBLE);
                    String message=reply.getMOBILEAPPLICATION().getMessage();
                    MessageUtils.showMessage(Dashboard.rootLayout,message,context);

                }
            }

            @Override
            public void onFailure(Call<getupdateslabmarginres_payout_dto> call, Throwable t) {
                // A network failure restores the icon and shows a message.
                holder.loader.setVisibility(View.GONE);
                holder.img.setVisibility(View.VISIBLE);
                MessageUtils.showMessage(Dashboard.rootLayout, "Unable to save margin", context);
            }
        });

    }

    @Override
    public int getItemCount() {
        // Counts the static list, so the count follows the list given to the most recently
        // constructed instance.
        return slabs.size();
    }

}
