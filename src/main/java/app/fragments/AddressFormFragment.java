/*
 * Shows an address step of a multi-step form. It inflates the layout and prefills the address,
 * city, state and pin fields from the user detail already held by activity_aeps.aepsbc_res_dto.
 * The next button marks the step done, swaps the step icon and moves the step pager forward. The
 * four fields and the done flag are static, so they point at the views from the most recent
 * onCreateView.
 */
package app.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import app.utils.FontUtils;
import app.utils.LoadingDialog;

import com.app.supermulti.Activity.activity_aeps;
import com.app.supermulti.Activity.stepform;
import com.app.supermulti.R;
import com.google.android.material.textfield.TextInputEditText;

public class AddressFormFragment extends Fragment {
    public static TextInputEditText addressField;
    public static TextInputEditText cityField;
    public static TextInputEditText pinField;
    public static TextInputEditText stateField;
    public static Boolean formDone;
    public static String lastValueA;
    public static String lastValueB;
    View rootView;
    RelativeLayout rootLayout;
    Button nextButton;
    SharedPreferences preferences;
    String userId;
    String tokenNumber;
    String authKey;
    LoadingDialog progressDialog;

    /**
     * Sets formDone before updating the UI, then turns the pager to index 2, the third page
     * counting from zero. stepform.stepIcon and StepFormTabFragment.viewPager must already be set,
     * or this throws.
     */
    private void markDone(View view) {
        formDone = Boolean.TRUE;
        stepform.stepIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_done));
        StepFormTabFragment.viewPager.setCurrentItem(2);
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // Runs after onCreateView has returned the root view, so getView() is non-null here and
        // the font reaches every field.
        FontUtils.applyFont((ViewGroup) getView());
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        this.rootView = layoutInflater.inflate(R.layout.layoutform2, viewGroup, false);
        addressField = this.rootView.findViewById(R.id.add);
        cityField = this.rootView.findViewById(R.id.city);
        pinField = this.rootView.findViewById(R.id.pin);
        stateField = this.rootView.findViewById(R.id.state);
        this.nextButton = this.rootView.findViewById(R.id.next);
        this.rootLayout = this.rootView.findViewById(R.id.rl);
        // activity_aeps.aepsbc_res_dto and its user detail must already be loaded when this view is
        // created.
        addressField.setText(activity_aeps.aepsbc_res_dto.getMobileApplication().getUserDetail().getAddress());
        cityField.setText(activity_aeps.aepsbc_res_dto.getMobileApplication().getUserDetail().getCityName());
        stateField.setText(activity_aeps.aepsbc_res_dto.getMobileApplication().getUserDetail().getStateName());
        pinField.setText(activity_aeps.aepsbc_res_dto.getMobileApplication().getUserDetail().getPincode());
        // Both values are reset to empty each time the view is built.
        lastValueA = "";
        lastValueB = "";
        this.progressDialog = new LoadingDialog(getContext(), android.R.style.Theme_Translucent_NoTitleBar);
        // Keys that were never saved leave authKey, userId and tokenNumber as null.
        this.preferences = getContext().getSharedPreferences("Mypreference", Context.MODE_PRIVATE);
        this.authKey = this.preferences.getString("authoKey", null);
        this.userId = this.preferences.getString("userId", null);
        this.tokenNumber = this.preferences.getString("tokenNumber", null);
        this.nextButton.setOnClickListener(view -> markDone(view));
        return this.rootView;
    }
}
