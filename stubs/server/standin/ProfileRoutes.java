/* Stand-in for the profile and security routes of the app's back-end server (which can't be had): POST
 * ProfileDetails, UpdateProfile and UploadKyc (documents kept here and served as GET kyc/<user>/<record>.jpg),
 * GET GeneralApi (states and cities), POST UpdatePassword and UpdatePin (the old value checked), UpdatePinOtp and
 * UpdatePinByOtp (a new PIN by OTP), UpdateMobileOtp and UpdateMobileNumber (a new mobile number confirmed by OTPs
 * to the old and the new number), DownloadCertificate and GET certificate/<user>.pdf (the BC certificate). */
package standin;

import com.app.supermulti.Dto.Request.GetCertificateReq;
import com.app.supermulti.Dto.Request.getupdatemob_dto;
import com.app.supermulti.Dto.Request.getupdatemobotp_dto;
import com.app.supermulti.Dto.Request.getupdatepass_dto;
import com.app.supermulti.Dto.Request.getupdateprofile_dto;
import com.app.supermulti.Dto.Request.getuploadkyc_dto;
import com.app.supermulti.Dto.Request.pin_forgot_dto;
import com.app.supermulti.Dto.Response.GetCertificateRes;
import com.app.supermulti.Dto.Response.getforgetpin_res;
import com.app.supermulti.Dto.Response.getforgetpin_res_dto;
import com.app.supermulti.Dto.Response.getprofiledetres_dto;
import com.app.supermulti.Dto.Response.getupdatemobotpres_dto;
import com.app.supermulti.Dto.Response.getupdatemobres_dto;
import com.app.supermulti.Dto.Response.getupdatepassres_dto;
import com.app.supermulti.Dto.Response.getupdateprofileres_dto;
import com.app.supermulti.Dto.Response.getuploadkycres_dto;
import com.app.supermulti.Dto.Response.statecity_dto;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ProfileRoutes
{
    /** States (id, name) and their cities (id, name, ...). */
    static final String[][] STATES = {
            {"RJ", "Rajasthan", "RJ1", "Jaipur", "RJ2", "Ajmer"},
            {"DL", "Delhi", "DL1", "New Delhi"},
            {"MH", "Maharashtra", "MH1", "Mumbai", "MH2", "Pune"},
    };
    /** The KYC documents every user is asked for: record id, name, mandatory ("on") or not ("off"). */
    static final String[][] DOCUMENTS = {{"K1", "Aadhaar Card", "on"}, {"K2", "PAN Card", "on"}, {"K3", "Shop Photo", "off"}};

    /** What the profile holds beyond the login record. */
    static class Details
    {
        String gstin = "", pan = "", companyPan = "", aadhar = "", pincode = "", stateId = "RJ", cityId = "RJ1";
        /** Record id -> the uploaded picture and its review status. */
        final Map<String, byte[]> documents = new HashMap<>();
        final Map<String, String> status = new HashMap<>();
    }

    private final StandInServer server;
    private final Store store;
    private final Map<String, Details> details = new HashMap<>();

    private ProfileRoutes(StandInServer server)
    {
        this.server = server;
        this.store = server.store();
    }

    public static void register(StandInServer server)
    {
        ProfileRoutes routes = new ProfileRoutes(server);
        server.route("ProfileDetails", routes::profile);
        server.route("UpdateProfile", routes::updateProfile);
        server.route("UploadKyc", routes::uploadKyc);
        server.route("kyc/", routes::document);
        server.route("GeneralApi", request -> statesAndCities());
        server.route("UpdatePassword", routes::updatePassword);
        server.route("UpdatePin", routes::updatePin);
        server.route("UpdatePinOtp", routes::pinOtp);
        server.route("UpdatePinByOtp", routes::pinByOtp);
        server.route("UpdateMobileOtp", routes::mobileOtp);
        server.route("UpdateMobileNumber", routes::updateMobile);
        server.route("DownloadCertificate", routes::certificate);
        server.route("certificate/", routes::certificatePdf);
    }

    synchronized Details details(String userId)
    {
        return details.computeIfAbsent(userId, id -> new Details());
    }

    static Map<String, Object> success(Store store, String userId, String message)
    {
        Map<String, Object> fields = new LinkedHashMap<>();
        fields.put("Response", "Success");
        fields.put("Message", message);
        fields.put("CurrentBalance", Store.amount(store.wallet(userId).main));
        return fields;
    }

    private getprofiledetres_dto profile(StandInServer.Request request)
    {
        Store.Session session = server.session(request);
        if (session == null) return StandInServer.fail(getprofiledetres_dto.class, "Session expired, please login again");
        Store.User user = store.user(session.userId);
        Details d = details(user.userId);
        Map<String, Object> profile = new LinkedHashMap<>();
        profile.put("Name", user.name);
        profile.put("OutletName", user.outletName);
        profile.put("Email", user.email);
        profile.put("Gstin", d.gstin);
        profile.put("PanNumber", d.pan);
        profile.put("CompanyPan", d.companyPan);
        profile.put("AadharNumber", d.aadhar);
        profile.put("Pincode", d.pincode);
        profile.put("Address", user.address);
        profile.put("CityId", d.cityId);
        profile.put("StateId", d.stateId);
        List<Map<String, Object>> kyc = new ArrayList<>();
        synchronized (d)
        {
            for (String[] doc : DOCUMENTS)
            {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("RecordId", doc[0]);
                item.put("DocName", doc[1]);
                item.put("IsOptional", doc[2]);
                if (d.documents.containsKey(doc[0]))
                {
                    item.put("DocUrl", server.baseUrl() + "kyc/" + user.userId + "/" + doc[0] + ".jpg");
                    item.put("VerifyStatus", d.status.get(doc[0]));
                    item.put("Message", "Pending".equals(d.status.get(doc[0])) ? "Under review" : "");
                }
                kyc.add(item);
            }
        }
        Map<String, Object> fields = success(store, user.userId, "");
        fields.put("Profile", profile);
        fields.put("Kyc", kyc);
        fields.put("BankAccount", new ArrayList<>());
        return StandInServer.reply(getprofiledetres_dto.class, fields);
    }

    private getupdateprofileres_dto updateProfile(StandInServer.Request request)
    {
        getupdateprofile_dto body = request.body(getupdateprofile_dto.class);
        getupdateprofile_dto.MOBILEAPPLICATION in = body == null ? null : body.getMOBILEAPPLICATION();
        Store.Session session = server.session(request);
        if (in == null || session == null) return StandInServer.fail(getupdateprofileres_dto.class, "Session expired, please login again");
        if (!in.getAadhar().matches("\\d{12}")) return StandInServer.fail(getupdateprofileres_dto.class, "Invalid Aadhaar number");
        if (!in.getPincode().matches("\\d{6}")) return StandInServer.fail(getupdateprofileres_dto.class, "Invalid pincode");
        if (!cityOfState(in.getStateId(), in.getCityId())) return StandInServer.fail(getupdateprofileres_dto.class, "Select state and city");
        Store.User user = store.user(session.userId);
        Details d = details(user.userId);
        synchronized (store)
        {
            user.name = in.getName();
            user.outletName = in.getOutletName();
            user.email = in.getEmail();
            user.address = in.getAddress();
        }
        synchronized (d)
        {
            d.gstin = in.getGst();
            d.pan = in.getPan();
            d.companyPan = in.getCompanyPan();
            d.aadhar = in.getAadhar();
            d.pincode = in.getPincode();
            d.stateId = in.getStateId();
            d.cityId = in.getCityId();
        }
        Map<String, Object> record = new LinkedHashMap<>();
        record.put("OutletName", user.outletName);
        record.put("Name", user.name);
        record.put("Email", user.email);
        record.put("Address", user.address);
        Map<String, Object> fields = success(store, user.userId, "Profile updated");
        fields.put("Record", record);
        return StandInServer.reply(getupdateprofileres_dto.class, fields);
    }

    private static boolean cityOfState(String stateId, String cityId)
    {
        for (String[] state : STATES)
            for (int i = 2; state[0].equals(stateId) && i < state.length; i += 2)
                if (state[i].equals(cityId)) return true;
        return false;
    }

    private getuploadkycres_dto uploadKyc(StandInServer.Request request)
    {
        getuploadkyc_dto body = request.body(getuploadkyc_dto.class);
        getuploadkyc_dto.MOBILEAPPLICATION in = body == null ? null : body.getMOBILEAPPLICATION();
        Store.Session session = server.session(request);
        if (in == null || session == null) return StandInServer.fail(getuploadkycres_dto.class, "Session expired, please login again");
        boolean known = false;
        for (String[] doc : DOCUMENTS) known |= doc[0].equals(in.getRecordId());
        if (!known) return StandInServer.fail(getuploadkycres_dto.class, "Unknown document");
        byte[] image;
        try
        {
            image = Base64.getDecoder().decode(in.getImage());
        } catch (RuntimeException e)
        {
            image = new byte[0];
        }
        if (image.length == 0) return StandInServer.fail(getuploadkycres_dto.class, "Invalid image");
        Details d = details(session.userId);
        synchronized (d)
        {
            if ("Verified".equals(d.status.get(in.getRecordId())))
                return StandInServer.fail(getuploadkycres_dto.class, "Document already verified");
            d.documents.put(in.getRecordId(), image);
            d.status.put(in.getRecordId(), "Pending");
        }
        return StandInServer.reply(getuploadkycres_dto.class, success(store, session.userId, "Document uploaded"));
    }

    /** GET kyc/<user id>/<record id>.jpg: an uploaded document. */
    private byte[] document(StandInServer.Request request)
    {
        String[] parts = request.path().split("/");
        if (parts.length != 3) return null;
        Details d = details(parts[1]);
        synchronized (d)
        {
            return d.documents.get(parts[2].replace(".jpg", ""));
        }
    }

    static statecity_dto statesAndCities()
    {
        List<Map<String, String>> states = new ArrayList<>();
        List<Map<String, String>> cities = new ArrayList<>();
        for (String[] state : STATES)
        {
            Map<String, String> item = new LinkedHashMap<>();
            item.put("StateId", state[0]);
            item.put("StateName", state[1]);
            states.add(item);
            for (int i = 2; i < state.length; i += 2)
            {
                Map<String, String> city = new LinkedHashMap<>();
                city.put("CityId", state[i]);
                city.put("CityName", state[i + 1]);
                city.put("StateId", state[0]);
                cities.add(city);
            }
        }
        Map<String, Object> fields = new LinkedHashMap<>();
        fields.put("Response", "Success");
        fields.put("State", states);
        fields.put("City", cities);
        return StandInServer.reply(statecity_dto.class, fields);
    }

    private getupdatepassres_dto updatePassword(StandInServer.Request request)
    {
        getupdatepass_dto body = request.body(getupdatepass_dto.class);
        getupdatepass_dto.MOBILEAPPLICATION in = body == null ? null : body.getMOBILEAPPLICATION();
        Store.Session session = server.session(request);
        if (in == null || session == null) return StandInServer.fail(getupdatepassres_dto.class, "Session expired, please login again");
        Store.User user = store.user(session.userId);
        synchronized (store)
        {
            if (!user.password.equals(in.getOldPassword())) return StandInServer.fail(getupdatepassres_dto.class, "Old password is wrong");
            if (in.getNewPassword() == null || in.getNewPassword().length() < 6)
                return StandInServer.fail(getupdatepassres_dto.class, "Password must have at least 6 characters");
            user.password = in.getNewPassword();
        }
        return StandInServer.reply(getupdatepassres_dto.class, success(store, user.userId, "Password changed"));
    }

    private getupdatepassres_dto updatePin(StandInServer.Request request)
    {
        getupdatepass_dto body = request.body(getupdatepass_dto.class);
        getupdatepass_dto.MOBILEAPPLICATION in = body == null ? null : body.getMOBILEAPPLICATION();
        Store.Session session = server.session(request);
        if (in == null || session == null) return StandInServer.fail(getupdatepassres_dto.class, "Session expired, please login again");
        Store.User user = store.user(session.userId);
        synchronized (store)
        {
            if (user.transferPin == null || !user.transferPin.equals(in.getOldPassword()))
                return StandInServer.fail(getupdatepassres_dto.class, "Old PIN is wrong");
            if (in.getNewPassword() == null || !in.getNewPassword().matches("\\d{4,6}"))
                return StandInServer.fail(getupdatepassres_dto.class, "PIN must have 4 to 6 digits");
            user.transferPin = in.getNewPassword();
        }
        return StandInServer.reply(getupdatepassres_dto.class, success(store, user.userId, "PIN changed"));
    }

    private getforgetpin_res_dto pinOtp(StandInServer.Request request)
    {
        Store.Session session = server.session(request);
        if (session == null) return StandInServer.fail(getforgetpin_res_dto.class, "Session expired, please login again");
        store.createOtp("pin:" + session.userId);
        Map<String, Object> fields = new LinkedHashMap<>();
        fields.put("Response", "Success");
        fields.put("Message", "OTP sent to " + store.user(session.userId).mobile);
        return StandInServer.reply(getforgetpin_res_dto.class, fields);
    }

    private getforgetpin_res pinByOtp(StandInServer.Request request)
    {
        pin_forgot_dto body = request.body(pin_forgot_dto.class);
        pin_forgot_dto.MOBILEAPPLICATION in = body == null ? null : body.getMOBILEAPPLICATION();
        Store.Session session = server.session(request);
        if (in == null || session == null) return StandInServer.fail(getforgetpin_res.class, "Session expired, please login again");
        if (in.getNewPin() == null || !in.getNewPin().matches("\\d{4,6}"))
            return StandInServer.fail(getforgetpin_res.class, "PIN must have 4 to 6 digits");
        if (!store.useOtp("pin:" + session.userId, in.getOtp())) return StandInServer.fail(getforgetpin_res.class, "Invalid OTP");
        synchronized (store)
        {
            store.user(session.userId).transferPin = in.getNewPin();
        }
        Map<String, Object> fields = new LinkedHashMap<>();
        fields.put("Response", "Success");
        fields.put("Message", "PIN changed");
        return StandInServer.reply(getforgetpin_res.class, fields);
    }

    /** Sends one OTP to the old number and one to the new number. */
    private getupdatemobotpres_dto mobileOtp(StandInServer.Request request)
    {
        getupdatemobotp_dto body = request.body(getupdatemobotp_dto.class);
        getupdatemobotp_dto.MOBILEAPPLICATION in = body == null ? null : body.getMOBILEAPPLICATION();
        Store.Session session = server.session(request);
        if (in == null || session == null) return StandInServer.fail(getupdatemobotpres_dto.class, "Session expired, please login again");
        String mobile = in.getMobile() == null ? "" : in.getMobile().trim();
        if (!mobile.matches("[6-9]\\d{9}")) return StandInServer.fail(getupdatemobotpres_dto.class, "Enter a valid mobile number");
        if (store.userByMobile(mobile) != null) return StandInServer.fail(getupdatemobotpres_dto.class, "Mobile number already registered");
        Store.User user = store.user(session.userId);
        store.createOtp("mobile-old:" + user.userId);
        store.createOtp("mobile-new:" + mobile);
        Map<String, Object> fields = success(store, user.userId, "OTP sent to both numbers");
        fields.put("OldMobile", user.mobile);
        fields.put("NewMobile", mobile);
        return StandInServer.reply(getupdatemobotpres_dto.class, fields);
    }

    private getupdatemobres_dto updateMobile(StandInServer.Request request)
    {
        getupdatemob_dto body = request.body(getupdatemob_dto.class);
        getupdatemob_dto.MOBILEAPPLICATION in = body == null ? null : body.getMOBILEAPPLICATION();
        Store.Session session = server.session(request);
        if (in == null || session == null) return StandInServer.fail(getupdatemobres_dto.class, "Session expired, please login again");
        Store.User user = store.user(session.userId);
        if (!in.getOldOtp().equals(store.otpFor("mobile-old:" + user.userId))
                || !in.getNewOtp().equals(store.otpFor("mobile-new:" + in.getNewMobileNumber())))
            return StandInServer.fail(getupdatemobres_dto.class, "Invalid OTP");
        store.useOtp("mobile-old:" + user.userId, in.getOldOtp());
        store.useOtp("mobile-new:" + in.getNewMobileNumber(), in.getNewOtp());
        synchronized (store)
        {
            user.mobile = in.getNewMobileNumber();
        }
        Map<String, Object> fields = success(store, user.userId, "Mobile number changed");
        fields.put("mobileNumber", user.mobile);
        return StandInServer.reply(getupdatemobres_dto.class, fields);
    }

    /** The address of the user's BC certificate. */
    private GetCertificateRes certificate(StandInServer.Request request)
    {
        Store.Session session = server.session(request);
        Map<String, Object> fields = new LinkedHashMap<>();
        if (session == null)
        {
            fields.put("Response", "Fail");
            fields.put("Message", "Session expired, please login again");
        } else
        {
            fields.put("Response", "Success");
            fields.put("CertUrl", server.baseUrl() + "certificate/" + session.userId + ".pdf");
        }
        JsonObject json = new JsonObject();
        json.add("MobileApplication", StandInServer.GSON.toJsonTree(fields));
        return StandInServer.GSON.fromJson(json, GetCertificateRes.class);
    }

    /** GET certificate/<user id>.pdf: a one-page PDF naming the BC. */
    private byte[] certificatePdf(StandInServer.Request request)
    {
        Store.User user = store.user(request.path().substring("certificate/".length()).replace(".pdf", ""));
        if (user == null) return null;
        return ReportRoutes.pdf("BT /F1 18 Tf 72 720 Td (BC Certificate: " + user.name + ", " + user.outletName + ", " + user.userId + ") Tj ET");
    }
}
