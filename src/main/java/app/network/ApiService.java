/*
 * Declares the app's backend HTTP calls as a Retrofit service interface. Each method binds a verb
 * and a path to a request DTO and to a response DTO; the Retrofit converter encodes the request as
 * the body and decodes the reply into the response type. Retrofit generates the implementation at
 * runtime, so a caller obtains the proxy, invokes a method to get a Call, then executes or
 * enqueues it. Relative paths resolve against the base URL of the Retrofit instance that created
 * the proxy, while four methods take their target as a @Url argument. Most methods also take a
 * caller-built header map; the rest send no per-call headers.
 */
package app.network;

import com.app.supermulti.Dto.Request.AepsBalReq;
import com.app.supermulti.Dto.Request.BankListReq;
import com.app.supermulti.Dto.Request.GetAddCartReq;
import com.app.supermulti.Dto.Request.GetAddressReq;
import com.app.supermulti.Dto.Request.GetCartReq;
import com.app.supermulti.Dto.Request.GetCertificateReq;
import com.app.supermulti.Dto.Request.GetProductDetail_Req;
import com.app.supermulti.Dto.Request.GetProductReq;
import com.app.supermulti.Dto.Request.GetQuantityReq;
import com.app.supermulti.Dto.Request.OtpRequest;
import com.app.supermulti.Dto.Request.PayementReq;
import com.app.supermulti.Dto.Request.PayementReq2;
import com.app.supermulti.Dto.Request.UserOnboardingReq;
import com.app.supermulti.Dto.Request.VerifyOtpReq;
import com.app.supermulti.Dto.Request.addbeneficiary_dto;
import com.app.supermulti.Dto.Request.aeps_ledger_req;
import com.app.supermulti.Dto.Request.aeps_transaction_req;
import com.app.supermulti.Dto.Request.aepsbc_req_dto;
import com.app.supermulti.Dto.Request.bal_enquiry_req;
import com.app.supermulti.Dto.Request.bc_otp_dto;
import com.app.supermulti.Dto.Request.bc_register_instant;
import com.app.supermulti.Dto.Request.bill_fetch_req;
import com.app.supermulti.Dto.Request.bill_payment_req;
import com.app.supermulti.Dto.Request.cash_withdraw_req;
import com.app.supermulti.Dto.Request.daybook_req;
import com.app.supermulti.Dto.Request.delete_benef_dto;
import com.app.supermulti.Dto.Request.electricity_billPay_req;
import com.app.supermulti.Dto.Request.fastag_billPay_req;
import com.app.supermulti.Dto.Request.gas_billPay_req;
import com.app.supermulti.Dto.Request.getBillPayment_req_dto;
import com.app.supermulti.Dto.Request.getStates_req_dto;
import com.app.supermulti.Dto.Request.get_Verif_otp_req;
import com.app.supermulti.Dto.Request.get_dmtslabmarginlist_dto;
import com.app.supermulti.Dto.Request.get_dthconn_dto;
import com.app.supermulti.Dto.Request.get_dthplan_dto;
import com.app.supermulti.Dto.Request.get_infodth_dto;
import com.app.supermulti.Dto.Request.get_mobileVerif_otp_req;
import com.app.supermulti.Dto.Request.get_offer_dto;
import com.app.supermulti.Dto.Request.get_opreq;
import com.app.supermulti.Dto.Request.get_paniddetails_dto;
import com.app.supermulti.Dto.Request.get_payoutSlabmarginlist_dto;
import com.app.supermulti.Dto.Request.get_plan_dto;
import com.app.supermulti.Dto.Request.get_profitreport_dto;
import com.app.supermulti.Dto.Request.get_refreshdto;
import com.app.supermulti.Dto.Request.get_utype_dto;
import com.app.supermulti.Dto.Request.getadddispute_dto;
import com.app.supermulti.Dto.Request.getaddreq_dto;
import com.app.supermulti.Dto.Request.getaddslab_dto;
import com.app.supermulti.Dto.Request.getadduser_dto;
import com.app.supermulti.Dto.Request.getbal_dto;
import com.app.supermulti.Dto.Request.getbanklist_dto;
import com.app.supermulti.Dto.Request.getchildledgerrep_dto;
import com.app.supermulti.Dto.Request.getchildlist_dto;
import com.app.supermulti.Dto.Request.getchildrecrep_dto;
import com.app.supermulti.Dto.Request.getdeletebank_dto;
import com.app.supermulti.Dto.Request.getdenommarginlist_dto;
import com.app.supermulti.Dto.Request.getdisputelist_dto;
import com.app.supermulti.Dto.Request.getdistrict_req_dto;
import com.app.supermulti.Dto.Request.getforgetpass_dto;
import com.app.supermulti.Dto.Request.getforgetpassotp_dto;
import com.app.supermulti.Dto.Request.getfundrcvhistory_dto;
import com.app.supermulti.Dto.Request.getfundtransfer_dto;
import com.app.supermulti.Dto.Request.getfundtransferhistory_dmt_dto;
import com.app.supermulti.Dto.Request.getfundtransferhistory_dto;
import com.app.supermulti.Dto.Request.getledgerrep_dto;
import com.app.supermulti.Dto.Request.getmarginrate_dto;
import com.app.supermulti.Dto.Request.getmobilerecharge_dto;
import com.app.supermulti.Dto.Request.getmoboperator_dto;
import com.app.supermulti.Dto.Request.getnotification_dto;
import com.app.supermulti.Dto.Request.getpaymentreq_dto;
import com.app.supermulti.Dto.Request.getprofiledet_dto;
import com.app.supermulti.Dto.Request.getrcvpaymentreq_dto;
import com.app.supermulti.Dto.Request.getrechargereport_dto;
import com.app.supermulti.Dto.Request.getslablist_dto;
import com.app.supermulti.Dto.Request.getslabmarginlist_dto;
import com.app.supermulti.Dto.Request.getupdate_denom_slabmargin_dto;
import com.app.supermulti.Dto.Request.getupdatebank_dto;
import com.app.supermulti.Dto.Request.getupdatechildprofile_dto;
import com.app.supermulti.Dto.Request.getupdatemob_dto;
import com.app.supermulti.Dto.Request.getupdatemobotp_dto;
import com.app.supermulti.Dto.Request.getupdatepass_dto;
import com.app.supermulti.Dto.Request.getupdateprofile_dto;
import com.app.supermulti.Dto.Request.getupdateslab_dto;
import com.app.supermulti.Dto.Request.getupdateslabmarginPayout_dto;
import com.app.supermulti.Dto.Request.getupdateslabmargin_dto;
import com.app.supermulti.Dto.Request.getupdateslabmargindmt_dto;
import com.app.supermulti.Dto.Request.getupdateslabstatus_dto;
import com.app.supermulti.Dto.Request.getupdateuserstatus_dto;
import com.app.supermulti.Dto.Request.getupitoken_dto;
import com.app.supermulti.Dto.Request.getuploadkyc_dto;
import com.app.supermulti.Dto.Request.getuserpassword_dto;
import com.app.supermulti.Dto.Request.insurance_billPay_req;
import com.app.supermulti.Dto.Request.loan_billPay_req;
import com.app.supermulti.Dto.Request.login_dto;
import com.app.supermulti.Dto.Request.loginotp_dto;
import com.app.supermulti.Dto.Request.order_detailreq_dto;
import com.app.supermulti.Dto.Request.panActivation_req;
import com.app.supermulti.Dto.Request.panCard_req;
import com.app.supermulti.Dto.Request.payForId_dto;
import com.app.supermulti.Dto.Request.paymenttransfer_dto;
import com.app.supermulti.Dto.Request.payout_AccountDetails_req_dto;
import com.app.supermulti.Dto.Request.payout_dto;
import com.app.supermulti.Dto.Request.pin_forgot_dto;
import com.app.supermulti.Dto.Request.pin_otp_dto;
import com.app.supermulti.Dto.Request.placeorder_req_dto;
import com.app.supermulti.Dto.Request.postpaid_billPay_req;
import com.app.supermulti.Dto.Request.postpaidbill_fetch_req;
import com.app.supermulti.Dto.Request.product_req_dto;
import com.app.supermulti.Dto.Request.remitterDetails_dto;
import com.app.supermulti.Dto.Request.remitter_otp_dto;
import com.app.supermulti.Dto.Request.remittter_reg_dto;
import com.app.supermulti.Dto.Request.signup_dto;
import com.app.supermulti.Dto.Request.status_req;
import com.app.supermulti.Dto.Request.transactionhistory_dto;
import com.app.supermulti.Dto.Request.updateLimit_dto;
import com.app.supermulti.Dto.Request.updateStatus_req_dto;
import com.app.supermulti.Dto.Request.verifybeneficiary_dto;
import com.app.supermulti.Dto.Request.wallet_transfer_Request;
import com.app.supermulti.Dto.Response.AepsResponse;
import com.app.supermulti.Dto.Response.AepsbcResDto;
import com.app.supermulti.Dto.Response.BankListRes;
import com.app.supermulti.Dto.Response.GetAddCartRes;
import com.app.supermulti.Dto.Response.GetAddressRes;
import com.app.supermulti.Dto.Response.GetCartRes;
import com.app.supermulti.Dto.Response.GetCertificateRes;
import com.app.supermulti.Dto.Response.GetOrderRes;
import com.app.supermulti.Dto.Response.GetOrderdetailRes;
import com.app.supermulti.Dto.Response.GetPinDetailRes;
import com.app.supermulti.Dto.Response.GetProductDetailRes;
import com.app.supermulti.Dto.Response.GetProductRes;
import com.app.supermulti.Dto.Response.Getbanklistres;
import com.app.supermulti.Dto.Response.OtpResponse;
import com.app.supermulti.Dto.Response.PayementRes;
import com.app.supermulti.Dto.Response.SendFingerReq;
import com.app.supermulti.Dto.Response.TokenResponse;
import com.app.supermulti.Dto.Response.UserOnboardingRes;
import com.app.supermulti.Dto.Response.account_payout_res;
import com.app.supermulti.Dto.Response.add_benefres_dto;
import com.app.supermulti.Dto.Response.adlist_res;
import com.app.supermulti.Dto.Response.aeps_ledger_res;
import com.app.supermulti.Dto.Response.aeps_transaction_res;
import com.app.supermulti.Dto.Response.balenquiryRes;
import com.app.supermulti.Dto.Response.bc_otp_res;
import com.app.supermulti.Dto.Response.bc_regInstant_res;
import com.app.supermulti.Dto.Response.billPayment_res;
import com.app.supermulti.Dto.Response.daybook_res;
import com.app.supermulti.Dto.Response.delete_benefres_dto;
import com.app.supermulti.Dto.Response.dthinfo_res;
import com.app.supermulti.Dto.Response.getStates_res_dto;
import com.app.supermulti.Dto.Response.get_billFetch_res;
import com.app.supermulti.Dto.Response.get_denomupdateslabmarginres_dto;
import com.app.supermulti.Dto.Response.get_dmtslabmarginlistres_dto;
import com.app.supermulti.Dto.Response.get_dthconn_res_dto;
import com.app.supermulti.Dto.Response.get_dthplan_res_dto;
import com.app.supermulti.Dto.Response.get_mobile_verify_res;
import com.app.supermulti.Dto.Response.get_otp_verify_res;
import com.app.supermulti.Dto.Response.get_payout_marginlistres_dto;
import com.app.supermulti.Dto.Response.get_plan_res_dto;
import com.app.supermulti.Dto.Response.get_planid_res;
import com.app.supermulti.Dto.Response.get_profitreportres_dto;
import com.app.supermulti.Dto.Response.get_refresh_res;
import com.app.supermulti.Dto.Response.get_utype_res_dto;
import com.app.supermulti.Dto.Response.getadddisputeres_dto;
import com.app.supermulti.Dto.Response.getaddreqres_dto;
import com.app.supermulti.Dto.Response.getaddslabres_dto;
import com.app.supermulti.Dto.Response.getadduserres_dto;
import com.app.supermulti.Dto.Response.getbaldemo_dto;
import com.app.supermulti.Dto.Response.getbalres_dto;
import com.app.supermulti.Dto.Response.getchildledgerrepres_dto;
import com.app.supermulti.Dto.Response.getchildlistres_dto;
import com.app.supermulti.Dto.Response.getchildrecrepres_dto;
import com.app.supermulti.Dto.Response.getdenommarginlistres_dto;
import com.app.supermulti.Dto.Response.getdisputelistres_dto;
import com.app.supermulti.Dto.Response.getdistrict_res_dto;
import com.app.supermulti.Dto.Response.getforgetpassotpres_dto;
import com.app.supermulti.Dto.Response.getforgetpassres_dto;
import com.app.supermulti.Dto.Response.getforgetpin_res;
import com.app.supermulti.Dto.Response.getforgetpin_res_dto;
import com.app.supermulti.Dto.Response.getfundrcvhistoryres_dto;
import com.app.supermulti.Dto.Response.getfundtransferhistoryres_dto;
import com.app.supermulti.Dto.Response.getfundtransferres_dto;
import com.app.supermulti.Dto.Response.getledgerrepres_dto;
import com.app.supermulti.Dto.Response.getmarginrateres_dto;
import com.app.supermulti.Dto.Response.getmobilerechargeres_dto;
import com.app.supermulti.Dto.Response.getmoboperatorres_dto;
import com.app.supermulti.Dto.Response.getnotificationres_dto;
import com.app.supermulti.Dto.Response.getpaymentreqres_dto;
import com.app.supermulti.Dto.Response.getpayoutres_dto;
import com.app.supermulti.Dto.Response.getprofiledetres_dto;
import com.app.supermulti.Dto.Response.getrcvpaymentreqres_dto;
import com.app.supermulti.Dto.Response.getrechargereportres_dto;
import com.app.supermulti.Dto.Response.getslablistres_dto;
import com.app.supermulti.Dto.Response.getslabmarginlistres_dto;
import com.app.supermulti.Dto.Response.getupdateLimitres_dto;
import com.app.supermulti.Dto.Response.getupdatebankres_dto;
import com.app.supermulti.Dto.Response.getupdatechildprofileres_dto;
import com.app.supermulti.Dto.Response.getupdatemobotpres_dto;
import com.app.supermulti.Dto.Response.getupdatemobres_dto;
import com.app.supermulti.Dto.Response.getupdatepassres_dto;
import com.app.supermulti.Dto.Response.getupdateprofileres_dto;
import com.app.supermulti.Dto.Response.getupdateslabmarginres_dto;
import com.app.supermulti.Dto.Response.getupdateslabmarginres_payout_dto;
import com.app.supermulti.Dto.Response.getupdateslabmarginresdmt_dto;
import com.app.supermulti.Dto.Response.getupdateslabres_dto;
import com.app.supermulti.Dto.Response.getupdateslabstatusres_dto;
import com.app.supermulti.Dto.Response.getupdateuserstatusres_dto;
import com.app.supermulti.Dto.Response.getuploadkycres_dto;
import com.app.supermulti.Dto.Response.getuserpasswordres_dto;
import com.app.supermulti.Dto.Response.loginres_dto;
import com.app.supermulti.Dto.Response.offer_res;
import com.app.supermulti.Dto.Response.panres_dto;
import com.app.supermulti.Dto.Response.payForIdres_dto;
import com.app.supermulti.Dto.Response.paymnet_transferres_dto;
import com.app.supermulti.Dto.Response.productlist_res;
import com.app.supermulti.Dto.Response.remitterOtpres_dto;
import com.app.supermulti.Dto.Response.remitter_detailsres_dto;
import com.app.supermulti.Dto.Response.remitter_regres_dto;
import com.app.supermulti.Dto.Response.signupres_dto;
import com.app.supermulti.Dto.Response.statecity_dto;
import com.app.supermulti.Dto.Response.statusRes;
import com.app.supermulti.Dto.Response.transaction_historyres_dto;
import com.app.supermulti.Dto.Response.updatestatus_res_dto;
import com.app.supermulti.Dto.Response.upires_dto;
import com.app.supermulti.Dto.Response.upitokenres_dto;
import com.app.supermulti.Dto.Response.verify_benefres_dto;
import com.app.supermulti.Dto.Response.wallet_transfer_Response;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * Retrofit.create checks these declarations lazily. Every method needs exactly one HTTP-method
 * annotation and every parameter one Retrofit annotation, or the first invocation of that method
 * throws IllegalArgumentException. A returned Call runs once, through execute() or enqueue(), and
 * repeating a request needs clone(). If a DTO does not match the server's payload, the mismatch
 * shows up only at runtime, as a failure callback or an exception from execute().
 */
