/*
 * Sets up the payout margin screen for the slab selected in SlabAdapter: the header text, an empty
 * list with a linear layout manager, and a back button. Stored credentials are read into fields,
 * but nothing fills slabList or gives the list an adapter. When online, the loading dialog is
 * shown and closed in the same step; when offline, only a message appears.
 */
package app.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.SlabAdapter;
import app.utils.FontUtils;
import app.utils.LoadingDialog;
import app.utils.MessageUtils;
import app.utils.NetworkUtils;
import com.app.supermulti.Activity.Dashboard;
import com.app.supermulti.Dto.Response.get_payout_marginlistres_dto;
import com.app.supermulti.R;

import java.util.ArrayList;
import java.util.List;

public class PayoutMarginFragment extends Fragment {

    TextView headText;
    RelativeLayout backLayout,loadingLayout;
    String authKey,userId,tokenNumber,userType;
    SharedPreferences prefs;
    LoadingDialog progressDialog;
    /**
     * Static and reassigned by each onCreateView; its rootLayout hosts the offline message.
     */
    public static Dashboard dashboard;
    View rootView;
    RecyclerView recyclerView;
    static int loadCount;
    LinearLayoutManager layoutManager;
    private final boolean isLoading = true;
    /**
     * Cleared in onCreateView; nothing in this class adds rows to it.
     */
    List<get_payout_marginlistres_dto.slabList> slabList = new ArrayList<>();

    /**
     * Must run only after onCreateView has created progressDialog.
     */
    private void hideProgress() {
        progressDialog.dismiss();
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
        // Reset on each view creation because the static value is shared with earlier instances.
        loadCount = 0 ;
        dashboard = (Dashboard) getActivity();
        progressDialog = new LoadingDialog(getContext(),android.R.style.Theme_Translucent_NoTitleBar);
        prefs = getContext().getSharedPreferences("Mypreference", Context.MODE_PRIVATE);
        authKey = prefs.getString("authoKey", null);
        userId = prefs.getString("userId", null);
        tokenNumber = prefs.getString("tokenNumber", null);
        userType = prefs.getString("userType",null);

        if(slabList!=null){
            slabList.clear();
        }

        headText.setText(SlabAdapter.selectedSlabName);
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        if(NetworkUtils.isNetworkAvailable(getContext())) {
            progressDialog.show();
            // no payout margin request is made; the dialog is closed again right away
            hideProgress();
        } else {
            MessageUtils.showMessage(dashboard.rootLayout, "No Internet Connection", getActivity());
        }

        // Hands the back arrow to the host activity's own back handling.
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });

        return rootView;

    }
}
