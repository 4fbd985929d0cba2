/* Stand-in for the report routes of the app's back-end server (which can't be had): POST RechargeReport,
 * TransactionHistory, LadgerReport, DayBook, AddDispute and DisputeList, all computed from the transactions the
 * Store holds (filtered by the dates "dd-MM-yyyy", type, status and number sent, ten rows a page), and GET
 * Invoice/<name>.pdf, an invoice document made here. Disputes are kept here against a transaction id. */
package standin;

import com.app.supermulti.Dto.Request.daybook_req;
import com.app.supermulti.Dto.Request.getadddispute_dto;
import com.app.supermulti.Dto.Request.getdisputelist_dto;
import com.app.supermulti.Dto.Request.getledgerrep_dto;
import com.app.supermulti.Dto.Request.getrechargereport_dto;
import com.app.supermulti.Dto.Request.transactionhistory_dto;
import com.app.supermulti.Dto.Response.daybook_res;
import com.app.supermulti.Dto.Response.getadddisputeres_dto;
import com.app.supermulti.Dto.Response.getdisputelistres_dto;
import com.app.supermulti.Dto.Response.getledgerrepres_dto;
import com.app.supermulti.Dto.Response.getrechargereportres_dto;
import com.app.supermulti.Dto.Response.transaction_historyres_dto;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Predicate;

public class ReportRoutes
{
    static final int PAGE_SIZE = 10;
    /** The services the recharge report lists (compared without case, spaces or underscores). */
    static final List<String> RECHARGES = Arrays.asList("prepaid", "postpaid", "dth", "dthconnection", "dthservice");

    /** A dispute raised on a transaction. */
    private static class Dispute
    {
        Store.Txn txn;
        String message;
        String requestStatus = "Pending";
        String adminRemark = "";
        long addTime;
    }

    private final StandInServer server;
    private final Store store;
    private final List<Dispute> disputes = new ArrayList<>();

    private ReportRoutes(StandInServer server)
    {
        this.server = server;
        this.store = server.store();
    }

    public static void register(StandInServer server)
    {
        ReportRoutes routes = new ReportRoutes(server);
        server.route("RechargeReport", routes::rechargeReport);
        server.route("TransactionHistory", routes::transactionHistory);
        server.route("LadgerReport", routes::ledgerReport);
        server.route("DayBook", routes::dayBook);
        server.route("AddDispute", routes::addDispute);
        server.route("DisputeList", routes::disputeList);
        server.route("Invoice/", ReportRoutes::invoice);
        server.route("dmt/DmtLadgerReport", request -> routes.ledgerReport(request, "dmt"));
    }

    private getrechargereportres_dto rechargeReport(StandInServer.Request request)
    {
        getrechargereport_dto body = request.body(getrechargereport_dto.class);
        getrechargereport_dto.MOBILEAPPLICATION in = body == null ? null : body.getMOBILEAPPLICATION();
        Class<getrechargereportres_dto> type = getrechargereportres_dto.class;
        String error = check(request, in == null ? null : in.getUserId());
        if (error != null) return StandInServer.fail(type, error);
        Predicate<Store.Txn> dates = dateFilter(in.getFromDate(), in.getToDate());
        if (dates == null) return StandInServer.fail(type, "Select valid date range.");

        List<Map<String, Object>> records = new ArrayList<>();
        for (Store.Txn txn : page(in.getUserId(), in.getPageIndex(), t -> RECHARGES.contains(key(t.service))
                && dates.test(t) && matches(in.getMobileNumber(), t.number) && sameStatus(in.getStatus(), t.status)))
        {
            Map<String, Object> record = new LinkedHashMap<>();
            record.put("AccountNumber", txn.number);
            record.put("LiveId", txn.remark);
            record.put("OperatorName", txn.operator);
            record.put("Status", txn.status);
            record.put("TransactionAmount", Store.amount(txn.amount.abs()));
            record.put("TransactionId", txn.id);
            record.put("TransactionNumber", txn.id);
            record.put("TransactionTime", epochSeconds(txn));
            records.add(record);
        }
        return success(type, in.getUserId(), records);
    }

