/*
 * Shows a non-cancellable filter dialog, inflated from filter_dialog_lic, that collects a start
 * date, an end date, a transaction source, a status and an operator for an OnFilterClickListener.
 * The constructor builds the window, binds the views, sets every click handler and starts an
 * asynchronous operator-list request. The operator field becomes usable only once that request
 * returns. Date fields use a DatePickerDialog and the other fields use a SearchableDialog; each
 * choice updates both the visible text and a String field. btn_now sends those String fields to
 * the listener and then dismisses the dialog.
 */
package com.service.supermitra.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;

import com.ajithvgiri.searchdialog.OnSearchItemSelected;
import com.ajithvgiri.searchdialog.SearchListItem;
import com.ajithvgiri.searchdialog.SearchableDialog;
import com.service.supermitra.R;
import com.service.supermitra.network.APIServices;
import com.service.supermitra.network.RetrofitClient;
import com.service.supermitra.network.ServiceCall;
import com.service.supermitra.ui.rechargebbpsServices.mobileRecharge.models.operator.MainArray;
import com.service.supermitra.ui.rechargebbpsServices.mobileRecharge.models.operator.OperatorListResponse;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FilterDialogLic {

    /**
     * Activity that owns this dialog and is passed to every date picker and SearchableDialog
     * opened from it.
     */
    Activity context;
    /**
     * Each FilterDialogLic holds its own dialog, which show() and dismiss() act on.
     */
    private Dialog dialog;
    /**
     * Points at whichever picker was opened last, which lets that picker's selection callback
     * dismiss it.
     */
    private SearchableDialog searchableDialog;

    /*Default ID*/
    TextView transition_tvstartdate;
    TextView mCtransition_tvenddateontinue;
    TextView transition_operator;
    TextView transition_status;
    TextView transition_source;
    TextView btn_now;
    TextView btn_later;
    ImageView img_close;

    /*Default variable*/
    private SessionManager mSessionManager;
    /**
     * Reset from today's date on every openCalender call, so earlier picks do not carry over as
     * the starting date.
     */
    private int mYear, mMonth, mDay;
    /**
     * These are null until a date is picked and are sent to onFilterClick unchanged, including
     * when they are still null.
     */
    private String startStringDate, endStringDate;
    /**
     * Filled only by a successful operator response with at least one entry; while it is null,
     * tapping the operator field has no effect.
     */
    private List<MainArray> mainArrays_;
    private ServiceCall mServiceCall;

    /*Variable*/
    private String txnType = "";
    /**
     * Empty strings by default, so unchosen filters reach the listener as "" rather than null.
     */
    private String AdminStatus = "";
    private String txnOperator = "";
    private ArrayList<SearchListItem> searchListItems;

    /**
     * The listener is stored before Loader() runs, so btn_now can use it. Loader also fires the
     * network request, so session login data must already exist.
     */
    public FilterDialogLic(Activity context, OnFilterClickListener mOnFilterClickListener) {
        this.context = context;
        this.mOnFilterClickListener = mOnFilterClickListener;
        Loader();
    }

    /**
     * A BadTokenException, thrown when the activity's window can no longer host a dialog, is
     * caught, and the dialog is then not shown.
     */
    public void show() {
        try {
            dialog.show();
        } catch (WindowManager.BadTokenException e) {
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void Loader() {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);//Removing ActionBar
        dialog.setContentView(R.layout.filter_dialog_lic);

        // A transparent window background lets the layout draw its own background, and no dimming
        // is applied behind the dialog.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        // The existing attributes are copied so only the size and gravity change: full width,
        // height fitted to the content, centred.
        android.view.WindowManager.LayoutParams lp = new android.view.WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = android.view.WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = android.view.WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(lp);
        // Back presses and outside taps are ignored, so only img_close, btn_now or an outside
        // dismiss() call closes it.
        dialog.setCancelable(false);

        mSessionManager = new SessionManager(context);
        mServiceCall = new ServiceCall(context);

        transition_tvstartdate = dialog.findViewById(R.id.transition_tvstartdate);
        mCtransition_tvenddateontinue = dialog.findViewById(R.id.transition_tvenddate);
        transition_operator = dialog.findViewById(R.id.transition_operator);
        transition_source = dialog.findViewById(R.id.transition_source);
        transition_status = dialog.findViewById(R.id.transition_status);
        btn_later = dialog.findViewById(R.id.transition_status);
        btn_now = dialog.findViewById(R.id.btn_now);
        img_close = dialog.findViewById(R.id.img_close);

        /*Action*/
        img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        btn_later.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        btn_now.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The values are read at tap time and passed to the listener, and the dialog
                // closes only after the listener returns.
                mOnFilterClickListener.onFilterClick(startStringDate, endStringDate, txnType, AdminStatus, txnOperator);
                dismiss();
            }
        });

        transition_tvstartdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any flag other than "SD" routes the picked date to the end field.
                openCalender("SD");
            }
        });
        mCtransition_tvenddateontinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCalender("ED");
            }
        });
        transition_operator.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored until the operator response has stored a non-empty list.
                if (mainArrays_ != null && mainArrays_.size() != 0) {
                    getAllOperatorList(mainArrays_);
                }
            }
        });
        transition_source.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getTranType();
            }
        });
        transition_status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getTranStatus();
            }
        });

        // Sent while the dialog is being built, so the list can load while the user picks dates
        // and other filters.
        getAllOperatorListRequest(mSessionManager.getLoginData().getUserId(), mSessionManager.getLoginData().getLoginCode());
    }

    /*Watcher*/
    public interface OnFilterClickListener {
        void onFilterClick(String startDate, String endDate, String txnType, String adminStatus, String txnOperator);
    }

    /**
     * Set once in the constructor and never changed afterwards.
     */
    private OnFilterClickListener mOnFilterClickListener;

    public void dismiss() {
        dialog.dismiss();
    }

    /*Start or end date picker*/
    @SuppressLint("SetTextI18n")
    private void openCalender(String flag) {
        final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog datePickerDialog = new DatePickerDialog(context,
                new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {

                        String month_format = "";
                        // The picker's month runs from 0 to 11, so 1 is added and single digits
                        // are padded; for example, 0 becomes "01".
                        if (String.valueOf(monthOfYear + 1).length() == 1) {
                            month_format = "0" + (monthOfYear + 1);
                        } else {
                            month_format = String.valueOf(monthOfYear + 1);
                        }

                        String date_format = "";
                        // Single-digit days are padded, so 4 becomes "04", keeping every result in
                        // year-MM-dd form.
                        if (String.valueOf(dayOfMonth).length() == 1) {
                            date_format = "0" + dayOfMonth;
                        } else {
                            date_format = String.valueOf(dayOfMonth);
                        }

                        String startStringDate_ = year + "-" + month_format + "-" + date_format;
                        // The flag captured when the picker opened decides which field and String
                        // receive the date.
                        if (flag.equals("SD")) {
                            startStringDate = startStringDate_;
                            transition_tvstartdate.setText(startStringDate_);
                        } else {
                            endStringDate = startStringDate_;
                            mCtransition_tvenddateontinue.setText(startStringDate_);
                        }
                    }
                }, mYear, mMonth, mDay);

        datePickerDialog.show();
    }

    private void getTranType() {
        // A fresh list is made on every tap, so items do not pile up across openings.
        searchListItems = new ArrayList<>();
        final ArrayList<String> mType = new ArrayList<>();
        mType.add("All");
        mType.add("Web");
        mType.add("App");
        for (int i = 0; i < mType.size(); i++) {
            // Every item shares id 1, so the picked entry is identified by its index alone.
            searchListItems.add(new SearchListItem(1, mType.get(i)));
        }
        searchableDialog = new SearchableDialog(context, searchListItems, "Transaction Source");
        searchableDialog.setOnItemSelected(new OnSearchItemSelected() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onClick(int i, SearchListItem searchListItem) {
                // The value is looked up in mType by index, which only works while mType and
                // searchListItems share the same order.
                transition_source.setText("" + mType.get(i));
                txnType = mType.get(i);
                searchableDialog.dismiss();
            }
        });
        searchableDialog.show();
    }

    private void getTranStatus() {
        searchListItems = new ArrayList<>();
        final ArrayList<String> mType = new ArrayList<>();
        mType.add("All");
        mType.add("Success");
        mType.add("On process");
        mType.add("Failed");
        for (int i = 0; i < mType.size(); i++) {
            searchListItems.add(new SearchListItem(1, mType.get(i)));
        }
        searchableDialog = new SearchableDialog(context, searchListItems, "Transaction Status");
        searchableDialog.setOnItemSelected(new OnSearchItemSelected() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onClick(int i, SearchListItem searchListItem) {
                transition_status.setText("" + mType.get(i));
                AdminStatus = mType.get(i);
                searchableDialog.dismiss();
            }
        });
        searchableDialog.show();
    }

    private void getAllOperatorList(final List<MainArray> mainArrays) {
        // Each operator's name becomes an item title, in list order.
        searchListItems = new ArrayList<>();
        for (int i = 0; i < mainArrays.size(); i++) {
            searchListItems.add(new SearchListItem(1, mainArrays.get(i).getName()));
        }
        searchableDialog = new SearchableDialog(context, searchListItems, "Operator");
        searchableDialog.setOnItemSelected(new OnSearchItemSelected() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onClick(int i, SearchListItem searchListItem) {
                // The selected operator is read from the item's title, not from its index.
                transition_operator.setText("" + searchListItem.getTitle());
                txnOperator = searchListItem.getTitle();
                searchableDialog.dismiss();
            }
        });
        searchableDialog.show();
    }

    /*Network*/
    private void getAllOperatorListRequest(String userId, String loginID) {
        // The loader receives false before the call and true in both onResponse and onFailure.
        mServiceCall.showLoader(context, false);
        APIServices mApiServices = RetrofitClient.getClient().create(APIServices.class);
        Call<OperatorListResponse> mOperatorListResponseCall = mApiServices.getAllOperatorList(userId, loginID);
        mOperatorListResponseCall.enqueue(new Callback<OperatorListResponse>() {
            @Override
            public void onResponse(Call<OperatorListResponse> call, Response<OperatorListResponse> response) {
                mServiceCall.showLoader(context, true);
                // mainArrays_ changes only on a 200 response carrying a non-empty list; other
                // replies keep the previous value.
                if (response.code() == 200) {
                    if (response.body() != null) {
                        if (response.body().getMainArray() != null && response.body().getMainArray().size() != 0) {
                            mainArrays_ = response.body().getMainArray();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<OperatorListResponse> call, Throwable t) {
                // A failed request leaves mainArrays_ unchanged, so a list that never loaded keeps
                // the operator field inactive.
                mServiceCall.showLoader(context, true);
            }
        });
    }
}
