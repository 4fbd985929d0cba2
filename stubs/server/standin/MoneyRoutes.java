/* Stand-in for the payout and money-transfer routes of the app's back-end server (which can't be had):
 * payout bank accounts (POST AccountDetails, AddBankAccount, AddBankAccount/deleteAccount), payout from the main
 * wallet (POST aeps/Payout), and DMT: remitters (dmt/GetSenderInfo, GetSenderRegisterOtp, SenderRegister),
 * beneficiaries (dmt/VerifyBeneficiary, BeneficiaryRegistration, DeleteBeneficiary) and transfers from the DMT
 * wallet (dmt/PaymentTransfer). Its data (seed-money.json): accounts, remitters, the accounts the banks know. A payout or
 * transfer is charged the user's slab surcharge on the Store's "payout" or "dmt" row covering the amount (a payout
 * row of its transfer type); none outside every row. Every payout and transfer is recorded in the Store. */
package standin;

import com.app.supermulti.Dto.Request.addbeneficiary_dto;
import com.app.supermulti.Dto.Request.delete_benef_dto;
import com.app.supermulti.Dto.Request.getdeletebank_dto;
import com.app.supermulti.Dto.Request.getupdatebank_dto;
import com.app.supermulti.Dto.Request.paymenttransfer_dto;
import com.app.supermulti.Dto.Request.payout_AccountDetails_req_dto;
import com.app.supermulti.Dto.Request.payout_dto;
import com.app.supermulti.Dto.Request.remitterDetails_dto;
import com.app.supermulti.Dto.Request.remitter_otp_dto;
import com.app.supermulti.Dto.Request.remittter_reg_dto;
import com.app.supermulti.Dto.Request.verifybeneficiary_dto;
import com.app.supermulti.Dto.Response.account_payout_res;
import com.app.supermulti.Dto.Response.add_benefres_dto;
import com.app.supermulti.Dto.Response.delete_benefres_dto;
import com.app.supermulti.Dto.Response.getpayoutres_dto;
import com.app.supermulti.Dto.Response.getupdatebankres_dto;
import com.app.supermulti.Dto.Response.paymnet_transferres_dto;
import com.app.supermulti.Dto.Response.remitterOtpres_dto;
import com.app.supermulti.Dto.Response.remitter_detailsres_dto;
import com.app.supermulti.Dto.Response.remitter_regres_dto;
import com.app.supermulti.Dto.Response.verify_benefres_dto;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class MoneyRoutes
{
    private static final String IFSC_PATTERN = "[A-Z]{4}0[A-Z0-9]{6}";
    /** The transfer types of a payout and the payment modes of a transfer. */
    private static final List<String> TRANSFER_TYPES = List.of("IMPS", "NEFT");

    public static class PayoutAccount
    {
        public String AccountName, AccountNumber, IfscCode, BankName, BranchName, AccountType;
    }

    public static class Beneficiary
    {
        public String Id, Name, Mobile, Account, Ifsc;
    }

    public static class Remitter
    {
        public String mobile, name;
        /** Sent so far this month; the limit less this is what the remitter may still send. */
        public BigDecimal sent = BigDecimal.ZERO;
        public List<Beneficiary> beneficiaries = new ArrayList<>();
    }

    public static class BankAccount
    {
        public String account, ifsc, name;
    }

    private static class Seed
    {
        Map<String, List<PayoutAccount>> payoutAccounts = new HashMap<>();
        BigDecimal remitterLimit;
        List<Remitter> remitters = new ArrayList<>();
        List<BankAccount> bankAccounts = new ArrayList<>();
    }

    private final StandInServer server;
    private final Store store;
    private final Seed data;
    private final Map<String, Remitter> remitters = new LinkedHashMap<>();
    /** Remitters waiting for their registration OTP: mobile to name. */
    private final Map<String, String> pendingRemitters = new HashMap<>();
    private final Random random = new Random();
    private int beneficiaryCount = 2000;

    private MoneyRoutes(StandInServer server, Seed data)
    {
        this.server = server;
        this.store = server.store();
        this.data = data;
        for (Remitter remitter : data.remitters) remitters.put(remitter.mobile, remitter);
    }

    public static void register(StandInServer server)
    {
        MoneyRoutes routes = new MoneyRoutes(server, seed());
        server.route("AccountDetails", routes::payoutAccounts);
        server.route("AddBankAccount", routes::addPayoutAccount);
        server.route("AddBankAccount/deleteAccount", routes::deletePayoutAccount);
        server.route("aeps/Payout", routes::payout);
        server.route("dmt/GetSenderInfo", routes::remitterDetails);
        server.route("dmt/GetSenderRegisterOtp", routes::remitterOtp);
        server.route("dmt/SenderRegister", routes::registerRemitter);
        server.route("dmt/VerifyBeneficiary", routes::verifyBeneficiary);
        server.route("dmt/BeneficiaryRegistration", routes::addBeneficiary);
        server.route("dmt/DeleteBeneficiary", routes::deleteBeneficiary);
        server.route("dmt/PaymentTransfer", routes::transfer);
    }

    private static Seed seed()
    {
        try (InputStream in = MoneyRoutes.class.getResourceAsStream("/seed-money.json"))
        {
            if (in == null) throw new IOException("seed-money.json is not on the class path");
            return new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Seed.class);
        } catch (IOException e)
        {
            throw new UncheckedIOException(e);
        }
    }

    // ---- payout ----

    private synchronized account_payout_res payoutAccounts(StandInServer.Request request)
    {
        payout_AccountDetails_req_dto body = request.body(payout_AccountDetails_req_dto.class);
        String userId = body == null || body.getMOBILEAPPLICATION() == null ? null : body.getMOBILEAPPLICATION().getUserId();
        Map<String, Object> fields = new LinkedHashMap<>();
        if (!sessionOf(request, userId))
        {
            fields.put("Response", "Fail");
            fields.put("Message", "Session expired, login again");
        } else
        {
            fields.put("Response", "Success");
            fields.put("Message", "Account details");
            fields.put("IsTransferPin", store.user(userId).transferPin != null ? "on" : "off");
            fields.put("UserAccount", accountsOf(userId));
        }
        return wrap(account_payout_res.class, "MobileApplication", fields);
    }

    private synchronized getupdatebankres_dto addPayoutAccount(StandInServer.Request request)
    {
        getupdatebank_dto body = request.body(getupdatebank_dto.class);
        getupdatebank_dto.MOBILEAPPLICATION in = body == null ? null : body.getMOBILEAPPLICATION();
        if (in == null || !sessionOf(request, in.getUserId()))
            return StandInServer.fail(getupdatebankres_dto.class, "Session expired, login again");
        if (blank(in.getAccountHolderName()) || blank(in.getBankName()) || blank(in.getAccountNumber()) || blank(in.getBranchName()))
            return StandInServer.fail(getupdatebankres_dto.class, "Enter all details");
        if (in.getIfscCode() == null || !in.getIfscCode().matches(IFSC_PATTERN))
            return StandInServer.fail(getupdatebankres_dto.class, "Invalid IFSC code");
        if (payoutAccount(in.getUserId(), in.getAccountNumber()) != null)
            return StandInServer.fail(getupdatebankres_dto.class, "Account already added");

        PayoutAccount account = new PayoutAccount();
        account.AccountName = in.getAccountHolderName();
        account.BankName = in.getBankName();
        account.AccountNumber = in.getAccountNumber();
        account.AccountType = in.getAccountType();
        account.BranchName = in.getBranchName();
        account.IfscCode = in.getIfscCode();
        accountsOf(in.getUserId()).add(account);
        return success(getupdatebankres_dto.class, "Bank account added successfully");
    }

    private synchronized getupdatebankres_dto deletePayoutAccount(StandInServer.Request request)
    {
        getdeletebank_dto body = request.body(getdeletebank_dto.class);
        getdeletebank_dto.MOBILEAPPLICATION in = body == null ? null : body.getMOBILEAPPLICATION();
        if (in == null || !sessionOf(request, in.getUserId()))
            return StandInServer.fail(getupdatebankres_dto.class, "Session expired, login again");
        PayoutAccount account = payoutAccount(in.getUserId(), in.getAccountNumber());
        if (account == null) return StandInServer.fail(getupdatebankres_dto.class, "Account not found");
        accountsOf(in.getUserId()).remove(account);
        return success(getupdatebankres_dto.class, "Bank account deleted successfully");
    }

    /** Sends the amount to one of the user's accounts, debiting the main wallet with the amount and its charge. */
    private synchronized getpayoutres_dto payout(StandInServer.Request request)
    {
        payout_dto body = request.body(payout_dto.class);
        payout_dto.MOBILE_APPLICATION in = body == null ? null : body.getMOBILE_APPLICATION();
        if (in == null || !sessionOf(request, in.getUserId()))
            return StandInServer.fail(getpayoutres_dto.class, "Session expired, login again");
        PayoutAccount account = payoutAccount(in.getUserId(), in.getAccountNumber());
        if (account == null) return StandInServer.fail(getpayoutres_dto.class, "Account not found");
        if (!TRANSFER_TYPES.contains(in.getTransferType()))
            return StandInServer.fail(getpayoutres_dto.class, "Invalid transfer type");
        BigDecimal amount = amountOf(in.getAmount());
        if (amount == null) return StandInServer.fail(getpayoutres_dto.class, "Enter valid amount");
        BigDecimal charge = store.charge(in.getUserId(), "payout", in.getTransferType(), amount);
        String pinFail = checkPin(in.getUserId(), in.getTransferPin());
        if (pinFail != null) return StandInServer.fail(getpayoutres_dto.class, pinFail);

        Store.Txn txn = store.record(in.getUserId(), "main", "Payout", account.AccountNumber, in.getTransferType(),
                amount.add(charge).negate(), "Success",
                in.getTransferType() + " to " + account.BankName + ", charge " + Store.amount(charge));
        if (txn == null) return StandInServer.fail(getpayoutres_dto.class, "Insufficient wallet balance");
        txn.charge = charge;

        Map<String, Object> fields = new LinkedHashMap<>();
        fields.put("Response", "Success");
        fields.put("Message", "Payout of Rs " + Store.amount(amount) + " to " + account.AccountNumber + " successful");
        fields.put("AepsBalance", Store.amount(store.wallet(in.getUserId()).aeps));
        fields.put("CurrentBalance", Store.amount(txn.balanceAfter));
        fields.put("LiveId", bankReference());
        fields.put("RechargeStatus", "Success");
        fields.put("Time", String.valueOf(System.currentTimeMillis() / 1000));
        fields.put("TransactionNumber", txn.id);
        return StandInServer.reply(getpayoutres_dto.class, fields);
    }

    // ---- money transfer ----

    private synchronized remitter_detailsres_dto remitterDetails(StandInServer.Request request)
    {
        remitterDetails_dto body = request.body(remitterDetails_dto.class);
        remitterDetails_dto.MOBILEAPPLICATION in = body == null ? null : body.getMOBILEAPPLICATION();
        if (in == null || !sessionOf(request, in.getUserId()))
            return StandInServer.fail(remitter_detailsres_dto.class, "Session expired, login again");
        if (in.getRemitterMobile() == null || !in.getRemitterMobile().matches("[0-9]{10}"))
            return StandInServer.fail(remitter_detailsres_dto.class, "Enter valid mobile number");
        Remitter remitter = remitters.get(in.getRemitterMobile());
        Map<String, Object> fields = new LinkedHashMap<>();
        fields.put("Response", "Success");
        if (remitter == null)
        {
            fields.put("Message", "Remitter not registered, register with OTP");
            fields.put("IsRegistered", "no");
        } else
        {
            fields.put("Message", "Remitter details");
            fields.put("IsRegistered", "yes");
            fields.put("RemitterName", remitter.name);
            fields.put("RemitterMobile", remitter.mobile);
            fields.put("RemainingLimit", Store.amount(remaining(remitter)));
            fields.put("IsTransferPin", store.user(in.getUserId()).transferPin != null ? "on" : "off");
            fields.put("BeneficiaryList", remitter.beneficiaries);
        }
        return StandInServer.reply(remitter_detailsres_dto.class, fields);
    }

    private synchronized remitterOtpres_dto remitterOtp(StandInServer.Request request)
    {
        remitter_otp_dto body = request.body(remitter_otp_dto.class);
        remitter_otp_dto.MOBILEAPPLICATION in = body == null ? null : body.getMOBILEAPPLICATION();
        if (in == null || !sessionOf(request, in.getUserId()))
            return StandInServer.fail(remitterOtpres_dto.class, "Session expired, login again");
        if (in.getRemitterMobile() == null || !in.getRemitterMobile().matches("[0-9]{10}"))
            return StandInServer.fail(remitterOtpres_dto.class, "Enter valid mobile number");
        if (blank(in.getRemitterName())) return StandInServer.fail(remitterOtpres_dto.class, "Enter remitter name");
        if (remitters.containsKey(in.getRemitterMobile()))
            return StandInServer.fail(remitterOtpres_dto.class, "Remitter already registered");
        pendingRemitters.put(in.getRemitterMobile(), in.getRemitterName());
        store.createOtp(in.getRemitterMobile());
        return success(remitterOtpres_dto.class, "OTP sent to " + in.getRemitterMobile());
    }

    private synchronized remitter_regres_dto registerRemitter(StandInServer.Request request)
    {
        remittter_reg_dto body = request.body(remittter_reg_dto.class);
        remittter_reg_dto.MOBILEAPPLICATION in = body == null ? null : body.getMOBILEAPPLICATION();
        if (in == null || !sessionOf(request, in.getUserId()))
            return StandInServer.fail(remitter_regres_dto.class, "Session expired, login again");
        if (!pendingRemitters.containsKey(in.getRemitterMobile()))
            return StandInServer.fail(remitter_regres_dto.class, "Request an OTP first");
        if (!store.useOtp(in.getRemitterMobile(), in.getOtp()))
            return StandInServer.fail(remitter_regres_dto.class, "Invalid OTP");
        Remitter remitter = new Remitter();
        remitter.mobile = in.getRemitterMobile();
        remitter.name = blank(in.getRemitterName()) ? pendingRemitters.get(remitter.mobile) : in.getRemitterName();
        pendingRemitters.remove(remitter.mobile);
        remitters.put(remitter.mobile, remitter);
        return success(remitter_regres_dto.class, "Remitter registered successfully");
    }

    /** Answers with the account holder's name when the bank knows the account. */
    private synchronized verify_benefres_dto verifyBeneficiary(StandInServer.Request request)
    {
        verifybeneficiary_dto body = request.body(verifybeneficiary_dto.class);
        verifybeneficiary_dto.MOBILEAPPLICATION in = body == null ? null : body.getMOBILEAPPLICATION();
        if (in == null || !sessionOf(request, in.getUserId()))
            return StandInServer.fail(verify_benefres_dto.class, "Session expired, login again");
        if (in.getIfsc() == null || !in.getIfsc().matches(IFSC_PATTERN))
            return StandInServer.fail(verify_benefres_dto.class, "Invalid IFSC code");
        BankAccount account = bankAccount(in.getAccountNumber(), in.getIfsc());
        if (account == null) return StandInServer.fail(verify_benefres_dto.class, "Account not found at the bank");
        Map<String, Object> fields = new LinkedHashMap<>();
        fields.put("Response", "Success");
        fields.put("Message", "Account verified: " + account.name);
        fields.put("AccountHolderName", account.name);
        return StandInServer.reply(verify_benefres_dto.class, fields);
    }

    private synchronized add_benefres_dto addBeneficiary(StandInServer.Request request)
    {
        addbeneficiary_dto body = request.body(addbeneficiary_dto.class);
        addbeneficiary_dto.MOBILEAPPLICATION in = body == null ? null : body.getMOBILEAPPLICATION();
        if (in == null || !sessionOf(request, in.getUserId()))
            return StandInServer.fail(add_benefres_dto.class, "Session expired, login again");
        Remitter remitter = remitters.get(in.getRemitterMobile());
        if (remitter == null) return StandInServer.fail(add_benefres_dto.class, "Remitter not registered");
        if (blank(in.getName()) || blank(in.getAccountNumber()))
            return StandInServer.fail(add_benefres_dto.class, "Enter all details");
        if (in.getIfsc() == null || !in.getIfsc().matches(IFSC_PATTERN))
            return StandInServer.fail(add_benefres_dto.class, "Invalid IFSC code");
        for (Beneficiary b : remitter.beneficiaries)
            if (b.Account.equals(in.getAccountNumber()) && b.Ifsc.equals(in.getIfsc()))
                return StandInServer.fail(add_benefres_dto.class, "Beneficiary already added");
        Beneficiary beneficiary = new Beneficiary();
        beneficiary.Id = "BN" + (++beneficiaryCount);
        beneficiary.Name = in.getName();
        beneficiary.Mobile = in.getMobile();
        beneficiary.Account = in.getAccountNumber();
        beneficiary.Ifsc = in.getIfsc();
        remitter.beneficiaries.add(beneficiary);
        return success(add_benefres_dto.class, "Beneficiary added successfully");
    }

    private synchronized delete_benefres_dto deleteBeneficiary(StandInServer.Request request)
    {
        delete_benef_dto body = request.body(delete_benef_dto.class);
        delete_benef_dto.MOBILEAPPLICATION in = body == null ? null : body.getMOBILEAPPLICATION();
        Map<String, Object> fields = new LinkedHashMap<>();
        Remitter remitter = in == null ? null : remitters.get(in.getRemitterMobile());
        Beneficiary beneficiary = remitter == null ? null : beneficiary(remitter, in.getBeneficiaryId());
        if (in == null || !sessionOf(request, in.getUserId()))
        {
            fields.put("Response", "Fail");
            fields.put("Message", "Session expired, login again");
        } else if (beneficiary == null)
        {
            fields.put("Response", "Fail");
            fields.put("Message", "Beneficiary not found");
        } else
        {
            remitter.beneficiaries.remove(beneficiary);
            fields.put("Response", "Success");
            fields.put("Message", "Beneficiary deleted successfully");
        }
        return wrap(delete_benefres_dto.class, "MOBILEAPPLICATION", fields);
    }

    /** Sends money to a beneficiary within the remitter's limit, debiting the DMT wallet with amount and charge. */
    private synchronized paymnet_transferres_dto transfer(StandInServer.Request request)
    {
        paymenttransfer_dto body = request.body(paymenttransfer_dto.class);
        paymenttransfer_dto.MOBILEAPPLICATION in = body == null ? null : body.getMOBILEAPPLICATION();
        if (in == null || !sessionOf(request, in.getUserId()))
            return StandInServer.fail(paymnet_transferres_dto.class, "Session expired, login again");
        Remitter remitter = remitters.get(in.getRemitterMobile());
        if (remitter == null) return StandInServer.fail(paymnet_transferres_dto.class, "Remitter not registered");
        Beneficiary beneficiary = beneficiary(remitter, in.getBeneficiaryId());
        if (beneficiary == null) return StandInServer.fail(paymnet_transferres_dto.class, "Beneficiary not found");
        if (!TRANSFER_TYPES.contains(in.getPaymentMode()))
            return StandInServer.fail(paymnet_transferres_dto.class, "Invalid transfer mode");
        BigDecimal amount = amountOf(in.getAmount());
        if (amount == null) return StandInServer.fail(paymnet_transferres_dto.class, "Enter valid amount");
        if (amount.compareTo(remaining(remitter)) > 0)
            return StandInServer.fail(paymnet_transferres_dto.class,
                    "Amount exceeds the remitter's remaining limit of Rs " + Store.amount(remaining(remitter)));
        String pinFail = checkPin(in.getUserId(), in.getTransferPin());
        if (pinFail != null) return StandInServer.fail(paymnet_transferres_dto.class, pinFail);

        BigDecimal charge = store.charge(in.getUserId(), "dmt", in.getPaymentMode(), amount);
        Store.Txn txn = store.record(in.getUserId(), "dmt", "Money Transfer", beneficiary.Account, in.getPaymentMode(),
                amount.add(charge).negate(), "Success",
                "To " + beneficiary.Name + " from remitter " + remitter.mobile + ", charge " + Store.amount(charge));
        if (txn == null) return StandInServer.fail(paymnet_transferres_dto.class, "Insufficient DMT wallet balance");
        txn.charge = charge;
        remitter.sent = remitter.sent.add(amount);

        Map<String, Object> fields = new LinkedHashMap<>();
        fields.put("Response", "Success");
        fields.put("Message", "Rs " + Store.amount(amount) + " sent to " + beneficiary.Name);
        fields.put("CurrentBalance", Store.amount(store.wallet(in.getUserId()).main));
        fields.put("LiveId", bankReference());
        fields.put("Mode", in.getPaymentMode());
        fields.put("Time", String.valueOf(System.currentTimeMillis() / 1000));
        fields.put("TotalAmount", Store.amount(amount.add(charge)));
        fields.put("TransactionAmount", Store.amount(amount));
        fields.put("TransactionCharge", Store.amount(charge));
        fields.put("TransactionNumber", txn.id);
        fields.put("TransactionStatus", "Success");
        return StandInServer.reply(paymnet_transferres_dto.class, fields);
    }

    // ---- helpers ----

    /** Whether the request's session belongs to this user. */
    private boolean sessionOf(StandInServer.Request request, String userId)
    {
        Store.Session session = server.session(request);
        return session != null && session.userId.equals(userId);
    }

    /** A failure message when the user has a transfer PIN and this is not it, else null. */
    private String checkPin(String userId, String pin)
    {
        String expected = store.user(userId).transferPin;
        if (expected == null || expected.equals(pin)) return null;
        return pin == null || pin.isEmpty() ? "Enter transfer PIN" : "Wrong transfer PIN";
    }

    private List<PayoutAccount> accountsOf(String userId)
    {
        return data.payoutAccounts.computeIfAbsent(userId, id -> new ArrayList<>());
    }

    private PayoutAccount payoutAccount(String userId, String accountNumber)
    {
        for (PayoutAccount account : accountsOf(userId))
            if (account.AccountNumber.equals(accountNumber)) return account;
        return null;
    }

    private BankAccount bankAccount(String account, String ifsc)
    {
        for (BankAccount known : data.bankAccounts)
            if (known.account.equals(account) && known.ifsc.equals(ifsc)) return known;
        return null;
    }

    private static Beneficiary beneficiary(Remitter remitter, String id)
    {
        for (Beneficiary b : remitter.beneficiaries) if (b.Id.equals(id)) return b;
        return null;
    }

    private BigDecimal remaining(Remitter remitter)
    {
        return data.remitterLimit.subtract(remitter.sent).max(BigDecimal.ZERO);
    }

    /** A positive amount with at most two decimals, or null. */
    private static BigDecimal amountOf(String text)
    {
        try
        {
            BigDecimal amount = new BigDecimal(text.trim());
            return amount.signum() > 0 && amount.scale() <= 2 ? amount : null;
        } catch (RuntimeException e)
        {
            return null;
        }
    }

    private String bankReference()
    {
        StringBuilder ref = new StringBuilder();
        for (int i = 0; i < 12; i++) ref.append(random.nextInt(10));
        return ref.toString();
    }

    private static boolean blank(String text)
    {
        return text == null || text.trim().isEmpty();
    }

    private static <T> T success(Class<T> type, String message)
    {
        Map<String, Object> fields = new LinkedHashMap<>();
        fields.put("Response", "Success");
        fields.put("Message", message);
        return StandInServer.reply(type, fields);
    }

    /** A reply DTO whose fields sit under another key than "MOBILE_APPLICATION". */
    private static <T> T wrap(Class<T> type, String key, Map<String, Object> fields)
    {
        JsonObject json = new JsonObject();
        json.add(key, StandInServer.GSON.toJsonTree(fields));
        return StandInServer.GSON.fromJson(json, type);
    }
}