    private transaction_historyres_dto transactionHistory(StandInServer.Request request)
    {
        transactionhistory_dto body = request.body(transactionhistory_dto.class);
        transactionhistory_dto.MOBILEAPPLICATION in = body == null ? null : body.getMOBILEAPPLICATION();
        Class<transaction_historyres_dto> type = transaction_historyres_dto.class;
        String error = check(request, in == null ? null : in.getUserId());
        if (error != null) return StandInServer.fail(type, error);
        Predicate<Store.Txn> dates = dateFilter(in.getFromDate(), in.getToDate());
        if (dates == null) return StandInServer.fail(type, "Select valid date range.");
        boolean all = in.getType() == null || in.getType().isEmpty() || "All".equals(in.getType());

        List<Map<String, Object>> records = new ArrayList<>();
        for (Store.Txn txn : page(in.getUserId(), in.getPageNo(), t -> (all || key(in.getType()).equals(key(t.service)))
                && dates.test(t) && matches(in.getMobile(), t.number) && sameStatus(in.getStatus(), t.status)))
        {
            Map<String, Object> record = new LinkedHashMap<>();
            record.put("AccountNumber", txn.number);
            record.put("Status", txn.status);
            record.put("TransactionAmount", Store.amount(txn.amount.abs()));
            record.put("TransactionNumber", txn.id);
            record.put("TransactionTime", epochSeconds(txn));
            record.put("Type", txn.service);
            record.put("UserBalance", Store.amount(txn.balanceAfter));
            records.add(record);
        }
        return success(type, in.getUserId(), records);
    }

    /** The main wallet's ledger: every credit and debit with the balance after it. */
    private getledgerrepres_dto ledgerReport(StandInServer.Request request)
    {
        return ledgerReport(request, "main");
    }

    /** A wallet's ledger ("main", or "dmt": the money transfers with their charges), paged and dated alike. */
    private getledgerrepres_dto ledgerReport(StandInServer.Request request, String wallet)
    {
        getledgerrep_dto body = request.body(getledgerrep_dto.class);
        getledgerrep_dto.MOBILEAPPLICATION in = body == null ? null : body.getMOBILEAPPLICATION();
        Class<getledgerrepres_dto> type = getledgerrepres_dto.class;
        String error = check(request, in == null ? null : in.getUserId());
        if (error != null) return StandInServer.fail(type, error);
        Predicate<Store.Txn> dates = dateFilter(in.getFromDate(), in.getToDate());
        if (dates == null) return StandInServer.fail(type, "Select valid date range.");

        List<Map<String, Object>> records = new ArrayList<>();
        for (Store.Txn txn : page(in.getUserId(), in.getPageIndex(), t -> wallet.equals(t.wallet) && dates.test(t)))
        {
            Store.User other = store.user(txn.number);
            Map<String, Object> record = new LinkedHashMap<>();
            // the other party of a transfer as the app splits it, "name:mobile"; the literal "null" for none
            record.put("OutletName", other == null ? "null" : other.outletName + ":" + other.mobile);
            record.put("Remark", txn.remark);
            record.put("Status", txn.status);
            record.put("TransactionAmount", Store.amount(txn.amount.abs()));
            record.put("TransactionNumber", txn.id);
            record.put("TransactionTime", epochSeconds(txn));
            record.put("TransactionType", txn.amount.signum() < 0 ? "Debit" : "Credit");
            record.put("UserBalance", Store.amount(txn.balanceAfter));
            records.add(record);
        }
        return success(type, in.getUserId(), records);
    }

    /** The main wallet's totals for one day (today when no date is sent). */
    private daybook_res dayBook(StandInServer.Request request)
    {
        daybook_req body = request.body(daybook_req.class);
        daybook_req.MOBILEAPPLICATION in = body == null ? null : body.getMOBILEAPPLICATION();
        Map<String, Object> fields = new LinkedHashMap<>();
        String error = check(request, in == null ? null : in.getUserId());
        String date = in == null || in.getDate() == null || in.getDate().isEmpty()
                ? new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(new java.util.Date()) : in.getDate();
        String day = error == null ? storeDay(date) : null;
        if (error == null && day == null) error = "Select a valid date.";
        if (error != null)
        {
            fields.put("Response", "Fail");
            fields.put("Message", error);
            return dayBookReply(fields);
        }

        BigDecimal opening = null;
        BigDecimal closing = null;
        Map<String, BigDecimal> totals = new LinkedHashMap<>();
        for (String name : Arrays.asList("Purchase", "Revertd", "Debit", "Commission", "Surcharge", "Transfer", "Revert"))
            totals.put(name, BigDecimal.ZERO);
        List<Store.Txn> oldestFirst = store.transactions(in.getUserId());
        java.util.Collections.reverse(oldestFirst);
        for (Store.Txn txn : oldestFirst)
        {
            if (!"main".equals(txn.wallet)) continue;
            int order = txn.date.substring(0, 10).compareTo(day);
            if (order > 0)
            {
                // no transaction that day or before it: the balance before the first one after it
                if (opening == null) opening = txn.balanceAfter.subtract(txn.amount);
                break;
            }
            if (order < 0)
            {
                opening = txn.balanceAfter;
                continue;
            }
            if (opening == null) opening = txn.balanceAfter.subtract(txn.amount);
            closing = txn.balanceAfter;
            totals.merge(heading(txn), txn.amount.abs(), BigDecimal::add);
        }
        if (opening == null) opening = store.wallet(in.getUserId()).main;
        if (closing == null) closing = opening;

        Map<String, Object> record = new LinkedHashMap<>();
        record.put("Opening", Store.amount(opening));
        for (Map.Entry<String, BigDecimal> total : totals.entrySet()) record.put(total.getKey(), Store.amount(total.getValue()));
        record.put("Closing", Store.amount(closing));
        fields.put("Response", "Success");
        fields.put("Message", "Day book for " + date);
        fields.put("CurrentBalance", Store.amount(store.wallet(in.getUserId()).main));
        fields.put("Record", java.util.Collections.singletonList(record));
        return dayBookReply(fields);
    }

