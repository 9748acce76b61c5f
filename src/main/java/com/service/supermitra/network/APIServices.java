/*
 * Declares the app's HTTP endpoints as a Retrofit interface, with one relative path per method;
 * Retrofit generates the implementation at runtime from a Retrofit instance such as those built in
 * RetrofitClient. Requests take one of three shapes: form-encoded fields (mostly a UserId and
 * LoginCode pair plus call-specific values), a prebuilt RequestBody passed through untouched, or
 * multipart parts. Each method returns an unexecuted Call, so nothing is sent until the caller
 * runs execute or enqueue, and one Call can run only once (clone it to retry). Typed replies are
 * parsed from JSON by the Gson converter, while ResponseBody replies arrive unparsed.
 */
package com.service.supermitra.network;

import com.service.supermitra.ui.auth.models.LoginUserResponse;
import com.service.supermitra.ui.banking.accountOpen.model.UTRBankOpenningResponse;
import com.service.supermitra.ui.banking.aeps.model.AepsResponse;
import com.service.supermitra.ui.banking.aeps.model.aepsReport.AepsReportResponse;
import com.service.supermitra.ui.banking.aeps.model.bankList.AepsBankResponseItem;
import com.service.supermitra.ui.banking.aeps.model.ministatement.MiniStatementResponse;
import com.service.supermitra.ui.banking.cashDeposit.model.CashDepositResponse;
import com.service.supermitra.ui.banking.cashDeposit.model.CashdepositReportResponse;
import com.service.supermitra.ui.banking.dmt.models.BankResponse;
import com.service.supermitra.ui.banking.dmt.models.CheckRemitter.CheckRemitterResponse;
import com.service.supermitra.ui.banking.dmt.models.DMTChargeResponse;
import com.service.supermitra.ui.banking.dmt.models.registerRemitter.RegisterRemitterResponse;
import com.service.supermitra.ui.banking.dmt.models.report.DTMReportResponse;
import com.service.supermitra.ui.banking.microAtm.models.MicroATMReportResponse;
import com.service.supermitra.ui.banking.microAtm.models.SendLogResponse;
import com.service.supermitra.ui.banking.settlement.model.SettlementBankResponse;
import com.service.supermitra.ui.banking.settlement.model.SettlementChargeResponse;
import com.service.supermitra.ui.dashboard.model.CMSResponse;
import com.service.supermitra.ui.eWallet.model.AddWalletResponse;
import com.service.supermitra.ui.eWallet.model.CashifyRequest;
import com.service.supermitra.ui.eWallet.model.CashifyTokenResponse;
import com.service.supermitra.ui.eWallet.model.WalletResponse;
import com.service.supermitra.ui.kyc.model.CheckKycResponse;
import com.service.supermitra.ui.kyc.model.GetNewAgentResponse;
import com.service.supermitra.ui.kyc.model.KYCInsertResponse;
import com.service.supermitra.ui.profile.addBalanceReq.BankDetails;
import com.service.supermitra.ui.profile.chat.model.ChatHistoryResponse;
import com.service.supermitra.ui.profile.complaint.model.ComplainTypeResponse;
import com.service.supermitra.ui.profile.complaint.model.ComplaintResponse;
import com.service.supermitra.ui.profile.model.ProfileDetailsResponse;
import com.service.supermitra.ui.profile.noteBook.model.NoteDetailsResponse;
import com.service.supermitra.ui.profile.noteBook.model.NoteListResponse;
import com.service.supermitra.ui.profile.userManagement.model.PinCodeResponseItem;
import com.service.supermitra.ui.profile.userManagement.model.joining_pin.JoiningKITResponse;
import com.service.supermitra.ui.profile.userManagement.viewUser.model.DownlineUserResponse;
import com.service.supermitra.ui.rechargebbpsServices.bbps.model.BBPSListResponse;
import com.service.supermitra.ui.rechargebbpsServices.bbps.model.CommonResponse2;
import com.service.supermitra.ui.rechargebbpsServices.bbps.model.billerBillResponse.BillerBillResponse;
import com.service.supermitra.ui.rechargebbpsServices.bbps.model.billerBillResponse.BillerResonsePP;
import com.service.supermitra.ui.rechargebbpsServices.bbps.model.biller_operator.BillerOperatorListResponse;
import com.service.supermitra.ui.rechargebbpsServices.dthRecharge.model.DTHCustomerInfoResponse;
import com.service.supermitra.ui.rechargebbpsServices.dthRecharge.model.OperatorCodeResponse;
import com.service.supermitra.ui.rechargebbpsServices.mobileRecharge.models.CommonResponse;
import com.service.supermitra.ui.rechargebbpsServices.mobileRecharge.models.circle.CircleListResponse;
import com.service.supermitra.ui.rechargebbpsServices.mobileRecharge.models.operator.OperatorListResponse;
import com.service.supermitra.ui.rechargebbpsServices.mobileRecharge.models.plans.PlanListResponse;
import com.service.supermitra.ui.rechargebbpsServices.mobileRecharge.models.plans.offers.OfferResponse;
import com.service.supermitra.ui.report.addBalanceReport.model.AddBalanceReportResponse;
import com.service.supermitra.ui.report.bbpsreport.model.BbpsReportResponse;
import com.service.supermitra.ui.report.commissionReport.Model.CommissionReportResponse;
import com.service.supermitra.ui.report.fundRequestReport.model.FundRequestReportResponse;
import com.service.supermitra.ui.report.packages.model.MyPackagesResponse;
import com.service.supermitra.ui.report.rechargeUtitlityReport.model.RechargeReportResponse;
import com.service.supermitra.ui.report.revertBalanceReport.model.RevertBalanceReportResponse;
import com.service.supermitra.ui.report.settlementReport.models.SettlementReportResponse;
import com.service.supermitra.ui.report.transactionReport.model.AllTransactionResponse;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * None of the paths starts with a slash, so Retrofit appends each one to the base URL's path
 * rather than replacing that path.
 */
