/* Stand-in for the wallet routes of the app's back-end server (which can't be had): adding money (the
 * gateways and their charges, UPI orders and the UPI app's reply that credits the wallet, the UPI gateway's
 * order and page, the Paytm order), the notification list, and the account's ID charge (PayAccountCharge,
 * debited once; AepsRoutes' GetBalance reports it through idCharge). The payment gateways take no payment: only a
 * UPI app's successful reply credits the wallet. CompanyAccountDetails also lists the company's bank accounts. */
package standin;

import com.app.supermulti.Dto.Response.Getbanklistres;
import com.app.supermulti.Dto.Response.PayementRes;
import com.app.supermulti.Dto.Response.TokenResponse;
import com.app.supermulti.Dto.Response.getnotificationres_dto;
import com.app.supermulti.Dto.Response.payForIdres_dto;
import com.app.supermulti.Dto.Response.upires_dto;
import com.app.supermulti.Dto.Response.upitokenres_dto;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Serves the add-money, notice and ID-charge routes; most of them accept a request only when the
 * body's UserId and TokenNumber belong to the session of its Authentication header. newOrder keeps
 * pending orders in a map locked on itself and adds the gateway's percent charge (1.50 on 200.00
 * gives 3.00). upiReply decrypts its path into the order's query, and only a SUCCESS status
 * credits the order amount, without the charge, to the main wallet; either way the order leaves
 * Pending once. Opening the gateway page fails a pending order instead. payIdCharge debits
 * activation plus charge (250.00 + 45.00) while locked on the store.
 */
public class WalletRoutes
{
    /** The key and salt the native stand-in (stubs/native/indiamulti.c) gives Addmoney for the UPI reply. */
    static final String UPI_KEY = "standin-wallet-key";
    static final String UPI_SALT = "standin-wallet-salt";
    static final String UPI_ID = "supermulti@standin";

    /** Gateway name, active ("on"/"off"), charge in percent. */
    static final String[][] GATEWAYS = {
            {"UPI", "on", "0.00"},
            {"Paytm", "on", "1.50"},
            {"UpiGateway", "on", "0.50"},
            {"Cashfree", "off", "1.00"},
            {"Razorpay", "off", "1.00"},
    };

    /** The company's bank accounts that users pay into (the Support screen lists them): bank, account number. */
    static final String[][] COMPANY_ACCOUNTS = {
            {"State Bank of India", "30112233445"},
            {"HDFC Bank", "50100123456789"},
    };

    /** Notices every user sees, newest first: date (yyyy-MM-dd), text. */
    static final String[][] NOTICES = {
            {"2026-12-01", "UPI add money is free of charge this month."},
            {"2026-11-15", "Electricity bill payments now settle instantly."},
    };

    /** Users whose ID charge is unpaid in the seed: activation amount, charge, rental type. */
    static final String[][] UNPAID_IDS = {
            {"RT1002", "250.00", "45.00", "Yearly"},
    };
    static final String ID_CHARGE = "ID Charge";

    static class Order
    {
        String id;
        String userId;
        String gateway;
        BigDecimal amount;
        BigDecimal charge;
        String status = "Pending";
    }

    private final StandInServer server;
    private final Store store;
    private final Map<String, Order> orders = new HashMap<>();

    private WalletRoutes(StandInServer server)
    {
        this.server = server;
        this.store = server.store();
    }

    public static void register(StandInServer server)
    {
        WalletRoutes routes = new WalletRoutes(server);
        server.route("CompanyAccountDetails", routes::gateways);
        server.route("UpiTokenRequest", routes::upiOrder);
        server.route("pg/UpiResponse/", routes::upiReply);
        server.route("pg/UpiGatewayTokenRequest", routes::upiGatewayOrder);
        server.route("pg/UpiGatewayPage/", routes::upiGatewayPage);
        server.route("mobile/pg/PaytmPaymentGatewayTokenRequest", routes::paytmOrder);
        server.route("NotificationList", routes::notifications);
        server.route("PayAccountCharge", routes::payIdCharge);
    }

    /** The request's object under any of the app's wrapper names, or null. */
    private static JsonObject in(StandInServer.Request request)
    {
        JsonObject body = request.body(JsonObject.class);
        if (body == null) return null;
        for (String name : new String[]{"MOBILEAPPLICATION", "MobileApplication", "MOBILE_APPLICATION"})
        {
            JsonElement in = body.get(name);
            if (in != null && in.isJsonObject()) return in.getAsJsonObject();
        }
        return null;
    }