    /** The day book heading of a transaction, by its direction and service. */
    private static String heading(Store.Txn txn)
    {
        String service = key(txn.service);
        boolean credit = txn.amount.signum() >= 0;
        if (service.contains("commission")) return "Commission";
        if (service.contains("surcharge")) return "Surcharge";
        if (service.contains("revert") || service.contains("refund")) return credit ? "Revertd" : "Revert";
        if (credit) return "Purchase";
        return service.contains("fundtransfer") ? "Transfer" : "Debit";
    }

    private getadddisputeres_dto addDispute(StandInServer.Request request)
    {
        getadddispute_dto body = request.body(getadddispute_dto.class);
        getadddispute_dto.MOBILEAPPLICATION in = body == null ? null : body.getMOBILEAPPLICATION();
        Class<getadddisputeres_dto> type = getadddisputeres_dto.class;
        String error = check(request, in == null ? null : in.getUserId());
        if (error != null) return StandInServer.fail(type, error);
        if (in.getMessage() == null || in.getMessage().trim().isEmpty()) return StandInServer.fail(type, "Enter a message");
        Store.Txn txn = null;
        List<Store.User> owners = new ArrayList<>(store.children(in.getUserId()));
        owners.add(store.user(in.getUserId()));
        for (Store.User owner : owners)
            for (Store.Txn t : store.transactions(owner.userId)) if (t.id.equals(in.getTransactionId())) txn = t;
        if (txn == null) return StandInServer.fail(type, "Transaction not found");
        if (!"Success".equals(txn.status)) return StandInServer.fail(type, "A dispute can be raised on a successful transaction only");
        synchronized (disputes)
        {
            for (Dispute dispute : disputes)
                if (dispute.txn == txn) return StandInServer.fail(type, "A dispute is already raised on this transaction");
            Dispute dispute = new Dispute();
            dispute.txn = txn;
            dispute.message = in.getMessage().trim();
            dispute.addTime = System.currentTimeMillis() / 1000;
            disputes.add(dispute);
        }
        Map<String, Object> fields = new LinkedHashMap<>();
        fields.put("Response", "Success");
        fields.put("Message", "Dispute raised for " + txn.id);
        fields.put("CurrentBalance", Store.amount(store.wallet(in.getUserId()).main));
        return StandInServer.reply(type, fields);
    }

    private getdisputelistres_dto disputeList(StandInServer.Request request)
    {
        getdisputelist_dto body = request.body(getdisputelist_dto.class);
        getdisputelist_dto.MOBILEAPPLICATION in = body == null ? null : body.getMOBILEAPPLICATION();
        Class<getdisputelistres_dto> type = getdisputelistres_dto.class;
        String error = check(request, in == null ? null : in.getUserId());
        if (error != null) return StandInServer.fail(type, error);
        int page = pageIndex(in.getPageIndex());
        if (page < 0) return StandInServer.fail(type, "Invalid page");

        List<Dispute> mine = new ArrayList<>();
        synchronized (disputes)
        {
            for (Dispute dispute : disputes) if (dispute.txn.userId.equals(in.getUserId())) mine.add(0, dispute);
        }
        List<Map<String, Object>> records = new ArrayList<>();
        for (Dispute dispute : mine.subList(Math.min(page * PAGE_SIZE, mine.size()), Math.min((page + 1) * PAGE_SIZE, mine.size())))
        {
            Map<String, Object> record = new LinkedHashMap<>();
            record.put("AccountNumber", dispute.txn.number);
            record.put("AddDate", String.valueOf(dispute.addTime));
            record.put("AdminRemark", dispute.adminRemark);
            record.put("LiveId", dispute.txn.remark);
            record.put("Message", dispute.message);
            record.put("OperatorName", dispute.txn.operator);
            record.put("RequestStatus", dispute.requestStatus);
            record.put("Status", dispute.txn.status);
            record.put("TransactionAmount", Store.amount(dispute.txn.amount.abs()));
            record.put("TransactionNumber", dispute.txn.id);
            records.add(record);
        }
        return success(type, in.getUserId(), records);
    }

