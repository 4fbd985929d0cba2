/* Stand-in for the recharge routes of the app's back-end server (which can't be had): the recharge operators and
 * circles (POST GetMobileRechargeOperator), operator and circle of a number (other/OperatorCheck), prepaid and DTH
 * plans (other/GetPlan, other/DthPlan), offers for a number (other/GetRoffer), DTH customer info
 * (other/DthCustomerInfo), prepaid and DTH recharge (MobileRecharge) and the postpaid bill (billpayment/
 * PostpaidBillFetch, PostpaidBillPay). Operators, circles, number series and plans are this class's data; DTH
 * accounts and postpaid bills are made from the number on first use and kept. Money moves through Store.record. */
package standin;

import com.app.supermulti.Dto.Request.get_dthplan_dto;
import com.app.supermulti.Dto.Request.get_infodth_dto;
import com.app.supermulti.Dto.Request.get_offer_dto;
import com.app.supermulti.Dto.Request.get_opreq;
import com.app.supermulti.Dto.Request.get_plan_dto;
import com.app.supermulti.Dto.Request.getmobilerecharge_dto;
import com.app.supermulti.Dto.Request.postpaid_billPay_req;
import com.app.supermulti.Dto.Request.postpaidbill_fetch_req;
import com.app.supermulti.Dto.Response.dthinfo_res;
import com.app.supermulti.Dto.Response.get_billFetch_res;
import com.app.supermulti.Dto.Response.get_dthplan_res_dto;
import com.app.supermulti.Dto.Response.get_plan_res_dto;
import com.app.supermulti.Dto.Response.getmobilerechargeres_dto;
import com.app.supermulti.Dto.Response.getmoboperatorres_dto;
import com.app.supermulti.Dto.Response.offer_res;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class RechargeRoutes
{
    /** id, name, type, detection code (their margins: the payer's slab, Store.commission). */
    private static final String[][] OPERATORS = {
            {"1", "Airtel", "Prepaid", "AT"}, {"2", "Jio", "Prepaid", "JO"},
            {"3", "Vi", "Prepaid", "VI"}, {"4", "BSNL", "Prepaid", "BS"},
            {"11", "Airtel Postpaid", "Postpaid", "AT"}, {"12", "Jio Postpaid", "Postpaid", "JO"},
            {"13", "Vi Postpaid", "Postpaid", "VI"},
            {"21", "Tata Play", "DTH", "TP"}, {"22", "Dish TV", "DTH", "DT"},
            {"23", "Airtel Digital TV", "DTH", "AD"},
            {"31", "Airtel Xstream Fiber", "Broadband", "AF"}, {"32", "JioFiber", "Broadband", "JF"}};
    /** id, name, detection code. */
    private static final String[][] CIRCLES = {
            {"1", "Rajasthan", "RJ"}, {"2", "Delhi NCR", "DL"}, {"3", "Maharashtra", "MH"}, {"4", "Karnataka", "KA"},
            {"5", "Uttar Pradesh East", "UE"}};
    /** First four digits of a mobile number: operator code, circle code. */
    private static final String[][] SERIES = {
            {"9876", "AT", "RJ"}, {"9414", "BS", "RJ"}, {"7014", "JO", "RJ"}, {"9810", "AT", "DL"},
            {"9820", "VI", "MH"}, {"8050", "JO", "KA"}, {"9450", "VI", "UE"}};
    /** operator id, circle id ("*": all), category, amount, talktime, validity, description. */
    private static final String[][] PLANS = {
            {"1", "*", "Unlimited", "299", "0", "28 days", "Unlimited calls, 1.5 GB/day, 100 SMS/day"},
            {"1", "*", "Unlimited", "719", "0", "84 days", "Unlimited calls, 1.5 GB/day, 100 SMS/day"},
            {"1", "1", "Unlimited", "265", "0", "28 days", "Unlimited calls, 1 GB/day (Rajasthan)"},
            {"1", "*", "Data", "58", "0", "Existing plan", "3 GB data"},
            {"1", "*", "Talktime", "100", "81.75", "Unlimited", "Talktime top-up"},
            {"2", "*", "Unlimited", "239", "0", "28 days", "Unlimited calls, 1.5 GB/day"},
            {"2", "*", "Data", "61", "0", "Existing plan", "6 GB data"},
            {"3", "*", "Unlimited", "319", "0", "30 days", "Unlimited calls, 2 GB/day"},
            {"3", "3", "Talktime", "50", "39.37", "Unlimited", "Talktime top-up (Maharashtra)"},
            {"4", "*", "Unlimited", "187", "0", "28 days", "Unlimited calls, 2 GB/day"},
            {"4", "*", "Talktime", "110", "110", "Unlimited", "Full talktime"}};
    /** operator id, category, amount, validity, description. */
    private static final String[][] DTH_PLANS = {
            {"21", "Monthly", "250", "1 month", "Hindi Basic, 190 channels"},
            {"21", "Monthly", "399", "1 month", "Hindi Premium HD, 240 channels"},
            {"21", "Annual", "2750", "12 months", "Hindi Basic, 190 channels"},
            {"22", "Monthly", "220", "1 month", "Super Family, 180 channels"},
            {"22", "Annual", "2400", "12 months", "Super Family, 180 channels"},
            {"23", "Monthly", "270", "1 month", "Value Lite, 200 channels"}};

    /** A DTH subscription, made from the customer number on first use. */
    private static class DthAccount
    {
        String customerName;
        BigDecimal balance;
        String[] plan;
    }

    /** A postpaid bill, made from the number on the first fetch and kept until it is paid. */
    private static class Bill
    {
        String referenceId;
        String billNumber;
        String customerName;
        String billDate;
        String dueDate;
        BigDecimal dueAmount;
    }

    private final StandInServer server;
    private final Store store;
    private final Map<String, DthAccount> dthAccounts = new HashMap<>();
    private final Map<String, Bill> bills = new HashMap<>();
    private int billCount;

    private RechargeRoutes(StandInServer server)
    {
        this.server = server;
        this.store = server.store();
    }

    public static void register(StandInServer server)
    {
        RechargeRoutes routes = new RechargeRoutes(server);
        server.route("GetMobileRechargeOperator", routes::operators);
        server.route("other/OperatorCheck", routes::operatorCheck);
        server.route("other/GetPlan", routes::plans);
        server.route("other/DthPlan", routes::dthPlans);
        server.route("other/GetRoffer", routes::offers);
        server.route("other/DthCustomerInfo", routes::dthInfo);
        server.route("MobileRecharge", routes::recharge);
        server.route("billpayment/PostpaidBillFetch", routes::fetchBill);
        server.route("billpayment/PostpaidBillPay", routes::payBill);
    }

    private getmoboperatorres_dto operators(StandInServer.Request request)
    {
        Store.Session session = server.session(request);
        if (session == null) return StandInServer.fail(getmoboperatorres_dto.class, "Session expired, login again");
        return StandInServer.reply(getmoboperatorres_dto.class, operatorFields(session, "0", "0"));
    }

    /** The operator and circle of a number from its series ("0" where the series is not known). */
    private getmoboperatorres_dto operatorCheck(StandInServer.Request request)
    {
        Store.Session session = server.session(request);
        if (session == null) return StandInServer.fail(getmoboperatorres_dto.class, "Session expired, login again");
        get_opreq body = request.body(get_opreq.class);
        String mobile = body == null || body.getMOBILEAPPLICATION() == null ? null : body.getMOBILEAPPLICATION().getMobileNumber();
        if (mobile == null || !mobile.matches("[0-9]{10}"))
            return StandInServer.fail(getmoboperatorres_dto.class, "Enter a valid mobile number");
        for (String[] series : SERIES)
        {
            if (mobile.startsWith(series[0]))
                return StandInServer.reply(getmoboperatorres_dto.class, operatorFields(session, series[1], series[2]));
        }
        return StandInServer.reply(getmoboperatorres_dto.class, operatorFields(session, "0", "0"));
    }

    private Map<String, Object> operatorFields(Store.Session session, String selectOperator, String selectState)
    {
        List<Map<String, Object>> records = new ArrayList<>();
        for (String[] operator : OPERATORS)
            records.add(fields("OperatorId", operator[0], "OperatorName", operator[1], "OperatorType", operator[2], "SelectOperator", operator[3]));
        List<Map<String, Object>> states = new ArrayList<>();
        for (String[] circle : CIRCLES) states.add(fields("StateId", circle[0], "StateName", circle[1], "SelectState", circle[2]));
        Map<String, Object> fields = success("Success");
        fields.put("CurrentBalance", balance(session));
        fields.put("IsTransferPin", pinStatus(store, session));
        fields.put("Record", records);
        fields.put("StateList", states);
        fields.put("SelectOperator", selectOperator);
        fields.put("SelectState", selectState);
        return fields;
    }

    /** The prepaid plans of the operator that hold in the circle. */
    private get_plan_res_dto plans(StandInServer.Request request)
    {
        if (server.session(request) == null) return StandInServer.fail(get_plan_res_dto.class, "Session expired, login again");
        get_plan_dto body = request.body(get_plan_dto.class);
        get_plan_dto.MOBILEAPPLICATION in = body == null ? null : body.getMOBILEAPPLICATION();
        String[] operator = in == null ? null : operator(in.getOperatorId(), "Prepaid");
        if (operator == null) return StandInServer.fail(get_plan_res_dto.class, "Select operator");
        if (circle(in.getStateId()) == null) return StandInServer.fail(get_plan_res_dto.class, "Select circle");
        List<Map<String, Object>> results = new ArrayList<>();
        for (String[] plan : plansOf(operator[0], in.getStateId()))
            results.add(fields("RechargeShortDescription", plan[2], "RechargeAmount", plan[3], "RechargeTalktime", plan[4],
                    "RechargeValidity", plan[5], "RechargeDescription", plan[6]));
        if (results.isEmpty()) return StandInServer.fail(get_plan_res_dto.class, "No plans found");
        Map<String, Object> fields = success("Success");
        fields.put("Result", results);
        return StandInServer.reply(get_plan_res_dto.class, fields);
    }

    private get_dthplan_res_dto dthPlans(StandInServer.Request request)
    {
        if (server.session(request) == null) return StandInServer.fail(get_dthplan_res_dto.class, "Session expired, login again");
        get_dthplan_dto body = request.body(get_dthplan_dto.class);
        String[] operator = body == null || body.getMOBILEAPPLICATION() == null ? null
                : operator(body.getMOBILEAPPLICATION().getOperatorCode(), "DTH");
        if (operator == null) return StandInServer.fail(get_dthplan_res_dto.class, "Select operator");
        List<Map<String, Object>> results = new ArrayList<>();
        for (String[] plan : DTH_PLANS)
        {
            if (plan[0].equals(operator[0]))
                results.add(fields("RechargeShortDescription", plan[1], "Recharge_value", plan[2], "RechargeTalktime", "0",
                        "RechargeValidity", plan[3], "RechargeDescription", plan[4]));
        }
        if (results.isEmpty()) return StandInServer.fail(get_dthplan_res_dto.class, "No plans found");
        Map<String, Object> fields = success("Success");
        fields.put("Result", results);
        return StandInServer.reply(get_dthplan_res_dto.class, fields);
    }

    /** Offers for the number: the operator's unlimited plans in its circle with extra data for this number. */
    private offer_res offers(StandInServer.Request request)
    {
        if (server.session(request) == null) return StandInServer.fail(offer_res.class, "Session expired, login again");
        get_offer_dto body = request.body(get_offer_dto.class);
        get_offer_dto.MOBILEAPPLICATION in = body == null ? null : body.getMOBILEAPPLICATION();
        if (in == null || in.getMobileNumber() == null || !in.getMobileNumber().matches("[0-9]{10}"))
            return StandInServer.fail(offer_res.class, "Enter a valid mobile number");
        String[] operator = operator(in.getOperatorCode(), "Prepaid");
        if (operator == null) return StandInServer.fail(offer_res.class, "Select operator");
        int extraGb = 1 + (in.getMobileNumber().charAt(9) - '0') % 3;
        List<Map<String, Object>> records = new ArrayList<>();
        for (String[] plan : plansOf(operator[0], in.getCircleCode()))
        {
            if (plan[2].equals("Unlimited"))
                records.add(fields("Amount", plan[3], "Description", plan[6] + " + " + extraGb + " GB extra for " + in.getMobileNumber()));
        }
        if (records.isEmpty()) return StandInServer.fail(offer_res.class, "No offers for this number");
        Map<String, Object> fields = success("Success");
        fields.put("Record", records);
        return StandInServer.reply(offer_res.class, fields);
    }

    private dthinfo_res dthInfo(StandInServer.Request request)
    {
        if (server.session(request) == null) return reply(dthinfo_res.class, "MOBILEAPPLICATION", fail("Session expired, login again"));
        get_infodth_dto body = request.body(get_infodth_dto.class);
        get_infodth_dto.MOBILEAPPLICATION in = body == null ? null : body.getMOBILEAPPLICATION();
        String[] operator = in == null ? null : operator(in.getOperatorCode(), "DTH");
        if (operator == null) return reply(dthinfo_res.class, "MOBILEAPPLICATION", fail("Select operator"));
        if (!validDthNumber(in.getMobileNumber())) return reply(dthinfo_res.class, "MOBILEAPPLICATION", fail("Enter valid customer number"));
        DthAccount account = dthAccount(operator, in.getMobileNumber());
        BigDecimal monthly = new BigDecimal(account.plan[2]);
        int days = account.balance.multiply(BigDecimal.valueOf(30)).divide(monthly, 0, RoundingMode.DOWN).intValue();
        Map<String, Object> fields = success("Success");
        fields.put("Record", List.of(fields("CustomerName", account.customerName, "Balance", Store.amount(account.balance),
                "MonthlyRecharge", account.plan[2], "Status", account.balance.signum() > 0 ? "Active" : "Deactive",
                "NextRechargeDate", day(days), "planname", account.plan[4])));
        return reply(dthinfo_res.class, "MOBILEAPPLICATION", fields);
    }

    /** A prepaid or DTH recharge: checks the PIN, debits the amount, credits the payer's slab margin on the operator. */
    private getmobilerechargeres_dto recharge(StandInServer.Request request)
    {
        Store.Session session = server.session(request);
        if (session == null) return StandInServer.fail(getmobilerechargeres_dto.class, "Session expired, login again");
        getmobilerecharge_dto body = request.body(getmobilerecharge_dto.class);
        getmobilerecharge_dto.MOBILEAPPLICATION in = body == null ? null : body.getMOBILEAPPLICATION();
        String[] operator = in == null ? null : operator(in.getOperatorId(), null);
        if (operator == null || operator[2].equals("Postpaid"))
            return StandInServer.fail(getmobilerechargeres_dto.class, "Select operator");
        boolean dth = operator[2].equals("DTH");
        String number = in.getMobileNumber();
        if (dth ? !validDthNumber(number) : number == null || !number.matches("[0-9]{10}"))
            return StandInServer.fail(getmobilerechargeres_dto.class, dth ? "Enter valid customer number" : "Enter a valid mobile number");
        if (!dth && circle(in.getStateId()) == null) return StandInServer.fail(getmobilerechargeres_dto.class, "Select circle");
        String refusal = refusal(store, session, in.getAmount(), in.getTransferPin());
        if (refusal != null) return StandInServer.fail(getmobilerechargeres_dto.class, refusal);

        getmobilerechargeres_dto reply = pay(session, operator, number, new BigDecimal(in.getAmount()), "Recharge of " + number);
        if (dth && "Success".equals(reply.getMOBILEAPPLICATION().getResponse()))
        {
            DthAccount account = dthAccount(operator, number);
            account.balance = account.balance.add(new BigDecimal(in.getAmount()));
        }
        return reply;
    }

    private get_billFetch_res fetchBill(StandInServer.Request request)
    {
        Store.Session session = server.session(request);
        if (session == null) return reply(get_billFetch_res.class, "MobileApplication", fail("Session expired, login again"));
        postpaidbill_fetch_req body = request.body(postpaidbill_fetch_req.class);
        postpaidbill_fetch_req.MOBILEAPPLICATION in = body == null ? null : body.getMOBILEAPPLICATION();
        String[] operator = in == null ? null : operator(in.getOperatorId(), "Postpaid");
        if (operator == null) return reply(get_billFetch_res.class, "MobileApplication", fail("Select operator"));
        if (in.getMobile() == null || !in.getMobile().matches("[0-9]{10}"))
            return reply(get_billFetch_res.class, "MobileApplication", fail("Enter a valid mobile number"));
        Bill bill = bill(operator, in.getMobile());
        Map<String, Object> fields = success("Success");
        fields.put("CurrentBalance", balance(session));
        fields.put("IsTransferPin", pinStatus(store, session));
        fields.put("ReferenceId", bill.referenceId);
        fields.put("Customername", bill.customerName);
        fields.put("BillNumber", bill.billNumber);
        fields.put("BillDate", bill.billDate);
        fields.put("Duedate", bill.dueDate);
        fields.put("Dueamount", Store.amount(bill.dueAmount));
        return reply(get_billFetch_res.class, "MobileApplication", fields);
    }

    /** Pays a postpaid bill; a fetched bill (its reference id) is paid once. */
    private getmobilerechargeres_dto payBill(StandInServer.Request request)
    {
        Store.Session session = server.session(request);
        if (session == null) return StandInServer.fail(getmobilerechargeres_dto.class, "Session expired, login again");
        postpaid_billPay_req body = request.body(postpaid_billPay_req.class);
        postpaid_billPay_req.MOBILEAPPLICATION in = body == null ? null : body.getMOBILEAPPLICATION();
        String[] operator = in == null ? null : operator(in.getOperatorId(), "Postpaid");
        if (operator == null) return StandInServer.fail(getmobilerechargeres_dto.class, "Select operator");
        if (in.getMobile() == null || !in.getMobile().matches("[0-9]{10}"))
            return StandInServer.fail(getmobilerechargeres_dto.class, "Enter a valid mobile number");
        String refusal = refusal(store, session, in.getAmount(), in.getTransferPin());
        if (refusal != null) return StandInServer.fail(getmobilerechargeres_dto.class, refusal);
        String key = operator[0] + ":" + in.getMobile();
        boolean fetched = in.getReferenceId() != null && !in.getReferenceId().isEmpty();
        synchronized (bills)
        {
            Bill bill = bills.get(key);
            if (fetched && (bill == null || !bill.referenceId.equals(in.getReferenceId())))
                return StandInServer.fail(getmobilerechargeres_dto.class, "Bill already paid or not found, fetch it again");
            getmobilerechargeres_dto reply = pay(session, operator, in.getMobile(), new BigDecimal(in.getAmount()), "Bill payment of " + in.getMobile());
            if (fetched && "Success".equals(reply.getMOBILEAPPLICATION().getResponse())) bills.remove(key);
            return reply;
        }
    }

    /** Why the amount or PIN is refused, or null. */
    static String refusal(Store store, Store.Session session, String amount, String pin)
    {
        try
        {
            if (new BigDecimal(amount).signum() <= 0) return "Enter valid amount";
        } catch (RuntimeException e)
        {
            return "Enter valid amount";
        }
        String expected = store.user(session.userId).transferPin;
        if (expected != null && !expected.equals(pin)) return "Invalid transfer PIN";
        return null;
    }

    /** Debits the amount and credits the payer's slab margin (none without one), both recorded; the reply the app shows on the receipt. */
    private getmobilerechargeres_dto pay(Store.Session session, String[] operator, String number, BigDecimal amount, String remark)
    {
        Store.Txn debit = store.record(session.userId, "main", operator[2], number, operator[1], amount.negate(), "Success", remark);
        if (debit == null) return StandInServer.fail(getmobilerechargeres_dto.class, "Insufficient balance");
        BigDecimal margin = store.commission(session.userId, operator[0], amount);
        Store.Txn credit = margin.signum() == 0 ? debit : store.record(session.userId, "main", "Commission", number, operator[1], margin, "Success", "Margin on " + debit.id);
        Map<String, Object> fields = success(operator[2].equals("Postpaid") ? "Bill paid successfully" : "Recharge successful");
        fields.put("RechargeStatus", debit.status);
        fields.put("TransactionNumber", debit.id);
        fields.put("TransactionAmount", Store.amount(amount));
        fields.put("AccountNumber", number);
        fields.put("CurrentBalance", Store.amount(credit.balanceAfter));
        fields.put("CrDrAmountt", Store.amount(amount.subtract(margin)));
        fields.put("LiveId", operator[3] + debit.id.substring(2));
        return StandInServer.reply(getmobilerechargeres_dto.class, fields);
    }

    private List<String[]> plansOf(String operatorId, String circleId)
    {
        List<String[]> plans = new ArrayList<>();
        for (String[] plan : PLANS)
        {
            if (plan[0].equals(operatorId) && (plan[1].equals("*") || plan[1].equals(circleId))) plans.add(plan);
        }
        return plans;
    }

    private DthAccount dthAccount(String[] operator, String number)
    {
        synchronized (dthAccounts)
        {
            return dthAccounts.computeIfAbsent(operator[0] + ":" + number, key -> {
                List<String[]> plans = new ArrayList<>();
                for (String[] plan : DTH_PLANS) if (plan[0].equals(operator[0]) && plan[1].equals("Monthly")) plans.add(plan);
                DthAccount account = new DthAccount();
                account.customerName = "DTH Customer " + number.substring(number.length() - 4);
                account.plan = plans.get(digitSum(number) % plans.size());
                account.balance = BigDecimal.valueOf(digitSum(number) * 3L);
                return account;
            });
        }
    }

    private Bill bill(String[] operator, String mobile)
    {
        synchronized (bills)
        {
            return bills.computeIfAbsent(operator[0] + ":" + mobile, key -> {
                Bill bill = new Bill();
                bill.referenceId = "PB" + (700000 + ++billCount);
                bill.billNumber = operator[3] + mobile.substring(4) + billCount;
                bill.customerName = "Customer " + mobile.substring(6);
                bill.billDate = day(-10);
                bill.dueDate = day(5);
                bill.dueAmount = BigDecimal.valueOf(19900 + digitSum(mobile) * 1337L % 80000, 2);
                return bill;
            });
        }
    }

    private String[] operator(String id, String type)
    {
        for (String[] operator : OPERATORS)
            if (operator[0].equals(id) && (type == null || operator[2].equals(type))) return operator;
        return null;
    }

    private static String[] circle(String id)
    {
        for (String[] circle : CIRCLES) if (circle[0].equals(id)) return circle;
        return null;
    }

    private static boolean validDthNumber(String number)
    {
        return number != null && number.matches("[0-9]{5,18}");
    }

    static int digitSum(String number)
    {
        int sum = 0;
        for (char c : number.toCharArray()) if (Character.isDigit(c)) sum += c - '0';
        return sum;
    }

    static String day(int fromToday)
    {
        return new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(new Date(System.currentTimeMillis() + fromToday * 86_400_000L));
    }

    private String balance(Store.Session session)
    {
        return Store.amount(store.wallet(session.userId).main);
    }

    /** "on" for a user with a transfer PIN (the app then asks for it), else "off". */
    static String pinStatus(Store store, Store.Session session)
    {
        return store.user(session.userId).transferPin != null ? "on" : "off";
    }

    static Map<String, Object> fields(String... keysAndValues)
    {
        Map<String, Object> fields = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) fields.put(keysAndValues[i], keysAndValues[i + 1]);
        return fields;
    }

    static Map<String, Object> success(String message)
    {
        return fields("Response", "Success", "Message", message);
    }

    static Map<String, Object> fail(String message)
    {
        return fields("Response", "Fail", "Message", message);
    }

    /** A reply DTO whose fields sit under another key than StandInServer.reply's. */
    static <T> T reply(Class<T> type, String key, Map<String, Object> fields)
    {
        JsonObject json = new JsonObject();
        json.add(key, StandInServer.GSON.toJsonTree(fields));
        return StandInServer.GSON.fromJson(json, type);
    }
}
