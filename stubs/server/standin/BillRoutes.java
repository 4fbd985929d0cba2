/* Stand-in for the bill payment routes of the app's back-end server (which can't be had): the billers of each type
 * with their bill parameters (billpayment/GetBillPaymentOperator), the bill fetch of each type (a bill made from
 * the consumer number on the first fetch and kept until it is paid, so a fetched bill is paid once), the bill
 * payments (they debit the main wallet and credit the payer's slab margin on the biller, both through Store.record)
 * and the DTH connection and service requests (connection/DTHConnection). The billers are this class's data. */
package standin;

import com.app.supermulti.Dto.Request.bill_fetch_req;
import com.app.supermulti.Dto.Request.bill_payment_req;
import com.app.supermulti.Dto.Request.electricity_billPay_req;
import com.app.supermulti.Dto.Request.fastag_billPay_req;
import com.app.supermulti.Dto.Request.gas_billPay_req;
import com.app.supermulti.Dto.Request.getBillPayment_req_dto;
import com.app.supermulti.Dto.Request.get_dthconn_dto;
import com.app.supermulti.Dto.Request.insurance_billPay_req;
import com.app.supermulti.Dto.Request.loan_billPay_req;
import com.app.supermulti.Dto.Response.billPayment_res;
import com.app.supermulti.Dto.Response.get_billFetch_res;
import com.app.supermulti.Dto.Response.get_dthconn_res_dto;
import com.app.supermulti.Dto.Response.getmobilerechargeres_dto;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static standin.RechargeRoutes.fail;
import static standin.RechargeRoutes.fields;
import static standin.RechargeRoutes.reply;
import static standin.RechargeRoutes.success;

public class BillRoutes
{
    /** id, name, type, "on" when the amount is typed (no bill fetch), service amount, then the parameters as field
     * id, field name, max length (the first is the consumer number the bill is made from). Their margins: the payer's
     * slab (Store.commission). */
    private static final String[][] BILLERS = {
            {"101", "Jaipur Vidyut Vitran Nigam", "Electricity", "off", "0", "option1", "K Number", "12"},
            {"102", "BSES Rajdhani", "Electricity", "on", "0", "option1", "CA Number", "10"},
            {"111", "Indraprastha Gas", "GAS", "off", "0", "option1", "BP Number", "10"},
            {"121", "LIC of India", "Insurance", "off", "0", "option1", "Policy Number", "10"},
            {"131", "ICICI Bank FASTag", "FASTag", "off", "0", "option1", "Vehicle Number", "10"},
            {"141", "Bajaj Finance", "LoanRepayment", "off", "0", "option1", "Loan Account Number", "12"},
            {"151", "BSNL Landline", "Landline", "off", "0", "option1", "Telephone Number", "11"},
            {"161", "Tata Play New Connection", "DTHConnection", "off", "1499"},
            {"171", "Dish TV Service Visit", "DTHService", "off", "199"}};
    /** The service each type's payments are recorded under. */
    private static final Map<String, String> SERVICES = Map.of("Electricity", "Electricity", "GAS", "GAS",
            "Insurance", "Insurance", "FASTag", "FASTag", "LoanRepayment", "Loan", "Landline", "Landline",
            "DTHConnection", "DTHConnection", "DTHService", "DTHService");

    /** A bill, made from the consumer number on the first fetch and kept until it is paid. */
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
    private final Map<String, Bill> bills = new HashMap<>();
    private int billCount;

    private BillRoutes(StandInServer server)
    {
        this.server = server;
        this.store = server.store();
    }

    public static void register(StandInServer server)
    {
        BillRoutes routes = new BillRoutes(server);
        server.route("billpayment/GetBillPaymentOperator", routes::billers);
        server.route("billpayment/BillFetch", request -> routes.fetch(request, "Electricity"));
        server.route("billpayment/LandlineBillFetch", request -> routes.fetch(request, "Landline"));
        server.route("billpayment/GasBillFetch", request -> routes.fetch(request, "GAS"));
        server.route("billpayment/InsuranceBillFetch", request -> routes.fetch(request, "Insurance"));
        server.route("billpayment/FastagBillFetch", request -> routes.fetch(request, "FASTag"));
        server.route("billpayment/LoanRepaymentBillFetch", request -> routes.fetch(request, "LoanRepayment"));
        server.route("billpayment/ElectricityBillPay", request -> routes.electricityPay(request, "Electricity"));
        server.route("billpayment/LandlineBillPay", request -> routes.electricityPay(request, "Landline"));
        server.route("billpayment/GasBillPay", routes::gasPay);
        server.route("billpayment/Insurance", routes::insurancePay);
        server.route("billpayment/FastagPay", routes::fastagPay);
        server.route("billpayment/LoanRepayment", routes::loanPay);
        server.route("billpayment/BillPayment", routes::billPay);
        server.route("connection/DTHConnection", routes::dthConnection);
    }