public interface APIServices {

    @FormUrlEncoded
    @POST("login")
    Call<LoginUserResponse> doLogin(
            @Field("userId") String userId,
            @Field("Password") String password,
            @Field("device") String deviceType
    );

    /**
     * Repeats doLogin's three fields, adds otp and parses into the same LoginUserResponse, so one
     * model handles both replies.
     */
    @FormUrlEncoded
    @POST("login-new-device")
    Call<LoginUserResponse> verifyLoginOTP(
            @Field("userId") String userId,
            @Field("Password") String password,
            @Field("device") String deviceType,
            @Field("otp") String otp
    );

    /**
     * Like the other list fetches that parse into OperatorListResponse, this sends only the pair;
     * Gson leaves model fields absent from a reply at their defaults and skips reply keys the
     * model lacks, which lets one model serve several endpoints.
     */
    @FormUrlEncoded
    @POST("all-bank-name-filter")
    Call<OperatorListResponse> getBankList(
            @Field("UserId") String userId,
            @Field("LoginCode") String loginCode
    );

    @FormUrlEncoded
    @POST("all-payment-mode-filter")
    Call<OperatorListResponse> getPaymentMode(
            @Field("UserId") String userId,
            @Field("LoginCode") String loginCode
    );

    /**
     * Adds BankName to the pair; a null bankName drops that field from the form instead of sending
     * it empty.
     */
    @FormUrlEncoded
    @POST("switch-bank-name-details")
    Call<BankDetails> getBankDetails(
            @Field("UserId") String userId,
            @Field("LoginCode") String loginCode,
            @Field("BankName") String bankName
    );

    /**
     * This and the postpaid, DTH, electricity and fastag lists differ only in path; each sends the
     * same two fields and parses into OperatorListResponse.
     */
    @FormUrlEncoded
    @POST("all-operator-recharge-filter")
    Call<OperatorListResponse> getAllOperatorList(
            @Field("UserId") String userId,
            @Field("LoginCode") String loginCode
    );

    @FormUrlEncoded
    @POST("all-operator-postpaid-payment-filter")
    Call<OperatorListResponse> getPostPaidOperator(
            @Field("UserId") String userId,
            @Field("LoginCode") String loginCode
    );

    @FormUrlEncoded
    @POST("all-operator-dth-recharge-filter")
    Call<OperatorListResponse> getDTHOperatorList(
            @Field("UserId") String userId,
            @Field("LoginCode") String loginCode
    );

    @FormUrlEncoded
    @POST("all-operator-electricity-filter")
    Call<OperatorListResponse> getElectricityOperator(
            @Field("UserId") String userId,
            @Field("LoginCode") String loginCode
    );

