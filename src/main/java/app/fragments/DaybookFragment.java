/*
 * Shows one day's account summary (opening, closing and other amounts) fetched from the daybook
 * API. onCreateView reads the auth key, user id and token from shared preferences, requests the
 * current day at once, and wires the date button to DatePickerClickListener. That listener's
 * DateSetListener later updates the shared calendar and calls formatDate and fetchDaybook again.
 * formatDate stores apiDate, which fetchDaybook reads, so it has to run before each request.
 * fetchDaybook's callback fills or blanks the amount views and closes the loading dialog.
 */
package app.fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.app.supermulti.Activity.Dashboard;
import com.app.supermulti.Dto.Request.daybook_req;
import com.app.supermulti.Dto.Response.daybook_res;
import com.app.supermulti.Network.RetrofitClientInstance;
import com.app.supermulti.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import app.network.ApiService;
import app.utils.FontUtils;
import app.utils.LoadingDialog;
import app.utils.MessageUtils;
import app.utils.NetworkUtils;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DaybookFragment extends Fragment{
    View rootView;
    TextView countText;
    RelativeLayout backLayout;
    RelativeLayout dateTextLayout;
    TextView dateText;
    TextView openingText,purchaseText,revertdText,debitText;
    TextView commissionText,surchargeText,transferText,revertText,closingText;
    LoadingDialog progressDialog;
    /**
     * Counts date selections: DateSetListener adds one per picked date and the close button
     * subtracts one, and the value is shown in countText.
     */
    int selectionCount = 0;
    RelativeLayout closeLayout;
    LinearLayout dateLayout;
    /**
     * Short label produced by formatDate, which DateSetListener puts after "Date : ".
     */
    String dateLabel;
    String fullDate;
    String tokenNumber,authKey,userId;
    SharedPreferences preferences;

    List<daybook_res.Record> records = new ArrayList<>();
    DateDialog dialog;
    /**
     * Request date in dd-MM-yyyy form, set by formatDate and sent by fetchDaybook; the close
     * button resets it to empty.
     */
    String apiDate = "";

    /**
     * Dialog whose constructor inflates dialog_date and stores its views in static fields, so each
     * new instance replaces the views that the previous one left there.
     */
    public static class DateDialog extends Dialog {
        public static Button transferButton;
        public static TextView fromDateText,toDateText;
        public static RelativeLayout backLayout;
        public static LinearLayout fromLayout,toDateLayout;
        public DateDialog(Context context,int style){
            super(context,style);
            this.setContentView(R.layout.dialog_date);
            FontUtils.setDefaultFont(getContext(),"SERIF","fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");
            backLayout = findViewById(R.id.back);
            fromLayout = findViewById(R.id.from);
            toDateLayout = findViewById(R.id.todate);
            transferButton = findViewById(R.id.transferBtn);
            fromDateText = findViewById(R.id.fromdd);
            toDateText = findViewById(R.id.todd);
        }
    }

    /**
     * Builds three strings from the same calendar time: fullDate as dd-MMM-yyyy on API level N and
     * above or dd-MM-yyyy below, apiDate always as dd-MM-yyyy, and the returned dd-MMM label.
     * Locale.US keeps the month abbreviations in English whatever the device language.
     */
    String formatDate(Calendar calendar){
        DateFormat dateFormat;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            dateFormat = new SimpleDateFormat("dd-MMM-yyyy", Locale.US);
        }
        else {
            dateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        }
        fullDate =  dateFormat.format(calendar.getTime());
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MMM",Locale.US);
        apiDate = new SimpleDateFormat("dd-MM-yyyy",Locale.US).format(calendar.getTime());
        return simpleDateFormat.format(calendar.getTime());
    }
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after the view exists, so getView returns the root inflated in onCreateView and the
        // font can be applied across it.
        FontUtils.applyFont((ViewGroup) getView());
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.daybook, container, false);
        FontUtils.setDefaultFont(getContext(),"SERIF","fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");
        dialog = new DateDialog(getContext(),R.style.ThemeDialogCustom);
        closeLayout = rootView.findViewById(R.id.close1);
        dateLayout = rootView.findViewById(R.id.date_ll);
        dateText = rootView.findViewById(R.id.date);
        dateTextLayout = rootView.findViewById(R.id.datetxt);
        countText = rootView.findViewById(R.id.c_count);
        backLayout = rootView.findViewById(R.id.back);
        openingText = rootView.findViewById(R.id.opening);
        purchaseText = rootView.findViewById(R.id.purchase);
        revertdText = rootView.findViewById(R.id.revertd);
        debitText = rootView.findViewById(R.id.debit);
        commissionText = rootView.findViewById(R.id.commission);
        surchargeText = rootView.findViewById(R.id.surcharge);
        transferText = rootView.findViewById(R.id.transfer);
        revertText = rootView.findViewById(R.id.revert);
        closingText = rootView.findViewById(R.id.closing);
        progressDialog = new LoadingDialog(getContext(), android.R.style.Theme_Translucent_NoTitleBar);
        // Missing keys give null, which fetchDaybook then puts into the header and request body
        // unchanged.
        preferences = getContext().getSharedPreferences("Mypreference", Context.MODE_PRIVATE);

        authKey = preferences.getString("authoKey",null);
        userId = preferences.getString("userId",null);
        tokenNumber = preferences.getString("tokenNumber",null);

        if (records != null) {
            records.clear();
        }
        // The first fetch covers the current day: formatDate is called here only for its side
        // effect of setting apiDate, and the loading dialog stays up until the callback cancels
        // it.
        if (NetworkUtils.isNetworkAvailable(getContext())){
            progressDialog.show();
            Calendar calendar = Calendar.getInstance();
            formatDate(calendar);
            fetchDaybook();
        }else{
            MessageUtils.showMessage(Dashboard.rootLayout,"No Internet Connection", getActivity());
        }
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
        countText.setText(String.valueOf(selectionCount));

        closeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Undoes a selection in the view only: apiDate is emptied and the count drops by
                // one, while the amount views keep whatever the last response filled in.
                apiDate = "";
                selectionCount = selectionCount - 1;
                dateTextLayout.setVisibility(View.GONE);
                dateLayout.setVisibility(View.VISIBLE);
                countText.setText(String.valueOf(selectionCount));
            }
        });
        // This calendar is handed to DatePickerClickListener and changed by each selection, but
        // the year, month and day captured here are fixed, so the picker always opens on the day
        // the view was created.
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        dateLayout.setOnClickListener(new DatePickerClickListener(this,calendar,year,month,day));
        return rootView;
    }

    void fetchDaybook(){
        HashMap<String,String> header = new HashMap<>();
        // The auth key goes in an Authentication header, while user id, apiDate and token form the
        // request body.
        header.put("Authentication",authKey);
        ApiService service = RetrofitClientInstance.getRetrofitInstance().create(ApiService.class);
        daybook_req.MOBILEAPPLICATION mobileApplication = new daybook_req.MOBILEAPPLICATION(userId,apiDate,tokenNumber);
        Call<daybook_res> call = service.getDayBook(header,new daybook_req(mobileApplication));
        call.enqueue(new Callback<daybook_res>() {
            @Override
            public void onResponse(Call<daybook_res> call, Response<daybook_res> response) {
                daybook_res daybookResponse = response.body();
                // Retrofit gives a null body for an unsuccessful HTTP status, so in that case the
                // status message is shown instead of the amounts.
                if (daybookResponse == null) {
                    progressDialog.cancel();
                    MessageUtils.showMessage(Dashboard.rootLayout, response.message(), getActivity());
                    return;
                }
                if (daybookResponse.getMobileApplication().getResponse().equals("Success")){
                    // commit writes the current balance synchronously, so the stored
                    // currentBalance matches this response once it returns.
                    preferences.edit().putString("currentBalance",daybookResponse.getMobileApplication().getCurrentBalance().toString()).commit();
                    if (daybookResponse.getMobileApplication().getRecord().size() > 0){
                        // Each record overwrites the same nine views, so with several records only
                        // the last one's amounts stay visible; an empty list leaves the previous
                        // amounts in place.
                        for (int i = 0; i < daybookResponse.getMobileApplication().getRecord().size(); i++){
                            openingText.setText("₹ " + daybookResponse.getMobileApplication().getRecord().get(i).getOpening().toString());
                            purchaseText.setText("₹ " + daybookResponse.getMobileApplication().getRecord().get(i).getPurchase().toString());
                            revertdText.setText("₹ " + daybookResponse.getMobileApplication().getRecord().get(i).getRevertd());
                            debitText.setText("₹ " + daybookResponse.getMobileApplication().getRecord().get(i).getDebit().toString());
                            commissionText.setText("₹ " + daybookResponse.getMobileApplication().getRecord().get(i).getCommission().toString());
                            surchargeText.setText("₹ " + daybookResponse.getMobileApplication().getRecord().get(i).getSurcharge());
                            transferText.setText("₹ " + daybookResponse.getMobileApplication().getRecord().get(i).getTransfer());
                            revertText.setText("₹ " + daybookResponse.getMobileApplication().getRecord().get(i).getRevert());
                            closingText.setText("₹ " + daybookResponse.getMobileApplication().getRecord().get(i).getClosing().toString());
                        }
                    }
                    progressDialog.cancel();
                }else if (daybookResponse.getMobileApplication().getResponse().equals("Fail")){
                    // A Fail response blanks every amount to the bare currency sign before showing
                    // the server's message, so figures from an earlier date are not left beside
                    // the new date label.
                    openingText.setText("₹ ");
                    purchaseText.setText("₹ ");
                    revertdText.setText("₹ ");
                    debitText.setText("₹ ");
                    commissionText.setText("₹ ");
                    surchargeText.setText("₹ ");
                    transferText.setText("₹ ");
                    revertText.setText("₹ ");
                    closingText.setText("₹ ");
                    progressDialog.cancel();
                    String message = daybookResponse.getMobileApplication().getMessage();
                    MessageUtils.showMessage(Dashboard.rootLayout,message,getActivity());
                }
            }
            @Override
            public void onFailure(Call<daybook_res> call, Throwable t) {
                // A network or parsing failure only closes the loading dialog; no message is shown
                // and the views keep their previous values.
                progressDialog.cancel();
            }
        });
    }
}
