/*
 * Builds one text field per parameter of the chosen biller, checks the required ones, copies the
 * entries into five option slots by field id, then either fetches the bill or opens
 * ElectricityPaymentFragment directly. The biller data comes from Dynamic_operator (name,
 * paramCount, billerPosition, operatorParams) and from OperatorAdapter.operators.
 * Mobile_Recharge.skipBillFetch picks the path, and Mobile_Recharge.operatorCode goes into the
 * request. The submit handler reads inputFields, so addOperatorFields must have run in
 * onCreateView first.
 */
package app.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.InputType;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import app.adapter.OperatorAdapter;
import app.network.ApiService;
import androidx.appcompat.view.ContextThemeWrapper;
import app.utils.FontUtils;
import app.utils.LoadingDialog;
import app.utils.MessageUtils;
import app.utils.NetworkUtils;

import com.app.supermulti.Activity.Dynamic_operator;
import com.app.supermulti.Activity.Mobile_Recharge;
import com.app.supermulti.Dto.Request.bill_fetch_req;
import com.app.supermulti.Dto.Response.get_billFetch_res;
import com.app.supermulti.Network.RetrofitClientInstance;
import com.app.supermulti.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Screen that builds one input per operator parameter, then either fetches the bill or goes
 * straight to ElectricityPaymentFragment, depending on Mobile_Recharge.skipBillFetch. Entered values and
 * bill results are kept in public static fields so they outlive this instance.
 */
