/*
 * Collects a new user's details, an allowed role and a slab, checks them, and posts them to the
 * add-user API. onCreateView reads the session values from the "Mypreference" SharedPreferences,
 * picks the role list by the stored userType, fills slabItems from ChildListFragment.response, and
 * wires the listeners. The two spinner listeners write selectedRole and selectedSlabId, and the
 * add button checks both before calling submitUser. submitUser builds the request from the form
 * and those fields, and on a "Success" reply it saves the new balance and returns to the previous
 * screen.
 */
package app.fragments;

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
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;

import app.network.ApiService;
import app.utils.FontUtils;
import app.utils.LoadingDialog;
import app.utils.MessageUtils;
import app.utils.NetworkUtils;

import com.app.supermulti.Activity.Dashboard;
import com.app.supermulti.Dto.Request.getadduser_dto;
import com.app.supermulti.Dto.Response.getadduserres_dto;
import com.app.supermulti.Network.RetrofitClientInstance;
import com.app.supermulti.R;
import com.google.android.material.textfield.TextInputEditText;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Form that creates a user with a chosen role and slab. Offered roles depend on the stored
 * userType. Slab choices come from ChildListFragment.response, which must be loaded before this
 * screen opens.
 */
public class AddUserFragment extends Fragment {
    View rootView;
    RelativeLayout backLayout;
    Spinner userTypeSpinner,slabSpinner;
    TextInputEditText nameField,
            outletNameField,
            mobileField,
            emailField,
            addressField,
            pinField;
    Button addButton;
    SharedPreferences preferences;
    /**
     * selectedRole starts empty and selectedSlabId starts null, and the add button refuses to
     * submit while either still holds that value. Each must be set by a spinner listener or, for
     * selectedSlabId, by the non-"Channel" branch in onCreateView.
     */
    String userId,tokenNumber,authKey,userType,selectedRole="",selectedSlabId;
    LoadingDialog progressDialog;
    ScrollView scrollView;
    /**
     * Static and shared by every instance; it is cleared and refilled from ChildListFragment on each
     * onCreateView.
     */
    public static List<SlabItem> slabItems = new ArrayList<>();