    /**
     * Unlike the fixed-category lists, the reply here also depends on Service and mobile, both
     * sent as extra form fields.
     */
    @FormUrlEncoded
    @POST("api-get-mobile-recharge-operator")
    Call<OperatorListResponse> getOperatorList(
            @Field("UserId") String userId,
            @Field("LoginCode") String loginCode,
            @Field("Service") String service,
            @Field("mobile") String mobileNumber
    );

    @FormUrlEncoded
    @POST("joining-kit-details")
    Call<JoiningKITResponse> getJoiningKIT(
            @Field("UserId") String userId,
            @Field("LoginCode") String loginCode
    );

    /**
     * Sends Service like getOperatorList but parses into its own CircleListResponse.
     */
    @FormUrlEncoded
    @POST("all-circle-filter")
    Call<CircleListResponse> getCircleList(
            @Field("UserId") String userId,
            @Field("LoginCode") String loginCode,
            @Field("Service") String service
    );

    /**
     * UserType and Mobile ride along with the pair; a null argument removes its key from the form.
     */
    @FormUrlEncoded
    @POST("view-user-view")
    Call<DownlineUserResponse> getAllDownlineUser(
            @Field("UserId") String userId,
            @Field("LoginCode") String loginCode,
            @Field("UserType") String userType,
            @Field("Mobile") String Mobile
    );

    @FormUrlEncoded
    @POST("all-operator-fastag-filter")
    Call<OperatorListResponse> getFastagOperator(
            @Field("UserId") String userId,
            @Field("LoginCode") String loginCode
    );

    /**
     * The filter key is the lowercase uType, sent with the pair.
     */
    @FormUrlEncoded
    @POST("my-user-type-filter")
    Call<OperatorListResponse> getUserType(
            @Field("UserId") String userId,
            @Field("LoginCode") String loginCode,
            @Field("uType") String uType
    );

    @Headers({
            "x-client-id:YOUR_CLIENT_ID",
            "x-client-secret:YOUR_CLIENT_SECRET",
    })
    @POST("order")
    Call<CashifyTokenResponse> getCashifyToken(
            @Body CashifyRequest cashifyRequest
    );


    /**
     * Shares CMSResponse with getPANData; the two send the same bare pair and differ only in path.
     */
    @FormUrlEncoded
    @POST("api-cms-generateurl-pp")
    Call<CMSResponse> getCMSURL(
            @Field("UserId") String userId,
            @Field("LoginCode") String loginCode
    );

    @FormUrlEncoded
    @POST("api-pan-generateurl-pp")
    Call<CMSResponse> getPANData(
            @Field("UserId") String userId,
            @Field("LoginCode") String loginCode
    );


    @Multipart
    @POST("api-verify-check-file-upload-multipart")
    Call<KYCInsertResponse> uploadPan(
            @Part("UserId") RequestBody userId,
            @Part("LoginCode") RequestBody loginCode,
            @Part("FileName") RequestBody fileName,
            @Part MultipartBody.Part file);


    /**
     * For raw-body calls like this one, Retrofit bypasses the converter, so the content type and
     * encoding are whatever the caller set when building the RequestBody.
     */
    @POST("kyc-onboading-icici")
    Call<GetNewAgentResponse> getNewAgentCode(
            @Body RequestBody requestBody
    );

    @POST("verify-check")
    Call<CheckKycResponse> checkKycStatus(
            @Body RequestBody requestBody
    );

    /**
     * Parses into the same KYCInsertResponse as uploadPan.
     */
    @POST("api-kyc-insert")
    Call<KYCInsertResponse> doKycInsertion(
            @Body RequestBody requestBody
    );
    /**
     * Balance enquiry and the withdrawal call below share AepsResponse, while the mini statement
     * parses into its own model.
     */
    @POST("api-aeps-paysprint-balance-enquiry")
    Call<AepsResponse> doAepsBETransaction(
            @Body RequestBody requestBody
    );
    @POST("api-aeps-paysprint-balance-withdrawal")
    Call<AepsResponse> doAepsCWTransaction(
            @Body RequestBody requestBody
    );
    @POST("api-aeps-paysprint-balance-ministatement")
    Call<MiniStatementResponse> doAepsMiniStatement(
            @Body RequestBody requestBody
    );

