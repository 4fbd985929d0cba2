/*
 * Builds a bill form from the selected biller's parameter list, checks the required fields, and
 * sends the entered values to a bill-fetch request. onCreateView resets the shared static result
 * fields and builds one text field per parameter, taken from OperatorAdapter.operators at
 * Dynamic_operator.billerPosition. On submit, the values of fields tagged option1 to option5 go
 * into static option fields. Depending on Mobile_Recharge.skipBillFetch, the fragment then either
 * calls getInsuranceBillFetch or opens BillPayFragment at once. A successful fetch stores the
 * customer and bill details in public static fields before BillPayFragment is loaded.
 */
package app.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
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

/**
 * The type Electricity bill fragment.
 */
public class ElectricityBillFragment extends Fragment {
    /**
     * The Root view.
     */
    View rootView;
    /**
     * The Operator text.
     */
    TextView operatorText;
    /**
     * The Operator layout.
     */
    RelativeLayout operatorLayout;
    /**
     * The Plan text.
     */
    TextView planText;
    /**
     * The Offer text.
     */
    TextView offerText;
    /**
     * The Dynamic container.
     */
    public static LinearLayout dynamicContainer;
    /**
     * The Submit button.
     */
    public static Button submitButton;
    /**
     * The Root layout.
     */
    RelativeLayout rootLayout;

    /**
     * The Input fields.
     */
    TextInputEditText[] inputFields;
    /**
     * The Input layouts.
     */
    TextInputLayout[] inputLayouts;
    /**
     * The Recharge activity.
     */
    Mobile_Recharge rechargeActivity;
    /**
     * The Preferences.
     */
    SharedPreferences preferences;
    /**
     * The Loading dialog.
     */
    LoadingDialog loadingDialog;
    /**
     * The Auth key.
     */
    String authKey, /**
     * The User id.
     */
    userId, /**
     * The Token number.
     */
    tokenNumber;
    /**
     * The Option 1 value.
     */
    public static String option1Value = "", /**
     * The Option 2 value.
     */
    option2Value = "", /**
     * The Option 3 value.
     */
    option3Value = "", /**
     * The Option 4 value.
     */
    option4Value = "", /**
     * The Option 5 value.
     */
    option5Value = "";
    /**
     * The Customer name.
     */
    public static String customerName, /**
     * The Due date.
     */
    dueDate, /**
     * The Due amount.
     */
    dueAmount, /**
     * The Reference id.
     */
    referenceId, /**
     * The Bill date.
     */
    billDate, /**
     * The Bill number.
     */
    billNumber, /**
     * The Transfer pin.
     */
    transferPin;

    /**
     * Applies the custom font to the whole inflated view tree once the host activity exists.
     * getView() is cast to ViewGroup, so the root of R.layout.electricity must be a ViewGroup.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        FontUtils.applyFont((ViewGroup) getView());
    }

    @Override
    public void onDestroyView() {
        // The static view references are cleared only if they still point at this fragment's
        // views. A newer instance that has already reassigned them keeps its own references.
        super.onDestroyView();
        if (rootView != null && dynamicContainer == rootView.findViewById(R.id.dyn_ll)) {
            dynamicContainer = null;
        }
        if (rootView != null && submitButton == rootView.findViewById(R.id.login)) {
            submitButton = null;
        }
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated without attaching it, because the fragment manager adds it to
        // container itself.
        rootView = inflater.inflate(R.layout.electricity, container, false);
        FontUtils.setDefaultFont(getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");
        loadingDialog = new LoadingDialog(getContext(), android.R.style.Theme_Translucent_NoTitleBar);
        operatorText = rootView.findViewById(R.id.operator);
        operatorLayout = rootView.findViewById(R.id.oprl);
        planText = rootView.findViewById(R.id.plan);
        offerText = rootView.findViewById(R.id.offer);
        rootLayout = rootView.findViewById(R.id.rl);
        // dynamicContainer and submitButton are static, so they must be assigned here before
        // buildInputFields runs. That method adds children to the container and makes the button
        // visible.
        dynamicContainer = rootView.findViewById(R.id.dyn_ll);
        submitButton = rootView.findViewById(R.id.login);
        operatorText = rootView.findViewById(R.id.operator);
        operatorLayout = rootView.findViewById(R.id.oprl);
        // The host activity is cast to Mobile_Recharge; hosting this fragment in any other
        // activity throws ClassCastException here.
        rechargeActivity = (Mobile_Recharge) getActivity();
        operatorText.setText(Dynamic_operator.billerName);
        /*Marquee*/
        operatorText.setSelected(true);

