/* Stand-in for the AEPS routes of the app's back-end server (which can't be had): the wallet balances (GetBalance),
 * the onboarding state per user (IsUserOnboard; not onboarded until UserOnboarding, which keeps the details sent and
 * refuses a submission without them; eKYC by OTP through aeps/InstantRegisterOtp and aeps/InstantBcRegistration),
 * the bank list (BankList), the transactions on a customer's
 * bank account kept per Aadhaar number (BalanceInquiry, MiniStatement, CashWithdrawal, AadhaarPay: a withdrawal or
 * Aadhaar Pay debits the account and credits the AEPS wallet, a withdrawal with the slab commission too), the AEPS-to-main-wallet transfer (aeps/WalletTransfer),
 * and the history and ledger of what was recorded (aeps/AepsHistory, aeps/AepsLedgerReport). */
package standin;

import com.app.supermulti.Dto.Request.AepsBalReq;
import com.app.supermulti.Dto.Request.BankListReq;
import com.app.supermulti.Dto.Request.UserOnboardingReq;
import com.app.supermulti.Dto.Request.bc_register_instant;
import com.app.supermulti.Dto.Request.wallet_transfer_Request;
import com.app.supermulti.Dto.Response.AepsResponse;
import com.app.supermulti.Dto.Response.AepsbcResDto;
import com.app.supermulti.Dto.Response.BankListRes;
import com.app.supermulti.Dto.Response.UserOnboardingRes;
import com.app.supermulti.Dto.Response.aeps_ledger_res;
import com.app.supermulti.Dto.Response.aeps_transaction_res;
import com.app.supermulti.Dto.Response.bc_otp_res;
import com.app.supermulti.Dto.Response.bc_regInstant_res;
import com.app.supermulti.Dto.Response.getbalres_dto;
import com.app.supermulti.Dto.Response.wallet_transfer_Response;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class AepsRoutes
{
    /** Banks: name, IIN, and whether Aadhaar Pay (APAY) is offered. */
    static final String[][] BANKS = {
            {"State Bank of India", "607094", "APAY"},
            {"Punjab National Bank", "607027", "APAY"},
            {"Bank of Baroda", "606985", "APAY"},
            {"Canara Bank", "607396", ""},
            {"Union Bank of India", "607161", ""},
    };
    static final BigDecimal OPENING_BALANCE = new BigDecimal("10000.00");
    static final String[] SERVICES = {"AEPS Balance Enquiry", "AEPS Mini Statement", "AEPS Cash Withdrawal", "Aadhaar Pay"};

    /** A customer's bank account, kept per Aadhaar number. */
    static class Account
    {
        /**
         * Any Aadhaar number not seen before gets an account that opens with the fixed balance of
         * 10000.00 here, whereas a real AEPS balance enquiry reports what the customer's bank
         * actually holds.
         */
        BigDecimal balance = OPENING_BALANCE;
        final List<String[]> statement = new ArrayList<>();   // date, narration, Cr/Dr, amount
    }

    private final StandInServer server;
    private final Store store;
    /** What each onboarded user sent with UserOnboarding (its step form's entries and document). */
    private final Map<String, UserOnboardingReq.MobileApplication> onboarded = new HashMap<>();
    private final Set<String> ekycDone = new HashSet<>();
    private final Map<String, Account> accounts = new HashMap<>();

    private AepsRoutes(StandInServer server)
    {
        this.server = server;
        this.store = server.store();
    }

    public static void register(StandInServer server)
    {
        AepsRoutes routes = new AepsRoutes(server);
        server.route("GetBalance", routes::balance);
        server.route("IsUserOnboard", routes::onboardCheck);
        server.route("UserOnboarding", routes::onboard);
        server.route("aeps/InstantRegisterOtp", routes::ekycOtp);
        server.route("aeps/InstantBcRegistration", routes::ekyc);
        server.route("BankList", routes::banks);
        server.route("BalanceInquiry", request -> routes.transact(request, SERVICES[0]));
        server.route("MiniStatement", request -> routes.transact(request, SERVICES[1]));
        server.route("CashWithdrawal", request -> routes.transact(request, SERVICES[2]));
        server.route("AadhaarPay", request -> routes.transact(request, SERVICES[3]));
        server.route("aeps/WalletTransfer", routes::walletTransfer);
        server.route("aeps/AepsHistory", routes::history);
        server.route("aeps/AepsLedgerReport", routes::ledger);
    }

    /** Whether the user has finished AEPS onboarding (UserOnboarding). */
    public synchronized boolean isOnboarded(String userId)
    {
        return onboarded.containsKey(userId);
    }

    private static Map<String, Object> success(String message)
    {
        Map<String, Object> fields = new LinkedHashMap<>();
        fields.put("Response", "Success");
        fields.put("Message", message);
        return fields;
    }

    private getbalres_dto balance(StandInServer.Request request)
    {
        Store.Session session = server.session(request);
        if (session == null) return StandInServer.fail(getbalres_dto.class, "Session expired, please login again");
        Store.User user = store.user(session.userId);
        Store.Wallet wallet = store.wallet(session.userId);
        Map<String, Object> fields = success("Balance");
        fields.put("CurrentBalance", Store.amount(wallet.main));
        fields.put("DmtBalance", Store.amount(wallet.dmt));
        fields.put("AepsBalance", Store.amount(wallet.aeps));
        fields.put("Name", user.name);
        fields.put("OutletName", user.outletName);
        fields.put("News", store.news());
        fields.put("Banner", HomeRoutes.bannerList(server));
        fields.putAll(store.contacts());
        fields.putAll(WalletRoutes.idCharge(store, session.userId));
        return StandInServer.reply(getbalres_dto.class, fields);
    }

    private AepsbcResDto onboardCheck(StandInServer.Request request)
    {
        Store.Session session = server.session(request);
        if (session == null) return MatmRoutes.fail(AepsbcResDto.class, "Session expired, please login again");
        Store.User user = store.user(session.userId);
        Map<String, Object> fields;
        synchronized (this)
        {
            if (empty(user.email) || empty(user.address))
            {
                fields = success("Complete your profile first");
                fields.put("OpenPage", "EditProfile");
            } else if (!onboarded.containsKey(user.userId))
            {
                fields = success("Complete your AEPS onboarding");
                fields.put("OpenPage", "Onboarding");
            } else
            {
                fields = success("Welcome to AEPS");
                fields.put("OpenPage", "TransactionStart");
            }
            fields.put("eKyc", ekycDone.contains(user.userId) ? "Yes" : "No");
        }
        fields.put("CurrentBalance", Store.amount(store.wallet(user.userId).main));
        Map<String, Object> detail = new LinkedHashMap<>();
        detail.put("BcId", "BC" + user.userId);
        detail.put("Name", user.name);
        detail.put("AlternateMobile", user.mobile);
        detail.put("OutletName", user.outletName);
        detail.put("Address", user.address);
        fields.put("UserDetail", detail);
        fields.put("AccountDetail", new LinkedHashMap<>());
        return MatmRoutes.reply(AepsbcResDto.class, fields);
    }

    private static boolean empty(String value)
    {
        return value == null || value.trim().isEmpty();
    }

    private UserOnboardingRes onboard(StandInServer.Request request)
    {
        Store.Session session = server.session(request);
        UserOnboardingReq body = request.body(UserOnboardingReq.class);
        if (session == null) return MatmRoutes.fail(UserOnboardingRes.class, "Session expired, please login again");
        if (body == null || body.getMobileApplication() == null || !session.userId.equals(body.getMobileApplication().getUserId()))
            return MatmRoutes.fail(UserOnboardingRes.class, "Invalid request");
        if (empty(body.getMobileApplication().getOnboardingData()))
            return MatmRoutes.fail(UserOnboardingRes.class, "Fill in the onboarding details");
        synchronized (this)
        {
            if (onboarded.putIfAbsent(session.userId, body.getMobileApplication()) != null)
                return MatmRoutes.fail(UserOnboardingRes.class, "You are already onboarded");
        }
        return MatmRoutes.reply(UserOnboardingRes.class, success("Onboarding completed"));
    }

    private bc_otp_res ekycOtp(StandInServer.Request request)
    {
        Store.Session session = server.session(request);
        if (session == null) return MatmRoutes.fail(bc_otp_res.class, "Session expired, please login again");
        if (!isOnboarded(session.userId)) return MatmRoutes.fail(bc_otp_res.class, "Complete your AEPS onboarding first");
        store.createOtp("aeps-ekyc:" + session.userId);
        return MatmRoutes.reply(bc_otp_res.class, success("OTP sent to your registered mobile number"));
    }

    private bc_regInstant_res ekyc(StandInServer.Request request)
    {
        Store.Session session = server.session(request);
        bc_register_instant body = request.body(bc_register_instant.class);
        if (session == null) return MatmRoutes.fail(bc_regInstant_res.class, "Session expired, please login again");
        if (body == null || body.getMobileApplication() == null) return MatmRoutes.fail(bc_regInstant_res.class, "Invalid request");
        if (!store.useOtp("aeps-ekyc:" + session.userId, body.getMobileApplication().getOtp()))
            return MatmRoutes.fail(bc_regInstant_res.class, "Invalid OTP");
        synchronized (this)
        {
            ekycDone.add(session.userId);
        }
        return MatmRoutes.reply(bc_regInstant_res.class, success("eKYC completed"));
    }

    private BankListRes banks(StandInServer.Request request)
    {
        Store.Session session = server.session(request);
        BankListReq body = request.body(BankListReq.class);
        if (session == null) return MatmRoutes.fail(BankListRes.class, "Session expired, please login again");
        String type = body == null || body.getMobileApplication() == null ? null : body.getMobileApplication().getBankType();
        if (!"AEPS".equals(type) && !"APAY".equals(type)) return MatmRoutes.fail(BankListRes.class, "Unknown bank type");
        List<Map<String, String>> list = new ArrayList<>();
        for (String[] bank : BANKS)
        {
            if ("APAY".equals(type) && !"APAY".equals(bank[2])) continue;
            Map<String, String> item = new LinkedHashMap<>();
            item.put("BankName", bank[0]);
            item.put("IinNo", bank[1]);
            list.add(item);
        }
        Map<String, Object> fields = success("Banks");
        fields.put("BankList", list);
        return MatmRoutes.reply(BankListRes.class, fields);
    }

    private static String bankName(String iin)
    {
        for (String[] bank : BANKS) if (bank[1].equals(iin)) return bank[0];
        return null;
    }

    /** Whether the PID data (the RD service's XML as JSON) holds a successful capture. */
    private static boolean captured(String pidData)
    {
        try
        {
            JsonObject pid = JsonParser.parseString(pidData).getAsJsonObject().getAsJsonObject("PidData");
            return "0".equals(pid.getAsJsonObject("Resp").get("errCode").getAsString()) && pid.has("Data");
        } catch (RuntimeException e)
        {
            return false;
        }
    }

    private AepsResponse transact(StandInServer.Request request, String service)
    {
        Store.Session session = server.session(request);
        AepsBalReq body = request.body(AepsBalReq.class);
        AepsBalReq.MobileApplication in = body == null ? null : body.getMobileApplication();
        if (session == null) return MatmRoutes.fail(AepsResponse.class, "Session expired, please login again");
        if (in == null) return MatmRoutes.fail(AepsResponse.class, "Invalid request");
        if (!isOnboarded(session.userId)) return MatmRoutes.fail(AepsResponse.class, "Complete your AEPS onboarding first");
        String aadhaar = in.getAadhaarNumber();
        if (aadhaar == null || !aadhaar.matches("[2-9][0-9]{11}")) return MatmRoutes.fail(AepsResponse.class, "Invalid Aadhaar number");
        if (in.getMobileNumber() == null || !in.getMobileNumber().matches("[0-9]{10}")) return MatmRoutes.fail(AepsResponse.class, "Invalid mobile number");
        String bank = bankName(in.getBankIin());
        if (bank == null) return MatmRoutes.fail(AepsResponse.class, "Select a bank");
        if (in.getLatitude() == null || in.getLongitude() == null) return MatmRoutes.fail(AepsResponse.class, "Location is required");
        // The capture counts as good when the PID data parses with errCode "0" and a Data element;
        // the fingerprint itself is never verified here, unlike a real AEPS transaction, where the
        // biometric is authenticated before the bank acts.
        if (!captured(in.getPidData())) return MatmRoutes.fail(AepsResponse.class, "Fingerprint not captured, please try again");
        boolean moves = service.equals(SERVICES[2]) || service.equals(SERVICES[3]);
        BigDecimal amount = BigDecimal.ZERO;
        if (moves)
        {
            try
            {
                amount = new BigDecimal(in.getAmount()).setScale(2);
            } catch (RuntimeException e)
            {
                return MatmRoutes.fail(AepsResponse.class, "Enter a valid amount");
            }
            BigDecimal min = service.equals(SERVICES[2]) ? new BigDecimal(100) : BigDecimal.ONE;
            if (amount.compareTo(min) < 0 || amount.compareTo(new BigDecimal(10000)) > 0)
                return MatmRoutes.fail(AepsResponse.class, "Enter amount between " + min + "-10000");
        }
        Account account;
        Store.Txn txn;
        synchronized (this)
        {
            account = accounts.computeIfAbsent(aadhaar, key -> {
                Account opened = new Account();
                opened.statement.add(new String[]{today(), "OPENING BALANCE", "Cr", Store.amount(OPENING_BALANCE)});
                return opened;
            });
            if (moves && account.balance.compareTo(amount) < 0)
                return MatmRoutes.fail(AepsResponse.class, "Insufficient balance in the customer's account");
            txn = store.record(session.userId, "aeps", service, aadhaar, bank, amount, "Success", in.getMobileNumber());
            if (txn == null) return MatmRoutes.fail(AepsResponse.class, "Transaction failed");
            BigDecimal margin = service.equals(SERVICES[2]) ? store.commission(session.userId, "aeps", "AePS", amount) : BigDecimal.ZERO;
            if (margin.signum() != 0) store.record(session.userId, "aeps", "Commission", aadhaar, bank, margin, "Success", "Margin on " + txn.id);
            if (moves)
            {
                account.balance = account.balance.subtract(amount);
                account.statement.add(new String[]{today(), service.toUpperCase(Locale.US) + " " + txn.id, "Dr", Store.amount(amount)});
            }
        }
        Map<String, Object> fields = success(service + " successful");
        fields.put("BalanceAmount", Store.amount(account.balance));
        if (moves) fields.put("TransactionAmount", Store.amount(amount));
        fields.put("TransactionId", txn.id);
        fields.put("BankName", bank);
        if (service.equals(SERVICES[1]))
        {
            List<Map<String, String>> rows = new ArrayList<>();
            List<String[]> statement = account.statement;
            for (int i = statement.size() - 1; i >= 0 && rows.size() < 10; i--)
            {
                Map<String, String> row = new LinkedHashMap<>();
                row.put("Date", statement.get(i)[0]);
                row.put("Narration", statement.get(i)[1]);
                row.put("TxnType", statement.get(i)[2]);
                row.put("Amount", statement.get(i)[3]);
                rows.add(row);
            }
            fields.put("MiniStatement", rows);
        }
        return MatmRoutes.reply(AepsResponse.class, fields);
    }

    private static String today()
    {
        return new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(new java.util.Date());
    }

    private wallet_transfer_Response walletTransfer(StandInServer.Request request)
    {
        Store.Session session = server.session(request);
        wallet_transfer_Request body = request.body(wallet_transfer_Request.class);
        if (session == null) return StandInServer.fail(wallet_transfer_Response.class, "Session expired, please login again");
        if (body == null || body.getMOBILEAPPLICATION() == null) return StandInServer.fail(wallet_transfer_Response.class, "Invalid request");
        BigDecimal amount;
        try
        {
            amount = new BigDecimal(body.getMOBILEAPPLICATION().getAmount()).setScale(2);
        } catch (RuntimeException e)
        {
            return StandInServer.fail(wallet_transfer_Response.class, "Enter a valid amount");
        }
        if (amount.signum() <= 0) return StandInServer.fail(wallet_transfer_Response.class, "Enter a valid amount");
        synchronized (store)
        {
            if (store.record(session.userId, "aeps", "AEPS Wallet Transfer", session.userId, "Main wallet", amount.negate(), "Success", "To main wallet") == null)
                return StandInServer.fail(wallet_transfer_Response.class, "Insufficient AEPS balance");
            store.record(session.userId, "main", "AEPS Wallet Transfer", session.userId, "AEPS wallet", amount, "Success", "From AEPS wallet");
        }
        Map<String, Object> fields = success("₹ " + Store.amount(amount) + " moved to your main wallet");
        fields.put("CurrentBalance", Store.amount(store.wallet(session.userId).main));
        return StandInServer.reply(wallet_transfer_Response.class, fields);
    }

    private static boolean isAepsService(String service)
    {
        for (String s : SERVICES) if (s.equals(service)) return true;
        return false;
    }

    private aeps_transaction_res history(StandInServer.Request request)
    {
        Store.Session session = server.session(request);
        if (session == null) return MatmRoutes.fail(aeps_transaction_res.class, "Session expired, please login again");
        List<Map<String, String>> rows = new ArrayList<>();
        for (Store.Txn txn : store.transactions(session.userId))
        {
            if (!"aeps".equals(txn.wallet) || !isAepsService(txn.service)) continue;
            Map<String, String> row = new LinkedHashMap<>();
            row.put("TransactionNumber", txn.id);
            row.put("AddDate", txn.date);
            row.put("Service", txn.service);
            row.put("AadhaarNumber", txn.number);
            row.put("BankName", txn.operator);
            row.put("Amount", Store.amount(txn.amount));
            row.put("TransactionStatus", txn.status);
            rows.add(row);
        }
        Map<String, Object> fields = success("AEPS history");
        fields.put("Data", rows);
        return MatmRoutes.reply(aeps_transaction_res.class, fields);
    }

    private aeps_ledger_res ledger(StandInServer.Request request)
    {
        Store.Session session = server.session(request);
        if (session == null) return MatmRoutes.fail(aeps_ledger_res.class, "Session expired, please login again");
        List<Map<String, String>> rows = new ArrayList<>();
        for (Store.Txn txn : store.transactions(session.userId))
        {
            if (!"aeps".equals(txn.wallet) || txn.amount.signum() == 0) continue;
            Map<String, String> row = new LinkedHashMap<>();
            long seconds;
            try
            {
                seconds = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(txn.date).getTime() / 1000L;
            } catch (java.text.ParseException e)
            {
                seconds = 0;
            }
            row.put("AddDate", Long.toString(seconds));
            row.put("TransactionType", txn.amount.signum() > 0 ? "Credit" : "Debit");
            row.put("TransactionAmount", Store.amount(txn.amount.abs()));
            row.put("TransactionNumber", txn.id);
            row.put("UserBalance", Store.amount(txn.balanceAfter));
            row.put("ResponseMessage", txn.service);
            row.put("SurchargeAmount", "0.00");
            row.put("CommissionAmount", "0.00");
            row.put("TransactionStatus", txn.status);
            rows.add(row);
        }
        Map<String, Object> fields = success("AEPS ledger");
        fields.put("Data", rows);
        return MatmRoutes.reply(aeps_ledger_res.class, fields);
    }
}
