/*
 * Shows the user's profile in editable fields, loads it from a remote service and sends edits
 * back. On creation it reads credentials and a cached state/city list from shared preferences,
 * fills the state spinner and starts an asynchronous profile request. Picking a state rebuilds the
 * city spinner from three parallel lists filtered by state id. When the profile arrives it fills
 * the fields, selects the saved state (which in turn selects the saved city) and copies KYC and
 * bank entries into static lists read elsewhere. Submit validates the fields in order and posts an
 * update built from the fields, the spinner selections and the host activity's coordinates.
 */
package app.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.app.supermulti.Activity.Edit_profile;
import com.app.supermulti.Dto.Request.getprofiledet_dto;
import com.app.supermulti.Dto.Request.getupdateprofile_dto;
import com.app.supermulti.Dto.Response.getprofiledetres_dto;
import com.app.supermulti.Dto.Response.getupdateprofileres_dto;
import com.app.supermulti.Dto.Response.statecity_dto;
import com.app.supermulti.Network.RetrofitClientInstance;
import com.app.supermulti.R;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.Gson;

import app.adapter.KycAdapter;
import app.network.ApiService;
import app.utils.FontUtils;
import app.utils.LoadingDialog;
import app.utils.MessageUtils;
import app.utils.NetworkUtils;
import app.utils.PrefKeys;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds view references, the state and city option lists and the ids chosen in the spinners, all
 * kept across calls to onCreateView.
 */
public class ProfileFragment extends Fragment {
    View rootView;
    TextInputEditText nameInput, outletNameInput, emailInput, gstInput, panInput, pincodeInput, addressInput, companyPanInput, aadharInput;
    SharedPreferences prefs;
    String authKey;
    String userId;
    String tokenNumber;
    Button submitButton;
    /**
     * Options for the currently selected state only; the spinner listener rebuilds this list on
     * each state selection.
     */
    List<StateOption> states;
    List<CityOption> cities;
    ArrayAdapter stateAdapter;
    ArrayAdapter cityAdapter;
    Spinner stateSpinner, citySpinner;
    /**
     * Written only by the spinner listeners and read when the update request is built.
     */
    String selectedCityId;
    String selectedStateId;
    /**
     * These three lists run in parallel: the same index in cityIds, cityNames and cityStateIds
     * describes one city from the cached data.
     */
    List<String> cityIds;
    List<String> cityNames;
    List<String> cityStateIds;
    ScrollView scrollView;
    /**
     * Static, so they outlive this fragment instance; they are cleared in onCreateView and
     * refilled by the profile response.
     */
    public static List<getprofiledetres_dto.Kyc> kycList = new ArrayList<>();
    public static List<getprofiledetres_dto.BankAccount> bankAccountList = new ArrayList<>();
    LoadingDialog progressDialog;
    /**
     * Set from the profile response; while it is null the state listener leaves the city spinner
     * at its first entry.
     */
    String profileCityId;

