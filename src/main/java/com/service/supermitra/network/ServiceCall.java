/*
 * Turns screen actions into asynchronous Retrofit requests against APIServices and sends each
 * parsed reply back to a listener. Most request methods cast the stored activity to the listener
 * interface they need and build a multipart form whose part names are the server's field keys.
 * They then enqueue the call, and the callback passes the body only for HTTP 200 with a non-null
 * body; any other code, a null body or onFailure gives the listener null. The login, OTP-verify
 * and resend-OTP methods report instead through the IAuthCallback given to the two-argument
 * constructor, and a few calls also write login or payment state held in OwnPayApp.
 */
package com.service.supermitra.network;

import android.app.Activity;
import android.util.Log;

import com.service.supermitra.OwnPayApp;
import com.service.supermitra.ui.auth.IAuthCallback;
import com.service.supermitra.ui.auth.models.LoginUserResponse;
import com.service.supermitra.ui.banking.aeps.IAepsResults;
import com.service.supermitra.ui.banking.aeps.IMiniStatmentResult;
import com.service.supermitra.ui.banking.aeps.model.AepsResponse;
import com.service.supermitra.ui.banking.aeps.model.aepsReport.AepsReportResponse;
import com.service.supermitra.ui.banking.aeps.model.ministatement.MiniStatementResponse;
import com.service.supermitra.ui.banking.aeps.report.IAepsReportResult;
import com.service.supermitra.ui.banking.cashDeposit.ICashDepositResult;
import com.service.supermitra.ui.banking.cashDeposit.model.CashDepositResponse;
import com.service.supermitra.ui.banking.cashDeposit.model.CashdepositReportResponse;
import com.service.supermitra.ui.banking.cashDeposit.report.ICashDepositReportResult;
import com.service.supermitra.ui.banking.dmt.ICheckRemitterResult;
import com.service.supermitra.ui.banking.dmt.IDMTChargeResult;
import com.service.supermitra.ui.banking.dmt.IRegisterRemitterResult;
import com.service.supermitra.ui.banking.dmt.models.CheckRemitter.CheckRemitterResponse;
import com.service.supermitra.ui.banking.dmt.models.DMTChargeResponse;
import com.service.supermitra.ui.banking.dmt.models.registerRemitter.RegisterRemitterResponse;
import com.service.supermitra.ui.banking.dmt.models.report.DTMReportResponse;
import com.service.supermitra.ui.banking.dmt.report.IDMTReportResult;
import com.service.supermitra.ui.banking.microAtm.models.MicroATMReportResponse;
import com.service.supermitra.ui.banking.microAtm.report.IMicroATMReportResults;
import com.service.supermitra.ui.banking.settlement.ISettlementBankResult;
import com.service.supermitra.ui.banking.settlement.ISettlementChargeResult;
import com.service.supermitra.ui.banking.settlement.model.SettlementBankResponse;
import com.service.supermitra.ui.banking.settlement.model.SettlementChargeResponse;
import com.service.supermitra.ui.eWallet.IAddWalletResult;
import com.service.supermitra.ui.eWallet.IWalletResult;
import com.service.supermitra.ui.eWallet.model.AddWalletResponse;
import com.service.supermitra.ui.eWallet.model.WalletResponse;
import com.service.supermitra.ui.kyc.ICheckKycResult;
import com.service.supermitra.ui.kyc.IKYCCommonResponse;
import com.service.supermitra.ui.kyc.INewAgentCodeResult;
import com.service.supermitra.ui.kyc.model.CheckKycResponse;
import com.service.supermitra.ui.kyc.model.GetNewAgentResponse;
import com.service.supermitra.ui.kyc.model.KYCInsertResponse;
import com.service.supermitra.ui.profile.IProfileDetailsResult;
import com.service.supermitra.ui.profile.chat.IChatHistoryResult;
import com.service.supermitra.ui.profile.chat.model.ChatHistoryResponse;
import com.service.supermitra.ui.profile.complaint.IComplainReportResult;
import com.service.supermitra.ui.profile.complaint.IComplainTypeResult;
import com.service.supermitra.ui.profile.complaint.model.ComplainTypeResponse;
import com.service.supermitra.ui.profile.complaint.model.ComplaintResponse;
import com.service.supermitra.ui.profile.model.ProfileDetailsResponse;
import com.service.supermitra.ui.profile.noteBook.INoteListResult;
import com.service.supermitra.ui.profile.noteBook.model.NoteListResponse;
import com.service.supermitra.ui.rechargebbpsServices.dthRecharge.IDTHCustInfoResult;
import com.service.supermitra.ui.rechargebbpsServices.dthRecharge.model.DTHCustomerInfoResponse;
import com.service.supermitra.ui.rechargebbpsServices.mobileRecharge.ICircleListResult;
import com.service.supermitra.ui.rechargebbpsServices.mobileRecharge.ICommonResult;
import com.service.supermitra.ui.rechargebbpsServices.mobileRecharge.IOperatorResult;
import com.service.supermitra.ui.rechargebbpsServices.mobileRecharge.models.CommonResponse;
import com.service.supermitra.ui.rechargebbpsServices.mobileRecharge.models.circle.CircleListResponse;
import com.service.supermitra.ui.rechargebbpsServices.mobileRecharge.models.operator.OperatorListResponse;
import com.service.supermitra.ui.rechargebbpsServices.mobileRecharge.models.plans.PlanListResponse;
import com.service.supermitra.ui.rechargebbpsServices.mobileRecharge.models.plans.offers.OfferResponse;
import com.service.supermitra.ui.rechargebbpsServices.mobileRecharge.plans.IOfferResult;
import com.service.supermitra.ui.rechargebbpsServices.mobileRecharge.plans.IPlanListResult;
import com.service.supermitra.ui.report.addBalanceReport.IAddBalanceReportResult;
import com.service.supermitra.ui.report.addBalanceReport.model.AddBalanceReportResponse;
import com.service.supermitra.ui.report.bbpsreport.IbbpsReportResult;
import com.service.supermitra.ui.report.bbpsreport.model.BbpsReportResponse;
import com.service.supermitra.ui.report.commissionReport.ICommissionReportResult;
import com.service.supermitra.ui.report.commissionReport.Model.CommissionReportResponse;
import com.service.supermitra.ui.report.fundRequestReport.IFundRequestReportResult;
import com.service.supermitra.ui.report.fundRequestReport.model.FundRequestReportResponse;
import com.service.supermitra.ui.report.packages.IPackageResult;
import com.service.supermitra.ui.report.packages.model.MyPackagesResponse;
import com.service.supermitra.ui.report.rechargeUtitlityReport.IRechargeReportResult;
import com.service.supermitra.ui.report.rechargeUtitlityReport.model.RechargeReportResponse;
import com.service.supermitra.ui.report.revertBalanceReport.IRevertBalanceReportResult;
import com.service.supermitra.ui.report.revertBalanceReport.model.RevertBalanceReportResponse;
import com.service.supermitra.ui.report.settlementReport.ISettlementReportResult;
import com.service.supermitra.ui.report.settlementReport.models.SettlementReportResponse;
import com.service.supermitra.ui.report.transactionReport.ITransactionReportResult;
import com.service.supermitra.ui.report.transactionReport.model.AllTransactionResponse;
import com.service.supermitra.utils.CommonMethods;
import com.service.supermitra.utils.SessionManager;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Keeps no per-request state, because fields are assigned only in the constructors and every
 * method builds its own Call and anonymous Callback. One instance can therefore start several
 * requests at once. Replies arrive in whatever order the server answers, and each goes to the
 * listener that was captured when its own request began, not to whatever listener a later call
 * cast.
 */
public class ServiceCall {
    /**
     * Log tag used by the failure logging in checkDTHUser and doAepsMiniStatement and by the
     * success log in getOnBoardingCharge; the other log calls in this class use literal tags
     * instead.
     */
    private static final String TAG = "ServiceCall";

    /**
     * Retrofit implementation of the endpoint interface, created in each constructor. Every
     * request method builds its Call through this one object, so all of them share the base URL,
     * converters and client settings that RetrofitClient supplies.
     */
    private APIServices mApiServices;
    /**
     * Activity that most methods cast to a listener interface and that is passed to the showLoader
     * hook. The cast runs when a request starts, not when its reply arrives. An activity that does
     * not implement the interface a method needs therefore fails with ClassCastException before
     * any request is built or sent.
     */
    private Activity mActivity;
    /**
     * Set only by the two-argument constructor. Only doLogin, verifyLoginOTP and resendLogInOTP
     * read it, and every other method reports through the activity cast.
     */
    private IAuthCallback mIAuthCallback;
    private SessionManager mSessionManager;
    private CommonMethods mCommonMethods;

    /**
     * Constructor for the auth screens. It stores the IAuthCallback that the login, OTP-verify and
     * resend-OTP calls report to. Methods other than those three still find their listener by
     * casting mActivity, so the activity may also need to implement the interfaces they use.
     */
    public ServiceCall(Activity mActivity, IAuthCallback mIAuthCallback) {
        this.mActivity = mActivity;
        this.mIAuthCallback = mIAuthCallback;
        // Asks Retrofit to build an APIServices implementation on the client that
        // RetrofitClient.getClient returns. Each ServiceCall instance gets its own proxy object,
        // but all calls go through whatever client configuration that method provides.
        mApiServices = RetrofitClient.getClient().create(APIServices.class);
        mCommonMethods = new CommonMethods();
    }

    /**
     * Constructor for screens that do not log in. mIAuthCallback keeps its default of null here,
     * so an instance built this way has no auth listener for doLogin, verifyLoginOTP or
     * resendLogInOTP to report to.
     */
    public ServiceCall(Activity mActivity) {
        this.mActivity = mActivity;
        mApiServices = RetrofitClient.getClient().create(APIServices.class);
        mCommonMethods = new CommonMethods();
    }

    /**
     * Sends the user id, password and device id as arguments of APIServices.doLogin rather than as
     * a form built here. The registered IAuthCallback.loginResult receives the LoginUserResponse
     * when the reply is HTTP 200 with a body, and null in every other case, including transport
     * failures.
     */
    public void doLogin(String userId, String userPassword, String deviceId) {
        // Asks the hook to show progress (isDismiss false) before enqueuing. Each callback path
        // then passes true as its first step, so show and dismiss are paired for every outcome of
        // the request.
        showLoader(mActivity, false);
        Call<LoginUserResponse> mLoginResponseCall = mApiServices.doLogin(userId, userPassword, deviceId);
        mLoginResponseCall.enqueue(new Callback<LoginUserResponse>() {
            @Override
            public void onResponse(Call<LoginUserResponse> call, Response<LoginUserResponse> response) {
                // Logs the Retrofit response summary at error level on every reply, before the
                // status check. Replies that are later treated as failures, such as a 500, are
                // therefore also logged.
                Log.e("response", "" + response);
                showLoader(mActivity, true);
                // Both conditions must hold for success. A 200 whose converter produced a null
                // body goes to the else branch, and so does any other status such as 201, 401 or
                // 500; each of these gives loginResult null, the same signal as a network failure.
                if (response.code() == 200 && response.body() != null) {
                    if (mIAuthCallback != null) {
                        // A password login resets the stored user type to the empty string before
                        // the listener gets the body, so a login screen that goes on can store
                        // its own type; a completed OTP verification also writes the real type.
                        OwnPayApp.editorLogin_user_id.putString("loginUserType","");
                        // Committing here, before loginResult runs, means any code in the listener
                        // that reads loginUserType from the stored preferences already sees the
                        // empty value and not the type left by an earlier session.
                        OwnPayApp.editorLogin_user_id.commit();
                        mIAuthCallback.loginResult(response.body());
                    }
                } else {
                    mIAuthCallback.loginResult(null);
                }
            }

            @Override
            public void onFailure(Call<LoginUserResponse> call, Throwable t) {
                showLoader(mActivity, true);
                // Retrofit calls onFailure for transport errors and for bodies its converter could
                // not parse. The listener gets null exactly as it does for a non-200 reply, so the
                // two cases cannot be told apart from the callback.
                mIAuthCallback.loginResult(null);
            }
        });
    }

    /**
     * Posts the credentials together with the OTP. The type argument never goes to the server; it
     * is stored locally as loginUserType once verification succeeds, replacing the empty value
     * that doLogin wrote.
     */
    public void verifyLoginOTP(String userId, String userPassword, String deviceId, String otp, String type) {
        showLoader(mActivity, false);
        Call<LoginUserResponse> mLoginResponseCall = mApiServices.verifyLoginOTP(userId, userPassword, deviceId, otp);
        mLoginResponseCall.enqueue(new Callback<LoginUserResponse>() {
            @Override
            public void onResponse(Call<LoginUserResponse> call, Response<LoginUserResponse> response) {
                showLoader(mActivity, true);
                if (response.code() == 200 && response.body() != null ) {
                    if (mIAuthCallback != null) {
                        // The listener runs before the type is saved. Code inside otpVerifyResult
                        // that reads loginUserType still sees the previous value, which is empty
                        // after a doLogin in the same flow, and the new value is readable only
                        // after this callback returns.
                        mIAuthCallback.otpVerifyResult(response.body());
                    }
                    // This write sits outside the null check on the listener, so it also happens
                    // when no listener is set. On a non-200 reply, a null body or onFailure the
                    // stored type is left unchanged. Example: a 200 with a body and type "X"
                    // leaves loginUserType as "X".
                    OwnPayApp.editorLogin_user_id.putString("loginUserType",type);
                    OwnPayApp.editorLogin_user_id.commit();
                } else {
                    mIAuthCallback.otpVerifyResult(null);
                }
            }

            @Override
            public void onFailure(Call<LoginUserResponse> call, Throwable t) {
                showLoader(mActivity, true);
                mIAuthCallback.otpVerifyResult(null);
            }
        });
    }

