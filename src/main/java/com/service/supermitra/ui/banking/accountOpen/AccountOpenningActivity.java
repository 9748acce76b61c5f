/*
 * Shows a list of banks for opening an account. After the user picks an account type in a dialog,
 * it asks the server for a link and opens the link in whatever app can view it. onCreate builds
 * the list and wires each row tap to a BankAcOptionDialog. The dialog's callback maps its flag to
 * a type code and calls SendToWebView, which posts a multipart form built from the logged-in
 * session. The response callback either launches the returned link or shows the server's message.
 */
package com.service.supermitra.ui.banking.accountOpen;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.service.supermitra.R;
import com.service.supermitra.network.APIServices;
import com.service.supermitra.network.RetrofitClient;
import com.service.supermitra.network.ServiceCall;
import com.service.supermitra.ui.banking.accountOpen.adapter.BankOpenningListRecycler;
import com.service.supermitra.ui.banking.accountOpen.model.UTRBankOpenningResponse;
import com.service.supermitra.utils.BankAcOptionDialog;
import com.service.supermitra.utils.IOnItemClick;
import com.service.supermitra.utils.SessionManager;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AccountOpenningActivity extends AppCompatActivity {
    private RecyclerView mBankList;
    private ImageView mback;
    private ServiceCall mServiceCall;
    /**
     * Supplies the UserId and LoginCode sent with each link request, and getLoginData is
     * dereferenced directly, so a login record must exist by the time a row is tapped.
     */
    private SessionManager mSessionManager;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_openning);
        mBankList = findViewById(R.id.rv_bank_name_list);
        mback = findViewById(R.id.img_back);
        mServiceCall = new ServiceCall(AccountOpenningActivity.this);
        mSessionManager = new SessionManager(AccountOpenningActivity.this);
        mback.setVisibility(View.VISIBLE);
        mback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mBankList.setLayoutManager(new LinearLayoutManager(this,RecyclerView.VERTICAL,false));
        // The list holds a single bank name, so row taps always arrive with position 0, and the
        // handler below does not read pos.
        List<String> mStrings=new ArrayList<>();mStrings.add("Axis Bank");
        mBankList.setAdapter(new BankOpenningListRecycler(AccountOpenningActivity.this, mStrings, new IOnItemClick() {
            @Override
            public void onClick(View view, int pos) {
                // A new dialog is built on each tap, and its listener dismisses it before starting
                // the request, so it is not left open while the loader shows.
                final BankAcOptionDialog mBankAcOptionDialog = new BankAcOptionDialog(AccountOpenningActivity.this);
                mBankAcOptionDialog.setmISettlementdialog(new BankAcOptionDialog.ISettlementdialog() {
                    @Override
                    public void onClicked(String flag) {
                        mBankAcOptionDialog.dismiss();
                        // Only the exact flag "Saving Account" maps to type 1, and every other
                        // flag maps to type 2.
                        if (flag.equals("Saving Account")){
                            SendToWebView("1");
                        } else {
                            SendToWebView("2");
                        }
                    }
                });
                mBankAcOptionDialog.show();
            }
        }));
    }
    /**
     * Sends the chosen type with the session's UserId and LoginCode as a multipart form and
     * handles the reply asynchronously. showLoader is called with false here and with true in both
     * callbacks, so every way the request ends pairs the two calls.
     */
    private void SendToWebView(String type) {
        mServiceCall.showLoader(AccountOpenningActivity.this, false);
        APIServices mApiServices = RetrofitClient.getClient().create(APIServices.class);
        RequestBody mRequestBody=new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("UserId",mSessionManager.getLoginData().getUserId())
                .addFormDataPart("LoginCode",mSessionManager.getLoginData().getLoginCode())
                .addFormDataPart("type",type)
                .build();
        Call<UTRBankOpenningResponse> mUtrBankOpenningResponseCall=mApiServices.getURLBankOpening(mRequestBody);
        mUtrBankOpenningResponseCall.enqueue(new Callback<UTRBankOpenningResponse>() {
            @Override
            public void onResponse(Call<UTRBankOpenningResponse> call, Response<UTRBankOpenningResponse> response) {
                mServiceCall.showLoader(AccountOpenningActivity.this, true);
                // A non-200 code or a missing body falls through after the loader call alone, so
                // the user sees no message in that case.
                if(response.code() == 200 && response.body() != null){
                    // Status 1 and status 2 are handled identically: the data field is parsed as a
                    // URI and handed to any activity that can view it.
                    if (response.body().getStatus() == 1){
                        // Any exception from parsing the data or starting the activity, for
                        // example when no installed app can open the link, is caught and only
                        // printed, so the screen stays as it is.
                        try {
                            Uri web = Uri.parse(response.body().getData());
                            Intent i = new Intent(Intent.ACTION_VIEW, web);
                            startActivity(i);
                        } catch (Exception e) {
                            System.out.println(e.getMessage());
                        }
                    } else if (response.body().getStatus() == 2){
                        try {
                            Uri web = Uri.parse(response.body().getData());
                            Intent i = new Intent(Intent.ACTION_VIEW, web);
                            startActivity(i);
                        } catch (Exception e) {
                            System.out.println(e.getMessage());
                        }
                    } else{
                        // Any status other than 1 or 2 shows the server's message in an error
                        // toast.
                        Toasty.error(AccountOpenningActivity.this,response.body().getMessage()).show();
                    }
                }
            }
            @Override
            public void onFailure(Call<UTRBankOpenningResponse> call, Throwable t) {
                // On a network failure only the loader call runs, and no message is shown.
                mServiceCall.showLoader(AccountOpenningActivity.this, true);
            }
        });
    }
}
