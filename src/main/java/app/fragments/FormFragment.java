/*
 * Shows the first page of a step form: name, alternate mobile, PAN and Aadhaar come from
 * activity_aeps.aepsbc_res_dto, and mobile and email are copied from stepform and locked. The
 * input fields are public static, so each new view replaces the references the class holds.
 * Pressing next sets formComplete, marks stepform.stepIcon as done and moves
 * StepFormTabFragment.viewPager to page index 1, without checking any input first.
 */
package app.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.app.supermulti.Activity.activity_aeps;
import com.app.supermulti.Activity.stepform;
import com.app.supermulti.R;
import com.google.android.material.textfield.TextInputEditText;

import app.utils.FontUtils;

/**
 * The first step of the step form. It is prefilled from activity_aeps.aepsbc_res_dto and the
 * stepform fields.
 */
public class FormFragment extends Fragment {

    /**
     * Null until next is pressed; the code here only ever sets it to true.
     */
    public static Boolean formComplete;

    public static TextInputEditText nameInput;
    public static TextInputEditText mobileInput;
    public static TextInputEditText altMobileInput;
    public static TextInputEditText emailInput;
    public static TextInputEditText panInput;
    public static TextInputEditText aadharInput;

    Button nextButton;

    String emailPattern;

    View formView;

    public static String spareText;
    RelativeLayout rootLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        formView = inflater.inflate(R.layout.layoutform1, container, false);
        nameInput = formView.findViewById(R.id.fname);
        mobileInput = formView.findViewById(R.id.mob);
        altMobileInput = formView.findViewById(R.id.altmob);
        emailInput = formView.findViewById(R.id.email);
        nextButton = formView.findViewById(R.id.next);

        rootLayout = formView.findViewById(R.id.rl);

        panInput = formView.findViewById(R.id.pan);
        aadharInput = formView.findViewById(R.id.aadhar);
        // These reads assume that activity_aeps.aepsbc_res_dto already holds the user details.
        nameInput.setText(activity_aeps.aepsbc_res_dto.getMobileApplication().getUserDetail().getName());
        altMobileInput.setText(activity_aeps.aepsbc_res_dto.getMobileApplication().getUserDetail().getAlternateMobile());
        panInput.setText(activity_aeps.aepsbc_res_dto.getMobileApplication().getUserDetail().getPanNumber());
        aadharInput.setText(activity_aeps.aepsbc_res_dto.getMobileApplication().getUserDetail().getAadharNumber());

        emailPattern = "[a-zA-Z0-9._-]+@[a-z]+\\.+[a-z]+";

        mobileInput.setText(stepform.mobileNumber);
        emailInput.setText(stepform.emailAddress);
        // Mobile and email come from stepform and are shown read-only, so the user cannot change
        // them on this page.
        mobileInput.setEnabled(false);
        emailInput.setEnabled(false);

        nextButton.setOnClickListener(view -> {
            proceedToNext(view);
        });

        return formView;
    }

    private void proceedToNext(View view) {
        formComplete = true;
        stepform.stepIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_done));
        // Index 1 is the second page of the pager, so this advances one step after marking the
        // current step done.
        StepFormTabFragment.viewPager.setCurrentItem(1);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This runs after the view exists, so getView() is the inflated layoutform1 that
        // FontUtils.applyFont receives.
        FontUtils.applyFont((ViewGroup) getView());
    }

}