    private static String field(JsonObject in, String name)
    {
        JsonElement value = in.get(name);
        return value == null || value.isJsonNull() ? "" : value.getAsString().trim();
    }

    /** The session of the request if the body's user id and token number are its own, else null. */
    private Store.Session session(StandInServer.Request request, JsonObject in)
    {
        Store.Session session = server.session(request);
        if (session == null || in == null) return null;
        if (!session.userId.equals(field(in, "UserId")) || !session.tokenNumber.equals(field(in, "TokenNumber"))) return null;
        return session;
    }

    private static BigDecimal amount(String text)
    {
        try
        {
            BigDecimal amount = new BigDecimal(text.trim());
            return amount.signum() > 0 ? amount.setScale(2, RoundingMode.HALF_UP) : null;
        } catch (NumberFormatException e)
        {
            return null;
        }
    }

    private static String[] gateway(String name)
    {
        for (String[] gateway : GATEWAYS) if (gateway[0].equals(name) && gateway[1].equals("on")) return gateway;
        return null;
    }

    /** A pending order on the gateway for the amount, with the gateway's charge; null if the amount is wrong. */
    private Order newOrder(String userId, String gatewayName, String amountText)
    {
        BigDecimal amount = amount(amountText);
        if (amount == null) return null;
        Order order = new Order();
        order.userId = userId;
        order.gateway = gatewayName;
        order.amount = amount;
        order.charge = amount.multiply(new BigDecimal(gateway(gatewayName)[2])).divide(new BigDecimal(100), 2, RoundingMode.HALF_UP);
        synchronized (orders)
        {
            order.id = "ORD" + (500001 + orders.size());
            orders.put(order.id, order);
        }
        return order;
    }

    private Getbanklistres gateways(StandInServer.Request request)
    {
        Store.Session session = session(request, in(request));
        if (session == null) return MatmRoutes.fail(Getbanklistres.class, "Session expired, please login again");
        List<Map<String, Object>> pgs = new ArrayList<>();
        List<Map<String, Object>> charges = new ArrayList<>();
        for (String[] gateway : GATEWAYS)
        {
            Map<String, Object> pg = new LinkedHashMap<>();
            pg.put("PgName", gateway[0]);
            pg.put("IsActive", gateway[1]);
            pgs.add(pg);
            if (!gateway[1].equals("on")) continue;
            Map<String, Object> charge = new LinkedHashMap<>();
            charge.put("PgName", gateway[0]);
            charge.put("Charge", gateway[2]);
            charges.add(charge);
        }
        List<Map<String, Object>> accounts = new ArrayList<>();
        for (String[] account : COMPANY_ACCOUNTS)
        {
            Map<String, Object> record = new LinkedHashMap<>();
            record.put("BankName", account[0]);
            record.put("AccountNumber", account[1]);
            accounts.add(record);
        }
        Map<String, Object> fields = new LinkedHashMap<>();
        fields.put("Response", "Success");
        fields.put("CurrentBalance", Store.amount(store.wallet(session.userId).main));
        fields.put("accountDetais", accounts);
        fields.put("ChargeDetails", charges);
        fields.put("PgDetails", pgs);
        return MatmRoutes.reply(Getbanklistres.class, fields);
    }

    private upitokenres_dto upiOrder(StandInServer.Request request)
    {
        JsonObject in = in(request);
        Store.Session session = session(request, in);
        if (session == null) return StandInServer.fail(upitokenres_dto.class, "Session expired, please login again");
        Order order = newOrder(session.userId, "UPI", field(in, "Amount"));
        if (order == null) return StandInServer.fail(upitokenres_dto.class, "Enter a valid amount");
        Map<String, Object> fields = new LinkedHashMap<>();
        fields.put("Response", "Success");
        fields.put("OrderId", order.id);
        fields.put("TotalAmount", order.amount.add(order.charge).toPlainString());
        fields.put("UpiId", UPI_ID);
        return StandInServer.reply(upitokenres_dto.class, fields);
    }