public interface ApiService {
    @POST
    Call<upires_dto> postToUrl(
            @HeaderMap Map<String, String> header,
            @Url String url
    );
    @POST
    Call<loginres_dto> loginToUrl(
            @Url String url,
            @Body login_dto body
    );

    /**
     * Uses the same caller-supplied URL mechanism and the same loginres_dto result as loginToUrl,
     * but the body is a loginotp_dto. Because the path is not in the annotation, a malformed URL
     * string is caught only when the request is built, not at compile time.
     */
    @POST
    Call<loginres_dto> loginOtpToUrl(
            @Url String url,
            @Body loginotp_dto body
    );

    /**
     * The path has no leading slash, so Retrofit appends it to the base URL's path instead of
     * replacing that path. No header map is taken, so the call sends only the signup_dto body.
     */
    @POST("SignupUser")
    Call<signupres_dto> signupUser(@Body signup_dto signupDto);
    /**
     * Retrofit copies each entry of the header map into the request. A null map, or a null key or
     * value inside it, makes Retrofit throw IllegalArgumentException while building the request,
     * before anything reaches the network; this holds for every header-map method in this
     * interface.
     */
    @POST("ProfileDetails")
    Call<getprofiledetres_dto> getProfileDetails(
            @HeaderMap Map<String, String> headers,
            @Body getprofiledet_dto body
    );
    /**
     * Returns getupdateprofileres_dto, a different type from the ProfileDetails reply, so reading
     * and updating the profile are decoded separately even where the server payloads look alike.
     */
    @POST("UpdateProfile")
    Call<getupdateprofileres_dto> updateProfile(
            @HeaderMap Map<String, String> headers,
            @Body getupdateprofile_dto body
    );
    /**
     * The slab calls AddSlab, SlabList, UpdateSlab and UpdateSlabStatus each have their own
     * request and response DTO, so adding a field to one DTO does not change what the others send
     * or read.
     */
    @POST("AddSlab")
    Call<getaddslabres_dto> addSlab(
            @HeaderMap Map<String, String> headers,
            @Body getaddslab_dto body
    );
    @POST("SlabList")
    Call<getslablistres_dto> getSlabList(
            @HeaderMap Map<String, String> headers,
            @Body getslablist_dto body
    );
    @POST("UpdateSlab")
    Call<getupdateslabres_dto> updateSlab(
            @HeaderMap Map<String, String> headers,
            @Body getupdateslab_dto body
    );
    /**
     * A status change posts here with its own getupdateslabstatus_dto body rather than reusing
     * getupdateslab_dto.
     */
    @POST("UpdateSlabStatus")
    Call<getupdateslabstatusres_dto> updateSlabStatus(
            @HeaderMap Map<String, String> headers,
            @Body getupdateslabstatus_dto body
    );
    /**
     * This is one of five margin-update calls, each on its own path: UpdateSlabMargin,
     * UpdatePayoutMargin, UpdateDenominationMargin, UpdateDmtSlabMargin and UpdateAepsSlabMargin.
     * The first three have distinct request and response types; the last two share theirs.
     */
    @POST("UpdateSlabMargin")
    Call<getupdateslabmarginres_dto> updateSlabMargin(
            @HeaderMap Map<String, String> headers,
            @Body getupdateslabmargin_dto body
    );
    /**
     * The response type getupdateslabmarginres_payout_dto is separate from the UpdateSlabMargin
     * reply, so payout margin results must be read through this type.
     */
    @POST("UpdatePayoutMargin")
    Call<getupdateslabmarginres_payout_dto> updatePayoutMargin(
            @HeaderMap Map<String, String> headers,
            @Body getupdateslabmarginPayout_dto body
    );
    /**
     * The Java method name keeps the capitalized form of the path, so call sites reference
     * UpdateDenominationMargin directly.
     */
    @POST("UpdateDenominationMargin")
    Call<get_denomupdateslabmarginres_dto> UpdateDenominationMargin(
            @HeaderMap Map<String, String> headers,
            @Body getupdate_denom_slabmargin_dto body
    );
    /**
     * Decodes into get_payout_marginlistres_dto. Its body type, get_payoutSlabmarginlist_dto, is
     * not interchangeable with the body that UpdatePayoutMargin takes.
     */
    @POST("PayoutMarginList")
    Call<get_payout_marginlistres_dto> PayoutMarginList(
            @HeaderMap Map<String, String> headers,
            @Body get_payoutSlabmarginlist_dto body
    );
    @POST("DenomMarginList")
    Call<getdenommarginlistres_dto> getDenomMarginList(
            @HeaderMap Map<String, String> headers,
            @Body getdenommarginlist_dto body
    );