    /**
     * Runs after onCreateView, so getView() is the inflated profile layout and the font applies to
     * its whole tree.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        FontUtils.applyFont((ViewGroup) getView());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.profile, container, false);
        nameInput = rootView.findViewById(R.id.amountRangeTv);
        outletNameInput = rootView.findViewById(R.id.oname);
        emailInput = rootView.findViewById(R.id.mail);
        gstInput = rootView.findViewById(R.id.gst);
        panInput = rootView.findViewById(R.id.pan);
        companyPanInput = rootView.findViewById(R.id.companyPan);
        addressInput = rootView.findViewById(R.id.addr);
        pincodeInput = rootView.findViewById(R.id.pin);
        scrollView = rootView.findViewById(R.id.sv);
        submitButton = rootView.findViewById(R.id.submit);
        citySpinner = rootView.findViewById(R.id.city);
        stateSpinner = rootView.findViewById(R.id.state);
        aadharInput = rootView.findViewById(R.id.aadhar);

        // The listener is attached only to the address field, which is the field inside the scroll
        // view that needs its own scrolling.
        addressInput.setOnTouchListener((view, motionEvent) -> onScrollTouch(view, motionEvent));

        progressDialog = new LoadingDialog(getContext(),android.R.style.Theme_Translucent_NoTitleBar);
        prefs = getContext().getSharedPreferences("Mypreference", Context.MODE_PRIVATE);
        // Any of these three may be null if never saved; they go unchanged into the request
        // headers and bodies.
        authKey = prefs.getString("authoKey", null);
        userId = prefs.getString("userId", null);
        tokenNumber = prefs.getString("tokenNumber", null);
        String stateCityJson = prefs.getString(PrefKeys.STATE_CITY, "");
        // The cached JSON is parsed into the state and city structure that the loops below read.
        statecity_dto stateCityResponse = new Gson().fromJson(stateCityJson, statecity_dto.class);

        // The request only starts here; its callback is delivered later on the main thread, after
        // this method has filled the states list.
        if (NetworkUtils.isNetworkAvailable(getContext())) {
            progressDialog.show();
            fetchProfile();
        } else {
            MessageUtils.showMessage(Edit_profile.rootLayout, "No Internet Connection", getActivity());
        }

        // Cleared so that a recreated view does not append a second copy of the previous load's
        // KYC and bank entries.
        if (kycList != null) {
            kycList.clear();
        }
        if (bankAccountList != null) {
            bankAccountList.clear();
        }
        // Only states and cities are tested, but all five lists are allocated together, so the
        // else branch can clear all of them.
        if (states == null && cities == null) {
            states = new ArrayList<StateOption>();
            cities = new ArrayList<CityOption>();
            cityNames = new ArrayList<String>();
            cityStateIds = new ArrayList<String>();
            cityIds = new ArrayList<String>();
        } else {
            states.clear();
            cities.clear();
            cityIds.clear();
            cityStateIds.clear();
            cityNames.clear();
        }


        // Each cached state becomes a StateOption carrying its id and display name.
        for (int i = 0; i < stateCityResponse.getMOBILE_APPLICATION().getState().size(); i++) {
            states.add(new StateOption(stateCityResponse.getMOBILE_APPLICATION().getState().get(i).getStateId(), stateCityResponse.getMOBILE_APPLICATION().getState().get(i).getStateName()));
        }
        // The city data is split across three passes, one per parallel list, all indexed by the
        // same position j, k or l.
        for (int j = 0; j < stateCityResponse.getMOBILE_APPLICATION().getCity().size(); j++) {
            cityIds.add(stateCityResponse.getMOBILE_APPLICATION().getCity().get(j).getCityId());
        }
        for (int k = 0; k < stateCityResponse.getMOBILE_APPLICATION().getCity().size(); k++) {
            cityNames.add(stateCityResponse.getMOBILE_APPLICATION().getCity().get(k).getCityName());
        }
        for (int l = 0; l < stateCityResponse.getMOBILE_APPLICATION().getCity().size(); l++) {
            cityStateIds.add(stateCityResponse.getMOBILE_APPLICATION().getCity().get(l).getStateId());
        }
        // The adapter shows each StateOption through its toString, which returns the state name.
        stateAdapter = new ArrayAdapter<StateOption>(getContext(), R.layout.support_simple_spinner_dropdown_item, states);
        stateAdapter.setDropDownViewResource(R.layout.outer_spinner);
        stateSpinner.setAdapter(stateAdapter);
        // Fires for the first entry once the adapter is set and again whenever setSelection moves
        // to a different state.
        stateSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                StateOption selectedStateOption = (StateOption) parent.getItemAtPosition(position);
                selectedStateId = selectedStateOption.stateId;
                if (cities == null) {
                    cities = new ArrayList<CityOption>();
                } else {
                    cities.clear();
                }
                // Keeps only cities whose state id matches; for example with cityStateIds
                // ["s1","s2","s1"] and state "s1", indices 0 and 2 become options.
                for (int i = 0; i < cityStateIds.size(); i++) {
                    if (cityStateIds.get(i).contentEquals(selectedStateOption.stateId)) {
                        String city_id = cityIds.get(i);
                        String city_name = cityNames.get(i);
                        cities.add(new CityOption(city_id, city_name));
                    }
                }
                // A new adapter is built over the rebuilt list on every state change.
                cityAdapter = new ArrayAdapter<CityOption>(getContext(), R.layout.support_simple_spinner_dropdown_item, cities);
                cityAdapter.setDropDownViewResource(R.layout.outer_spinner);
                cityAdapter.notifyDataSetChanged();
                citySpinner.setAdapter(cityAdapter);
                // After the profile has loaded this picks the saved city within the new list; with
                // no match the spinner stays at position 0, and if several match the last one
                // wins.
                if (profileCityId != null) {
                    for (int t = 0; t < cities.size(); t++) {
                        if (cities.get(t).cityId.contentEquals(profileCityId)) {
                            citySpinner.setSelection(t);
                        }
                    }
                }
            }

            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        // Records the id of whichever city the spinner reports, which is what the update request
        // sends.
        citySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                CityOption selectedCityOption = (CityOption) parent.getItemAtPosition(position);
                selectedCityId = selectedCityOption.cityId;
            }

            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        // Checks run in order and only the first failing one is shown; GST, company PAN and the
        // spinner choices are not checked.
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (nameInput.getText().toString().isEmpty()) {
                    MessageUtils.showMessage(Edit_profile.rootLayout, "Enter name", getActivity());
                } else if (outletNameInput.getText().toString().isEmpty()) {
                    MessageUtils.showMessage(Edit_profile.rootLayout, "Enter outlet name", getActivity());
                } else if (!emailInput.getText().toString().matches(PrefKeys.EMAIL_PATTERN)) {
                    MessageUtils.showMessage(Edit_profile.rootLayout, "Enter mail id", getActivity());
                }else if (!aadharInput.getText().toString().matches(PrefKeys.AADHAAR_PATTERN)) {
                    MessageUtils.showMessage(Edit_profile.rootLayout, "Enter Aadhaar Number", getActivity());
                } else if (panInput.getText().toString().isEmpty()) {
                    MessageUtils.showMessage(Edit_profile.rootLayout, "Enter Pan Number", getActivity());
                } else if (pincodeInput.getText().toString().isEmpty()) {
                    MessageUtils.showMessage(Edit_profile.rootLayout, "Enter Pincode", getActivity());
                } else if (addressInput.getText().toString().isEmpty()) {
                    MessageUtils.showMessage(Edit_profile.rootLayout, "Enter address", getActivity());
                } else {
                    if (NetworkUtils.isNetworkAvailable(getContext())) {
                        // The dialog stays up until the update callback cancels it.
                        progressDialog.show();
                        submitProfileUpdate();
                    } else {
                        MessageUtils.showMessage(Edit_profile.rootLayout, "No Internet Connection", getActivity());
                    }
                }
            }
        });
        return rootView;
    }

    // Keeps the enclosing ScrollView from taking touches meant for the address field.
    private boolean onScrollTouch(View view, MotionEvent motionEvent) {
        scrollView.requestDisallowInterceptTouchEvent(true);
        // Returning false leaves the event unconsumed, so the address field still handles the
        // touch itself.
        return false;
    }

    /**
     * Sends the user id and token with the auth key in an "Authentication" header; the result is
     * handled asynchronously in the callback below.
     */
    private void fetchProfile() {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authentication", authKey);
        ApiService requestInterface = RetrofitClientInstance.getRetrofitInstance().create(ApiService.class);
        getprofiledet_dto.MOBILEAPPLICATION mobileapplication = new getprofiledet_dto.MOBILEAPPLICATION(userId, tokenNumber);
        getprofiledet_dto profileRequest = new getprofiledet_dto(mobileapplication);
        Call<getprofiledetres_dto> call = requestInterface.getProfileDetails(headers, profileRequest);
        call.enqueue(new Callback<getprofiledetres_dto>() {
            @Override
            public void onFailure(Call<getprofiledetres_dto> call, Throwable t) {
                // On a network or parsing failure only the dialog is closed; the fields stay
                // empty.
                progressDialog.cancel();
            }

            @Override
            public void onResponse(Call<getprofiledetres_dto> call, Response<getprofiledetres_dto> response) {
                getprofiledetres_dto profileResponse = response.body();
                // A missing body just closes the dialog and leaves the form as it is.
                if (profileResponse == null) { progressDialog.cancel(); return; }
                // Only the exact strings "Success" and "Fail" are acted on.
                if (profileResponse.getMOBILEAPPLICATION().getResponse().equals("Success")) {
                    // commit writes the balance synchronously before the fields are filled.
                    prefs.edit()
                            .putString("currentBalance", profileResponse.getMOBILEAPPLICATION().getCurrentBalance().toString())
                            .commit();
                    nameInput.setText(profileResponse.getMOBILEAPPLICATION().getProfile().getName());
                    outletNameInput.setText(profileResponse.getMOBILEAPPLICATION().getProfile().getOutletName());
                    emailInput.setText(profileResponse.getMOBILEAPPLICATION().getProfile().getEmail());
                    gstInput.setText(profileResponse.getMOBILEAPPLICATION().getProfile().getGstin());
                    panInput.setText(profileResponse.getMOBILEAPPLICATION().getProfile().getPanNumber());
                    companyPanInput.setText(profileResponse.getMOBILEAPPLICATION().getProfile().getCompanyPan());
                    aadharInput.setText(profileResponse.getMOBILEAPPLICATION().getProfile().getAadharNumber());
                    pincodeInput.setText(profileResponse.getMOBILEAPPLICATION().getProfile().getPincode());
                    addressInput.setText(profileResponse.getMOBILEAPPLICATION().getProfile().getAddress());
                    // Stored before the state is selected so the state listener can find the saved
                    // city when it rebuilds the city list.
                    profileCityId = profileResponse.getMOBILEAPPLICATION().getProfile().getCityId();
                    // Selecting the saved state's index fires the state listener, which rebuilds
                    // the cities and selects profileCityId.
                    for (int i = 0; i < states.size(); i++) {
                        if (states.get(i).stateId.contentEquals(profileResponse.getMOBILEAPPLICATION().getProfile().getStateId())) {
                            stateSpinner.setSelection(i);
                        }
                    }
                    // Appended to the static lists that onCreateView cleared, so they match this
                    // response alone.
                    for (int t = 0; t < profileResponse.getMOBILEAPPLICATION().getKyc().size(); t++) {
                        kycList.add(profileResponse.getMOBILEAPPLICATION().getKyc().get(t));
                    }
                    for (int p = 0; p < profileResponse.getMOBILEAPPLICATION().getBankAccount().size(); p++) {
                        bankAccountList.add(profileResponse.getMOBILEAPPLICATION().getBankAccount().get(p));
                    }
                    // KycFragment.recyclerView is a static view reference, so the KYC tab
                    // receives the entries as soon as this response arrives.
                    KycAdapter kycAdapter = new KycAdapter(getContext(), kycList);
                    KycFragment.recyclerView.setAdapter(kycAdapter);
                    // When the host activity was opened in "upload" mode, the pager jumps to its
                    // second page.
                    if (Edit_profile.uploadStatus.contentEquals("upload")){
                        EditProfileTabFragment.viewPager.setCurrentItem(1);
                    }
                    progressDialog.cancel();
                } else if (profileResponse.getMOBILEAPPLICATION().getResponse().equals("Fail")) {
                    progressDialog.cancel();
                    String message = profileResponse.getMOBILEAPPLICATION().getMessage();
                    // Any exception thrown while showing the failure message is ignored.
                    try {
                        MessageUtils.showMessage(Edit_profile.rootLayout, message, getActivity());
                    } catch (Exception e) {
                    }

                }
            }
        });

    }