    /**
     * Returns the charge as a SettlementChargeResponse; the request call below reports its outcome
     * only through the shared CommonResponse.
     */
    @POST("api-settlement-charge-check-cs")
    Call<SettlementChargeResponse> checkSettlementCharge(
            @Body RequestBody requestBody
    );

    @POST("balance-settlement-request-cs")
    Call<CommonResponse> doSettlementRequest(
            @Body RequestBody requestBody
    );

    /**
     * Posts a caller-built body and reads the reply through the generic CommonResponse.
     */
    @POST("login-check")
    Call<CommonResponse> getUserActiveStatus(
            @Body RequestBody requestBody
    );

    @POST("login-resend-otp")
    Call<CommonResponse> resendLoginOTP(
            @Body RequestBody requestBody
    );

    /**
     * Profile data is the only reply in this group with its own model; password change and reset
     * below return CommonResponse.
     */
    @POST("view-profile")
    Call<ProfileDetailsResponse> getUserProfileDetails(
            @Body RequestBody requestBody
    );

    @POST("change-password")
    Call<CommonResponse> changePassword(
            @Body RequestBody requestBody
    );

    @POST("send-user-password")
    Call<CommonResponse> forgotPassword(
            @Body RequestBody requestBody
    );

    /**
     * Views settlement banks; the add, delete, edit, wallet-settlement and validation calls that
     * follow all return CommonResponse.
     */
    @POST("view-settlement-bank-details-view")
    Call<SettlementBankResponse> getSettlementBank(
            @Body RequestBody requestBody
    );
    @POST("insert-settlement-bank-pp")
    Call<CommonResponse> addSettlementBank(
            @Body RequestBody requestBody
    );

    @POST("delete-settlement-bank")
    Call<CommonResponse> deleteSettlementBank(
            @Body RequestBody requestBody
    );

    @POST("edit-settlement-bank-details")
    Call<CommonResponse> updateSettlementBank(
            @Body RequestBody requestBody
    );

    @POST("add-to-settlement")
    Call<CommonResponse> doWalletSettlement(
            @Body RequestBody requestBody
    );

    @POST("validation-settlement-bank")
    Call<CommonResponse> doVerification(
            @Body RequestBody requestBody
    );

    /**
     * Parses into UTRBankOpenningResponse, a model used by no other call.
     */
    @POST("create-axis-utm")
    Call<UTRBankOpenningResponse> getURLBankOpening(
            @Body RequestBody requestBody
    );

    /**
     * Remitter registration gets its own reply model, while verification and beneficiary addition
     * below return CommonResponse.
     */
    @POST("api-dmt-step-0-pp")
    Call<RegisterRemitterResponse> registerRemitter(
            @Body RequestBody requestBody
    );

    @POST("api-dmt-customer-registration-pp")
    Call<CommonResponse> verifyRemitter(
            @Body RequestBody requestBody
    );

    /**
     * Search result parsed into CheckRemitterResponse.
     */
    @POST("api-dmt-app-search-remitter-pp")
    Call<CheckRemitterResponse> checkRemitter(
            @Body RequestBody requestBody
    );

    @POST("api-dmt-add-beneficiaries-pp")
    Call<CommonResponse> addBeneficiary(
            @Body RequestBody requestBody
    );

    /**
     * The charge check returns DMTChargeResponse, separate from the transfer call below, which
     * returns CommonResponse.
     */
    @POST("api-dmt-charge-check-pp")
    Call<DMTChargeResponse> checkDMTCharges(
            @Body RequestBody requestBody
    );


    @POST("api-dmt-money-transfer-pp")
    Call<CommonResponse> doDtmTransactions(
            @Body RequestBody requestBody
    );

    /**
     * The only path parameter: Retrofit URL-encodes pinCode into the segment and throws
     * IllegalArgumentException when it is null; the JSON array reply becomes a list.
     */
    @GET("pincode/{pinCode}")
    Call<List<PinCodeResponseItem>> getPinCode(
            @Path("pinCode") String pinCode
    );

    /**
     * Adds a user from a caller-built body and reads the reply through CommonResponse.
     */
    @POST("add-user")
    Call<CommonResponse> AddUser(
            @Body RequestBody requestBody
    );
    /**
     * Category list for bill payment, parsed into BBPSListResponse.
     */
    @POST("all-ccbbps-category-filter")
    Call<BBPSListResponse> getBBPSList(
            @Body RequestBody requestBody
    );
    /**
     * This and getBillerOperatorListPP share BillerOperatorListResponse but post to different
     * paths.
     */
    @POST("all-ccbbps-operator-filter")
    Call<BillerOperatorListResponse> getBillerOperatorList(
            @Body RequestBody requestBody
    );
    @POST("all-bbps-operator-filter")
    Call<BillerOperatorListResponse> getBillerOperatorListPP(
            @Body RequestBody requestBody
    );