    /**
     * This list has its own getslabmarginlist types. DmtSlabMarginList and AepsSlabMarginList
     * instead share get_dmtslabmarginlist_dto and get_dmtslabmarginlistres_dto, so changes here do
     * not reach them.
     */
    @POST("SlabMarginList")
    Call<getslabmarginlistres_dto> getSlabMarginList(
            @HeaderMap Map<String, String> headers,
            @Body getslabmarginlist_dto body
    );
    /**
     * Despite the get prefix on the method name, this is a POST, like nearly every call here; only
     * four methods use GET.
     */
    @POST("AddDispute")
    Call<getadddisputeres_dto> getAddDispute(
            @HeaderMap Map<String, String> headers,
            @Body getadddispute_dto body
    );
    /**
     * DisputeList decodes into getdisputelistres_dto, a different type from the AddDispute reply.
     */
    @POST("DisputeList")
    Call<getdisputelistres_dto> getDisputeList(
            @HeaderMap Map<String, String> headers,
            @Body getdisputelist_dto body
    );
    /**
     * The path and method name are FundOrderHistory while the body type is getpaymentreq_dto. The
     * types, not the names, must match what the server expects.
     */
    @POST("FundOrderHistory")
    Call<getpaymentreqres_dto> FundOrderHistory(
            @HeaderMap Map<String, String> headers,
            @Body getpaymentreq_dto body
    );
    /**
     * Posts to FundOrderReceivedHistory. The Java name getRcvPaymentReq differs from the path, so
     * search by the path string when tracing which server route a screen uses.
     */
    @POST("FundOrderReceivedHistory")
    Call<getrcvpaymentreqres_dto> getRcvPaymentReq(
            @HeaderMap Map<String, String> headers,
            @Body getrcvpaymentreq_dto body
    );
    /**
     * The path string is sent verbatim and must match the server route exactly.
     * dmt/DmtLadgerReport reuses getledgerrep_dto and getledgerrepres_dto, so changing either DTO
     * affects both ledger calls.
     */
    @POST("LadgerReport")
    Call<getledgerrepres_dto> getLedgerReport(
            @HeaderMap Map<String, String> headers,
            @Body getledgerrep_dto body
    );
    /**
     * Unlike SignupUser, which posts with no header map, AddUser requires the caller's headers
     * alongside the getadduser_dto body.
     */
    @POST("AddUser")
    Call<getadduserres_dto> addUser(
            @HeaderMap Map<String, String> headers,
            @Body getadduser_dto body
    );
    /**
     * Returns getaddreqres_dto. As with every fund call in this interface, the caller must supply
     * the header map.
     */
    @POST("AddFundRequest")
    Call<getaddreqres_dto> AddFundRequest(
            @HeaderMap Map<String, String> headers,
            @Body getaddreq_dto body
    );
    /**
     * ChildList, ChildRechargeReport and ChildLadgerReport each use dedicated request and response
     * types, so the child reports evolve independently of the caller's own reports.
     */
    @POST("ChildList")
    Call<getchildlistres_dto> getChildList(
            @HeaderMap Map<String, String> headers,
            @Body getchildlist_dto body
    );
    @POST("ChildRechargeReport")
    Call<getchildrecrepres_dto> getchildrechargereport(
            @HeaderMap Map<String, String> headers,
            @Body getchildrecrep_dto body
    );
    @POST("ChildLadgerReport")
    Call<getchildledgerrepres_dto> getChildLadgerRep(
            @HeaderMap Map<String, String> headers,
            @Body getchildledgerrep_dto body
    );
    /**
     * FundReceiveHistory shares getfundrcvhistory_dto and getfundrcvhistoryres_dto with
     * dmt/DmtFundReceiveHistory, so both histories are encoded and decoded identically.
     */
    @POST("FundReceiveHistory")
    Call<getfundrcvhistoryres_dto> GetFundReceiveHistory(
            @HeaderMap Map<String, String> headers,
            @Body getfundrcvhistory_dto body
    );
    /**
     * GetBalance decodes into getbalres_dto. That type is separate from getbaldemo_dto, which
     * GetBannerAndNews returns.
     */
    @POST("GetBalance")
    Call<getbalres_dto> GetBalance(
            @HeaderMap Map<String, String> headers,
            @Body getbal_dto body
    );
    /**
     * Unlike the surrounding calls, this one takes no header map, so the child types can be
     * requested with only the get_utype_dto body.
     */
    @POST("GetChildTypes")
    Call<get_utype_res_dto> GetChildTypes(
            @Body get_utype_dto body
    );
    /**
     * FundTransfer returns getfundtransferres_dto, while the history and its sub-paths below use
     * other response types.
     */
    @POST("FundTransfer")
    Call<getfundtransferres_dto> FundTransfer(
            @HeaderMap Map<String, String> headers,
            @Body getfundtransfer_dto body
    );
    /**
     * The dmt variant, getDmtFundTransferHistory, posts getfundtransferhistory_dmt_dto instead but
     * decodes into the same getfundtransferhistoryres_dto.
     */
    @POST("FundTransferHistory")
    Call<getfundtransferhistoryres_dto> getFundTransferHistory(
            @HeaderMap Map<String, String> headers,
            @Body getfundtransferhistory_dto body
    );