        // Sets the title text shown by the host activity, which it exposes as a static field.
        Mobile_Recharge.titleText.setText("Insurance Bill");
        // Every static result and option field is reset to an empty string on each view creation.
        // A bill fetched on an earlier visit therefore cannot be carried into this submission.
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
        // Builds one input per biller parameter; paramCount must not exceed the parameter list of
        // the operator at billerPosition, since both index it.
        buildInputFields(Dynamic_operator.paramCount, Dynamic_operator.billerPosition);
        // Credentials are read once, when the view is created; later changes to these preference
        // keys are not seen until the fragment is recreated.
        preferences = getContext().getSharedPreferences("Mypreference", Context.MODE_PRIVATE);
        authKey = preferences.getString("authoKey", null);
        userId = preferences.getString("userId", null);
        tokenNumber = preferences.getString("tokenNumber", null);

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NetworkUtils.hideKeyboard(getActivity());
                // errorCount never goes above 1, because the loop stops at the first missing
                // required value.
                int errorCount = 0;
                // With no generated fields, validation is skipped entirely and submit continues
                // straight to storing option values and fetching.
                if (dynamicContainer.getChildCount() > 0) {
                    // Index i is used for both inputFields and Dynamic_operator.operatorParams, so
                    // that list must hold the parameters in the same order the fields were built,
                    // and at least as many.
                    for (int i = 0; i < inputFields.length; i++) {
                        // A parameter counts as required only when its flag is exactly "on"; any
                        // other value, including "On", makes it optional.
                        if (Dynamic_operator.operatorParams.get(i).getIsRequired().contentEquals("on")) {
                            // Only an empty string fails; a value of spaces is accepted as filled
                            // in.
                            if (inputFields[i].getText().toString().length() == 0) {
                                MessageUtils.showMessage(rootLayout, "Enter " + Dynamic_operator.operatorParams.get(i).getFieldName(), getActivity());
                                errorCount++;
                            }
                        }
                        // For example, with fields A and B both required and empty, only "Enter A"
                        // is shown and the loop ends with errorCount 1.
                        if (errorCount > 0) {
                            break;
                        }
                    }
                }
                if (errorCount == 0) {
                    // j indexes inputFields, so operatorParams must not have more entries than
                    // fields were built. If two fields carry the same option tag, the later one's
                    // text wins.
                    for (int j = 0; j < Dynamic_operator.operatorParams.size(); j++) {
                        // Field ids other than option1 to option5 are ignored. Option values are
                        // static; onCreateView clears them, so an option with no matching field
                        // is sent empty.
                        if (inputFields[j].getTag().toString().contentEquals("option1")) {
                            option1Value = inputFields[j].getText().toString();
                        } else if (inputFields[j].getTag().toString().contentEquals("option2")) {
                            option2Value = inputFields[j].getText().toString();
                        } else if (inputFields[j].getTag().toString().contentEquals("option3")) {
                            option3Value = inputFields[j].getText().toString();
                        } else if (inputFields[j].getTag().toString().contentEquals("option4")) {
                            option4Value = inputFields[j].getText().toString();
                        } else if (inputFields[j].getTag().toString().contentEquals("option5")) {
                            option5Value = inputFields[j].getText().toString();
                        }
                    }
                    // "off" means the bill is fetched first and "on" means go straight to payment.
                    // Any other value, including a null flag, makes submit do nothing after
                    // validation.
                    if (Mobile_Recharge.skipBillFetch.contentEquals("off")) {
                        if (NetworkUtils.isNetworkAvailable(getContext())) {
                            // The dialog is shown before the asynchronous call; each callback path
                            // of fetchBillDetails is responsible for cancelling it.
                            loadingDialog.show();
                            fetchBillDetails();
                        } else {
                            MessageUtils.showMessage(rootLayout, "No Internet Connection", getActivity());
                        }
                    } else if (Mobile_Recharge.skipBillFetch.contentEquals("on")) {
                        // BillPayFragment is opened without a fetch, so the static bill fields
                        // still hold the empty strings set in onCreateView.
                        rechargeActivity.loadFragment(new BillPayFragment());
                    }
                }
            }
        });

        return rootView;
    }

    /**
     * Sends the user id, Mobile_Recharge.operatorCode, the five option values and the token in one
     * request object. The option fields must already be filled by the submit handler.
     */
    private void fetchBillDetails() {
        HashMap<String, String> headerParams = new HashMap<>();
        // The auth key goes in an "Authentication" header; it is null when the preference was
        // never stored.
        headerParams.put("Authentication", authKey);
        ApiService apiService = RetrofitClientInstance.getRetrofitInstance().create(ApiService.class);

        bill_fetch_req.MOBILEAPPLICATION mobApp = new bill_fetch_req.MOBILEAPPLICATION(userId, Mobile_Recharge.operatorCode, option1Value, option2Value, option3Value, option4Value, option5Value, "0", tokenNumber);
        bill_fetch_req request = new bill_fetch_req(mobApp);

        Call<get_billFetch_res> call = apiService.getInsuranceBillFetch(headerParams, request);
        // enqueue runs the request off the main thread; Retrofit on Android delivers these
        // callbacks back on the main thread, so views can be touched in them.
        call.enqueue(new Callback<get_billFetch_res>() {
            @Override
            public void onResponse(Call<get_billFetch_res> call, Response<get_billFetch_res> response) {
                get_billFetch_res billResponse = response.body();
                // body() is null for non-2xx responses; in that case the dialog closes with no
                // message to the user.
                if (billResponse == null) {
                    loadingDialog.cancel();
                    return;
                }
                // Only the exact strings "Success" and "Fail" are handled.
                if (billResponse.getMobileApplication().getResponse().equals("Success")) {
                    // commit() writes the balance synchronously, so it is stored before the next
                    // fragment loads.
                    preferences.edit().putString("currentBalance", billResponse.getMobileApplication().getCurrentBalance().toString()).commit();
                    // Results are stored in the static fields before BillPayFragment is
                    // created, so they are already set when it loads.
                    customerName = billResponse.getMobileApplication().getCustomername();
                    dueDate = billResponse.getMobileApplication().getDuedate();
                    dueAmount = billResponse.getMobileApplication().getDueamount();
                    referenceId = billResponse.getMobileApplication().getReferenceId();
                    billDate = billResponse.getMobileApplication().getBillDate();
                    billNumber = billResponse.getMobileApplication().getBillNumber();
                    transferPin = billResponse.getMobileApplication().getIsTransferPin();
                    loadingDialog.cancel();
                    // The dialog is cancelled before the fragment switch so it does not stay over
                    // the payment screen.
                    rechargeActivity.loadFragment(new BillPayFragment());
                } else if (billResponse.getMobileApplication().getResponse().equals("Fail")) {
                    loadingDialog.cancel();
                    String message = billResponse.getMobileApplication().getMessage();
                    // Any exception thrown while showing the failure message is swallowed, so the
                    // callback always returns normally.
                    try {
                        MessageUtils.showMessage(rootLayout, message, getActivity());
                    } catch (Exception e) {
                    }
                }
            }

            @Override
            public void onFailure(Call<get_billFetch_res> call, Throwable t) {
                // Network or conversion errors land here; the dialog is closed and a generic
                // message replaces any server text.
                loadingDialog.cancel();
                MessageUtils.showMessage(rootLayout, "Unable to fetch bill", getActivity());
            }
        });
    }

    /**
     * Creates count pairs of TextInputLayout and TextInputEditText, with the parameter list of
     * OperatorAdapter.operators at index pos describing each field. The arrays are replaced on
     * every call, so the submit handler sees only the latest set.
     */
    private void buildInputFields(int count, int pos) {
        inputLayouts = new TextInputLayout[count];
        inputFields = new TextInputEditText[count];
        getResources().getDimension(R.dimen._40sdp);
        // Each layout gets a fixed height plus a top gap, and each edit text gets side and top
        // margins, all converted from dimension resources to pixels.
        int height = (int) getResources().getDimension(R.dimen._50sdp);
        int top = (int) getResources().getDimension(R.dimen._15sdp);
        int sides = (int) getResources().getDimension(R.dimen._8sdp);

        for (int i = 0; i < count; i++) {
            // Wrapping the context in a ContextThemeWrapper makes the layout pick up
            // LoginTextInputLayoutStyle without a style attribute in XML.
            inputLayouts[i] = new TextInputLayout(new ContextThemeWrapper(getContext(), R.style.LoginTextInputLayoutStyle));
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
            layoutParams.setMargins(0, top, 0, 0);
            inputLayouts[i].setLayoutParams(layoutParams);
            inputLayouts[i].setHintTextAppearance(R.style.mytext);
            // Fields are appended in parameter order, so screen order matches the order of
            // inputFields and of the parameters.
            dynamicContainer.addView(inputLayouts[i]);

            inputFields[i] = new TextInputEditText(getContext());
            LinearLayout.LayoutParams editParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            editParams.setMargins(sides, top, sides, 0);
            inputFields[i].setLayoutParams(editParams);
            inputFields[i].setSingleLine(true);
            // The maximum length is stored as a string and parsed here; a non-numeric value throws
            // NumberFormatException while the view is being created.
            int maxLength = Integer.parseInt(OperatorAdapter.operators.get(pos).getOperatorParams().get(i).getMaxLength());
            inputFields[i].setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
            // Combining the visible-password variation with no-suggestions shows a plain keyboard
            // with no autocorrect or predictions for the entered values.
            inputFields[i].setInputType(
                    InputType.TYPE_CLASS_TEXT |
                            InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS |
                            InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            // The field id becomes the view tag, which the submit handler compares with option1 to
            // option5 to decide which option value the text fills.
            inputFields[i].setTag(OperatorAdapter.operators.get(pos).getOperatorParams().get(i).getFieldId());
            inputFields[i].setHint(OperatorAdapter.operators.get(pos).getOperatorParams().get(i).getFieldName());
            // getDimension already returns pixels, so the size is set in COMPLEX_UNIT_PX to avoid
            // scaling it a second time.
            inputFields[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(R.dimen._6sdp));
            inputFields[i].setHintTextColor(getContext().getResources().getColor(R.color.grey));
            // mutate() gives this field its own background drawable state, so the black tint does
            // not spread to other views that share the same drawable.
            inputFields[i].getBackground().mutate().setColorFilter(ContextCompat.getColor(getContext(), R.color.black), PorterDuff.Mode.SRC_ATOP);
            inputLayouts[i].addView(inputFields[i]);
        }
        // Shown even when paramCount is 0. In that case validation is skipped and submit proceeds with
        // the stored option values.
        submitButton.setVisibility(View.VISIBLE);
    }
}
