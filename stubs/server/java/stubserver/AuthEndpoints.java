// Stand-in for the company's backend (not the real server): sign-in and session endpoints.
package stubserver;

import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

/**
 * The login chain of the app's AuthService (https://auth.{host}/api/) and MainService's auth/types.
 */
final class AuthEndpoints {

    private AuthEndpoints() {
    }

    static void register(Routes routes) {
        // MainService.getLoginTypes: country, source, version, app -> LoginTypesResponse
        routes.get(Routes.MAIN, "auth/types", r -> r.store.authTypes);

        // AuthService.apiCheckRegistration: number -> CheckRegistrationResponse.Data
        routes.post(Routes.AUTH, "check/registration", r -> {
            Store.User user = r.store.userByPhone(r.require("number"));
            JsonObject data = new JsonObject();
            // 0 opens the registration screen, anything else the password screen.
            data.addProperty("registration", user == null ? 0 : 1);
            data.addProperty("change_password", false);
            data.addProperty("mobile_id", false);
            data.addProperty("push", false);
            return data;
        });

        // AuthService.apiLogin: LoginRequest (number, password, source, app, version) -> UserResponse
        routes.post(Routes.AUTH, "user/login", r -> {
            Store.User user = r.store.userByPhone(r.require("number"));
            if (user == null) {
                throw ApiException.badRequest("22", "Пользователь с таким номером не найден");
            }
            if (user.password == null || !user.password.equals(r.param("password"))) {
                throw ApiException.badRequest("WRONG_PASSWORD", "Неверный пароль");
            }
            return Entities.user(user, r.store.openSession(user), r.fileServer());
        });

        // AuthService.apiCheckToken: token -> UserResponse
        routes.get(Routes.AUTH, "user/session", r -> Entities.user(r.user(), r.param("token"), r.fileServer()));

        // AuthService.apiLogout: token -> Any
        routes.post(Routes.AUTH, "user/logout", r -> {
            r.user();
            r.store.closeSession(r.param("token"));
            return JsonNull.INSTANCE;
        });

        // AuthService.apiSendDeviceTokenApiCall: DeviceRequest (source, app, version, device_token,
        // uuid, country, default_country) -> Any. The token is optional: a device may register
        // before anyone logs in.
        routes.post(Routes.AUTH, "user/device", r -> {
            String token = r.param("token");
            Store.User user = token == null || token.isEmpty() ? null : r.user();
            Store.Device device = r.store.devices.computeIfAbsent(r.require("uuid"), k -> new Store.Device());
            device.uuid = r.param("uuid");
            device.deviceToken = r.param("device_token");
            device.source = r.param("source");
            device.app = r.param("app");
            device.version = r.param("version");
            device.country = r.param("country");
            device.defaultCountry = r.param("default_country");
            device.user = user == null ? 0 : user.id;
            return JsonNull.INSTANCE;
        });
    }
}
