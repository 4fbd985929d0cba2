/*
 * Lists a slab's operators, each with an editable margin amount, a line describing the margin
 * received, and highlighted commission/surcharge and percent/fixed boxes, and saves an edited
 * amount for one operator. A save tap validates the amount, stores the operator id and amount in
 * adapter fields, and calls submitSlabMargin. That method sends them with
 * SlabAdapter.selectedSlabId and the login values. The login values and prefs are loaded in
 * onCreateViewHolder, so they are set before any row can be tapped. During a save the row's image
 * is swapped for a loader, and every reply or failure swaps them back.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.app.supermulti.Dto.Request.getupdateslabmargin_dto;
import com.app.supermulti.Dto.Response.getslabmarginlistres_dto;
import com.app.supermulti.Dto.Response.getupdateslabmarginres_dto;
import com.app.supermulti.Network.RetrofitClientInstance;
import com.app.supermulti.R;

import app.network.ApiService;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SlabSettingAdapter2 extends RecyclerView.Adapter<SlabSettingAdapter2.SlabViewHolder> {
    Context context;
    /**
     * Static, so constructing a new adapter replaces the list that every instance reads.
     */
    public static List<getslabmarginlistres_dto.UserList> operatorList;
    LoadingDialog progressDialog;
    SharedPreferences prefs;
    String authKey,userId,tokenNumber;
    /**
     * The save click writes operatorId and amount just before submitSlabMargin reads them into the
     * request.
     */
    String operatorId,amount="";
    /**
     * Neither is reassigned in this class, so the request sends them as empty strings.
     */
    String sourceCode="",deviceId="";


    public SlabSettingAdapter2(Context context, List<getslabmarginlistres_dto.UserList> operatorList) {
        this.context = context;
        this.operatorList = operatorList;

    }

    private void submitSlabMargin(final SlabViewHolder holder) {

        // Sends the margin for one operator to updateSlabMargin. The holder is the tapped row,
        // whose loader and image are restored when the call ends.
        HashMap<String, String> itemMap = new HashMap<>();
        itemMap.put("Authentication", authKey);

        ApiService apiService = RetrofitClientInstance.getRetrofitInstance().create(ApiService.class);
        // The slab id is read from SlabAdapter's static selectedSlabId when the request is built.
        getupdateslabmargin_dto.MOBILEAPPLICATION mobileApplication=new getupdateslabmargin_dto.MOBILEAPPLICATION(userId, SlabAdapter.selectedSlabId,
                operatorId,sourceCode,deviceId,amount,tokenNumber);
        Call<getupdateslabmarginres_dto> call = apiService.updateSlabMargin(itemMap, new getupdateslabmargin_dto(mobileApplication));
        call.enqueue(new Callback<getupdateslabmarginres_dto>() {
            @Override
            @SuppressLint("RestrictedApi")
            public void onResponse(Call<getupdateslabmarginres_dto> call, Response<getupdateslabmarginres_dto> response) {

                getupdateslabmarginres_dto myResponce = response.body();
                // A missing body or inner object counts as a failure: the row is restored and a
                // generic message is shown.
                if (myResponce == null || myResponce.getMOBILEAPPLICATION() == null) {
                    holder.loader.setVisibility(View.GONE);
                    holder.image.setVisibility(View.VISIBLE);
                    MessageUtils.showMessage(Dashboard.rootLayout, "Unable to save margin", context);
                    return;
                }
                // The exact response string "Success" is handled here; any other response is shown as a failure.
                if ("Success".equals(myResponce.getMOBILEAPPLICATION().getResponse())) {

                    // On success the reported balance is stored under "currentBalance", and commit
                    // writes it synchronously before the message is shown.
                    prefs.edit().putString("currentBalance", myResponce.getMOBILEAPPLICATION().getCurrentBalance().toString()).commit();

                    String msg = myResponce.getMOBILEAPPLICATION().getMessage();
                    MessageUtils.showMessage(Dashboard.rootLayout, msg, context);

                    holder.loader.setVisibility(View.GONE);
                    holder.image.setVisibility(View.VISIBLE);

                } else {

                    holder.loader.setVisibility(View.GONE);
                    holder.image.setVisibility(View.VISIBLE);

                    String msg = myResponce.getMOBILEAPPLICATION().getMessage();
                    MessageUtils.showMessage(Dashboard.rootLayout, msg, context);
                }
            }

            @Override
            public void onFailure(Call<getupdateslabmarginres_dto> call, Throwable t) {
                // A network or conversion failure restores the image and loader and shows a
                // message.
                holder.loader.setVisibility(View.GONE);
                holder.image.setVisibility(View.VISIBLE);
                MessageUtils.showMessage(Dashboard.rootLayout, "Unable to save margin", context);
            }
        });
    }

    @Override
    public SlabViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.slabsetting_customlist_, parent, false);
        FontUtils.setDefaultFont(parent.getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");

        progressDialog = new LoadingDialog(context, android.R.style.Theme_Translucent_NoTitleBar);

        //---------------Get Login data from SharedPreference----------------------------------------

        prefs = context.getSharedPreferences("Mypreference", Context.MODE_PRIVATE);
        // Keys are read with a null default, so a missing login entry sends null values in the
        // request.
        authKey = prefs.getString("authoKey", null);
        userId = prefs.getString("userId", null);
        tokenNumber = prefs.getString("tokenNumber", null);


        return new SlabViewHolder(v);
    }

    @Override
    public void onBindViewHolder(SlabViewHolder holder, final int position) {

        holder.amountRangeText.setText(operatorList.get(position).getOperatorName());
        // A null commission amount is shown as an empty field.
        holder.amountEdit.setText(operatorList.get(position).getCommissionAmount()==null?"":operatorList.get(position).getCommissionAmount());

        //---------------Show received commission and amount type of operator------------------------------------------

        holder.receivedText.setText("");
        // The text was cleared just above so a recycled row keeps no old value, and it is filled
        // only when both codes are "1" or "2". Commission type 1 means Commission and 2 Surcharge;
        // amount type 1 means Percent and 2 Fixed. For example, types 2 and 1 with amount 1.5 give
        // "Received: 1.5 | Surcharge | Percent".
        if (operatorList.get(position).getReceivedAmountType()!=null && operatorList.get(position).getReceivedCommissionType()!=null){
            if (operatorList.get(position).getReceivedCommissionType().contentEquals("1") &&
                operatorList.get(position).getReceivedAmountType().contentEquals("1")){
                holder.receivedText.setText("Received: "+operatorList.get(position).getReceivedCommissionAmount()+" | Commission | Percent");
            }else if (operatorList.get(position).getReceivedCommissionType().contentEquals("2") &&
                    operatorList.get(position).getReceivedAmountType().contentEquals("1")){
                holder.receivedText.setText("Received: "+operatorList.get(position).getReceivedCommissionAmount()+" | Surcharge | Percent");
            }else if (operatorList.get(position).getReceivedCommissionType().contentEquals("1") &&
                    operatorList.get(position).getReceivedAmountType().contentEquals("2")){
                holder.receivedText.setText("Received: "+operatorList.get(position).getReceivedCommissionAmount()+" | Commission | Fixed");
            }else if (operatorList.get(position).getReceivedCommissionType().contentEquals("2") &&
                    operatorList.get(position).getReceivedAmountType().contentEquals("2")){
                holder.receivedText.setText("Received: "+operatorList.get(position).getReceivedCommissionAmount()+" | Surcharge | Fixed");
            }
        }

//---------------Set Background of Slab Settings---------------------------------------

        if (operatorList.get(position).getReceivedCommissionType()!=null){
            // Commission type "1" highlights the commission box with white label text and resets
            // the surcharge box; "2" does the reverse. Any other non-null code changes nothing, so
            // the row keeps the styling of its previous binding.
            if (operatorList.get(position).getReceivedCommissionType().contentEquals("1")) {
                holder.commissionLayout.setBackground(context.getResources().getDrawable(R.drawable.grey_ll));
                holder.commissionLabel.setTextColor(context.getResources().getColor(R.color.white));
                holder.surchargeLayout.setBackground(context.getResources().getDrawable(R.drawable.defaultd_ll));
                holder.statusText.setTextColor(context.getResources().getColor(R.color.colorhint));
            }else if (operatorList.get(position).getReceivedCommissionType().contentEquals("2")){
                holder.surchargeLayout.setBackground(context.getResources().getDrawable(R.drawable.grey2_ll));
                holder.statusText.setTextColor(context.getResources().getColor(R.color.white));
                holder.commissionLayout.setBackground(context.getResources().getDrawable(R.drawable.defaultc_ll));
                holder.commissionLabel.setTextColor(context.getResources().getColor(R.color.colorhint));
            }
        }else {
            // With no commission type, both boxes get their default backgrounds and hint-coloured
            // labels.
            holder.commissionLayout.setBackground(context.getResources().getDrawable(R.drawable.defaultc_ll));
            holder.commissionLabel.setTextColor(context.getResources().getColor(R.color.colorhint));
            holder.surchargeLayout.setBackground(context.getResources().getDrawable(R.drawable.defaultd_ll));
            holder.statusText.setTextColor(context.getResources().getColor(R.color.colorhint));
        }

//---------------Set Background of Slab Settings---------------------------------------

        if (operatorList.get(position).getReceivedAmountType()!=null){
            // The amount type uses the same scheme: "1" highlights the percent box and "2" the
            // fixed box, while other non-null codes leave the previous styling.
            if (operatorList.get(position).getReceivedAmountType().contentEquals("1")) {
                holder.percentLayout.setBackground(context.getResources().getDrawable(R.drawable.grey_ll));
                holder.percentText.setTextColor(context.getResources().getColor(R.color.white));
                holder.fixedLayout.setBackground(context.getResources().getDrawable(R.drawable.defaultd_ll));
                holder.footerText.setTextColor(context.getResources().getColor(R.color.colorhint));
            }else if (operatorList.get(position).getReceivedAmountType().contentEquals("2")){
                holder.fixedLayout.setBackground(context.getResources().getDrawable(R.drawable.grey2_ll));
                holder.footerText.setTextColor(context.getResources().getColor(R.color.white));
                holder.percentLayout.setBackground(context.getResources().getDrawable(R.drawable.defaultc_ll));
                holder.percentText.setTextColor(context.getResources().getColor(R.color.colorhint));
            }
        }else {
            // With no amount type, both boxes reset to their defaults.
            holder.fixedLayout.setBackground(context.getResources().getDrawable(R.drawable.defaultd_ll));
            holder.footerText.setTextColor(context.getResources().getColor(R.color.colorhint));
            holder.percentLayout.setBackground(context.getResources().getDrawable(R.drawable.defaultc_ll));
            holder.percentText.setTextColor(context.getResources().getColor(R.color.colorhint));
        }

        holder.saveLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The listener captures the bound position. The operator id and typed amount go
                // into adapter fields for submitSlabMargin to read.
                operatorId=operatorList.get(position).getOperatorId();
                amount= holder.amountEdit.getText().toString();

                //------Validation for amount field -----------------------------------

                if (amount.length() > 0) {

                    float amnt;
                    try {
                        // Text that is not a float gets the same error as an empty field.
                        amnt = Float.parseFloat(amount);
                    } catch (NumberFormatException e) {
                        holder.amountEdit.setError("Enter some amount");
                        return;
                    }
                    // The limit is inclusive: "200" is accepted and "200.5" is rejected. Zero and
                    // negative values also pass this check.
                    if (amnt <= 200) {
                        // Without a connection only a message is shown, and the loader is not
                        // started.
                        boolean isConnected = NetworkUtils.isNetworkAvailable(context);
                        if (isConnected) {

                            // The image stays hidden and the loader visible until a callback
                            // reverses them.
                            holder.image.setVisibility(View.GONE);
                            holder.loader.setVisibility(View.VISIBLE);

                            submitSlabMargin(holder);
                        } else {
                            MessageUtils.showMessage(Dashboard.rootLayout, "No Internet Connection", context);
                        }
                    } else {
                        holder.amountEdit.setError("Amount should be less than 200.");
                    }
                } else {
                    holder.amountEdit.setError("Enter some amount");
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return operatorList.size();
    }

    /**
     * Caches the row views. The image and loader act as a save-in-progress indicator toggled by
     * the click handler and the callbacks.
     */
    public class SlabViewHolder extends RecyclerView.ViewHolder {

        TextView commissionLabel, statusText,footerText, amountRangeText,percentText,receivedText;
        EditText amountEdit;
        ImageView image;
        LinearLayout rootLayout;
        ProgressBar loader;
        RelativeLayout commissionLayout,surchargeLayout,percentLayout,fixedLayout,saveLayout;

        public SlabViewHolder(View itemView) {
            super(itemView);

            rootLayout = itemView.findViewById(R.id.rl);
            amountEdit = itemView.findViewById(R.id.et);
            commissionLabel = itemView.findViewById(R.id.ctv);
            amountRangeText = (TextView) itemView.findViewById(R.id.amountRangeTv);
            statusText = (TextView) itemView.findViewById(R.id.stv);
            footerText = (TextView) itemView.findViewById(R.id.ftv);
            image = itemView.findViewById(R.id.img);
            loader = (ProgressBar) itemView.findViewById(R.id.loaderSmall);
            percentText = (TextView) itemView.findViewById(R.id.ptv);
            receivedText = (TextView) itemView.findViewById(R.id.rcvcom);
            commissionLayout= itemView.findViewById(R.id.commission);
            surchargeLayout= (RelativeLayout) itemView.findViewById(R.id.surcharge);
            percentLayout= (RelativeLayout) itemView.findViewById(R.id.percent);
            fixedLayout= (RelativeLayout) itemView.findViewById(R.id.fix);
            saveLayout= (RelativeLayout) itemView.findViewById(R.id.save);
        }
    }



}
