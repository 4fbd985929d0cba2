/* Stand-in for the margin routes of the app's back-end server (which can't be had): POST MarginRate (the
 * margins of the user's slab) and POST ProfitReport (the profit on one service between two dates, from the
 * recorded transactions: the user's own, the commission credited on each, else the slab's margin on it; and the
 * user's slab margin on the transactions of the users below). Slabs and which user is on which: the Store. */
package standin;

import com.app.supermulti.Dto.Request.get_profitreport_dto;
import com.app.supermulti.Dto.Request.getmarginrate_dto;
import com.app.supermulti.Dto.Response.get_profitreportres_dto;
import com.app.supermulti.Dto.Response.getmarginrateres_dto;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class MarginRoutes
{
    /** The recorded services (Txn.service) that each profit tab of the app covers. */
    private static final Map<String, List<String>> SERVICES = new LinkedHashMap<>();
    static
    {
        SERVICES.put("Prepaid", Arrays.asList("Prepaid", "Postpaid", "DTH"));
        SERVICES.put("AePS", Arrays.asList("AePS", "AEPS", "AEPS Cash Withdrawal"));
        SERVICES.put("DMT", Arrays.asList("DMT", "Money Transfer"));
        SERVICES.put("BBPS", Arrays.asList("Electricity", "Insurance", "FASTag", "GAS", "Gas"));
        SERVICES.put("Payout", Arrays.asList("Payout"));
        SERVICES.put("mATM", Arrays.asList("mATM", "Micro ATM", "mATM Cash Withdrawal"));
    }

    /** Each kind of margin row (Store.marginRows) and the MarginRate list it goes to. */
    private static final String[][] LISTS = {{"operator", "Record"}, {"denom", "DenomRecord"}, {"dmt", "dmtRecord"},
            {"aeps", "AepsRecord"}, {"payout", "PayoutRecord"}};

    private final StandInServer server;
    private final Store store;

    private MarginRoutes(StandInServer server)
    {
        this.server = server;
        this.store = server.store();
    }

    public static void register(StandInServer server)
    {
        MarginRoutes routes = new MarginRoutes(server);
        server.route("MarginRate", routes::marginRate);
        server.route("ProfitReport", routes::profitReport);
    }

    private getmarginrateres_dto marginRate(StandInServer.Request request)
    {
        getmarginrate_dto body = request.body(getmarginrate_dto.class);
        getmarginrate_dto.MOBILEAPPLICATION in = body == null ? null : body.getMOBILEAPPLICATION();
        if (in == null) return StandInServer.fail(getmarginrateres_dto.class, "Invalid request");
        Store.User user = sessionUser(request, in.getUserId());
        if (user == null) return StandInServer.fail(getmarginrateres_dto.class, "Session expired, login again");
        Store.Slab slab = store.marginSlab(user.userId);
        if (slab == null) return StandInServer.fail(getmarginrateres_dto.class, "No margin slab assigned");

        Map<String, Object> fields = new LinkedHashMap<>();
        fields.put("Response", "Success");
        fields.put("Message", "Margin rates");
        fields.put("CurrentBalance", Store.amount(store.wallet(user.userId).main));
        for (String[] list : LISTS) fields.put(list[1], records(slab, list[0]));
        return StandInServer.reply(getmarginrateres_dto.class, fields);
    }

    private get_profitreportres_dto profitReport(StandInServer.Request request)
    {
        get_profitreport_dto body = request.body(get_profitreport_dto.class);
        get_profitreport_dto.MOBILEAPPLICATION in = body == null ? null : body.getMOBILEAPPLICATION();
        if (in == null) return StandInServer.fail(get_profitreportres_dto.class, "Invalid request");
        Store.User user = sessionUser(request, in.getUserId());
        if (user == null) return StandInServer.fail(get_profitreportres_dto.class, "Session expired, login again");
        List<String> services = SERVICES.get(in.getServiceType());
        if (services == null) return StandInServer.fail(get_profitreportres_dto.class, "Invalid service type");
        Date from = day(in.getFromDate()), to = day(in.getToDate());
        if (from == null || to == null) return StandInServer.fail(get_profitreportres_dto.class, "Select valid date range.");
        if (from.after(to)) return StandInServer.fail(get_profitreportres_dto.class, "From date is after to date");
        Store.Slab slab = store.marginSlab(user.userId);
        if (slab == null) return StandInServer.fail(get_profitreportres_dto.class, "No margin slab assigned");

        Map<String, BigDecimal> byOperator = new LinkedHashMap<>();
        BigDecimal profit = BigDecimal.ZERO;
        List<Store.Txn> own = store.transactions(user.userId);
        for (Store.Txn txn : own)
        {
            BigDecimal margin = counts(txn, services, from, to) ? credited(own, txn) : null;
            if (margin == null) margin = margin(slab, txn, services, from, to);
            if (margin == null) continue;
            profit = profit.add(margin);
            byOperator.merge(txn.operator, margin, BigDecimal::add);
        }
        BigDecimal downline = BigDecimal.ZERO;
        for (Store.User child : downline(user.userId))
        {
            for (Store.Txn txn : store.transactions(child.userId))
            {
                BigDecimal margin = margin(slab, txn, services, from, to);
                if (margin != null) downline = downline.add(margin);
            }
        }
        List<Map<String, String>> records = new ArrayList<>();
        for (Map.Entry<String, BigDecimal> entry : byOperator.entrySet())
        {
            Map<String, String> record = new LinkedHashMap<>();
            record.put("OperatorName", entry.getKey());
            record.put("OperatorCommission", Store.amount(entry.getValue()));
            records.add(record);
        }
        Map<String, Object> fields = new LinkedHashMap<>();
        fields.put("Response", "Success");
        fields.put("Message", records.isEmpty() ? "No record found" : "Profit report");
        fields.put("CurrentBalance", Store.amount(store.wallet(user.userId).main));
        fields.put("Profit", Store.amount(profit));
        fields.put("DownlineProfit", Store.amount(downline));
        fields.put("Record", records);
        return StandInServer.reply(get_profitreportres_dto.class, fields);
    }

    /** The user of the session, when the request names that user. */
    private Store.User sessionUser(StandInServer.Request request, String userId)
    {
        Store.Session session = server.session(request);
        return session == null || !session.userId.equals(userId) ? null : store.user(userId);
    }

    /** The slab's margins on the rows of a kind, as MarginRate lists them. */
    private List<Map<String, String>> records(Store.Slab slab, String kind)
    {
        List<Map<String, String>> records = new ArrayList<>();
        for (Store.MarginRow row : store.marginRows(kind))
        {
            String margin = slab.margins.get(kind + ":" + row.id);
            if (margin == null) continue;
            Map<String, String> record = new LinkedHashMap<>();
            record.put("OperatorName", row.operatorName);
            if (row.operatorType != null) record.put("payout".equals(kind) ? "TransactionMode" : "OperatorType", row.operatorType);
            if ("denom".equals(kind))
            {
                record.put("DenFromAmount", row.from);
                record.put("DenToAmount", row.to);
            } else if ("payout".equals(kind))
            {
                record.put("FromAmount", row.from);
                record.put("ToAmount", row.to);
            } else if (row.from != null) record.put("amountRange", row.from + "-" + row.to);
            record.put("CommissionType", row.commissionType);
            record.put("AmountType", row.amountType);
            record.put("CommissionAmount", margin);
            records.add(record);
        }
        return records;
    }

    /** The commission (or surcharge) recorded on the transaction when it was paid, or null. */
    private static BigDecimal credited(List<Store.Txn> txns, Store.Txn txn)
    {
        if (txn.charge != null) return txn.charge.negate();
        for (Store.Txn credit : txns) if (("Margin on " + txn.id).equals(credit.remark)) return credit.amount;
        return null;
    }

    /** Everyone below the user: children, their children, ... */
    private List<Store.User> downline(String userId)
    {
        List<Store.User> all = new ArrayList<>();
        for (Store.User child : store.children(userId))
        {
            all.add(child);
            all.addAll(downline(child.userId));
        }
        return all;
    }

    /** Whether the transaction is a successful one of the services within the days. */
    private static boolean counts(Store.Txn txn, List<String> services, Date from, Date to)
    {
        if (!services.contains(txn.service) || !"Success".equalsIgnoreCase(txn.status)) return false;
        Date day = day(txn.date.substring(0, 10), "yyyy-MM-dd");
        return day != null && !day.before(from) && !day.after(to);
    }

    /**
     * The slab's margin on a successful transaction of the services within the days: commission positive,
     * surcharge negative; null when the transaction is outside or the slab has no margin for its operator.
     */
    private BigDecimal margin(Store.Slab slab, Store.Txn txn, List<String> services, Date from, Date to)
    {
        if (!counts(txn, services, from, to)) return null;
        BigDecimal amount = txn.amount.abs();
        BigDecimal margin = null;
        for (String[] list : LISTS)
        {
            for (Store.MarginRow row : store.marginRows(list[0]))
            {
                String given = slab.margins.get(list[0] + ":" + row.id);
                if (given != null && matches(row, txn, amount)) margin = row.on(given, amount);
            }
        }
        return margin;
    }

    /**
     * A margin row for the transaction: its operator (or service, or for a range row its type) and the amount in its range;
     * a range row of a type (a payout's transfer type) only for a transaction of that type or service.
     */
    private static boolean matches(Store.MarginRow row, Store.Txn txn, BigDecimal amount)
    {
        boolean named = row.operatorName.equalsIgnoreCase(txn.operator) || row.operatorName.equalsIgnoreCase(txn.service)
                || row.from != null && row.operatorType != null && row.operatorType.equalsIgnoreCase(txn.service);
        boolean typed = row.from == null || row.operatorType == null || row.operatorType.equalsIgnoreCase(txn.service)
                || row.operatorType.equalsIgnoreCase(txn.operator);
        return named && typed && row.covers(amount);
    }

    private static Date day(String text)
    {
        return day(text, "dd-MM-yyyy");
    }

    private static Date day(String text, String pattern)
    {
        if (text == null) return null;
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        format.setLenient(false);
        try
        {
            return format.parse(text);
        }
        catch (ParseException e)
        {
            return null;
        }
    }
}