    /** pg/UpiResponse/<Base64 of the encrypted "userId=..&tokenId=<order>&tokenNumber=..&<UPI app reply>">. */
    private upires_dto upiReply(StandInServer.Request request)
    {
        Store.Session session = server.session(request);
        if (session == null) return StandInServer.fail(upires_dto.class, "Session expired, please login again");
        Map<String, String> reply;
        try
        {
            reply = query(decrypt(request.path().substring("pg/UpiResponse/".length())));
        } catch (GeneralSecurityException | IllegalArgumentException e)
        {
            return StandInServer.fail(upires_dto.class, "Invalid payment reply");
        }
        if (!session.userId.equals(reply.get("userId")) || !session.tokenNumber.equals(reply.get("tokenNumber")))
            return StandInServer.fail(upires_dto.class, "Session expired, please login again");
        Order order;
        synchronized (orders)
        {
            order = orders.get(reply.get("tokenId"));
            if (order == null || !order.userId.equals(session.userId) || !order.gateway.equals("UPI"))
                return StandInServer.fail(upires_dto.class, "Unknown order");
            if (!order.status.equals("Pending")) return StandInServer.fail(upires_dto.class, "This order is already " + order.status);
            boolean paid = "SUCCESS".equalsIgnoreCase(reply.getOrDefault("Status", ""));
            if (paid) store.record(session.userId, "main", "Add Money", UPI_ID, "UPI", order.amount, "Success",
                    "UPI " + reply.getOrDefault("txnId", order.id));
            order.status = paid ? "Success" : "Failure";
        }
        Map<String, Object> fields = new LinkedHashMap<>();
        fields.put("Response", "Success");
        fields.put("Message", order.status.equals("Success") ? "Money added to your wallet" : "Payment not received");
        fields.put("CurrentBalance", Store.amount(store.wallet(session.userId).main));
        fields.put("RequestAmount", order.amount.toPlainString());
        fields.put("PaymentStatus", order.status);
        fields.put("TransactionNumber", reply.getOrDefault("txnId", order.id));
        fields.put("TotalAmount", order.amount.add(order.charge).toPlainString());
        fields.put("TransactionCharge", order.charge.toPlainString());
        fields.put("Date", String.valueOf(System.currentTimeMillis() / 1000));
        return StandInServer.reply(upires_dto.class, fields);
    }

