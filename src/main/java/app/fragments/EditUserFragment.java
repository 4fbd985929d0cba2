/*
 * Edits a child user's profile. The fields are prefilled from static selections on
 * ChildListAdapter, and the slab id comes from a spinner or, when the spinner is hidden, from the
 * selected user's existing slab. The spinner is shown only when ChildListFragment.response reports
 * the slab type "Channel", and its entries are rebuilt from that response, so both static sources
 * must be populated before the view is created. On submit, emptiness checks run in order;
 * updateChildProfile then posts the profile with the stored credentials and, on success, saves the
 * returned balance and navigates back.
 */
package app.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.adapter.ChildListAdapter;
import app.network.ApiService;
import com.app.supermulti.Activity.Dashboard;
import com.app.supermulti.Dto.Request.getupdatechildprofile_dto;
import com.app.supermulti.Dto.Response.getupdatechildprofileres_dto;
import com.app.supermulti.Network.RetrofitClientInstance;
import com.app.supermulti.R;
import app.utils.FontUtils;
import app.utils.LoadingDialog;
import app.utils.MessageUtils;
import app.utils.NetworkUtils;
import com.google.android.material.textfield.TextInputEditText;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EditUserFragment extends Fragment {

    View rootView;
    RelativeLayout backButtonLayout;
    TextInputEditText nameInput, outletInput, mailInput, addressInput, pinInput;
    LinearLayout containerLayout;
    SharedPreferences preferences;
    LoadingDialog progressDialog;
    /**
     * Set from ChildListAdapter.selectedSlabId when the spinner is hidden, and otherwise by the
     * spinner listener. It is sent unchanged in the update request and stays null if neither path
     * sets it.
     */
    String authKey, userId, tokenNumber, selectedSlabId;
    Button submitButton;
    /**
     * Static, so it is shared across instances. It is cleared and refilled on each "Channel" view
     * creation and backs the spinner's adapter directly.
     */
    public static List<SlabOption> slabs = new ArrayList<>();
    ScrollView scrollView;
    Spinner slabSpinner;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        FontUtils.applyFont((ViewGroup) getView());
    }

    @SuppressLint("ClickableViewAccessibility")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.edit_user, container, false);

        FontUtils.setDefaultFont(getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");

        backButtonLayout = rootView.findViewById(R.id.back);
        nameInput = rootView.findViewById(R.id.amountRangeTv);
        outletInput = (TextInputEditText) rootView.findViewById(R.id.oname);
        scrollView = rootView.findViewById(R.id.sv);
        mailInput = (TextInputEditText) rootView.findViewById(R.id.mail);
        addressInput = (TextInputEditText) rootView.findViewById(R.id.addr);
        pinInput = (TextInputEditText) rootView.findViewById(R.id.pin);
        containerLayout = rootView.findViewById(R.id.rl);
        submitButton = rootView.findViewById(R.id.btn);
        slabSpinner = rootView.findViewById(R.id.typslab);

        addressInput.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Stops the ScrollView from intercepting touches that start on the address field,
                // so the field can scroll its own text. Returning false still lets the field
                // handle the event normally.
                scrollView.requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });

        progressDialog = new LoadingDialog(getContext(), android.R.style.Theme_Translucent_NoTitleBar);

        preferences = getContext().getSharedPreferences("Mypreference", Context.MODE_PRIVATE);
        authKey = preferences.getString("authoKey", null);
        userId = preferences.getString("userId", null);
        tokenNumber = preferences.getString("tokenNumber", null);

        nameInput.setText(ChildListAdapter.selectedName);
        outletInput.setText(ChildListAdapter.selectedOutletName);
        mailInput.setText(ChildListAdapter.selectedEmail);
        addressInput.setText(ChildListAdapter.selectedAddress);
        pinInput.setText(ChildListAdapter.selectedPincode);

        // The slab type comes from the list screen's last response, which must be non-null when
        // this view is built.
        if (ChildListFragment.response.getMOBILEAPPLICATION().getSlabType().contentEquals("Channel")) {

            slabSpinner.setVisibility(View.VISIBLE);

            if (slabs != null) {
                slabs.clear();
            }

            // Copies the id and name pairs in response order, so spinner position i matches slab
            // list index i.
            for (int i = 0; i < ChildListFragment.response.getMOBILEAPPLICATION().getSlabList().size(); i++) {
                slabs.add(new SlabOption(ChildListFragment.response.getMOBILEAPPLICATION().getSlabList().get(i).getSlabId(), ChildListFragment.response.getMOBILEAPPLICATION().getSlabList().get(i).getSlabName()));
            }

            ArrayAdapter<SlabOption> adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_dropdown_item, slabs);
            adapter.setDropDownViewResource(R.layout.outer_spinner);
            slabSpinner.setAdapter(adapter);

            // Matches the selected user's slab by name, not by id. If names repeat, the last match
            // wins; for example, a name found at indexes 1 and 3 selects 3.
            if (ChildListAdapter.selectedSlabName != null) {
                for (int j = 0; j < ChildListFragment.response.getMOBILEAPPLICATION().getSlabList().size(); j++) {
                    if (ChildListAdapter.selectedSlabName.contentEquals(ChildListFragment.response.getMOBILEAPPLICATION().getSlabList().get(j).getSlabName())) {
                        slabSpinner.setSelection(j);
                    }
                }
            }

        }

        else {
            slabSpinner.setVisibility(View.GONE);
            // No adapter is set on this path, so the user's existing slab id is sent unchanged.
            selectedSlabId = ChildListAdapter.selectedSlabId;
        }



        slabSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                // Once the spinner is laid out with its adapter, it reports the initial selection
                // here, so selectedSlabId gets the preselected slab, or position 0, without a tap.
                selectedSlabId = ((SlabOption) adapterView.getItemAtPosition(position)).slabId;
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        backButtonLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().onBackPressed();
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (nameInput.getText().toString().isEmpty()) {
                    // Validation messages attach to Dashboard.rootLayout. Server messages
                    // attach to containerLayout.
                    MessageUtils.showMessage(Dashboard.rootLayout, "Enter name", getActivity());
                }
                else if (outletInput.getText().toString().isEmpty()) {
                    // The fields are checked from top to bottom and only the first empty one is
                    // reported. Values are not checked beyond being non-empty.
                    MessageUtils.showMessage(Dashboard.rootLayout, "Enter outlet name", getActivity());
                }
                else if (mailInput.getText().toString().isEmpty()) {
                    MessageUtils.showMessage(Dashboard.rootLayout, "Enter mail id", getActivity());
                }
                else if (addressInput.getText().toString().isEmpty()) {
                    MessageUtils.showMessage(Dashboard.rootLayout, "Enter address", getActivity());
                }
                else if (pinInput.getText().toString().isEmpty()) {
                    MessageUtils.showMessage(Dashboard.rootLayout, "Enter PIN", getActivity());
                }
                else {
                    if (NetworkUtils.isNetworkAvailable(getContext())) {
                        progressDialog.show();
                        updateChildProfile();
                    } else {
                        MessageUtils.showMessage(Dashboard.rootLayout, "No Internet Connection", getActivity());
                    }
                }
            }
        });

        return rootView;
    }

    /**
     * Posts the acting user id, the selected child's user id, the slab id, the form values and the
     * token, with the stored auth key as the "Authentication" header.
     */
    private void updateChildProfile() {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authentication", authKey);

        ApiService apiService = RetrofitClientInstance.getRetrofitInstance().create(ApiService.class);
        // Arguments are passed in the order name, outlet, mail, PIN, address; this must follow the
        // DTO constructor's parameter order.
        Call<getupdatechildprofileres_dto> updateCall = apiService.getupdatechildprofileuser(headers, new getupdatechildprofile_dto(new getupdatechildprofile_dto.MOBILEAPPLICATION(userId, ChildListAdapter.selectedUserId, selectedSlabId, nameInput.getText().toString(), outletInput.getText().toString(), mailInput.getText().toString(), pinInput.getText().toString(), addressInput.getText().toString(), tokenNumber)));
        updateCall.enqueue(new Callback<getupdatechildprofileres_dto>() {
            @Override
            public void onResponse(Call<getupdatechildprofileres_dto> call, Response<getupdatechildprofileres_dto> response) {
                getupdatechildprofileres_dto updateChildProfileResponse = response.body();
                if (updateChildProfileResponse == null) {
                    progressDialog.cancel();
                    // The fragment may have detached before the callback arrives, so the message
                    // is shown only while an activity is attached.
                    if (getActivity() != null) {
                        MessageUtils.showMessage(containerLayout, "Could not update profile", getActivity());
                    }
                    return;
                }
                if (updateChildProfileResponse.getMOBILEAPPLICATION().getResponse().equals("Success")) {
                    // On success the returned balance is stored with commit(), which writes
                    // synchronously, before any UI step that needs the activity.
                    preferences.edit().putString("currentBalance", updateChildProfileResponse.getMOBILEAPPLICATION().getCurrentBalance().toString()).commit();
                    String message = updateChildProfileResponse.getMOBILEAPPLICATION().getMessage();
                    progressDialog.cancel();
                    if (getActivity() == null) {
                        return;
                    }
                    // The server's message is shown on this screen's layout, and the screen is
                    // then popped through the activity's back handling.
                    MessageUtils.showMessage(containerLayout, message, getActivity());
                    getActivity().onBackPressed();
                }
                else if (updateChildProfileResponse.getMOBILEAPPLICATION().getResponse().equals("Fail")) {
                    progressDialog.cancel();
                    String message = updateChildProfileResponse.getMOBILEAPPLICATION().getMessage();
                    MessageUtils.showMessage(containerLayout, message, getActivity());
                }
            }

            @Override
            public void onFailure(Call<getupdatechildprofileres_dto> call, Throwable t) {
                progressDialog.cancel();
                if (getActivity() != null) {
                    MessageUtils.showMessage(containerLayout, "Could not update profile", getActivity());
                }
            }
        });

    }

    /**
     * A spinner entry. toString returns slabName, which ArrayAdapter uses as the row text, and
     * onItemSelected reads slabId back out.
     */
    class SlabOption {
        String slabId, slabName;

        public SlabOption(String slabId, String slabName) {
            this.slabId = slabId;
            this.slabName = slabName;
        }

        @Override
        public String toString() {
            return slabName;
        }
    }

}
