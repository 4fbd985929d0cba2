/* Stand-in for the login routes of the app's back-end server (which can't be had): POST Login and
 * POST LoginOtp, the routes that the native stand-in (stubs/native) hands to Login. */
package standin;

import com.app.supermulti.Dto.Request.login_dto;
import com.app.supermulti.Dto.Request.loginotp_dto;
import com.app.supermulti.Dto.Response.loginres_dto;

import java.util.LinkedHashMap;
import java.util.Map;

public class LoginRoutes
{
    private final StandInServer server;
    private final Store store;

    private LoginRoutes(StandInServer server)
    {
        this.server = server;
        this.store = server.store();
    }

    public static void register(StandInServer server)
    {
        LoginRoutes routes = new LoginRoutes(server);
        server.route("Login", routes::login);
        server.route("LoginOtp", routes::loginOtp);
    }

    /** User id + password; a new device (or a user flagged otpOnLogin) gets an OTP instead of a session. */
    private loginres_dto login(StandInServer.Request request)
    {
        login_dto body = request.body(login_dto.class);
        login_dto.MOBILE_APPLICATION in = body == null ? null : body.getMOBILEAPPLICATION();
        if (in == null) return StandInServer.fail(loginres_dto.class, "Invalid request");

        Store.User user = store.user(in.getUserId());
        if (user == null || !user.password.equals(in.getPassword()))
            return StandInServer.fail(loginres_dto.class, "Invalid User Id or Password");
        if (!user.active) return StandInServer.fail(loginres_dto.class, "Your account is deactivated");

        if (store.needsOtp(user, in.getDeviceId()))
        {
            store.createOtp(user.userId);
            Map<String, Object> fields = new LinkedHashMap<>();
            fields.put("Response", "Fail");
            fields.put("Message", "OTP sent to your registered mobile number");
            fields.put("IsOtp", "Yes");
            fields.put("UserId", user.userId);
            return StandInServer.reply(loginres_dto.class, fields);
        }
        return loggedIn(user);
    }

    /** The OTP step: the user id from the OTP reply, the typed user id and password again, the OTP. */
    private loginres_dto loginOtp(StandInServer.Request request)
    {
        loginotp_dto body = request.body(loginotp_dto.class);
        loginotp_dto.MOBILE_APPLICATION in = body == null ? null : body.getMOBILEAPPLICATION();
        if (in == null) return StandInServer.fail(loginres_dto.class, "Invalid request");

        Store.User user = store.user(in.getUserId());
        if (user == null || !user.userId.equals(in.getLoginId()) || !user.password.equals(in.getPassword()))
            return StandInServer.fail(loginres_dto.class, "Invalid User Id or Password");
        if (!store.useOtp(user.userId, in.getOtp()))
            return StandInServer.fail(loginres_dto.class, "Invalid OTP");

        store.addDevice(user, in.getDeviceId());
        return loggedIn(user);
    }

    /** Opens a session and returns the profile that Login stores. */
    private loginres_dto loggedIn(Store.User user)
    {
        Store.Session session = store.openSession(user.userId);
        Store.Wallet wallet = store.wallet(user.userId);
        Map<String, Object> fields = new LinkedHashMap<>();
        fields.put("Response", "Success");
        fields.put("Message", "Login Successful");
        fields.put("UserId", user.userId);
        fields.put("AuthoKey", session.authoKey);
        fields.put("TokenNumber", session.tokenNumber);
        fields.put("CurrentBalance", Store.amount(wallet.main));
        fields.put("DmtBalance", Store.amount(wallet.dmt));
        fields.put("AepsBalance", Store.amount(wallet.aeps));
        fields.put("OutletName", user.outletName);
        fields.put("ParentId", user.parentId);
        fields.put("Name", user.name);
        fields.put("UserType", user.userType);
        fields.put("News", store.news());
        fields.put("MobileNumber", user.mobile);
        fields.put("Banner", HomeRoutes.bannerList(server));
        fields.put("Email", user.email);
        fields.put("Address", user.address);
        return StandInServer.reply(loginres_dto.class, fields);
    }
}