    /** The billers of the type asked for, with the user's balance and transfer-PIN setting. */
    private billPayment_res billers(StandInServer.Request request)
    {
        Store.Session session = server.session(request);
        if (session == null) return reply(billPayment_res.class, "MOBILEAPPLICATION", fail("Session expired, login again"));
        getBillPayment_req_dto body = request.body(getBillPayment_req_dto.class);
        String type = body == null || body.getMOBILEAPPLICATION() == null ? null : body.getMOBILEAPPLICATION().getOperatorType();
        List<Map<String, Object>> records = new ArrayList<>();
        for (String[] biller : BILLERS)
        {
            if (!biller[2].equals(type)) continue;
            List<Map<String, Object>> params = new ArrayList<>();
            for (int i = 5; i < biller.length; i += 3)
                params.add(fields("FieldId", biller[i], "FieldName", biller[i + 1], "IsRequired", "on", "MaxLength", biller[i + 2]));
            Map<String, Object> record = fields("OperatorId", biller[0], "OperatorType", biller[2], "OperatorName", biller[1],
                    "OperatorIcon", server.baseUrl() + "images/biller" + biller[0] + ".png", "Status", "UP",
                    "IsManualAmount", biller[3], "ServiceAmount", biller[4]);
            record.put("OperatorParams", params);
            records.add(record);
        }
        if (records.isEmpty()) return reply(billPayment_res.class, "MOBILEAPPLICATION", fail("No billers for this service"));
        Map<String, Object> fields = success("Success");
        fields.put("CurrentBalance", balance(session));
        fields.put("IsTransferPin", RechargeRoutes.pinStatus(store, session));
        fields.put("Record", records);
        return reply(billPayment_res.class, "MOBILEAPPLICATION", fields);
    }

    /** The bill of the consumer number (Option1) at a biller of the type: made on the first fetch, then kept. */
    private get_billFetch_res fetch(StandInServer.Request request, String type)
    {
        Store.Session session = server.session(request);
        if (session == null) return reply(get_billFetch_res.class, "MobileApplication", fail("Session expired, login again"));
        bill_fetch_req body = request.body(bill_fetch_req.class);
        bill_fetch_req.MOBILEAPPLICATION in = body == null ? null : body.getMOBILEAPPLICATION();
        String[] biller = in == null ? null : biller(in.getOperatorCode(), type);
        if (biller == null) return reply(get_billFetch_res.class, "MobileApplication", fail("Select operator"));
        String wrong = wrongConsumer(biller, in.getOption1());
        if (wrong != null) return reply(get_billFetch_res.class, "MobileApplication", fail(wrong));
        Bill bill;
        synchronized (bills)
        {
            bill = bills.computeIfAbsent(key(biller, in.getOption1()), key -> newBill(biller, in.getOption1()));
        }
        Map<String, Object> fields = success("Success");
        fields.put("CurrentBalance", balance(session));
        fields.put("IsTransferPin", RechargeRoutes.pinStatus(store, session));
        fields.put("ReferenceId", bill.referenceId);
        fields.put("Customername", bill.customerName);
        fields.put("BillNumber", bill.billNumber);
        fields.put("BillDate", bill.billDate);
        fields.put("Duedate", bill.dueDate);
        fields.put("Dueamount", Store.amount(bill.dueAmount));
        return reply(get_billFetch_res.class, "MobileApplication", fields);
    }

    private getmobilerechargeres_dto electricityPay(StandInServer.Request request, String type)
    {
        electricity_billPay_req body = request.body(electricity_billPay_req.class);
        electricity_billPay_req.MOBILEAPPLICATION in = body == null ? null : body.getMOBILEAPPLICATION();
        if (in == null) return pay(request, type, null, null, null, null, null, false);
        return pay(request, type, in.getOperatorCode(), in.getOption1(), in.getAmount(), in.getReferenceId(), in.getTransferPin(), true);
    }

