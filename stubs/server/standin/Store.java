/* Stand-in for the data of the app's back-end server (which can't be had): an in-memory store seeded from
 * seed.json beside it (users, wallets, news, banners, ads, the support contacts) and slabs.json (the margin rows, the
 * slabs with their margins, the slab each user is on), plus what the server makes at run time:
 * sessions (the authoKey issued at login), OTPs (kept here for tests and printed to the log), the devices
 * each user has logged in from. */
package standin;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public class Store
{
    public static class User
    {
        public String userId;
        public String password;
        public String name;
        public String outletName;
        /** As the app compares it: "Retailer", "Distributor", ... */
        public String userType;
        public String parentId;
        public String mobile;
        public String email;
        public String address;
        /** Every login of this user asks for an OTP, whatever the device. */
        public boolean otpOnLogin;
        /** The transfer PIN, or null while none is set. */
        public String transferPin;
        /** Devices the user has logged in from; a login from another device asks for an OTP. */
        public List<String> devices = new ArrayList<>();
        /** A deactivated user (by the parent) cannot log in. */
        public boolean active = true;
    }

    public static class Wallet
    {
        public BigDecimal main = BigDecimal.ZERO;
        public BigDecimal dmt = BigDecimal.ZERO;
        public BigDecimal aeps = BigDecimal.ZERO;
    }

    public static class Banner
    {
        /** Path of the image on this server, e.g. "images/banner1.png". */
        public String image;
    }

    public static class Ad
    {
        /** Path of the image on this server. */
        public String image;
        public String webUrl;
        public String title;
        public String description;
    }

    public static class Session
    {
        public final String authoKey;
        public final String tokenNumber;
        public final String userId;

        Session(String authoKey, String tokenNumber, String userId)
        {
            this.authoKey = authoKey;
            this.tokenNumber = tokenNumber;
            this.userId = userId;
        }
    }

    /** The shape of seed.json. */
    private static class Seed
    {
        List<User> users = new ArrayList<>();
        Map<String, Wallet> wallets = new HashMap<>();
        String news;
        List<Banner> banners = new ArrayList<>();
        List<Ad> ads = new ArrayList<>();
        Map<String, String> contacts = new LinkedHashMap<>();
    }

    /** A margin row (slabs.json): an operator, a denomination band of an operator, or a DMT/AEPS/payout amount range. */
    public static class MarginRow
    {
        public String id;
        public String operatorId;
        public String operatorName;
        public String operatorType;
        /** The amount range; null on an operator row. */
        public String from;
        public String to;
        /** "1" commission, "2" surcharge. */
        public String commissionType;
        /** "1" percent of the amount, "2" rupees. */
        public String amountType;

        public boolean covers(BigDecimal amount)
        {
            return from == null || amount.compareTo(new BigDecimal(from)) >= 0 && amount.compareTo(new BigDecimal(to)) <= 0;
        }

        /** What a slab's margin on this row comes to on the amount: a commission positive, a surcharge negative. */
        public BigDecimal on(String margin, BigDecimal amount)
        {
            BigDecimal value = new BigDecimal(margin);
            if ("1".equals(amountType)) value = amount.multiply(value).divide(BigDecimal.valueOf(100));
            value = value.setScale(2, RoundingMode.HALF_UP);
            return "2".equals(commissionType) ? value.negate() : value;
        }
    }

    /** A margin slab: the margin it gives on each row ("<kind>:<row id>" -> amount); an "off" slab gives none. */
    public static class Slab
    {
        public String slabId;
        public String ownerId;
        public String name;
        public String details;
        public String isActive;
        public Map<String, String> margins = new LinkedHashMap<>();
    }

    /** The shape of slabs.json: rows by kind ("operator", "denom", "dmt", "aeps", "payout"), slabs, user -> slab id. */
    private static class Slabs
    {
        Map<String, List<MarginRow>> rows = new LinkedHashMap<>();
        List<Slab> slabs = new ArrayList<>();
        Map<String, String> userSlabs = new HashMap<>();
    }

    /** One recorded transaction: every service that moves money records one, and reports list them. */
    public static class Txn
    {
        public String id;
        public String userId;
        /** "main", "dmt" or "aeps": the wallet it moved. */
        public String wallet;
        /** The service, e.g. "Prepaid", "Electricity", "Payout", "Fund Transfer". */
        public String service;
        public String number;
        public String operator;
        /** Signed: a debit is negative. */
        public BigDecimal amount;
        public BigDecimal balanceAfter;
        public String status;
        public String remark;
        /** yyyy-MM-dd HH:mm:ss */
        public String date;
        /** The slab's charge taken with it (a transfer or payout), or null. */
        public BigDecimal charge;
    }

    private static final SecureRandom RANDOM = new SecureRandom();

    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, Wallet> wallets = new HashMap<>();
    private final String news;
    private final List<Banner> banners;
    private final List<Ad> ads;
    private final Map<String, String> contacts;
    private final Map<String, Session> sessions = new HashMap<>();
    private final Map<String, String> otps = new HashMap<>();
    private final List<Txn> transactions = new ArrayList<>();
    private final Slabs slabs;

    private Store(Seed seed, Slabs slabs)
    {
        this.slabs = slabs;
        for (User user : seed.users)
        {
            users.put(user.userId, user);
            wallets.put(user.userId, seed.wallets.getOrDefault(user.userId, new Wallet()));
        }
        news = seed.news;
        banners = seed.banners;
        ads = seed.ads;
        contacts = seed.contacts;
    }

    /** A store holding the data of seed.json and slabs.json (read from the class path). */
    public static Store seeded() throws IOException
    {
        return new Store(read("seed.json", Seed.class), read("slabs.json", Slabs.class));
    }

    private static <T> T read(String name, Class<T> type) throws IOException
    {
        try (InputStream in = Store.class.getResourceAsStream("/" + name))
        {
            if (in == null) throw new IOException(name + " is not on the class path");
            try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8))
            {
                return new Gson().fromJson(reader, type);
            }
        }
    }

    public synchronized User user(String userId)
    {
        return userId == null ? null : users.get(userId);
    }

    public synchronized Wallet wallet(String userId)
    {
        return wallets.get(userId);
    }

    /** The user registered on this mobile number, or null. */
    public synchronized User userByMobile(String mobile)
    {
        for (User user : users.values()) if (user.mobile.equals(mobile)) return user;
        return null;
    }

    /** Adds a user who signed up, with an empty wallet. */
    public synchronized void addUser(User user)
    {
        users.put(user.userId, user);
        wallets.put(user.userId, new Wallet());
    }

    /**
     * Moves the user's wallet ("main", "dmt" or "aeps") by the signed amount and records it. A debit larger
     * than the balance is refused: null, nothing moved.
     */
    public synchronized Txn record(String userId, String wallet, String service, String number, String operator,
                                   BigDecimal amount, String status, String remark)
    {
        Wallet w = wallets.get(userId);
        if (w == null) return null;
        BigDecimal before = "dmt".equals(wallet) ? w.dmt : "aeps".equals(wallet) ? w.aeps : w.main;
        BigDecimal after = before.add(amount);
        if (after.signum() < 0) return null;
        if ("dmt".equals(wallet)) w.dmt = after;
        else if ("aeps".equals(wallet)) w.aeps = after;
        else w.main = after;
        Txn txn = new Txn();
        txn.id = "TX" + (100000 + transactions.size() + 1);
        txn.userId = userId;
        txn.wallet = wallet;
        txn.service = service;
        txn.number = number;
        txn.operator = operator;
        txn.amount = amount;
        txn.balanceAfter = after;
        txn.status = status;
        txn.remark = remark;
        txn.date = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.US).format(new java.util.Date());
        transactions.add(txn);
        return txn;
    }

    /** The user's recorded transactions, newest first. */
    public synchronized List<Txn> transactions(String userId)
    {
        List<Txn> list = new ArrayList<>();
        for (Txn txn : transactions) if (txn.userId.equals(userId)) list.add(0, txn);
        return list;
    }

    /** The users whose parent is this user. */
    public synchronized List<User> children(String parentId)
    {
        List<User> list = new ArrayList<>();
        for (User user : users.values()) if (parentId.equals(user.parentId)) list.add(user);
        return list;
    }

    /** The margin rows of a kind: "operator", "denom", "dmt", "aeps" or "payout". */
    public synchronized List<MarginRow> marginRows(String kind)
    {
        return slabs.rows.getOrDefault(kind, List.of());
    }

    /** Every slab, of every owner. */
    public synchronized List<Slab> slabs()
    {
        return new ArrayList<>(slabs.slabs);
    }

    public synchronized Slab slab(String slabId)
    {
        for (Slab slab : slabs.slabs) if (slab.slabId.equals(slabId)) return slab;
        return null;
    }

    /** A new slab of the owner, on. */
    public synchronized Slab addSlab(String ownerId, String name, String details)
    {
        Slab slab = new Slab();
        slab.slabId = "SL" + (slabs.slabs.size() + 1);
        slab.ownerId = ownerId;
        slab.name = name;
        slab.details = details;
        slab.isActive = "on";
        slabs.slabs.add(slab);
        return slab;
    }

    /** The slab the user is on, or null. */
    public synchronized Slab slabOf(String userId)
    {
        return slab(slabs.userSlabs.get(userId));
    }

    /** The slab the user's margins come from: the user's slab while it is on, else null. */
    public synchronized Slab marginSlab(String userId)
    {
        Slab slab = slabOf(userId);
        return slab != null && "on".equals(slab.isActive) ? slab : null;
    }

    public synchronized void putOnSlab(String userId, String slabId)
    {
        slabs.userSlabs.put(userId, slabId);
    }

    /**
     * The commission that the user's slab gives on paying the amount to the operator (a recharge or bill): its margin on
     * a denomination band of the operator that covers the amount, else on the operator; zero without either.
     */
    public synchronized BigDecimal commission(String userId, String operatorId, BigDecimal amount)
    {
        return margin(userId, amount, row -> row.operatorId.equals(operatorId), "denom", "operator");
    }

    /**
     * The charge that the user's slab puts on sending the amount (kind "dmt" or "payout") by the transfer type: its
     * surcharge on a row of the kind that covers the amount and, where the row names a type, is of this one; zero without.
     */
    public synchronized BigDecimal charge(String userId, String kind, String type, BigDecimal amount)
    {
        return commission(userId, kind, type, amount).negate();
    }

    /** The user's slab margin on a row of the kind (e.g. "aeps") that covers the amount and names no type or this one; zero without. */
    public synchronized BigDecimal commission(String userId, String kind, String type, BigDecimal amount)
    {
        return margin(userId, amount, row -> row.operatorType == null || row.operatorType.equals(type), kind);
    }

    /** The user's slab margin on the first row of the kinds (in order) that matches and covers the amount; zero without. */
    private BigDecimal margin(String userId, BigDecimal amount, Predicate<MarginRow> matches, String... kinds)
    {
        Slab slab = marginSlab(userId);
        for (String kind : kinds)
        {
            for (MarginRow row : marginRows(kind))
            {
                String margin = slab == null ? null : slab.margins.get(kind + ":" + row.id);
                if (margin != null && matches.test(row) && row.covers(amount)) return row.on(margin, amount);
            }
        }
        return BigDecimal.ZERO;
    }

    /** A balance as the app shows it, with two decimals. */
    public static String amount(BigDecimal value)
    {
        return value.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    public String news()
    {
        return news;
    }

    public List<Banner> banners()
    {
        return banners;
    }

    public List<Ad> ads()
    {
        return ads;
    }

    /** The company's social pages and support mail addresses and phone numbers, under the reply's keys. */
    public Map<String, String> contacts()
    {
        return contacts;
    }

    /**
     * Whether a login from this device needs an OTP: a user flagged otpOnLogin always does; a user with no
     * device yet has its first one registered here; otherwise any device not seen before needs one.
     */
    public synchronized boolean needsOtp(User user, String deviceId)
    {
        String device = deviceId == null ? "" : deviceId;
        if (user.otpOnLogin) return true;
        if (user.devices.isEmpty()) user.devices.add(device);
        return !user.devices.contains(device);
    }

    public synchronized void addDevice(User user, String deviceId)
    {
        String device = deviceId == null ? "" : deviceId;
        if (!user.devices.contains(device)) user.devices.add(device);
    }

    public synchronized Session openSession(String userId)
    {
        Session session = new Session(randomHex(16), randomDigits(10), userId);
        sessions.put(session.authoKey, session);
        return session;
    }

    /** The session of an authoKey (the "Authentication" header), or null. */
    public synchronized Session session(String authoKey)
    {
        return authoKey == null ? null : sessions.get(authoKey);
    }

    /** Makes a new 6-digit OTP for the key (a user id, a mobile number, ...), replacing any earlier one. */
    public synchronized String createOtp(String key)
    {
        String otp = randomDigits(6);
        otps.put(key, otp);
        System.out.println("[stand-in] OTP for " + key + ": " + otp);
        return otp;
    }

    /** The OTP waiting for the key, or null. */
    public synchronized String otpFor(String key)
    {
        return otps.get(key);
    }

    /** Whether the OTP is the one waiting for the key; a right OTP is used up. */
    public synchronized boolean useOtp(String key, String otp)
    {
        if (otp == null || !otp.equals(otps.get(key))) return false;
        otps.remove(key);
        return true;
    }

    private static String randomDigits(int count)
    {
        StringBuilder digits = new StringBuilder();
        for (int i = 0; i < count; i++) digits.append(RANDOM.nextInt(10));
        return digits.toString();
    }

    private static String randomHex(int bytes)
    {
        StringBuilder hex = new StringBuilder();
        for (int i = 0; i < bytes; i++) hex.append(String.format("%02x", RANDOM.nextInt(256)));
        return hex.toString();
    }
}
