/* Stand-in for the fund routes of the app's back-end server (which can't be had): fund requests (POST
 * FundOrderHistory, AddFundRequest, FundOrderReceivedHistory, GET FundReceipt/<id> for a request's receipt
 * picture) and the fund transfer histories (POST FundTransferHistory, FundTransferHistory/updateStatus,
 * FundReceiveHistory). A fund request goes to the requester's parent with its receipt; a fund transfer is a
 * pair of "Fund Transfer" transactions in the Store (the parent's and the child's, each naming the other in
 * its number); a credit given to a child stays "Pending Credit" until the parent records it as received. */
package standin;

import com.app.supermulti.Dto.Request.getaddreq_dto;
import com.app.supermulti.Dto.Request.getfundrcvhistory_dto;
import com.app.supermulti.Dto.Request.getfundtransferhistory_dto;
import com.app.supermulti.Dto.Request.getpaymentreq_dto;
import com.app.supermulti.Dto.Request.getrcvpaymentreq_dto;
import com.app.supermulti.Dto.Request.updateStatus_req_dto;
import com.app.supermulti.Dto.Response.getaddreqres_dto;
import com.app.supermulti.Dto.Response.getfundrcvhistoryres_dto;
import com.app.supermulti.Dto.Response.getfundtransferhistoryres_dto;
import com.app.supermulti.Dto.Response.getpaymentreqres_dto;
import com.app.supermulti.Dto.Response.getrcvpaymentreqres_dto;
import com.app.supermulti.Dto.Response.updatestatus_res_dto;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class FundRoutes
{
    static final String TRANSFER = "Fund Transfer";
    private static final int PAGE_SIZE = 10;
    private static final String[][] MODES = {{"1", "IMPS"}, {"2", "NEFT"}, {"3", "Cash Deposit"}};
    private static final String[][] BANKS = {{"11", "State Bank of India"}, {"12", "HDFC Bank"}};
    /** The company's accounts that requests are paid into: record id, account number, bank id. */
    private static final String[][] ACCOUNTS = {{"21", "30012345678", "11"}, {"22", "30098765432", "11"},
            {"23", "50200012345678", "12"}};

    /** A fund request: a user asks the parent for funds paid into a company account, with a receipt. */
    public static class FundRequest
    {
        public String id, userId, parentId, modeId, bankId, accountId, reference, remarks;
        public BigDecimal amount;
        public byte[] receipt;
        /** Epoch seconds; approveTime 0 while the request is pending. */
        public long addTime, approveTime;
        public String status = "Pending";
    }

    private final StandInServer server;
    private final Store store;
    private final List<FundRequest> requests = new ArrayList<>();
    /** Credit still owed on a credit transfer (by the parent's transaction id); absent: the whole amount. */
    private final Map<String, BigDecimal> pendingCredit = new HashMap<>();

    private FundRoutes(StandInServer server)
    {
        this.server = server;
        this.store = server.store();
    }

    public static void register(StandInServer server)
    {
        FundRoutes routes = new FundRoutes(server);
        server.route("FundOrderHistory", routes::ownRequests);
        server.route("AddFundRequest", routes::addRequest);
        server.route("FundOrderReceivedHistory", routes::receivedRequests);
        server.route("FundReceipt/", routes::receipt);
        server.route("FundTransferHistory", routes::transferHistory);
        server.route("FundTransferHistory/updateStatus", routes::updateStatus);
        server.route("FundReceiveHistory", routes::receivedFunds);
    }

    /** The user's own requests, filtered by date and status, a page at a time, with the lists of the form. */
    private getpaymentreqres_dto ownRequests(StandInServer.Request request)
    {
        getpaymentreq_dto body = request.body(getpaymentreq_dto.class);
        getpaymentreq_dto.MOBILEAPPLICATION in = body == null ? null : body.getMOBILEAPPLICATION();
        Store.User user = in == null ? null : sessionUser(request, in.getUserId());
        if (user == null) return StandInServer.fail(getpaymentreqres_dto.class, "Invalid session");
        // the app's status filter says "Accepted" for an approved request
        String status = "Accepted".equals(in.getStatus()) ? "Approved" : in.getStatus();
        List<Object> records = new ArrayList<>();
        synchronized (requests)
        {
            for (FundRequest r : requests)
            {
                if (!r.userId.equals(user.userId) || !matches(r, in.getFromDate(), in.getToDate(), status, "")) continue;
                Map<String, Object> row = new LinkedHashMap<>();
                Store.User parent = store.user(r.parentId);
                row.put("RequestId", r.id);
                row.put("AddDate", String.valueOf(r.addTime));
                row.put("ApproveDate", String.valueOf(r.approveTime));
                row.put("RequestTo", parent == null ? r.parentId : parent.outletName);
                row.put("ReferenceId", r.reference);
                row.put("Amount", Store.amount(r.amount));
                row.put("Status", r.status);
                records.add(row);
            }
        }
        Map<String, Object> fields = page(records, in.getPageIndex());
        fields.put("CurrentBalance", Store.amount(store.wallet(user.userId).main));
        fields.put("PaymentMode", rows(MODES, "ModeId", "PaymentMode"));
        fields.put("Banks", rows(BANKS, "BankId", "BankName"));
        fields.put("AccountNumbers", rows(ACCOUNTS, "RecordId", "AccountNumber", "BankId"));
        return StandInServer.reply(getpaymentreqres_dto.class, fields);
    }

    /** A new request to the user's parent, for an amount paid into one of the company's accounts. */
    private getaddreqres_dto addRequest(StandInServer.Request request)
    {
        getaddreq_dto body = request.body(getaddreq_dto.class);
        getaddreq_dto.MOBILEAPPLICATION in = body == null ? null : body.getMOBILEAPPLICATION();
        Store.User user = in == null ? null : sessionUser(request, in.getUserId());
        if (user == null) return StandInServer.fail(getaddreqres_dto.class, "Invalid session");
        BigDecimal amount = positive(in.getAmount());
        if (amount == null) return StandInServer.fail(getaddreqres_dto.class, "Enter valid amount");
        if (find(MODES, in.getPaymentModeId()) == null)
            return StandInServer.fail(getaddreqres_dto.class, "Select payment mode");
        String[] account = find(ACCOUNTS, in.getAccountId());
        if (find(BANKS, in.getBankId()) == null || account == null || !account[2].equals(in.getBankId()))
            return StandInServer.fail(getaddreqres_dto.class, "Select bank and account");
        if (blank(in.getReferenceNumber()) || blank(in.getRemarks()))
            return StandInServer.fail(getaddreqres_dto.class, "Enter reference number and remarks");
        byte[] receipt;
        try
        {
            receipt = Base64.getDecoder().decode(in.getReceiptImage() == null ? "" : in.getReceiptImage());
        } catch (IllegalArgumentException e)
        {
            receipt = new byte[0];
        }
        if (receipt.length == 0) return StandInServer.fail(getaddreqres_dto.class, "Upload payment receipt");

        FundRequest r = new FundRequest();
        r.userId = user.userId;
        r.parentId = user.parentId;
        r.modeId = in.getPaymentModeId();
        r.bankId = in.getBankId();
        r.accountId = in.getAccountId();
        r.amount = amount;
        r.reference = in.getReferenceNumber();
        r.remarks = in.getRemarks();
        r.receipt = receipt;
        r.addTime = System.currentTimeMillis() / 1000;
        synchronized (requests)
        {
            r.id = "FR" + (1001 + requests.size());
            requests.add(0, r);
        }
        Map<String, Object> fields = new LinkedHashMap<>();
        fields.put("Response", "Success");
        fields.put("Message", "Fund request " + r.id + " sent");
        fields.put("CurrentBalance", Store.amount(store.wallet(user.userId).main));
        return StandInServer.reply(getaddreqres_dto.class, fields);
    }

    /** The requests made to this user by its children, filtered by date, mobile number and status. */
    private getrcvpaymentreqres_dto receivedRequests(StandInServer.Request request)
    {
        getrcvpaymentreq_dto body = request.body(getrcvpaymentreq_dto.class);
        getrcvpaymentreq_dto.MOBILEAPPLICATION in = body == null ? null : body.getMOBILEAPPLICATION();
        Store.User user = in == null ? null : sessionUser(request, in.getUserId());
        if (user == null) return StandInServer.fail(getrcvpaymentreqres_dto.class, "Invalid session");
        List<Object> records = new ArrayList<>();
        synchronized (requests)
        {
            for (FundRequest r : requests)
            {
                Store.User child = store.user(r.userId);
                if (!user.userId.equals(r.parentId)
                        || !matches(r, in.getFromDate(), in.getToDate(), in.getStatus(), in.getMobileNumber())) continue;
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("RequestId", r.id);
                row.put("AddDate", String.valueOf(r.addTime));
                row.put("OutletName", child.outletName);
                row.put("MobileNumber", child.mobile);
                row.put("ReferenceId", r.reference);
                row.put("Amount", Store.amount(r.amount));
                row.put("ImgUrl", server.baseUrl() + "FundReceipt/" + r.id);
                row.put("Status", r.status);
                records.add(row);
            }
        }
        Map<String, Object> fields = page(records, in.getPageIndex());
        fields.put("CurrentBalance", Store.amount(store.wallet(user.userId).main));
        return StandInServer.reply(getrcvpaymentreqres_dto.class, fields);
    }

    /** The receipt picture of a request (its URL is given only to the requester's parent). */
    private Object receipt(StandInServer.Request request)
    {
        String id = request.path().substring("FundReceipt/".length());
        synchronized (requests)
        {
            for (FundRequest r : requests) if (r.id.equals(id)) return r.receipt;
        }
        return null;
    }

    /** The transfers this user made to (or took back from) its children, searchable, a page at a time. */
    private getfundtransferhistoryres_dto transferHistory(StandInServer.Request request)
    {
        getfundtransferhistory_dto body = request.body(getfundtransferhistory_dto.class);
        getfundtransferhistory_dto.MOBILEAPPLICATION in = body == null ? null : body.getMOBILEAPPLICATION();
        Store.User user = in == null ? null : sessionUser(request, in.getUserId());
        if (user == null) return StandInServer.fail(getfundtransferhistoryres_dto.class, "Invalid session");
        String search = in.getSearchText() == null ? "" : in.getSearchText().trim().toLowerCase(Locale.ROOT);
        List<Object> records = new ArrayList<>();
        for (Store.Txn txn : transfers(user.userId, false))
        {
            Store.User other = store.user(txn.number);
            String text = (txn.id + " " + other.userId + " " + other.mobile + " " + other.outletName + " " + txn.remark)
                    .toLowerCase(Locale.ROOT);
            if (!text.contains(search)) continue;
            Map<String, Object> row = row(txn, other);
            row.put("TransactionId", txn.id);
            if (txn.amount.signum() < 0)
            {
                BigDecimal pending = pending(txn);
                row.put("AutoCredit", pending.signum() > 0 ? "Pending Credit" : "Credit Received");
                row.put("AutocreditPendingAmount", Store.amount(pending));
            }
            records.add(row);
        }
        Map<String, Object> fields = page(records, in.getPageIndex());
        fields.put("CurrentBalance", Store.amount(store.wallet(user.userId).main));
        return StandInServer.reply(getfundtransferhistoryres_dto.class, fields);
    }

    /** The parent records an amount received against the credit it gave on a transfer. */
    private Object updateStatus(StandInServer.Request request)
    {
        updateStatus_req_dto body = request.body(updateStatus_req_dto.class);
        updateStatus_req_dto.MOBILEAPPLICATION in = body == null ? null : body.getMOBILEAPPLICATION();
        Store.User user = in == null ? null : sessionUser(request, in.getUserId());
        if (user == null) return statusReply("Fail", "Invalid session", null, null);
        Store.Txn credit = null;
        for (Store.Txn txn : transfers(user.userId, false))
            if (txn.id.equals(in.getTransactionId()) && txn.amount.signum() < 0) credit = txn;
        if (credit == null) return statusReply("Fail", "No credit on this transfer", null, null);
        BigDecimal amount = positive(in.getAmount());
        synchronized (pendingCredit)
        {
            BigDecimal pending = pending(credit);
            if (pending.signum() == 0) return statusReply("Fail", "Credit already received", null, null);
            if (amount == null || amount.compareTo(pending) > 0)
                return statusReply("Fail", "Enter an amount up to " + Store.amount(pending), null, null);
            pending = pending.subtract(amount);
            pendingCredit.put(credit.id, pending);
            return statusReply("Success", "Received " + Store.amount(amount) + " against " + credit.id,
                    pending.signum() > 0 ? "Pending Credit" : "Credit Received", Store.amount(pending));
        }
    }

    /** The transfers this user received from (or gave back to) its parent, a page at a time. */
    private getfundrcvhistoryres_dto receivedFunds(StandInServer.Request request)
    {
        getfundrcvhistory_dto body = request.body(getfundrcvhistory_dto.class);
        getfundrcvhistory_dto.MOBILEAPPLICATION in = body == null ? null : body.getMOBILEAPPLICATION();
        Store.User user = in == null ? null : sessionUser(request, in.getUserId());
        if (user == null) return StandInServer.fail(getfundrcvhistoryres_dto.class, "Invalid session");
        List<Object> records = new ArrayList<>();
        for (Store.Txn txn : transfers(user.userId, true)) records.add(row(txn, store.user(txn.number)));
        Map<String, Object> fields = page(records, in.getPageIndex());
        fields.put("CurrentBalance", Store.amount(store.wallet(user.userId).main));
        return StandInServer.reply(getfundrcvhistoryres_dto.class, fields);
    }

    /** The user's "Fund Transfer" transactions with its parent (fromParent) or with its children, newest first. */
    private List<Store.Txn> transfers(String userId, boolean fromParent)
    {
        Store.User user = store.user(userId);
        List<Store.Txn> list = new ArrayList<>();
        for (Store.Txn txn : store.transactions(userId))
        {
            Store.User other = store.user(txn.number);
            if (!TRANSFER.equals(txn.service) || other == null) continue;
            if (fromParent ? other.userId.equals(user.parentId) : userId.equals(other.parentId)) list.add(txn);
        }
        return list;
    }

    private BigDecimal pending(Store.Txn credit)
    {
        synchronized (pendingCredit)
        {
            return pendingCredit.getOrDefault(credit.id, credit.amount.negate());
        }
    }

    private static Map<String, Object> row(Store.Txn txn, Store.User other)
    {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("TransactionNumber", txn.id);
        row.put("TransactionTime", String.valueOf(seconds(txn.date)));
        row.put("OutletName", other.outletName);
        row.put("MobileNumber", other.mobile);
        row.put("TransactionAmount", Store.amount(txn.amount.abs()));
        row.put("UserBalance", Store.amount(txn.balanceAfter));
        row.put("Remark", txn.remark);
        return row;
    }

    private static updatestatus_res_dto statusReply(String response, String message, String autoCredit, String pending)
    {
        Map<String, Object> fields = new LinkedHashMap<>();
        fields.put("Response", response);
        fields.put("Message", message);
        fields.put("AutoCredit", autoCredit);
        fields.put("PendingAmount", pending);
        JsonObject json = new JsonObject();
        json.add("MobileApplication", StandInServer.GSON.toJsonTree(fields));
        return StandInServer.GSON.fromJson(json, updatestatus_res_dto.class);
    }

    /** The user of the request's session, if it is the user the body names. */
    private Store.User sessionUser(StandInServer.Request request, String userId)
    {
        Store.Session session = server.session(request);
        return session == null || !session.userId.equals(userId) ? null : store.user(userId);
    }

    /** Whether the request falls in the dates (dd-MM-yyyy, inclusive; empty: any) and has the status and mobile. */
    private boolean matches(FundRequest r, String from, String to, String status, String mobile)
    {
        String day = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new java.util.Date(r.addTime * 1000));
        if (!blank(from) && day.compareTo(dayOf(from)) < 0) return false;
        if (!blank(to) && day.compareTo(dayOf(to)) > 0) return false;
        if (!blank(status) && !status.equals(r.status)) return false;
        return blank(mobile) || mobile.trim().equals(store.user(r.userId).mobile);
    }

    private static String dayOf(String ddMMyyyy)
    {
        String[] parts = ddMMyyyy.split("-");
        return parts.length == 3 ? parts[2] + parts[1] + parts[0] : "";
    }

    /** One page of the records: "Success" with the page, or "Fail" when it holds none. */
    private static Map<String, Object> page(List<Object> records, String pageIndex)
    {
        int page;
        try
        {
            page = Integer.parseInt(pageIndex);
        } catch (NumberFormatException | NullPointerException e)
        {
            page = 0;
        }
        int from = Math.max(0, page) * PAGE_SIZE;
        Map<String, Object> fields = new LinkedHashMap<>();
        if (from >= records.size())
        {
            fields.put("Response", "Fail");
            fields.put("Message", "No Record Found");
        } else
        {
            fields.put("Response", "Success");
            fields.put("Message", "");
            fields.put("Record", records.subList(from, Math.min(records.size(), from + PAGE_SIZE)));
        }
        return fields;
    }

    private static List<Map<String, String>> rows(String[][] table, String... keys)
    {
        List<Map<String, String>> list = new ArrayList<>();
        for (String[] entry : table)
        {
            Map<String, String> row = new LinkedHashMap<>();
            for (int i = 0; i < keys.length; i++) row.put(keys[i], entry[i]);
            list.add(row);
        }
        return list;
    }

    private static String[] find(String[][] table, String id)
    {
        for (String[] entry : table) if (entry[0].equals(id)) return entry;
        return null;
    }

    private static BigDecimal positive(String amount)
    {
        try
        {
            BigDecimal value = new BigDecimal(amount.trim());
            return value.signum() > 0 ? value : null;
        } catch (NumberFormatException | NullPointerException e)
        {
            return null;
        }
    }

    private static boolean blank(String value)
    {
        return value == null || value.trim().isEmpty();
    }

    private static long seconds(String date)
    {
        try
        {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(date).getTime() / 1000;
        } catch (ParseException e)
        {
            return 0;
        }
    }
}