    /**
     * BillerResonsePP is also the reply model of getLICBill and getFastTagBill.
     */
    @POST("bbps-View-bill")
    Call<BillerResonsePP> getBillerBillpp(
            @Body RequestBody requestBody
    );

    /**
     * Each map entry becomes one form field; Retrofit throws IllegalArgumentException if the map,
     * any key or any value is null. Three other methods post to this same path.
     */
    @FormUrlEncoded
    @POST("bbps-bill-payment")
    Call<CommonResponse2> sendBillPaymentRequestpp(
            @FieldMap Map<String, String> params
    );

    /**
     * GET with term as a query parameter; a null term leaves the parameter out, and the JSON array
     * becomes a list.
     */
    @GET("dmt-bank-list-filter-pp")
    Call<List<BankResponse>> getDMTBankList(
            @Query("term") String term
    );

    /**
     * A POST that still sends term in the query string rather than in the body.
     */
    @POST("aeps-bank-list-pprint-filter")
    Call<List<AepsBankResponseItem>> getAepsBankList(
            @Query("term") String term
    );

    /**
     * Wallet balance parsed into WalletResponse.
     */
    @POST("view-main-self-wallet")
    Call<WalletResponse> getWalletAmount(
            @Body RequestBody requestBody
    );

    //report
    @POST("view-report-balance-settlement-view.php")
    Call<SettlementReportResponse> getSettlementReport(
            @Body RequestBody requestBody
    );

    /**
     * This and the next variant share SettlementReportResponse with getSettlementReport and differ
     * from it only in path.
     */
    @POST("view-report-balance-settlement-view-cs")
    Call<SettlementReportResponse> getSettlementReportRefer(
            @Body RequestBody requestBody
    );

    @POST("view-report-balance-settlement-view")
    Call<SettlementReportResponse> getSettlementReportReferralUser(
            @Body RequestBody requestBody
    );

    /**
     * The DMT, AEPS, transaction, add-balance, commission and revert-balance reports below each
     * parse into their own model from a caller-built body.
     */
    @POST("view-report-dmt-view")
    Call<DTMReportResponse> getDMTReport(
            @Body RequestBody requestBody
    );
    @POST("view-report-aeps-view")
    Call<AepsReportResponse> getAepsReport(
            @Body RequestBody requestBody
    );
    @POST("view-report-transaction-view")
    Call<AllTransactionResponse> getAllTransactionReport(
            @Body RequestBody requestBody
    );
    @POST("view-report-add-balance-view")
    Call<AddBalanceReportResponse> getAddBalanceReport(
            @Body RequestBody requestBody
    );

    @POST("view-report-commission-view")
    Call<CommissionReportResponse> getCommissionReport(
            @Body RequestBody requestBody
    );

    @POST("view-report-revert-balance-view")
    Call<RevertBalanceReportResponse> getRevertBalanceReport(
            @Body RequestBody requestBody
    );

    /**
     * Returns a parsed SendLogResponse, unlike the next call.
     */
    @POST("api-microatm-icici-orderid")
    Call<SendLogResponse> sendATMTransLog(
            @Body RequestBody requestBody
    );

    /**
     * ResponseBody comes back unparsed; the caller must read or close it to release the
     * connection.
     */
    @POST("api-microatm-icici-response")
    Call<ResponseBody> sendATMResponse(
            @Body RequestBody requestBody
    );

    /**
     * Micro ATM report with its own model.
     */
    @POST("view-report-microatm-view-pgn")
    Call<MicroATMReportResponse> getMicroATMReport(
            @Body RequestBody requestBody
    );

    @POST("view-report-bbps-view")
    Call<BbpsReportResponse> getBBPSReport(
            @Body RequestBody requestBody
    );

    /**
     * Complaint list and types have their own models; registering a complaint returns
     * CommonResponse.
     */
    @POST("view-report-complain-view")
    Call<ComplaintResponse> getComplainList(
            @Body RequestBody requestBody
    );

