/* Stand-in for the slab routes of the app's back-end server (which can't be had): a distributor's commission
 * slabs (POST AddSlab, SlabList, UpdateSlab, UpdateSlabStatus) and the margins a slab gives per recharge
 * operator (SlabMarginList, UpdateSlabMargin), denomination (DenomMarginList, UpdateDenominationMargin), DMT and
 * AEPS amount range (DmtSlabMarginList, AepsSlabMarginList, UpdateDmtSlabMargin, UpdateAepsSlabMargin) and
 * payout range (PayoutMarginList, UpdatePayoutMargin). Slabs and margin rows are the Store's; what the distributor
 * receives on a row is its own slab's margin there. */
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
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SlabRoutes
{
    private static final int PAGE_SIZE = 10;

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

    private SlabRoutes(StandInServer server)
    {
        this.server = server;
        this.store = server.store();
    }

    public static void register(StandInServer server)
    {
        SlabRoutes routes = new SlabRoutes(server);
        server.route("AddSlab", r -> routes.answer(getaddslabres_dto.class, "MOBILE_APPLICATION", () -> routes.addSlab(r)));
        server.route("SlabList", r -> routes.answer(getslablistres_dto.class, "MOBILE_APPLICATION", () -> routes.slabList(r)));
        server.route("UpdateSlab", r -> routes.answer(getupdateslabres_dto.class, "MOBILE_APPLICATION", () -> routes.updateSlab(r)));
        server.route("UpdateSlabStatus", r -> routes.answer(getupdateslabstatusres_dto.class, "MOBILE_APPLICATION", () -> routes.updateStatus(r)));
        server.route("SlabMarginList", r -> routes.answer(getslabmarginlistres_dto.class, "MOBILE_APPLICATION", () -> {
            getslabmarginlist_dto.MOBILEAPPLICATION in = in(r, getslabmarginlist_dto.class).getMOBILEAPPLICATION();
            return routes.list(routes.owned(r, in.getUserId(), in.getTokenNumber(), in.getSlabId()), "operator", "UserList");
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
            return routes.setMargin(routes.owned(r, in.getUserId(), in.getTokenNumber(), in.getSlabId()), "operator", in.getOperatorId(), in.getAmount());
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

    /** Runs the work (holding the store); its fields, or "Fail" with the message it was refused with, as the reply DTO. */
    private <T> T answer(Class<T> type, String key, Work work)
    {
        Map<String, Object> fields;
        try
        {
            synchronized (store)
            {
                fields = work.run();
            }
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
    private Store.Slab owned(StandInServer.Request request, String userId, String token, String slabId)
    {
        distributor(request, userId, token);
        for (Store.Slab slab : store.slabs()) if (slab.slabId.equals(slabId) && slab.ownerId.equals(userId)) return slab;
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

    private void uniqueName(String ownerId, String name, Store.Slab except)
    {
        for (Store.Slab slab : store.slabs())
            if (slab != except && slab.ownerId.equals(ownerId) && slab.name.equalsIgnoreCase(name))
                throw new Refused("A slab named " + name + " already exists");
    }

    private Map<String, Object> addSlab(StandInServer.Request request)
    {
        getaddslab_dto.MOBILEAPPLICATION in = in(request, getaddslab_dto.class).getMOBILEAPPLICATION();
        Store.User user = distributor(request, in.getUserId(), in.getTokenNumber());
        String name = text(in.getSlabName(), "Enter slab name");
        String details = text(in.getDescription(), "Enter slab description");
        uniqueName(user.userId, name, null);
        Store.Slab slab = store.addSlab(user.userId, name, details);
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
        for (Store.Slab slab : store.slabs())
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
        Store.Slab slab = owned(request, in.getUserId(), in.getTokenNumber(), in.getSlabId());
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
        Store.Slab slab = owned(request, in.getUserId(), in.getTokenNumber(), in.getSlabId());
        slab.isActive = "on".equals(slab.isActive) ? "off" : "on";
        Map<String, Object> fields = done(slab.ownerId, "Slab " + slab.name + ("on".equals(slab.isActive) ? " activated" : " deactivated"));
        fields.put("IsActive", slab.isActive);
        return fields;
    }

    /** The rows of a kind with the slab's margin on each and what the distributor receives on it. */
    private Map<String, Object> list(Store.Slab slab, String kind, String listKey)
    {
        Store.Slab own = store.slabOf(slab.ownerId);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Store.MarginRow row : store.marginRows(kind))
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
            String received = own == null ? null : own.margins.get(kind + ":" + row.id);
            item.put("ReceivedCommissionType", received == null ? null : row.commissionType);
            item.put("ReceivedAmountType", received == null ? null : row.amountType);
            item.put("ReceivedCommissionAmount", received);
            list.add(item);
        }
        Map<String, Object> fields = done(slab.ownerId, slab.name);
        fields.put(listKey, list);
        return fields;
    }

    /** Sets the slab's margin on one row (its id as the app sends it). */
    private Map<String, Object> setMargin(Store.Slab slab, String kind, String rowId, String amount)
    {
        Store.MarginRow found = null;
        for (Store.MarginRow row : store.marginRows(kind)) if (row.id.equals(rowId)) found = row;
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
