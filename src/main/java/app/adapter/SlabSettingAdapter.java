/*
 * Lists DMT or AEPS slab commission rows, each showing the amount range, an editable margin and
 * the commission received with its type. The operationType passed in picks the mode: "aeps" shows
 * operator names and saves through the AEPS update call, and any other value uses the DMT call.
 * Tapping a row's save area validates the typed value, swaps the row image for a loader, and posts
 * the update. The response callback restores the image and shows the server's message. Session
 * values and the last tapped row's operatorId and amount live in shared fields that
 * updateCommission reads, so each tap must set them before calling it.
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

import app.utils.LoadingDialog;
import app.utils.MessageUtils;
import app.utils.NetworkUtils;

import com.app.supermulti.Activity.Dashboard;
import com.app.supermulti.Dto.Request.getupdateslabmargindmt_dto;
import com.app.supermulti.Dto.Response.get_dmtslabmarginlistres_dto;
import com.app.supermulti.Dto.Response.getupdateslabmarginresdmt_dto;
import com.app.supermulti.Network.RetrofitClientInstance;
import com.app.supermulti.R;

import app.network.ApiService;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SlabSettingAdapter extends RecyclerView.Adapter<SlabSettingAdapter.SlabViewHolder> {

    Context context;
    /**
     * Static, so the list from the most recently constructed adapter is what every instance and
     * any outside reader sees.
     */
    public static  List<get_dmtslabmarginlistres_dto.CommissionList> commissionList;
    String draftText="";
    LoadingDialog progressDialog;
    String draftValue="";
    /**
     * authKey, userId and tokenNumber are filled from preferences in onCreateViewHolder;
     * operatorId is overwritten by each save tap.
     */
    String authKey,userId,tokenNumber,operatorId;
    SharedPreferences preferences;
    /**
     * amount holds the last tapped row's input text. operationType equal to "aeps" selects the
     * AEPS path; anything else selects DMT.
     */
    String amount="",operationType="";

    public SlabSettingAdapter(Context context, List<get_dmtslabmarginlistres_dto.CommissionList> commissionList, String operationType) {
        this.context = context;
        this.commissionList = commissionList;
        this.operationType = operationType;
    }

    public class SlabViewHolder extends RecyclerView.ViewHolder {
        TextView amountRange,nameText,receivedText,commissionTypeText,fixLabel,percentLabel,surchargeLabel;
        EditText commissionInput;
        ImageView image;
        RelativeLayout  commissionLayout,surchargeLayout,percentLayout,fixLayout,saveLayout;
        LinearLayout root;
        ProgressBar loader;

        public SlabViewHolder(View itemView) {
            super(itemView);
            root=itemView.findViewById(R.id.rl);
            commissionInput = itemView.findViewById(R.id.et);
            commissionTypeText=(TextView)itemView.findViewById(R.id.ctv);
            nameText=(TextView)itemView.findViewById(R.id.nameTv);
            amountRange=itemView.findViewById(R.id.amountRangeTv);
            surchargeLabel=(TextView)itemView.findViewById(R.id.stv);
            fixLabel=(TextView)itemView.findViewById(R.id.ftv);
            image=itemView.findViewById(R.id.img);
            loader=itemView.findViewById(R.id.loaderSmall);
            percentLabel=(TextView)itemView.findViewById(R.id.ptv);
            receivedText=(TextView)itemView.findViewById(R.id.rcvcom);
            commissionLayout=itemView.findViewById(R.id.commission);
            surchargeLayout=(RelativeLayout)itemView.findViewById(R.id.surcharge);
            percentLayout=(RelativeLayout)itemView.findViewById(R.id.percent);
            fixLayout=(RelativeLayout)itemView.findViewById(R.id.fix);
            saveLayout=(RelativeLayout)itemView.findViewById(R.id.save);
        }


    }


    /**
     * Builds the update from session fields loaded in onCreateViewHolder and the row values set by
     * the click. On any response or a network failure it puts the row's image back in place of the
     * loader.
     */
    private void updateCommission(final SlabViewHolder holder) {

        // The session key is sent in an "Authentication" header on both update calls.
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authentication",authKey);
        ApiService apiService= RetrofitClientInstance.getRetrofitInstance().create(ApiService.class);
        // The slab id is read from SlabAdapter's static selectedSlabId at send time, so it
        // reflects whichever slab was last picked there.
        getupdateslabmargindmt_dto.MOBILEAPPLICATION mobileApplication=new getupdateslabmargindmt_dto.MOBILEAPPLICATION(userId, SlabAdapter.selectedSlabId,operatorId,amount,tokenNumber);
        getupdateslabmargindmt_dto request=new getupdateslabmargindmt_dto(mobileApplication);
        Call<getupdateslabmarginresdmt_dto> call;
        // Only the exact lowercase "aeps" picks the AEPS endpoint.
        if(operationType.equals("aeps")){
            call=apiService.getupdateAepsSlabmargin(headers,request);
        }
        else {
            call=apiService.getUpdateDmtSlabMargin(headers,request);
        }

        call.enqueue(new Callback<getupdateslabmarginresdmt_dto>() {
            @Override
            @SuppressLint("RestrictedApi")
            public void onResponse(Call<getupdateslabmarginresdmt_dto> call, Response<getupdateslabmarginresdmt_dto> response) {
                // Retrofit gives a null body for unsuccessful HTTP responses. In that case only
                // the row indicator is restored, with no message.
                getupdateslabmarginresdmt_dto res=response.body();
                if(res==null)
                {
                    holder.loader.setVisibility(View.GONE);
                    holder.image.setVisibility(View.VISIBLE);
                    return;
                }
                // "Success" stores the balance; any other response restores the row and shows the message.
                if(res.getMOBILEAPPLICATION().getResponse().equals("Success"))
                {

                    // commit writes the new balance synchronously under "currentBalance" in the
                    // same preferences the session keys came from.
                    preferences.edit().putString("currentBalance",res.getMOBILEAPPLICATION().getCurrentBalance().toString()).commit();
                    String message=res.getMOBILEAPPLICATION().getMessage();
                    // Messages appear on the Dashboard's static root layout, not inside this row.
                    MessageUtils.showMessage(Dashboard.rootLayout,message,context);
                    holder.loader.setVisibility(View.GONE);
                    holder.image.setVisibility(View.VISIBLE);

                }
                else
                {
                    holder.loader.setVisibility(View.GONE);
                    holder.image.setVisibility(View.VISIBLE);
                    String message=res.getMOBILEAPPLICATION().getMessage();
                    MessageUtils.showMessage(Dashboard.rootLayout,message,context);
                }

            }

            @Override
            public void onFailure(Call<getupdateslabmarginresdmt_dto> call, Throwable t) {
                // A transport failure restores the row's indicator and tells the user the save failed.
                holder.loader.setVisibility(View.GONE);
                holder.image.setVisibility(View.VISIBLE);
                MessageUtils.showMessage(Dashboard.rootLayout, "Unable to save. Please try again.", context);
            }
        });
    }


    @Override
    public SlabViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View listItem = layoutInflater.inflate(R.layout.slabsetting_customlist_, parent, false);
        app.utils.FontUtils.setDefaultFont(parent.getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");
        progressDialog =new LoadingDialog(context,android.R.style.Theme_Translucent_NoTitleBar);
        // Session values sent with the update request
        preferences = context.getSharedPreferences("Mypreference", Context.MODE_PRIVATE);
        // Missing keys give null. These fields are refreshed every time a row view is created.
        authKey = preferences.getString("authoKey", null);
        userId = preferences.getString("userId", null);
        tokenNumber = preferences.getString("tokenNumber", null);
        return new SlabViewHolder(listItem);
    }

    @Override
    public void onBindViewHolder(final SlabViewHolder holder, final int position) {

        // Every row shows its amount range with the rupee sign.
        holder.amountRange.setText("\u20b9 "+commissionList.get(position).getAmountRange());
        // Only AEPS rows make the name visible; in other modes the name view stays as inflated or
        // as last bound.
        if (operationType.equals("aeps")) {
            holder.nameText.setVisibility(View.VISIBLE);
            holder.nameText.setText(commissionList.get(position).getOperatorName());
        }

        // A null commission clears the field, so a reused row does not show the previous row's
        // value.
        if (commissionList.get(position).getCommissionAmount() == null) {
            holder.commissionInput.setText("");
        } else {
            holder.commissionInput.setText(commissionList.get(position).getCommissionAmount());
        }
        // Type "1" means commission and "2" surcharge. Amount type "1" means percent and "2"
        // fixed. Other combinations leave the text empty.
        holder.receivedText.setText("");
        // Both types must be non-null before any label is built. For example, commission type "2",
        // amount type "1" and amount 1.5 read "Received: 1.5 | Surcharge | Percent".
        if(commissionList.get(position).getReceivedAmountType()!=null && commissionList.get(position).getReceivedCommissionType()!=null){
            if(commissionList.get(position).getReceivedCommissionType().contentEquals("1") && commissionList.get(position).getReceivedAmountType().contentEquals("1"))
            {
                holder.receivedText.setText("Received: "+ commissionList.get(position).getReceivedCommissionAmount() + " | Commission | Percent");
            }
            else if(commissionList.get(position).getReceivedCommissionType().contentEquals("2") && commissionList.get(position).getReceivedAmountType().contentEquals("1"))
            {
                holder.receivedText.setText("Received: "+ commissionList.get(position).getReceivedCommissionAmount() + " | Surcharge | Percent");
            }
            else if(commissionList.get(position).getReceivedCommissionType().contentEquals("1") && commissionList.get(position).getReceivedAmountType().contentEquals("2"))
            {
                holder.receivedText.setText("Received: "+ commissionList.get(position).getReceivedCommissionAmount() + " | Commission | Fixed");
            }
            else if(commissionList.get(position).getReceivedCommissionType().contentEquals("2") && commissionList.get(position).getReceivedAmountType().contentEquals("2"))
            {
                holder.receivedText.setText("Received: "+ commissionList.get(position).getReceivedCommissionAmount() + " | Surcharge | Fixed");
            }
        }


        // Highlights the commission or surcharge toggle from the received type: the chosen one
        // gets a grey background and white text, and the other gets the default look. A non-null
        // type other than "1" or "2" changes neither, so the reused row keeps its earlier styling.
        if(commissionList.get(position).getReceivedCommissionType()!=null) {
            if (commissionList.get(position).getReceivedCommissionType().contentEquals("1")) {
                holder.commissionLayout.setBackground(context.getResources().getDrawable(R.drawable.grey_ll));
                holder.commissionTypeText.setTextColor(context.getResources().getColor(R.color.white));
                holder.surchargeLayout.setBackground(context.getResources().getDrawable(R.drawable.defaultd_ll));
                holder.surchargeLabel.setTextColor(context.getResources().getColor(R.color.colorhint));
            } else if (commissionList.get(position).getReceivedCommissionType().contentEquals("2")) {
                holder.surchargeLayout.setBackground(context.getResources().getDrawable(R.drawable.grey2_ll));
                holder.surchargeLabel.setTextColor(context.getResources().getColor(R.color.white));
                holder.commissionLayout.setBackground(context.getResources().getDrawable(R.drawable.defaultc_ll));
                holder.commissionTypeText.setTextColor(context.getResources().getColor(R.color.colorhint));
            }
        }

        else
        {
            holder.commissionLayout.setBackground(context.getResources().getDrawable(R.drawable.defaultc_ll));
            holder.commissionTypeText.setTextColor(context.getResources().getColor(R.color.colorhint));
            holder.surchargeLayout.setBackground(context.getResources().getDrawable(R.drawable.defaultd_ll));
            holder.surchargeLabel.setTextColor(context.getResources().getColor(R.color.colorhint));
        }

        // Same highlighting, applied to percent versus fixed and driven by the received amount
        // type.
        if(commissionList.get(position).getReceivedAmountType()!=null) {
            if (commissionList.get(position).getReceivedAmountType().contentEquals("1")) {
                holder.percentLayout.setBackground(context.getResources().getDrawable(R.drawable.grey_ll));
                holder.percentLabel.setTextColor(context.getResources().getColor(R.color.white));
                holder.fixLayout.setBackground(context.getResources().getDrawable(R.drawable.defaultd_ll));
                holder.fixLabel.setTextColor(context.getResources().getColor(R.color.colorhint));
            } else if (commissionList.get(position).getReceivedAmountType().contentEquals("2")) {
                holder.fixLayout.setBackground(context.getResources().getDrawable(R.drawable.grey2_ll));
                holder.fixLabel.setTextColor(context.getResources().getColor(R.color.white));
                holder.percentLayout.setBackground(context.getResources().getDrawable(R.drawable.defaultc_ll));
                holder.percentLabel.setTextColor(context.getResources().getColor(R.color.colorhint));
            }
        }
        else
        {
            holder.fixLayout.setBackground(context.getResources().getDrawable(R.drawable.defaultd_ll));
            holder.fixLabel.setTextColor(context.getResources().getColor(R.color.colorhint));
            holder.percentLayout.setBackground(context.getResources().getDrawable(R.drawable.defaultc_ll));
            holder.percentLabel.setTextColor(context.getResources().getColor(R.color.colorhint));
        }


        // The listener captures this bind's position and holder, so a tap acts on the row as it
        // was last bound.
        holder.saveLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // operatorId and amount go into shared fields that updateCommission reads, so both
                // are set before any validation or call.
                operatorId=commissionList.get(position).getOperatorId();

                amount=holder.commissionInput.getText().toString();
                if(amount.length()>0)
                {
                    float value;
                    try {
                        // Text that does not parse as a float, such as "1.2.3", stops here with an
                        // error on the field and sends nothing.
                        value=Float.parseFloat(amount);
                    } catch (NumberFormatException e) {
                        holder.commissionInput.setError("Enter a valid amount");
                        return;
                    }
                    // The limit includes 200 itself: 200 is sent, while 200.5 gets the error
                    // below.
                    if(value<=200.00f) {
                        // Without a network connection nothing is sent and the row keeps its
                        // image.
                        if (NetworkUtils.isNetworkAvailable(context)) {
                            // The loader replaces the image until one of the callbacks in
                            // updateCommission restores it.
                            holder.image.setVisibility(View.GONE);
                            holder.loader.setVisibility(View.VISIBLE);
                            updateCommission(holder);
                        } else {
                            MessageUtils.showMessage(Dashboard.rootLayout, "No Internet Connection", context);
                        }
                    }
                    else
                    {
                        holder.commissionInput.setError("Amount should be less than 200.");
                    }
                }
                else
                {
                    // An empty field is rejected before any parsing.
                    holder.commissionInput.setError("Enter some amount");
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Counts the static list, which belongs to the most recently constructed adapter.
        return commissionList.size();
    }


}
