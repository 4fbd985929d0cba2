/* Stand-in for the PAN-service routes of the app's back-end server (which can't be had): POST
 * billpayment/PanIdDetail (a user without a PAN agent id gets the registration form, one with an id the coupon
 * purchase), billpayment/PanActivation (registers the id for the service fee), billpayment/PancardCoupon
 * (buys coupons, asking a user who has a transfer PIN for it, debiting the wallet and crediting the slab's margin), and the state and district
 * lists aeps/GetStates and aeps/GetDistrictByState. */
package standin;

import com.app.supermulti.Dto.Request.getStates_req_dto;
import com.app.supermulti.Dto.Request.get_paniddetails_dto;
import com.app.supermulti.Dto.Request.getdistrict_req_dto;
import com.app.supermulti.Dto.Request.panActivation_req;
import com.app.supermulti.Dto.Request.panCard_req;
import com.app.supermulti.Dto.Response.getStates_res_dto;
import com.app.supermulti.Dto.Response.get_planid_res;
import com.app.supermulti.Dto.Response.getdistrict_res_dto;
import com.app.supermulti.Dto.Response.getmobilerechargeres_dto;
import com.app.supermulti.Dto.Response.panres_dto;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PanRoutes
{
    static final String PAN_OPERATOR = "PAN01";
    static final String COUPON_OPERATOR = "PANC01";
    static final BigDecimal SERVICE_AMOUNT = new BigDecimal("99");
    static final BigDecimal COUPON_AMOUNT = new BigDecimal("107");

    /** States and their districts. */
    static final String[][] STATES = {
            {"RJ", "Rajasthan", "Jaipur", "Ajmer", "Udaipur"},
            {"DL", "Delhi", "New Delhi", "North Delhi"},
            {"MH", "Maharashtra", "Mumbai", "Pune", "Nagpur"},
    };

    private final StandInServer server;
    private final Store store;
    /** User id -> the PAN agent id registered for it. */
    private final Map<String, String> panIds = new HashMap<>();

    private PanRoutes(StandInServer server)
    {
        this.server = server;
        this.store = server.store();
    }

    public static void register(StandInServer server)
    {
        PanRoutes routes = new PanRoutes(server);
        server.route("billpayment/PanIdDetail", routes::panIdDetail);
        server.route("billpayment/PanActivation", routes::activate);
        server.route("billpayment/PancardCoupon", routes::buyCoupons);
        server.route("aeps/GetStates", routes::states);
        server.route("aeps/GetDistrictByState", routes::districts);
    }

    /** The request's MOBILEAPPLICATION object, or null. */
    private static JsonObject in(StandInServer.Request request)
    {
        JsonObject body = request.body(JsonObject.class);
        JsonElement in = body == null ? null : body.get("MOBILEAPPLICATION");
        return in != null && in.isJsonObject() ? in.getAsJsonObject() : null;
    }

    private static String field(JsonObject in, String name)
    {
        JsonElement value = in.get(name);
        return value == null || value.isJsonNull() ? "" : value.getAsString().trim();
    }

    private Map<String, Object> success(String userId, String message)
    {
        Map<String, Object> fields = new LinkedHashMap<>();
        fields.put("Response", "Success");
        fields.put("Message", message);
        fields.put("CurrentBalance", Store.amount(store.wallet(userId).main));
        return fields;
    }

    private get_planid_res panIdDetail(StandInServer.Request request)
    {
        Store.Session session = server.session(request);
        if (session == null || in(request) == null) return MatmRoutes.fail(get_planid_res.class, "Session expired, please login again");
        Map<String, Object> fields = success(session.userId, "");
        boolean registered;
        synchronized (panIds)
        {
            registered = panIds.containsKey(session.userId);
        }
        fields.put("RegistrationForm", registered ? "No" : "Yes");
        fields.put("IsTransferPin", RechargeRoutes.pinStatus(store, session));
        fields.put("OperatorId", PAN_OPERATOR);
        fields.put("ServiceAmount", SERVICE_AMOUNT.toPlainString());
        fields.put("CouponOperatorId", COUPON_OPERATOR);
        fields.put("CouponAmount", COUPON_AMOUNT.toPlainString());
        return MatmRoutes.reply(get_planid_res.class, fields);
    }

    private panres_dto activate(StandInServer.Request request)
    {
        Store.Session session = server.session(request);
        JsonObject in = in(request);
        if (session == null || in == null) return StandInServer.fail(panres_dto.class, "Session expired, please login again");
        if (!PAN_OPERATOR.equals(field(in, "OperatorId"))) return StandInServer.fail(panres_dto.class, "Invalid operator");
        if (!field(in, "PanNumber").toUpperCase().matches("[A-Z]{5}[0-9]{4}[A-Z]"))
            return StandInServer.fail(panres_dto.class, "Invalid PAN number");
        if (!field(in, "AadharNumber").matches("\\d{12}")) return StandInServer.fail(panres_dto.class, "Invalid Aadhaar number");
        if (!field(in, "Pincode").matches("\\d{6}")) return StandInServer.fail(panres_dto.class, "Invalid pincode");
        if (districtName(field(in, "StateId"), field(in, "DistrictId")) == null)
            return StandInServer.fail(panres_dto.class, "Select state and district");
        synchronized (panIds)
        {
            if (panIds.containsKey(session.userId)) return StandInServer.fail(panres_dto.class, "PAN service is already active");
            if (store.record(session.userId, "main", "PAN Activation", field(in, "PanNumber").toUpperCase(), PAN_OPERATOR,
                    SERVICE_AMOUNT.negate(), "Success", field(in, "Name")) == null)
                return StandInServer.fail(panres_dto.class, "Insufficient balance");
            panIds.put(session.userId, "PSA" + session.userId);
        }
        return StandInServer.reply(panres_dto.class, success(session.userId, "PAN service activated"));
    }

    private getmobilerechargeres_dto buyCoupons(StandInServer.Request request)
    {
        Store.Session session = server.session(request);
        JsonObject in = in(request);
        if (session == null || in == null) return StandInServer.fail(getmobilerechargeres_dto.class, "Session expired, please login again");
        String panId;
        synchronized (panIds)
        {
            panId = panIds.get(session.userId);
        }
        if (panId == null) return StandInServer.fail(getmobilerechargeres_dto.class, "Activate the PAN service first");
        if (!COUPON_OPERATOR.equals(field(in, "OperatorId"))) return StandInServer.fail(getmobilerechargeres_dto.class, "Invalid operator");
        int coupons;
        try
        {
            coupons = Integer.parseInt(field(in, "Coupons"));
        } catch (NumberFormatException e)
        {
            coupons = 0;
        }
        if (coupons < 1 || coupons > 100) return StandInServer.fail(getmobilerechargeres_dto.class, "Select number of coupons");
        BigDecimal amount = COUPON_AMOUNT.multiply(new BigDecimal(coupons));
        String refusal = RechargeRoutes.refusal(store, session, amount.toPlainString(), field(in, "TransferPin"));
        if (refusal != null) return StandInServer.fail(getmobilerechargeres_dto.class, refusal);
        Store.Txn txn = store.record(session.userId, "main", "PAN Coupon", panId, COUPON_OPERATOR, amount.negate(), "Success",
                coupons + " coupons");
        if (txn == null) return StandInServer.fail(getmobilerechargeres_dto.class, "Insufficient balance");
        BigDecimal margin = store.commission(session.userId, COUPON_OPERATOR, amount);
        if (margin.signum() != 0) store.record(session.userId, "main", "Commission", panId, COUPON_OPERATOR, margin, "Success", "Margin on " + txn.id);
        Map<String, Object> fields = success(session.userId, coupons + " PAN coupons purchased");
        fields.put("AccountNumber", panId);
        fields.put("CrDrAmountt", amount.toPlainString());
        fields.put("RechargeStatus", "Success");
        fields.put("TransactionAmount", amount.toPlainString());
        fields.put("TransactionNumber", txn.id);
        fields.put("LiveId", txn.id);
        return StandInServer.reply(getmobilerechargeres_dto.class, fields);
    }

    private getStates_res_dto states(StandInServer.Request request)
    {
        Store.Session session = server.session(request);
        if (session == null) return fail("MOBILEAPPLICATION", getStates_res_dto.class, "Session expired, please login again");
        List<Map<String, String>> states = new ArrayList<>();
        for (String[] state : STATES)
        {
            Map<String, String> item = new LinkedHashMap<>();
            item.put("Stateid", state[0]);
            item.put("Statename", state[1]);
            states.add(item);
        }
        Map<String, Object> fields = success(session.userId, "");
        fields.put("States", states);
        JsonObject json = new JsonObject();
        json.add("MOBILEAPPLICATION", StandInServer.GSON.toJsonTree(fields));
        return StandInServer.GSON.fromJson(json, getStates_res_dto.class);
    }

    private getdistrict_res_dto districts(StandInServer.Request request)
    {
        Store.Session session = server.session(request);
        JsonObject in = in(request);
        if (session == null || in == null) return StandInServer.fail(getdistrict_res_dto.class, "Session expired, please login again");
        for (String[] state : STATES)
        {
            if (!state[0].equals(field(in, "StateId"))) continue;
            List<Map<String, String>> districts = new ArrayList<>();
            for (int i = 2; i < state.length; i++)
            {
                Map<String, String> item = new LinkedHashMap<>();
                item.put("Districtid", state[0] + (i - 1));
                item.put("Districtname", state[i]);
                districts.add(item);
            }
            Map<String, Object> fields = success(session.userId, "");
            fields.put("District", districts);
            return StandInServer.reply(getdistrict_res_dto.class, fields);
        }
        return StandInServer.fail(getdistrict_res_dto.class, "Invalid state");
    }

    /** The district's name if the district id belongs to the state, else null. */
    static String districtName(String stateId, String districtId)
    {
        for (String[] state : STATES)
            for (int i = 2; state[0].equals(stateId) && i < state.length; i++)
                if ((state[0] + (i - 1)).equals(districtId)) return state[i];
        return null;
    }

    private static <T> T fail(String key, Class<T> type, String message)
    {
        Map<String, Object> fields = new HashMap<>();
        fields.put("Response", "Fail");
        fields.put("Message", message);
        JsonObject json = new JsonObject();
        json.add(key, StandInServer.GSON.toJsonTree(fields));
        return StandInServer.GSON.fromJson(json, type);
    }
}
