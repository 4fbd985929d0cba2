/*
 * Shows a menu of report screens. onCreateView binds the rows, hides the child and fund sections
 * for Retailer users, and has each row either load a fragment through Dashboard.loadFragment or
 * start a separate activity. onViewCreated then wires the aeps_history, aeps_ledger and dmt_ledger
 * rows, and the hardware back key loads DashboardFragment through the listener set in onResume.
 */
package app.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import app.utils.FontUtils;

import com.app.supermulti.Activity.Dashboard;
import com.app.supermulti.Activity.MarginRate;
import com.app.supermulti.Activity.Profit_report;
import com.app.supermulti.Activity.aeps_history;
import com.app.supermulti.Activity.aeps_ledger;
import com.app.supermulti.Activity.dmt_ledger;
import com.app.supermulti.R;

public class ReportsFragment extends Fragment {

        View rootView;

    RelativeLayout childReportLayout;
        RelativeLayout backLayout;
        RelativeLayout fundReceiveLayout;
        RelativeLayout receiptPaymentLayout;
        SharedPreferences prefs;
        String userType;
        LinearLayout childSection;
        LinearLayout fundSection;
        RelativeLayout ledgerLayout;
        RelativeLayout transferLayout;
        RelativeLayout marginLayout;
        RelativeLayout profitLayout;
        RelativeLayout complainLayout;
        RelativeLayout paymentLayout;
        RelativeLayout daybookLayout;
        LinearLayout aepsLedgerSection;
        LinearLayout aepsReportSection;
        /**
         * Host activity, cast once in onCreateView and used by every fragment-loading row.
         */
        Dashboard dashboard;

        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);

            FontUtils.applyFont((ViewGroup) getView());

        }

        @Override
        public View onCreateView(final LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            rootView = inflater.inflate(R.layout.reports, container,
                    false);
            // Runs before the rows are looked up, as in the other fragments of this package.
            FontUtils.setDefaultFont(getContext(),"SERIF","fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");

            ledgerLayout = rootView.findViewById(R.id.ledger);
            marginLayout = rootView.findViewById(R.id.margin);
            childReportLayout = rootView.findViewById(R.id.child);
            transferLayout = rootView.findViewById(R.id.transfer);
            fundReceiveLayout = rootView.findViewById(R.id.fund_rcv);
            receiptPaymentLayout = rootView.findViewById(R.id.rcv_paymnt);
            backLayout = rootView.findViewById(R.id.back);
            profitLayout = rootView.findViewById(R.id.profit);
            complainLayout = rootView.findViewById(R.id.complain);
            childSection = rootView.findViewById(R.id.childll);
            fundSection = rootView.findViewById(R.id.fundll);
            paymentLayout = rootView.findViewById(R.id.payment);
            daybookLayout = rootView.findViewById(R.id.daybook);
            aepsLedgerSection = rootView.findViewById(R.id.aepsledgerll);
            aepsReportSection = rootView.findViewById(R.id.aepsreportll);
            dashboard =  ((Dashboard) getActivity());

            prefs = getContext().getSharedPreferences("Mypreference",Context.MODE_PRIVATE);
            userType = prefs.getString("userType",null);
            // userType must be present, because a null value makes contentEquals throw. Only an
            // exact "Retailer" match hides childSection and fundSection.
            if(userType.contentEquals("Retailer"))
            {
                childSection.setVisibility(View.GONE);
                fundSection.setVisibility(View.GONE);
            }

            ledgerLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each tap loads a new fragment instance, so no state carries over from an
                    // earlier visit.
                    dashboard.loadFragment(new LedgerReportFragment());
                }
            });

            daybookLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dashboard.loadFragment(new DaybookFragment());
                }
            });

            transferLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dashboard.loadFragment(new FundTransferHistoryFragment());
                }
            });

            fundReceiveLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dashboard.loadFragment(new FundReceivedFragment());
                }
            });

            paymentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dashboard.loadFragment(new PaymentRequestFragment());
                }
            });

            childReportLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the paged child list with a fresh instance.
                    dashboard.loadFragment(new ChildListFragment());
                }
            });

            complainLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dashboard.loadFragment(new DisputeListFragment());
                }
            });
            backLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Starts the Dashboard activity with a plain intent instead of using the
                    // activity's back handling.
                    Intent intent = new Intent(getContext(), Dashboard.class);
                    startActivity(intent);
                }
            });

            marginLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The margin rates and profit report open as separate activities through the
                    // context, not as fragments.
                    Intent intent = new Intent(getContext(), MarginRate.class);
                    getContext().startActivity(intent);
                }
            });

            profitLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getContext(), Profit_report.class);
                    getContext().startActivity(intent);
                }
            });

            receiptPaymentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dashboard.loadFragment(new ReceivedPaymentFragment());
                }
            });
            return rootView;

        }

        @Override
        public void onResume() {
            super.onResume();
            // The root view is made focusable and focused on every resume so that the key listener
            // below receives the back key.
            getView().setFocusableInTouchMode(true);
            getView().requestFocus();
            getView().setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // Back goes to DashboardFragment through replaceFragment. Other keys are passed on.
                    if( keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP )
                    {
                        ((Dashboard) getContext()).loadFragment(new DashboardFragment());
                    }
                    // Returns true only for back, so its down event is consumed as well, although
                    // only the release navigates.
                    return keyCode == KeyEvent.KEYCODE_BACK;
                }
            } );
        }
    /**
     * Runs after onCreateView has returned, so aepsReportSection and aepsLedgerSection are already
     * bound. The dmtledgerll row is looked up from the passed view because no field holds it.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        aepsReportSection.setOnClickListener(v -> openAepsHistory(v));
        aepsLedgerSection.setOnClickListener(v -> openAepsLedger(v));
        view.findViewById(R.id.dmtledgerll).setOnClickListener(v -> openDmtLedger(v));
    }
    /**
     * Each of the three helpers ignores its View argument and starts its activity from this
     * fragment with a plain intent.
     */
    private void openAepsHistory(View view) {
        Intent intent = new Intent(getContext(), aeps_history.class);
        startActivity(intent);
    }
    private void openAepsLedger(View view) {
        Intent intent = new Intent(getContext(), aeps_ledger.class);
        startActivity(intent);
    }
    private void openDmtLedger(View view) {
        Intent intent = new Intent(getContext(), dmt_ledger.class);
        startActivity(intent);
    }

}
