/* Stand-in for the slab routes of the app's back-end server (which can't be had): a distributor's commission
 * slabs (POST AddSlab, SlabList, UpdateSlab, UpdateSlabStatus) and the margins a slab gives per recharge
 * operator (SlabMarginList, UpdateSlabMargin), denomination (DenomMarginList, UpdateDenominationMargin), DMT and
 * AEPS amount range (DmtSlabMarginList, AepsSlabMarginList, UpdateDmtSlabMargin, UpdateAepsSlabMargin) and
 * payout range (PayoutMarginList, UpdatePayoutMargin). Slabs and margin rows are seeded from seed-i14.json;
 * childMargin() gives the margin a child's transaction earns from the active slab it belongs to. */
package standin;

import com.app.supermulti.Dto.Request.get_dmtslabmarginlist_dto;
import com.app.supermulti.Dto.Request.get_payoutSlabmarginlist_dto;
import com.app.supermulti.Dto.Request.getaddslab_dto;
import com.app.supermulti.Dto.Request.getdenommarginlist_dto;
import com.app.supermulti.Dto.Request.getslablist_dto;
import com.app.supermulti.Dto.Request.getslabmarginlist_dto;
import com.app.supermulti.Dto.Request.getupdate_denom_slabmargin_dto;
import com.app.supermulti.Dto.Request.getupdateslab_dto;
import com.app.supermulti.Dto.Request.getupdateslabmarginPayout_dto;
import com.app.supermulti.Dto.Request.getupdateslabmargin_dto;
import com.app.supermulti.Dto.Request.getupdateslabmargindmt_dto;
import com.app.supermulti.Dto.Request.getupdateslabstatus_dto;
import com.app.supermulti.Dto.Response.get_denomupdateslabmarginres_dto;
import com.app.supermulti.Dto.Response.get_dmtslabmarginlistres_dto;
import com.app.supermulti.Dto.Response.get_payout_marginlistres_dto;
import com.app.supermulti.Dto.Response.getaddslabres_dto;
import com.app.supermulti.Dto.Response.getdenommarginlistres_dto;
import com.app.supermulti.Dto.Response.getslablistres_dto;
import com.app.supermulti.Dto.Response.getslabmarginlistres_dto;
import com.app.supermulti.Dto.Response.getupdateslabmarginres_dto;
import com.app.supermulti.Dto.Response.getupdateslabmarginres_payout_dto;
import com.app.supermulti.Dto.Response.getupdateslabmarginresdmt_dto;
import com.app.supermulti.Dto.Response.getupdateslabres_dto;
import com.app.supermulti.Dto.Response.getupdateslabstatusres_dto;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class SlabRoutes
{
    private static final int PAGE_SIZE = 10;
    /** The routes of each running server's store, for childMargin(). */
    private static final Map<Store, SlabRoutes> BY_STORE = Collections.synchronizedMap(new WeakHashMap<>());

    /** A margin: commission type "1" Commission / "2" Surcharge, amount type "1" Percent / "2" Fixed. */
    public static class Margin
    {
        public String commissionType;
        public String amountType;
        public String amount;

        /** What this margin comes to on a transaction of the amount. */
        public BigDecimal on(BigDecimal txnAmount)
        {
            BigDecimal rate = new BigDecimal(amount);
            BigDecimal value = "1".equals(amountType) ? txnAmount.multiply(rate).divide(BigDecimal.valueOf(100)) : rate;
            return value.setScale(2, RoundingMode.HALF_UP);
        }
    }

    /** A margin row: a recharge operator, a denomination band, or a DMT/AEPS/payout amount range. */
    static class Row
    {
        String id;
        String operatorId;
        String operatorName;
        String from;
        String to;
        /** The margin the distributor itself gets on this row. */
        Margin received;

        boolean covers(String operator, BigDecimal amount)
        {
            if (!operatorId.equals(operator)) return false;
            return from == null || amount == null
                    || (amount.compareTo(new BigDecimal(from)) >= 0 && amount.compareTo(new BigDecimal(to)) <= 0);
        }
    }

    static class Slab
    {
        String slabId;
        String ownerId;
        String name;
        String details;
        String isActive;
        List<String> members = new ArrayList<>();
        /** "<kind>:<row id>" -> amount given to the slab's members. */
        Map<String, String> margins = new LinkedHashMap<>();
    }

    /** The shape of seed-i14.json. */
    private static class Seed
    {
        Map<String, List<Row>> rows = new LinkedHashMap<>();
        List<Slab> slabs = new ArrayList<>();
    }

    /** A request refused with a message ("Fail"). */
    private static class Refused extends RuntimeException
    {
        Refused(String message)
        {
            super(message);
        }
    }

    private interface Work
    {
        Map<String, Object> run();
    }

    private final StandInServer server;
    private final Store store;
    private final Map<String, List<Row>> rows;
    private final List<Slab> slabs;

    private SlabRoutes(StandInServer server, Seed seed)
    {
        this.server = server;
        this.store = server.store();
        this.rows = seed.rows;
        this.slabs = seed.slabs;
    }

    public static void register(StandInServer server)
    {
        SlabRoutes routes;
        try (InputStream in = SlabRoutes.class.getResourceAsStream("/seed-i14.json"))
        {
            if (in == null) throw new IllegalStateException("seed-i14.json is not on the class path");
            try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8))
            {
                routes = new SlabRoutes(server, new Gson().fromJson(reader, Seed.class));
            }
        } catch (IOException e)
        {
            throw new IllegalStateException(e);
        }
        BY_STORE.put(server.store(), routes);
        server.route("AddSlab", r -> routes.answer(getaddslabres_dto.class, "MOBILE_APPLICATION", () -> routes.addSlab(r)));
        server.route("SlabList", r -> routes.answer(getslablistres_dto.class, "MOBILE_APPLICATION", () -> routes.slabList(r)));
        server.route("UpdateSlab", r -> routes.answer(getupdateslabres_dto.class, "MOBILE_APPLICATION", () -> routes.updateSlab(r)));
        server.route("UpdateSlabStatus", r -> routes.answer(getupdateslabstatusres_dto.class, "MOBILE_APPLICATION", () -> routes.updateStatus(r)));
        server.route("SlabMarginList", r -> routes.answer(getslabmarginlistres_dto.class, "MOBILE_APPLICATION", () -> {
            getslabmarginlist_dto.MOBILEAPPLICATION in = in(r, getslabmarginlist_dto.class).getMOBILEAPPLICATION();
            return routes.list(routes.owned(r, in.getUserId(), in.getTokenNumber(), in.getSlabId()), "recharge", "UserList");
        }));
        server.route("DenomMarginList", r -> routes.answer(getdenommarginlistres_dto.class, "MOBILE_APPLICATION", () -> {
            getdenommarginlist_dto.MOBILEAPPLICATION in = in(r, getdenommarginlist_dto.class).getMOBILEAPPLICATION();
            return routes.list(routes.owned(r, in.getUserId(), in.getTokenNumber(), in.getSlabId()), "denom", "dMarginList");
        }));
        for (String kind : new String[]{"dmt", "aeps"})
        {
            String path = kind.equals("dmt") ? "Dmt" : "Aeps";
            server.route(path + "SlabMarginList", r -> routes.answer(get_dmtslabmarginlistres_dto.class, "MOBILEAPPLICATION", () -> {
                get_dmtslabmarginlist_dto.MOBILEAPPLICATION in = in(r, get_dmtslabmarginlist_dto.class).getMOBILEAPPLICATION();
                return routes.list(routes.owned(r, in.getUserId(), in.getTokenNumber(), in.getSlabId()), kind, "UserList");
            }));
            server.route("Update" + path + "SlabMargin", r -> routes.answer(getupdateslabmarginresdmt_dto.class, "MOBILE_APPLICATION", () -> {
                getupdateslabmargindmt_dto.MOBILEAPPLICATION in = in(r, getupdateslabmargindmt_dto.class).getMOBILEAPPLICATION();
                return routes.setMargin(routes.owned(r, in.getUserId(), in.getTokenNumber(), in.getSlabId()), kind, in.getOperatorId(), in.getAmount());
            }));
        }
        server.route("PayoutMarginList", r -> routes.answer(get_payout_marginlistres_dto.class, "MOBILEAPPLICATION", () -> {
            get_payoutSlabmarginlist_dto.MOBILEAPPLICATION in = in(r, get_payoutSlabmarginlist_dto.class).getMOBILEAPPLICATION();
            return routes.list(routes.owned(r, in.getUserId(), in.getTokenNumber(), in.getSlabId()), "payout", "slabList");
        }));
        server.route("UpdateSlabMargin", r -> routes.answer(getupdateslabmarginres_dto.class, "MOBILE_APPLICATION", () -> {
            getupdateslabmargin_dto.MOBILEAPPLICATION in = in(r, getupdateslabmargin_dto.class).getMOBILEAPPLICATION();
            return routes.setMargin(routes.owned(r, in.getUserId(), in.getTokenNumber(), in.getSlabId()), "recharge", in.getOperatorId(), in.getAmount());
        }));
        // the app sends the selected slab's id in the "UserType" field of this request
        server.route("UpdateDenominationMargin", r -> routes.answer(get_denomupdateslabmarginres_dto.class, "MOBILEAPPLICATION", () -> {
            getupdate_denom_slabmargin_dto.MOBILEAPPLICATION in = in(r, getupdate_denom_slabmargin_dto.class).getMOBILEAPPLICATION();
            return routes.setMargin(routes.owned(r, in.getUserId(), in.getTokenNumber(), in.getUserType()), "denom", in.getDenomId(), in.getAmount());
        }));
        server.route("UpdatePayoutMargin", r -> routes.answer(getupdateslabmarginres_payout_dto.class, "MOBILE_APPLICATION", () -> {
            getupdateslabmarginPayout_dto.MOBILEAPPLICATION in = in(r, getupdateslabmarginPayout_dto.class).getMOBILEAPPLICATION();
            return routes.setMargin(routes.owned(r, in.getUserId(), in.getTokenNumber(), in.getSlabId()), "payout", in.getSettSwitchId(), in.getCommissionAmount());
        }));
    }

    /**
     * The margin that a child's transaction earns from the active slab the child belongs to: kind "recharge"
     * (a denomination band of the operator that covers the amount and has a margin set comes first), "dmt",
     * "aeps" or "payout"; null when the child is on no active slab or the slab sets no margin for it.
     */
    public static Margin childMargin(Store store, String childId, String kind, String operatorId, BigDecimal amount)
    {
        SlabRoutes routes = BY_STORE.get(store);
        if (routes == null) return null;
        synchronized (routes)
        {
            for (Slab slab : routes.slabs)
            {
                if (!slab.members.contains(childId) || !"on".equals(slab.isActive)) continue;
                Margin margin = "recharge".equals(kind) ? routes.margin(slab, "denom", operatorId, amount) : null;
                return margin != null ? margin : routes.margin(slab, kind, operatorId, amount);
            }
        }
        return null;
    }

    private Margin margin(Slab slab, String kind, String operatorId, BigDecimal amount)
    {
        for (Row row : rows.getOrDefault(kind, List.of()))
        {
            String given = slab.margins.get(kind + ":" + row.id);
            if (given == null || !row.covers(operatorId, amount)) continue;
            Margin margin = new Margin();
            margin.commissionType = row.received.commissionType;
            margin.amountType = row.received.amountType;
            margin.amount = given;
            return margin;
        }
        return null;
    }

    /** Runs the work; its fields, or "Fail" with the message it was refused with, as the reply DTO. */
    private synchronized <T> T answer(Class<T> type, String key, Work work)
    {
        Map<String, Object> fields;
        try
        {
            fields = work.run();
            fields.put("Response", "Success");
        } catch (Refused refused)
        {
            fields = new LinkedHashMap<>();
            fields.put("Response", "Fail");
            fields.put("Message", refused.getMessage());
            if (type == getslablistres_dto.class) fields.put("Setting", refused.getMessage().equals(NOT_DISTRIBUTOR) ? "off" : "on");
        }
        JsonObject json = new JsonObject();
        json.add(key, StandInServer.GSON.toJsonTree(fields));
        return StandInServer.GSON.fromJson(json, type);
    }

    private static final String NOT_DISTRIBUTOR = "Slabs are set by distributors only";

    private static <T> T in(StandInServer.Request request, Class<T> type)
    {
        T body = request.body(type);
        if (body == null) throw new Refused("Invalid request");
        return body;
    }

    /** The distributor of the session (user id and token as the app sends them). */
    private Store.User distributor(StandInServer.Request request, String userId, String token)
    {
        Store.Session session = server.session(request);
        if (session == null || !session.userId.equals(userId) || !session.tokenNumber.equals(token))
            throw new Refused("Session expired, please login again");
        Store.User user = store.user(userId);
        if (user.userType == null || !user.userType.contains("Distributor")) throw new Refused(NOT_DISTRIBUTOR);
        return user;
    }

    /** The distributor's own slab of this id. */
    private Slab owned(StandInServer.Request request, String userId, String token, String slabId)
    {
        distributor(request, userId, token);
        for (Slab slab : slabs) if (slab.slabId.equals(slabId) && slab.ownerId.equals(userId)) return slab;
        throw new Refused("Slab not found");
    }

    private Map<String, Object> done(String userId, String message)
    {
        Map<String, Object> fields = new LinkedHashMap<>();
        fields.put("Message", message);
        fields.put("CurrentBalance", Store.amount(store.wallet(userId).main));
        return fields;
    }

    private static String text(String value, String missing)
    {
        if (value == null || value.trim().isEmpty()) throw new Refused(missing);
        return value.trim();
    }

    private void uniqueName(String ownerId, String name, Slab except)
    {
        for (Slab slab : slabs)
            if (slab != except && slab.ownerId.equals(ownerId) && slab.name.equalsIgnoreCase(name))
                throw new Refused("A slab named " + name + " already exists");
    }

    private Map<String, Object> addSlab(StandInServer.Request request)
    {
        getaddslab_dto.MOBILEAPPLICATION in = in(request, getaddslab_dto.class).getMOBILEAPPLICATION();
        Store.User user = distributor(request, in.getUserId(), in.getTokenNumber());
        Slab slab = new Slab();
        slab.name = text(in.getSlabName(), "Enter slab name");
        slab.details = text(in.getDescription(), "Enter slab description");
        uniqueName(user.userId, slab.name, null);
        slab.slabId = "SL" + (slabs.size() + 1);
        slab.ownerId = user.userId;
        slab.isActive = "on";
        slabs.add(slab);
        return done(user.userId, "Slab " + slab.name + " added");
    }

    /** The distributor's slabs, PAGE_SIZE a page, page 0 first. */
    private Map<String, Object> slabList(StandInServer.Request request)
    {
        getslablist_dto.MOBILEAPPLICATION in = in(request, getslablist_dto.class).getMOBILEAPPLICATION();
        Store.User user = distributor(request, in.getUserId(), in.getTokenNumber());
        int page;
        try
        {
            page = Integer.parseInt(in.getPageIndex());
        } catch (NumberFormatException e)
        {
            throw new Refused("Invalid page");
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Slab slab : slabs)
        {
            if (!slab.ownerId.equals(user.userId)) continue;
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("SlabId", slab.slabId);
            item.put("SlabName", slab.name);
            item.put("SlabDetails", slab.details);
            item.put("IsActive", slab.isActive);
            list.add(item);
        }
        if (page < 0 || page * PAGE_SIZE >= list.size()) throw new Refused(page == 0 ? "No slab found" : "No more slabs");
        Map<String, Object> fields = done(user.userId, "Slab list");
        fields.put("Setting", "on");
        fields.put("UserList", list.subList(page * PAGE_SIZE, Math.min(list.size(), (page + 1) * PAGE_SIZE)));
        return fields;
    }

    private Map<String, Object> updateSlab(StandInServer.Request request)
    {
        getupdateslab_dto.MOBILEAPPLICATION in = in(request, getupdateslab_dto.class).getMOBILEAPPLICATION();
        Slab slab = owned(request, in.getUserId(), in.getTokenNumber(), in.getSlabId());
        String name = text(in.getSlabName(), "Enter slab name");
        String details = text(in.getDescription(), "Enter slab description");
        uniqueName(slab.ownerId, name, slab);
        slab.name = name;
        slab.details = details;
        return done(slab.ownerId, "Slab updated");
    }

    /** Turns the slab on or off. */
    private Map<String, Object> updateStatus(StandInServer.Request request)
    {
        getupdateslabstatus_dto.MOBILEAPPLICATION in = in(request, getupdateslabstatus_dto.class).getMOBILEAPPLICATION();
        Slab slab = owned(request, in.getUserId(), in.getTokenNumber(), in.getSlabId());
        slab.isActive = "on".equals(slab.isActive) ? "off" : "on";
        Map<String, Object> fields = done(slab.ownerId, "Slab " + slab.name + ("on".equals(slab.isActive) ? " activated" : " deactivated"));
        fields.put("IsActive", slab.isActive);
        return fields;
    }

    /** The rows of a kind with the slab's margin on each and what the distributor receives on it. */
    private Map<String, Object> list(Slab slab, String kind, String listKey)
    {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Row row : rows.getOrDefault(kind, List.of()))
        {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("OperatorId", row.operatorId);
            item.put("OperatorName", row.operatorName);
            if ("denom".equals(kind))
            {
                item.put("DenomId", row.id);
                item.put("DenFromAmount", row.from);
                item.put("DenToAmount", row.to);
            } else if ("payout".equals(kind))
            {
                item.put("SettSwitchId", row.id);
                item.put("FromAmount", row.from);
                item.put("ToAmount", row.to);
            } else if (row.from != null)
            {
                item.put("AmountRange", row.from + "-" + row.to);
            }
            item.put("CommissionAmount", slab.margins.get(kind + ":" + row.id));
            item.put("ReceivedCommissionType", row.received.commissionType);
            item.put("ReceivedAmountType", row.received.amountType);
            item.put("ReceivedCommissionAmount", row.received.amount);
            list.add(item);
        }
        Map<String, Object> fields = done(slab.ownerId, slab.name);
        fields.put(listKey, list);
        return fields;
    }

    /** Sets the slab's margin on one row (its id as the app sends it). */
    private Map<String, Object> setMargin(Slab slab, String kind, String rowId, String amount)
    {
        Row found = null;
        for (Row row : rows.getOrDefault(kind, List.of())) if (row.id.equals(rowId)) found = row;
        if (found == null) throw new Refused("Operator not found");
        BigDecimal value;
        try
        {
            value = new BigDecimal(amount.trim());
        } catch (RuntimeException e)
        {
            throw new Refused("Enter a valid amount");
        }
        if (value.signum() < 0) throw new Refused("Enter a valid amount");
        slab.margins.put(kind + ":" + found.id, value.stripTrailingZeros().toPlainString());
        return done(slab.ownerId, "Margin of " + found.operatorName + " updated");
    }
}
