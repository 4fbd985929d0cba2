/*
 * Builds a gas-bill entry screen whose input fields are created at runtime from the chosen
 * biller's parameter list, checks required fields on submit, and copies each field's text into one
 * of five static option slots by its tag. A static flag on the hosting activity decides the next
 * step: either call the bill-fetch endpoint through Retrofit, or load BillPaymentFragment
 * directly. A successful fetch stores the bill details in public static strings and the balance in
 * shared preferences, then swaps in BillPaymentFragment. State is shared through static fields
 * here and on Dynamic_operator, Mobile_Recharge and OperatorAdapter, so the biller selection must
 * be set before onCreateView runs.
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

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import app.adapter.OperatorAdapter;
import app.network.ApiService;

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

public class GasBillFragment extends Fragment {
    View rootView;
    TextView offerText, planText, operatorText;
    RelativeLayout operatorLayout;
    RelativeLayout rootLayout;
    /**
     * Static, so these views outlive any one fragment instance; onDestroyView nulls them so a
     * destroyed view tree is not kept alive.
     */
    public static LinearLayout dynInputContainer;
    public static Button submitButton;
    /**
     * Parallel arrays: index i holds the layout and edit field for parameter i of the selected
     * biller; createInputFields sizes and fills them.
     */
    TextInputLayout[] inputLayouts;
    TextInputEditText[] inputFields;
    /**
     * The five request slots sent to the bill fetch in this order; the submit handler resets all
     * of them to empty and fills them by field tag.
     */
    public static String option1Value ="";
    public static String option2Value ="";
    public static String option3Value ="";
    public static String option4Value ="";
    public static String option5Value = "";
    /**
     * Read from the "Mypreference" store in onCreateView; each is null if that key was never
     * saved.
     */
    String authKey, tokenNumber, userId;


    Mobile_Recharge rechargeActivity;
    SharedPreferences preferences;
    /**
     * Bill details published by a successful fetch; onCreateView resets each of them to empty so a
     * previous bill's data does not carry into a new one.
     */
    public static String dueDate = "", customerName = "", billDate = "", billNumber ="", transferPin = "", referenceId = "", dueAmount="";
    LoadingDialog loadingDialog;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Runs after onCreateView, so getView returns the inflated root and the font is applied to
        // every view in it, including the dynamic fields.
        super.onActivityCreated(savedInstanceState);
        ViewGroup vg = (ViewGroup)getView();
        FontUtils.applyFont(vg);
    }

    /**
     * Asynchronous; the caller has already shown loadingDialog and filled the option slots, and
     * each handled outcome below cancels the dialog. The request carries the user id, the
     * activity's operator code, the five options, a literal "0" and the token.
     */
    private void fetchBill() {
        HashMap<String, String> headers = new HashMap<>();
        // The auth key read from preferences goes in the "Authentication" header; it may be null
        // if the key was never saved.
        headers.put("Authentication", authKey);

        ApiService apiService = RetrofitClientInstance.getRetrofitInstance().create(ApiService.class);
        bill_fetch_req.MOBILEAPPLICATION billFetchRequest = new bill_fetch_req.MOBILEAPPLICATION(userId, Mobile_Recharge.operatorCode,
                option1Value,option2Value,option3Value,option4Value,option5Value, "0",tokenNumber);

        Call<get_billFetch_res> call = apiService.getGasBillFetch(headers, new bill_fetch_req(billFetchRequest));
        call.enqueue(new Callback<get_billFetch_res>() {
            @Override
            public void onResponse(Call<get_billFetch_res> call, Response<get_billFetch_res> response) {
                // Retrofit leaves the body null for an unsuccessful HTTP status or an empty body;
                // the dialog is closed with no message in that case.
                get_billFetch_res fetchresponse = response.body();
                if (fetchresponse == null) {
                    loadingDialog.cancel();
                    return;
                }

                if (fetchresponse.getMobileApplication().getResponse().equals("Success")) {
                    String current = fetchresponse.getMobileApplication().getCurrentBalance().toString();
                    // commit writes synchronously, so the new balance is on disk before the
                    // payment screen loads.
                    preferences.edit().putString("currentBalance", current).commit();
                    customerName = fetchresponse.getMobileApplication().getCustomername();
                    dueDate = fetchresponse.getMobileApplication().getDuedate();
                    dueAmount = fetchresponse.getMobileApplication().getDueamount();
                    referenceId = fetchresponse.getMobileApplication().getReferenceId();
                    billDate = fetchresponse.getMobileApplication().getBillDate();
                    billNumber = fetchresponse.getMobileApplication().getBillNumber();
                    referenceId = fetchresponse.getMobileApplication().getReferenceId();
                    transferPin = fetchresponse.getMobileApplication().getIsTransferPin();
                    loadingDialog.cancel();
                    // The dialog is cancelled before the fragment swap so it does not stay over
                    // the next screen.
                    rechargeActivity.loadFragment(new BillPaymentFragment());
                } else if (fetchresponse.getMobileApplication().getResponse().equals("Fail")) {
                    loadingDialog.cancel();
                    String errorMessage = fetchresponse.getMobileApplication().getMessage();
                    // Any exception from showing the message is swallowed, so it never escapes the
                    // callback.
                    try {
                        MessageUtils.showMessage(rootLayout,errorMessage, getActivity());
                    } catch (Exception e) {
                    }
                }
            }

            @Override
            public void onFailure(Call<get_billFetch_res> call, Throwable t) {
                // A network or parse failure dismisses the dialog and shows a message.
                loadingDialog.cancel();
                try {
                    MessageUtils.showMessage(rootLayout, "Unable to fetch bill", getActivity());
                } catch (Exception e) {
                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reuses the electricity layout; the view ids looked up below come from it.
        rootView = inflater.inflate(R.layout.electricity, container, false);
        FontUtils.setDefaultFont(getContext(), "SERIF","fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");

        // A full-screen translucent dialog that is shown while the fetch runs.
        loadingDialog = new LoadingDialog(getContext(), android.R.style.Theme_Translucent_NoTitleBar);

        operatorText = (TextView) rootView.findViewById(R.id.operator);
        operatorLayout = rootView.findViewById(R.id.oprl);
        planText = (TextView) rootView.findViewById(R.id.plan);
        offerText = rootView.findViewById(R.id.offer);
        rootLayout = rootView.findViewById(R.id.rl);
        dynInputContainer = rootView.findViewById(R.id.dyn_ll);
        submitButton = rootView.findViewById(R.id.login);
        operatorText = (TextView) rootView.findViewById(R.id.operator);
        operatorLayout = rootView.findViewById(R.id.oprl);

        // The cast requires the host activity to be Mobile_Recharge; any other host throws
        // ClassCastException here.
        rechargeActivity = (Mobile_Recharge) getActivity();

        operatorText.setText(Dynamic_operator.billerName);
        operatorText.setSelected(true);
        Mobile_Recharge.titleText.setText("Gas Bill");
        // Must come after dyn_ll and the login button are looked up, because createInputFields
        // adds views to dynInputContainer and makes submitButton visible.
        createInputFields(Dynamic_operator.paramCount,Dynamic_operator.billerPosition);

        customerName  ="";
        dueAmount ="";
        dueDate = "";
        referenceId = "";
        billDate = "";
        billNumber = "";
        transferPin ="";

        preferences = getContext().getSharedPreferences("Mypreference", Context.MODE_PRIVATE);
        authKey = preferences.getString("authoKey", null);
        userId = preferences.getString("userId", null);
        tokenNumber = preferences.getString("tokenNumber", null);

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NetworkUtils.hideKeyboard(getActivity());

                // Counts missing required fields, but the loop breaks at the first one, so only
                // one message shows. Example: three fields with the second required and empty
                // shows "Enter <its name>" and stops at i = 1.
                int errorCheck = 0;
                // When no fields were created, validation is skipped and the submit goes ahead.
                if(dynInputContainer.getChildCount() > 0) {
                    for(int i = 0;i<inputFields.length;i++) {
                        // Indexes Dynamic_operator.operatorParams in step with inputFields, which
                        // were built from OperatorAdapter's list at billerPosition; the two lists
                        // need the same order and length. Only the value "on" marks a field as
                        // required.
                        if (Dynamic_operator.operatorParams.get(i).getIsRequired().contentEquals("on")) {
                            if(inputFields[i].getText().toString().length()==0){
                                MessageUtils.showMessage(rootLayout, "Enter " + Dynamic_operator.operatorParams.get(i).getFieldName(), getActivity());
                                errorCheck++;
                            }
                        }
                        if(errorCheck>0){
                            break;
                        }
                    }
                }
                if(errorCheck == 0){
                    // Fields are matched to option slots by their tag, not their position, so the
                    // server's parameter order doesn't matter. A tag outside option1–option5 is
                    // ignored, and a slot with no matching field is left empty.
                    option1Value = "";
                    option2Value = "";
                    option3Value = "";
                    option4Value = "";
                    option5Value = "";
                    // The loop bound is the parameter list's size, so inputFields must have at
                    // least that many entries.
                    for(int i = 0;i<Dynamic_operator.operatorParams.size();i++){
                        if (inputFields[i].getTag().toString().contentEquals("option1")) {
                            option1Value = inputFields[i].getText().toString();
                        }else if (inputFields[i].getTag().toString().contentEquals("option2")) {
                            option2Value = inputFields[i].getText().toString();
                        }else if (inputFields[i].getTag().toString().contentEquals("option3")) {
                            option3Value = inputFields[i].getText().toString();
                        }else if (inputFields[i].getTag().toString().contentEquals("option4")) {
                            option4Value = inputFields[i].getText().toString();
                        }else if (inputFields[i].getTag().toString().contentEquals("option5")) {
                            option5Value = inputFields[i].getText().toString();
                        }
                    }

                    // "off": fetch the bill details first; "on": go straight to the payment screen
                    if(Mobile_Recharge.skipBillFetch.contentEquals("off")){
                        // Connectivity is checked before the dialog is shown, so an offline tap
                        // shows a message and never opens the dialog.
                        if (NetworkUtils.isNetworkAvailable(getContext())) {
                            loadingDialog.show();
                            fetchBill();
                        } else {
                            MessageUtils.showMessage(rootLayout,"No Internet Connection", getActivity());
                        }
                    } else if(Mobile_Recharge.skipBillFetch.contentEquals("on")) {
                        // No fetch happens on this path, so the bill-detail statics keep the empty
                        // values set in onCreateView; only the option slots carry data.
                        rechargeActivity.loadFragment(new BillPaymentFragment());
                    }
                }
            }
        });
        return rootView;
    }

    /**
     * For each of size parameters of the biller at index pos in OperatorAdapter.operators, adds a
     * themed TextInputLayout holding a single-line edit field. The field's tag is the parameter's
     * field id, which the submit handler matches against option1 to option5, and its hint is the
     * field name. With size zero, no fields are added but the button is still shown.
     */
    private void createInputFields(int size,int pos) {
        inputLayouts = new TextInputLayout[size];
        inputFields = new TextInputEditText[size];
        float left_right = getResources().getDimension(R.dimen._40sdp);
        int top_bottom = (int) getResources().getDimension(R.dimen._15sdp);
        int textHeight = (int) getResources().getDimension(R.dimen._50sdp);
        int leftRight = (int) getResources().getDimension(R.dimen._8sdp);

        for(int i=0;i<size;i++){
            // Wrapping the context with the style makes the layout take its theme attributes at
            // construction.
            inputLayouts[i] = new TextInputLayout(new ContextThemeWrapper(getContext(), R.style.LoginTextInputLayoutStyle));
            // Fixed height textHeight with a top margin of top_bottom; the edit field inside fills
            // it.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,textHeight);
            params.setMargins(0, top_bottom, 0, 0);
            inputLayouts[i].setLayoutParams(params);
            inputLayouts[i].setHintTextAppearance(R.style.mytext);
            dynInputContainer.addView(inputLayouts[i]);

            inputFields[i] = new TextInputEditText(getContext());
            LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            params1.setMargins(leftRight, top_bottom, leftRight, 0);
            inputFields[i].setLayoutParams(params1);
            inputFields[i].setSingleLine(true);
            // The visible-password variation together with the no-suggestions flag keeps the
            // keyboard from offering suggestions or autocorrect while the text stays visible.
            inputFields[i].setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            inputFields[i].setTag(OperatorAdapter.operators.get(pos).getOperatorParams().get(i).getFieldId());
            inputFields[i].setHint(OperatorAdapter.operators.get(pos).getOperatorParams().get(i).getFieldName());
            // getDimension already returns pixels, so the size is set in px units to avoid scaling
            // twice.
            inputFields[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(R.dimen._6sdp));
            inputFields[i].setHintTextColor(getContext().getResources().getColor(R.color.grey));
            // mutate gives this field its own background drawable, so the black tint does not
            // spread to other views sharing the same drawable state.
            inputFields[i].getBackground().mutate().setColorFilter(ContextCompat.getColor(getContext(),R.color.black), PorterDuff.Mode.SRC_ATOP);
            inputLayouts[i].addView(inputFields[i]);
        }
        // The button is only shown once the fields exist.
        submitButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this, the static view fields are null until the next onCreateView assigns them
        // again.
        dynInputContainer = null;
        submitButton = null;
    }
}
