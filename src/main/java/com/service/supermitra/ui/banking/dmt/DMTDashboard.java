/*
 * Lets an agent look up a remitter by mobile number, either by typing a ten-digit number or by
 * tapping one searched earlier, with the list rebuilt from a string set kept in SharedPreferences.
 * Each lookup posts the number to the mobile-number check endpoint, and a success reply shows an
 * OTP panel with a two-minute countdown. The verify button then posts the same number again with
 * the OTP entered in the OtpTextView, and on success asks ServiceCall.checkOpenBankIMPSUser about
 * the remitter. showRemitterResult, the ICheckRemitterResult callback of this activity, which
 * ServiceCall is given as its context, opens the next screen from that answer. mNo and mOTP are
 * shared by all these callbacks, and the search history is written back to storage in onStop.
 */
package com.service.supermitra.ui.banking.dmt;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.service.supermitra.R;
import com.service.supermitra.network.ServiceCall;
import com.service.supermitra.ui.banking.dmt.adapters.RemitterListRecycler;
import com.service.supermitra.ui.banking.dmt.models.CheckRemitter.CheckRemitterResponse;
import com.service.supermitra.utils.CommonMethods;
import com.service.supermitra.utils.Constrain;
import com.service.supermitra.utils.RecyclerTouchListener;
import com.service.supermitra.utils.SessionManager;

import es.dmoral.toasty.Toasty;