    /**
     * The slash inside the path is kept when Retrofit appends it to the base URL, giving a nested
     * updateStatus segment under FundTransferHistory; the reply decodes as updatestatus_res_dto.
     */
    @POST("FundTransferHistory/updateStatus")
    Call<updatestatus_res_dto> UpdateTransferStatus(
            @HeaderMap Map<String, String> headers,
            @Body updateStatus_req_dto body
    );

    /**
     * This is the second sub-path under FundTransferHistory, returning getupdateLimitres_dto. Like
     * updateStatus, it needs the header map.
     */
    @POST("FundTransferHistory/updateLimit")
    Call<getupdateLimitres_dto> getUpdateLimit(
            @HeaderMap Map<String, String> headers,
            @Body updateLimit_dto body
    );


    /**
     * The user-status update posts getupdateuserstatus_dto and decodes getupdateuserstatusres_dto.
     */
    @POST("UpdateUserStatus")
    Call<getupdateuserstatusres_dto> getUpdateUserStatus(
            @HeaderMap Map<String, String> headers,
            @Body getupdateuserstatus_dto body
    );
    /**
     * Child profile updates use their own types, separate from UpdateProfile, so the two bodies
     * can differ in fields.
     */
    @POST("UpdateChildProfile")
    Call<getupdatechildprofileres_dto> getupdatechildprofileuser(
            @HeaderMap Map<String, String> headers,
            @Body getupdatechildprofile_dto body
    );
    /**
     * RechargeReport decodes into getrechargereportres_dto, separate from the child recharge
     * report type.
     */
    @POST("RechargeReport")
    Call<getrechargereportres_dto> getRechargeReport(
            @HeaderMap Map<String, String> headers,
            @Body getrechargereport_dto body
    );
    /**
     * UpdatePassword and UpdatePin share both getupdatepass_dto and getupdatepassres_dto and
     * differ only in path. A field added to either DTO is therefore sent to, or expected from,
     * both endpoints.
     */
    @POST("UpdatePassword")
    Call<getupdatepassres_dto> getUpdatePassword(
            @HeaderMap Map<String, String> headers,
            @Body getupdatepass_dto body
    );
    @POST("UpdatePin")
    Call<getupdatepassres_dto> getUpdatePin(
            @HeaderMap Map<String, String> headers,
            @Body getupdatepass_dto body
    );
    /**
     * UpdateMobileNumber and UpdateMobileOtp use separate request and response types. Nothing in
     * this interface orders the two calls, so any required sequence is kept by callers or by the
     * server.
     */
    @POST("UpdateMobileNumber")
    Call<getupdatemobres_dto> getUpdateMobileNumber(
            @HeaderMap Map<String, String> headers,
            @Body getupdatemob_dto body
    );
    @POST("UpdateMobileOtp")
    Call<getupdatemobotpres_dto> getUpdateMobileNumberOtp(
            @HeaderMap Map<String, String> headers,
            @Body getupdatemobotp_dto body
    );
    /**
     * Path PayAccountCharge, method name getPayForIdDetails, body payForId_dto and result
     * payForIdres_dto; match by path when tracing this call.
     */
    @POST("PayAccountCharge")
    Call<payForIdres_dto> getPayForIdDetails(
            @HeaderMap Map<String, String> headers,
            @Body payForId_dto body
    );


