/*
 * Lists the user's slabs and lets one be managed through two dialogs. Tapping a row records the
 * chosen slab in shared fields and opens SlabOptionsDialog. From there the switch sends a status
 * update, Edit opens EditSlabDialog to rename the slab, and the other options load margin
 * fragments into Dashboard. onCreateViewHolder must run before onBindViewHolder, because it
 * creates the dialogs and reads the credentials that the bind step and both network calls use. The
 * two update methods post asynchronous requests. On success each changes the matching list entry
 * and refreshes the list.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.app.supermulti.Activity.Dashboard;
import com.app.supermulti.Dto.Request.getupdateslab_dto;
import com.app.supermulti.Dto.Request.getupdateslabstatus_dto;
import com.app.supermulti.Dto.Response.getslablistres_dto;
import com.app.supermulti.Dto.Response.getupdateslabres_dto;
import com.app.supermulti.Dto.Response.getupdateslabstatusres_dto;
import com.app.supermulti.Network.RetrofitClientInstance;
import com.app.supermulti.R;
import app.fragments.DenomMarginFragment;
import app.fragments.PayoutMarginFragment;
import app.fragments.SlabMarginFragment3;
import app.fragments.SlabMarginFragment2;
import app.fragments.SlabMarginFragment;
import app.network.ApiService;
import app.utils.FontUtils;
import app.utils.LoadingDialog;
import app.utils.MessageUtils;
import app.utils.NetworkUtils;
import com.google.android.material.textfield.TextInputEditText;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SlabAdapter extends RecyclerView.Adapter<SlabAdapter.SlabViewHolder>{
    Context context;
    /**
     * The slab list is edited in place by the update callbacks, with isActive, name and details
     * changed directly on its entries.
     */
    public static List<getslablistres_dto.UserList> slabList;
    SlabOptionsDialog optionsDialog;
    EditSlabDialog editDialog;
    SharedPreferences prefs;
    String authKey, userId, tokenNumber;
    /**
     * These are public and static, so they can be read without holding the adapter. Each row tap
     * sets them, and the dialog handlers read them.
     */
    public static String selectedSlabId="", selectedSlabName="";
    String selectedSlabDetails="";
    /**
     * Index of the last tapped row. The switch handler and updateSlab use it to find the entry to
     * change.
     */
    int selectedPosition;
    LoadingDialog progressDialog;

    /**
     * The context must be a Dashboard, because the option handlers cast it to load fragments. It
     * must also stay valid for building dialogs.
     */
    public SlabAdapter(Context context, List<getslablistres_dto.UserList> slabList){
        this.context = context;
        this.slabList = slabList;
    }


    public class SlabViewHolder extends RecyclerView.ViewHolder{
        LinearLayout rootLayout;
        TextView amountRangeView, descView, statusView;
        public SlabViewHolder(@NonNull View itemView) {
            super(itemView);
            rootLayout = itemView.findViewById(R.id.rl);
            amountRangeView = itemView.findViewById(R.id.amountRangeTv);
            descView = itemView.findViewById(R.id.desc);
            statusView = itemView.findViewById(R.id.status);
        }
    }
    @NonNull
    @Override
    public SlabViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.slab_customlist_,parent,false);
        FontUtils.setDefaultFont(parent.getContext(),"SERIF",
                "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");
        // New dialogs are built for every holder created. The adapter fields, and the static view
        // fields of both dialog classes, therefore always point to the latest pair.
        optionsDialog = new SlabOptionsDialog(context, R.style.ThemeDialogCustom);
        editDialog = new EditSlabDialog(context, R.style.ThemeDialogCustom);
        progressDialog = new LoadingDialog(context, android.R.style.Theme_Translucent_NoTitleBar);
        // The auth key, user id and token are read here, and any key that is missing becomes null.
        // updateSlabStatus and updateSlab send these values.
        prefs = context.getSharedPreferences("Mypreference", Context.MODE_PRIVATE);
        authKey = prefs.getString("authoKey", null);
        userId = prefs.getString("userId", null);
        tokenNumber = prefs.getString("tokenNumber", null);

        return new SlabViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SlabViewHolder holder, final int position) {
        holder.amountRangeView.setText(slabList.get(position).getSlabName());
        holder.descView.setText(slabList.get(position).getSlabDetails());
        // Only "on" counts as active. Any other value shows "Cancel" in red.
        if(slabList.get(position).getIsActive().contentEquals("on")){
            holder.statusView.setText("Active");
            holder.statusView.setTextColor(context.getResources().getColor(R.color.dgreen));
        }else{
            holder.statusView.setText("Cancel");
            holder.statusView.setTextColor(context.getResources().getColor(R.color.red));
        }

        // Tapping a row saves that row's id, name, details and position before the dialog opens,
        // so every option acts on this slab.
        holder.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                selectedSlabId = slabList.get(position).getSlabId();
                selectedSlabName = slabList.get(position).getSlabName();
                selectedSlabDetails = slabList.get(position).getSlabDetails();
                selectedPosition = position;
                // The switch is set to the row's stored state before the dialog is shown, so it
                // never shows the state of the previously selected slab.
                if(slabList.get(selectedPosition).getIsActive().contentEquals("on")){
                    optionsDialog.activeSwitch.setChecked(true);
                }else{
                    optionsDialog.activeSwitch.setChecked(false);
                }
                optionsDialog.show();
                Log.w("slab_id ", selectedSlabId);
            }
        });

        // These dialog listeners are set again on every bind. They read the shared selection
        // fields rather than the bound position, so the last one set behaves the same as any
        // other.
        optionsDialog.backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                optionsDialog.dismiss();
            }
        });

        // The tap has already flipped the switch on screen. updateSlabStatus then sets it to the
        // server's value, or back to the row's value.
        optionsDialog.activeSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Boolean connected = NetworkUtils.isNetworkAvailable(context);
                if(connected){
                    progressDialog.show();
                    updateSlabStatus(selectedSlabId,selectedPosition);
                }else{
                    MessageUtils.showMessage(SlabOptionsDialog.rootLayout,"No Internet Connection",context);
                }
            }
        });

        // The edit inputs are pre-filled with the selected slab's current name and details.
        optionsDialog.editLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                optionsDialog.dismiss();
                editDialog.slabNameInput.setText(selectedSlabName);
                editDialog.slabDescInput.setText(selectedSlabDetails);
                editDialog.show();
            }
        });

        editDialog.backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editDialog.dismiss();
            }
        });

        // The name is checked before the description, and only the first empty field is reported.
        // The dialog closes in every branch, including after a validation message.
        editDialog.transferButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(editDialog.slabNameInput.getText().toString().isEmpty()){
                    MessageUtils.showMessage(Dashboard.rootLayout,"Enter slab name",context);
                }else if(editDialog.slabDescInput.getText().toString().isEmpty()){
                    MessageUtils.showMessage(Dashboard.rootLayout,"Enter slab description",context);
                }else{
                    Boolean connected = NetworkUtils.isNetworkAvailable(context);
                    if(connected){
                        progressDialog.show();
                        updateSlab();
                    }else{
                        MessageUtils.showMessage(Dashboard.rootLayout,"No Internet Connection",context);
                    }
                }
                editDialog.dismiss();
            }
        });
        // These options close the dialog and load a margin fragment. None of them passes the slab
        // id directly.
        optionsDialog.denomLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                optionsDialog.dismiss();
                ((Dashboard) context).loadFragment(new DenomMarginFragment());
            }
        });
        optionsDialog.rechargeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                optionsDialog.dismiss();
                ((Dashboard) context).loadFragment(new SlabMarginFragment3());
            }
        });
        // The same SlabMarginFragment serves both DMT and AEPS. The "type" argument, "dmt" here
        // and "aeps" in openAeps, selects between them.
        optionsDialog.dmtLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                optionsDialog.dismiss();
                Fragment selectedFragment = new SlabMarginFragment();
                Bundle bundle = new Bundle();
                bundle.putString("type","dmt");
                selectedFragment.setArguments(bundle);
                ((Dashboard) context).loadFragment(selectedFragment);
            }
        });
        optionsDialog.settlementLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                optionsDialog.dismiss();
                ((Dashboard) context).loadFragment(new SlabMarginFragment2());
            }
        });
        // The AEPS option delegates to openAeps. The view argument is not used.
        optionsDialog.aepsMarginLayout.setOnClickListener(v -> openAeps(v));
        optionsDialog.dmtValidationLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                optionsDialog.dismiss();
                ((Dashboard) context).loadFragment(new PayoutMarginFragment());
            }
        });
    }

    /**
     * Opens the AEPS margins in SlabMarginFragment with the "aeps" type argument.
     */
    private void openAeps(View v) {

        optionsDialog.dismiss();
        Fragment selectedFragment = new SlabMarginFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type","aeps");
        selectedFragment.setArguments(bundle);
        ((Dashboard) context).loadFragment(selectedFragment);
    }

    @Override
    public int getItemCount() {
        return slabList.size();
    }
    /**
     * Sends the user id, the slab id and the token, with the auth key as a header. On "Success"
     * the switch and the row take the server's isActive value, and the dialog closes. On "Fail"
     * the message is shown, the switch returns to the row's state and the dialog stays open. A
     * network failure or an empty response also returns the switch and shows a message.
     */
    private void updateSlabStatus(String slabId, int position) {
        HashMap<String, String> headers = new HashMap<>();
        // The stored auth key goes in the "Authentication" request header.
        headers.put("Authentication", authKey);
        ApiService apiService = RetrofitClientInstance.getRetrofitInstance().create(ApiService.class);
        getupdateslabstatus_dto.MOBILEAPPLICATION mobileApplicationSend = new getupdateslabstatus_dto.MOBILEAPPLICATION(userId, slabId, tokenNumber);

        Call<getupdateslabstatusres_dto> call = apiService.updateSlabStatus(headers, new getupdateslabstatus_dto(mobileApplicationSend));

        call.enqueue(new Callback<getupdateslabstatusres_dto>() {
            @Override
            @SuppressLint("RestrictedApi")
            public void onResponse(Call<getupdateslabstatusres_dto> call, Response<getupdateslabstatusres_dto> response) {
                getupdateslabstatusres_dto res = response.body();
                // Retrofit returns a null body for a non-2xx response, so this branch also covers
                // server errors.
                if (res == null) {
                    progressDialog.cancel();
                    optionsDialog.activeSwitch.setChecked(slabList.get(position).getIsActive().contentEquals("on"));
                    MessageUtils.showMessage(SlabOptionsDialog.rootLayout, "Unable to update status", context);
                    return;
                }
                if (res.getMOBILEAPPLICATION().getResponse().equals("Success")) {
                    // Saves the balance returned by the server in preferences. commit writes it
                    // synchronously before the UI updates.
                    prefs.edit().putString("currentBalance", res.getMOBILEAPPLICATION().getCurrentBalance().toString()).commit();
                    String isActive = res.getMOBILEAPPLICATION().getIsActive();
                    if (isActive.contentEquals("on")) {
                        optionsDialog.activeSwitch.setChecked(true);
                    } else {
                        optionsDialog.activeSwitch.setChecked(false);
                    }
                    // The stored state is updated and the whole list is rebound, so the row label
                    // changes between Active and Cancel.
                    slabList.get(position).setIsActive(isActive);
                    notifyDataSetChanged();
                    progressDialog.cancel();
                    String message = res.getMOBILEAPPLICATION().getMessage();
                    // An exception thrown while showing the message is ignored, so the dialog
                    // still closes afterwards.
                    try {
                        MessageUtils.showMessage(Dashboard.rootLayout, message, context);
                    } catch (Exception e) {

                    }
                    optionsDialog.dismiss();
                } else if (res.getMOBILEAPPLICATION().getResponse().equals("Fail")) {
                    progressDialog.cancel();
                    String message = res.getMOBILEAPPLICATION().getMessage();
                    optionsDialog.activeSwitch.setChecked(slabList.get(position).getIsActive().contentEquals("on"));
                    MessageUtils.showMessage(Dashboard.rootLayout, message, context);
                }
            }
            @Override
            public void onFailure(Call<getupdateslabstatusres_dto> call, Throwable t) {
                progressDialog.cancel();
                optionsDialog.activeSwitch.setChecked(slabList.get(position).getIsActive().contentEquals("on"));
                MessageUtils.showMessage(SlabOptionsDialog.rootLayout, "Unable to update status", context);
            }
        });
    }
    /**
     * The name and description are read from the static dialog inputs when the request is sent.
     * The same values update the row that was selected when the request was sent.
     * Changing the inputs or the selection in between does not affect the row.
     */
    private void updateSlab() {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authentication", authKey);
        ApiService apiService = RetrofitClientInstance.getRetrofitInstance().create(ApiService.class);
        // The position and input texts are captured now, so the callback updates the row that was
        // sent even if the selection changes in the meantime.
        final int position = selectedPosition;
        // This is the same static field as editDialog.slabNameInput, so it holds the text from the
        // most recently built edit dialog.
        final String slabName = EditSlabDialog.slabNameInput.getText().toString();
        final String slabDetails = EditSlabDialog.slabDescInput.getText().toString();
        getupdateslab_dto.MOBILEAPPLICATION mobileApplicationSend = new getupdateslab_dto.MOBILEAPPLICATION(
                userId, selectedSlabId, slabName, slabDetails, tokenNumber);

        Call<getupdateslabres_dto> call = apiService.updateSlab(headers, new getupdateslab_dto(mobileApplicationSend));

        call.enqueue(new Callback<getupdateslabres_dto>() {
            @Override
            @SuppressLint("RestrictedApi")
            public void onResponse(Call<getupdateslabres_dto> call, Response<getupdateslabres_dto> response) {
                getupdateslabres_dto res = response.body();
                // A null body only closes the spinner: no message is shown and the list is left
                // unchanged.
                if (res == null) {
                    progressDialog.cancel();
                    return;
                }
                // On Success the new balance is saved, the captured name and details are written
                // into the captured row, and the list is rebound.
                if (res.getMOBILEAPPLICATION().getResponse().equals("Success")) {
                    prefs.edit().putString("currentBalance", res.getMOBILEAPPLICATION().getCurrentBalance().toString()).commit();
                    slabList.get(position).setSlabName(slabName);
                    slabList.get(position).setSlabDetails(slabDetails);

                    notifyDataSetChanged();
                    String message = res.getMOBILEAPPLICATION().getMessage();
                    try {
                        MessageUtils.showMessage(Dashboard.rootLayout, message, context);
                    } catch (Exception e) {

                    }
                    progressDialog.cancel();
                } else if (res.getMOBILEAPPLICATION().getResponse().equals("Fail")) {
                    progressDialog.cancel();
                    String message = res.getMOBILEAPPLICATION().getMessage();
                    MessageUtils.showMessage(Dashboard.rootLayout, message, context);
                }
            }
            @Override
            public void onFailure(Call<getupdateslabres_dto> call, Throwable t) {
                // A network failure only closes the spinner. No message appears and the row keeps
                // its old values.
                progressDialog.cancel();
            }
        });
    }

    /**
     * Options dialog for one slab. Its view fields are static and are reassigned on each
     * construction, so static reads elsewhere reach the most recently built dialog's views.
     */
    public static class SlabOptionsDialog extends Dialog {
        public static RelativeLayout backLayout, rootLayout;
        public static Switch activeSwitch;
        public static LinearLayout editLayout, rechargeLayout, dmtLayout, denomLayout, settlementLayout,
                aepsMarginLayout, dmtValidationLayout;
        public SlabOptionsDialog(@NonNull Context context, int themeResId) {
            super(context, themeResId);
            setContentView(R.layout.dialog_slab);
            FontUtils.setDefaultFont(getContext(),"SERIF","fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");
            backLayout = findViewById(R.id.back);
            rootLayout = findViewById(R.id.rl);
            activeSwitch = findViewById(R.id.simpleSwitch);
            editLayout = findViewById(R.id.edit);
            rechargeLayout = findViewById(R.id.recharge_m);
            dmtLayout = findViewById(R.id.dmt_m);
            denomLayout = findViewById(R.id.denom);
            aepsMarginLayout = findViewById(R.id.aeps_margin);
            settlementLayout = findViewById(R.id.settlement);
            dmtValidationLayout = findViewById(R.id.dmt_validation);

        }
    }
    /**
     * Rename dialog with name and description inputs and a submit button. Its static fields are
     * replaced on each construction, just as in SlabOptionsDialog.
     */
    public static class EditSlabDialog extends Dialog {
        public static RelativeLayout backLayout;
        public static TextInputEditText slabNameInput, slabDescInput;
        public static Button transferButton;
        public EditSlabDialog(@NonNull Context context, int themeResId) {
            super(context, themeResId);
            setContentView(R.layout.dialog_slab_edit);
            FontUtils.setDefaultFont(getContext(),"SERIF","fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");
            backLayout = findViewById(R.id.back);
            slabNameInput = findViewById(R.id.amountRangeTv);
            slabDescInput = findViewById(R.id.desc);
            transferButton = findViewById(R.id.transferBtn);

        }
    }
}
