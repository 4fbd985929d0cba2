/*
 * Lets the signed-in user change their PIN and links to the forgot-PIN screen. onCreateView reads
 * the auth key, user id and token from the "Mypreference" shared preferences and masks the three
 * inputs. It also wires back, forgot-PIN and save. Save validates the fields and, when the network
 * is up, shows the loading dialog and calls updatePin. updatePin sends the old and new PIN
 * asynchronously. On "Success" it stores the returned balance, shows the server message and goes
 * back; on "Fail" it only shows the message.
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
import android.widget.TextView;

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

public class ChangePinFragment extends Fragment {

    View rootView;
    RelativeLayout backButton;
    TextInputEditText newPinInput, oldPinInput, confirmPinInput;
    TextView forgotPinView;
    Button saveButton;

    LoadingDialog loadingDialog;
    SharedPreferences preferences;
    /**
     * Read once from shared preferences in onCreateView; a missing key yields null, which is sent
     * in the request unchanged.
     */
    String authKey, userId, tokenNumber;
    /**
     * Host activity held so the forgot-PIN link can call its loadFragment.
     */
    Dashboard dashboard;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.pin_update, container, false);

        backButton = rootView.findViewById(R.id.back);
        newPinInput = rootView.findViewById(R.id.newp);
        oldPinInput = rootView.findViewById(R.id.oldp);
        confirmPinInput = rootView.findViewById(R.id.cnfmp);
        saveButton = rootView.findViewById(R.id.save);
        forgotPinView = rootView.findViewById(R.id.f_pin);

        FontUtils.setDefaultFont(getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");
        loadingDialog = new LoadingDialog(getContext(), android.R.style.Theme_Translucent_NoTitleBar);
        preferences = getContext().getSharedPreferences("Mypreference", Context.MODE_PRIVATE);
        authKey = preferences.getString("authoKey", null);
        userId = preferences.getString("userId", null);
        // This cast throws ClassCastException if the hosting activity is not a Dashboard.
        dashboard = (Dashboard) getActivity();
        // The password variation masks the PIN characters even though the fields use the text
        // input class.
        oldPinInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        newPinInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        confirmPinInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

        tokenNumber = preferences.getString("tokenNumber", null);

        backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });

        forgotPinView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Opens the forgot-PIN screen through the host's loadFragment.
                dashboard.loadFragment(new ForgotPinFragment());
            }
        });

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Validation stops at the first failing check: old, new and confirm must be
                // non-empty, then new must equal confirm. Only then is connectivity checked.
                if (oldPinInput.getText().toString().isEmpty()) {

                    MessageUtils.showMessage(Dashboard.rootLayout,"Enter old PIN",getActivity());
                }else if (newPinInput.getText().toString().isEmpty()) {

                    MessageUtils.showMessage(Dashboard.rootLayout,"Enter new PIN",getActivity());
                }else if (confirmPinInput.getText().toString().isEmpty()) {

                    MessageUtils.showMessage(Dashboard.rootLayout,"Enter confirm PIN",getActivity());
                } else if (!newPinInput.getText().toString().contentEquals(confirmPinInput.getText().toString())) {

                    MessageUtils.showMessage(Dashboard.rootLayout,"PIN do not matched",getActivity());
                } else {

                    if (NetworkUtils.isNetworkAvailable(getContext())) {

                        // The dialog is shown first; the callbacks in updatePin close it.
                        loadingDialog.show();
                        updatePin();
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

    /**
     * Reuses the password-update request and response types, with the PIN values in the password
     * slots; only the endpoint, getUpdatePin, differs.
     */
    private void updatePin() {

        HashMap<String, String> header = new HashMap<>();
        // The stored auth key travels as the "Authentication" header.
        header.put("Authentication", authKey);
        ApiService apiService = RetrofitClientInstance.getRetrofitInstance().create(ApiService.class);

        // Request body: user id, old PIN, new PIN and token, in that constructor order.
        getupdatepass_dto.MOBILEAPPLICATION mobileApplication = new getupdatepass_dto.MOBILEAPPLICATION(
                userId, oldPinInput.getText().toString(),  newPinInput.getText().toString(), tokenNumber);

        Call<getupdatepassres_dto> call = apiService.getUpdatePin(header, new getupdatepass_dto(mobileApplication));

        // Runs in the background; Retrofit on Android calls back on the main thread, so the dialog
        // and views can be updated here.
        call.enqueue(new Callback<getupdatepassres_dto>() {
            @Override
            public void onResponse(Call<getupdatepassres_dto> call, Response<getupdatepassres_dto> response) {

                // A null body means an unsuccessful HTTP status; the dialog closes without any
                // message to the user.
                getupdatepassres_dto result = response.body();
                if (result == null) {
                    loadingDialog.cancel();
                    return;
                }

                if (result.getMOBILEAPPLICATION().getResponse().equals("Success")) {

                    // The server returns a current balance with the reply; commit() saves it
                    // synchronously.
                    preferences.edit().putString("currentBalance",
                            result.getMOBILEAPPLICATION().getCurrentBalance().toString()).commit();

                    loadingDialog.cancel();
                    final String msg = result.getMOBILEAPPLICATION().getMessage();
                    // Exceptions thrown while showing the message are caught and ignored, so the
                    // back navigation still runs.
                    try {
                        MessageUtils.showMessage(Dashboard.rootLayout, msg, getActivity());
                    } catch (Exception e) {
                    }
                    // Skips navigation if the fragment lost its activity while waiting for the
                    // reply.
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

            // On a network or conversion error the dialog is closed and nothing is shown.
            @Override
            public void onFailure(Call<getupdatepassres_dto> call, Throwable t) {
                loadingDialog.cancel();
            }
        });
    }

}