    @GET
    Call<GetPinDetailRes> getPinDetails(@retrofit2.http.Url String url);

    /**
     * AddBankAccount and its deleteAccount sub-path both decode into getupdatebankres_dto, so one
     * response handler can serve add and delete. Their request types, getupdatebank_dto and
     * getdeletebank_dto, differ.
     */
    @POST("AddBankAccount")
    Call<getupdatebankres_dto> getUpdateBankDetails(
            @HeaderMap Map<String, String> headers,
            @Body getupdatebank_dto body
    );

    @POST("AddBankAccount/deleteAccount")
    Call<getupdatebankres_dto> getBankDelete(
            @HeaderMap Map<String, String> headers,
            @Body getdeletebank_dto body
    );

    /**
     * GetMobileRechargeOperator and other/OperatorCheck both return getmoboperatorres_dto, though
     * their bodies differ (getmoboperator_dto and get_opreq).
     */
    @POST("GetMobileRechargeOperator")
    Call<getmoboperatorres_dto> getMobileRechargeOperator(
            @HeaderMap Map<String, String> headers,
            @Body getmoboperator_dto body
    );
    @POST("other/OperatorCheck")
    Call<getmoboperatorres_dto> checkOperator(
            @HeaderMap Map<String, String> headers,
            @Body get_opreq body
    );
    /**
     * Paths under other/ and connection/ resolve relative to the base URL like the rest, and each
     * of these calls returns its own DTO type.
     */
    @POST("other/DthPlan")
    Call<get_dthplan_res_dto> getDTHPlan(
            @HeaderMap Map<String, String> headers,
            @Body get_dthplan_dto body
    );
    @POST("other/DthCustomerInfo")
    Call<dthinfo_res> getDTHInfo(
            @HeaderMap Map<String, String> headers,
            @Body get_infodth_dto body
    );
    /**
     * DthRefresh posts get_refreshdto and decodes get_refresh_res; its request type name has no
     * underscore before dto, unlike its neighbours.
     */
    @POST("other/DthRefresh")
    Call<get_refresh_res> getDTHRefresh(
            @HeaderMap Map<String, String> headers,
            @Body get_refreshdto body
    );
    @POST("connection/DTHConnection")
    Call<get_dthconn_res_dto> getDTHConnection(
            @HeaderMap Map<String, String> headers,
            @Body get_dthconn_dto body
    );
    /**
     * other/GetPlan returns get_plan_res_dto, which is distinct from get_planid_res, the type
     * returned by billpayment/PanIdDetail.
     */
    @POST("other/GetPlan")
    Call<get_plan_res_dto> getMobilePlan(
            @HeaderMap Map<String, String> headers,
            @Body get_plan_dto body
    );
    /**
     * getmobilerechargeres_dto is also the reply type for PancardCoupon and for every billpayment
     * pay call below, so any change to it affects all of them.
     */
    @POST("MobileRecharge")
    Call<getmobilerechargeres_dto> mobileRecharge(
            @HeaderMap Map<String, String> headers,
            @Body getmobilerecharge_dto body
    );
    /**
     * GetRoffer decodes into offer_res, using get_offer_dto as the body.
     */
    @POST("other/GetRoffer")
    Call<offer_res> getRoffer(
            @HeaderMap Map<String, String> headers,
            @Body get_offer_dto body
    );
    /**
     * UpdatePinOtp returns getforgetpin_res_dto while UpdatePinByOtp returns getforgetpin_res. The
     * two similarly named types are distinct and must not be swapped.
     */
    @POST("UpdatePinOtp")
    Call<getforgetpin_res_dto> getForgetPin(
            @HeaderMap Map<String, String> headers,
            @Body pin_otp_dto body
    );
    @POST("UpdatePinByOtp")
    Call<getforgetpin_res> getForgetPinOtp(
            @HeaderMap Map<String, String> headers,
            @Body pin_forgot_dto body
    );
    /**
     * GetMobileOtp and VerifyMobileOtp take no header map; they post only their request bodies.
     */
    @POST("GetMobileOtp")
    Call<get_mobile_verify_res> getOtp(
            @Body get_mobileVerif_otp_req body
    );

    @POST("VerifyMobileOtp")
    Call<get_otp_verify_res> VerifyMobile(
            @Body get_Verif_otp_req body
    );

    /**
     * IsUserOnboard posts aepsbc_req_dto with the caller's headers and decodes AepsbcResDto.
     */
    @POST("IsUserOnboard")
    Call<AepsbcResDto> getUserOnboard(
            @HeaderMap Map<String, String> headers,
            @Body aepsbc_req_dto body
    );
    /**
     * aeps/GetStates and aeps/GetDistrictByState both take headers and their own request DTOs.
     */
    @POST("aeps/GetStates")
    Call<getStates_res_dto> getStates(
            @HeaderMap Map<String, String> headers,
            @Body getStates_req_dto body
    );

    /**
     * This GET has no parameters, so the request is fixed entirely by the path and every call
     * fetches the same resource, decoded as statecity_dto.
     */
    @GET("GeneralApi")
    Call<statecity_dto> getGeneralApi();

    @POST("aeps/GetDistrictByState")
    Call<getdistrict_res_dto> getdistrict(
            @HeaderMap Map<String, String> headers,
            @Body getdistrict_req_dto body
    );

    /**
     * Like GeneralApi, AdList is a parameterless GET with no headers, decoded as adlist_res.
     */
    @GET("AdList")
    Call<adlist_res> getBanner();

    /**
     * aeps/InstantBcRegistration posts bc_register_instant and decodes bc_regInstant_res.
     */
    @POST("aeps/InstantBcRegistration")
    Call<bc_regInstant_res> getInstantBC_RegReq(@HeaderMap Map<String, String> headers,
                                                @Body bc_register_instant body );

    /**
     * aeps/InstantRegisterOtp has its own bc_otp_dto and bc_otp_res types, separate from the other
     * OTP calls.
     */
    @POST("aeps/InstantRegisterOtp")
    Call<bc_otp_res> getOtp_ViaInstantBC(
            @HeaderMap Map<String, String> headers,
            @Body bc_otp_dto body
    );

    /**
     * aeps/WalletTransfer takes wallet_transfer_Request and decodes wallet_transfer_Response.
     */
    @POST("aeps/WalletTransfer")
    Call<wallet_transfer_Response> walletTransfer_for_Aeps(
            @HeaderMap Map<String, String> headers,
            @Body wallet_transfer_Request body
    );