    /** Undoes Addmoney's encryption (CryptoHelper: PBKDF2 key from the native stand-in's key and salt, AES-CBC). */
    static String decrypt(String urlPart) throws GeneralSecurityException
    {
        String inner = new String(Base64.getMimeDecoder().decode(urlPart.trim()), StandardCharsets.UTF_8);
        byte[] data = Base64.getDecoder().decode(inner.trim());
        byte[] key = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256").generateSecret(new PBEKeySpec(
                UPI_KEY.toCharArray(), UPI_SALT.getBytes(StandardCharsets.UTF_8), 1000, 256)).getEncoded();
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(data, 0, 16));
        return new String(cipher.doFinal(data, 16, data.length - 16), StandardCharsets.UTF_8);
    }

    private static Map<String, String> query(String text)
    {
        Map<String, String> values = new HashMap<>();
        for (String pair : text.split("&"))
        {
            int eq = pair.indexOf('=');
            if (eq > 0) values.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return values;
    }

    private TokenResponse upiGatewayOrder(StandInServer.Request request)
    {
        JsonObject in = in(request);
        Store.Session session = session(request, in);
        if (session == null) return MatmRoutes.fail(TokenResponse.class, "Session expired, please login again");
        Order order = newOrder(session.userId, "UpiGateway", field(in, "Amount"));
        if (order == null) return MatmRoutes.fail(TokenResponse.class, "Enter a valid amount");
        Map<String, Object> fields = new LinkedHashMap<>();
        fields.put("Response", "Success");
        fields.put("Payment_url", server.baseUrl() + "pg/UpiGatewayPage/" + order.id);
        return MatmRoutes.reply(TokenResponse.class, fields);
    }

    /** The gateway's page for the order: it takes no payment and sends the browser back with status Failure. */
    private String upiGatewayPage(StandInServer.Request request)
    {
        Order order;
        synchronized (orders)
        {
            order = orders.get(request.path().substring("pg/UpiGatewayPage/".length()));
            if (order == null) return null;
            if (order.status.equals("Pending")) order.status = "Failure";
        }
        String back = server.baseUrl() + "pg/UpiGatewayReturn?client_txn_id=" + order.id + "&status=" + order.status
                + "&amount=" + order.amount.add(order.charge).toPlainString();
        return "<html><body><p>UPI gateway stand-in: no payment is taken.</p><a id=\"back\" href=\"" + back
                + "\">Back to the app</a></body></html>";
    }

    private PayementRes paytmOrder(StandInServer.Request request)
    {
        JsonObject in = in(request);
        Store.Session session = session(request, in);
        if (session == null) return MatmRoutes.fail(PayementRes.class, "Session expired, please login again");
        Order order = newOrder(session.userId, "Paytm", field(in, "Amount"));
        if (order == null) return MatmRoutes.fail(PayementRes.class, "Enter a valid amount");
        Map<String, Object> fields = new LinkedHashMap<>();
        fields.put("Response", "Success");
        fields.put("Key", "TXNTOKEN-" + order.id);
        fields.put("TotalAmount", order.amount.add(order.charge).toPlainString());
        fields.put("OrderId", order.id);
        fields.put("OutletName", store.user(session.userId).outletName);
        return MatmRoutes.reply(PayementRes.class, fields);
    }

    private getnotificationres_dto notifications(StandInServer.Request request)
    {
        if (session(request, in(request)) == null) return StandInServer.fail(getnotificationres_dto.class, "Session expired, please login again");
        List<Map<String, Object>> records = new ArrayList<>();
        for (String[] notice : NOTICES)
        {
            Map<String, Object> record = new LinkedHashMap<>();
            record.put("AddDate", String.valueOf(java.time.LocalDate.parse(notice[0]).atStartOfDay(java.time.ZoneOffset.UTC).toEpochSecond()));
            record.put("NotificationText", notice[1]);
            records.add(record);
        }
        Map<String, Object> fields = new LinkedHashMap<>();
        fields.put("Response", "Success");
        fields.put("Records", records);
        return StandInServer.reply(getnotificationres_dto.class, fields);
    }

    private static String[] unpaidId(Store store, String userId)
    {
        for (String[] id : UNPAID_IDS)
        {
            if (!id[0].equals(userId)) continue;
            for (Store.Txn txn : store.transactions(userId)) if (ID_CHARGE.equals(txn.service)) return null;
            return id;
        }
        return null;
    }

    /** The ID-charge fields of the GetBalance reply: IsPaid, and what is due while it is "No". */
    static Map<String, Object> idCharge(Store store, String userId)
    {
        Map<String, Object> fields = new LinkedHashMap<>();
        String[] id = unpaidId(store, userId);
        fields.put("IsPaid", id == null ? "Yes" : "No");
        if (id == null) return fields;
        fields.put("ActivationAmount", id[1]);
        fields.put("TransactionAmount", id[2]);
        fields.put("TotalAmount", new BigDecimal(id[1]).add(new BigDecimal(id[2])).toPlainString());
        fields.put("RentalType", id[3]);
        return fields;
    }

    private payForIdres_dto payIdCharge(StandInServer.Request request)
    {
        JsonObject in = in(request);
        Store.Session session = session(request, in);
        if (session == null) return StandInServer.fail(payForIdres_dto.class, "Session expired, please login again");
        if (!"Yes".equals(field(in, "Pay"))) return StandInServer.fail(payForIdres_dto.class, "Payment not confirmed");
        synchronized (store)
        {
            String[] id = unpaidId(store, session.userId);
            if (id == null) return StandInServer.fail(payForIdres_dto.class, "Your ID is already paid");
            BigDecimal total = new BigDecimal(id[1]).add(new BigDecimal(id[2]));
            if (store.record(session.userId, "main", ID_CHARGE, session.userId, id[3], total.negate(), "Success",
                    id[3] + " ID charge") == null)
                return StandInServer.fail(payForIdres_dto.class, "Insufficient balance, add money first");
        }
        Map<String, Object> fields = new LinkedHashMap<>();
        fields.put("Response", "Success");
        fields.put("Message", "Congratulations! Your ID is active");
        fields.put("CurrentBalance", Store.amount(store.wallet(session.userId).main));
        return StandInServer.reply(payForIdres_dto.class, fields);
    }
}
