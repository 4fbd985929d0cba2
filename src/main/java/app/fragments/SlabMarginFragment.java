/*
 * Loads the DMT or AEPS commission slabs for the slab chosen in SlabAdapter and lists them. The
 * "type" argument, read in onCreateView, picks the endpoint in loadCommissionList and is also
 * passed to SlabSettingAdapter, so the rows match the request type. onCreateView resets state and
 * starts the request when online. The asynchronous callback appends rows and calls populateList,
 * which relies on the layout manager set earlier in onCreateView.
 */
package app.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.SlabAdapter;
import app.adapter.SlabSettingAdapter;
import app.network.ApiService;
import app.utils.FontUtils;
import app.utils.LoadingDialog;
import app.utils.MessageUtils;
import app.utils.NetworkUtils;
import com.app.supermulti.Activity.Dashboard;
import com.app.supermulti.Dto.Request.get_dmtslabmarginlist_dto;
import com.app.supermulti.Dto.Response.get_dmtslabmarginlistres_dto;
import com.app.supermulti.Network.RetrofitClientInstance;
import com.app.supermulti.R;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SlabMarginFragment extends Fragment {

    TextView headText;
    RelativeLayout backLayout,loadingLayout;
    /**
     * requestType comes from the fragment arguments and must be set before loadCommissionList
     * runs.
     */
    String authKey,userId,tokenNumber,userType, requestType;
    SharedPreferences prefs;
    LoadingDialog progressDialog;
    public static Dashboard dashboard;
    View rootView;
    RecyclerView recyclerView;
    /**
     * Static, so all instances share the count; onCreateView resets it to 0 and each successful
     * load increments it.
     */
    static int loadCount;
    LinearLayoutManager layoutManager;
    private boolean isLoading = true;
    /**
     * Survives view recreation along with the instance, hence the clear in onCreateView.
     */
    List<get_dmtslabmarginlistres_dto.CommissionList> commissionList = new ArrayList<>();
    Parcelable recyclerState;

    /**
     * Sends userId, the selected slab id and tokenNumber, with authKey in the Authentication
     * header; both endpoints share the same request and response types.
     */
    private void loadCommissionList(){
        HashMap<String, String> headers = new HashMap<String, String>();
        headers.put("Authentication", authKey);
        final ApiService apiService = RetrofitClientInstance.getRetrofitInstance().create(ApiService.class);

        get_dmtslabmarginlist_dto.MOBILEAPPLICATION mobileapplication=new get_dmtslabmarginlist_dto.MOBILEAPPLICATION(userId, SlabAdapter.selectedSlabId, tokenNumber);
        get_dmtslabmarginlist_dto dto=new get_dmtslabmarginlist_dto(mobileapplication);

        Call<get_dmtslabmarginlistres_dto> call;
        // Only the exact value "aeps" picks the AEPS endpoint; any other value, including "AEPS"
        // in a different case, falls back to DMT.
        if(requestType.equals("aeps")) {
            call=apiService.getaepsslabmarginlist(headers,dto);
        }else {
            call = apiService.getdmtslabmarginlist(headers, dto);
        }

        call.enqueue(new Callback<get_dmtslabmarginlistres_dto>() {
            @Override
            public void onFailure(Call<get_dmtslabmarginlistres_dto> call, Throwable t) {
                // A transport failure closes the dialog, hides loadingLayout and shows a message.
                progressDialog.cancel();
                loadingLayout.setVisibility(View.GONE);
                MessageUtils.showMessage(dashboard.rootLayout, "Unable to load commission list", getActivity());
            }

            @SuppressLint("RestrictedApi")
            @Override
            public void onResponse(Call<get_dmtslabmarginlistres_dto> call, Response<get_dmtslabmarginlistres_dto> response) {
                get_dmtslabmarginlistres_dto result=response.body();
                // A null body, for example on an error status, gets the same message as a
                // transport failure and resets isLoading before returning.
                if(result==null){
                    progressDialog.cancel();
                    loadingLayout.setVisibility(View.GONE);
                    MessageUtils.showMessage(dashboard.rootLayout, "Unable to load commission list", getActivity());
                    isLoading=true;
                    return;
                }
                // Only "Success" and "Fail" are handled; any other response just resets isLoading
                // below.
                if(result.getMOBILEAPPLICATION().getResponse().equals("Success")){

                    // commit saves currentBalance synchronously before the list is built.
                    prefs.edit().putString("currentBalance", result.getMOBILEAPPLICATION().getCurrentBalance().toString()).commit();
                    // Rows come from getUserList and are appended to the list cleared in
                    // onCreateView, so one response yields exactly its own rows.
                    for(int i=0;i<result.getMOBILEAPPLICATION().getUserList().size();i++){
                        commissionList.add(result.getMOBILEAPPLICATION().getUserList().get(i));
                    }
                    populateList(commissionList);
                    loadCount=loadCount+1;
                }else if(result.getMOBILEAPPLICATION().getResponse().equals("Fail")){
                    progressDialog.cancel();
                    loadingLayout.setVisibility(View.GONE);
                    String message=result.getMOBILEAPPLICATION().getMessage();
                    MessageUtils.showMessage(dashboard.rootLayout,message,getActivity());
                }
                isLoading=true;
            }
        });
    }

    /**
     * Creates a new SlabSettingAdapter with requestType on each call. It then closes the dialog
     * and the loading layout and reapplies recyclerState through the layout manager.
     */
    public void populateList(List<get_dmtslabmarginlistres_dto.CommissionList> commissionList){
        final RecyclerView.Adapter adapter = new SlabSettingAdapter(getContext(), commissionList, requestType);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        progressDialog.cancel();
        loadingLayout.setVisibility(View.GONE);
        recyclerView.getLayoutManager().onRestoreInstanceState(recyclerState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        FontUtils.applyFont((ViewGroup) getView());
    }

    @SuppressLint("RestrictedApi")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.slab_setting_list, container, false);
        FontUtils.setDefaultFont(getContext(),"SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");

        // The fragment must be created with arguments holding "type"; a null requestType would
        // throw at the equals check in loadCommissionList.
        requestType = getArguments().getString("type");

        recyclerView = rootView.findViewById(R.id.rv);
        backLayout = rootView.findViewById(R.id.back);
        headText = (TextView) rootView.findViewById(R.id.head) ;
        loadingLayout = (RelativeLayout) rootView.findViewById(R.id.loadItemsLayout_recyclerView);
        loadCount=0;
        dashboard = (Dashboard) getActivity();
        progressDialog = new LoadingDialog(getContext(),android.R.style.Theme_Translucent_NoTitleBar);
        prefs = getContext().getSharedPreferences("Mypreference", Context.MODE_PRIVATE);
        authKey = prefs.getString("authoKey", null);
        userId = prefs.getString("userId", null);
        tokenNumber = prefs.getString("tokenNumber", null);
        userType = prefs.getString("userType",null);

        // Prevents duplicate rows when the view is recreated for an existing instance.
        if(commissionList!=null){
            commissionList.clear();
        }

        headText.setText(SlabAdapter.selectedSlabName);
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        // When offline, only a message is shown; the dialog is not opened and no request is sent.
        if(NetworkUtils.isNetworkAvailable(getContext())) {
            progressDialog.show();
            loadCommissionList();
        } else {
            MessageUtils.showMessage(dashboard.rootLayout, "No Internet Connection", getActivity());
        }

        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });

        return rootView;
    }
}
