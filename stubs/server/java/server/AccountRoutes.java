/*
 * Registers the account routes on the server: one-time codes kept in memory under area code plus
 * number, login that creates the user on first use and hands out a random token, and deletion
 * allowed only once a code check has set deleteVerified.
 */
package server;

import java.security.SecureRandom;
import java.util.Map;
import java.util.UUID;

/** Accounts: SMS code, login, profile, logout and account deletion. */
class AccountRoutes {
    private static final SecureRandom RANDOM = new SecureRandom();

    static void register(Server s) {
        Store st = s.store;
        s.route("auth/send_code", req -> {
            String key = req.need("code") + req.need("phone_number");
            st.codesByPhone.put(key, String.format("%06d", RANDOM.nextInt(1000000)));
            return null;
        });
        s.route("auth/login", req -> {
            String area = req.need("code");
            String phone = req.need("phone_number");
            useCode(st, area + phone, req.str("otp_code"));
            Store.User u = st.usersByPhone.get(area + phone);
            if (u == null) {
                u = st.newUser(area, phone);
            }
            String registrationId = req.str("registration_id");
            if (registrationId != null && !registrationId.isEmpty()) {
                u.registration_id = registrationId;
            }
            String token = UUID.randomUUID().toString();
            st.usersByToken.put(token, u);
            return Map.of("token", token);
        });
        s.route("user/info", req -> Map.of("user", req.user()));
        s.route("auth/logout", req -> {
            req.user();
            st.usersByToken.remove(req.str("token"));
            return null;
        });
        s.route("account/delete/send_code", req -> {
            Store.User u = req.user();
            st.codesByPhone.put(u.areaCode + u.phone, String.format("%06d", RANDOM.nextInt(1000000)));
            return null;
        });
        s.route("account/delete/verify", req -> {
            Store.User u = req.user();
            useCode(st, u.areaCode + u.phone, req.str("otp_code"));
            u.deleteVerified = true;
            return null;
        });
        s.route("account/delete", req -> {
            Store.User u = req.user();
            if (!u.deleteVerified) {
                throw new Server.ApiError(13002, "请先验证手机号");
            }
            st.usersByPhone.remove(u.areaCode + u.phone);
            st.usersByToken.values().removeIf(other -> other == u);
            return null;
        });
    }

    /** Checks the code sent to this number and uses it up; a wrong or missing code is refused. */
    private static void useCode(Store st, String key, String code) throws Server.ApiError {
        if (code == null || !code.equals(st.codesByPhone.get(key))) {
            throw new Server.ApiError(13001, "验证码错误");
        }
        st.codesByPhone.remove(key);
    }
}
