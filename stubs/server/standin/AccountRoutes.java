/* Stand-in for the account routes of the app's back-end server (which can't be had): sign-up (POST
 * GetMobileOtp, VerifyMobileOtp, SignupUser) and forgot password (POST ForgotPassword, ForgotPasswordOtp).
 * OTPs are kept in the Store per mobile number: the number being signed up, or the registered mobile of the
 * user resetting the password. */
package standin;

import com.app.supermulti.Dto.Request.getforgetpass_dto;
import com.app.supermulti.Dto.Request.getforgetpassotp_dto;
import com.app.supermulti.Dto.Request.get_Verif_otp_req;
import com.app.supermulti.Dto.Request.get_mobileVerif_otp_req;
import com.app.supermulti.Dto.Request.signup_dto;
import com.app.supermulti.Dto.Response.get_mobile_verify_res;
import com.app.supermulti.Dto.Response.get_otp_verify_res;
import com.app.supermulti.Dto.Response.getforgetpassotpres_dto;
import com.app.supermulti.Dto.Response.getforgetpassres_dto;
import com.app.supermulti.Dto.Response.signupres_dto;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class AccountRoutes
{
    /** Who signs up through the app: a retailer under the company's admin account. */
    private static final String SIGNUP_PARENT_ID = "AD1000";

    private final Store store;
    /** Mobile numbers verified with their OTP and not yet signed up. */
    private final Set<String> verifiedMobiles = new HashSet<>();

    private AccountRoutes(StandInServer server)
    {
        this.store = server.store();
    }

    public static void register(StandInServer server)
    {
        AccountRoutes routes = new AccountRoutes(server);
        server.route("GetMobileOtp", routes::mobileOtp);
        server.route("VerifyMobileOtp", routes::verifyMobile);
        server.route("SignupUser", routes::signup);
        server.route("ForgotPassword", routes::forgotPassword);
        server.route("ForgotPasswordOtp", routes::resetPassword);
    }

    /** Sends an OTP to a mobile number that no user has yet. */
    private get_mobile_verify_res mobileOtp(StandInServer.Request request)
    {
        get_mobileVerif_otp_req body = request.body(get_mobileVerif_otp_req.class);
        get_mobileVerif_otp_req.MOBILE_APPLICATION in = body == null ? null : body.getMOBILEAPPLICATION();
        if (in == null) return StandInServer.fail(get_mobile_verify_res.class, "Invalid request");
        String mobile = in.getMobileNumber();
        if (mobile == null || !mobile.matches("[0-9]{10}"))
            return StandInServer.fail(get_mobile_verify_res.class, "Enter valid Mobile Number");
        if (store.userByMobile(mobile) != null)
            return StandInServer.fail(get_mobile_verify_res.class, "Mobile number already registered");

        store.createOtp(mobile);
        return success(get_mobile_verify_res.class, "OTP sent to " + mobile);
    }

    private get_otp_verify_res verifyMobile(StandInServer.Request request)
    {
        get_Verif_otp_req body = request.body(get_Verif_otp_req.class);
        get_Verif_otp_req.MOBILE_APPLICATION in = body == null ? null : body.getMOBILEAPPLICATION();
        if (in == null) return StandInServer.fail(get_otp_verify_res.class, "Invalid request");
        if (!store.useOtp(in.getMobileNumber(), in.getOtp()))
            return StandInServer.fail(get_otp_verify_res.class, "Invalid OTP");

        synchronized (verifiedMobiles)
        {
            verifiedMobiles.add(in.getMobileNumber());
        }
        return success(get_otp_verify_res.class, "Mobile number verified");
    }

    /** Creates a retailer on a verified mobile number; the user logs in with the new user id. */
    private signupres_dto signup(StandInServer.Request request)
    {
        signup_dto body = request.body(signup_dto.class);
        signup_dto.MOBILE_APPLICATION in = body == null ? null : body.getMOBILEAPPLICATION();
        if (in == null) return StandInServer.fail(signupres_dto.class, "Invalid request");
        if (isBlank(in.getName()) || isBlank(in.getEmail()) || isBlank(in.getOutletName()) || isBlank(in.getPassword()))
            return StandInServer.fail(signupres_dto.class, "Enter all details");

        Store.User user;
        synchronized (verifiedMobiles)
        {
            if (!verifiedMobiles.contains(in.getMobileNumber()))
                return StandInServer.fail(signupres_dto.class, "Verify your mobile number first");
            if (store.userByMobile(in.getMobileNumber()) != null)
                return StandInServer.fail(signupres_dto.class, "Mobile number already registered");

            user = new Store.User();
            user.userId = newRetailerId();
            user.password = in.getPassword();
            user.name = in.getName();
            user.outletName = in.getOutletName();
            user.userType = "Retailer";
            user.parentId = SIGNUP_PARENT_ID;
            user.mobile = in.getMobileNumber();
            user.email = in.getEmail();
            user.address = "";
            store.addUser(user);
            verifiedMobiles.remove(in.getMobileNumber());
        }
        return success(signupres_dto.class, "Registration successful. Your User Id is " + user.userId);
    }

    /** Sends an OTP to the registered mobile of the user (named by user id or mobile number). */
    private getforgetpassres_dto forgotPassword(StandInServer.Request request)
    {
        getforgetpass_dto body = request.body(getforgetpass_dto.class);
        getforgetpass_dto.MOBILE_APPLICATION in = body == null ? null : body.getMOBILEAPPLICATION();
        if (in == null) return StandInServer.fail(getforgetpassres_dto.class, "Invalid request");
        Store.User user = userByIdOrMobile(in.getUserId());
        if (user == null) return StandInServer.fail(getforgetpassres_dto.class, "User not found");

        store.createOtp(user.mobile);
        return success(getforgetpassres_dto.class, "OTP sent to your registered mobile number");
    }

    private getforgetpassotpres_dto resetPassword(StandInServer.Request request)
    {
        getforgetpassotp_dto body = request.body(getforgetpassotp_dto.class);
        getforgetpassotp_dto.MOBILE_APPLICATION in = body == null ? null : body.getMOBILEAPPLICATION();
        if (in == null) return StandInServer.fail(getforgetpassotpres_dto.class, "Invalid request");
        Store.User user = userByIdOrMobile(in.getUserId());
        if (user == null) return StandInServer.fail(getforgetpassotpres_dto.class, "User not found");
        if (isBlank(in.getNewPassword()))
            return StandInServer.fail(getforgetpassotpres_dto.class, "Enter new password");
        if (!store.useOtp(user.mobile, in.getOtp()))
            return StandInServer.fail(getforgetpassotpres_dto.class, "Invalid OTP");

        user.password = in.getNewPassword();
        return success(getforgetpassotpres_dto.class, "Password changed successfully");
    }

    private Store.User userByIdOrMobile(String userIdOrMobile)
    {
        Store.User user = store.user(userIdOrMobile);
        return user != null ? user : store.userByMobile(userIdOrMobile);
    }

    /** The next free retailer id after the seeded ones: RT1001, RT1002, ... */
    private String newRetailerId()
    {
        int number = 1001;
        while (store.user("RT" + number) != null) number++;
        return "RT" + number;
    }

    private static boolean isBlank(String value)
    {
        return value == null || value.trim().isEmpty();
    }

    private static <T> T success(Class<T> type, String message)
    {
        Map<String, Object> fields = new LinkedHashMap<>();
        fields.put("Response", "Success");
        fields.put("Message", message);
        return StandInServer.reply(type, fields);
    }
}
