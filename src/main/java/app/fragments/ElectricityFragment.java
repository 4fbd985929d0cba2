/*
 * Despite its name, this screen is the loan repayment bill fetch. It builds one text field per
 * parameter of the operator chosen in Dynamic_operator, requires the fields marked required, and
 * copies each entry into option1–option5 according to the field's tag. It then posts the
 * bill-fetch request. On "Success" it stores the returned bill details in public static fields and
 * loads LoanPaymentFragment, which reads those fields. The static submit button and field
 * container are released in onDestroyView.
 */
package app.fragments;

import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.InputFilter;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.view.ContextThemeWrapper;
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

import androidx.core.content.ContextCompat;
import app.adapter.OperatorAdapter;
import app.network.ApiService;
import app.utils.FontUtils;
import app.utils.LoadingDialog;
import app.utils.MessageUtils;
import app.utils.NetworkUtils;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ElectricityFragment extends Fragment {
    View rootView;
    /**
     * Both arrays are sized to Dynamic_operator.paramCount in buildInputFields. Index i is the
     * field for parameter i of the chosen operator.
     */
    TextInputEditText inputFields[];
    TextInputLayout inputLayouts[];
    TextView operatorText, planText, offerText;
    RelativeLayout operatorLayout,rootLayout;
    /**
     * Static, so other classes can reach these views. They are nulled in onDestroyView so they
     * don't hold a destroyed view.
     */
    public static Button submitButton;
    public static LinearLayout dynamicLayout;
    Mobile_Recharge activity;
    /**
     * These are read from preferences once per view creation. Each is null if its key has never
     * been stored.
     */
    String authKey,userId,tokenNumber;
    SharedPreferences prefs;
    /**
     * Shared with LoanPaymentFragment. Every option is cleared before a fetch, so a slot the
     * current operator lacks is empty.
     */
    public static String customerName, dueAmount, dueDate, option1="" , option2="", option3="", option4="", option5="" , referenceId , billDate , billNumber , isTransferPin;
    LoadingDialog loadingDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.electricity, container, false);
        FontUtils.setDefaultFont(getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");
        loadingDialog = new LoadingDialog(getContext(),android.R.style.Theme_Translucent_NoTitleBar);
        operatorText = rootView.findViewById(R.id.operator);
        operatorLayout = rootView.findViewById(R.id.oprl);
        planText = (TextView) rootView.findViewById(R.id.plan);
        offerText = (TextView) rootView.findViewById(R.id.offer);
        rootLayout = (RelativeLayout)rootView. findViewById(R.id.rl);
        dynamicLayout = (LinearLayout) rootView.findViewById(R.id.dyn_ll);
        submitButton = rootView.findViewById(R.id.login);
        operatorText = rootView.findViewById(R.id.operator);
        operatorLayout = rootView.findViewById(R.id.oprl);
        activity = (Mobile_Recharge) getActivity();

        // The chosen operator's name comes from static state that Dynamic_operator set before this
        // fragment was loaded.
        operatorText.setText(Dynamic_operator.billerName);
        operatorText.setSelected(true);
        Mobile_Recharge.titleText.setText("Loan Repayment");
        // paramCount must not exceed the parameter list of the operator at billerPosition,
        // because buildInputFields indexes that list up to paramCount.
        buildInputFields(Dynamic_operator.paramCount, Dynamic_operator.billerPosition);
        // The key "authoKey" is spelled as it stands and must match whatever code writes the auth
        // token.
        prefs =getContext().getSharedPreferences("Mypreference", getContext().MODE_PRIVATE);
        authKey = prefs.getString("authoKey", null);
        userId = prefs.getString("userId", null);
        tokenNumber = prefs.getString("tokenNumber", null);

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NetworkUtils.hideKeyboard(getActivity());
                int errorcount = 0;
                // Validation pairs inputFields[i] with Dynamic_operator.operatorParams.get(i), so
                // that list must be in the same order as the operator parameters that built the
                // fields.
                if (dynamicLayout.getChildCount() > 0) {
                    for (int i = 0; i < inputFields.length; i++) {
                        // Only the exact value "on" marks a parameter as required. Any other value
                        // lets the field stay empty.
                        if (Dynamic_operator.operatorParams.get(i).getIsRequired().contentEquals("on")) {
                            if (inputFields[i].getText().toString().length() == 0) {
                                errorcount++;
                                MessageUtils.showMessage(rootLayout, "Enter " + Dynamic_operator.operatorParams.get(i).getFieldName(), getActivity());
                            }
                        }
                        // The loop stops at the first empty required field, so at most one message
                        // shows. For example, with required fields A and B both empty, only "Enter
                        // A" appears.
                        if (errorcount > 0) {
                            break;
                        }
                    }
                }

                if (errorcount == 0) {
                    // All five options are reset before copying. A value left over from an earlier
                    // operator can't leak into this request.
                    option1 = option2 = option3 = option4 = option5 = "";
                    // Each field's tag is its parameter's field id. Only the ids "option1" to
                    // "option5" are copied; other ids are ignored. If two fields share an id, the
                    // later one wins. The loop runs to operatorParams.size(), so inputFields must
                    // have at least that many entries.
                    for(int i=0 ; i<Dynamic_operator.operatorParams.size();i++) {
                        if (inputFields[i].getTag().toString().contentEquals("option1")) {
                            option1 = inputFields[i].getText().toString();
                        }else if (inputFields[i].getTag().toString().contentEquals("option2")) {
                            option2 = inputFields[i].getText().toString();
                        }else if (inputFields[i].getTag().toString().contentEquals("option3")) {
                            option3 = inputFields[i].getText().toString();
                        }else if (inputFields[i].getTag().toString().contentEquals("option4")) {
                            option4 = inputFields[i].getText().toString();
                        }else if (inputFields[i].getTag().toString().contentEquals("option5")) {
                            option5 = inputFields[i].getText().toString();
                        }

                    }
                    // The loader is shown here and dismissed in fetchBill's callbacks. Without a
                    // network it is never shown.
                    if (NetworkUtils.isNetworkAvailable(getContext())) {
                        loadingDialog.show();
                        fetchBill();
                    } else {

                        MessageUtils.showMessage(rootLayout, "No Internet Connection", getActivity());
                    }


                }


            }
        });


        return rootView;

    }


    /**
     * Builds noOfFields labelled inputs inside dynamicLayout from the parameters of
     * OperatorAdapter.operators.get(flag). It appends to whatever the container already holds. The
     * submit button appears only once the fields exist.
     */
    private void buildInputFields(int noOfFields, int flag) {
        inputLayouts = new TextInputLayout[noOfFields];
        inputFields = new TextInputEditText[noOfFields];
        float height = getResources().getDimension(R.dimen._40sdp);
        int fieldHeight= (int) getResources().getDimension(R.dimen._50sdp);
        int margin= (int) getResources().getDimension(R.dimen._15sdp);
        int sideMargin= (int) getResources().getDimension(R.dimen._8sdp);
        for(int i=0 ; i<noOfFields; i++) {
            // The theme wrapper applies the login input style to the TextInputLayout, which has no
            // style argument of its own in this constructor.
            inputLayouts[i] = new TextInputLayout(new ContextThemeWrapper(getContext(), R.style.LoginTextInputLayoutStyle));
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, fieldHeight);
            layoutParams.setMargins(0, margin, 0, 0);
            inputLayouts[i].setLayoutParams(layoutParams);
            inputLayouts[i].setHintTextAppearance(R.style.mytext);
            dynamicLayout.addView(inputLayouts[i]);
            inputFields[i] = new TextInputEditText(getContext());
            LinearLayout.LayoutParams fieldParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            fieldParams.setMargins(sideMargin, margin, sideMargin, 0);
            inputFields[i].setLayoutParams(fieldParams);
            inputFields[i].setSingleLine(true);
            // getMaxLength must parse as an integer, or Integer.parseInt throws a
            // NumberFormatException and the screen fails to build. For example, "12" limits the
            // field to 12 characters.
            int maxlen = Integer.parseInt(OperatorAdapter.operators.get(flag).getOperatorParams().get(i).getMaxLength());
            InputFilter[] filters = new InputFilter[1];
            filters[0] = new InputFilter.LengthFilter(maxlen);
            inputFields[i].setFilters(filters);
            // The visible-password variation together with no-suggestions keeps the text readable
            // while turning off keyboard suggestions and autocorrect.
            int iType = EditorInfo.TYPE_CLASS_TEXT | EditorInfo.TYPE_TEXT_FLAG_NO_SUGGESTIONS |
                    EditorInfo.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD;
            inputFields[i].setInputType(iType);
            // This tag is what the submit handler compares with "option1"…"option5" to decide
            // which request slot the field fills.
            inputFields[i].setTag(OperatorAdapter.operators.get(flag).getOperatorParams().get(i).getFieldId());
            inputFields[i].setHint(OperatorAdapter.operators.get(flag).getOperatorParams().get(i).getFieldName());
            inputFields[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(R.dimen._6sdp));
            inputFields[i].setHintTextColor(getContext().getResources().getColor(R.color.grey));
            // mutate() gives this field its own background drawable. Without it, the colour filter
            // could spread to other views sharing the same drawable state.
            inputFields[i].getBackground().mutate().setColorFilter(ContextCompat.getColor(getContext(), R.color.black), PorterDuff.Mode.SRC_ATOP);
            inputLayouts[i].addView(inputFields[i]);
        }
       submitButton.setVisibility(View.VISIBLE);
    }
    /**
     * Sends the loan repayment bill-fetch request asynchronously. It uses the option values the
     * submit handler has just set, and its callbacks cancel the loader that handler showed.
     */
    private void fetchBill() {
        HashMap<String, String> mapHeader = new HashMap<>();
        // The auth key goes in an "Authentication" header, not in the request body.
        mapHeader.put("Authentication", authKey);

        Call<get_billFetch_res> call=null;
        ApiService apiService = RetrofitClientInstance.getRetrofitInstance().create(ApiService.class);

        bill_fetch_req.MOBILEAPPLICATION mobileApplication = new bill_fetch_req.MOBILEAPPLICATION(
                userId,
                Mobile_Recharge.operatorCode,
                option1,
                option2,
                option3,
                option4,
                option5,

                "0",
                tokenNumber
        );
        call= apiService.getLoanRepaymentBillFetch(mapHeader,new bill_fetch_req(mobileApplication));
        call.enqueue(new Callback<get_billFetch_res>() {
            @Override
            public void onResponse(Call<get_billFetch_res> call, Response<get_billFetch_res> response) {
                get_billFetch_res billFetchRes = response.body();
                // Retrofit gives a null body for an unsuccessful HTTP status or an empty payload.
                // That case is treated the same as a network failure.
                if (billFetchRes == null) {
                    loadingDialog.cancel();
                    // Any exception from showing the message is swallowed, so the callback still
                    // returns normally.
                    try {
                        MessageUtils.showMessage(rootLayout, "Unable to fetch bill", getActivity());
                    } catch (Exception e) {
                    }
                    return;
                }

                // The status match is exact and case-sensitive. "Success" and "Fail" are handled;
                // any other value takes neither branch.
                if (billFetchRes.getMobileApplication().getResponse().equals("Success")) {
                    // The balance is cached in preferences under "currentBalance" with commit(),
                    // which writes synchronously before the next screen loads.
                    prefs.edit().putString("currentBalance", billFetchRes.getMobileApplication().getCurrentBalance().toString()).commit();
                    customerName = billFetchRes.getMobileApplication().getCustomername();
                    dueDate = billFetchRes.getMobileApplication().getDuedate();
                    dueAmount = billFetchRes.getMobileApplication().getDueamount();
                    referenceId = billFetchRes.getMobileApplication().getReferenceId();
                    billDate = billFetchRes.getMobileApplication().getBillDate();
                    billNumber = billFetchRes.getMobileApplication().getBillNumber();
                    referenceId = billFetchRes.getMobileApplication().getReferenceId();
                    isTransferPin = billFetchRes.getMobileApplication().getIsTransferPin();
                    loadingDialog.cancel();
                    // LoanPaymentFragment reads the static fields assigned above when it creates
                    // its view, so they must be set before this call.
                    activity.loadFragment(new LoanPaymentFragment());


                } else if (billFetchRes.getMobileApplication().getResponse().equals("Fail")) {
                    loadingDialog.cancel();
                    String message = billFetchRes.getMobileApplication().getMessage();
                    try {
                        MessageUtils.showMessage(rootLayout, message, getActivity());
                    } catch (Exception e) {
                    }
                }
            }
            @Override
            public void onFailure(Call<get_billFetch_res> call, Throwable t) {
                // This covers transport errors and response-parsing errors. The loader is hidden
                // and a generic message is shown.
                loadingDialog.cancel();
                try {
                    MessageUtils.showMessage(rootLayout, "Unable to fetch bill", getActivity());
                } catch (Exception e) {
                }
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        FontUtils.applyFont((ViewGroup)getView());
    }

    @Override
    public void onDestroyView() {
        // The static view references are dropped along with this view. They stay null until the
        // next onCreateView sets them again.
        super.onDestroyView();
        submitButton = null;
        dynamicLayout = null;
    }
}
