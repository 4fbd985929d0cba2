/* Stand-in for the margin routes of the app's back-end server (which can't be had): POST MarginRate (the
 * margins of the user's slab) and POST ProfitReport (the profit on one service between two dates, computed
 * from the recorded transactions with the slab's margins: the user's own, and the user's margin on the
 * transactions of the users below). Slabs and which user is on which: seed-i12.json. */
package standin;

import com.app.supermulti.Dto.Request.get_profitreport_dto;
import com.app.supermulti.Dto.Request.getmarginrate_dto;
import com.app.supermulti.Dto.Response.get_profitreportres_dto;
import com.app.supermulti.Dto.Response.getmarginrateres_dto;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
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
        SERVICES.put("AePS", Arrays.asList("AePS", "AEPS"));
        SERVICES.put("DMT", Arrays.asList("DMT", "Money Transfer"));
        SERVICES.put("BBPS", Arrays.asList("Electricity", "Insurance", "FASTag", "GAS", "Gas"));
        SERVICES.put("Payout", Arrays.asList("Payout"));
        SERVICES.put("mATM", Arrays.asList("mATM", "Micro ATM"));
    }

    private final StandInServer server;
    private final Store store;
    private final JsonObject data;

    private MarginRoutes(StandInServer server)
    {
        this.server = server;
        this.store = server.store();
        try (InputStream in = MarginRoutes.class.getResourceAsStream("/seed-i12.json");
             Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8))
        {
            data = StandInServer.GSON.fromJson(reader, JsonObject.class);
        }
        catch (IOException e)
        {
            throw new UncheckedIOException(e);
        }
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
        JsonObject slab = slab(user);
        if (slab == null) return StandInServer.fail(getmarginrateres_dto.class, "No margin slab assigned");

        Map<String, Object> fields = new LinkedHashMap<>();
        fields.put("Response", "Success");
        fields.put("Message", "Margin rates");
        fields.put("CurrentBalance", Store.amount(store.wallet(user.userId).main));
        for (Map.Entry<String, JsonElement> list : slab.entrySet()) fields.put(list.getKey(), list.getValue());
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
        JsonObject slab = slab(user);
        if (slab == null) return StandInServer.fail(get_profitreportres_dto.class, "No margin slab assigned");

        Map<String, BigDecimal> byOperator = new LinkedHashMap<>();
        BigDecimal profit = BigDecimal.ZERO;
        for (Store.Txn txn : store.transactions(user.userId))
        {
            BigDecimal margin = margin(slab, txn, services, from, to);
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

    private JsonObject slab(Store.User user)
    {
        JsonElement name = data.getAsJsonObject("userSlabs").get(user.userId);
        return name == null ? null : data.getAsJsonObject("slabs").getAsJsonObject(name.getAsString());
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

    /**
     * The slab's margin on a successful transaction of the services within the days: commission positive,
     * surcharge negative; null when the transaction is outside or the slab has no margin for its operator.
     */
    private BigDecimal margin(JsonObject slab, Store.Txn txn, List<String> services, Date from, Date to)
    {
        if (!services.contains(txn.service) || !"Success".equalsIgnoreCase(txn.status)) return null;
        Date day = day(txn.date.substring(0, 10), "yyyy-MM-dd");
        if (day == null || day.before(from) || day.after(to)) return null;
        BigDecimal amount = txn.amount.abs();
        JsonObject rate = null;
        for (String list : new String[] {"Record", "dmtRecord", "AepsRecord", "PayoutRecord"})
        {
            if (!slab.has(list)) continue;
            for (JsonElement element : slab.getAsJsonArray(list))
            {
                JsonObject candidate = element.getAsJsonObject();
                if (matches(candidate, txn, amount)) rate = candidate;
            }
        }
        if (rate == null) return null;
        BigDecimal value = new BigDecimal(rate.get("CommissionAmount").getAsString());
        if ("1".equals(rate.get("AmountType").getAsString()))
            value = amount.multiply(value).divide(BigDecimal.valueOf(100), 2, java.math.RoundingMode.HALF_UP);
        return "2".equals(rate.get("CommissionType").getAsString()) ? value.negate() : value;
    }

    /** A margin row for the transaction: its operator (or service) and, for rows with a range, the amount in it. */
    private static boolean matches(JsonObject rate, Store.Txn txn, BigDecimal amount)
    {
        String operator = rate.get("OperatorName").getAsString();
        boolean named = operator.equalsIgnoreCase(txn.operator) || operator.equalsIgnoreCase(txn.service)
                || rate.has("amountRange") && rate.has("OperatorType") && rate.get("OperatorType").getAsString().equalsIgnoreCase(txn.service);
        if (!named) return false;
        String from = rate.has("amountRange") ? rate.get("amountRange").getAsString().split("-")[0]
                : rate.has("FromAmount") ? rate.get("FromAmount").getAsString() : null;
        String to = rate.has("amountRange") ? rate.get("amountRange").getAsString().split("-")[1]
                : rate.has("ToAmount") ? rate.get("ToAmount").getAsString() : null;
        return from == null || amount.compareTo(new BigDecimal(from)) >= 0 && amount.compareTo(new BigDecimal(to)) <= 0;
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
