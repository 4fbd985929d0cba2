/*
 * Shows invoices in a RecyclerView through an InvoiceAdapter built with only a context, so the
 * rows come from the adapter itself and this fragment makes no request. onCreateView finds the
 * views, stores the host activity in a static field, reads the session keys from the
 * "Mypreference" preferences and fills the list once.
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

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.supermulti.Activity.Dashboard;
import com.app.supermulti.R;

import app.adapter.InvoiceAdapter;
import app.utils.FontUtils;
import app.utils.LoadingDialog;

public class InvoiceListFragment extends Fragment {

    View rootView;
    RecyclerView recyclerView;
    LoadingDialog progressDialog;
    RelativeLayout loadingLayout,backLayout;

    SharedPreferences prefs;
    String authKey,userId,tokenNumber,userType;

    private final boolean enabled = true;

    LinearLayoutManager layoutManager;
    Parcelable scrollState;
    public static Dashboard dashboard;
    Boolean pendingFlag=false;

    String pendingText="";

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        FontUtils.applyFont( (ViewGroup) getView());
    }

    @SuppressLint("RestrictedApi")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.invoice_list, container, false);

        FontUtils.setDefaultFont(getContext(),"SERIF","fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");

        recyclerView        = (RecyclerView)     rootView.findViewById(R.id.rv);
        backLayout          = (RelativeLayout)   rootView.findViewById(R.id.back);
        loadingLayout       = (RelativeLayout)   rootView.findViewById(R.id.loadItemsLayout_recyclerView);

        // The cast requires the host activity to be a Dashboard; any other host throws
        // ClassCastException here. The reference is static, so it outlives this fragment's view.
        dashboard=(Dashboard)getActivity();

        progressDialog = new LoadingDialog(getContext(), android.R.style.Theme_Translucent_NoTitleBar);
        prefs = getContext().getSharedPreferences("Mypreference", Context.MODE_PRIVATE);
        authKey         = prefs.getString("authoKey", null);
        userId          = prefs.getString("userId", null);
        tokenNumber     = prefs.getString("tokenNumber", null);
        userType        = prefs.getString("userType", null);

        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);

        loadInvoices();

        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().onBackPressed();
            }
        });
        return rootView;
    }

    /**
     * Public, so it can be called again to rebuild the list with a fresh adapter. It also hides
     * the loading dialog and the footer loader and reapplies scrollState to the layout manager.
     */
    public void loadInvoices(){
        InvoiceAdapter adapter = new InvoiceAdapter(getContext());
        recyclerView.setAdapter(adapter);
        progressDialog.cancel();
        loadingLayout.setVisibility(View.GONE);
        recyclerView.getLayoutManager().onRestoreInstanceState(scrollState);
    }
}
