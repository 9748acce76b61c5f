/*
 * Shows the users one level below a chosen user type and lets the operator search them, add a
 * user, or add balance to one. On creation it starts two independent Retrofit calls: getUserType
 * fills mUserType for the type picker, and getDownlineUser loads the list for the logged-in user's
 * own type. Choosing a type in showUserType reloads the list through getDownlineUser. A successful
 * balance dialog also reloads it, using the login type again. Each list response either installs a
 * new ViewUserListAdapter or, through showNoData, clears the adapter and shows the empty view, and
 * the search box filters through whichever adapter is current.
 */
package com.service.supermitra.ui.profile.userManagement.viewUser;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ajithvgiri.searchdialog.OnSearchItemSelected;
import com.ajithvgiri.searchdialog.SearchListItem;
import com.ajithvgiri.searchdialog.SearchableDialog;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.service.supermitra.R;
import com.service.supermitra.network.APIServices;
import com.service.supermitra.network.RetrofitClient;
import com.service.supermitra.network.ServiceCall;
import com.service.supermitra.ui.profile.userManagement.AddBalanceDialog;
import com.service.supermitra.ui.profile.userManagement.AddUserActivity;
import com.service.supermitra.ui.profile.userManagement.viewUser.model.DownlineUserResponse;
import com.service.supermitra.ui.rechargebbpsServices.mobileRecharge.models.operator.MainArray;
import com.service.supermitra.ui.rechargebbpsServices.mobileRecharge.models.operator.OperatorListResponse;
import com.service.supermitra.utils.SessionManager;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ViewUserActivity extends AppCompatActivity {

    private SessionManager mSessionManager;
    private ServiceCall mServiceCall;
    private APIServices mApiServices;
    private ImageView img_back;
    private EditText searchView, type_user;
    private RecyclerView recycler_user_list;
    private FloatingActionButton fab_add_user;
    /**
     * Replaced on every non-empty downline response and set to null by showNoData.
     */
    private ViewUserListAdapter mAdapter;
    /**
     * Value of the type last picked in the searchable dialog, written in showUserType's selection
     * callback.
     */
    private String mSelectedUserType;
    /**
     * Stays null until getUserType receives a non-empty list, which the type_user click handler
     * checks before opening the picker.
     */
    private ArrayList<MainArray> mUserType;
    private ArrayList<SearchListItem> searchListItems;
    private SearchableDialog searchableDialog;
    private LinearLayout noData;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_user);
        mSessionManager = new SessionManager(this);
        mServiceCall = new ServiceCall(this);
        mApiServices = RetrofitClient.getClient().create(APIServices.class);
        initViews();
    }

    private void initViews() {
        img_back = findViewById(R.id.img_back);
        searchView = findViewById(R.id.searchView);
        recycler_user_list = findViewById(R.id.recycler_user_list);
        fab_add_user = findViewById(R.id.fab_add_user);
        noData = findViewById(R.id.noData);
        type_user = findViewById(R.id.type_user);

        recycler_user_list.setLayoutManager(new LinearLayoutManager(ViewUserActivity.this, LinearLayoutManager.VERTICAL, false));

        // Asynchronous, so tapping type_user before its answer arrives shows the "No User Type
        // Found" warning instead of the picker.
        getUserType();

        img_back.setVisibility(View.VISIBLE);
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Starts from the logged-in user's own type; getDownlineUser adds one, so the first list
        // shows that user's direct downline.
        getDownlineUser(mSessionManager.getLoginData().getUType());

        type_user.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mUserType != null && mUserType.size() != 0) {
                    showUserType(mUserType);
                } else {
                    Toasty.warning(ViewUserActivity.this, "No User Type Found").show();
                }
            }
        });

        searchView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // mAdapter is null while no non-empty downline response is shown, so typing then
                // filters nothing.
                if (mAdapter != null) {
                    mAdapter.filter(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        fab_add_user.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ViewUserActivity.this, AddUserActivity.class));
            }
        });

    }

    /**
     * Requests the selectable user types with the session's user id, login code and type. A
     * failure or an empty body is ignored and leaves mUserType unchanged.
     */
    private void getUserType() {
        Call<OperatorListResponse> mListResponseCall = mApiServices.getUserType(mSessionManager.getLoginData().getUserId(),
                mSessionManager.getLoginData().getLoginCode(), mSessionManager.getLoginData().getUType());
        mListResponseCall.enqueue(new Callback<OperatorListResponse>() {
            @Override
            public void onResponse(Call<OperatorListResponse> call, Response<OperatorListResponse> response) {
                if (response.code() == 200 && response.body() != null && response.body().getMainArray() != null &&
                        response.body().getMainArray().size() != 0) {
                    mUserType = response.body().getMainArray();
                }
            }

            @Override
            public void onFailure(Call<OperatorListResponse> call, Throwable t) {

            }
        });
    }

    /**
     * The parameter shadows the mSelectedUserType field. Integer.parseInt throws
     * NumberFormatException for a non-numeric type before any request is made.
     */
    private void getDownlineUser(String mSelectedUserType) {
        // Called with false here and with true in both callbacks, so each request pairs one false
        // call with one true call.
        mServiceCall.showLoader(ViewUserActivity.this, false);
        int user = Integer.parseInt(mSelectedUserType);
        // Users one level below the given type are listed
        int downline = user + 1;
        Call<DownlineUserResponse> mDownlineUserCall = mApiServices.getAllDownlineUser(mSessionManager.getLoginData().getUserId(),
                mSessionManager.getLoginData().getLoginCode(), String.valueOf(downline),"");
        mDownlineUserCall.enqueue(new Callback<DownlineUserResponse>() {
            @Override
            public void onResponse(Call<DownlineUserResponse> call, Response<DownlineUserResponse> response) {
                mServiceCall.showLoader(ViewUserActivity.this, true);
                // An empty or failed response clears the previous adapter and list and shows the
                // noData view.
                if (response.code() == 200 && response.body() != null && response.body().getMainArrayUser() != null &&
                        response.body().getMainArrayUser().size() != 0) {
                    // The click callback captures this response, so pos is looked up in
                    // response.body().getMainArrayUser(), the same list handed to the adapter.
                    mAdapter = new ViewUserListAdapter(response.body().getMainArrayUser(), ViewUserActivity.this,
                            new ViewUserListAdapter.OnUserClick() {
                                @Override
                                public void onUserAddMoneyClick(int pos) {

                                    // Order is name, user name, then user type; AddBalanceDialog
                                    // receives the values in this order.
                                    ArrayList<String> userDataToSend = new ArrayList<>();
                                    userDataToSend.add(response.body().getMainArrayUser().get(pos).getName());
                                    userDataToSend.add(response.body().getMainArrayUser().get(pos).getUser_name());
                                    userDataToSend.add(response.body().getMainArrayUser().get(pos).getUserType());

                                    new AddBalanceDialog(ViewUserActivity.this, userDataToSend, new AddBalanceDialog.OnClickAddBalanceListener() {
                                        @Override
                                        public void onClickBalance(String flag) {
                                            // Only the "Success" flag reloads. The reload uses the
                                            // login user's type, so a type chosen in the picker is
                                            // replaced by the default level.
                                            if (flag.equals("Success")) {
                                                getDownlineUser(mSessionManager.getLoginData().getUType());
                                            }
                                        }
                                    }).show();

                                }
                            });
                    noData.setVisibility(View.GONE);
                    recycler_user_list.setAdapter(mAdapter);
                } else {
                    showNoData();
                }
            }

            @Override
            public void onFailure(Call<DownlineUserResponse> call, Throwable t) {
                // Failure is handled like an empty response: the loader call with true, then the
                // empty view.
                mServiceCall.showLoader(ViewUserActivity.this, true);
                showNoData();

                Log.e("TAG", "onFailure: " + t.getMessage());
            }
        });
    }

    /**
     * Clearing mAdapter as well as the RecyclerView makes the search box's onTextChanged skip
     * filtering until the next non-empty response.
     */
    private void showNoData() {
        mAdapter = null;
        recycler_user_list.setAdapter(null);
        noData.setVisibility(View.VISIBLE);
    }

    /**
     * Rebuilds the dialog items from the given list each time it opens, so the dialog always
     * matches the latest mUserType.
     */
    private void showUserType(ArrayList<MainArray> mUserType) {
        searchListItems = new ArrayList<>();
        for (int i = 0; i < mUserType.size(); i++) {
            // Every item gets id 1, so the selection callback resolves the choice through its
            // index i into mUserType rather than through the id.
            searchListItems.add(new SearchListItem(1, mUserType.get(i).getName()));
        }

        searchableDialog = new SearchableDialog(this, searchListItems, "Payment Mode");
        searchableDialog.setOnItemSelected(new OnSearchItemSelected() {
            @Override
            public void onClick(int i, SearchListItem searchListItem) {
                type_user.setText("" + searchListItem.getTitle());
                mSelectedUserType = mUserType.get(i).getValue();
                searchableDialog.dismiss();
                // Subtracts one because getDownlineUser adds one back; picking a type whose value
                // is "3" passes "2", and the request then asks for type "3".
                getDownlineUser(String.valueOf(Integer.parseInt(mSelectedUserType) - 1));
            }
        });
        searchableDialog.show();
    }
}