import in.aabhasjindal.otptextview.OTPListener;
import in.aabhasjindal.otptextview.OtpTextView;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class DMTDashboard extends AppCompatActivity implements ICheckRemitterResult {

    private ImageView mBack;
    private EditText mSearchNo;
    private RecyclerView mRemitterList;
    private RemitterListRecycler mAdapter;
    /**
     * Working copy of the stored history, used as the adapter's data, so a tapped position indexes
     * straight into it.
     */
    private ArrayList<String> strings = new ArrayList<>();
    private LinearLayout mNoLayout,
            mResendOTPQuote;
    public static final String PREFS_NAME = "PingBusPrefs";
    public static final String PREFS_SEARCH_HISTORY = "SearchHistory";
    /**
     * Numbers searched, loaded at start and added to as ten-digit numbers are typed; being a
     * HashSet, it holds each number once and keeps no order.
     */
    private Set<String> history;
    /**
     * True while the OTP countdown is ticking and false once it has finished.
     */
    private boolean isRunning = false;
    private RelativeLayout rl_otp_parent;
    private OtpTextView mDeviceVerifyOTP;
    private TextView resend_otp, resent_otp_timer, mOTPTimer, mResendOTP;
    private Button device_verify_otp_btn, mVerifyOTP;
    /**
     * mNo is the number last typed or tapped and is overwritten on every ten-character edit and
     * list tap; mOTP stays null until the OTP view reports a complete code.
     */
    private String mNo,
            mOTP = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_bank_i_m_p_s_dashboard);
        // mCallImp and mSessionManager are declared further down but must be set here, before
        // setupView, because every request listener reads them.
        mCallImp = new ServiceCall(this);
        mSessionManager = new SessionManager(this);
        // No add-bank broadcast is taken here: BeneficiaryList reloads itself after a beneficiary
        // is added, and a reload from this screen would open a second BeneficiaryList on top of it.
        initView();
        setupView();
    }

    private void initView() {
        mSearchNo = findViewById(R.id.edit_number);
        mBack = findViewById(R.id.img_back);
        mRemitterList = findViewById(R.id.recentNoList);
        mNoLayout = findViewById(R.id.no_search_layout);
        rl_otp_parent = findViewById(R.id.rl_otp_parent);
        mDeviceVerifyOTP = findViewById(R.id.otp_view_device_verify);
        mResendOTP = findViewById(R.id.resend_otp);
        mOTPTimer = findViewById(R.id.resent_otp_timer);
        mResendOTPQuote = findViewById(R.id.ll_resend_otp_quotes);
        mVerifyOTP = findViewById(R.id.device_verify_otp_btn);

        // Shows the back arrow and routes it through onBackPressed, so it behaves like the system
        // back key.
        mBack.setVisibility(View.VISIBLE);
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // The verify button becomes usable only once every OTP digit is entered, and the finished
        // code is kept in mOTP for the verify request to read.
        mDeviceVerifyOTP.setOtpListener(new OTPListener() {
            @Override
            public void onInteractionListener() {

            }

            @Override
            public void onOTPComplete(String otp) {
                mOTP = otp;
                mVerifyOTP.setEnabled(true);
                mVerifyOTP.setAlpha(1.0f);
                // Hides the keyboard once the last digit is in, so the verify button is not
                // covered.
                CommonMethods.hideKeyboard(DMTDashboard.this);
            }
        });
    }

    /**
     * Loads the search history into the list and wires the list taps and the number field to the
     * same check-then-OTP flow.
     */
    private void setupView() {
        settings = getSharedPreferences(PREFS_NAME, 0);
        // Copied into a new HashSet because addSearchInput later adds to history, and the set
        // returned by getStringSet is not meant to be modified.
        history = new HashSet<String>(settings.getStringSet(PREFS_SEARCH_HISTORY, new HashSet<String>()));
        // The list follows the HashSet's iteration order, not the order in which the numbers were
        // searched.
        Object[] objs = history.toArray(new String[history.size()]);
        for (Object obj : objs) {
            strings.add((String) obj);
        }
        // With an empty history, only the no-search layout is shown and no adapter or touch
        // listener is attached. Numbers added during this visit go into history but not into
        // strings, so they show in the list only after the screen is built again.
        if (strings.size() != 0) {
            mNoLayout.setVisibility(View.GONE);
            mAdapter = new RemitterListRecycler(strings, this);
            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
            mRemitterList.setLayoutManager(mLayoutManager);
            mRemitterList.setItemAnimator(new DefaultItemAnimator());
            mRemitterList.setAdapter(mAdapter);
            mAdapter.notifyDataSetChanged();
            mRemitterList.addOnItemTouchListener(new RecyclerTouchListener(this, mRemitterList, new RecyclerTouchListener.ClickListener() {
                @Override
                public void onClick(View view, int position) {
                    // The tapped position indexes strings, which is the same list the adapter
                    // draws.
                    mNo = strings.get(position);
                    // The first request carries no otp parameter; the reply decides whether the
                    // OTP panel is shown.
                    AndroidNetworking.post(Constrain.DMT_MOBILE_NUMBER_CHECK)
                            .addBodyParameter("UserId", mSessionManager.getLoginData().getUserId())
                            .addBodyParameter("LoginCode", mSessionManager.getLoginData().getLoginCode())
                            .addBodyParameter("mobile", mNo)
                            .setPriority(Priority.HIGH)
                            .build()
                            .getAsJSONObject(new JSONObjectRequestListener() {
                                @Override
                                public void onResponse(JSONObject response) {
                                    try {
                                        String status = response.getString("status");
                                        String msg = response.getString("message");
                                        // The status must equal "success" exactly; any other value
                                        // only toasts the server message, and a reply missing
                                        // either key throws a JSONException that is printed.
                                        if (status.equals("success")) {
                                            Toasty.normal(DMTDashboard.this, msg).show();
                                            rl_otp_parent.setVisibility(View.VISIBLE);
                                            mNoLayout.setVisibility(View.GONE);
                                            // Restarts the two-minute countdown, cancelling any
                                            // one already running.
                                            OTPTimer();
                                            // The click handler is replaced on every successful
                                            // check, and it reads mNo and mOTP when clicked, so it
                                            // sends whatever number and code are current then.
                                            mVerifyOTP.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    // Same endpoint as the first request, now with the
                                                    // OTP added, so the server can tell a check from a
                                                    // verification.
                                                    AndroidNetworking.post(Constrain.DMT_MOBILE_NUMBER_CHECK)
                                                            .addBodyParameter("UserId", mSessionManager.getLoginData().getUserId())
                                                            .addBodyParameter("LoginCode", mSessionManager.getLoginData().getLoginCode())
                                                            .addBodyParameter("mobile", mNo)
                                                            .addBodyParameter("otp", mOTP)
                                                            .setPriority(Priority.HIGH)
                                                            .build()
                                                            .getAsJSONObject(new JSONObjectRequestListener() {
                                                                @Override
                                                                public void onResponse(JSONObject response) {
                                                                    try {
                                                                        String status = response.getString("status");
                                                                        String msg = response.getString("message");
                                                                        if (status.equals("success")) {
                                                                            // Runs only after the OTP is accepted; the
                                                                            // remitter's status is then looked up by
                                                                            // ServiceCall.
                                                                            mCallImp.checkOpenBankIMPSUser(mSessionManager.getLoginData().getUserId(), mSessionManager.getLoginData().getLoginCode(), mNo);
                                                                        } else {
                                                                            Toasty.error(DMTDashboard.this, msg).show();
                                                                        }
                                                                    } catch (JSONException e) {
                                                                        e.printStackTrace();
                                                                    }
                                                                }

                                                                @Override
                                                                public void onError(ANError anError) {

                                                                }
                                                            });
                                                }
                                            });
                                        } else {
                                            Toasty.error(DMTDashboard.this, msg).show();
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void onError(ANError anError) {
                                }
                            });
                }

                @Override
                public void onLongClick(View view, int position) {
                }
            }));
        } else {
            mNoLayout.setVisibility(View.VISIBLE);
        }

        // Typing a number starts the same two-step flow as tapping a saved one.
        mSearchNo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Any exception while building or sending the request is printed, and that
                // keystroke is otherwise ignored.
                try {
                    mNo = charSequence.toString();
                    // The check fires whenever the trimmed text is exactly ten characters. For
                    // example, typing "9876543210" fires on the tenth digit, an eleventh digit
                    // gives length 11 and nothing happens, and deleting back to ten fires again.
                    // mNo keeps the untrimmed text, so " 9876543210" is sent with its leading
                    // space.
                    if (mNo.trim().length() == 10) {
                        // Saved to history before the server answers, so a number the server
                        // rejects is still remembered.
                        addSearchInput(mNo);
                        AndroidNetworking.post(Constrain.DMT_MOBILE_NUMBER_CHECK)
                                .addBodyParameter("UserId", mSessionManager.getLoginData().getUserId())
                                .addBodyParameter("LoginCode", mSessionManager.getLoginData().getLoginCode())
                                .addBodyParameter("mobile", mNo)
                                .setPriority(Priority.HIGH)
                                .build()
                                .getAsJSONObject(new JSONObjectRequestListener() {
                                    @Override
                                    public void onResponse(JSONObject response) {
                                        try {
                                            String status = response.getString("status");
                                            String msg = response.getString("message");
                                            if (status.equals("success")) {
                                                // Success here means an OTP is expected, so the OTP
                                                // panel replaces the no-search layout.
                                                Toasty.normal(DMTDashboard.this, msg).show();
                                                rl_otp_parent.setVisibility(View.VISIBLE);
                                                mNoLayout.setVisibility(View.GONE);
                                                OTPTimer();
                                                mVerifyOTP.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        AndroidNetworking.post(Constrain.DMT_MOBILE_NUMBER_CHECK)
                                                                .addBodyParameter("UserId", mSessionManager.getLoginData().getUserId())
                                                                .addBodyParameter("LoginCode", mSessionManager.getLoginData().getLoginCode())
                                                                .addBodyParameter("mobile", mNo)
                                                                .addBodyParameter("otp", mOTP)
                                                                .setPriority(Priority.HIGH)
                                                                .build()
                                                                .getAsJSONObject(new JSONObjectRequestListener() {
                                                                    @Override
                                                                    public void onResponse(JSONObject response) {
                                                                        try {
                                                                            String status = response.getString("status");
                                                                            String msg = response.getString("message");
                                                                            if (status.equals("success")) {
                                                                                // As in the list-tap path, the remitter lookup runs
                                                                                // only after the OTP reply reports success.
                                                                                mCallImp.checkOpenBankIMPSUser(mSessionManager.getLoginData().getUserId(), mSessionManager.getLoginData().getLoginCode(), mNo);
                                                                            } else {
                                                                                Toasty.error(DMTDashboard.this, msg).show();
                                                                            }
                                                                        } catch (JSONException e) {
                                                                            e.printStackTrace();
                                                                        }
                                                                    }

                                                                    @Override
                                                                    public void onError(ANError anError) {

                                                                    }
                                                                });
                                                    }
                                                });
                                            } else {
                                                // A failed first check shows the server message and
                                                // leaves the OTP panel as it was.
                                                Toasty.error(DMTDashboard.this, msg).show();
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    @Override
                                    public void onError(ANError anError) {
                                    }
                                });
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * Writes the whole history set and the current mNo, under "SAVEMOB", to the same preferences
     * file that setupView reads. commit writes synchronously before returning.
     */
    private void savePrefs() {
        SharedPreferences settings = getSharedPreferences(PREFS_NAME, 0);
        SharedPreferences.Editor editor = settings.edit();
        editor.putStringSet(PREFS_SEARCH_HISTORY, history);
        editor.putString("SAVEMOB", mNo);
        editor.commit();
    }

    /**
     * Changes only the in-memory set; the new number reaches storage at the next savePrefs.
     */
    private void addSearchInput(String input) {
        if (!history.contains(input)) {
            history.add(input);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Saving in onStop means history and the last number are kept each time the screen leaves
        // view, not only when it is destroyed.
        savePrefs();
    }

    private ServiceCall mCallImp;
    private SessionManager mSessionManager;

    // A known remitter goes on to the beneficiary list, an unknown one to number verification.
    @Override
    public void showRemitterResult(CheckRemitterResponse mCheckRemitterResponse) {
        Intent mIntent;
        if (mCheckRemitterResponse.isStatus()) {
            mIntent = new Intent(this, BeneficiaryList.class);
            // The whole response goes to BeneficiaryList under the key "Data", so that screen
            // needs no second lookup.
            mIntent.putExtra("Data", mCheckRemitterResponse);
        } else {
            mIntent = new Intent(this, RemitterRegOTPVerificationActivity.class);
            // An unknown remitter is passed on by number only, with VerificationType "0" for the
            // verification screen.
            mIntent.putExtra("Number", mNo);
            mIntent.putExtra("VerificationType", "0");
        }
        startActivity(mIntent);
    }

    private SharedPreferences settings;
    private CountDownTimer mCountDownTimer;

    /**
     * Runs a two-minute OTP countdown that keeps the resend option hidden until it ends.
     */
    private void OTPTimer() {
        // Cancelling the previous timer keeps two timers from writing to the same label when a new
        // OTP is requested mid-count.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        // 120000 ms in total with a tick every 1000 ms, so about 120 updates.
        mCountDownTimer = new CountDownTimer(120000, 1000) {
            public void onTick(long millisUntilFinished) {
                isRunning = true;
                // The "00" pattern pads each part to two digits, so 5 seconds shows as "05".
                NumberFormat f = new DecimalFormat("00");
                long hour = (millisUntilFinished / 3600000) % 24;
                // Minutes and seconds come from the remaining milliseconds. For example, 95000 ms
                // gives 95000 / 60000 = 1 minute and (95000 / 1000) % 60 = 35 seconds, shown as
                // "01:35".
                long min = (millisUntilFinished / 60000) % 60;
                long sec = (millisUntilFinished / 1000) % 60;
                mOTPTimer.setText(f.format(min) + ":" + f.format(sec));
                // The resend link and its text are hidden again on every tick, so they stay hidden
                // while time remains.
                mResendOTP.setVisibility(View.GONE);
                mResendOTPQuote.setVisibility(View.GONE);
            }

            public void onFinish() {
                isRunning = false;
                // Set explicitly because the last tick may not land on zero, which would leave
                // "00:01" showing.
                mOTPTimer.setText("00:00");
                // The resend link and its text appear only once the countdown has run out.
                mResendOTP.setVisibility(View.VISIBLE);
                mResendOTPQuote.setVisibility(View.VISIBLE);
            }
        };
        mCountDownTimer.start();
    }
}