    @POST("all-complain-type-filter")
    Call<ComplainTypeResponse> getComplainType(
            @Body RequestBody requestBody
    );

    @POST("complain-request")
    Call<CommonResponse> registerComplain(
            @Body RequestBody requestBody
    );

    /**
     * Package list parsed into MyPackagesResponse.
     */
    @POST("package-management-details-view")
    Call<MyPackagesResponse> getMyPackageList(
            @Body RequestBody requestBody
    );

    @POST("view-report-recharge-view")
    Call<RechargeReportResponse> getRechargeReport(
            @Body RequestBody requestBody
    );

    /**
     * Returns OperatorCodeResponse rather than the operator list model used elsewhere.
     */
    @POST("all-operator-mplan-filter")
    Call<OperatorCodeResponse> getOperatorName(
            @Body RequestBody requestBody
    );

    /**
     * The prepaid, postpaid, DTH and fastag recharges each post to their own path and share
     * CommonResponse.
     */
    @POST("api-mobile-prepaid-recharge")
    Call<CommonResponse> doRecharge(
            @Body RequestBody requestBody
    );
    @POST("api-postpaid-recharge")
    Call<CommonResponse> doPostPaidRecharge(
            @Body RequestBody requestBody
    );
    @POST("api-dth-recharge")
    Call<CommonResponse> doDTHRecharge(
            @Body RequestBody requestBody
    );
    @POST("api-fastag-recharge")
    Call<CommonResponse> doFasTagRecharge(
            @Body RequestBody requestBody
    );

    /**
     * Plans and offers parse into separate models, PlanListResponse and OfferResponse.
     */
    @POST("planapi-mobile-offer-short")
    Call<PlanListResponse> getPlanList(
            @Body RequestBody requestBody
    );
    @POST("planapi-mobile-roffer")
    Call<OfferResponse> getOfferList(
            @Body RequestBody requestBody
    );

    /**
     * DTH customer info parsed into DTHCustomerInfoResponse.
     */
    @POST("planapi-dth-customer-info")
    Call<DTHCustomerInfoResponse> getDTHCustomerInfo(
            @Body RequestBody requestBody
    );

    /**
     * Parses into BillerBillResponse, not the BillerResonsePP used by getBillerBillpp.
     */
    @POST("bccbbps-View-bill")
    Call<BillerBillResponse> getBillerBill(
            @Body RequestBody requestBody
    );

    /**
     * LIC and fastag bill views share BillerResonsePP.
     */
    @POST("lic_View_bill")
    Call<BillerResonsePP> getLICBill(
            @Body RequestBody requestBody
    );
    @POST("fastag_View_bill")
    Call<BillerResonsePP> getFastTagBill(
            @Body RequestBody requestBody
    );
    /**
     * The electricity bill check returns ResponseBody, so the caller parses the raw reply itself.
     */
    @POST("api-electric-bill-payment-check")
    Call<ResponseBody> fetchElectricBill(
            @Body RequestBody requestBody
    );

    /**
     * Note list and single fetch have their own models; add, delete and edit return
     * CommonResponse.
     */
    @POST("customer-note-list")
    Call<NoteListResponse> getAllNoteList(
            @Body RequestBody requestBody
    );

    @POST("customer-note-add")
    Call<CommonResponse> createNewNote (
            @Body RequestBody requestBody
    );
    @POST("customer-note-delete")
    Call<CommonResponse> deleteNote (
            @Body RequestBody requestBody
    );
    @POST("customer-note-single")
    Call<NoteDetailsResponse> getNoteDetails  (
            @Body RequestBody requestBody
    );
    @POST("customer-note-edit")
    Call<CommonResponse> editNote (
            @Body RequestBody requestBody
    );

    /**
     * Same map-based form as sendBillPaymentRequestpp with the same CommonResponse2 reply, but
     * posted to a different path.
     */
    @FormUrlEncoded
    @POST("bccbbps-bill-payment")
    Call<CommonResponse2> sendBillPaymentRequest(
            @FieldMap Map<String, String> params
    );