    /** An invoice document: a one-page PDF naming the file asked for. */
    private static byte[] invoice(StandInServer.Request request)
    {
        String name = request.path().substring("Invoice/".length());
        if (!name.matches("[A-Za-z0-9 _-]+\\.pdf")) return null;
        return pdf("BT /F1 18 Tf 72 760 Td (Tax Invoice) Tj 0 -28 Td /F1 12 Tf (" + name + ") Tj ET");
    }

    /** A one-page PDF drawing the page content stream given. */
    static byte[] pdf(String text)
    {
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        List<Integer> offsets = new ArrayList<>();
        for (int i = 0; i < objects.length; i++)
        {
            offsets.add(pdf.length());
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) pdf.append(String.format("%010d 00000 n \n", offset));
        pdf.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.US_ASCII);
    }

    /** Null when the session header belongs to the user named in the request, else the message to send. */
    private String check(StandInServer.Request request, String userId)
    {
        if (userId == null) return "Invalid request";
        Store.Session session = server.session(request);
        if (session == null || !session.userId.equals(userId)) return "Session expired, please login again";
        return null;
    }

    /** The rows of the page asked for (ten a page, newest first) among the user's transactions that pass. */
    private List<Store.Txn> page(String userId, String pageIndex, Predicate<Store.Txn> filter)
    {
        List<Store.Txn> passing = new ArrayList<>();
        for (Store.Txn txn : store.transactions(userId)) if (filter.test(txn)) passing.add(txn);
        int page = Math.max(pageIndex(pageIndex), 0);
        return passing.subList(Math.min(page * PAGE_SIZE, passing.size()), Math.min((page + 1) * PAGE_SIZE, passing.size()));
    }

    private static int pageIndex(String pageIndex)
    {
        try
        {
            return pageIndex == null || pageIndex.isEmpty() ? 0 : Integer.parseInt(pageIndex);
        } catch (NumberFormatException e)
        {
            return -1;
        }
    }

    /** Passes transactions dated within the range (either end may be empty); null when a date is not dd-MM-yyyy. */
    private static Predicate<Store.Txn> dateFilter(String from, String to)
    {
        String first = from == null || from.isEmpty() ? "" : storeDay(from);
        String last = to == null || to.isEmpty() ? "" : storeDay(to);
        if (first == null || last == null) return null;
        return txn -> {
            String day = txn.date.substring(0, 10);
            return (first.isEmpty() || day.compareTo(first) >= 0) && (last.isEmpty() || day.compareTo(last) <= 0);
        };
    }

    /** dd-MM-yyyy as the store dates it (yyyy-MM-dd), or null. */
    private static String storeDay(String date)
    {
        SimpleDateFormat app = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        app.setLenient(false);
        try
        {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(app.parse(date));
        } catch (ParseException e)
        {
            return null;
        }
    }

    private static String epochSeconds(Store.Txn txn)
    {
        try
        {
            return String.valueOf(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(txn.date).getTime() / 1000);
        } catch (ParseException e)
        {
            return "0";
        }
    }

    private static boolean matches(String wanted, String number)
    {
        return wanted == null || wanted.isEmpty() || wanted.equals(number);
    }

    /** The app asks for "Failure" (recharges) or "Failed" (transactions): both mean a failed one. */
    private static boolean sameStatus(String wanted, String status)
    {
        if (wanted == null || wanted.isEmpty()) return true;
        if (wanted.startsWith("Fail")) return status != null && status.startsWith("Fail");
        return wanted.equals(status);
    }

    static String key(String service)
    {
        return service == null ? "" : service.toLowerCase(Locale.US).replaceAll("[ _]", "");
    }

    private <T> T success(Class<T> type, String userId, List<Map<String, Object>> records)
    {
        Map<String, Object> fields = new LinkedHashMap<>();
        fields.put("Response", "Success");
        fields.put("Message", records.isEmpty() ? "No record found" : "Record found");
        fields.put("CurrentBalance", Store.amount(store.wallet(userId).main));
        fields.put("Record", records);
        return StandInServer.reply(type, fields);
    }

    /** daybook_res keeps its fields under "MobileApplication". */
    private static daybook_res dayBookReply(Map<String, Object> fields)
    {
        JsonObject json = new JsonObject();
        json.add("MobileApplication", StandInServer.GSON.toJsonTree(fields));
        return StandInServer.GSON.fromJson(json, daybook_res.class);
    }
}
