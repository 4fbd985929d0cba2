/* Stand-in for the child-user routes of the app's back-end server (which can't be had): a parent's downline.
 * POST ChildList, AddUser, UpdateChildProfile, UpdateUserStatus, FundTransferHistory/updateLimit, FundTransfer,
 * GenerateUserPassword, ChildRechargeReport and ChildLadgerReport (a dispute on a recharge in the child's report
 * goes to ReportRoutes' AddDispute). The slab type and per-child details come from seed-children.json; users, wallets,
 * transactions, the parent's slabs and each child's slab from the Store. */
package standin;

import com.app.supermulti.Dto.Request.getadduser_dto;
import com.app.supermulti.Dto.Request.getchildledgerrep_dto;
import com.app.supermulti.Dto.Request.getchildlist_dto;
import com.app.supermulti.Dto.Request.getchildrecrep_dto;
import com.app.supermulti.Dto.Request.getfundtransfer_dto;
import com.app.supermulti.Dto.Request.getupdatechildprofile_dto;
import com.app.supermulti.Dto.Request.getupdateuserstatus_dto;
import com.app.supermulti.Dto.Request.getuserpassword_dto;
import com.app.supermulti.Dto.Request.updateLimit_dto;
import com.app.supermulti.Dto.Response.getadduserres_dto;
import com.app.supermulti.Dto.Response.getchildledgerrepres_dto;
import com.app.supermulti.Dto.Response.getchildlistres_dto;
import com.app.supermulti.Dto.Response.getchildrecrepres_dto;
import com.app.supermulti.Dto.Response.getfundtransferres_dto;
import com.app.supermulti.Dto.Response.getupdateLimitres_dto;
import com.app.supermulti.Dto.Response.getupdatechildprofileres_dto;
import com.app.supermulti.Dto.Response.getupdateuserstatusres_dto;
import com.app.supermulti.Dto.Response.getuserpasswordres_dto;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ChildRoutes
{
    private static final int PAGE_SIZE = 10;
    /** The roles each user type may create (AddUserFragment's role lists). */
    private static final Map<String, List<String>> ROLES = Map.of(
            "Distributor", List.of("Retailer"),
            "Master Distributor", List.of("Distributor", "Retailer"),
            "White Label", List.of("Master Distributor", "Distributor", "Retailer"),
            "Master White Label", List.of("White Label", "Master Distributor", "Distributor", "Retailer"));
    private static final Map<String, String> ID_PREFIX = Map.of("Retailer", "RT", "Distributor", "DS",
            "Master Distributor", "MD", "White Label", "WL");
    private static final SecureRandom RANDOM = new SecureRandom();

    /** What a child has beside its Store.User. */
    static class Child
    {
        String pincode = "";
        String autoCredit = "Deactive";
        String autoCreditLimit = "0";
        /** yyyy-MM-dd HH:mm:ss */
        String addDate;
    }

    /** The shape of seed-children.json. */
    private static class Seed
    {
        String slabType;
        Map<String, Child> children = new HashMap<>();
    }


    private final Store store;
    private final Seed seed;

    private ChildRoutes(StandInServer server)
    {
        this.store = server.store();
        try (InputStream in = ChildRoutes.class.getResourceAsStream("/seed-children.json");
             Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8))
        {
            seed = new Gson().fromJson(reader, Seed.class);
        } catch (IOException e)
        {
            throw new UncheckedIOException(e);
        }
    }

    public static void register(StandInServer server)
    {
        ChildRoutes routes = new ChildRoutes(server);
        server.route("ChildList", routes::childList);
        server.route("AddUser", routes::addUser);
        server.route("UpdateChildProfile", routes::updateProfile);
        server.route("UpdateUserStatus", routes::updateStatus);
        server.route("FundTransferHistory/updateLimit", routes::updateLimit);
        server.route("FundTransfer", routes::fundTransfer);
        server.route("GenerateUserPassword", routes::generatePassword);
        server.route("ChildRechargeReport", routes::rechargeReport);
        server.route("ChildLadgerReport", routes::ledgerReport);
    }

    private getchildlistres_dto childList(StandInServer.Request request)
    {
        Store.Session session = store.session(request.header("Authentication"));
        getchildlist_dto body = request.body(getchildlist_dto.class);
        if (session == null || body == null || body.getMOBILEAPPLICATION() == null)
            return StandInServer.fail(getchildlistres_dto.class, "Invalid session");
        getchildlist_dto.MOBILEAPPLICATION in = body.getMOBILEAPPLICATION();
        String key = in.getSearchKey() == null ? "" : in.getSearchKey().trim().toLowerCase(Locale.ROOT);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Store.User user : store.children(session.userId))
        {
            if (key.isEmpty() || user.mobile.contains(key) || user.name.toLowerCase(Locale.ROOT).contains(key)
                    || user.userId.toLowerCase(Locale.ROOT).equals(key))
                rows.add(row(user));
        }
        Map<String, Object> fields = success(session, "Child list");
        fields.put("SlabType", seed.slabType);
        List<Map<String, String>> slabs = new ArrayList<>();
        for (Store.Slab slab : store.slabs())
            if (slab.ownerId.equals(session.userId)) slabs.add(Map.of("SlabId", slab.slabId, "SlabName", slab.name));
        fields.put("SlabList", slabs);
        fields.put("UserList", page(rows, in.getPageIndex()));
        return StandInServer.reply(getchildlistres_dto.class, fields);
    }

    private Map<String, Object> row(Store.User user)
    {
        Child child = child(user.userId);
        Store.Wallet wallet = store.wallet(user.userId);
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("UserId", user.userId);
        row.put("Name", user.name);
        row.put("OutletName", user.outletName);
        row.put("MobileNumber", user.mobile);
        row.put("Email", user.email);
        row.put("Address", user.address);
        row.put("Pincode", child.pincode);
        row.put("UserType", user.userType);
        row.put("AddDate", String.valueOf(epochSeconds(child.addDate)));
        row.put("IsActive", user.active ? "on" : "off");
        row.put("AutoCredit", child.autoCredit);
        row.put("AutoCreditLimit", child.autoCreditLimit);
        row.put("CurrentBalance", Store.amount(wallet.main));
        row.put("Aeps", Store.amount(wallet.aeps));
        row.put("TotalChild", String.valueOf(store.children(user.userId).size()));
        Store.Slab slab = store.slabOf(user.userId);
        row.put("SlabId", slab == null ? null : slab.slabId);
        row.put("SlabName", slab == null ? null : slab.name);
        return row;
    }

    private getadduserres_dto addUser(StandInServer.Request request)
    {
        Store.Session session = store.session(request.header("Authentication"));
        getadduser_dto body = request.body(getadduser_dto.class);
        if (session == null || body == null || body.getMOBILEAPPLICATION() == null)
            return StandInServer.fail(getadduserres_dto.class, "Invalid session");
        getadduser_dto.MOBILEAPPLICATION in = body.getMOBILEAPPLICATION();
        Store.User parent = store.user(session.userId);
        if (isBlank(in.getName()) || isBlank(in.getOutletName()) || isBlank(in.getEmail()) || isBlank(in.getAddress())
                || isBlank(in.getPincode()))
            return StandInServer.fail(getadduserres_dto.class, "Enter all details");
        if (in.getMobileNumber() == null || !in.getMobileNumber().matches("[0-9]{10}"))
            return StandInServer.fail(getadduserres_dto.class, "Enter valid Mobile Number");
        if (!ROLES.getOrDefault(parent.userType, List.of()).contains(in.getRole()))
            return StandInServer.fail(getadduserres_dto.class, "You cannot add a " + in.getRole());
        if (!ownSlab(session, in.getSlabId())) return StandInServer.fail(getadduserres_dto.class, "Select a valid slab");

        Store.User user = new Store.User();
        synchronized (store)
        {
            if (store.userByMobile(in.getMobileNumber()) != null)
                return StandInServer.fail(getadduserres_dto.class, "Mobile number already registered");
            String prefix = ID_PREFIX.get(in.getRole());
            int number = 1001;
            while (store.user(prefix + number) != null) number++;
            user.userId = prefix + number;
            user.password = newPassword();
            user.name = in.getName().trim();
            user.outletName = in.getOutletName().trim();
            user.userType = in.getRole();
            user.parentId = parent.userId;
            user.mobile = in.getMobileNumber();
            user.email = in.getEmail().trim();
            user.address = in.getAddress().trim();
            store.addUser(user);
            store.putOnSlab(user.userId, in.getSlabId());
        }
        Child child = new Child();
        child.pincode = in.getPincode().trim();
        child.addDate = now();
        synchronized (seed)
        {
            seed.children.put(user.userId, child);
        }
        System.out.println("[stand-in] password for " + user.userId + ": " + user.password);
        return StandInServer.reply(getadduserres_dto.class, success(session,
                "User added. User Id " + user.userId + ", login details sent to " + user.mobile));
    }

    private getupdatechildprofileres_dto updateProfile(StandInServer.Request request)
    {
        getupdatechildprofile_dto body = request.body(getupdatechildprofile_dto.class);
        getupdatechildprofile_dto.MOBILEAPPLICATION in = body == null ? null : body.getMOBILEAPPLICATION();
        Store.Session session = store.session(request.header("Authentication"));
        Store.User user = in == null ? null : childOf(session, in.getChildUserId());
        if (user == null) return StandInServer.fail(getupdatechildprofileres_dto.class, "Invalid child user");
        if (isBlank(in.getName()) || isBlank(in.getOutletName()) || isBlank(in.getEmail()) || isBlank(in.getAddress())
                || isBlank(in.getPincode()))
            return StandInServer.fail(getupdatechildprofileres_dto.class, "Enter all details");
        if (!ownSlab(session, in.getSlabId()))
            return StandInServer.fail(getupdatechildprofileres_dto.class, "Select a valid slab");
        Child child = child(user.userId);
        synchronized (store)
        {
            user.name = in.getName().trim();
            user.outletName = in.getOutletName().trim();
            user.email = in.getEmail().trim();
            user.address = in.getAddress().trim();
            child.pincode = in.getPincode().trim();
            store.putOnSlab(user.userId, in.getSlabId());
        }
        return StandInServer.reply(getupdatechildprofileres_dto.class, success(session, "Profile updated"));
    }

    private getupdateuserstatusres_dto updateStatus(StandInServer.Request request)
    {
        getupdateuserstatus_dto body = request.body(getupdateuserstatus_dto.class);
        Store.Session session = store.session(request.header("Authentication"));
        Store.User user = body == null || body.getMOBILEAPPLICATION() == null ? null
                : childOf(session, body.getMOBILEAPPLICATION().getChildUserId());
        if (user == null) return StandInServer.fail(getupdateuserstatusres_dto.class, "Invalid child user");
        synchronized (store)
        {
            user.active = !user.active;
        }
        Map<String, Object> fields = success(session, user.active ? "User activated" : "User deactivated");
        fields.put("IsActive", user.active ? "on" : "off");
        return StandInServer.reply(getupdateuserstatusres_dto.class, fields);
    }

    /** Its reply DTO keeps the fields under "MobileApplication". */
    private getupdateLimitres_dto updateLimit(StandInServer.Request request)
    {
        updateLimit_dto body = request.body(updateLimit_dto.class);
        updateLimit_dto.MOBILEAPPLICATION in = body == null ? null : body.getMOBILEAPPLICATION();
        Store.Session session = store.session(request.header("Authentication"));
        Store.User user = in == null ? null : childOf(session, in.getChildUserId());
        String response = "Fail";
        String message;
        if (user == null) message = "Invalid child user";
        else if (!"Active".equals(in.getStatus()) && !"Deactive".equals(in.getStatus())) message = "Select auto credit status";
        else if (amount(in.getAmount()) == null || amount(in.getAmount()).signum() < 0) message = "Enter valid amount";
        else
        {
            Child child = child(user.userId);
            synchronized (store)
            {
                child.autoCredit = in.getStatus();
                child.autoCreditLimit = in.getAmount().trim();
            }
            response = "Success";
            message = "Auto credit updated";
        }
        JsonObject fields = new JsonObject();
        fields.addProperty("Response", response);
        fields.addProperty("Message", message);
        JsonObject json = new JsonObject();
        json.add("MobileApplication", fields);
        return StandInServer.GSON.fromJson(json, getupdateLimitres_dto.class);
    }

    /** Credit: the parent's main wallet pays the child's; Debit: back. Both movements are recorded. */
    private getfundtransferres_dto fundTransfer(StandInServer.Request request)
    {
        getfundtransfer_dto body = request.body(getfundtransfer_dto.class);
        getfundtransfer_dto.MOBILEAPPLICATION in = body == null ? null : body.getMOBILEAPPLICATION();
        Store.Session session = store.session(request.header("Authentication"));
        Store.User user = in == null ? null : childOf(session, in.getChildUserId());
        if (user == null) return StandInServer.fail(getfundtransferres_dto.class, "Invalid child user");
        BigDecimal amount = amount(in.getAmount());
        if (amount == null || amount.signum() <= 0) return StandInServer.fail(getfundtransferres_dto.class, "Enter valid amount");
        boolean credit = "Credit".equals(in.getTransferType());
        if (!credit && !"Debit".equals(in.getTransferType()))
            return StandInServer.fail(getfundtransferres_dto.class, "Select Credit or Debit");
        String from = credit ? session.userId : user.userId;
        String to = credit ? user.userId : session.userId;
        synchronized (store)
        {
            if (store.record(from, "main", "Fund Transfer", to, null, amount.negate(), "Success", in.getRemarks()) == null)
                return StandInServer.fail(getfundtransferres_dto.class,
                        credit ? "Insufficient balance" : "Insufficient balance in the child's wallet");
            store.record(to, "main", "Fund Transfer", from, null, amount, "Success", in.getRemarks());
        }
        return StandInServer.reply(getfundtransferres_dto.class, success(session,
                "\u20B9 " + Store.amount(amount) + (credit ? " credited to " : " debited from ") + user.userId));
    }

    private getuserpasswordres_dto generatePassword(StandInServer.Request request)
    {
        getuserpassword_dto body = request.body(getuserpassword_dto.class);
        Store.Session session = store.session(request.header("Authentication"));
        Store.User user = body == null || body.getMOBILEAPPLICATION() == null ? null
                : childOf(session, body.getMOBILEAPPLICATION().getChildUserId());
        if (user == null) return StandInServer.fail(getuserpasswordres_dto.class, "Invalid child user");
        String password = newPassword();
        synchronized (store)
        {
            user.password = password;
        }
        System.out.println("[stand-in] password for " + user.userId + ": " + password);
        return StandInServer.reply(getuserpasswordres_dto.class, success(session,
                "New password sent to " + user.mobile));
    }

    /** The child's recharges (the services of the user's own recharge report), filtered and paged. */
    private getchildrecrepres_dto rechargeReport(StandInServer.Request request)
    {
        getchildrecrep_dto body = request.body(getchildrecrep_dto.class);
        getchildrecrep_dto.MOBILEAPPLICATION in = body == null ? null : body.getMOBILEAPPLICATION();
        Store.Session session = store.session(request.header("Authentication"));
        Store.User user = in == null ? null : childOf(session, in.getChildUserId());
        if (user == null) return StandInServer.fail(getchildrecrepres_dto.class, "Invalid child user");
        String[] range = range(in.getFromDate(), in.getToDate());
        if (range == null) return StandInServer.fail(getchildrecrepres_dto.class, "Select valid date range.");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Store.Txn txn : store.transactions(user.userId))
        {
            if (!ReportRoutes.RECHARGES.contains(ReportRoutes.key(txn.service)) || !inRange(txn, range)) continue;
            if (!isBlank(in.getMobileNumber()) && !in.getMobileNumber().trim().equals(txn.number)) continue;
            if (!isBlank(in.getStatus()) && !in.getStatus().equals(txn.status)) continue;
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("TransactionId", txn.id);
            row.put("TransactionNumber", txn.id);
            row.put("TransactionTime", String.valueOf(epochSeconds(txn.date)));
            row.put("OperatorName", txn.operator);
            row.put("AccountNumber", txn.number);
            row.put("TransactionAmount", Store.amount(txn.amount.abs()));
            row.put("Status", txn.status);
            row.put("LiveId", txn.remark == null ? "" : txn.remark);
            rows.add(row);
        }
        Map<String, Object> fields = success(session, "Recharge report");
        fields.put("Record", page(rows, in.getPageIndex()));
        return StandInServer.reply(getchildrecrepres_dto.class, fields);
    }

    private getchildledgerrepres_dto ledgerReport(StandInServer.Request request)
    {
        getchildledgerrep_dto body = request.body(getchildledgerrep_dto.class);
        getchildledgerrep_dto.MOBILEAPPLICATION in = body == null ? null : body.getMOBILEAPPLICATION();
        Store.Session session = store.session(request.header("Authentication"));
        Store.User user = in == null ? null : childOf(session, in.getChildUserId());
        if (user == null) return StandInServer.fail(getchildledgerrepres_dto.class, "Invalid child user");
        String[] range = range(in.getFromDate(), in.getToDate());
        if (range == null) return StandInServer.fail(getchildledgerrepres_dto.class, "Select valid date range.");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Store.Txn txn : store.transactions(user.userId))
        {
            if (!"main".equals(txn.wallet) || !inRange(txn, range)) continue;
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("TransactionNumber", txn.id);
            row.put("TransactionTime", String.valueOf(epochSeconds(txn.date)));
            row.put("TransactionType", txn.amount.signum() < 0 ? "Debit" : "Credit");
            row.put("TransactionAmount", Store.amount(txn.amount.abs()));
            row.put("UserBalance", Store.amount(txn.balanceAfter));
            row.put("Status", txn.status);
            row.put("Remark", (txn.service + " " + (txn.number == null ? "" : txn.number) + " "
                    + (txn.remark == null ? "" : txn.remark)).trim());
            rows.add(row);
        }
        Map<String, Object> fields = success(session, "Ledger report");
        fields.put("Record", page(rows, in.getPageIndex()));
        return StandInServer.reply(getchildledgerrepres_dto.class, fields);
    }

    /** The child of the session's user, or null (no session, no such user, or not a child of this user). */
    private Store.User childOf(Store.Session session, String childId)
    {
        Store.User user = session == null ? null : store.user(childId);
        return user != null && session.userId.equals(user.parentId) ? user : null;
    }

    private Child child(String userId)
    {
        synchronized (seed)
        {
            return seed.children.computeIfAbsent(userId, id -> {
                Child child = new Child();
                child.addDate = now();
                return child;
            });
        }
    }

    /** Whether the slab is one of the session user's (the slab list). */
    private boolean ownSlab(Store.Session session, String slabId)
    {
        Store.Slab slab = store.slab(slabId);
        return slab != null && slab.ownerId.equals(session.userId);
    }

    private Map<String, Object> success(Store.Session session, String message)
    {
        Map<String, Object> fields = new LinkedHashMap<>();
        fields.put("Response", "Success");
        fields.put("Message", message);
        fields.put("CurrentBalance", Store.amount(store.wallet(session.userId).main));
        return fields;
    }

    private static <T> List<T> page(List<T> rows, String pageIndex)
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
        return from >= rows.size() ? new ArrayList<>() : new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + PAGE_SIZE)));
    }

    /** The app's "dd-MM-yyyy" dates as "yyyy-MM-dd" bounds (empty = open), or null if one is malformed. */
    private static String[] range(String from, String to)
    {
        String[] range = new String[2];
        String[] in = {from, to};
        for (int i = 0; i < 2; i++)
        {
            if (isBlank(in[i])) continue;
            try
            {
                SimpleDateFormat app = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
                app.setLenient(false);
                range[i] = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(app.parse(in[i].trim()));
            } catch (ParseException e)
            {
                return null;
            }
        }
        return range;
    }

    private static boolean inRange(Store.Txn txn, String[] range)
    {
        String day = txn.date.substring(0, 10);
        return (range[0] == null || day.compareTo(range[0]) >= 0) && (range[1] == null || day.compareTo(range[1]) <= 0);
    }

    private static long epochSeconds(String date)
    {
        try
        {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(date).getTime() / 1000L;
        } catch (ParseException e)
        {
            throw new IllegalStateException("Bad date " + date, e);
        }
    }

    private static String now()
    {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    private static BigDecimal amount(String value)
    {
        try
        {
            return value == null ? null : new BigDecimal(value.trim());
        } catch (NumberFormatException e)
        {
            return null;
        }
    }

    private static String newPassword()
    {
        String chars = "ABCDEFGHJKLMNPQRSTUVWXYZabcdefghijkmnpqrstuvwxyz23456789";
        StringBuilder password = new StringBuilder();
        for (int i = 0; i < 8; i++) password.append(chars.charAt(RANDOM.nextInt(chars.length())));
        return password.append('@').append(RANDOM.nextInt(10)).toString();
    }

    private static boolean isBlank(String value)
    {
        return value == null || value.trim().isEmpty();
    }

}
