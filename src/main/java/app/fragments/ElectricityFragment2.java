/*
 * Collects the customer fields an electricity biller asks for, then either fetches the bill or
 * goes straight to the payment screen. onCreateView builds one text field per biller parameter,
 * clears the bill values from any earlier fetch, reads the stored credentials and wires the submit
 * button. On submit, required fields are checked in order and each field's text is copied into
 * option1 to option5 by its tag. Mobile_Recharge.skipBillFetch then picks the path: "off" runs
 * fetchBill when online, and "on" loads ElectricityPaymentFragment2 at once. A successful fetch
 * fills the static bill fields and then swaps in ElectricityPaymentFragment2 through the host
 * activity's loadFragment.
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

import com.app.supermulti.Activity.Dynamic_operator;
import com.app.supermulti.Activity.Mobile_Recharge;
import com.app.supermulti.Dto.Request.bill_fetch_req;
import com.app.supermulti.Dto.Response.get_billFetch_res;
import com.app.supermulti.Network.RetrofitClientInstance;
import com.app.supermulti.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.HashMap;

import app.adapter.OperatorAdapter;
import app.network.ApiService;
import androidx.appcompat.view.ContextThemeWrapper;
import app.utils.FontUtils;
import app.utils.LoadingDialog;
import app.utils.MessageUtils;
import app.utils.NetworkUtils;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ElectricityFragment2 extends Fragment {

    View rootView;
    TextView operatorText;
    RelativeLayout operatorLayout;

    TextView planText;
    TextView offerText;

    /**
     * Read from the "Mypreference" store in onCreateView; authKey goes into the Authentication
     * header and userId and tokenNumber into the request body in fetchBill, and any of them is
     * passed on as null if it was never stored.
     */
    String authKey, userId, tokenNumber;

    RelativeLayout rootLayout;
    SharedPreferences prefs;

    /**
     * These are public static so other screens can read them after this fragment is gone. Values
     * persist across visits until overwritten; the two views are cleared when the view is destroyed.
     */
    public static LinearLayout dynamicFieldsLayout;
    /**
     * inputFields and inputLayouts are parallel arrays sized by buildInputFields, so index i in
     * both refers to the i-th biller parameter.
     */
    TextInputEditText inputFields[];
    TextInputLayout inputLayouts[];
    public static Button submitButton;

    /**
     * Rewritten on every submit that passes validation; fetchBill sends all five, so unused slots
     * go out as empty strings.
     */
    public static String option1 = "", option2 = "", option3 = "", option4 = "", option5 = "";

    /**
     * Reset to empty in each onCreateView and set only from a "Success" bill fetch reply.
     */
    public static String customerName = "", dueAmount = "", dueDate = "", referenceId = "", billDate = "", billNumber = "", transferPin = "";

    /**
     * Shown just before fetchBill and cancelled on a null body, on "Success", on "Fail" and in
     * onFailure.
     */
    LoadingDialog loader;

    /**
     * Set by casting getActivity, so this fragment must be hosted by Mobile_Recharge; any other
     * host throws ClassCastException in onCreateView.
     */
    Mobile_Recharge rechargeActivity;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs here rather than in onCreateView because getView returns the inflated view only
        // after onCreateView has returned it.
        FontUtils.applyFont((ViewGroup) getView());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.electricity, container, false);

        FontUtils.setDefaultFont(getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");

        loader = new LoadingDialog(getContext(), android.R.style.Theme_Translucent_NoTitleBar);

        operatorText = rootView.findViewById(R.id.operator);
        operatorLayout = rootView.findViewById(R.id.oprl);
        planText = rootView.findViewById(R.id.plan);
        offerText = rootView.findViewById(R.id.offer);


        rootLayout = rootView.findViewById(R.id.rl);
        dynamicFieldsLayout = rootView.findViewById(R.id.dyn_ll);
        submitButton = rootView.findViewById(R.id.login);

        operatorText = rootView.findViewById(R.id.operator);
        operatorLayout = rootView.findViewById(R.id.oprl);

        rechargeActivity = (Mobile_Recharge) getActivity();

        operatorText.setText(Dynamic_operator.billerName);
        operatorText.setSelected(true);

        // Writes into the host activity's static title view, so the title is set again each time
        // this view is created.
        Mobile_Recharge.titleText.setText("Electricity Bill");

        // Fields come from the parameters of OperatorAdapter.operators at billerPosition.
        // paramCount must not exceed that list's size.
        buildInputFields(Dynamic_operator.paramCount, Dynamic_operator.billerPosition);

        // When skipBillFetch is "on" no fetch runs, so clearing here keeps an earlier fetch's
        // customer and amount from staying in these static fields.
        customerName = "";
        dueAmount = "";
        dueDate = "";
        referenceId = "";
        billDate = "";
        billNumber = "";
        transferPin = "";

        prefs = getContext().getSharedPreferences("Mypreference", Context.MODE_PRIVATE);
        authKey = prefs.getString("authoKey", null);
        userId = prefs.getString("userId", null);
        tokenNumber = prefs.getString("tokenNumber", null);

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Counts empty required fields; because the loop breaks as soon as the count is
                // above zero, at most one message is shown per tap.
                int errorCount = 0;
                NetworkUtils.hideKeyboard(getActivity());

                // With no dynamic fields the check is skipped and errorCount stays 0.
                // Dynamic_operator.operatorParams is read with the same index as inputFields, so
                // it needs at least inputFields.length entries.
                if (dynamicFieldsLayout.getChildCount() > 0) {
                    for (int i = 0; i < inputFields.length; i++) {
                        // Only the exact string "on" marks a field as required; any other value
                        // makes it optional. Example: params 0 and 2 required and both empty gives
                        // the message for param 0, and the loop stops at i = 0.
                        if (Dynamic_operator.operatorParams.get(i).getIsRequired().contentEquals("on")) {
                            if (inputFields[i].getText().toString().length() == 0) {
                                MessageUtils.showMessage(rootLayout, "Enter " + Dynamic_operator.operatorParams.get(i).getFieldName(), getActivity());
                                errorCount++;
                            }
                        }
                        if (errorCount > 0) {
                            break;
                        }
                    }
                }

                // Reached only when no required field was empty.
                if (errorCount == 0) {

                    // inputFields is indexed by operatorParams.size(), so both must have the same
                    // length. A field whose tag is not option1 to option5 is ignored, and
                    // unmatched slots are left empty.
                    option1 = "";
                    option2 = "";
                    option3 = "";
                    option4 = "";
                    option5 = "";
                    for (int i = 0; i < Dynamic_operator.operatorParams.size(); i++) {
                        if (inputFields[i].getTag().toString().contentEquals("option1")) {
                            option1 = inputFields[i].getText().toString();
                        } else if (inputFields[i].getTag().toString().contentEquals("option2")) {
                            option2 = inputFields[i].getText().toString();
                        } else if (inputFields[i].getTag().toString().contentEquals("option3")) {
                            option3 = inputFields[i].getText().toString();
                        } else if (inputFields[i].getTag().toString().contentEquals("option4")) {
                            option4 = inputFields[i].getText().toString();
                        } else if (inputFields[i].getTag().toString().contentEquals("option5")) {
                            option5 = inputFields[i].getText().toString();
                        }
                    }

                    // A skipBillFetch value other than "off" or "on" leaves the screen as it is
                    // after the options are filled.
                    if (Mobile_Recharge.skipBillFetch.contentEquals("off")) {
                        if (NetworkUtils.isNetworkAvailable(getContext())) {
                            // The loader goes up before the request is queued, so the callbacks in
                            // fetchBill are what take it down.
                            loader.show();
                            fetchBill();
                        } else {
                            MessageUtils.showMessage(rootLayout, "No Internet Connection", getActivity());
                        }
                    } else if (Mobile_Recharge.skipBillFetch.contentEquals("on")) {
                        rechargeActivity.loadFragment(new ElectricityPaymentFragment2());
                    }


                }
            }
        });

        return rootView;
    }

    /**
     * Sends the five option values with the stored credentials and the selected operator code, and
     * handles the reply in an enqueue callback.
     */
    private void fetchBill() {

        // The key is sent in an "Authentication" header; a null authKey is put into the map as it
        // is.
        final HashMap<String, String> headers = new HashMap<>();
        headers.put("Authentication", authKey);

        ApiService apiService;
        apiService = RetrofitClientInstance.getRetrofitInstance().create(ApiService.class);

        // Built from the option fields as they stood when submit was tapped, so this must run
        // after the submit handler has copied them.
        bill_fetch_req.MOBILEAPPLICATION mobileApp = new bill_fetch_req.MOBILEAPPLICATION(userId, Mobile_Recharge.operatorCode, option1, option2, option3, option4, option5, "0", tokenNumber);

        bill_fetch_req body = new bill_fetch_req(mobileApp);

        Call<get_billFetch_res> call = apiService.getbillfetch(headers, body);
        // enqueue runs the request in the background, and on Android Retrofit delivers onResponse
        // and onFailure on the main thread, so the callbacks can update views.
        call.enqueue(new Callback<get_billFetch_res>() {
            @Override
            public void onResponse(Call<get_billFetch_res> call, Response<get_billFetch_res> response) {
                // body() is null for a non-2xx HTTP status or an empty body; that case gets the
                // same generic message as a transport failure.
                get_billFetch_res res = response.body();
                if (res == null) {
                    loader.cancel();
                    try {
                        MessageUtils.showMessage(rootLayout, "Something went wrong, please try again", getActivity());
                    } catch (Exception e) {

                    }
                    return;
                }
                // Only the exact reply strings "Success" and "Fail" are handled.
                if (res.getMobileApplication().getResponse().equals("Success")) {
                    // commit writes the new balance synchronously before the bill fields are
                    // copied.
                    prefs.edit().putString("currentBalance", res.getMobileApplication().getCurrentBalance().toString()).commit();
                    customerName = res.getMobileApplication().getCustomername();
                    dueDate = res.getMobileApplication().getDuedate();
                    dueAmount = res.getMobileApplication().getDueamount();
                    billDate = res.getMobileApplication().getBillDate();
                    billNumber = res.getMobileApplication().getBillNumber();
                    referenceId = res.getMobileApplication().getReferenceId();
                    transferPin = res.getMobileApplication().getIsTransferPin();
                    // The loader is cancelled only after every static bill field is set, and
                    // before the payment screen replaces this one.
                    loader.cancel();
                    rechargeActivity.loadFragment(new ElectricityPaymentFragment2());
                } else if (res.getMobileApplication().getResponse().equals("Fail")) {

                    loader.cancel();
                    // The server's own message is shown as it is, so a null or empty message
                    // reaches MessageUtils unchanged.
                    String msg = res.getMobileApplication().getMessage();
                    // Any exception thrown while showing the message is swallowed and the reply is
                    // dropped.
                    try {
                        MessageUtils.showMessage(rootLayout, msg, getActivity());
                    } catch (Exception e) {

                    }
                }
            }

            @Override
            public void onFailure(Call<get_billFetch_res> call, Throwable t) {
                loader.cancel();
                try {
                    MessageUtils.showMessage(rootLayout, "Something went wrong, please try again", getActivity());
                } catch (Exception e) {

                }
            }
        });
    }

    /**
     * Adds count floating-label fields to dynamicFieldsLayout, each a TextInputEditText inside its
     * own TextInputLayout. operator indexes OperatorAdapter.operators, and its parameter list must
     * hold at least count entries. Fields are appended without clearing the layout first.
     */
    private void buildInputFields(int count, int operator) {

        inputLayouts = new TextInputLayout[count];
        inputFields = new TextInputEditText[count];

        float height = getResources().getDimension(R.dimen._40sdp);

        int topMargin = (int) getResources().getDimension(R.dimen._15sdp);
        int fieldHeight = (int) getResources().getDimension(R.dimen._50sdp);
        int sideMargin = (int) getResources().getDimension(R.dimen._8sdp);

        for (int i = 0; i < count; i++) {

            inputLayouts[i] = new TextInputLayout(new ContextThemeWrapper(getContext(), R.style.LoginTextInputLayoutStyle));
            // Each wrapper is fieldHeight tall with topMargin above it, so n fields take about n ×
            // (50sdp + 15sdp); three fields come to about 195sdp.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, fieldHeight);
            layoutParams.setMargins(0, topMargin, 0, 0);
            inputLayouts[i].setLayoutParams(layoutParams);
            inputLayouts[i].setHintTextAppearance(R.style.mytext);
            dynamicFieldsLayout.addView(inputLayouts[i]);

            inputFields[i] = new TextInputEditText(getContext());
            LinearLayout.LayoutParams fieldParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            fieldParams.setMargins(sideMargin, topMargin, sideMargin, 0);
            inputFields[i].setLayoutParams(fieldParams);
            inputFields[i].setSingleLine(true);
            // Asks the keyboard for plain single-line text without suggestions; the
            // visible-password variation also shows characters as they are typed.
            inputFields[i].setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            // The tag holds the parameter's field id, which the submit handler compares with
            // "option1" to "option5" to pick the request slot.
            inputFields[i].setTag(OperatorAdapter.operators.get(operator).getOperatorParams().get(i).getFieldId());
            inputFields[i].setHint(OperatorAdapter.operators.get(operator).getOperatorParams().get(i).getFieldName());
            inputFields[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(R.dimen._6sdp));
            inputFields[i].setHintTextColor(getContext().getResources().getColor(R.color.grey));
            // mutate gives this field its own copy of the background drawable, so the black tint
            // does not spread to other views that share the same drawable.
            inputFields[i].getBackground().mutate().setColorFilter(ContextCompat.getColor(getContext(), R.color.black), PorterDuff.Mode.SRC_ATOP);
            inputLayouts[i].addView(inputFields[i]);

        }
        // Shown once the loop is done, even when count is 0 and no field was added.
        submitButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Static fields outlive the fragment, so dropping these view references lets the destroyed
        // view hierarchy be freed.
        dynamicFieldsLayout = null;
        submitButton = null;
    }
}
