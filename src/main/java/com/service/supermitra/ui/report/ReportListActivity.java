/*
 * Shows the main report menu: thirteen report names with icons in a vertical list, each opening
 * its own report screen when tapped. initViews fills mReports and passes it, with an icon array
 * matched by index, to ReportsListAdapter. It then registers a RecyclerTouchListener whose click
 * callback reads the tapped label and switches on that string to choose the activity to launch.
 * Because routing goes by label text rather than position, rows can be reordered freely. A renamed
 * label, though, needs its case string renamed to the same text, leading and trailing spaces
 * included.
 */
package com.service.supermitra.ui.report;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.service.supermitra.R;
import com.service.supermitra.ui.banking.aeps.report.AepsReportActivity;
import com.service.supermitra.ui.banking.cashDeposit.report.CashDepositReportActivity;
import com.service.supermitra.ui.banking.microAtm.report.MicroATMReportActivity;
import com.service.supermitra.ui.report.settlementReport.SettlementReportActivity;
import com.service.supermitra.ui.report.adapters.ReportsListAdapter;
import com.service.supermitra.ui.report.addBalanceReport.AddBalanceReportActivity;
import com.service.supermitra.ui.report.bbpsreport.BBPSReportActivity;
import com.service.supermitra.ui.report.bbpsreport.LICReport;
import com.service.supermitra.ui.report.commissionReport.CommissionReportActivity;
import com.service.supermitra.ui.report.fundRequestReport.FundRequestReportActivity;
import com.service.supermitra.ui.report.giblreport.GIBLReport;
import com.service.supermitra.ui.report.rechargeUtitlityReport.RechargeReportActivity;
import com.service.supermitra.ui.report.revertBalanceReport.RevertBalanceReportActivity;
import com.service.supermitra.ui.report.transactionReport.AllTransactionReportActivity;
import com.service.supermitra.utils.RecyclerTouchListener;
import com.service.supermitra.utils.SessionManager;

import java.util.ArrayList;

public class ReportListActivity extends AppCompatActivity {

    private ImageView mBack;
    private RecyclerView mReportsList;
    private SessionManager mSessionManager;
    /**
     * Holds the row labels in display order; the click handler reads from this list by the
     * position the touch listener reports.
     */
    private ArrayList<String> mReports;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_list);
        mSessionManager = new SessionManager(this);
        initViews();
    }

    private void initViews() {
        mBack = findViewById(R.id.img_back);
        mReportsList = findViewById(R.id.view_report_list);
        // The back arrow is shown and wired to onBackPressed so the menu closes the same way the
        // system back button does.
        mBack.setVisibility(View.VISIBLE);
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        mReports = new ArrayList<>();
        // Some labels differ from the screen they open: " Transaction Report " leads to
        // AllTransactionReportActivity and " Balance Request Report " to
        // FundRequestReportActivity, as set in the switch below.
        mReports.add(" Recharge Report ");
        mReports.add(" Transaction Report ");
        mReports.add(" Commission Report ");
        mReports.add(" Balance Request Report ");
        mReports.add(" Add Balance Report ");
        mReports.add(" Revert Balance Report ");
        mReports.add(" BBPS Report ");
        mReports.add(" Insurance Report ");
        mReports.add(" LIC Report ");
        mReports.add(" AEPS Report ");
        mReports.add(" Micro ATM Report ");
        mReports.add(" Cash Deposit Report ");
        mReports.add(" Settlement Report ");
        // Icons pair with mReports by index: one icon a label.
        ReportsListAdapter mAdapter = new ReportsListAdapter(mReports, this, new int[]{R.drawable.ic_rechargeutility,
                R.drawable.ic_transactionreport,
                R.drawable.ic_commisionreport,
                R.drawable.ic_balanrequestreportdownline,
                R.drawable.ic_addblancereport,
                R.drawable.ic_revertblancereport,
                R.drawable.ic_rechargeutility,
                R.drawable.ic_rechargeutility,
                R.drawable.ic_rechargeutility,
                R.drawable.ic_rechargeutility,
                R.drawable.ic_mpos,
                R.drawable.ic_cash_deposit,
                R.drawable.ic_transactionreport});
        // A vertical LinearLayoutManager stacks rows one under another; without a layout manager
        // the RecyclerView lays out no rows.
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this);
        mReportsList.setLayoutManager(mLinearLayoutManager);
        mReportsList.setAdapter(mAdapter);
        mReportsList.addOnItemTouchListener(new RecyclerTouchListener(this, mReportsList, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                // The switch compares the exact label string, so tapping position 7 reads "
                // Insurance Report " and starts GIBLReport. The order of the case blocks does not
                // matter, and each of the thirteen labels has a case.
                switch (mReports.get(position))
                {
                    case " Recharge Report ":
                        // Each case starts its target with a plain Intent that carries no extras.
                        startActivity(new Intent(ReportListActivity.this, RechargeReportActivity.class));
                        break;
                    case " Commission Report ":
                        startActivity(new Intent(ReportListActivity.this, CommissionReportActivity.class));
                        break;
                    case " Balance Request Report ":
                        startActivity(new Intent(ReportListActivity.this, FundRequestReportActivity.class));
                        break;
                    case " Add Balance Report ":
                        startActivity(new Intent(ReportListActivity.this, AddBalanceReportActivity.class));
                        break;
                    case " Revert Balance Report ":
                        startActivity(new Intent(ReportListActivity.this, RevertBalanceReportActivity.class));
                        break;
                    case " Transaction Report ":
                        startActivity(new Intent(ReportListActivity.this, AllTransactionReportActivity.class));
                    break;
                    case " BBPS Report ":
                    startActivity(new Intent(ReportListActivity.this, BBPSReportActivity.class));
                    break;
                    case " Insurance Report ":
                        startActivity(new Intent(ReportListActivity.this, GIBLReport.class));
                        break;
                    case " LIC Report ":
                        startActivity(new Intent(ReportListActivity.this, LICReport.class));
                        break;
                    case " AEPS Report ":
                        startActivity(new Intent(ReportListActivity.this, AepsReportActivity.class));
                        break;
                    case " Micro ATM Report ":
                        startActivity(new Intent(ReportListActivity.this, MicroATMReportActivity.class));
                        break;
                    case " Cash Deposit Report ":
                        startActivity(new Intent(ReportListActivity.this, CashDepositReportActivity.class));
                        break;
                    case " Settlement Report ":
                        startActivity(new Intent(ReportListActivity.this, SettlementReportActivity.class));
                        break;


                }

            }
            // Long presses are delivered by RecyclerTouchListener but trigger nothing here.
            @Override
            public void onLongClick(View view, int position)
            {

            }
        }));
    }

}
