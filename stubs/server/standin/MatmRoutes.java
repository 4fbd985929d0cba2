/* Stand-in for the micro-ATM routes of the app's back-end server (which can't be had): POST
 * matm/BalanceInquiry and matm/CashWithdrawal open a transaction and hand out the user's merchant
 * credentials for the card reader; matm/BalanceInquiry/updateStatus and matm/CashWithdrawalStatusUpdate close it:
 * a successful withdrawal credits the AEPS wallet, and the user's slab commission on it; every closed transaction is recorded. */
package standin;

import com.app.supermulti.Dto.Request.bal_enquiry_req;
import com.app.supermulti.Dto.Request.cash_withdraw_req;
import com.app.supermulti.Dto.Request.status_req;
import com.app.supermulti.Dto.Response.balenquiryRes;
import com.app.supermulti.Dto.Response.statusRes;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

public class MatmRoutes
{
    /** An open micro-ATM transaction, waiting for its status. */
    static class Pending
    {
        String userId;
        String service;
        String mobile;
        BigDecimal amount;
    }

    private final StandInServer server;
    private final Store store;
    private final Map<String, Pending> pending = new HashMap<>();
    private int nextNumber = 1;

    private MatmRoutes(StandInServer server)
    {
        this.server = server;
        this.store = server.store();
    }

    public static void register(StandInServer server)
    {
        MatmRoutes routes = new MatmRoutes(server);
        server.route("matm/BalanceInquiry", routes::balanceInquiry);
        server.route("matm/CashWithdrawal", routes::cashWithdrawal);
        server.route("matm/BalanceInquiry/updateStatus", routes::updateStatus);
        server.route("matm/CashWithdrawalStatusUpdate", routes::updateStatus);
    }

    /** A reply of the micro-ATM DTOs, whose fields sit under "MobileApplication". */
    static <T> T reply(Class<T> type, Map<String, Object> fields)
    {
        JsonObject json = new JsonObject();
        json.add("MobileApplication", StandInServer.GSON.toJsonTree(fields));
        return StandInServer.GSON.fromJson(json, type);
    }

    static <T> T fail(Class<T> type, String message)
    {
        Map<String, Object> fields = new HashMap<>();
        fields.put("Response", "Fail");
        fields.put("Message", message);
        return reply(type, fields);
    }

    private balenquiryRes balanceInquiry(StandInServer.Request request)
    {
        bal_enquiry_req body = request.body(bal_enquiry_req.class);
        bal_enquiry_req.MobileApplication in = body == null ? null : body.getMobileApplication();
        if (in == null) return fail(balenquiryRes.class, "Invalid request");
        return open(request, "mATM Balance Enquiry", in.getMobileNumber(), in.getLatitude(), BigDecimal.ZERO);
    }

    private balenquiryRes cashWithdrawal(StandInServer.Request request)
    {
        cash_withdraw_req body = request.body(cash_withdraw_req.class);
        cash_withdraw_req.MobileApplication in = body == null ? null : body.getMobileApplication();
        if (in == null) return fail(balenquiryRes.class, "Invalid request");
        BigDecimal amount;
        try
        {
            amount = new BigDecimal(in.getAmount());
        } catch (RuntimeException e)
        {
            return fail(balenquiryRes.class, "Enter a valid amount");
        }
        if (amount.compareTo(new BigDecimal(100)) < 0 || amount.compareTo(new BigDecimal(20000)) > 0)
            return fail(balenquiryRes.class, "Amount must be between 100 and 20000");
        return open(request, "mATM Cash Withdrawal", in.getMobileNumber(), in.getLatitude(), amount);
    }

    private balenquiryRes open(StandInServer.Request request, String service, String mobile, String latitude, BigDecimal amount)
    {
        Store.Session session = server.session(request);
        if (session == null) return fail(balenquiryRes.class, "Session expired, please login again");
        if (mobile == null || !mobile.matches("\\d{10}")) return fail(balenquiryRes.class, "Enter a valid mobile number");
        if (latitude == null) return fail(balenquiryRes.class, "Location is required");

        Pending txn = new Pending();
        txn.userId = session.userId;
        txn.service = service;
        txn.mobile = mobile;
        txn.amount = amount;
        String number;
        synchronized (pending)
        {
            number = "MATM" + (1000 + nextNumber++);
            pending.put(number, txn);
        }
        Store.Wallet wallet = store.wallet(session.userId);
        Map<String, Object> fields = new HashMap<>();
        fields.put("Response", "Success");
        fields.put("Message", "Transaction initiated");
        fields.put("CurrentBalance", Store.amount(wallet.main));
        fields.put("AepsBalance", Store.amount(wallet.aeps));
        fields.put("TransactionNumber", number);
        fields.put("TransactionId", "FP" + number);
        fields.put("BcId", "BC" + session.userId);
        fields.put("MerchantPin", Integer.toString(Math.abs(session.userId.hashCode() % 9000) + 1000));
        fields.put("SuperMerchantId", "SM" + store.user(session.userId).parentId);
        return reply(balenquiryRes.class, fields);
    }

    /** Closes an open transaction with the card reader's status: "Success" or "Failed". */
    private statusRes updateStatus(StandInServer.Request request)
    {
        status_req body = request.body(status_req.class);
        status_req.MobileApplication in = body == null ? null : body.getMobileApplication();
        Store.Session session = server.session(request);
        if (in == null || session == null) return fail(statusRes.class, "Invalid request");
        Pending txn;
        synchronized (pending)
        {
            txn = pending.get(in.getTransactionNumber());
            if (txn == null || !txn.userId.equals(session.userId)) return fail(statusRes.class, "Transaction not found");
            pending.remove(in.getTransactionNumber());
        }
        boolean success = "Success".equals(in.getStatus());
        BigDecimal credit = success ? txn.amount : BigDecimal.ZERO;
        Store.Txn done = store.record(txn.userId, "aeps", txn.service, txn.mobile, in.getCardNumber(), credit, success ? "Success" : "Failed",
                in.getTransactionNumber());
        BigDecimal margin = success ? store.commission(txn.userId, "aeps", "mATM", credit) : BigDecimal.ZERO;
        if (margin.signum() != 0) store.record(txn.userId, "aeps", "Commission", txn.mobile, in.getCardNumber(), margin, "Success", "Margin on " + done.id);
        Map<String, Object> fields = new HashMap<>();
        fields.put("Response", "Success");
        return reply(statusRes.class, fields);
    }
}
