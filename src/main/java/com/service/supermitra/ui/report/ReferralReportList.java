/*
 * Shows a fixed menu of six report names as a scrolling list and opens the matching report screen
 * when a row is tapped. initViews builds the label list and an icon array of the same length,
 * hands both to ReportsListAdapter, and attaches a touch listener. That listener's click handler
 * looks up the tapped label in mReports and switches on its text to pick the activity to start.
 * The labels therefore serve both as display text and as routing keys, so each list entry and its
 * case string must match exactly, spaces included.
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
import com.service.supermitra.ui.report.adapters.ReportsListAdapter;
import com.service.supermitra.ui.report.addBalanceReport.AddBalanceReportActivity;
import com.service.supermitra.ui.report.fundRequestReport.FundRequestReportActivity;
import com.service.supermitra.ui.report.rechargeUtitlityReport.RechargeReportActivity;
import com.service.supermitra.ui.report.transactionReport.AllTransactionReportActivity;
import com.service.supermitra.utils.RecyclerTouchListener;
import com.service.supermitra.utils.SessionManager;

import java.util.ArrayList;

public class ReferralReportList extends AppCompatActivity {

    private ImageView mBack;
    private RecyclerView mReportsList;
    private SessionManager mSessionManager;
    /**
     * Label list shared by the adapter and the click handler; the position the touch listener
     * reports indexes into it to find which row was tapped.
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
        // The back arrow is made visible here and closes the screen through onBackPressed.
        mBack.setVisibility(View.VISIBLE);
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        mReports = new ArrayList<>();
        mReports.add(" Recharge Report ");
        mReports.add(" Add Balance Report ");
        mReports.add(" All Transaction Report ");
        mReports.add(" Fund Request Report ");
        mReports.add(" ADD UPI Balance Status Check Report ");
        mReports.add(" NSDL PAN REPORT ");


        // Icons pair with mReports by index, so the array holds one drawable per label, six in
        // all; adding a label means adding its icon at the same position.
        ReportsListAdapter mAdapter = new ReportsListAdapter(mReports, this, new int[]{R.drawable.rechargeutility,
                R.drawable.addblancereport,
                R.drawable.transactionreport,
                R.drawable.balancerequest,
                R.drawable.addblancereport,
                R.drawable.addblancereport
        });
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this);
        mReportsList.setLayoutManager(mLinearLayoutManager);
        mReportsList.setAdapter(mAdapter);
        mReportsList.addOnItemTouchListener(new RecyclerTouchListener(this, mReportsList, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                // Tapping position 2 reads " All Transaction Report " and starts
                // AllTransactionReportActivity; a label with no matching case does nothing.
                switch (mReports.get(position))
                {
                    case " Recharge Report ":
                        startActivity(new Intent(ReferralReportList.this, RechargeReportActivity.class));
                        break;
                    case " Add Balance Report ":
                        startActivity(new Intent(ReferralReportList.this, AddBalanceReportActivity.class));
                        break;
                    case " All Transaction Report ":
                    startActivity(new Intent(ReferralReportList.this, AllTransactionReportActivity.class));
                    break;
                    case " Fund Request Report ":
                    startActivity(new Intent(ReferralReportList.this, FundRequestReportActivity.class));
                    break;
                    case " ADD UPI Balance Status Check Report ":
                        startActivity(new Intent(ReferralReportList.this, AddUpiBalanceReport.class));
                    break;
                    case " NSDL PAN REPORT ":
                        startActivity(new Intent(ReferralReportList.this, NSDLReport.class));
                        break;
                    case " BBPS Report ":
                        break;


                }

            }
            // Long presses are received but ignored.
            @Override
            public void onLongClick(View view, int position)
            {

            }
        }));
    }

}