    /**
     * shopping/CategoryList decodes into productlist_res while shopping/ProductList decodes into
     * GetProductRes. The response type names do not follow the paths, so match them by path.
     */
    @POST("shopping/CategoryList")
    Call<productlist_res> getProductlist(
            @HeaderMap Map<String, String> headers,
            @Body product_req_dto body

    );

    @POST("shopping/ProductList")
    Call<GetProductRes> getProduct(
            @HeaderMap Map<String, String> headers,
            @Body GetProductReq body

    );

    /**
     * AddToCart returns GetAddCartRes, separate from the GetCartRes that cart listing uses.
     */
    @POST("shopping/AddToCart")
    Call<GetAddCartRes> getAddCart(
            @HeaderMap Map<String, String> headers,
            @Body GetAddCartReq body
    );

    /**
     * PlaceOrder posts placeorder_req_dto and decodes GetOrderRes.
     */
    @POST("shopping/PlaceOrder")
    Call<GetOrderRes> getOrder(
            @HeaderMap Map<String, String> headers,
            @Body placeorder_req_dto body
    );

    /**
     * CartItems returns GetCartRes; ChangeQuantity returns the same type, so both replies can go
     * through the same handling.
     */
    @POST("shopping/CartItems")
    Call<GetCartRes> getCart(
            @HeaderMap Map<String, String> headers,
            @Body GetCartReq body
    );

    /**
     * MyOrderDetail posts order_detailreq_dto and decodes GetOrderdetailRes.
     */
    @POST("shopping/MyOrderDetail")
    Call<GetOrderdetailRes> getOrderDetail(
            @HeaderMap Map<String, String> headers,
            @Body order_detailreq_dto body

    );

    /**
     * The body is GetQuantityReq, but the reply is a full GetCartRes rather than a dedicated
     * quantity type.
     */
    @POST("shopping/ChangeQuantity")
    Call<GetCartRes> getChangeQuantity(
            @HeaderMap Map<String, String> headers,
            @Body GetQuantityReq body
    );

    /**
     * ProductDetails posts GetProductDetail_Req and decodes GetProductDetailRes.
     */
    @POST("shopping/ProductDetails")
    Call<GetProductDetailRes> getProductDetail(
            @HeaderMap Map<String, String> headers,
            @Body GetProductDetail_Req body
    );

    /**
     * UpdateShippingAddress posts GetAddressReq and returns GetAddressRes.
     */
    @POST("shopping/UpdateShippingAddress")
    Call<GetAddressRes> getAddressRequest(
            @HeaderMap Map<String, String> headers,
            @Body GetAddressReq body
    );

    /**
     * DownloadCertificate posts GetCertificateReq and decodes GetCertificateRes.
     */
    @POST("DownloadCertificate")
    Call<GetCertificateRes> getCertificate(
            @HeaderMap Map<String, String> headers,
            @Body GetCertificateReq body
    );

    /**
     * The header parameter is declared as HashMap, not Map, so callers must pass a HashMap;
     * another Map implementation will not compile. BankList, UserOnboarding, the four AEPS
     * transaction calls and the matm calls are declared the same way.
     */
    @POST("pg/UpiGatewayTokenRequest")
    Call<TokenResponse> getUpi_token(@HeaderMap HashMap<String, String> headers,
                                     @Body PayementReq2 body);

    /**
     * This is the only path here that starts with a slash, so Retrofit resolves it against the
     * host root and drops any path in the base URL. For a base URL whose path is /api/, the
     * request goes to /mobile/pg/PaytmPaymentGatewayTokenRequest, not
     * /api/mobile/pg/PaytmPaymentGatewayTokenRequest.
     */
    @POST("/mobile/pg/PaytmPaymentGatewayTokenRequest")
    Call<PayementRes> getPay_token(@HeaderMap Map<String, String> headers,
                                   @Body PayementReq body);


    /**
     * aeps/Payout posts payout_dto and decodes getpayoutres_dto.
     */
    @POST("aeps/Payout")
    Call<getpayoutres_dto> getPayout(
            @HeaderMap Map<String, String> headers,
            @Body payout_dto body
    );

    /**
     * AccountDetails decodes into account_payout_res.
     */
    @POST("AccountDetails")
    Call<account_payout_res> getPayoutAccountDetails(
            @HeaderMap Map<String, String> headers,
            @Body payout_AccountDetails_req_dto body
    );
    /**
     * CompanyAccountDetails returns Getbanklistres while BankList returns BankListRes; the two
     * similarly named types are distinct.
     */
    @POST("CompanyAccountDetails")
    Call<Getbanklistres> getCmpntBankList(@HeaderMap Map<String, String> headers,
                                          @Body getbanklist_dto body
    );
    /**
     * BankList requires a HashMap of headers, like the other HashMap-declared calls.
     */
    @POST("BankList")
    Call<BankListRes> getBankList(@HeaderMap HashMap<String, String> headers,
                                  @Body BankListReq body);

    // AEPS on-boarding
    @POST("UserOnboarding")
    Call<UserOnboardingRes> getONBOARDING(@HeaderMap HashMap<String, String> headers,
                                          @Body UserOnboardingReq body
    );
    /**
     * aeps/AepsLedgerReport has its own aeps_ledger_req and aeps_ledger_res, separate from the
     * LadgerReport types.
     */
    @POST("aeps/AepsLedgerReport")
    Call<aeps_ledger_res> getAepsLedgerReport(
            @HeaderMap Map<String, String> headers,
            @Body aeps_ledger_req body
    );

    /**
     * Posts to aeps/AepsHistory under the method name getWalletTransferRepot, so trace it by path.
     */
    @POST("aeps/AepsHistory")
    Call<aeps_transaction_res> getWalletTransferRepot(
            @HeaderMap Map<String, String> headers,
            @Body aeps_transaction_req body
    );

    /**
     * BalanceInquiry, CashWithdrawal, MiniStatement and AadhaarPay all send AepsBalReq and decode
     * AepsResponse, differing only by path. The method the caller picks selects the operation, and
     * AepsBalReq must carry the fields needed by each of the four.
     */
    @POST("BalanceInquiry")
    Call<AepsResponse> getBalanceEnquiry(@HeaderMap HashMap<String, String> headers,
                                         @Body AepsBalReq body);

    /**
     * Same body and response types as BalanceInquiry; only the CashWithdrawal path differs.
     */
    @POST("CashWithdrawal")
    Call<AepsResponse>getcashwithdrawal(@HeaderMap HashMap<String, String> headers,
                                        @Body AepsBalReq body);

    /**
     * MiniStatement also decodes into AepsResponse, so any statement data must fit that shared
     * type.
     */
    @POST("MiniStatement")
    Call<AepsResponse>getMiniStatement(@HeaderMap HashMap<String, String> headers,
                                       @Body AepsBalReq body);

    /**
     * AadhaarPay is the fourth path sharing AepsBalReq and AepsResponse.
     */
    @POST("AadhaarPay")
    Call<AepsResponse>getAadhaarPay(@HeaderMap HashMap<String, String> headers,
                                    @Body AepsBalReq body);

    // services for (matm)
    @POST("matm/BalanceInquiry")
    Call<balenquiryRes> getBalanceInquiry(@HeaderMap HashMap<String, String> headers,
                                          @Body bal_enquiry_req body
    );