    /**
     * Reads the field text at the moment of the call, along with the ids last set by the spinner
     * listeners and the host activity's static latitude and longitude.
     */
    private void submitProfileUpdate() {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authentication", authKey);
        ApiService requestInterface = RetrofitClientInstance.getRetrofitInstance().create(ApiService.class);
        final getupdateprofile_dto.MOBILEAPPLICATION profileUpdate = new getupdateprofile_dto.MOBILEAPPLICATION(userId, nameInput.getText().toString(),
                outletNameInput.getText().toString(), emailInput.getText().toString(), gstInput.getText().toString(),
                companyPanInput.getText().toString(), panInput.getText().toString(), addressInput.getText().toString(),
                pincodeInput.getText().toString(), selectedCityId, selectedStateId, aadharInput.getText().toString(), Edit_profile.latitude, Edit_profile.longitude, tokenNumber);
        final getupdateprofile_dto updateRequest = new getupdateprofile_dto(profileUpdate);
        Call<getupdateprofileres_dto> call = requestInterface.updateProfile(headers, updateRequest);
        call.enqueue(new Callback<getupdateprofileres_dto>() {
            @Override
            public void onFailure(Call<getupdateprofileres_dto> call, Throwable t) {
                // A failed call only closes the dialog; the typed values stay in the form for
                // another try.
                progressDialog.cancel();
            }

            @Override
            public void onResponse(Call<getupdateprofileres_dto> call, Response<getupdateprofileres_dto> response) {
                getupdateprofileres_dto updateResponse = response.body();
                // As with the fetch, a missing body only closes the dialog.
                if (updateResponse == null) { progressDialog.cancel(); return; }
                Log.w("edit_profile_update", new Gson().toJson(response.body()));
                if (updateResponse.getMOBILEAPPLICATION().getResponse().equals("Success")) {
                    // One editor is used for two commits: the balance first, then the saved name,
                    // outlet, email and address from the returned record.
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString("currentBalance", updateResponse.getMOBILEAPPLICATION().getCurrentBalance().toString())
                            .commit();

                    String message = updateResponse.getMOBILEAPPLICATION().getMessage();
                    String outlet = updateResponse.getMOBILEAPPLICATION().getRecord().getOutletName();
                    String name = updateResponse.getMOBILEAPPLICATION().getRecord().getName();
                    String mail = updateResponse.getMOBILEAPPLICATION().getRecord().getEmail();
                    String address = updateResponse.getMOBILEAPPLICATION().getRecord().getAddress();

                    editor.putString("outletName", outlet)
                            .putString("name", name)
                            .putString("email", mail)
                            .putString("address", address)
                            .commit();
                    progressDialog.cancel();
                    // The fragment may have been detached while the request ran, and the toast and
                    // tab lookup below both need its activity.
                    if (getActivity() == null) return;
                    Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
                    // A successful save moves the user to the second tab of the host activity's
                    // TabLayout.
                    TabLayout tabLayout = getActivity().findViewById(R.id.tab);
                    tabLayout.getTabAt(1).select();
                } else if (updateResponse.getMOBILEAPPLICATION().getResponse().equals("Fail")) {
                    progressDialog.cancel();
                    // The server's failure message is shown, and any exception from showing it is
                    // ignored.
                    String message = updateResponse.getMOBILEAPPLICATION().getMessage();
                    try {
                        MessageUtils.showMessage(Edit_profile.rootLayout, message, getActivity());
                    } catch (Exception e) {
                    }

                }
            }
        });

    }

    /**
     * The spinner adapter uses toString for each row's label, so the name is shown and the id is
     * kept for matching and for the request.
     */
    class StateOption {
        String stateId;
        String stateName;

        public StateOption(String id, String name) {
            stateId = id;
            stateName = name;
        }

        @Override
        public String toString() {
            return stateName;
        }
    }

    /**
     * Same shape as StateOption, keyed by city id, and rebuilt on each state selection from the
     * parallel city lists.
     */
    static class CityOption {
        String cityId;
        String cityName;

        public CityOption(String id, String name) {
            cityId = id;
            cityName = name;
        }

        @Override
        public String toString() {
            return cityName;
        }
    }
}
