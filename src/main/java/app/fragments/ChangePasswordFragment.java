/*
 * Lets the signed-in user change their password. onCreateView reads the auth key, user id and
 * token from the "Mypreference" shared preferences and masks the three inputs. It wires the save
 * button to validate the input and, when the network is up, show the loading dialog and call
 * updatePassword. updatePassword posts the old and new password asynchronously. On "Success" it
 * stores the returned balance, shows the server message and goes back; on "Fail" it shows the
 * message and stays on this screen.
 */
package app.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.app.supermulti.Activity.Dashboard;
import com.app.supermulti.Dto.Request.getupdatepass_dto;
import com.app.supermulti.Dto.Response.getupdatepassres_dto;
import com.app.supermulti.Network.RetrofitClientInstance;
import com.app.supermulti.R;
import com.google.android.material.textfield.TextInputEditText;

import java.util.HashMap;

import app.network.ApiService;
import app.utils.FontUtils;
import app.utils.LoadingDialog;
import app.utils.MessageUtils;
import app.utils.NetworkUtils;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChangePasswordFragment extends Fragment {

    View rootView;
    RelativeLayout backButton;
    TextInputEditText newPasswordInput, oldPasswordInput, confirmPasswordInput;
    Button saveButton;

    LoadingDialog loadingDialog;
    SharedPreferences preferences;
    /**
     * Read once in onCreateView; each is null if its key was never stored, and that null is put
     * into the request unchanged.
     */
    String authKey, userId, tokenNumber;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.password, container, false);

        backButton = rootView.findViewById(R.id.back);
        newPasswordInput = rootView.findViewById(R.id.newp);
        oldPasswordInput = rootView.findViewById(R.id.oldp);
        confirmPasswordInput = rootView.findViewById(R.id.cnfmp);
        saveButton = rootView.findViewById(R.id.save);

        FontUtils.setDefaultFont(getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");
        loadingDialog = new LoadingDialog(getContext(), android.R.style.Theme_Translucent_NoTitleBar);
        preferences = getContext().getSharedPreferences("Mypreference", Context.MODE_PRIVATE);
        authKey = preferences.getString("authoKey", null);
        userId = preferences.getString("userId", null);
        // The text class combined with the password variation hides the typed characters in each
        // field.
        oldPasswordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        newPasswordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        confirmPasswordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);


        tokenNumber = preferences.getString("tokenNumber", null);

        backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Checks run in order and stop at the first that fails: old, new and confirm must
                // be non-empty, then new must equal confirm; only after that is the network
                // checked.
                if (oldPasswordInput.getText().toString().isEmpty()) {

                    MessageUtils.showMessage(Dashboard.rootLayout,"Enter old password",getActivity());
                }else if (newPasswordInput.getText().toString().isEmpty()) {

                    MessageUtils.showMessage(Dashboard.rootLayout,"Enter new password",getActivity());
                }else if (confirmPasswordInput.getText().toString().isEmpty()) {

                    MessageUtils.showMessage(Dashboard.rootLayout,"Enter confirm password",getActivity());
                } else if (!newPasswordInput.getText().toString().contentEquals(confirmPasswordInput.getText().toString())) {

                    MessageUtils.showMessage(Dashboard.rootLayout,"Password do not matched",getActivity());
                } else {

                    if (NetworkUtils.isNetworkAvailable(getContext())) {

                        // Shown before the request starts; the response callbacks close it.
                        loadingDialog.show();
                        updatePassword();
                    } else {

                        MessageUtils.showMessage(Dashboard.rootLayout,"No Internet Connection",getActivity());
                    }
                }
            }
        });

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //just change the fonts
        FontUtils.applyFont((ViewGroup) getView());
    }

    private void updatePassword() {

        // The stored auth key is sent in an "Authentication" header.
        HashMap<String, String> header = new HashMap<>();
        header.put("Authentication", authKey);
        ApiService apiService = RetrofitClientInstance.getRetrofitInstance().create(ApiService.class);

        // Request body built from user id, old password, new password and token, in that
        // constructor order.
        getupdatepass_dto.MOBILEAPPLICATION mobileApplication = new getupdatepass_dto.MOBILEAPPLICATION(
                userId, oldPasswordInput.getText().toString(),  newPasswordInput.getText().toString(), tokenNumber);

        Call<getupdatepassres_dto> call = apiService.getUpdatePassword(header, new getupdatepass_dto(mobileApplication));

        // enqueue runs the request off the main thread; on Android, Retrofit delivers these
        // callbacks on the main thread, so they can touch views.
        call.enqueue(new Callback<getupdatepassres_dto>() {
            @Override
            public void onResponse(Call<getupdatepassres_dto> call, Response<getupdatepassres_dto> response) {

                // body() is null when the HTTP status is not successful; then only the dialog is
                // closed and no message is shown.
                getupdatepassres_dto result = response.body();
                if (result == null) {
                    loadingDialog.cancel();
                    return;
                }

                if (result.getMOBILEAPPLICATION().getResponse().equals("Success")) {

                    // commit() writes the balance to preferences synchronously before the dialog
                    // is closed.
                    preferences.edit().putString("currentBalance",
                            result.getMOBILEAPPLICATION().getCurrentBalance().toString()).commit();

                    loadingDialog.cancel();
                    final String msg = result.getMOBILEAPPLICATION().getMessage();
                    // Any exception from showing the message is swallowed, so the navigation below
                    // still runs.
                    try {
                        MessageUtils.showMessage(Dashboard.rootLayout, msg, getActivity());
                    } catch (Exception e) {
                    }
                    // getActivity() returns null if the fragment was detached while the request
                    // was running.
                    if (getActivity() != null) {
                        getActivity().onBackPressed();
                    }
                } else if (result.getMOBILEAPPLICATION().getResponse().equals("Fail")) {

                    loadingDialog.cancel();

                    final String msg = result.getMOBILEAPPLICATION().getMessage();
                    try {
                        MessageUtils.showMessage(Dashboard.rootLayout, msg, getActivity());
                    } catch (Exception e) {

                    }
                }
            }

            // Network or parsing failure: only the dialog is closed, and the user sees no message.
            @Override
            public void onFailure(Call<getupdatepassres_dto> call, Throwable t) {
                loadingDialog.cancel();
            }
        });
    }

}
