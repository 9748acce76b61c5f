/*
 * Screen that asks for the package list of the logged-in account and shows the entries in a
 * vertical list, or a no-data label when there are none. onCreate creates the session and service
 * helpers before initViews, because initViews uses both straight away to send the request with the
 * stored user id and login code. showPackageResult takes a response and either hides the list or
 * installs a new PackageDetailsListAdapter over the response's items.
 */
package com.service.supermitra.ui.report.packages;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.service.supermitra.R;
import com.service.supermitra.network.ServiceCall;
import com.service.supermitra.ui.report.packages.model.MyPackagesResponse;
import com.service.supermitra.utils.SessionManager;

public class MyPackageListActivity extends AppCompatActivity implements IPackageResult {

    private SessionManager mSessionManager;
    private ServiceCall mServiceCall;

    private RecyclerView rv_package_list;
    private ImageView img_back;
    private TextView nodata;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_package_list);
        // Both helpers must exist before initViews runs, since it calls into them at once.
        mSessionManager = new SessionManager(this);
        mServiceCall = new ServiceCall(this);
        initViews();
    }

    private void initViews() {
        rv_package_list = findViewById(R.id.rv_package_list);
        img_back = findViewById(R.id.img_back);
        nodata = findViewById(R.id.tv_no_data);
        rv_package_list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The request is started once per onCreate, and nothing is returned here.
        mServiceCall.getMyPackageList(mSessionManager.getLoginData().getUserId(), mSessionManager.getLoginData().getLoginCode());
    }

    @Override
    public void showPackageResult(MyPackagesResponse mPackagesResponse) {
        // A null response, a missing item list and an empty list all lead to the same no-data
        // view.
        if (mPackagesResponse == null || mPackagesResponse.getMainArrayPackages() == null || mPackagesResponse.getMainArrayPackages().size() == 0) {
            nodata.setVisibility(View.VISIBLE);
            rv_package_list.setVisibility(View.GONE);

        } else {
            // Each result gets a new adapter that holds the response's own list, not a copy.
            rv_package_list.setAdapter(new PackageDetailsListAdapter(mPackagesResponse.getMainArrayPackages(), MyPackageListActivity.this));
            rv_package_list.setVisibility(View.VISIBLE);
        }
    }
}