    /** The gas payment names the biller in RechargeType and the fetched bill in BillParam. */
    private getmobilerechargeres_dto gasPay(StandInServer.Request request)
    {
        gas_billPay_req body = request.body(gas_billPay_req.class);
        gas_billPay_req.MOBILEAPPLICATION in = body == null ? null : body.getMOBILEAPPLICATION();
        if (in == null) return pay(request, "GAS", null, null, null, null, null, false);
        return pay(request, "GAS", in.getRechargeType(), in.getOption1(), in.getAmount(), in.getBillParam(), in.getTransferPin(), true);
    }

    private getmobilerechargeres_dto insurancePay(StandInServer.Request request)
    {
        insurance_billPay_req body = request.body(insurance_billPay_req.class);
        insurance_billPay_req.MOBILEAPPLICATION in = body == null ? null : body.getMOBILEAPPLICATION();
        if (in == null) return pay(request, "Insurance", null, null, null, null, null, false);
        return pay(request, "Insurance", in.getOperatorCode(), in.getOption1(), in.getAmount(), in.getReferenceId(), in.getTransferPin(), true);
    }

    /** The FASTag payment names the biller in MobileNumber. */
    private getmobilerechargeres_dto fastagPay(StandInServer.Request request)
    {
        fastag_billPay_req body = request.body(fastag_billPay_req.class);
        fastag_billPay_req.MOBILEAPPLICATION in = body == null ? null : body.getMOBILEAPPLICATION();
        if (in == null) return pay(request, "FASTag", null, null, null, null, null, false);
        return pay(request, "FASTag", in.getMobileNumber(), in.getOption1(), in.getAmount(), in.getReferenceId(), in.getTransferPin(), true);
    }

    private getmobilerechargeres_dto loanPay(StandInServer.Request request)
    {
        loan_billPay_req body = request.body(loan_billPay_req.class);
        loan_billPay_req.MOBILEAPPLICATION in = body == null ? null : body.getMOBILEAPPLICATION();
        if (in == null) return pay(request, "LoanRepayment", null, null, null, null, null, false);
        return pay(request, "LoanRepayment", in.getOperatorId(), in.getOption1(), in.getAmount(), in.getReferenceId(), in.getTransferPin(), true);
    }

    /** The payment without a fetch (an electricity biller named in MobileNumber). */
    private getmobilerechargeres_dto billPay(StandInServer.Request request)
    {
        bill_payment_req body = request.body(bill_payment_req.class);
        bill_payment_req.MOBILEAPPLICATION in = body == null ? null : body.getMOBILEAPPLICATION();
        if (in == null) return pay(request, "Electricity", null, null, null, null, null, false);
        return pay(request, "Electricity", in.getMobileNumber(), in.getOption1(), in.getAmount(), null, in.getTransferPin(), true);
    }

    /** Pays the typed amount on the consumer number's bill: a fetched bill (its reference id) is paid once, as
     * long as it is kept; without a reference id the amount is paid without a fetch. */
    private getmobilerechargeres_dto pay(StandInServer.Request request, String type, String billerId, String consumer,
                                         String amount, String referenceId, String pin, boolean checkPin)
    {
        Store.Session session = server.session(request);
        if (session == null) return StandInServer.fail(getmobilerechargeres_dto.class, "Session expired, login again");
        String[] biller = biller(billerId, type);
        if (biller == null) return StandInServer.fail(getmobilerechargeres_dto.class, "Select operator");
        String wrong = wrongConsumer(biller, consumer);
        if (wrong != null) return StandInServer.fail(getmobilerechargeres_dto.class, wrong);
        String refusal = RechargeRoutes.refusal(store, session, amount, checkPin ? pin : store.user(session.userId).transferPin);
        if (refusal != null) return StandInServer.fail(getmobilerechargeres_dto.class, refusal);
        boolean fetched = referenceId != null && !referenceId.isEmpty();
        synchronized (bills)
        {
            Bill bill = bills.get(key(biller, consumer));
            if (fetched && (bill == null || !bill.referenceId.equals(referenceId)))
                return StandInServer.fail(getmobilerechargeres_dto.class, "Bill already paid or not found, fetch it again");
            Map<String, Object> fields = debit(session, biller, consumer, new BigDecimal(amount), "Bill payment of " + consumer);
            if (fields == null) return StandInServer.fail(getmobilerechargeres_dto.class, "Insufficient balance");
            if (fetched) bills.remove(key(biller, consumer));
            fields.put("LiveId", "BP" + fields.get("TransactionNumber"));
            return StandInServer.reply(getmobilerechargeres_dto.class, fields);
        }
    }