    /**
     * matm/BalanceInquiry/updateStatus and matm/CashWithdrawalStatusUpdate share status_req and
     * statusRes, even though their paths are shaped differently.
     */
    @POST("matm/BalanceInquiry/updateStatus")
    Call<statusRes> getStatusBalanceInquiry(@HeaderMap HashMap<String, String> headers,
                                            @Body status_req body
    );

    /**
     * matm/CashWithdrawal posts cash_withdraw_req but decodes into balenquiryRes, the same type as
     * matm/BalanceInquiry.
     */
    @POST("matm/CashWithdrawal")
    Call<balenquiryRes> getWithdrawBalance(@HeaderMap HashMap<String, String> headers,
                                           @Body cash_withdraw_req body
    );

    /**
     * This status update for withdrawals sends the same status_req body type as the
     * balance-inquiry status update.
     */
    @POST("matm/CashWithdrawalStatusUpdate")
    Call<statusRes>getStatusWithdrawBalance(@HeaderMap HashMap<String, String> headers,
                                            @Body status_req body
    );

    //for daybook report
    @POST("DayBook")
    Call<daybook_res>  getDayBook(@HeaderMap Map<String, String> headers,
                                  @Body daybook_req body
    );

    /**
     * Ekyc, sendOtp and verifyOtp all decode into OtpResponse, each with its own request type
     * (SendFingerReq, OtpRequest and VerifyOtpReq).
     */
    @POST("Ekyc")
    Call<OtpResponse> send_finger_data(@HeaderMap Map<String, String> headers,
                                       @Body SendFingerReq body
    );

    /**
     * The method name breaks across lines before its parameter list; Java allows this and it does
     * not change the declaration.
     */
    @POST("sendOtp")
    Call<OtpResponse> send_otp 
            (@HeaderMap Map<String, String> headers,
             @Body OtpRequest body
    );

    /**
     * verifyOtp shares OtpResponse with sendOtp, so both results are read through the same fields.
     */
    @POST("verifyOtp")
    Call<OtpResponse> verify_otp
            (@HeaderMap Map<String, String> headers,
             @Body VerifyOtpReq body
    );

    /**
     * NotificationList posts getnotification_dto and decodes getnotificationres_dto.
     */
    @POST("NotificationList")
    Call<getnotificationres_dto> getNotification(@HeaderMap Map<String, String> headers,
                                                 @Body getnotification_dto body);

    /**
     * Each dmt beneficiary call (verify, register and delete) uses a distinct request and response
     * pair.
     */
    @POST("dmt/VerifyBeneficiary")
    Call<verify_benefres_dto> verifybeneficiary(@HeaderMap Map<String, String> headers,
                                                @Body verifybeneficiary_dto body);

    @POST("dmt/BeneficiaryRegistration")
    Call<add_benefres_dto> add_beneficiary(@HeaderMap Map<String, String> headers,
                                           @Body addbeneficiary_dto body);

    /**
     * dmt/PaymentTransfer posts paymenttransfer_dto and decodes paymnet_transferres_dto.
     */
    @POST("dmt/PaymentTransfer")
    Call<paymnet_transferres_dto> payment_transfer(@HeaderMap Map<String, String> headers,
                                                   @Body paymenttransfer_dto body);

    /**
     * The sender calls GetSenderInfo, GetSenderRegisterOtp and SenderRegister each use their own
     * types; none shares a DTO with the other dmt calls.
     */
    @POST("dmt/GetSenderInfo")
    Call<remitter_detailsres_dto> remitter_detail(@HeaderMap Map<String, String> headers,
                                                  @Body remitterDetails_dto body);

    @POST("dmt/GetSenderRegisterOtp")
    Call<remitterOtpres_dto> remitter_otp(@HeaderMap Map<String, String> headers,
                                          @Body remitter_otp_dto body);

    @POST("dmt/SenderRegister")
    Call<remitter_regres_dto> remitter_reg(@HeaderMap Map<String, String> headers,
                                           @Body remittter_reg_dto body);

    /**
     * TransactionHistory and dmt/DmtTransactionHistory share transactionhistory_dto and
     * transaction_historyres_dto and differ only in path.
     */
    @POST("TransactionHistory")
    Call<transaction_historyres_dto> getTransctionHistory(@HeaderMap Map<String, String> headers,
                                                          @Body transactionhistory_dto body);

    @POST("dmt/DmtTransactionHistory")
    Call<transaction_historyres_dto> getDmtTransctionHistory(@HeaderMap Map<String, String> headers,
                                                             @Body transactionhistory_dto body);

    @POST("dmt/DmtLadgerReport")
    Call<getledgerrepres_dto> getDmtLedgerReport(@HeaderMap Map<String, String> headers,
                                                 @Body getledgerrep_dto body);

    /**
     * This dmt history posts getfundtransferhistory_dmt_dto but decodes the same
     * getfundtransferhistoryres_dto as FundTransferHistory.
     */
    @POST("dmt/DmtFundTransferHistory")
    Call<getfundtransferhistoryres_dto> getDmtFundTransferHistory(@HeaderMap Map<String, String> headers,
                                                                  @Body getfundtransferhistory_dmt_dto body);

    /**
     * dmt/DmtFundReceiveHistory reuses both FundReceiveHistory types.
     */
    @POST("dmt/DmtFundReceiveHistory")
    Call<getfundrcvhistoryres_dto> getDmtFundReceiveHistory(@HeaderMap Map<String, String> headers,
                                                            @Body getfundrcvhistory_dto body);

    /**
     * dmt/DeleteBeneficiary posts delete_benef_dto and decodes delete_benefres_dto.
     */
    @POST("dmt/DeleteBeneficiary")
    Call<delete_benefres_dto> delete_benef(@HeaderMap Map<String, String> headers,
                                           @Body delete_benef_dto body);

    /**
     * UpdateDmtSlabMargin and UpdateAepsSlabMargin share getupdateslabmargindmt_dto and
     * getupdateslabmarginresdmt_dto.
     */
    @POST("UpdateDmtSlabMargin")
    Call<getupdateslabmarginresdmt_dto> getUpdateDmtSlabMargin(@HeaderMap Map<String, String> headers,
                                                               @Body getupdateslabmargindmt_dto body);

    /**
     * DmtSlabMarginList and AepsSlabMarginList both use get_dmtslabmarginlist_dto and
     * get_dmtslabmarginlistres_dto, so a DTO change affects both lists.
     */
    @POST("DmtSlabMarginList")
    Call<get_dmtslabmarginlistres_dto> getdmtslabmarginlist(@HeaderMap Map<String, String> headers,
                                                            @Body get_dmtslabmarginlist_dto body);

    @POST("AepsSlabMarginList")
    Call<get_dmtslabmarginlistres_dto> getaepsslabmarginlist(@HeaderMap Map<String, String> headers,
                                                             @Body get_dmtslabmarginlist_dto body);

    /**
     * Sends the same body type as UpdateDmtSlabMargin; only the path selects the AEPS margins.
     */
    @POST("UpdateAepsSlabMargin")
    Call<getupdateslabmarginresdmt_dto> getupdateAepsSlabmargin(@HeaderMap Map<String, String> headers,
                                                                @Body getupdateslabmargindmt_dto body);