    /**
     * Passes UserId, LoginCode, Service and opdata straight to APIServices.getOperatorList and
     * hands the operator list, or null, to the activity as IOperatorResult. This call makes no
     * showLoader calls at all, so nothing here signals progress around it.
     */
    public void getOperatorList(String UserId, String LoginCode,
                                String Service, String opdata) {
        // The cast runs synchronously on the caller's thread, and the final local captured here is
        // what both callbacks use later. This makes implementing IOperatorResult a precondition
        // for calling the method.
        final IOperatorResult mIOperatorResult = (IOperatorResult) mActivity;
        Call<OperatorListResponse> mOperatorListResponseCall = mApiServices.getOperatorList(UserId, LoginCode, Service, opdata);
        mOperatorListResponseCall.enqueue(new Callback<OperatorListResponse>() {
            @Override
            public void onResponse(Call<OperatorListResponse> call, Response<OperatorListResponse> response) {
                // Uses the same test as the rest of the class: status exactly 200 and a non-null
                // parsed body. Otherwise operatorListResult receives null, so the listener has to
                // treat null as "no list available".
                if (response.code() == 200 && response.body() != null) {
                    if (mIOperatorResult != null) {
                        mIOperatorResult.operatorListResult(response.body());
                    }
                } else {
                   mIOperatorResult.operatorListResult(null);
                }
            }

            @Override
            public void onFailure(Call<OperatorListResponse> call, Throwable t) {
                // Network errors and parse failures both reach the listener as null, the same
                // value a non-200 reply produces.
                mIOperatorResult.operatorListResult(null);
            }
        });
    }

    /**
     * Fetches the circle list for the given service with UserId and LoginCode passed as plain call
     * arguments. The CircleListResponse, or null, goes to ICircleListResult.circleResult.
     */
    public void getCircleList(String UserId, String LoginCode,
                              String Service) {
        // Passes true, the dismiss flag, before the request rather than false. The hook is never
        // asked to show for this call, and both callbacks pass true again.
        showLoader(mActivity, true);
        final ICircleListResult mCircleListResult = (ICircleListResult) mActivity;
        Call<CircleListResponse> mOperatorListResponseCall = mApiServices.getCircleList(UserId, LoginCode, Service);
        mOperatorListResponseCall.enqueue(new Callback<CircleListResponse>() {
            @Override
            public void onResponse(Call<CircleListResponse> call, Response<CircleListResponse> response) {
                showLoader(mActivity, true);
                if (response.code() == 200 && response.body() != null) {
                    if (mCircleListResult != null) {
                        mCircleListResult.circleResult(response.body());
                    }
                } else {
                    mCircleListResult.circleResult(null);
                }
            }

            @Override
            public void onFailure(Call<CircleListResponse> call, Throwable t) {
                showLoader(mActivity, true);
                mCircleListResult.circleResult(null);
            }
        });
    }

    /**
     * Requests recharge plans for one operator, number, plan category and circle. The four inputs
     * are logged at error level first and then sent as the form below.
     */
    public void getPlanList(String operator, String Mobile, String plan, String circle) {
        Log.e("operator", "" + operator);
        Log.e("Mobile", "" + Mobile);
        Log.e("plan", "" + plan);
        Log.e("circle", "" + circle);
        showLoader(mActivity, false);
        final IPlanListResult mIPlanListResult = (IPlanListResult) mActivity;
        // The part names are the server's keys. The operator goes out as OperatorCode and the
        // circle as circleCode, while getOfferList sends its operator under a lowercase operator
        // key. Every value must be non-null, because OkHttp cannot build a form part from a null
        // string and throws while the form is being built.
        RequestBody requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("OperatorCode", operator)
                .addFormDataPart("Mobile", Mobile)
                .addFormDataPart("plan", plan)
                .addFormDataPart("circleCode", circle)
                .build();
        Call<PlanListResponse> mOperatorListResponseCall = mApiServices.getPlanList(requestBody);
        mOperatorListResponseCall.enqueue(new Callback<PlanListResponse>() {
            @Override
            public void onResponse(Call<PlanListResponse> call, Response<PlanListResponse> response) {
                showLoader(mActivity, true);
                Log.d("response plan", "" + response);
                if (response.code() == 200 && response.body() != null) {
                    if (mIPlanListResult != null) {
                        // Logs the toString of the parsed PlanListResponse before passing it on.
                        // This line runs only when the listener reference is non-null.
                        Log.e("response plan", "" + response.body().toString());
                        mIPlanListResult.showPlan(response.body());
                    }
                } else {
                    mIPlanListResult.showPlan(null);
                }
            }

            @Override
            public void onFailure(Call<PlanListResponse> call, Throwable t) {
                showLoader(mActivity, true);
                mIPlanListResult.showPlan(null);
            }
        });
    }

    /**
     * Looks up offers for an operator and mobile number and returns an OfferResponse, or null, to
     * the activity's IOfferResult.showOffers.
     */
    public void getOfferList(String operator, String Mobile) {
        showLoader(mActivity, false);
        final IOfferResult iOfferResult = (IOfferResult) mActivity;
        // Only two parts go out, operator and Mobile. No UserId or LoginCode is attached to this
        // request.
        RequestBody requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("operator", operator)
                .addFormDataPart("Mobile", Mobile)
                .build();
        Call<OfferResponse> mOperatorListResponseCall = mApiServices.getOfferList(requestBody);
        mOperatorListResponseCall.enqueue(new Callback<OfferResponse>() {
            @Override
            public void onResponse(Call<OfferResponse> call, Response<OfferResponse> response) {
                showLoader(mActivity, true);
                if (response.code() == 200 && response.body() != null) {
                    if (iOfferResult != null) {
                        iOfferResult.showOffers(response.body());
                    }
                } else {
                    iOfferResult.showOffers(null);
                }
            }

            @Override
            public void onFailure(Call<OfferResponse> call, Throwable t) {
                showLoader(mActivity, true);
                iOfferResult.showOffers(null);
            }
        });
    }

    // No-op hook for showing or dismissing a progress indicator.
    public void showLoader(Activity mActivity, boolean isDismiss) {
    }

    /**
     * Sends a mobile recharge as a ten-part form and reports the CommonResponse to
     * ICommonResult.showResult. A null result covers transport failures, parse failures, non-200
     * statuses and empty bodies alike, so the listener cannot tell from the callback alone which
     * of these happened.
     */
    public void doRecharge(String userId, String loginCode, String service, String amount,
                           String mSelectedCircle, String mobile_no, String stv, String is_stv, String mSelectedOperator
            , String serviceType) {
        showLoader(mActivity, false);
        final ICommonResult iCommonResult = (ICommonResult) mActivity;
        // mSelectedCircle travels as mCircle and mSelectedOperator as operator. stv and is_stv are
        // posted as the caller's text without any conversion, so the caller decides their exact
        // values.
        RequestBody requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("UserId", userId)
                .addFormDataPart("LoginCode", loginCode)
                .addFormDataPart("Service", service)
                .addFormDataPart("Amount", amount)
                .addFormDataPart("mCircle", mSelectedCircle)
                .addFormDataPart("Mobile", mobile_no)
                .addFormDataPart("STV", stv)
                .addFormDataPart("is_stv", is_stv)
                .addFormDataPart("operator", mSelectedOperator)
                .addFormDataPart("ServiceType", serviceType)
                .build();
        Call<CommonResponse> mCommonResponseCall = mApiServices.doRecharge(requestBody);
        mCommonResponseCall.enqueue(new Callback<CommonResponse>() {
            @Override
            public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {
                showLoader(mActivity, true);
                if (response.code() == 200 && response.body() != null) {
                    if (iCommonResult != null) {
                        iCommonResult.showResult(response.body());
                    }
                } else {
                    iCommonResult.showResult(null);
                }
            }

            @Override
            public void onFailure(Call<CommonResponse> call, Throwable t) {
                showLoader(mActivity, true);
                iCommonResult.showResult(null);
            }
        });
    }

    /**
     * DTH version of the operator lookup. It reports to the same IOperatorResult listener and
     * makes no loader calls, but only UserId and LoginCode are passed to the endpoint.
     */
    public void getDTHOperator(String UserId, String LoginCode) {
        final IOperatorResult mIOperatorResult = (IOperatorResult) mActivity;
        Call<OperatorListResponse> mOperatorListResponseCall = mApiServices.getDTHOperatorList(UserId, LoginCode);
        mOperatorListResponseCall.enqueue(new Callback<OperatorListResponse>() {
            @Override
            public void onResponse(Call<OperatorListResponse> call, Response<OperatorListResponse> response) {
                if (response.code() == 200 && response.body() != null) {
                    if (mIOperatorResult != null) {
                        mIOperatorResult.operatorListResult(response.body());
                    }
                } else {
                    mIOperatorResult.operatorListResult(null);
                }
            }

            @Override
            public void onFailure(Call<OperatorListResponse> call, Throwable t) {
                mIOperatorResult.operatorListResult(null);
            }
        });
    }

    /**
     * Checks a DTH subscriber by sending the DTH number under the Mobile key together with the
     * operator. The customer details, or null, go to IDTHCustInfoResult.showCustomerDetails.
     */
    public void checkDTHUser(String dthNo, String mSelectedOperator) {
        showLoader(mActivity, false);
        final IDTHCustInfoResult idthCustInfoResult = (IDTHCustInfoResult) mActivity;
        RequestBody requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("Mobile", dthNo)
                .addFormDataPart("operator", mSelectedOperator)
                .build();
        Call<DTHCustomerInfoResponse> mCommonResponseCall = mApiServices.getDTHCustomerInfo(requestBody);
        mCommonResponseCall.enqueue(new Callback<DTHCustomerInfoResponse>() {
            @Override
            public void onResponse(Call<DTHCustomerInfoResponse> call, Response<DTHCustomerInfoResponse> response) {
                showLoader(mActivity, true);
                if (response.code() == 200 && response.body() != null) {
                    if (idthCustInfoResult != null) {
                        idthCustInfoResult.showCustomerDetails(response.body());
                    }
                } else {
                    idthCustInfoResult.showCustomerDetails(null);
                }
            }

            @Override
            public void onFailure(Call<DTHCustomerInfoResponse> call, Throwable t) {
                showLoader(mActivity, true);
                idthCustInfoResult.showCustomerDetails(null);
                // Logged after the listener has been told, so the listener's reaction runs first.
                // A Throwable without a message produces the text "onFailure: null", because
                // string concatenation turns a null message into the word null.
                Log.e(TAG, "onFailure: " + t.getMessage());
            }
        });
    }

    /**
     * DTH recharge form. The amount, subscriber number and operator travel under dthAmount, dthno
     * and operator4, the keys this endpoint reads, and the reply goes to ICommonResult in the same
     * way as a mobile recharge.
     */
    public void doDTHRecharge(String userId, String loginCode, String dthAmount, String dthno, String operator4) {
        showLoader(mActivity, false);
        final ICommonResult iCommonResult = (ICommonResult) mActivity;
        RequestBody requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("UserId", userId)
                .addFormDataPart("LoginCode", loginCode)
                .addFormDataPart("dthAmount", dthAmount)
                .addFormDataPart("dthno", dthno)
                .addFormDataPart("operator4", operator4)
                .build();
        Call<CommonResponse> mCommonResponseCall = mApiServices.doDTHRecharge(requestBody);
        mCommonResponseCall.enqueue(new Callback<CommonResponse>() {
            @Override
            public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {
                showLoader(mActivity, true);
                if (response.code() == 200 && response.body() != null) {
                    if (iCommonResult != null) {
                        iCommonResult.showResult(response.body());
                    }
                } else {
                    iCommonResult.showResult(null);
                }
            }

            @Override
            public void onFailure(Call<CommonResponse> call, Throwable t) {
                showLoader(mActivity, true);
                iCommonResult.showResult(null);
            }
        });
    }

    /**
     * Loads the user's profile with UserId and LoginCode and passes it to
     * IProfileDetailsResult.Result. The listener gets null on any non-200 reply, an empty body or
     * a failure.
     */
    public void getUserDetails(String userId, String loginCode) {
        // Like getCircleList, this passes the dismiss flag before the request instead of asking
        // the hook to show.
        showLoader(mActivity, true);
        final IProfileDetailsResult iProfileDetailsResult = (IProfileDetailsResult) mActivity;
        RequestBody requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("UserId", userId)
                .addFormDataPart("LoginCode", loginCode)
                .build();
        Call<ProfileDetailsResponse> mCommonResponseCall = mApiServices.getUserProfileDetails(requestBody);
        mCommonResponseCall.enqueue(new Callback<ProfileDetailsResponse>() {
            @Override
            public void onResponse(Call<ProfileDetailsResponse> call, Response<ProfileDetailsResponse> response) {
                showLoader(mActivity, true);
                if (response.code() == 200 && response.body() != null) {
                    if (iProfileDetailsResult != null) {
                        iProfileDetailsResult.Result(response.body());
                    }
                } else {
                    iProfileDetailsResult.Result(null);
                }
            }

            @Override
            public void onFailure(Call<ProfileDetailsResponse> call, Throwable t) {
                showLoader(mActivity, true);
                iProfileDetailsResult.Result(null);
            }
        });
    }

    /**
     * Electricity operator list, built the same way as getDTHOperator: two plain arguments, no
     * loader calls, and the result goes to IOperatorResult.
     */
    public void getElectricityOperator(String userId, String loginCode) {
        final IOperatorResult mIOperatorResult = (IOperatorResult) mActivity;
        Call<OperatorListResponse> mOperatorListResponseCall = mApiServices.getElectricityOperator(userId, loginCode);
        mOperatorListResponseCall.enqueue(new Callback<OperatorListResponse>() {
            @Override
            public void onResponse(Call<OperatorListResponse> call, Response<OperatorListResponse> response) {
                if (response.code() == 200 && response.body() != null) {
                    if (mIOperatorResult != null) {
                        mIOperatorResult.operatorListResult(response.body());
                    }
                } else {
                    mIOperatorResult.operatorListResult(null);
                }
            }

            @Override
            public void onFailure(Call<OperatorListResponse> call, Throwable t) {
                mIOperatorResult.operatorListResult(null);
            }
        });
    }

