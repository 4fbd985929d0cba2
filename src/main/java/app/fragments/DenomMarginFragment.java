/*
 * Fetches the denomination margin rows for the slab picked in SlabAdapter and lists them in a
 * RecyclerView. onCreateView reads the stored credentials, resets the list and, when a network is
 * available, shows the loading dialog and starts loadDenomMargins. Its asynchronous callback
 * appends the returned rows and hands them to populateList, which builds the adapter and closes
 * the loading UI. The layout manager is set in onCreateView before the request starts, because
 * populateList restores state through it.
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

import app.adapter.DenomMarginAdapter;
import app.adapter.SlabAdapter;
import app.network.ApiService;
import app.utils.FontUtils;
import app.utils.LoadingDialog;
import app.utils.MessageUtils;
import app.utils.NetworkUtils;
import com.app.supermulti.Activity.Dashboard;
import com.app.supermulti.Dto.Request.getdenommarginlist_dto;
import com.app.supermulti.Dto.Response.getdenommarginlistres_dto;
import com.app.supermulti.Network.RetrofitClientInstance;
import com.app.supermulti.R;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DenomMarginFragment extends Fragment {

    TextView headText;
    RelativeLayout backLayout,loadingLayout;
    String authKey,userId,tokenNumber,userType;
    SharedPreferences prefs;
    LoadingDialog progressDialog;
    /**
     * Static, so every instance shares it and each onCreateView reassigns it; the callbacks use
     * its rootLayout to show messages.
     */
    public static Dashboard dashboard;
    View rootView;
    RecyclerView recyclerView;
    /**
     * Shared across instances; onCreateView resets it to 0 and each successful load raises it by
     * one.
     */
    static int loadCount;
    LinearLayoutManager layoutManager;
    private boolean isLoading = true;
    /**
     * Lives on the fragment instance, so it survives view recreation; onCreateView clears it
     * before each new load.
     */
    List<getdenommarginlistres_dto.dMarginLis> marginList = new ArrayList<>();
    Parcelable recyclerState;

    /**
     * Posts userId, the selected slab id and tokenNumber, with authKey in the Authentication
     * header. The call is queued asynchronously, so its callback runs after onCreateView has
     * returned.
     */
    private void loadDenomMargins(){

        HashMap<String, String> headers = new HashMap<String, String>();
        headers.put("Authentication", authKey);
        final ApiService apiService = RetrofitClientInstance.getRetrofitInstance().create(ApiService.class);

        getdenommarginlist_dto.MOBILEAPPLICATION mobileapplication=new getdenommarginlist_dto.MOBILEAPPLICATION(userId,SlabAdapter.selectedSlabId,tokenNumber);
        getdenommarginlist_dto dto=new getdenommarginlist_dto(mobileapplication);
        Call<getdenommarginlistres_dto> call=apiService.getDenomMarginList(headers,dto);
        call.enqueue(new Callback<getdenommarginlistres_dto>() {
            @Override
            public void onFailure(Call<getdenommarginlistres_dto> call, Throwable t) {
                // A transport failure closes the dialog, hides loadingLayout and shows a message.
                progressDialog.cancel();
                loadingLayout.setVisibility(View.GONE);
                MessageUtils.showMessage(dashboard.rootLayout, "Unable to load data, please try again", getActivity());
            }

            @SuppressLint("RestrictedApi")
            @Override
            public void onResponse(Call<getdenommarginlistres_dto> call, Response<getdenommarginlistres_dto> response) {
                getdenommarginlistres_dto result=response.body();
                // A response without a body, for example an error status, closes the loading UI
                // without a message and returns before isLoading is reset.
                if(result==null){
                    progressDialog.cancel();
                    loadingLayout.setVisibility(View.GONE);
                    return;
                }
                // Only the exact strings "Success" and "Fail" are acted on; for any other value
                // the callback just resets isLoading.
                if(result.getMOBILEAPPLICATION().getResponse().equals("Success")){

                    // commit writes synchronously, so currentBalance is stored before the list is
                    // shown.
                    prefs.edit().putString("currentBalance", result.getMOBILEAPPLICATION().getCurrentBalance().toString()).commit();
                    // Rows are appended, not replaced; because onCreateView cleared the list
                    // first, a fresh view shows only this response's rows.
                    for(int i=0;i<result.getMOBILEAPPLICATION().getdMarginList().size();i++){
                        marginList.add(result.getMOBILEAPPLICATION().getdMarginList().get(i));
                    }
                    populateList(marginList);
                    loadCount = loadCount + 1;
                }else if(result.getMOBILEAPPLICATION().getResponse().equals("Fail")){
                    progressDialog.cancel();
                    loadingLayout.setVisibility(View.GONE);
                    String message = result.getMOBILEAPPLICATION().getMessage();
                    MessageUtils.showMessage(dashboard.rootLayout,message,getActivity());
                }
                isLoading = true;
            }
        });
    }

    /**
     * Builds a new adapter over the given list each time rather than updating the old one. It then
     * closes the dialog and the loading layout and reapplies recyclerState through the layout
     * manager set in onCreateView.
     */
    public void populateList(List<getdenommarginlistres_dto.dMarginLis> marginList){
        final RecyclerView.Adapter adapter = new DenomMarginAdapter(getContext(), marginList);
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
        recyclerView = rootView.findViewById(R.id.rv);
        backLayout = rootView.findViewById(R.id.back);
        headText = (TextView) rootView.findViewById(R.id.head) ;
        loadingLayout = (RelativeLayout) rootView.findViewById(R.id.loadItemsLayout_recyclerView);
        // Reset here because the static count would otherwise carry over from an earlier view or
        // instance.
        loadCount = 0;
        dashboard = (Dashboard)getActivity();
        progressDialog = new LoadingDialog(getContext(),android.R.style.Theme_Translucent_NoTitleBar);
        prefs = getContext().getSharedPreferences("Mypreference", Context.MODE_PRIVATE);
        authKey = prefs.getString("authoKey", null);
        userId = prefs.getString("userId", null);
        tokenNumber = prefs.getString("tokenNumber", null);
        userType = prefs.getString("userType",null);


        // Without this clear, a view recreated for the same instance would append a second copy of
        // the rows.
        if(marginList!=null){
            marginList.clear();
        }

        headText.setText(SlabAdapter.selectedSlabName);
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        // When offline, no request is made and the dialog is never shown; only the message
        // appears.
        if(NetworkUtils.isNetworkAvailable(getContext())) {
            progressDialog.show();
            loadDenomMargins();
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