public class ElectricityBillFragment2 extends Fragment {
    View rootView;
    RelativeLayout rootLayout;
    RelativeLayout   operatorLayout;
    TextView operatorText, planText, offerText;
    Mobile_Recharge rechargeActivity;
    TextInputLayout inputLayouts[];
    TextInputEditText inputFields[];
    /**
     * dynamicFieldsLayout and submitButton are static and are reassigned on every onCreateView, so
     * they point at the views of the most recently created instance.
     */
    public static LinearLayout dynamicFieldsLayout;
    public static Button submitButton;
    /**
     * Cleared in onCreateView, then each slot is set only when a field tagged with that id exists;
     * fetchBillDetails sends all five.
     */
    public static String
            option1Value="",
            option2Value="",
            option3Value="",
            option4Value="",
            option5Value="";
    String userId,tokenNumber;
    LoadingDialog progressDialog;
    SharedPreferences preferences;
    String authKey;
    /**
     * These hold the bill details from the last successful fetch. All seven are reset to empty on
     * each onCreateView, so the skip-fetch path reaches the payment screen with them empty.
     */
    public static String customerName = "";
    public static String dueAmount = "";
    public static String dueDate = "";
    public static String referenceId = "";
    public static String billDate = "";
    public static String billNumber = "";
    public static String transferPin = "";
    @Override

    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        FontUtils.applyFont((ViewGroup) getView());
    }
    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.electricity, container, false);
        FontUtils.setDefaultFont(getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");
        progressDialog = new LoadingDialog(getContext(), android.R.style.Theme_Translucent_NoTitleBar);
        operatorText = rootView.findViewById(R.id.operator);
        operatorLayout= rootView.findViewById(R.id.oprl);
        planText = rootView.findViewById(R.id.plan);
        offerText = rootView.findViewById(R.id.offer);
        rootLayout = rootView.findViewById(R.id.rl);
        dynamicFieldsLayout = rootView.findViewById(R.id.dyn_ll);
        submitButton = rootView.findViewById(R.id.login);
        operatorText = rootView.findViewById(R.id.operator);
        operatorLayout= rootView.findViewById(R.id.oprl);
        rechargeActivity = (Mobile_Recharge) getActivity();
        operatorText.setText(Dynamic_operator.billerName);
        operatorText.setSelected(true);
        Mobile_Recharge.titleText.setText("Landline Bill");
        // Builds paramCount fields from the biller at billerPosition and makes submitButton
        // visible. It runs before the static values are reset, which does not matter because it
        // reads none of them.
        addOperatorFields(Dynamic_operator.paramCount,Dynamic_operator.billerPosition);
        customerName = "";
        dueAmount = "";
        dueDate = "";
        referenceId = "";
        billDate = "";
        billNumber = "";
        transferPin = "";
        option1Value = "";
        option2Value = "";
        option3Value = "";
        option4Value = "";
        option5Value = "";
        preferences = getContext().getSharedPreferences("Mypreference", Context.MODE_PRIVATE);
        authKey = preferences.getString("authoKey", null);
        userId = preferences.getString("userId", null);
        tokenNumber = preferences.getString("tokenNumber", null);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NetworkUtils.hideKeyboard(getActivity());
                int errorCount=0;
                // Validation follows operatorParams order and stops at the first required field
                // (isRequired "on") left empty, so only one message appears. For params [Account,
                // Mobile], both required, with only Mobile empty, the message is "Enter Mobile".
                // When the layout has no children the check is skipped.
                if(dynamicFieldsLayout.getChildCount()>0) {
                    for (int i = 0; i < inputFields.length; i++) {
                        if (Dynamic_operator.operatorParams.get(i).getIsRequired().contentEquals("on")) {
                            if (inputFields[i].getText().toString().length() == 0) {
                                MessageUtils.showMessage(rootLayout,"Enter "+Dynamic_operator.operatorParams.get(i).getFieldName(),getActivity());
                                errorCount++;
                            }
                        }
                        if (errorCount > 0) {
                            break;
                        }
                    }
                }
                if(errorCount==0) {
                    // inputFields and Dynamic_operator.operatorParams are walked with the same
                    // index, so paramCount must equal that list's size. Each field goes to the
                    // slot named by its tag, the fieldId set in addOperatorFields. A tag other
                    // than option1 to option5 is dropped, and a later field with the same tag
                    // overwrites an earlier one.
                    for (int i = 0; i < Dynamic_operator.operatorParams.size(); i++) {
                        if (inputFields[i].getTag().toString().contentEquals("option1")) {
                            option1Value = inputFields[i].getText().toString();
                        } else if (inputFields[i].getTag().toString().contentEquals("option2")) {
                            option2Value = inputFields[i].getText().toString();
                        } else if (inputFields[i].getTag().toString().contentEquals("option3")) {
                            option3Value = inputFields[i].getText().toString();
                        } else if (inputFields[i].getTag().toString().contentEquals("option4")) {
                            option4Value = inputFields[i].getText().toString();
                        } else if (inputFields[i].getTag().toString().contentEquals("option5")) {
                            option5Value = inputFields[i].getText().toString();
                        }
                    }
                    // Only "off" fetches the bill and only "on" goes straight to payment; any
                    // other value does nothing after the option slots are filled.
                    if(Mobile_Recharge.skipBillFetch.contentEquals("off")) {
                        if (NetworkUtils.isNetworkAvailable(getContext())) {
                            progressDialog.show();
                            fetchBillDetails();
                        } else {
                            MessageUtils.showMessage(rootLayout, "No Internet Connection", getActivity());
                        }
                    }else if(Mobile_Recharge.skipBillFetch.contentEquals("on")){
                        rechargeActivity.loadFragment(new ElectricityPaymentFragment());
                    }
                }
            }
        });
        return rootView;
    }
    /**
     * Sends the biller code, the five option slots (empty for unused ones) and the session values
     * to the landline bill-fetch endpoint, with authKey as the Authentication header. The reply
     * arrives asynchronously, and the caller's dialog is closed on failure, on an empty body, and
     * on a "Success" or "Fail" reply.
     */
    private void fetchBillDetails(){
        HashMap<String, String> headerDTO = new HashMap<>();
        headerDTO.put("Authentication", authKey);
        ApiService apiService = RetrofitClientInstance.getRetrofitInstance().create(ApiService.class);
        bill_fetch_req.MOBILEAPPLICATION mobileApplication = new bill_fetch_req.MOBILEAPPLICATION(
                userId,
                Mobile_Recharge.operatorCode,
                option1Value,
                option2Value,
                option3Value,
                option4Value,
                option5Value,
                "0",
                tokenNumber
        );
        bill_fetch_req billFetchReq = new bill_fetch_req(mobileApplication);
        apiService.getLandLineBillFetch(headerDTO, billFetchReq).enqueue(new Callback<get_billFetch_res>() {
            @Override
            public void onFailure(Call<get_billFetch_res> call, Throwable t) {
                progressDialog.cancel();
                MessageUtils.showMessage(rootLayout, "Unable to fetch bill", getActivity());
            }

            @Override
            public void onResponse(Call<get_billFetch_res> call, Response<get_billFetch_res> response) {
                get_billFetch_res getbillfetchres = response.body();
                // A null body, from a non-2xx or empty reply, only closes the dialog.
                if (getbillfetchres == null) {
                    progressDialog.cancel();
                    return;
                }
                if (getbillfetchres.getMobileApplication().getResponse().equals("Success")) {
                    // The balance is saved and the static bill fields are filled before the
                    // payment fragment is created, so they already hold this bill when that screen
                    // opens.
                    preferences.edit().putString("currentBalance", getbillfetchres.getMobileApplication().getCurrentBalance().toString()).commit();
                    customerName = getbillfetchres.getMobileApplication().getCustomername();
                    dueDate = getbillfetchres.getMobileApplication().getDuedate();
                    dueAmount = getbillfetchres.getMobileApplication().getDueamount();
                    billDate = getbillfetchres.getMobileApplication().getBillDate();
                    billNumber = getbillfetchres.getMobileApplication().getBillNumber();
                    referenceId = getbillfetchres.getMobileApplication().getReferenceId();
                    transferPin = getbillfetchres.getMobileApplication().getIsTransferPin();
                    progressDialog.cancel();
                    rechargeActivity.loadFragment(new ElectricityPaymentFragment());
                } else if (getbillfetchres.getMobileApplication().getResponse().equals("Fail")) {
                    progressDialog.cancel();
                    String mesg=getbillfetchres.getMobileApplication().getMessage();
                    // Any exception thrown while showing the failure message is caught and
                    // ignored, so the callback ends quietly.
                    try {
                        MessageUtils.showMessage(rootLayout, mesg, getActivity());
                    }catch(Exception e){}
                }
            }
        });
    }
    private void addOperatorFields(int count,int pos){
        // Arrays are sized to paramCount, while parameters are read from
        // OperatorAdapter.operators.get(pos). For that reason, paramCount must not exceed that
        // parameter list.
        inputLayouts = new TextInputLayout[count];
        inputFields = new TextInputEditText[count];

        float desiredHeightInDp = getResources().getDimension(R.dimen._40sdp);
        // Convert dp to pixels
        int heightInPixels = (int) getResources().getDimension(R.dimen._50sdp);
        // getDimension already returns pixels for the current density, and the int casts truncate
        // them, so 22.5 becomes 22.
        int textInputMarginPixels = (int) getResources().getDimension(R.dimen._15sdp);
        int sideMarginPixels=(int) getResources().getDimension(R.dimen._8sdp);

        for (int i = 0; i < count; i++) {
            // Create a TextInputLayout
            inputLayouts[i] = new TextInputLayout(new ContextThemeWrapper(getContext(), R.style.LoginTextInputLayoutStyle));

            // Create LayoutParams with the desired height and margins for the TextInputLayout
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    heightInPixels // Set the height in pixels
            );

            // Set margins for all sides
            layoutParams.setMargins(0, textInputMarginPixels, 0, 0);
            inputLayouts[i].setLayoutParams(layoutParams);
            inputLayouts[i].setHintTextAppearance(R.style.mytext);
            // Each layout is added to dynamicFieldsLayout as it is built, so the fields appear top
            // to bottom in parameter order, and each edit text is then nested inside its own
            // layout.
            dynamicFieldsLayout.addView(inputLayouts[i]);
            // Create TextInputEditText
            inputFields[i] = new TextInputEditText(getContext());

            LinearLayout.LayoutParams fieldParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT
            );
            fieldParams.setMargins(sideMarginPixels, textInputMarginPixels, sideMarginPixels, 0);
            inputFields[i].setLayoutParams(fieldParams);
            inputFields[i].setSingleLine(true);
            // The visible-password variation combined with no-suggestions stops keyboard
            // suggestions and autocorrect while keeping the text readable.
            inputFields[i].setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            // The tag carries the parameter's fieldId, which the submit handler compares with
            // "option1" to "option5"; the hint shows the parameter's fieldName.
            inputFields[i].setTag(OperatorAdapter.operators.get(pos).getOperatorParams().get(i).getFieldId());
            inputFields[i].setHint(OperatorAdapter.operators.get(pos).getOperatorParams().get(i).getFieldName());
            inputFields[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(R.dimen._6sdp));
            inputFields[i].setHintTextColor(getContext().getResources().getColor(R.color.grey));
            // mutate() gives this field its own copy of the background drawable before the black
            // tint, so the filter does not spread to other views that share the same drawable
            // state.
            inputFields[i].getBackground().mutate().setColorFilter(ContextCompat.getColor(getContext(), R.color.black), PorterDuff.Mode.SRC_ATOP);
            inputLayouts[i].addView(inputFields[i]);
        }
        // The submit button becomes visible only after all the fields exist.
        submitButton.setVisibility(View.VISIBLE);
    }
}
