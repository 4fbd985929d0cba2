/*
 * Shows a form for the biller picked in Dynamic_operator, with one text field per operator
 * parameter created at runtime inside the dyn_ll container, and submits it when the button is
 * tapped. buildInputFields runs once from onCreateView and fills the inputFields array. The tags
 * on those fields later decide which static option field each value lands in. The click handler
 * checks required fields, clears and refills option1..option5, and then either calls
 * fetchBillDetails or loads FastagPaymentFragment directly. A successful fetch writes the bill
 * details into public static fields and the balance into shared preferences before it opens the
 * payment fragment, so that state outlives this fragment.
 */
package app.fragments;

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

import androidx.appcompat.view.ContextThemeWrapper;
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

import app.network.ApiService;
import app.utils.FontUtils;
import app.utils.LoadingDialog;
import app.utils.MessageUtils;
import app.utils.NetworkUtils;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Builds one input field per parameter of the chosen operator and checks the required ones. It
 * copies the entered values into the static option fields, then either fetches the bill or goes
 * straight to payment, depending on Mobile_Recharge.skipBillFetch.
 */
public class BillFetchFragment extends Fragment {
    /**
     * Translucent loading dialog shown while the bill fetch is in flight; every branch of both
     * callbacks cancels it.
     */
    LoadingDialog progressDialog;
    RelativeLayout rootLayout;
    Mobile_Recharge rechargeActivity;
    // Values entered in the dynamic fields, matched by their field id tag
    public static String option1 = "", option2 = "", option3 = "", option4 = "", option5 = "";
    /**
     * Holds the runtime-built TextInputLayouts; a child count above zero tells the click handler
     * that fields exist to validate.
     */
    public static LinearLayout inputContainer;
    /**
     * Parallel to inputLayouts and sized by Dynamic_operator.paramCount; inputFields[i] sits
     * inside inputLayouts[i].
     */
    TextInputEditText[] inputFields;
    public static Button loginButton;
    TextInputLayout[] inputLayouts;
    TextView operatorText, planText, offerText;
    RelativeLayout operatorLayout;
    View rootView;
    SharedPreferences preferences;
    String authKey, userId, tokenNumber;
    /**
     * Bill details copied from a successful fetch response; a failed or skipped fetch leaves them
     * unchanged.
     */
    public static String dueAmount, dueDate, customerName, billDate, referenceId , billNumber , transferPin;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Applies the app font to the whole inflated view tree, which exists by this point in the
        // lifecycle.
        FontUtils.applyFont((ViewGroup) getView());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.electricity, container, false);
        // Passes the bundled font asset to FontUtils under the SERIF name before the form fields
        // are built.
        FontUtils.setDefaultFont(getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");
        progressDialog = new LoadingDialog(getContext(), android.R.style.Theme_Translucent_NoTitleBar);
        operatorText = rootView.findViewById(R.id.operator);
        operatorLayout = rootView.findViewById(R.id.oprl);
        planText = rootView.findViewById(R.id.plan);
        offerText = rootView.findViewById(R.id.offer);
        rootLayout = rootView.findViewById(R.id.rl);
        inputContainer = rootView.findViewById(R.id.dyn_ll);
        loginButton = rootView.findViewById(R.id.login);
        operatorText = rootView.findViewById(R.id.operator);
        operatorLayout = rootView.findViewById(R.id.oprl);
        // The cast throws ClassCastException unless the host is Mobile_Recharge; both submit paths
        // switch screens through loadFragment on this reference.
        rechargeActivity = (Mobile_Recharge) getActivity();
        operatorText.setText(Dynamic_operator.billerName);
        operatorText.setSelected(true);
        Mobile_Recharge.titleText.setText("FASTag Bill");
        // Fields must exist before the click listener can run, because it reads inputFields by
        // index.
        buildInputFields(Dynamic_operator.paramCount, Dynamic_operator.billerPosition);
        // Each credential is null when its key was never stored; the values go as they are into
        // the request header and body.
        preferences = getContext().getSharedPreferences("Mypreference", getContext().MODE_PRIVATE);
        authKey = preferences.getString("authoKey", null);
        userId = preferences.getString("userId", null);
        tokenNumber = preferences.getString("tokenNumber", null);
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NetworkUtils.hideKeyboard(getActivity());
                // Counts missing required fields; the loop stops at the first one, so only one
                // message is shown per tap.
                int mismatchCount = 0;
                if (inputContainer.getChildCount() > 0) {
                    for (int i = 0; i < inputFields.length; i++) {
                        // A parameter is required only when its isRequired value is exactly "on";
                        // only length is checked, so input made only of spaces counts as filled.
                        if (Dynamic_operator.operatorParams.get(i).getIsRequired().contentEquals("on") && inputFields[i].getText().toString().length() == 0) {
                            MessageUtils.showMessage(rootLayout, "Enter " + Dynamic_operator.operatorParams.get(i).getFieldName(), getActivity());
                            mismatchCount++;
                        }
                        if (mismatchCount > 0) {
                            break;
                        }
                    }
                }

                if (mismatchCount == 0) {
                    // Values are routed by the field's tag, not its position. A tag outside
                    // option1..option5 is dropped. All options are cleared first, so an option
                    // with no matching field is sent empty.
                    option1 = option2 = option3 = option4 = option5 = "";
                    // Example: if the field at index 0 has tag option2 and the field at index 1
                    // has tag option1, the first field's text goes to option2 and the second's to
                    // option1.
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
                    // A skipBillFetch value other than "off" or "on" ends the tap here, after the
                    // options have been set.
                    if (Mobile_Recharge.skipBillFetch.contentEquals("off")) {
                        if (NetworkUtils.isNetworkAvailable(getContext())) {
                            // The dialog opens only when a request will actually be sent; the
                            // no-network branch never shows it.
                            progressDialog.show();
                            fetchBillDetails();
                        } else {
                            MessageUtils.showMessage(rootLayout, "No Internet Connection", getActivity());
                        }
                    } else if (Mobile_Recharge.skipBillFetch.contentEquals("on")) {
                        // On this path no fetch runs, so the static bill fields are not refreshed.
                        rechargeActivity.loadFragment(new FastagPaymentFragment());
                    }
                }
            }
        });

        return rootView;
    }

    private void fetchBillDetails() {
        HashMap<String, String> header = new HashMap<>();
        // The auth key travels in a custom Authentication header, not in the request body.
        header.put("Authentication", authKey);
        ApiService apiService = RetrofitClientInstance.getRetrofitInstance().create(ApiService.class);
        // Constructor order is user id, operator code, the five options, a fixed "0", then the
        // token number.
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
        Call<get_billFetch_res> call = apiService.getFastagBillFetch(
                header,
                new bill_fetch_req(mobileApplication)
        );
        // On Android, Retrofit runs the call off the main thread and delivers both callbacks on
        // the main thread, so views are touched directly here.
        call.enqueue(new Callback<get_billFetch_res>() {
            @Override
            public void onResponse(Call<get_billFetch_res> call, Response<get_billFetch_res> response) {
                get_billFetch_res getBillFetchRes = response.body();
                // body() is null for non-2xx responses; in that case the dialog closes and no
                // message is shown.
                if (getBillFetchRes == null) {
                    progressDialog.cancel();
                    return;
                }
                // Only "Success" and "Fail" are handled; any other response value just closes
                // the dialog.
                if (getBillFetchRes.getMobileApplication().getResponse().equals("Success")) {

                    // commit writes synchronously, so the new balance is stored before the payment
                    // fragment is loaded.
                    preferences.edit().putString("currentBalance", getBillFetchRes.getMobileApplication().getCurrentBalance().toString()).commit();

                    // The statics are assigned before loadFragment, so they already hold this
                    // bill's values when the next fragment is created.
                    customerName =getBillFetchRes.getMobileApplication().getCustomername();
                    dueDate =getBillFetchRes.getMobileApplication().getDuedate();
                    dueAmount =getBillFetchRes.getMobileApplication().getDueamount();
                    referenceId =getBillFetchRes.getMobileApplication().getReferenceId();
                    billDate =getBillFetchRes.getMobileApplication().getBillDate();
                    billNumber =getBillFetchRes.getMobileApplication().getBillNumber();
                    referenceId =getBillFetchRes.getMobileApplication().getReferenceId();
                    transferPin =getBillFetchRes.getMobileApplication().getIsTransferPin();


                    progressDialog.cancel();
                    rechargeActivity.loadFragment(new FastagPaymentFragment());

                } else if (getBillFetchRes.getMobileApplication().getResponse().equals("Fail")) {
                    progressDialog.cancel();
                    String msg = getBillFetchRes.getMobileApplication().getMessage();
                    // An exception thrown while showing the message is caught and ignored, so the
                    // callback still completes.
                    try {
                        MessageUtils.showMessage(rootLayout, msg, getActivity());
                    } catch (Exception e) {

                    }

                } else {
                    progressDialog.cancel();
                }
            }

            @Override
            public void onFailure(Call<get_billFetch_res> call, Throwable t) {
                // Called on network or conversion errors; the user sees a fixed message instead of
                // one from the server.
                progressDialog.cancel();
                MessageUtils.showMessage(rootLayout, "Unable to fetch bill", getActivity());
            }
        });
    }

    /**
     * Appends inputCount layout and field pairs to inputContainer in parameter order, taking each
     * field's length limit, tag and hint from operatorRecords at operatorIndex.
     */
    private void buildInputFields(int inputCount, int operatorIndex) {
        inputLayouts = new TextInputLayout[inputCount];
        inputFields = new TextInputEditText[inputCount];
        getResources().getDimension(R.dimen._40sdp);
        // Each layout row has the fixed _50sdp height; the field inside fills it, with a _15sdp
        // top margin and _8sdp side margins.
        float fieldHeight = getResources().getDimension(R.dimen._50sdp);
        int margin = (int) getResources().getDimension(R.dimen._15sdp);
        int smallMargin = (int) getResources().getDimension(R.dimen._8sdp);
        for (int i = 0; i < inputCount; i++) {
            // TextInputLayout reads its style from the context it is built with, so the
            // ContextThemeWrapper is what applies LoginTextInputLayoutStyle.
            inputLayouts[i] = new TextInputLayout(new ContextThemeWrapper(getContext(), R.style.LoginTextInputLayoutStyle));
            LinearLayout.LayoutParams textInputLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) fieldHeight);
            textInputLayoutParams.setMargins(0, margin, 0, 0);
            inputLayouts[i].setLayoutParams(textInputLayoutParams);
            inputLayouts[i].setHintTextAppearance(R.style.mytext);
            inputContainer.addView(inputLayouts[i]);
            inputFields[i] = new TextInputEditText(getContext());
            LinearLayout.LayoutParams inputFieldParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            inputFieldParams.setMargins(smallMargin, margin, smallMargin, 0);
            inputFields[i].setLayoutParams(inputFieldParams);
            inputFields[i].setSingleLine(true);
            // maxLength arrives as a string; Integer.parseInt throws NumberFormatException for
            // anything that is not a plain integer, and that stops the whole form build.
            int maxLength = Integer.parseInt(Dynamic_operator.operatorRecords.get(operatorIndex).getOperatorParams().get(i).getMaxLength());
            inputFields[i].setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
            // The visible-password variation stops the keyboard from offering suggestions while
            // the text stays readable.
            inputFields[i].setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            // The field id becomes the tag that the click handler matches against
            // option1..option5.
            inputFields[i].setTag(Dynamic_operator.operatorRecords.get(operatorIndex).getOperatorParams().get(i).getFieldId());
            inputFields[i].setHint(Dynamic_operator.operatorRecords.get(operatorIndex).getOperatorParams().get(i).getFieldName());
            inputFields[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(R.dimen._6sdp));
            inputFields[i].setHintTextColor(getContext().getResources().getColor(R.color.grey));
            // mutate gives this field its own drawable state, so tinting the background black
            // leaves other views that share the drawable unchanged.
            inputFields[i].getBackground().mutate().setColorFilter(ContextCompat.getColor(getContext(), R.color.black), PorterDuff.Mode.SRC_ATOP);
            inputLayouts[i].addView(inputFields[i]);
        }
        // The submit button appears only after all fields have been added.
        loginButton.setVisibility(View.VISIBLE);
    }
}