    /**
     * Same path and map form as sendBillPaymentRequestpp, but the reply stays an unparsed
     * ResponseBody.
     */
    @FormUrlEncoded
    @POST("bbps-bill-payment")
    Call<ResponseBody> sendBillPaymentRequest2(
            @FieldMap Map<String, String> params
    );
    /**
     * Spells out the eleven bill-payment fields one by one instead of using a map; null arguments
     * are simply left out of the form.
     */
    @FormUrlEncoded
    @POST("bbps-bill-payment")
    Call<ResponseBody> sendBillPaymentRequest1(
            @Field("bbpsoperator") String bbpsoperator,
            @Field("name") String name,
            @Field("category") String category,
            @Field("operator") String operator,
            @Field("canumber") String canumber,
            @Field("amount") String amount,
            @Field("bill_fetch") String bill_fetch,
            @Field("latitude") String latitude,
            @Field("longitude") String longitude,
            @Field("UserId") String UserId,
            @Field("LoginCode") String LoginCode
    );

    /**
     * Overload picked by Java when the argument is a RequestBody; it is not form-encoded, so the
     * caller's body decides the encoding, and the reply parses into CommonResponse.
     */
    @POST("bbps-bill-payment")
    Call<CommonResponse> sendBillPaymentRequest1(
            @Body RequestBody requestBody
    );

    /**
     * The fastag and LIC payments use the same null-rejecting map form as the other bill payments
     * and return CommonResponse.
     */
    @FormUrlEncoded
    @POST("fastag_bill_payment")
    Call<CommonResponse> sendFasTagBillPay(
            @FieldMap Map<String, String> params
    );

    @FormUrlEncoded
    @POST("lic_bill_payment")
    Call<CommonResponse> sendLICPayment(
            @FieldMap Map<String, String> params
    );

    /**
     * Fund request returns CommonResponse; its report parses into FundRequestReportResponse.
     */
    @POST("balance-request")
    Call<CommonResponse> sendFundRequest(
            @Body RequestBody requestBody
    );

    @POST("view-report-balance-request-view")
    Call<FundRequestReportResponse> getFundRequestReport(
            @Body RequestBody requestBody
    );


    /**
     * Posts to the response path paired with getNewAgentCode's onboarding path.
     */
    @POST("kyc-onboading-icici-response")
    Call<CommonResponse> sendEYCResponse(
            @Body RequestBody requestBody
    );

    /**
     * Reads the charge through the generic CommonResponse.
     */
    @POST("agentid.php")
    Call<CommonResponse> getOnBoardingCharge(
            @Body RequestBody requestBody
    );

    /**
     * Downline transfer, chat send and chat history follow; only the history has its own model.
     */
    @POST("balance-transfer-downline")
    Call<CommonResponse> amountTransferToDownline(
            @Body RequestBody requestBody
    );

    @POST("message-insert")
    Call<CommonResponse> sendChat(
            @Body RequestBody requestBody
    );

    @POST("message-history-view")
    Call<ChatHistoryResponse> getChatHistory(
            @Body RequestBody requestBody
    );

    /**
     * The send-OTP step returns CashDepositResponse, and the verify-OTP call below returns
     * CommonResponse.
     */
    @POST("api-cashdeposit-sendotp-pp")
    Call<CashDepositResponse> doCashdeposit(
            @Body RequestBody requestBody
    );

    @POST("api-cashdeposit-verifyotp-pp")
    Call<CommonResponse> verifiyCashDepoOTP(
            @Body RequestBody requestBody
    );

    /**
     * Cash deposit report with its own model.
     */
    @POST("view-report-cashdeposit-view")
    Call<CashdepositReportResponse> getCashDepositReport(
            @Body RequestBody requestBody
    );

    /**
     * Beneficiary validation returns CommonResponse.
     */
    @POST("api-dmt-beneficiaries-verify")
    Call<CommonResponse> callBenificiaryValidation(
            @Body RequestBody requestBody
    );

    /**
     * This add call and the view call below reuse the settlement-bank models on separate paths.
     */
    @POST("insert-settlement-bank-ver")
    Call<CommonResponse> addSettlementBank2(
            @Body RequestBody requestBody
    );

    @POST("view-settlement-bank-details-ver-view")
    Call<SettlementBankResponse> getSettlementBank2(
            @Body RequestBody requestBody
    );

    /**
     * Both wallet calls share AddWalletResponse.
     */
    @POST("cashfree-transaction")
    Call<AddWalletResponse> addWalletTxn(
            @Body RequestBody requestBody
    );
    @POST("cashfree-add-balance")
    Call<AddWalletResponse> addwalletSDKResponse(
            @Body RequestBody requestBody
    );

}
