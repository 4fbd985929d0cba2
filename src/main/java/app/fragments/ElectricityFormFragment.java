/*
 * Builds the bill-details form for the chosen electricity biller at run time, with one text field
 * per operator parameter, each tagged with its field id and hinted with its field name. When
 * submit is tapped, required fields are checked in order. Then each field's text is copied into
 * the static option strings by tag, and the payment fragment, which reads those statics, is
 * loaded. The biller name, parameter count and position come from Dynamic_operator and must be set
 * before the view is created.
 */
package app.fragments;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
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
import androidx.appcompat.view.ContextThemeWrapper;
import app.utils.FontUtils;
import app.utils.MessageUtils;
import app.utils.NetworkUtils;

import com.app.supermulti.Activity.Dynamic_operator;
import com.app.supermulti.Activity.Mobile_Recharge;
import com.app.supermulti.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public class ElectricityFormFragment extends Fragment {
    /**
     * These statics outlive the fragment. onCreateView resets the options to "", so an option
     * with no matching field is sent empty.
     */
    public static LinearLayout dynamicContainer;
    public static String firstOption = "";
    public static String fourthOption = "";
    public static String secondOption = "";
    public static Button submitButton;
    public static String thirdOption = "";
    public static String fifthOption = "";
    View rootView;
    TextView operatorText;
    RelativeLayout operatorLayout;
    RelativeLayout rootLayout;
    TextView planText;
    TextView offerText;
    TextInputEditText[] inputFields;
    TextInputLayout[] inputLayouts;
    Mobile_Recharge rechargeActivity;

    /**
     * Creates count pairs of layout and edit text, taking field ids and names from the operator at
     * position flag in OperatorAdapter.operators; that operator must have at least count
     * parameters. For example, count 2 adds two boxes under dynamicContainer, tagged with the ids
     * of parameters 0 and 1, and then shows the submit button.
     */
    private void buildInputFields(int count, int flag) {
        this.inputLayouts = new TextInputLayout[count];
        this.inputFields = new TextInputEditText[count];
        getResources().getDimension(R.dimen._40sdp);
        int fieldHeight = (int) getResources().getDimension(R.dimen._50sdp);
        int topMargin = (int) getResources().getDimension(R.dimen._15sdp);
        int sideMargin = (int) getResources().getDimension(R.dimen._8sdp);
        for (int index = 0; index < count; index++) {
            // The theme wrapper lets LoginTextInputLayoutStyle apply to a layout made in code,
            // where no XML style attribute is available.
            this.inputLayouts[index] = new TextInputLayout(new ContextThemeWrapper(getContext(), R.style.LoginTextInputLayoutStyle));
            // Each field box is _50sdp tall with a _15sdp top margin.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, fieldHeight);
            layoutParams.setMargins(0, topMargin, 0, 0);
            this.inputLayouts[index].setLayoutParams(layoutParams);
            this.inputLayouts[index].setHintTextAppearance(R.style.mytext);
            dynamicContainer.addView(this.inputLayouts[index]);
            this.inputFields[index] = new TextInputEditText(getContext());
            LinearLayout.LayoutParams fieldParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            // The edit text fills its box inside _8sdp side margins and a further _15sdp top
            // inset.
            fieldParams.setMargins(sideMargin, topMargin, sideMargin, 0);
            this.inputFields[index].setLayoutParams(fieldParams);
            this.inputFields[index].setSingleLine(true);
            // Input length is not capped here, so a long account number is kept whole.
            this.inputFields[index].setFilters(new InputFilter[]{});
            // Text class with TYPE_TEXT_FLAG_CAP_CHARACTERS (4096).
            this.inputFields[index].setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
            // The tag is the field id that the submit handler later matches against option1 to
            // option5.
            this.inputFields[index].setTag(OperatorAdapter.operators.get(flag).getOperatorParams().get(index).getFieldId());
            this.inputFields[index].setHint(OperatorAdapter.operators.get(flag).getOperatorParams().get(index).getFieldName());
            this.inputFields[index].setHintTextColor(getContext().getResources().getColor(R.color.grey));
            // mutate() gives this field its own background drawable, so the black tint does not
            // spread to other views sharing the same drawable state.
            this.inputFields[index].getBackground().mutate().setColorFilter(ContextCompat.getColor(getContext(), R.color.black), PorterDuff.Mode.SRC_ATOP);
            this.inputLayouts[index].addView(this.inputFields[index]);
        }
        // The submit button is made visible once all fields have been added.
        submitButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        FontUtils.applyFont((ViewGroup) getView());
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        this.rootView = layoutInflater.inflate(R.layout.electricity, viewGroup, false);
        FontUtils.setDefaultFont(getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");
        this.operatorText = this.rootView.findViewById(R.id.operator);
        this.operatorLayout = this.rootView.findViewById(R.id.oprl);
        this.planText = this.rootView.findViewById(R.id.plan);
        this.offerText = this.rootView.findViewById(R.id.offer);
        this.rootLayout = this.rootView.findViewById(R.id.rl);
        dynamicContainer = this.rootView.findViewById(R.id.dyn_ll);
        submitButton = this.rootView.findViewById(R.id.login);
        this.operatorText = this.rootView.findViewById(R.id.operator);
        this.operatorLayout = this.rootView.findViewById(R.id.oprl);
        this.rechargeActivity = (Mobile_Recharge) getActivity();
        this.operatorText.setText(Dynamic_operator.billerName);
        this.operatorText.setSelected(true);
        Mobile_Recharge.titleText.setText("Electricity Bill");
        // Dynamic_operator.paramCount and billerPosition must be set before this fragment is
        // created.
        buildInputFields(Dynamic_operator.paramCount, Dynamic_operator.billerPosition);
        // The options are cleared after the fields are built, so values from an earlier form do
        // not carry over into this payment.
        firstOption = "";
        secondOption = "";
        thirdOption = "";
        fourthOption = "";
        fifthOption = "";
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean hasError;
                NetworkUtils.hideKeyboard(ElectricityFormFragment.this.getActivity());
                // With no dynamic fields, validation is skipped and hasError stays false, so the
                // form goes straight to payment.
                if (ElectricityFormFragment.dynamicContainer.getChildCount() > 0) {
                    int i = 0;
                    hasError = false;
                    while (true) {
                        boolean fieldMissing = true;
                        if (i >= ElectricityFormFragment.this.inputFields.length) {
                            break;
                        }
                        // A field is flagged only when its parameter's isRequired is exactly "on"
                        // and its text is empty. Otherwise fieldMissing takes hasError, which is
                        // still false here because the loop exits as soon as it turns true.
                        // Example: with three fields where the second is required and blank, the
                        // first passes, the second shows "Enter " plus its name and ends the loop
                        // at i = 1, and no payment screen opens.
                        if (!Dynamic_operator.operatorParams.get(i).getIsRequired().contentEquals("on") || ElectricityFormFragment.this.inputFields[i].getText().toString().length() != 0) {
                            fieldMissing = hasError;
                        } else {
                            MessageUtils.showMessage(ElectricityFormFragment.this.rootLayout, "Enter " + Dynamic_operator.operatorParams.get(i).getFieldName(), ElectricityFormFragment.this.getActivity());
                            fieldMissing = true;
                        }
                        if (fieldMissing) {
                            hasError = fieldMissing;
                            break;
                        }
                        i++;
                    }
                } else {
                    hasError = false;
                }
                if (!hasError) {
                    // This loop runs over Dynamic_operator.operatorParams, which must be no longer
                    // than inputFields and in the same order as the parameters used to build them.
                    // A tag outside option1 to option5 is ignored, and if two fields share a tag
                    // the later one wins.
                    for (int i = 0; i < Dynamic_operator.operatorParams.size(); i++) {
                        if (ElectricityFormFragment.this.inputFields[i].getTag().toString().contentEquals("option1")) {
                            ElectricityFormFragment.firstOption = ElectricityFormFragment.this.inputFields[i].getText().toString();
                        } else if (ElectricityFormFragment.this.inputFields[i].getTag().toString().contentEquals("option2")) {
                            ElectricityFormFragment.secondOption = ElectricityFormFragment.this.inputFields[i].getText().toString();
                        } else if (ElectricityFormFragment.this.inputFields[i].getTag().toString().contentEquals("option3")) {
                            ElectricityFormFragment.thirdOption = ElectricityFormFragment.this.inputFields[i].getText().toString();
                        } else if (ElectricityFormFragment.this.inputFields[i].getTag().toString().contentEquals("option4")) {
                            ElectricityFormFragment.fourthOption = ElectricityFormFragment.this.inputFields[i].getText().toString();
                        } else if (ElectricityFormFragment.this.inputFields[i].getTag().toString().contentEquals("option5")) {
                            ElectricityFormFragment.fifthOption = ElectricityFormFragment.this.inputFields[i].getText().toString();
                        }
                    }
                    // The payment fragment is created only after the statics are set, since it
                    // reads them when paying.
                    ElectricityFormFragment.this.rechargeActivity.loadFragment(new ElectricityPaymentFragment3());
                }
            }
        });
        return this.rootView;
    }
}