    @Override

    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This runs after onCreateView has returned rootView, so getView() here is the inflated
        // add_user layout that is passed to FontUtils.applyFont.
        FontUtils.applyFont((ViewGroup) getView());
    }
    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.add_user, container, false);
        FontUtils.setDefaultFont(getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");
        nameField = rootView.findViewById(R.id.amountRangeTv);
        outletNameField = rootView.findViewById(R.id.oname);
        mobileField = rootView.findViewById(R.id.mob);
        emailField = rootView.findViewById(R.id.email);
        addressField = rootView.findViewById(R.id.addr);
        pinField = rootView.findViewById(R.id.pin);
        addButton = rootView.findViewById(R.id.add);
        backLayout=rootView.findViewById(R.id.back);
        userTypeSpinner = rootView.findViewById(R.id.typeuser);
        slabSpinner = rootView.findViewById(R.id.typslab);
        scrollView=rootView.findViewById(R.id.sv);
        progressDialog = new LoadingDialog(getContext(), android.R.style.Theme_Translucent_NoTitleBar);
        preferences = getContext().getSharedPreferences("Mypreference", Context.MODE_PRIVATE);
        // These four values are read once per view creation. authKey goes into the Authentication
        // header, userId and tokenNumber go into the request body in submitUser, and userType
        // chooses both the role list and the role mapping below.
        authKey = preferences.getString("authoKey", null);
        userId = preferences.getString("userId", null);
        tokenNumber = preferences.getString("tokenNumber", null);
        userType = preferences.getString("userType", null);
        addressField.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // Disallow the parent ScrollView from intercepting touch events
                scrollView.requestDisallowInterceptTouchEvent(true);
                // Returning false leaves the event unconsumed, so the address field still receives
                // and handles the touch itself while the ScrollView is kept from taking the
                // gesture.
                return false;
            }
        });
        // Each known userType gets its own string-array resource, and the role is derived from the
        // spinner position alone, so the entry order in each array must match the position-to-role
        // mapping in the userTypeSpinner listener. For any other userType no adapter is set and
        // selectedRole stays empty, so the add button always stops at "Select role".
        if(userType.contentEquals("Master Distributor")) {
            ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(getContext(),
                    R.array.user2, R.layout.support_simple_spinner_dropdown_item);
            adapter.setDropDownViewResource(R.layout.outer_spinner);
            userTypeSpinner.setAdapter(adapter);
        }else if(userType.contentEquals("Master White Label")){
            ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(getContext(),
                    R.array.user1, R.layout.support_simple_spinner_dropdown_item);
            adapter.setDropDownViewResource(R.layout.outer_spinner);
            userTypeSpinner.setAdapter(adapter);
        }else if(userType.contentEquals("White Label")){
            ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(getContext(),
                    R.array.user4, R.layout.support_simple_spinner_dropdown_item);
            adapter.setDropDownViewResource(R.layout.outer_spinner);
            userTypeSpinner.setAdapter(adapter);
        }else if(userType.contentEquals("Distributor")){
            ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(getContext(),
                    R.array.user3, R.layout.support_simple_spinner_dropdown_item);
            adapter.setDropDownViewResource(R.layout.outer_spinner);
            userTypeSpinner.setAdapter(adapter);
        }
        // The list is static, so it is emptied first; without this, reopening the screen would
        // append the slabs again after the previous ones.
        if(slabItems!=null){
            slabItems.clear();
        }
        // If getSlabList() is null, no adapter is set and selectedSlabId stays null, so pressing
        // add shows "Create slab.".
        if(ChildListFragment.response.getMOBILEAPPLICATION().getSlabList()!=null){
            for (int i = 0; i < ChildListFragment.response.getMOBILEAPPLICATION().getSlabList().size(); i++) {
                slabItems.add(new SlabItem(ChildListFragment.response.getMOBILEAPPLICATION().getSlabList().get(i).getSlabId(), ChildListFragment.response.getMOBILEAPPLICATION().getSlabList().get(i).getSlabName()));
            }
            ArrayAdapter<SlabItem> channelAdapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_dropdown_item, slabItems);
            channelAdapter.setDropDownViewResource(R.layout.outer_spinner);
            slabSpinner.setAdapter(channelAdapter);
        }

        // With slabType "Channel" the user picks the slab from the visible spinner. With any other
        // non-null type the spinner is hidden and the first slab is used: slabs [(S1, Gold), (S2,
        // Silver)] give selectedSlabId "S1". A null slabType leaves the spinner's visibility
        // unchanged.
        if(ChildListFragment.response.getMOBILEAPPLICATION().getSlabType()!=null){
            if(ChildListFragment.response.getMOBILEAPPLICATION().getSlabType().contentEquals("Channel")){
                slabSpinner.setVisibility(View.VISIBLE);
            }else{
                slabSpinner.setVisibility(View.GONE);
                if(!slabItems.isEmpty()){
                    SlabItem selectedItem = slabItems.get(0);
                    selectedSlabId = selectedItem.slabId;
                }
            }
        }
        userTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Handle spinner item selection here
                if(userType.contentEquals("Master White Label")){
                    if (position == 1) {
                        selectedRole = "White Label";
                    } else if (position == 2) {
                        selectedRole = "Master Distributor";
                    }else if (position == 3) {
                        selectedRole = "Distributor";
                    }else if (position == 4) {
                        selectedRole = "Retailer";
                    } else if (position == 0) {
                        selectedRole = "";
                    }
                }else if(userType.contentEquals("White Label")){
                    if (position == 1) {
                        selectedRole = "Master Distributor";
                    } else if (position == 2) {
                        selectedRole = "Distributor";
                    }else if (position == 3) {
                        selectedRole = "Retailer";
                    }else if (position == 0) {
                        selectedRole = "";
                    }
                }else if(userType.contentEquals("Master Distributor")){
                    if (position == 1) {
                        selectedRole = "Distributor";
                    } else if (position == 2) {
                        selectedRole = "Retailer";
                    }  else if (position == 0) {
                        selectedRole = "";
                    }
                }else if(userType.contentEquals("Distributor")){
                    if (position == 1) {
                        selectedRole = "Retailer";
                    } else if (position == 0) {
                        selectedRole = "";
                    }
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        slabSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Handle spinner item selection here
                SlabItem selectedItem = (SlabItem) parent.getItemAtPosition(position);
                selectedSlabId = selectedItem.slabId;
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in order and stop at the first failure, showing one message on
                // Dashboard.rootLayout. The mobile field is not among them and is sent as typed,
                // even when empty. The loading dialog is shown and submitUser is called only after
                // every check passes and a network is available.
                if(nameField.getText().toString().isEmpty()){
                    MessageUtils.showMessage(Dashboard.rootLayout, "Enter name", getActivity());
                }else if(outletNameField.getText().toString().isEmpty()){
                    MessageUtils.showMessage(Dashboard.rootLayout, "Enter outlet name", getActivity());
                }
                else if(emailField.getText().toString().isEmpty()){
                    MessageUtils.showMessage(Dashboard.rootLayout, "Enter mail id", getActivity());
                }else if(addressField.getText().toString().isEmpty()){
                    MessageUtils.showMessage(Dashboard.rootLayout, "Enter address", getActivity());
                }else if(pinField.getText().toString().isEmpty()){
                    MessageUtils.showMessage(Dashboard.rootLayout, "Enter PIN number", getActivity());
                }else if(selectedRole.isEmpty()){
                    MessageUtils.showMessage(Dashboard.rootLayout, "Select role", getActivity());
                }else if(selectedSlabId==null){
                    MessageUtils.showMessage(Dashboard.rootLayout, "Create slab.", getActivity());
                }else if(NetworkUtils.isNetworkAvailable(getContext())){
                    progressDialog.show();
                    submitUser();
                }else {
                    MessageUtils.showMessage(Dashboard.rootLayout, "No Internet Connection", getActivity());
                }
            }
        });
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back goes through the activity's back handling, the same path used after a
                // successful add.
                getActivity().onBackPressed();
            }
        });
        return rootView;
    }
    // Inner class for spinner items
    class SlabItem {
        /**
         * slabId is the value submitUser sends; slabName is only shown, through toString(), which
         * the ArrayAdapter uses as the row text.
         */
        String slabId;
        String slabName;

        public SlabItem(String slabId, String slabName) {
            this.slabId = slabId;
            this.slabName = slabName;
        }

        @Override
        public String toString() {
            return slabName; // This will be displayed in the spinner
        }
    }
    /**
     * Builds the add-user request from the current form text, selectedRole, selectedSlabId and the
     * session values, then enqueues it, so the reply arrives later in the callback. The loading
     * dialog shown by the caller is cancelled on failure, on an empty body, and on a "Success" or
     * "Fail" reply.
     */
    private void submitUser() {
        HashMap<String, String> headerDTO = new HashMap<>();
        headerDTO.put("Authentication", authKey);
        ApiService apiService = RetrofitClientInstance.getRetrofitInstance().create(ApiService.class);
        getadduser_dto.MOBILEAPPLICATION mobileApplication = new getadduser_dto.MOBILEAPPLICATION(
                userId,
                selectedRole,
                selectedSlabId,
                nameField.getText().toString(),
                outletNameField.getText().toString(),
                mobileField.getText().toString(),
                emailField.getText().toString(),
                addressField.getText().toString(),
                pinField.getText().toString(),
                tokenNumber

        );
        getadduser_dto request = new getadduser_dto(mobileApplication);
        apiService.addUser(headerDTO, request).enqueue(new Callback<getadduserres_dto>() {
            @Override
            public void onFailure(Call<getadduserres_dto> call, Throwable t) {
                // A transport failure only closes the dialog; no message is shown and the form
                // keeps its input.
                progressDialog.cancel();
            }

            @Override
            public void onResponse(Call<getadduserres_dto> call, Response<getadduserres_dto> response) {
                getadduserres_dto getadduserres = response.body();
                // Retrofit gives a null body for a non-2xx or empty reply, so in that case the
                // dialog is closed and nothing else happens.
                if (getadduserres == null) {
                    progressDialog.cancel();
                    return;
                }
                if (getadduserres.getMOBILEAPPLICATION().getResponse().equals("Success")) {
                    // commit() writes the returned balance synchronously, before the message is
                    // shown and the screen is left, so "currentBalance" is already updated when
                    // the previous screen appears.
                    preferences.edit().putString("currentBalance", getadduserres.getMOBILEAPPLICATION().getCurrentBalance().toString()).commit();
                    progressDialog.cancel();
                    String msg = getadduserres.getMOBILEAPPLICATION().getMessage();
                    MessageUtils.showMessage(Dashboard.rootLayout, msg, getActivity());
                    getActivity().onBackPressed();
                } else if (getadduserres.getMOBILEAPPLICATION().getResponse().equals("Fail")) {
                    progressDialog.cancel();
                    String msg = getadduserres.getMOBILEAPPLICATION().getMessage();
                    MessageUtils.showMessage(Dashboard.rootLayout, msg, getActivity());
                }
            }
        });
    }
}