    //for bill payment
    @POST("billpayment/GetBillPaymentOperator")
    Call<billPayment_res> getbillpaymentoperator(@HeaderMap Map<String, String> headers,
                                                 @Body getBillPayment_req_dto body);

    //for pan-card Id activation & COUPON
    @POST("billpayment/PanActivation")
    Call<panres_dto> getpanactivation(@HeaderMap Map<String, String> headers,
                                      @Body panActivation_req body);

    /**
     * PanIdDetail returns get_planid_res, which is not the get_plan_res_dto used by other/GetPlan.
     */
    @POST("billpayment/PanIdDetail")
    Call<get_planid_res> getpanid(@HeaderMap Map<String, String> headers,
                                  @Body get_paniddetails_dto body);

    /**
     * PancardCoupon decodes into getmobilerechargeres_dto, the recharge reply type, rather than a
     * PAN-specific type.
     */
    @POST("billpayment/PancardCoupon")
    Call<getmobilerechargeres_dto> getpancardcoupon(@HeaderMap Map<String, String> headers,
                                                    @Body panCard_req body);

    //for bill fetch
    @POST("billpayment/BillFetch")
    Call<get_billFetch_res> getbillfetch(@HeaderMap Map<String, String> headers,
                                         @Body bill_fetch_req body);

    /**
     * The landline, gas, insurance, fastag and loan repayment fetches all post bill_fetch_req and
     * decode get_billFetch_res, like BillFetch; only the path selects the category.
     */
    @POST("billpayment/LandlineBillFetch")
    Call<get_billFetch_res> getLandLineBillFetch(@HeaderMap Map<String, String> headers,
                                                 @Body bill_fetch_req body);

    @POST("billpayment/GasBillFetch")
    Call<get_billFetch_res> getGasBillFetch(@HeaderMap Map<String, String> headers,
                                            @Body bill_fetch_req body);

    @POST("billpayment/InsuranceBillFetch")
    Call<get_billFetch_res> getInsuranceBillFetch(@HeaderMap Map<String, String> headers,
                                                  @Body bill_fetch_req body);

    /**
     * FastagBillFetch takes the same bill_fetch_req body as the other fetch calls.
     */
    @POST("billpayment/FastagBillFetch")
    Call<get_billFetch_res> getFastagBillFetch(@HeaderMap Map<String, String> headers,
                                               @Body bill_fetch_req body);

    /**
     * LoanRepaymentBillFetch also decodes into the shared get_billFetch_res.
     */
    @POST("billpayment/LoanRepaymentBillFetch")
    Call<get_billFetch_res> getLoanRepaymentBillFetch(@HeaderMap Map<String, String> headers,
                                                      @Body bill_fetch_req body);

    //bill Payment

    @POST("billpayment/BillPayment")
    Call<getmobilerechargeres_dto> getBillPayment(@HeaderMap Map<String, String> headers,
                                                  @Body bill_payment_req body);

    /**
     * LandlineBillPay posts electricity_billPay_req, the same body type as ElectricityBillPay, so
     * both endpoints receive requests of the same shape.
     */
    @POST("billpayment/LandlineBillPay")
    Call<getmobilerechargeres_dto> getLandLineBillPayment(@HeaderMap Map<String, String> headers,
                                                          @Body electricity_billPay_req body);

    @POST("billpayment/ElectricityBillPay")
    Call<getmobilerechargeres_dto> getElectricityBillPayment(@HeaderMap Map<String, String> headers,
                                                             @Body electricity_billPay_req body);

    /**
     * Gas, insurance, postpaid, fastag and loan pay calls each take their own request type but all
     * decode into getmobilerechargeres_dto.
     */
    @POST("billpayment/GasBillPay")
    Call<getmobilerechargeres_dto> getGasBillPayment(@HeaderMap Map<String, String> headers,
                                                     @Body gas_billPay_req body);

    @POST("billpayment/Insurance")
    Call<getmobilerechargeres_dto> getInsuranceBillPayment(@HeaderMap Map<String, String> headers,
                                                           @Body insurance_billPay_req body);

    /**
     * PostpaidBillFetch decodes the shared get_billFetch_res but takes postpaidbill_fetch_req
     * rather than bill_fetch_req.
     */
    @POST("billpayment/PostpaidBillFetch")
    Call<get_billFetch_res> getPostBillFetch(@HeaderMap Map<String, String> headers,
                                             @Body postpaidbill_fetch_req body);

    @POST("billpayment/PostpaidBillPay")
    Call<getmobilerechargeres_dto> getpostpaidbillpayment(@HeaderMap Map<String, String> headers,
                                                          @Body postpaid_billPay_req body);

    /**
     * FastagPay posts fastag_billPay_req.
     */
    @POST("billpayment/FastagPay")
    Call<getmobilerechargeres_dto> getFastagBillPayment(@HeaderMap Map<String, String> headers,
                                                        @Body fastag_billPay_req body);

    /**
     * LoanRepayment posts loan_billPay_req.
     */
    @POST("billpayment/LoanRepayment")
    Call<getmobilerechargeres_dto> getLoanRepaymentBillPayment(@HeaderMap Map<String, String> headers,
                                                               @Body loan_billPay_req body);

    /**
     * MarginRate posts getmarginrate_dto and decodes getmarginrateres_dto.
     */
    @POST("MarginRate")
    Call<getmarginrateres_dto> getmarginrate(@HeaderMap Map<String, String> headers,
                                             @Body getmarginrate_dto body);

    /**
     * UploadKyc sends its data inside the converter-encoded getuploadkyc_dto body rather than as a
     * multipart part.
     */
    @POST("UploadKyc")
    Call<getuploadkycres_dto> getuploadkyc(@HeaderMap Map<String, String> headers,
                                           @Body getuploadkyc_dto body);

    /**
     * GenerateUserPassword posts getuserpassword_dto and decodes getuserpasswordres_dto.
     */
    @POST("GenerateUserPassword")
    Call<getuserpasswordres_dto> getgenerateuserpassword(@HeaderMap Map<String, String> headers,
                                                         @Body getuserpassword_dto body);

    /**
     * UpiTokenRequest returns upitokenres_dto, a different type from the TokenResponse returned by
     * pg/UpiGatewayTokenRequest, and it takes a plain Map of headers.
     */
    @POST("UpiTokenRequest")
    Call<upitokenres_dto> getupitoken(@HeaderMap Map<String, String> headers,
                                      @Body getupitoken_dto body);

    /**
     * ProfitReport posts get_profitreport_dto and decodes get_profitreportres_dto.
     */
    @POST("ProfitReport")
    Call<get_profitreportres_dto> getprofit_report(@HeaderMap Map<String, String> headers,
                                                   @Body get_profitreport_dto body);

    /**
     * This GET has no parameters and decodes GetBannerAndNews into getbaldemo_dto.
     */
    @GET("GetBannerAndNews")
    Call<getbaldemo_dto> getbaldemo();

    /**
     * ForgotPassword and ForgotPasswordOtp take no header map; they post only their bodies and
     * decode separate response types.
     */
    @POST("ForgotPassword")
    Call<getforgetpassres_dto> forgetpassword(
            @Body getforgetpass_dto body
    );

    @POST("ForgotPasswordOtp")
    Call<getforgetpassotpres_dto> getforgetpassword(
            @Body getforgetpassotp_dto body
    );
    
}