    /** A new DTH connection or a DTH service visit (the biller's type says which) for the customer. */
    private get_dthconn_res_dto dthConnection(StandInServer.Request request)
    {
        Store.Session session = server.session(request);
        if (session == null) return reply(get_dthconn_res_dto.class, "MOBILEAPPLICATION", fail("Session expired, login again"));
        get_dthconn_dto body = request.body(get_dthconn_dto.class);
        get_dthconn_dto.MOBILEAPPLICATION in = body == null ? null : body.getMOBILEAPPLICATION();
        String[] biller = in == null ? null : biller(in.getOperatorCode(), "DTHConnection");
        if (biller == null && in != null) biller = biller(in.getOperatorCode(), "DTHService");
        String wrong = biller == null ? "Select operator"
                : blank(in.getName()) ? "Enter name"
                : in.getMobileNumber() == null || !in.getMobileNumber().matches("[0-9]{10}") ? "Enter a valid mobile number"
                : blank(in.getAddress()) ? "Enter address" : RechargeRoutes.refusal(store, session, in.getAmount(), in.getTransferPin());
        if (wrong != null) return reply(get_dthconn_res_dto.class, "MOBILEAPPLICATION", fail(wrong));
        String remark = (biller[2].equals("DTHService") ? "DTH service for " : "DTH connection for ") + in.getName() + ", " + in.getAddress();
        Map<String, Object> fields = debit(session, biller, in.getMobileNumber(), new BigDecimal(in.getAmount()), remark);
        if (fields == null) return reply(get_dthconn_res_dto.class, "MOBILEAPPLICATION", fail("Insufficient balance"));
        return reply(get_dthconn_res_dto.class, "MOBILEAPPLICATION", fields);
    }

    /** Debits the amount and credits the payer's slab margin on the biller (none without one), both recorded; the
     * receipt's fields, or null when the balance is short. */
    private Map<String, Object> debit(Store.Session session, String[] biller, String number, BigDecimal amount, String remark)
    {
        String service = SERVICES.get(biller[2]);
        Store.Txn debit = store.record(session.userId, "main", service, number, biller[1], amount.negate(), "Success", remark);
        if (debit == null) return null;
        BigDecimal margin = store.commission(session.userId, biller[0], amount);
        Store.Txn credit = margin.signum() == 0 ? debit : store.record(session.userId, "main", "Commission", number, biller[1], margin, "Success", "Margin on " + debit.id);
        Map<String, Object> fields = success(biller[2].startsWith("DTH") ? "Request accepted" : "Bill paid successfully");
        fields.put("RechargeStatus", debit.status);
        fields.put("TransactionNumber", debit.id);
        fields.put("TransactionAmount", Store.amount(amount));
        fields.put("AccountNumber", number);
        fields.put("CurrentBalance", Store.amount(credit.balanceAfter));
        fields.put("CrDrAmountt", Store.amount(amount.subtract(margin)));
        return fields;
    }

    /** Why the consumer number does not fit the biller's first parameter, or null. */
    private static String wrongConsumer(String[] biller, String consumer)
    {
        if (consumer == null || !consumer.matches("[A-Za-z0-9]{5," + biller[7] + "}")) return "Enter valid " + biller[6];
        return null;
    }

    private Bill newBill(String[] biller, String consumer)
    {
        Bill bill = new Bill();
        bill.referenceId = "BR" + (800000 + ++billCount);
        bill.billNumber = biller[0] + consumer.substring(consumer.length() - 4) + billCount;
        bill.customerName = "Customer " + consumer.substring(consumer.length() - 4);
        bill.billDate = RechargeRoutes.day(-12);
        bill.dueDate = RechargeRoutes.day(6);
        bill.dueAmount = BigDecimal.valueOf(25000 + RechargeRoutes.digitSum(consumer) * 1771L % 90000, 2);
        return bill;
    }

    private static String key(String[] biller, String consumer)
    {
        return biller[0] + ":" + consumer;
    }

    private static String[] biller(String id, String type)
    {
        for (String[] biller : BILLERS) if (biller[0].equals(id) && biller[2].equals(type)) return biller;
        return null;
    }

    private static boolean blank(String text)
    {
        return text == null || text.trim().isEmpty();
    }

    private String balance(Store.Session session)
    {
        return Store.amount(store.wallet(session.userId).main);
    }
}