    /**
     * Posts a bill-fetch form with the operator under operator5, the consumer id under
     * electricityno and the mobile under ad1. The reply is typed as a raw ResponseBody, not a
     * parsed model.
     */
    public void fetchElectricityBill(String userId, String loginCode, String mSelectedOperator, String consumerId, String mobile) {
        showLoader(mActivity, false);
        final IOperatorResult mIOperatorResult = (IOperatorResult) mActivity;
        // Uses the numbered operator5 key, which differs from the operator4 and operator6 keys
        // used by the DTH and FASTag payments; each number is only what that endpoint expects.
        RequestBody requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("UserId", userId)
                .addFormDataPart("LoginCode", loginCode)
                .addFormDataPart("operator5", mSelectedOperator)
                .addFormDataPart("electricityno", consumerId)
                .addFormDataPart("ad1", mobile)
                .build();
        Call<ResponseBody> mOperatorListResponseCall = mApiServices.fetchElectricBill(requestBody);
        mOperatorListResponseCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                showLoader(mActivity, true);

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                showLoader(mActivity, true);
            }

        });
    }

    /**
     * Fetches the FASTag operator list. Unlike the DTH and electricity lookups, it asks the hook
     * to show before the request and to dismiss in both callbacks.
     */
    public void getFasTagOperator(String userId, String loginCode) {
        showLoader(mActivity, false);
        final IOperatorResult mIOperatorResult = (IOperatorResult) mActivity;
        Call<OperatorListResponse> mOperatorListResponseCall = mApiServices.getFastagOperator(userId, loginCode);
        mOperatorListResponseCall.enqueue(new Callback<OperatorListResponse>() {
            @Override
            public void onResponse(Call<OperatorListResponse> call, Response<OperatorListResponse> response) {
                showLoader(mActivity, true);
                if (response.code() == 200 && response.body() != null) {
                    if (mIOperatorResult != null) {
                        mIOperatorResult.operatorListResult(response.body());
                    }
                } else {
                    mIOperatorResult.operatorListResult(null);
                }
            }

            @Override
            public void onFailure(Call<OperatorListResponse> call, Throwable t) {
                showLoader(mActivity, true);
                mIOperatorResult.operatorListResult(null);
            }
        });
    }

    /**
     * FASTag recharge. The vehicle number goes out under Mobile3, the amount under Amount3 and the
     * operator under operator6, and the result is reported to ICommonResult.
     */
    public void doFasTagRecharge(String userId, String loginCode, String amount, String vehicleNo, String mSelectedOperator) {
        showLoader(mActivity, false);
        final ICommonResult iCommonResult = (ICommonResult) mActivity;
        RequestBody requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("UserId", userId)
                .addFormDataPart("LoginCode", loginCode)
                .addFormDataPart("Amount3", amount)
                .addFormDataPart("Mobile3", vehicleNo)
                .addFormDataPart("operator6", mSelectedOperator)
                .build();
        Call<CommonResponse> mCommonResponseCall = mApiServices.doFasTagRecharge(requestBody);
        mCommonResponseCall.enqueue(new Callback<CommonResponse>() {
            @Override
            public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {
                showLoader(mActivity, true);
                if (response.code() == 200 && response.body() != null) {
                    if (iCommonResult != null) {
                        iCommonResult.showResult(response.body());
                    }
                } else {
                    iCommonResult.showResult(null);
                }
            }

            @Override
            public void onFailure(Call<CommonResponse> call, Throwable t) {
                showLoader(mActivity, true);
                iCommonResult.showResult(null);
            }
        });
    }

    /**
     * Fetches the postpaid operator list with loader calls around the request and delivers it to
     * IOperatorResult in the same way as the other operator lookups.
     */
    public void getPostPaidOperatorList(String userId, String loginCode) {
        showLoader(mActivity, false);
        final IOperatorResult mIOperatorResult = (IOperatorResult) mActivity;
        Call<OperatorListResponse> mOperatorListResponseCall = mApiServices.getPostPaidOperator(userId, loginCode);
        mOperatorListResponseCall.enqueue(new Callback<OperatorListResponse>() {
            @Override
            public void onResponse(Call<OperatorListResponse> call, Response<OperatorListResponse> response) {
                showLoader(mActivity, true);
                if (response.code() == 200 && response.body() != null) {
                    if (mIOperatorResult != null) {
                        mIOperatorResult.operatorListResult(response.body());
                    }
                } else {
                    mIOperatorResult.operatorListResult(null);
                }
            }

            @Override
            public void onFailure(Call<OperatorListResponse> call, Throwable t) {
                showLoader(mActivity, true);
                mIOperatorResult.operatorListResult(null);
            }
        });
    }

    /**
     * Postpaid bill payment using the numbered keys Amount2, Mobile2 and operator2. The parameter
     * order puts the number before the amount, while the form lists Amount2 first. A caller that
     * swaps the third and fourth arguments sends the number as the amount.
     */
    public void doPostPaidRecharge(String userId, String loginCode, String number, String amount, String mSelectedOperator) {
        showLoader(mActivity, false);
        final ICommonResult iCommonResult = (ICommonResult) mActivity;
        RequestBody requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("UserId", userId)
                .addFormDataPart("LoginCode", loginCode)
                .addFormDataPart("Amount2", amount)
                .addFormDataPart("Mobile2", number)
                .addFormDataPart("operator2", mSelectedOperator)
                .build();
        Call<CommonResponse> mCommonResponseCall = mApiServices.doPostPaidRecharge(requestBody);
        mCommonResponseCall.enqueue(new Callback<CommonResponse>() {
            @Override
            public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {
                showLoader(mActivity, true);
                if (response.code() == 200 && response.body() != null) {
                    if (iCommonResult != null) {
                        iCommonResult.showResult(response.body());
                    }
                } else {
                    iCommonResult.showResult(null);
                }
            }

            @Override
            public void onFailure(Call<CommonResponse> call, Throwable t) {
                showLoader(mActivity, true);
                iCommonResult.showResult(null);
            }
        });
    }

    /**
     * Requests a new agent code by sending the firm name as shopName along with mobileNumber and
     * email. The GetNewAgentResponse, or null, goes to INewAgentCodeResult.showResult.
     */
    public void getNewAgetCode(String userId, String loginCode, String firmName, String mobile, String email) {
        showLoader(mActivity, false);
        final INewAgentCodeResult iNewAgentCodeResult = (INewAgentCodeResult) mActivity;
        RequestBody requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("UserId", userId)
                .addFormDataPart("LoginCode", loginCode)
                .addFormDataPart("shopName", firmName)
                .addFormDataPart("mobileNumber", mobile)
                .addFormDataPart("email", email)
                .build();
        Call<GetNewAgentResponse> mCommonResponseCall = mApiServices.getNewAgentCode(requestBody);
        mCommonResponseCall.enqueue(new Callback<GetNewAgentResponse>() {
            @Override
            public void onResponse(Call<GetNewAgentResponse> call, Response<GetNewAgentResponse> response) {
                showLoader(mActivity, true);
                if (response.code() == 200 && response.body() != null) {
                    if (iNewAgentCodeResult != null) {
                        iNewAgentCodeResult.showResult(response.body());
                    }
                } else {
                    iNewAgentCodeResult.showResult(null);
                }
            }

            @Override
            public void onFailure(Call<GetNewAgentResponse> call, Throwable t) {
                showLoader(mActivity, true);
                iNewAgentCodeResult.showResult(null);
            }
        });
    }

    /**
     * Forwards an eKYC outcome to the server. agentCode, status, response and message are taken
     * from the caller as text and posted unchanged, and the server's CommonResponse goes to
     * ICommonResult.
     */
    public void sendEKYCResponse(String userId, String loginCode, String agentCode, String status, String response, String message) {
        showLoader(mActivity, false);
        final ICommonResult iCommonResult = (ICommonResult) mActivity;
        RequestBody requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("UserId", userId)
                .addFormDataPart("LoginCode", loginCode)
                .addFormDataPart("agentCode", agentCode)
                .addFormDataPart("status", status)
                .addFormDataPart("response", response)
                .addFormDataPart("message", message)
                .build();
        Call<CommonResponse> mCommonResponseCall = mApiServices.sendEYCResponse(requestBody);
        mCommonResponseCall.enqueue(new Callback<CommonResponse>() {
            // Inside this callback the name response refers to the Retrofit reply, which shadows
            // the method's String parameter of the same name. That string is read only while the
            // form above is being built.
            @Override
            public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {
                showLoader(mActivity, true);
                if (response.code() == 200 && response.body() != null) {
                    if (iCommonResult != null) {
                        iCommonResult.showResult(response.body());
                    }
                } else {
                    iCommonResult.showResult(null);
                }
            }

            @Override
            public void onFailure(Call<CommonResponse> call, Throwable t) {
                showLoader(mActivity, true);
                iCommonResult.showResult(null);
            }
        });
    }

    /**
     * Checks whether a remitter mobile is known to the server. The number goes out as
     * RemitterMobile, and the CheckRemitterResponse, or null, goes to
     * ICheckRemitterResult.showRemitterResult.
     */
    public void checkOpenBankIMPSUser(String userId, String loginCode, String mNo) {
        showLoader(mActivity, false);
        final ICheckRemitterResult mICheckRemitterResult = (ICheckRemitterResult) mActivity;
        RequestBody requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("UserId", userId)
                .addFormDataPart("LoginCode", loginCode)
                .addFormDataPart("RemitterMobile", mNo)
                .build();
        Call<CheckRemitterResponse> mCheckRemitterResponseCall = mApiServices.checkRemitter(requestBody);
        mCheckRemitterResponseCall.enqueue(new Callback<CheckRemitterResponse>() {
            @Override
            public void onResponse(Call<CheckRemitterResponse> call, Response<CheckRemitterResponse> response) {
                showLoader(mActivity, true);
                if (response.code() == 200 && response.body() != null) {
                    if (mICheckRemitterResult != null) {
                        mICheckRemitterResult.showRemitterResult(response.body());
                    }
                } else {
                    mICheckRemitterResult.showRemitterResult(null);
                }
            }

            @Override
            public void onFailure(Call<CheckRemitterResponse> call, Throwable t) {
                showLoader(mActivity, true);
                mICheckRemitterResult.showRemitterResult(null);
            }
        });
    }

    /**
     * Adds a beneficiary for a remitter with a nine-part form. The remitter names go under
     * RemitterFristName and RemitterLastName, and the beneficiary data goes under the upper-case
     * BENE_ and BANK_ keys, spelled exactly as the server receives them.
     */
    public void addBeneficiary(String userId, String loginCode, String mobile, String fname, String lname,
                               String benFName, String benLName, String bankName, String account) {

        showLoader(mActivity, false);
        final ICommonResult miICommonResult = (ICommonResult) mActivity;
        RequestBody requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("UserId", userId)
                .addFormDataPart("LoginCode", loginCode)
                .addFormDataPart("RemitterMobile", mobile)
                .addFormDataPart("RemitterFristName", fname)
                .addFormDataPart("RemitterLastName", lname)
                .addFormDataPart("BENE_FNAME", benFName)
                .addFormDataPart("BENE_LNAME", benLName)
                .addFormDataPart("BankName", bankName)
                .addFormDataPart("BANK_ACCOUNTNO", account)
                .build();
        Call<CommonResponse> mCheckRemitterResponseCall = mApiServices.addBeneficiary(requestBody);
        mCheckRemitterResponseCall.enqueue(new Callback<CommonResponse>() {
            @Override
            public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {
                showLoader(mActivity, true);
                if (response.code() == 200 && response.body() != null) {
                    if (miICommonResult != null) {
                        miICommonResult.showResult(response.body());
                    }
                } else {
                    miICommonResult.showResult(null);
                }
            }

            @Override
            public void onFailure(Call<CommonResponse> call, Throwable t) {
                showLoader(mActivity, true);
                miICommonResult.showResult(null);
            }
        });
    }

    /**
     * Registers a remitter. The parameters come in the order first name, last name, mobile, while
     * the form puts RemitterMobile first. A caller that passes the mobile as the third argument
     * sends it as the first name.
     */
    public void RegisterRemitter(String userId, String loginCode, String RemitterFristName, String RemitterLastName, String RemitterMobile) {
        showLoader(mActivity, false);
        final IRegisterRemitterResult iRegisterRemitterResult = (IRegisterRemitterResult) mActivity;
        RequestBody requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("UserId", userId)
                .addFormDataPart("LoginCode", loginCode)
                .addFormDataPart("RemitterMobile", RemitterMobile)
                .addFormDataPart("RemitterFristName", RemitterFristName)
                .addFormDataPart("RemitterLastName", RemitterLastName)
                .build();
        // The reply is parsed as RegisterRemitterResponse and not as CommonResponse, so this step
        // has its own listener, IRegisterRemitterResult.
        Call<RegisterRemitterResponse> mResponseBodyCall = mApiServices.registerRemitter(requestBody);
        mResponseBodyCall.enqueue(new Callback<RegisterRemitterResponse>() {
            @Override
            public void onResponse(Call<RegisterRemitterResponse> call, Response<RegisterRemitterResponse> response) {
                showLoader(mActivity, true);
                if (response.code() == 200 && response.body() != null) {
                    if (iRegisterRemitterResult != null) {
                        iRegisterRemitterResult.showResult(response.body());
                    }
                } else {
                    iRegisterRemitterResult.showResult(null);
                }
            }

            @Override
            public void onFailure(Call<RegisterRemitterResponse> call, Throwable t) {
                showLoader(mActivity, true);
                iRegisterRemitterResult.showResult(null);
            }
        });
    }

    /**
     * Completes remitter registration by sending the same three remitter fields plus RESPONSE_CODE
     * and VerifyOtp. RESPONSE_CODE comes from the caller and is posted unchanged.
     */
    public void verifyRemitter(String userId, String loginCode, String RemitterFristName, String RemitterLastName,
                               String RemitterMobile, String RESPONSE_CODE, String VerifyOtp) {
        showLoader(mActivity, false);
        final ICommonResult iCommonResult = (ICommonResult) mActivity;
        RequestBody requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("UserId", userId)
                .addFormDataPart("LoginCode", loginCode)
                .addFormDataPart("RemitterMobile", RemitterMobile)
                .addFormDataPart("RemitterFristName", RemitterFristName)
                .addFormDataPart("RemitterLastName", RemitterLastName)
                .addFormDataPart("RESPONSE_CODE", RESPONSE_CODE)
                .addFormDataPart("VerifyOtp", VerifyOtp)
                .build();
        Call<CommonResponse> mResponseBodyCall = mApiServices.verifyRemitter(requestBody);
        mResponseBodyCall.enqueue(new Callback<CommonResponse>() {
            @Override
            public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {
                showLoader(mActivity, true);
                if (response.code() == 200 && response.body() != null) {
                    if (iCommonResult != null) {
                        iCommonResult.showResult(response.body());
                    }
                } else {
                    iCommonResult.showResult(null);
                }
            }

            @Override
            public void onFailure(Call<CommonResponse> call, Throwable t) {
                showLoader(mActivity, true);
                iCommonResult.showResult(null);
            }
        });
    }

    /**
     * Asks for the charge on a money-transfer amount, sent as dmtAmt text. The DMTChargeResponse,
     * or null, goes to IDMTChargeResult.showChargeResult. The amount is not parsed or checked
     * here, so "100" and "100.00" reach the server exactly as typed.
     */
    public void checkDMTCharges(String userId, String loginCode, String amount) {
        showLoader(mActivity, false);
        final IDMTChargeResult idmtChargeResult = (IDMTChargeResult) mActivity;
        RequestBody requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("UserId", userId)
                .addFormDataPart("LoginCode", loginCode)
                .addFormDataPart("dmtAmt", amount)
                .build();
        Call<DMTChargeResponse> mResponseBodyCall = mApiServices.checkDMTCharges(requestBody);
        mResponseBodyCall.enqueue(new Callback<DMTChargeResponse>() {
            @Override
            public void onResponse(Call<DMTChargeResponse> call, Response<DMTChargeResponse> response) {
                showLoader(mActivity, true);
                if (response.code() == 200 && response.body() != null) {
                    if (idmtChargeResult != null) {
                        idmtChargeResult.showChargeResult(response.body());
                    }
                } else {
                    idmtChargeResult.showChargeResult(null);
                }
            }

            @Override
            public void onFailure(Call<DMTChargeResponse> call, Throwable t) {
                showLoader(mActivity, true);
                idmtChargeResult.showChargeResult(null);
            }
        });
    }

    /**
     * Submits a money transfer as a seventeen-part form. The payable amount, charge and total are
     * posted as given, and this method does no arithmetic on them, so any consistency between them
     * depends on the caller and the server.
     */
    public void doDMTTransactions(String userId, String loginCode, String Mobile, String CUSTOMER_NAME2,
                                  String CUSTOMER_MOBILE2, String RemitterFristName, String RemitterLastName,
                                  String BENE_ID2, String BENE_BANKNAME2, String BENE_NAME2, String BANKIFSC_CODE2,
                                  String BANK_ACCOUNTNO2, String PAYABLE_AMOUNT2, String dmtCharge, String dmtTotalAmount, String Remarks2,
                                  String bankref) {
        showLoader(mActivity, false);
        final ICommonResult iCommonResult = (ICommonResult) mActivity;
        // The bankref argument is sent under the key banktp. Every other part uses the name of its
        // parameter, or a close spelling of it.
        RequestBody requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("UserId", userId)
                .addFormDataPart("LoginCode", loginCode)
                .addFormDataPart("Mobile", Mobile)
                .addFormDataPart("CUSTOMER_NAME2", CUSTOMER_NAME2)
                .addFormDataPart("CUSTOMER_MOBILE2", CUSTOMER_MOBILE2)
                .addFormDataPart("RemitterFristName", RemitterFristName)
                .addFormDataPart("RemitterLastName", RemitterLastName)
                .addFormDataPart("BENE_ID2", BENE_ID2)
                .addFormDataPart("BENE_BANKNAME2", BENE_BANKNAME2)
                .addFormDataPart("BENE_NAME2", BENE_NAME2)
                .addFormDataPart("BANKIFSC_CODE2", BANKIFSC_CODE2)
                .addFormDataPart("BANK_ACCOUNTNO2", BANK_ACCOUNTNO2)
                .addFormDataPart("PAYABLE_AMOUNT2", PAYABLE_AMOUNT2)
                .addFormDataPart("dmtCharge", dmtCharge)
                .addFormDataPart("dmtTotalAmount", dmtTotalAmount)
                .addFormDataPart("Remarks2", Remarks2)
                .addFormDataPart("banktp", bankref)
                .build();
        Call<CommonResponse> mResponseBodyCall = mApiServices.doDtmTransactions(requestBody);
        mResponseBodyCall.enqueue(new Callback<CommonResponse>() {
            @Override
            public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {
                showLoader(mActivity, true);
                if (response.code() == 200 && response.body() != null) {
                    if (iCommonResult != null) {
                        iCommonResult.showResult(response.body());
                    }
                } else {
                    iCommonResult.showResult(null);
                }
            }

            @Override
            public void onFailure(Call<CommonResponse> call, Throwable t) {
                showLoader(mActivity, true);
                iCommonResult.showResult(null);
            }
        });
    }

    /**
     * Runs an AEPS request whose form the caller has already built. mTransactionType chooses the
     * endpoint and is also handed back unchanged with the result, so a single IAepsResults
     * listener can tell which kind of transaction replied.
     */
    public void doAepsTransactions(RequestBody requestBody, String mTransactionType) {
        showLoader(mActivity, false);
        final IAepsResults mIAepsResults = (IAepsResults) mActivity;
        Call<AepsResponse> mResponseBodyCall;
        // Uses an exact, case-sensitive match. "Balance Inquiry" goes to the BE endpoint, and any
        // other value, such as "balance inquiry" or "Cash Withdrawal", goes to the CW endpoint.
        // The type must be non-null, because equals is called on it.
        if (mTransactionType.equals("Balance Inquiry"))
            mResponseBodyCall = mApiServices.doAepsBETransaction(requestBody);
        else
            mResponseBodyCall = mApiServices.doAepsCWTransaction(requestBody);

        mResponseBodyCall.enqueue(new Callback<AepsResponse>() {
            @Override
            public void onResponse(Call<AepsResponse> call, Response<AepsResponse> response) {
                showLoader(mActivity, true);
                if (response.code() == 200 && response.body() != null) {
                    if (mIAepsResults != null) {
                        mIAepsResults.showAepsResult(response.body(), mTransactionType);
                    }
                } else {
                    mIAepsResults.showAepsResult(null, mTransactionType);
                }
            }

            @Override
            public void onFailure(Call<AepsResponse> call, Throwable t) {
                showLoader(mActivity, true);
                mIAepsResults.showAepsResult(null, mTransactionType);
            }
        });
    }

    /**
     * Posts a caller-built mini-statement form and returns the MiniStatementResponse, or null, to
     * IMiniStatmentResult. On failure the message is also logged under TAG after the listener has
     * been called.
     */
    public void doAepsMiniStatement(RequestBody requestBody, String mTransactionType) {
        showLoader(mActivity, false);
        final IMiniStatmentResult miniStatmentResult = (IMiniStatmentResult) mActivity;
        Call<MiniStatementResponse> mResponseBodyCall = mApiServices.doAepsMiniStatement(requestBody);
        mResponseBodyCall.enqueue(new Callback<MiniStatementResponse>() {
            @Override
            public void onResponse(Call<MiniStatementResponse> call, Response<MiniStatementResponse> response) {
                showLoader(mActivity, true);
                if (response.code() == 200 && response.body() != null) {
                    if (miniStatmentResult != null) {
                        miniStatmentResult.showMiniStatementResults(response.body());
                    }
                } else {
                    miniStatmentResult.showMiniStatementResults(null);
                }
            }

            @Override
            public void onFailure(Call<MiniStatementResponse> call, Throwable t) {
                showLoader(mActivity, true);
                miniStatmentResult.showMiniStatementResults(null);
                Log.e(TAG, "onFailure: " + t.getMessage());
            }
        });
    }

    /**
     * Posts a caller-built body to the micro-ATM response endpoint. The reply is read only as a
     * raw ResponseBody and no listener is involved, so the caller gets no result back from this
     * method.
     */
    public void sendATMResponse(RequestBody requestBody, String flag) {
        showLoader(mActivity, false);
        Call<ResponseBody> mResponseBodyCall = mApiServices.sendATMResponse(requestBody);
        mResponseBodyCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                showLoader(mActivity, true);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                showLoader(mActivity, true);
            }
        });
    }

    /**
     * Inserts KYC text data: the PAN under PanText and the address proof type and number under
     * AddressProofType and AddressProofText. The flag is not sent; it comes back with the
     * KYCInsertResponse so the IKYCCommonResponse listener knows which step replied.
     */
    public void doKycInsertion(String userId, String loginCode, String pan_no, String mSelectedAddProof, String address_no, String flag) {
        showLoader(mActivity, false);
        final IKYCCommonResponse iCommonResult = (IKYCCommonResponse) mActivity;
        RequestBody requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("UserId", userId)
                .addFormDataPart("LoginCode", loginCode)
                .addFormDataPart("PanText", pan_no)
                .addFormDataPart("AddressProofType", mSelectedAddProof)
                .addFormDataPart("AddressProofText", address_no)
                .build();
        Call<KYCInsertResponse> mKycInsertResponseCall = mApiServices.doKycInsertion(requestBody);
        mKycInsertResponseCall.enqueue(new Callback<KYCInsertResponse>() {
            @Override
            public void onResponse(Call<KYCInsertResponse> call, Response<KYCInsertResponse> response) {
                showLoader(mActivity, true);
                if (response.code() == 200 && response.body() != null) {
                    if (iCommonResult != null) {
                        iCommonResult.showKYCResponse(response.body(), flag);
                    }
                } else {
                    iCommonResult.showKYCResponse(null, flag);
                }
            }

            @Override
            public void onFailure(Call<KYCInsertResponse> call, Throwable t) {
                showLoader(mActivity, true);
                iCommonResult.showKYCResponse(null, flag);
            }
        });
    }

    /**
     * Uploads the PAN file as a ready-made multipart part, with the user id, login code and file
     * name already wrapped as RequestBody by the caller. The result goes to the same
     * IKYCCommonResponse listener together with the caller's flag. No show is requested before the
     * upload, and only onFailure calls the dismiss hook.
     */
    public void uploadPan(MultipartBody.Part pan, RequestBody userId_, RequestBody loginCode_, RequestBody fileName_, String flag) {
        final IKYCCommonResponse iCommonResult = (IKYCCommonResponse) mActivity;
        Call<KYCInsertResponse> mKycInsertResponseCall = mApiServices.uploadPan(userId_, loginCode_, fileName_, pan);
        mKycInsertResponseCall.enqueue(new Callback<KYCInsertResponse>() {
            @Override
            public void onResponse(Call<KYCInsertResponse> call, Response<KYCInsertResponse> response) {
                if (response.code() == 200 && response.body() != null) {
                    if (iCommonResult != null) {
                        iCommonResult.showKYCResponse(response.body(), flag);
                    }
                } else {
                    iCommonResult.showKYCResponse(null, flag);
                }
            }

            @Override
            public void onFailure(Call<KYCInsertResponse> call, Throwable t) {
                showLoader(mActivity, true);
                iCommonResult.showKYCResponse(null, flag);
            }
        });
    }

    /**
     * Fetches the user's KYC status with UserId and LoginCode and reports the CheckKycResponse, or
     * null, to ICheckKycResult.showKycStatus.
     */
    public void checkKycStatus(String userId, String loginCode) {
        showLoader(mActivity, false);
        final ICheckKycResult iCheckKycResult = (ICheckKycResult) mActivity;
        RequestBody requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("UserId", userId)
                .addFormDataPart("LoginCode", loginCode)
                .build();
        Call<CheckKycResponse> mCheckKycResponseCall = mApiServices.checkKycStatus(requestBody);
        mCheckKycResponseCall.enqueue(new Callback<CheckKycResponse>() {
            @Override
            public void onResponse(Call<CheckKycResponse> call, Response<CheckKycResponse> response) {
                showLoader(mActivity, true);
                if (response.code() == 200 && response.body() != null) {
                    if (iCheckKycResult != null) {
                        iCheckKycResult.showKycStatus(response.body());
                    }
                } else {
                    iCheckKycResult.showKycStatus(null);
                }
            }

            @Override
            public void onFailure(Call<CheckKycResponse> call, Throwable t) {
                showLoader(mActivity, true);
                iCheckKycResult.showKycStatus(null);
            }
        });
    }

    /**
     * Money-transfer report for a date range. The dates go out as fromDate and toDate in whatever
     * text format the caller supplies, because nothing here formats or checks them.
     */
    public void getDMTReport(String userId, String loginCode, String startDate, String endDate) {
        showLoader(mActivity, false);
        final IDMTReportResult mIdmtReportResult = (IDMTReportResult) mActivity;
        RequestBody requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("UserId", userId)
                .addFormDataPart("LoginCode", loginCode)
                .addFormDataPart("fromDate", startDate)
                .addFormDataPart("toDate", endDate)
                .build();
        Call<DTMReportResponse> mDtmReportResponseCall = mApiServices.getDMTReport(requestBody);
        mDtmReportResponseCall.enqueue(new Callback<DTMReportResponse>() {
            @Override
            public void onResponse(Call<DTMReportResponse> call, Response<DTMReportResponse> response) {
                showLoader(mActivity, true);
                if (response.code() == 200 && response.body() != null) {
                    if (mIdmtReportResult != null) {
                        mIdmtReportResult.showResult(response.body());
                    }
                } else {
                    mIdmtReportResult.showResult(null);
                }
            }

            @Override
            public void onFailure(Call<DTMReportResponse> call, Throwable t) {
                showLoader(mActivity, true);
                mIdmtReportResult.showResult(null);
            }
        });
    }

    /**
     * All-transactions report filtered by date range, AdminStatus and txnType. It makes no
     * showLoader calls at all, so its progress handling is left entirely outside this class.
     */
    public void getTransactionReport(String userId, String loginCode, String startDate, String endDate, String adminStatus, String txnType) {
        final ITransactionReportResult mIdmtReportResult = (ITransactionReportResult) mActivity;
        RequestBody requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("UserId", userId)
                .addFormDataPart("LoginCode", loginCode)
                .addFormDataPart("fromDate", startDate)
                .addFormDataPart("toDate", endDate)
                .addFormDataPart("AdminStatus", adminStatus)
                .addFormDataPart("txnType", txnType)
                .build();
        Call<AllTransactionResponse> mDtmReportResponseCall = mApiServices.getAllTransactionReport(requestBody);
        mDtmReportResponseCall.enqueue(new Callback<AllTransactionResponse>() {
            @Override
            public void onResponse(Call<AllTransactionResponse> call, Response<AllTransactionResponse> response) {
                if (response.code() == 200 && response.body() != null) {
                    if (mIdmtReportResult != null) {
                        mIdmtReportResult.showResults(response.body());
                    }
                } else {
                    mIdmtReportResult.showResults(null);
                }
            }

            @Override
            public void onFailure(Call<AllTransactionResponse> call, Throwable t) {
                mIdmtReportResult.showResults(null);
            }
        });
    }

    /**
     * AEPS report with an eight-part form. The searchvalue argument goes out under MobileNo and
     * status under AdminStatus, and the other filters go under their own names.
     */
    public void getAepsReport(String userId, String loginCode, String startDate, String endDate, String status, String type, String source, String searchvalue) {
        showLoader(mActivity, false);
        final IAepsReportResult mIdmtReportResult = (IAepsReportResult) mActivity;
        RequestBody requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("UserId", userId)
                .addFormDataPart("LoginCode", loginCode)
                .addFormDataPart("fromDate", startDate)
                .addFormDataPart("toDate", endDate)
                .addFormDataPart("AdminStatus", status)
                .addFormDataPart("txnType", type)
                .addFormDataPart("source", source)
                .addFormDataPart("MobileNo",searchvalue)
                .build();
        Call<AepsReportResponse> mDtmReportResponseCall = mApiServices.getAepsReport(requestBody);
        mDtmReportResponseCall.enqueue(new Callback<AepsReportResponse>() {
            @Override
            public void onResponse(Call<AepsReportResponse> call, Response<AepsReportResponse> response) {
                showLoader(mActivity, true);
                if (response.code() == 200 && response.body() != null) {
                    if (mIdmtReportResult != null) {
                        mIdmtReportResult.showResults(response.body());
                    }
                } else {
                    mIdmtReportResult.showResults(null);
                }
            }

            @Override
            public void onFailure(Call<AepsReportResponse> call, Throwable t) {
                showLoader(mActivity, true);
                mIdmtReportResult.showResults(null);
            }
        });
    }

    /**
     * Checks whether the user is active on this device, sending the device id under the key
     * device. Like getUserDetails, it passes the dismiss flag before the request.
     */
    public void getUserActiveStatus(String userId, String loginCode, String deviceID) {
        showLoader(mActivity, true);
        final ICommonResult iCommonResult = (ICommonResult) mActivity;
        RequestBody requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("UserId", userId)
                .addFormDataPart("LoginCode", loginCode)
                .addFormDataPart("device", deviceID)
                .build();
        Call<CommonResponse> mCommonResponseCall = mApiServices.getUserActiveStatus(requestBody);
        mCommonResponseCall.enqueue(new Callback<CommonResponse>() {
            @Override
            public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {
                showLoader(mActivity, true);
                if (response.code() == 200 && response.body() != null) {
                    if (iCommonResult != null) {
                        iCommonResult.showResult(response.body());
                    }
                } else {
                    iCommonResult.showResult(null);
                }
            }

            @Override
            public void onFailure(Call<CommonResponse> call, Throwable t) {
                showLoader(mActivity, true);
                iCommonResult.showResult(null);
            }
        });
    }

    /**
     * Reads wallet balances without any loader calls and returns the WalletResponse, or null, to
     * IWalletResult.showWalletResult. A 200 with an empty body and a network failure look the same
     * to the listener.
     */
    public void getWalletDetails(String userId, String loginCode) {
        final IWalletResult iWalletResult = (IWalletResult) mActivity;
        RequestBody requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("UserId", userId)
                .addFormDataPart("LoginCode", loginCode)
                .build();
        Call<WalletResponse> mCommonResponseCall = mApiServices.getWalletAmount(requestBody);
        mCommonResponseCall.enqueue(new Callback<WalletResponse>() {
            @Override
            public void onResponse(Call<WalletResponse> call, Response<WalletResponse> response) {
                if (response.code() == 200 && response.body() != null) {
                    if (iWalletResult != null) {
                        iWalletResult.showWalletResult(response.body());
                    }
                } else {
                    iWalletResult.showWalletResult(null);
                }
            }

            @Override
            public void onFailure(Call<WalletResponse> call, Throwable t) {
                iWalletResult.showWalletResult(null);
            }
        });
    }

    /**
     * Moves funds to the settlement wallet. The caller's settlementFrom value is posted under the
     * key val without any interpretation here.
     */
    public void doSettlementToSettlementWallet(String userId, String loginCode, String settlementFrom) {
        showLoader(mActivity, false);
        final ICommonResult iCommonResult = (ICommonResult) mActivity;
        RequestBody requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("UserId", userId)
                .addFormDataPart("LoginCode", loginCode)
                .addFormDataPart("val", settlementFrom)
                .build();
        Call<CommonResponse> mCommonResponseCall = mApiServices.doWalletSettlement(requestBody);
        mCommonResponseCall.enqueue(new Callback<CommonResponse>() {
            @Override
            public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {
                showLoader(mActivity, true);
                if (response.code() == 200 && response.body() != null) {
                    if (iCommonResult != null) {
                        iCommonResult.showResult(response.body());
                    }
                } else {
                    iCommonResult.showResult(null);
                }
            }

            @Override
            public void onFailure(Call<CommonResponse> call, Throwable t) {
                showLoader(mActivity, true);
                iCommonResult.showResult(null);
            }
        });
    }

    /**
     * Lists the saved settlement banks through the getSettlementBank endpoint. On a non-200 reply
     * or an empty body, the user id is also logged at debug level after the listener receives
     * null.
     */
    public void getSettlementBank(String userId, String loginCode) {
        showLoader(mActivity, false);
        final ISettlementBankResult iSettlementBankResult = (ISettlementBankResult) mActivity;
        RequestBody requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("UserId", userId)
                .addFormDataPart("LoginCode", loginCode)
                .build();
        Call<SettlementBankResponse> mCommonResponseCall = mApiServices.getSettlementBank(requestBody);
        mCommonResponseCall.enqueue(new Callback<SettlementBankResponse>() {
            @Override
            public void onResponse(Call<SettlementBankResponse> call, Response<SettlementBankResponse> response) {
                showLoader(mActivity, true);
                if (response.code() == 200 && response.body() != null) {
                    // Without braces, the null check guards only the single call on the next line.
                    if (iSettlementBankResult != null)
                        iSettlementBankResult.showBankResult(response.body());
                } else {
                    iSettlementBankResult.showBankResult(null);
                    Log.d("uId", userId);
                }
            }

            @Override
            public void onFailure(Call<SettlementBankResponse> call, Throwable t) {
                showLoader(mActivity, true);
                iSettlementBankResult.showBankResult(null);
            }
        });
    }

    /**
     * Same form and listener as getSettlementBank, but sent to the getSettlementBank2 endpoint.
     * Both deliver a SettlementBankResponse through showBankResult, so the callback alone does not
     * show which list arrived.
     */
    public void getSettlementBank2(String userId, String loginCode) {
        showLoader(mActivity, false);
        final ISettlementBankResult iSettlementBankResult = (ISettlementBankResult) mActivity;
        RequestBody requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("UserId", userId)
                .addFormDataPart("LoginCode", loginCode)
                .build();
        Call<SettlementBankResponse> mCommonResponseCall = mApiServices.getSettlementBank2(requestBody);
        mCommonResponseCall.enqueue(new Callback<SettlementBankResponse>() {
            @Override
            public void onResponse(Call<SettlementBankResponse> call, Response<SettlementBankResponse> response) {
                showLoader(mActivity, true);
                if (response.code() == 200 && response.body() != null) {
                    if (iSettlementBankResult != null)
                        iSettlementBankResult.showBankResult(response.body());
                } else {
                    iSettlementBankResult.showBankResult(null);
                    Log.d("uId", userId);
                }
            }

            @Override
            public void onFailure(Call<SettlementBankResponse> call, Throwable t) {
                showLoader(mActivity, true);
                iSettlementBankResult.showBankResult(null);
            }
        });
    }

    /**
     * Adds a settlement bank with seven parts: UserId, LoginCode, BankACNo, BankACName, IFSCCode,
     * BankName and IIN. The user id is logged at debug level before the request is built.
     */
    public void addSettlementBank(String userId, String loginCode, String BankACNo,
                                  String BankACName, String IFSCCode, String BranchName, String BankName, String Mobile, String Email, String iin) {
        showLoader(mActivity, false);
        Log.d("DATA", userId);
        final ICommonResult iCommonResult = (ICommonResult) mActivity;
        RequestBody requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("UserId", userId)
                .addFormDataPart("LoginCode", loginCode)
                .addFormDataPart("BankACNo", BankACNo)
                .addFormDataPart("BankACName", BankACName)
                .addFormDataPart("IFSCCode", IFSCCode)
                .addFormDataPart("BankName", BankName)
                .addFormDataPart("IIN", iin)
                .build();
        Call<CommonResponse> mCommonResponseCall = mApiServices.addSettlementBank(requestBody);
        mCommonResponseCall.enqueue(new Callback<CommonResponse>() {
            @Override
            public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {
                showLoader(mActivity, true);
                if (response.code() == 200 && response.body() != null) {
                    if (iCommonResult != null) {
                        iCommonResult.showResult(response.body());
                    }
                } else {
                    iCommonResult.showResult(null);
                }
            }

            @Override
            public void onFailure(Call<CommonResponse> call, Throwable t) {
                showLoader(mActivity, true);
                iCommonResult.showResult(null);
            }
        });
    }

    /**
     * Second add-bank endpoint. Its ten-part form also carries BranchName, Mobile and Email, which
     * addSettlementBank does not send.
     */
    public void addSettlementBank2(String userId, String loginCode, String BankACNo,
                                   String BankACName, String IFSCCode, String BranchName, String BankName, String Mobile, String Email, String iin) {
        showLoader(mActivity, false);
        Log.d("DATA", userId);
        final ICommonResult iCommonResult = (ICommonResult) mActivity;
        RequestBody requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("UserId", userId)
                .addFormDataPart("LoginCode", loginCode)
                .addFormDataPart("BankACNo", BankACNo)
                .addFormDataPart("BankACName", BankACName)
                .addFormDataPart("IFSCCode", IFSCCode)
                .addFormDataPart("BranchName", BranchName)
                .addFormDataPart("BankName", BankName)
                .addFormDataPart("Mobile", Mobile)
                .addFormDataPart("Email", Email)
                .addFormDataPart("IIN", iin)
                .build();
        Call<CommonResponse> mCommonResponseCall = mApiServices.addSettlementBank2(requestBody);
        mCommonResponseCall.enqueue(new Callback<CommonResponse>() {
            @Override
            public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {
                showLoader(mActivity, true);
                if (response.code() == 200 && response.body() != null) {
                    if (iCommonResult != null) {
                        iCommonResult.showResult(response.body());
                    }
                } else {
                    iCommonResult.showResult(null);
                }
            }

            @Override
            public void onFailure(Call<CommonResponse> call, Throwable t) {
                showLoader(mActivity, true);
                iCommonResult.showResult(null);
            }
        });
    }

    /**
     * Quotes the settlement charge for an amount and settlement type. Both are posted as text, and
     * the result goes to ISettlementChargeResult.showChargesResult.
     */
    public void getSettlementCharges(String userId, String loginCode, String SettlementAmount, String SettlementType) {
        showLoader(mActivity, false);
        final ISettlementChargeResult idmtChargeResult = (ISettlementChargeResult) mActivity;
        RequestBody requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("UserId", userId)
                .addFormDataPart("LoginCode", loginCode)
                .addFormDataPart("SettlementAmount", SettlementAmount)
                .addFormDataPart("SettlementType", SettlementType)
                .build();
        Call<SettlementChargeResponse> mResponseBodyCall = mApiServices.checkSettlementCharge(requestBody);
        mResponseBodyCall.enqueue(new Callback<SettlementChargeResponse>() {
            @Override
            public void onResponse(Call<SettlementChargeResponse> call, Response<SettlementChargeResponse> response) {
                showLoader(mActivity, true);
                if (response.code() == 200 && response.body() != null) {
                    if (idmtChargeResult != null) {
                        idmtChargeResult.showChargesResult(response.body());
                    }
                } else {
                    idmtChargeResult.showChargesResult(null);
                }
            }

            @Override
            public void onFailure(Call<SettlementChargeResponse> call, Throwable t) {
                showLoader(mActivity, true);
                idmtChargeResult.showChargesResult(null);
            }
        });
    }

    /**
     * Requests a settlement with the amount, type, charge, TDS amount, total and bank id all
     * supplied by the caller; bank_Id goes out under bank_id. No figure is recomputed here, so the
     * values reach the server exactly as they were passed.
     */
    public void doSettlement(String userId, String loginCode, String SettlementAmount, String SettlementType,
                             String SettlementCharge, String SettlementTDSAmount, String SettlementTotalAmount, String bank_Id) {
        showLoader(mActivity, false);
        final ICommonResult iCommonResult = (ICommonResult) mActivity;
        RequestBody requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("UserId", userId)
                .addFormDataPart("LoginCode", loginCode)
                .addFormDataPart("SettlementAmount", SettlementAmount)
                .addFormDataPart("SettlementType", SettlementType)
                .addFormDataPart("SettlementCharge", SettlementCharge)
                .addFormDataPart("SettlementTDSAmount", SettlementTDSAmount)
                .addFormDataPart("SettlementTotalAmount", SettlementTotalAmount)
                .addFormDataPart("bank_id", bank_Id)
                .build();
        Call<CommonResponse> mCommonResponseCall = mApiServices.doSettlementRequest(requestBody);
        mCommonResponseCall.enqueue(new Callback<CommonResponse>() {
            @Override
            public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {
                showLoader(mActivity, true);
                if (response.code() == 200 && response.body() != null) {
                    if (iCommonResult != null) {
                        iCommonResult.showResult(response.body());
                    }
                } else {
                    iCommonResult.showResult(null);
                }
            }

            @Override
            public void onFailure(Call<CommonResponse> call, Throwable t) {
                showLoader(mActivity, true);
                iCommonResult.showResult(null);
            }
        });
    }

    /**
     * Starts a cash deposit with the mobile number, account number, TXN_AMOUNT and the caller's
     * latitude and longitude as text. The CashDepositResponse, or null, goes to
     * ICashDepositResult.showCashDepResult.
     */
    public void doCashDeposite(String userId, String loginCode, String mobileNumber,
                               String accountnumber, String TXN_AMOUNT, String latitude, String longitude) {
        // Here the cast comes before the loader call, the reverse of most methods. This has no
        // visible effect while showLoader has an empty body.
        final ICashDepositResult mICashDepositResult = (ICashDepositResult) mActivity;
        showLoader(mActivity, false);
        RequestBody requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("UserId", userId)
                .addFormDataPart("LoginCode", loginCode)
                .addFormDataPart("mobileNumber", mobileNumber)
                .addFormDataPart("accountnumber", accountnumber)
                .addFormDataPart("TXN_AMOUNT", TXN_AMOUNT)
                .addFormDataPart("latitude", latitude)
                .addFormDataPart("longitude", longitude)
                .build();
        Call<CashDepositResponse> mCashDepositResponseCall = mApiServices.doCashdeposit(requestBody);
        mCashDepositResponseCall.enqueue(new Callback<CashDepositResponse>() {
            @Override
            public void onResponse(Call<CashDepositResponse> call, Response<CashDepositResponse> response) {
                showLoader(mActivity, true);
                if (response.code() == 200 && response.body() != null) {
                    if (mICashDepositResult != null) {
                        mICashDepositResult.showCashDepResult(response.body());
                    }
                } else {
                    mICashDepositResult.showCashDepResult(null);
                }
            }

            @Override
            public void onFailure(Call<CashDepositResponse> call, Throwable t) {
                showLoader(mActivity, true);
                mICashDepositResult.showCashDepResult(null);
            }
        });
    }

    /**
     * Confirms a cash deposit with the OTP and the merchanttxnid, txnreferenceno and onetimetoken
     * values that the caller supplies. The outcome goes to ICommonResult.
     */
    public void verifyCashDepoOTP(String userId, String loginCode, String merchanttxnid,
                                  String txnreferenceno, String onetimetoken, String otp) {
        showLoader(mActivity, false);
        final ICommonResult iCommonResult = (ICommonResult) mActivity;
        RequestBody requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("UserId", userId)
                .addFormDataPart("LoginCode", loginCode)
                .addFormDataPart("merchanttxnid", merchanttxnid)
                .addFormDataPart("txnreferenceno", txnreferenceno)
                .addFormDataPart("onetimetoken", onetimetoken)
                .addFormDataPart("otp", otp)
                .build();
        Call<CommonResponse> mCommonResponseCall = mApiServices.verifiyCashDepoOTP(requestBody);
        mCommonResponseCall.enqueue(new Callback<CommonResponse>() {
            @Override
            public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {
                showLoader(mActivity, true);
                if (response.code() == 200 && response.body() != null) {
                    if (iCommonResult != null) {
                        iCommonResult.showResult(response.body());
                    }
                } else {
                    iCommonResult.showResult(null);
                }
            }

            @Override
            public void onFailure(Call<CommonResponse> call, Throwable t) {
                showLoader(mActivity, true);
                iCommonResult.showResult(null);
            }
        });
    }

    /**
     * Registers an add-wallet order. mTxnID goes out as ORDER_ID, amount as AMOUNT and
     * addWalletCODE as code, and the AddWalletResponse, or null, goes to
     * IAddWalletResult.showAddWalletResult.
     */
    public void sendAddWalletRequest(String userId, String loginCode, String mTxnID,
                                     String amount, String addWalletCODE, String act) {
        showLoader(mActivity, false);
        final IAddWalletResult iCommonResult = (IAddWalletResult) mActivity;
        // The act part is built from act + "", so a null act is sent as the four-character text
        // null instead of failing. The other parts still need non-null strings.
        RequestBody requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("UserId", userId)
                .addFormDataPart("LoginCode", loginCode)
                .addFormDataPart("ORDER_ID", mTxnID)
                .addFormDataPart("AMOUNT", amount)
                .addFormDataPart("code", addWalletCODE)
                .addFormDataPart("act", act + "")
                .build();
        Call<AddWalletResponse> mCommonResponseCall = mApiServices.addWalletTxn(requestBody);
        mCommonResponseCall.enqueue(new Callback<AddWalletResponse>() {
            @Override
            public void onResponse(Call<AddWalletResponse> call, Response<AddWalletResponse> response) {
                showLoader(mActivity, true);
                if (response.code() == 200 && response.body() != null) {
                    if (iCommonResult != null) {
                        iCommonResult.showAddWalletResult(response.body());
                    }
                } else {
                    iCommonResult.showAddWalletResult(null);
                }
            }

            @Override
            public void onFailure(Call<AddWalletResponse> call, Throwable t) {
                showLoader(mActivity, true);
                iCommonResult.showAddWalletResult(null);
            }
        });
    }

    /**
     * Changes the password by posting OldPassword and NewPassword. No comparison or format check
     * happens here, so the server's CommonResponse is the only verdict the caller receives.
     */
    public void changePassword(String userId, String loginCode, String oldPass, String newPass) {
        showLoader(mActivity, false);
        final ICommonResult iCommonResult = (ICommonResult) mActivity;
        RequestBody requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("UserId", userId)
                .addFormDataPart("LoginCode", loginCode)
                .addFormDataPart("OldPassword", oldPass)
                .addFormDataPart("NewPassword", newPass)
                .build();
        Call<CommonResponse> mCommonResponseCall = mApiServices.changePassword(requestBody);
        mCommonResponseCall.enqueue(new Callback<CommonResponse>() {
            @Override
            public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {
                showLoader(mActivity, true);
                if (response.code() == 200 && response.body() != null) {
                    if (iCommonResult != null) {
                        iCommonResult.showResult(response.body());
                    }
                } else {
                    iCommonResult.showResult(null);
                }
            }

            @Override
            public void onFailure(Call<CommonResponse> call, Throwable t) {
                showLoader(mActivity, true);
                iCommonResult.showResult(null);
            }
        });
    }

    /**
     * Loads the user's notebook entries and delivers the NoteListResponse, or null, through
     * INoteListResult.showNoteListResult.
     */
    public void getNoteList(String userId, String loginCode) {
        showLoader(mActivity, false);
        final INoteListResult iNoteListResult = (INoteListResult) mActivity;
        RequestBody requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("UserId", userId)
                .addFormDataPart("LoginCode", loginCode)
                .build();
        Call<NoteListResponse> mCommonResponseCall = mApiServices.getAllNoteList(requestBody);
        mCommonResponseCall.enqueue(new Callback<NoteListResponse>() {
            @Override
            public void onResponse(Call<NoteListResponse> call, Response<NoteListResponse> response) {
                showLoader(mActivity, true);
                if (response.code() == 200 && response.body() != null) {
                    if (iNoteListResult != null) {
                        iNoteListResult.showNoteListResult(response.body());
                    }
                } else {
                    iNoteListResult.showNoteListResult(null);
                }
            }

            @Override
            public void onFailure(Call<NoteListResponse> call, Throwable t) {
                showLoader(mActivity, true);
                iNoteListResult.showNoteListResult(null);
            }
        });
    }

    /**
     * Creates a note, with the title and description posted as noteTitle and noteDetails. The
     * server's answer goes to ICommonResult.
     */
    public void createNewNote(String userId, String loginCode, String title, String description) {
        showLoader(mActivity, false);
        final ICommonResult iCommonResult = (ICommonResult) mActivity;
        RequestBody requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("UserId", userId)
                .addFormDataPart("LoginCode", loginCode)
                .addFormDataPart("noteTitle", title)
                .addFormDataPart("noteDetails", description)
                .build();
        Call<CommonResponse> mCommonResponseCall = mApiServices.createNewNote(requestBody);
        mCommonResponseCall.enqueue(new Callback<CommonResponse>() {
            @Override
            public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {
                showLoader(mActivity, true);
                if (response.code() == 200 && response.body() != null) {
                    if (iCommonResult != null) {
                        iCommonResult.showResult(response.body());
                    }
                } else {
                    iCommonResult.showResult(null);
                }
            }

            @Override
            public void onFailure(Call<CommonResponse> call, Throwable t) {
                showLoader(mActivity, true);
                iCommonResult.showResult(null);
            }
        });
    }

    /**
     * Edits an existing note. The same two fields plus noteId tell the server which note to
     * update. The argument order is title, details, id, matching the form.
     */
    public void editNote(String userId, String loginCode, String noteTitle, String noteDetails, String noteId) {
        showLoader(mActivity, false);
        final ICommonResult iCommonResult = (ICommonResult) mActivity;
        RequestBody requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("UserId", userId)
                .addFormDataPart("LoginCode", loginCode)
                .addFormDataPart("noteTitle", noteTitle)
                .addFormDataPart("noteDetails", noteDetails)
                .addFormDataPart("noteId", noteId)
                .build();
        Call<CommonResponse> mCommonResponseCall = mApiServices.editNote(requestBody);
        mCommonResponseCall.enqueue(new Callback<CommonResponse>() {
            @Override
            public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {
                showLoader(mActivity, true);
                if (response.code() == 200 && response.body() != null) {
                    if (iCommonResult != null) {
                        iCommonResult.showResult(response.body());
                    }
                } else {
                    iCommonResult.showResult(null);
                }
            }

            @Override
            public void onFailure(Call<CommonResponse> call, Throwable t) {
                showLoader(mActivity, true);
                iCommonResult.showResult(null);
            }
        });
    }

    /**
     * Complaint report for a date range. The ComplaintResponse, or null, goes to
     * IComplainReportResult.showComplainResult.
     */
    public void getComplainReport(String userId, String loginCode, String startDate, String endDate) {
        showLoader(mActivity, false);
        final IComplainReportResult iComplainReportResult = (IComplainReportResult) mActivity;
        RequestBody requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("UserId", userId)
                .addFormDataPart("LoginCode", loginCode)
                .addFormDataPart("fromDate", startDate)
                .addFormDataPart("toDate", endDate)
                .build();
        Call<ComplaintResponse> mCommonResponseCall = mApiServices.getComplainList(requestBody);
        mCommonResponseCall.enqueue(new Callback<ComplaintResponse>() {
            @Override
            public void onResponse(Call<ComplaintResponse> call, Response<ComplaintResponse> response) {
                showLoader(mActivity, true);
                if (response.code() == 200 && response.body() != null) {
                    if (iComplainReportResult != null) {
                        iComplainReportResult.showComplainResult(response.body());
                    }
                } else {

                    iComplainReportResult.showComplainResult(null);
                }
            }

            @Override
            public void onFailure(Call<ComplaintResponse> call, Throwable t) {
                showLoader(mActivity, true);
                iComplainReportResult.showComplainResult(null);
            }
        });
    }

    /**
     * Fetches the available complaint types and returns them, or null, through
     * IComplainTypeResult.showComplainType.
     */
    public void getComplainType(String userId, String loginCode) {
        showLoader(mActivity, false);
        final IComplainTypeResult iComplainTypeResult = (IComplainTypeResult) mActivity;
        RequestBody requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("UserId", userId)
                .addFormDataPart("LoginCode", loginCode)
                .build();
        Call<ComplainTypeResponse> mCommonResponseCall = mApiServices.getComplainType(requestBody);
        mCommonResponseCall.enqueue(new Callback<ComplainTypeResponse>() {
            @Override
            public void onResponse(Call<ComplainTypeResponse> call, Response<ComplainTypeResponse> response) {
                showLoader(mActivity, true);
                if (response.code() == 200 && response.body() != null) {
                    if (iComplainTypeResult != null) {
                        iComplainTypeResult.showComplainType(response.body());
                    }
                } else {
                    iComplainTypeResult.showComplainType(null);
                }
            }

            @Override
            public void onFailure(Call<ComplainTypeResponse> call, Throwable t) {
                showLoader(mActivity, true);
                iComplainTypeResult.showComplainType(null);
            }
        });
    }

    /**
     * Files a complaint. The recipient, type, subject and text go under complainTo, complainType,
     * complainSubject and complainNotes, and the outcome goes to ICommonResult.
     */
    public void registerComplain(String userId, String loginCode, String complainto,
                                 String mSelectedType, String subject, String body) {
        showLoader(mActivity, false);
        final ICommonResult iCommonResult = (ICommonResult) mActivity;
        RequestBody requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("UserId", userId)
                .addFormDataPart("LoginCode", loginCode)
                .addFormDataPart("complainTo", complainto)
                .addFormDataPart("complainType", mSelectedType)
                .addFormDataPart("complainSubject", subject)
                .addFormDataPart("complainNotes", body)
                .build();
        Call<CommonResponse> mCommonResponseCall = mApiServices.registerComplain(requestBody);
        mCommonResponseCall.enqueue(new Callback<CommonResponse>() {
            @Override
            public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {
                showLoader(mActivity, true);
                if (response.code() == 200 && response.body() != null) {
                    if (iCommonResult != null) {
                        iCommonResult.showResult(response.body());
                    }
                } else {
                    iCommonResult.showResult(null);
                }
            }

            @Override
            public void onFailure(Call<CommonResponse> call, Throwable t) {
                showLoader(mActivity, true);
                iCommonResult.showResult(null);
            }
        });
    }

    /**
     * Commission report for a date range and transaction type, with the type sent as txnType. The
     * result goes through ICommissionReportResult.showResults.
     */
    public void getCommissionReport(String userId, String loginCode, String startDate, String endDate, String type) {
        showLoader(mActivity, false);
        final ICommissionReportResult iComplainReportResult = (ICommissionReportResult) mActivity;
        RequestBody requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("UserId", userId)
                .addFormDataPart("LoginCode", loginCode)
                .addFormDataPart("fromDate", startDate)
                .addFormDataPart("toDate", endDate)
                .addFormDataPart("txnType", type)
                .build();
        Call<CommissionReportResponse> mCommonResponseCall = mApiServices.getCommissionReport(requestBody);
        mCommonResponseCall.enqueue(new Callback<CommissionReportResponse>() {
            @Override
            public void onResponse(Call<CommissionReportResponse> call, Response<CommissionReportResponse> response) {
                showLoader(mActivity, true);
                if (response.code() == 200 && response.body() != null) {
                    if (iComplainReportResult != null) {
                        iComplainReportResult.showResults(response.body());
                    }
                } else {
                    iComplainReportResult.showResults(null);
                }
            }

            @Override
            public void onFailure(Call<CommissionReportResponse> call, Throwable t) {
                showLoader(mActivity, true);
                iComplainReportResult.showResults(null);
            }
        });
    }

    /**
     * Recharge report with a date range plus source, operator and adminStatus filters. This form
     * uses the lowercase key adminStatus, while the transaction, AEPS and micro-ATM reports send
     * AdminStatus. Each key is sent exactly as written for its endpoint.
     */
    public void getRechargeReport(String userId, String loginCode, String startDate, String endDate,
                                  String source, String operator, String adminStatus) {
        showLoader(mActivity, false);
        final IRechargeReportResult iComplainReportResult = (IRechargeReportResult) mActivity;
        RequestBody requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("UserId", userId)
                .addFormDataPart("LoginCode", loginCode)
                .addFormDataPart("fromDate", startDate)
                .addFormDataPart("toDate", endDate)
                .addFormDataPart("source", source)
                .addFormDataPart("operator", operator)
                .addFormDataPart("adminStatus", adminStatus)
                .build();
        Call<RechargeReportResponse> mCommonResponseCall = mApiServices.getRechargeReport(requestBody);
        mCommonResponseCall.enqueue(new Callback<RechargeReportResponse>() {
            @Override
            public void onResponse(Call<RechargeReportResponse> call, Response<RechargeReportResponse> response) {
                showLoader(mActivity, true);
                if (response.code() == 200 && response.body() != null) {
                    if (iComplainReportResult != null) {
                        iComplainReportResult.rechargeReportResult(response.body());
                    }
                } else {
                    iComplainReportResult.rechargeReportResult(null);
                }
            }

            @Override
            public void onFailure(Call<RechargeReportResponse> call, Throwable t) {
                showLoader(mActivity, true);
                iComplainReportResult.rechargeReportResult(null);
            }
        });
    }

    /**
     * BBPS report with the same seven parts as the recharge report, sent to a different endpoint
     * and parsed into BbpsReportResponse.
     */
    public void getBBPSReport(String userId, String loginCode, String startDate, String endDate,
                              String source, String operator, String adminStatus) {
        showLoader(mActivity, false);
        final IbbpsReportResult iComplainReportResult = (IbbpsReportResult) mActivity;
        RequestBody requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("UserId", userId)
                .addFormDataPart("LoginCode", loginCode)
                .addFormDataPart("fromDate", startDate)
                .addFormDataPart("toDate", endDate)
                .addFormDataPart("source", source)
                .addFormDataPart("operator", operator)
                .addFormDataPart("adminStatus", adminStatus)
                .build();
        Log.e("RechargeReportResponse2", "" + requestBody.toString());
        Call<BbpsReportResponse> mCommonResponseCall = mApiServices.getBBPSReport(requestBody);
        mCommonResponseCall.enqueue(new Callback<BbpsReportResponse>() {
            @Override
            public void onResponse(Call<BbpsReportResponse> call, Response<BbpsReportResponse> response) {
                showLoader(mActivity, true);
                if (response.code() == 200 && response.body() != null) {
                    if (iComplainReportResult != null) {
                        iComplainReportResult.bbpsReportResult(response.body());
                    }
                } else {
                    iComplainReportResult.bbpsReportResult(null);
                }
            }

            @Override
            public void onFailure(Call<BbpsReportResponse> call, Throwable t) {
                showLoader(mActivity, true);
                iComplainReportResult.bbpsReportResult(null);
            }
        });
    }

    /**
     * Add-balance report for a date range, delivered through
     * IAddBalanceReportResult.showAddBalanceResult.
     */
    public void getAddBalanceReport(String userId, String loginCode, String startDate, String endDate) {
        showLoader(mActivity, false);
        final IAddBalanceReportResult iComplainReportResult = (IAddBalanceReportResult) mActivity;
        RequestBody requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("UserId", userId)
                .addFormDataPart("LoginCode", loginCode)
                .addFormDataPart("fromDate", startDate)
                .addFormDataPart("toDate", endDate)
                .build();
        Call<AddBalanceReportResponse> mCommonResponseCall = mApiServices.getAddBalanceReport(requestBody);
        mCommonResponseCall.enqueue(new Callback<AddBalanceReportResponse>() {
            @Override
            public void onResponse(Call<AddBalanceReportResponse> call, Response<AddBalanceReportResponse> response) {
                showLoader(mActivity, true);
                if (response.code() == 200 && response.body() != null) {
                    if (iComplainReportResult != null) {
                        iComplainReportResult.showAddBalanceResult(response.body());
                    }
                } else {
                    iComplainReportResult.showAddBalanceResult(null);
                }
            }

            @Override
            public void onFailure(Call<AddBalanceReportResponse> call, Throwable t) {
                showLoader(mActivity, true);
                iComplainReportResult.showAddBalanceResult(null);
            }
        });
    }

    /**
     * Revert-balance report with the same four parts, delivered through
     * IRevertBalanceReportResult.showRevertBalanceReport.
     */
    public void getRevertBalanceReport(String userId, String loginCode, String startDate, String endDate) {
        showLoader(mActivity, false);
        final IRevertBalanceReportResult iComplainReportResult = (IRevertBalanceReportResult) mActivity;
        RequestBody requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("UserId", userId)
                .addFormDataPart("LoginCode", loginCode)
                .addFormDataPart("fromDate", startDate)
                .addFormDataPart("toDate", endDate)
                .build();
        Call<RevertBalanceReportResponse> mCommonResponseCall = mApiServices.getRevertBalanceReport(requestBody);
        mCommonResponseCall.enqueue(new Callback<RevertBalanceReportResponse>() {
            @Override
            public void onResponse(Call<RevertBalanceReportResponse> call, Response<RevertBalanceReportResponse> response) {
                showLoader(mActivity, true);
                if (response.code() == 200 && response.body() != null) {
                    if (iComplainReportResult != null) {
                        iComplainReportResult.showRevertBalanceReport(response.body());
                    }
                } else {
                    iComplainReportResult.showRevertBalanceReport(null);
                }
            }

            @Override
            public void onFailure(Call<RevertBalanceReportResponse> call, Throwable t) {
                showLoader(mActivity, true);
                iComplainReportResult.showRevertBalanceReport(null);
            }
        });
    }

    /**
     * Fund-request report with the same four parts, delivered through
     * IFundRequestReportResult.showFundRequestReportResult.
     */
    public void getFundRequestReport(String userId, String loginCode, String startDate, String endDate) {
        showLoader(mActivity, false);
        final IFundRequestReportResult iComplainReportResult = (IFundRequestReportResult) mActivity;
        RequestBody requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("UserId", userId)
                .addFormDataPart("LoginCode", loginCode)
                .addFormDataPart("fromDate", startDate)
                .addFormDataPart("toDate", endDate)
                .build();
        Call<FundRequestReportResponse> mCommonResponseCall = mApiServices.getFundRequestReport(requestBody);
        mCommonResponseCall.enqueue(new Callback<FundRequestReportResponse>() {
            @Override
            public void onResponse(Call<FundRequestReportResponse> call, Response<FundRequestReportResponse> response) {
                showLoader(mActivity, true);
                if (response.code() == 200 && response.body() != null) {
                    if (iComplainReportResult != null) {
                        iComplainReportResult.showFundRequestReportResult(response.body());
                    }
                } else {
                    iComplainReportResult.showFundRequestReportResult(null);
                }
            }

            @Override
            public void onFailure(Call<FundRequestReportResponse> call, Throwable t) {
                showLoader(mActivity, true);
                iComplainReportResult.showFundRequestReportResult(null);
            }
        });
    }

    /**
     * Micro-ATM report with a date range plus txnType and AdminStatus. The parameters come as type
     * and then status, in the same order as the form parts.
     */
    public void getMicroATMReport(String userId, String loginCode, String startDate, String endDate, String type,
                                  String status) {
        showLoader(mActivity, false);
        final IMicroATMReportResults iComplainReportResult = (IMicroATMReportResults) mActivity;
        RequestBody requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("UserId", userId)
                .addFormDataPart("LoginCode", loginCode)
                .addFormDataPart("fromDate", startDate)
                .addFormDataPart("toDate", endDate)
                .addFormDataPart("txnType", type)
                .addFormDataPart("AdminStatus", status)
                .build();
        Call<MicroATMReportResponse> mCommonResponseCall = mApiServices.getMicroATMReport(requestBody);
        mCommonResponseCall.enqueue(new Callback<MicroATMReportResponse>() {
            @Override
            public void onResponse(Call<MicroATMReportResponse> call, Response<MicroATMReportResponse> response) {
                showLoader(mActivity, true);
                if (response.code() == 200 && response.body() != null) {
                    if (iComplainReportResult != null) {
                        iComplainReportResult.showResult(response.body());
                    }
                } else {
                    iComplainReportResult.showResult(null);
                }
            }

            @Override
            public void onFailure(Call<MicroATMReportResponse> call, Throwable t) {
                showLoader(mActivity, true);
                iComplainReportResult.showResult(null);
            }
        });
    }

    /**
     * Cash-deposit report for a date range, delivered through
     * ICashDepositReportResult.showCashDepoReportResult.
     */
    public void getCashDeposit(String userId, String loginCode, String startDate, String endDate) {
        showLoader(mActivity, false);
        final ICashDepositReportResult iComplainReportResult = (ICashDepositReportResult) mActivity;
        RequestBody requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("UserId", userId)
                .addFormDataPart("LoginCode", loginCode)
                .addFormDataPart("fromDate", startDate)
                .addFormDataPart("toDate", endDate)
                .build();
        Call<CashdepositReportResponse> mCommonResponseCall = mApiServices.getCashDepositReport(requestBody);
        mCommonResponseCall.enqueue(new Callback<CashdepositReportResponse>() {
            @Override
            public void onResponse(Call<CashdepositReportResponse> call, Response<CashdepositReportResponse> response) {
                showLoader(mActivity, true);
                if (response.code() == 200 && response.body() != null) {
                    if (iComplainReportResult != null) {
                        iComplainReportResult.showCashDepoReportResult(response.body());
                    }
                } else {
                    iComplainReportResult.showCashDepoReportResult(null);
                }
            }

            @Override
            public void onFailure(Call<CashdepositReportResponse> call, Throwable t) {
                showLoader(mActivity, true);
                iComplainReportResult.showCashDepoReportResult(null);
            }
        });
    }

    /**
     * Lists the user's packages and passes the MyPackagesResponse, or null, to
     * IPackageResult.showPackageResult.
     */
    public void getMyPackageList(String userId, String loginCode) {
        showLoader(mActivity, false);
        final IPackageResult iComplainReportResult = (IPackageResult) mActivity;
        RequestBody requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("UserId", userId)
                .addFormDataPart("LoginCode", loginCode)
                .build();
        Call<MyPackagesResponse> mCommonResponseCall = mApiServices.getMyPackageList(requestBody);
        mCommonResponseCall.enqueue(new Callback<MyPackagesResponse>() {
            @Override
            public void onResponse(Call<MyPackagesResponse> call, Response<MyPackagesResponse> response) {
                showLoader(mActivity, true);
                if (response.code() == 200 && response.body() != null) {
                    if (iComplainReportResult != null) {
                        iComplainReportResult.showPackageResult(response.body());
                    }
                } else {
                    iComplainReportResult.showPackageResult(null);
                }
            }

            @Override
            public void onFailure(Call<MyPackagesResponse> call, Throwable t) {
                showLoader(mActivity, true);
                iComplainReportResult.showPackageResult(null);
            }
        });
    }

    /**
     * Loads the user's chat history and passes it, or null, to IChatHistoryResult.showChatHistory.
     */
    public void getChatHistory(String userId, String loginCode) {
        showLoader(mActivity, false);
        final IChatHistoryResult iComplainReportResult = (IChatHistoryResult) mActivity;
        RequestBody requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("UserId", userId)
                .addFormDataPart("LoginCode", loginCode)
                .build();
        Call<ChatHistoryResponse> mCommonResponseCall = mApiServices.getChatHistory(requestBody);
        mCommonResponseCall.enqueue(new Callback<ChatHistoryResponse>() {
            @Override
            public void onResponse(Call<ChatHistoryResponse> call, Response<ChatHistoryResponse> response) {
                showLoader(mActivity, true);
                if (response.code() == 200 && response.body() != null) {
                    if (iComplainReportResult != null) {
                        iComplainReportResult.showChatHistory(response.body());
                    }
                } else {
                    iComplainReportResult.showChatHistory(null);
                }
            }

            @Override
            public void onFailure(Call<ChatHistoryResponse> call, Throwable t) {
                showLoader(mActivity, true);
                iComplainReportResult.showChatHistory(null);
            }
        });
    }

    /**
     * Sends one chat message under the key msg. The reply is a CommonResponse rather than the
     * updated history.
     */
    public void sendChat(String userId, String loginCode, String msg) {
        showLoader(mActivity, false);
        final ICommonResult iCommonResult = (ICommonResult) mActivity;
        RequestBody requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("UserId", userId)
                .addFormDataPart("LoginCode", loginCode)
                .addFormDataPart("msg", msg)
                .build();
        Call<CommonResponse> mCommonResponseCall = mApiServices.sendChat(requestBody);
        mCommonResponseCall.enqueue(new Callback<CommonResponse>() {
            @Override
            public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {
                showLoader(mActivity, true);
                if (response.code() == 200 && response.body() != null) {
                    if (iCommonResult != null) {
                        iCommonResult.showResult(response.body());
                    }
                } else {
                    iCommonResult.showResult(null);
                }
            }

            @Override
            public void onFailure(Call<CommonResponse> call, Throwable t) {
                showLoader(mActivity, true);
                iCommonResult.showResult(null);
            }
        });
    }

    /**
     * Beneficiary validation with a body that the caller builds, so the caller chooses the field
     * names for this endpoint. The outcome goes to ICommonResult.
     */
    public void CallBenVarification(RequestBody requestBody) {
        showLoader(mActivity, false);
        final ICommonResult iCommonResult = (ICommonResult) mActivity;
        Call<CommonResponse> mCommonResponseCall = mApiServices.callBenificiaryValidation(requestBody);
        mCommonResponseCall.enqueue(new Callback<CommonResponse>() {
            @Override
            public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {
                showLoader(mActivity, true);
                if (response.code() == 200 && response.body() != null) {
                    if (iCommonResult != null) {
                        iCommonResult.showResult(response.body());
                    }
                } else {
                    iCommonResult.showResult(null);
                }
            }

            @Override
            public void onFailure(Call<CommonResponse> call, Throwable t) {
                showLoader(mActivity, true);
                iCommonResult.showResult(null);
            }
        });
    }

    /**
     * Edits a saved settlement bank. bankID goes out as editId, and the other ten parts match the
     * fields that addSettlementBank2 sends.
     */
    public void updateSettlementBank(String userId, String loginCode, String bankID, String BankACNo, String BankACName, String IFSCCode, String BranchName, String BankName, String Mobile, String Email, String iin) {
        showLoader(mActivity, false);
        final ICommonResult iCommonResult = (ICommonResult) mActivity;
        RequestBody requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("UserId", userId)
                .addFormDataPart("LoginCode", loginCode)
                .addFormDataPart("editId", bankID)
                .addFormDataPart("BankACNo", BankACNo)
                .addFormDataPart("BankACName", BankACName)
                .addFormDataPart("IFSCCode", IFSCCode)
                .addFormDataPart("BranchName", BranchName)
                .addFormDataPart("BankName", BankName)
                .addFormDataPart("Mobile", Mobile)
                .addFormDataPart("Email", Email)
                .addFormDataPart("IIN", iin)
                .build();
        Call<CommonResponse> mCommonResponseCall = mApiServices.updateSettlementBank(requestBody);
        mCommonResponseCall.enqueue(new Callback<CommonResponse>() {
            @Override
            public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {
                showLoader(mActivity, true);
                if (response.code() == 200 && response.body() != null) {
                    if (iCommonResult != null) {
                        iCommonResult.showResult(response.body());
                    }
                } else {
                    iCommonResult.showResult(null);
                }
            }

            @Override
            public void onFailure(Call<CommonResponse> call, Throwable t) {
                showLoader(mActivity, true);
                iCommonResult.showResult(null);
            }
        });
    }

    /**
     * Starts password recovery with only a mobile number and a user type. No UserId or LoginCode
     * is needed, so no session values are involved.
     */
    public void forgotPassword(String mobile, String userType) {
        showLoader(mActivity, false);
        final ICommonResult iCommonResult = (ICommonResult) mActivity;
        RequestBody requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("Mobile", mobile)
                .addFormDataPart("userType", userType + "")
                .build();
        Call<CommonResponse> mCommonResponseCall = mApiServices.forgotPassword(requestBody);
        mCommonResponseCall.enqueue(new Callback<CommonResponse>() {
            @Override
            public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {
                showLoader(mActivity, true);
                if (response.code() == 200 && response.body() != null) {
                    if (iCommonResult != null) {
                        iCommonResult.showResult(response.body());
                    }
                } else {
                    iCommonResult.showResult(null);
                }
            }

            @Override
            public void onFailure(Call<CommonResponse> call, Throwable t) {
                showLoader(mActivity, true);
                iCommonResult.showResult(null);
            }
        });
    }

    /**
     * Reports a payment gateway's result to the server. Only rawResponse is posted, under
     * gatwayresp. Both parseRespone and rawResponse are handed back unchanged with the server's
     * reply to IAddWalletResult.showSdkResponseResult.
     */
    public void updateAddWalletSDKResponse(String userId, String loginCode, String parseRespone, String rawResponse) {
        showLoader(mActivity, false);
        final IAddWalletResult iCommonResult = (IAddWalletResult) mActivity;
        RequestBody requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("UserId", userId)
                .addFormDataPart("LoginCode", loginCode)
                .addFormDataPart("gatwayresp", rawResponse)
                .build();
        Call<AddWalletResponse> mCommonResponseCall = mApiServices.addwalletSDKResponse(requestBody);
        mCommonResponseCall.enqueue(new Callback<AddWalletResponse>() {
            @Override
            public void onResponse(Call<AddWalletResponse> call, Response<AddWalletResponse> response) {
                showLoader(mActivity, true);
                if (response.code() == 200 && response.body() != null) {
                    if (iCommonResult != null) {
                        iCommonResult.showSdkResponseResult(response.body(), parseRespone, rawResponse);
                        // Cleared only after the listener returns, so showSdkResponseResult can
                        // still read the old charges and status. They are cleared only on a 200
                        // with a body and a non-null listener, and keep their values after any
                        // other outcome.
                        OwnPayApp.payment_charges = "";
                        OwnPayApp.payment_status = "";
                    }
                } else {
                    iCommonResult.showSdkResponseResult(null, parseRespone, rawResponse);
                }
            }

            @Override
            public void onFailure(Call<AddWalletResponse> call, Throwable t) {
                showLoader(mActivity, true);
                iCommonResult.showSdkResponseResult(null, parseRespone, rawResponse);
            }
        });
    }

    /**
     * Settlement report with a date range, SettlementType and AdminStatus. The inputs are logged
     * before the request, and the response code and summary are logged on every reply before the
     * status check.
     */
    public void getSettlementReport(String userId, String loginCode, String startDate, String endDate, String type, String status) {
        Log.e("UserId", "" + userId);
        Log.e("fromDate", "" + startDate);
        Log.e("toDate", "" + endDate);
        Log.e("SettlementType", "" + type);
        showLoader(mActivity, false);
        final ISettlementReportResult iSettlementReportResult = (ISettlementReportResult) mActivity;
        RequestBody requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("UserId", userId)
                .addFormDataPart("LoginCode", loginCode)
                .addFormDataPart("fromDate", startDate)
                .addFormDataPart("toDate", endDate)
                .addFormDataPart("SettlementType", type)
                .addFormDataPart("AdminStatus", status)
                .build();
        Call<SettlementReportResponse> mDtmReportResponseCall = mApiServices.getSettlementReportRefer(requestBody);
        mDtmReportResponseCall.enqueue(new Callback<SettlementReportResponse>() {
            @Override
            public void onResponse(Call<SettlementReportResponse> call, Response<SettlementReportResponse> response) {
                showLoader(mActivity, true);
                Log.e("response code", "" + response.code());
                Log.e("response", "" + response);
                if (response.code() == 200 && response.body() != null) {
                    if (iSettlementReportResult != null) {
                        iSettlementReportResult.showSettlementReportResults(response.body());
                    }
                } else {
                    iSettlementReportResult.showSettlementReportResults(null);
                }
            }

            @Override
            public void onFailure(Call<SettlementReportResponse> call, Throwable t) {
                showLoader(mActivity, true);
                iSettlementReportResult.showSettlementReportResults(null);
            }
        });
    }

    /**
     * Same six-part form as getSettlementReport, sent to the referral-user endpoint. Both report
     * through ISettlementReportResult.showSettlementReportResults; the input logs here use tags
     * ending in " 2", while the response logs share their tags.
     */
    public void getSettlementReportReferralUser(String userId, String loginCode, String startDate, String endDate, String type, String status) {
        Log.e("UserId 2", "" + userId);
        Log.e("fromDate 2", "" + startDate);
        Log.e("toDate 2", "" + endDate);
        Log.e("SettlementType 2", "" + type);
        showLoader(mActivity, false);
        final ISettlementReportResult iSettlementReportResult = (ISettlementReportResult) mActivity;
        RequestBody requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("UserId", userId)
                .addFormDataPart("LoginCode", loginCode)
                .addFormDataPart("fromDate", startDate)
                .addFormDataPart("toDate", endDate)
                .addFormDataPart("SettlementType", type)
                .addFormDataPart("AdminStatus", status)
                .build();
        Call<SettlementReportResponse> mDtmReportResponseCall = mApiServices.getSettlementReportReferralUser(requestBody);
        mDtmReportResponseCall.enqueue(new Callback<SettlementReportResponse>() {
            @Override
            public void onResponse(Call<SettlementReportResponse> call, Response<SettlementReportResponse> response) {
                showLoader(mActivity, true);
                Log.e("response code", "" + response.code());
                Log.e("response", "" + response);
                if (response.code() == 200 && response.body() != null) {
                    if (iSettlementReportResult != null) {
                        iSettlementReportResult.showSettlementReportResults(response.body());
                    }
                } else {
                    iSettlementReportResult.showSettlementReportResults(null);
                }
            }

            @Override
            public void onFailure(Call<SettlementReportResponse> call, Throwable t) {
                showLoader(mActivity, true);
                iSettlementReportResult.showSettlementReportResults(null);
            }
        });
    }

    /**
     * Fetches the onboarding charge for the user. On success the body's toString is logged under
     * TAG after the listener has already received it.
     */
    public void getOnBoardingCharge(String userId, String loginCode) {
        showLoader(mActivity, false);
        final ICommonResult iCommonResult = (ICommonResult) mActivity;
        RequestBody requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("UserId", userId)
                .addFormDataPart("LoginCode", loginCode)
                .build();
        Call<CommonResponse> mDtmReportResponseCall = mApiServices.getOnBoardingCharge(requestBody);
        mDtmReportResponseCall.enqueue(new Callback<CommonResponse>() {
            @Override
            public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {
                showLoader(mActivity, true);
                if (response.code() == 200 && response.body() != null) {
                    if (iCommonResult != null) {
                        iCommonResult.showResult(response.body());
                        Log.e(TAG, "onCharge: " + response.body().toString());
                    }
                } else {
                    iCommonResult.showResult(null);
                }
            }

            @Override
            public void onFailure(Call<CommonResponse> call, Throwable t) {
                showLoader(mActivity, true);
                iCommonResult.showResult(null);
            }
        });
    }

    /**
     * Asks the server to resend the login OTP. This form uses a lowercase userId key together with
     * Password and device, and the reply goes to mIAuthCallback.resendOtpResult, so it relies on
     * the two-argument constructor.
     */
    public void resendLogInOTP(String userId, String password, String deviceID) {
        showLoader(mActivity, false);
        RequestBody requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("userId", userId)
                .addFormDataPart("Password", password)
                .addFormDataPart("device", deviceID)
                .build();
        Call<CommonResponse> mDtmReportResponseCall = mApiServices.resendLoginOTP(requestBody);
        mDtmReportResponseCall.enqueue(new Callback<CommonResponse>() {
            @Override
            public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {
                showLoader(mActivity, true);
                if (response.code() == 200 && response.body() != null) {
                    if (mIAuthCallback != null) {
                        mIAuthCallback.resendOtpResult(response.body());
                    }
                } else {
                    mIAuthCallback.resendOtpResult(null);
                }
            }

            @Override
            public void onFailure(Call<CommonResponse> call, Throwable t) {
                showLoader(mActivity, true);
                mIAuthCallback.resendOtpResult(null);
            }
        });
    }

    /**
     * Triggers verification of the saved bank identified by bank_id. The server's CommonResponse,
     * or null, goes to ICommonResult.
     */
    public void doVerification(String userId, String loginCode, String bank_id) {
        showLoader(mActivity, false);
        final ICommonResult iCommonResult = (ICommonResult) mActivity;
        RequestBody requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("UserId", userId)
                .addFormDataPart("LoginCode", loginCode)
                .addFormDataPart("bank_id", bank_id)
                .build();
        Call<CommonResponse> mDtmReportResponseCall = mApiServices.doVerification(requestBody);
        mDtmReportResponseCall.enqueue(new Callback<CommonResponse>() {
            @Override
            public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {
                showLoader(mActivity, true);
                if (response.code() == 200 && response.body() != null) {
                    if (iCommonResult != null) {
                        iCommonResult.showResult(response.body());
                    }
                } else {
                    iCommonResult.showResult(null);
                }
            }

            @Override
            public void onFailure(Call<CommonResponse> call, Throwable t) {
                showLoader(mActivity, true);
                iCommonResult.showResult(null);
            }
        });
    }

    /**
     * Deletes the saved settlement bank identified by bank_id. The listener receives the server's
     * CommonResponse, and this method changes no local list.
     */
    public void deleteSettlementBank(String userId, String loginCode, String bank_id) {
        showLoader(mActivity, false);
        final ICommonResult iCommonResult = (ICommonResult) mActivity;
        RequestBody requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("UserId", userId)
                .addFormDataPart("LoginCode", loginCode)
                .addFormDataPart("bank_id", bank_id)
                .build();
        Call<CommonResponse> mDtmReportResponseCall = mApiServices.deleteSettlementBank(requestBody);
        mDtmReportResponseCall.enqueue(new Callback<CommonResponse>() {
            @Override
            public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {
                showLoader(mActivity, true);
                if (response.code() == 200 && response.body() != null) {
                    if (iCommonResult != null) {
                        iCommonResult.showResult(response.body());
                    }
                } else {
                    iCommonResult.showResult(null);
                }
            }

            @Override
            public void onFailure(Call<CommonResponse> call, Throwable t) {
                showLoader(mActivity, true);
                iCommonResult.showResult(null);
            }
        });
    }


}
