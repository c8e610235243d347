// Stand-in for the company's backend (not the real server): the login screen's other ways in.
package stubserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Phone confirmation (the web page that ConfirmPhoneFragment opens, and AuthService's check/key),
 * registration (user/create), password recovery (user/recovery) and the Telegram login
 * (social/telegram*). SMS and Telegram are not sent anywhere: the codes "sent" are kept in
 * PhoneCodes.sent, and the Telegram side (the user shares a phone with the bot) is
 * TelegramSessions.shareContact.
 */
public final class LoginWaysEndpoints {

    private LoginWaysEndpoints() {
    }

    /** An SMS the stand-in sent: the number, the flow (registration, recovery, ...) and the code. */
    public static final class Sms {
        public String number;
        public String type;
        public String code;
    }

    /** The confirmation codes sent by SMS, newest last; a code is used up by the flow it was for. */
    public static final class PhoneCodes {
        public final List<Sms> sent = new ArrayList<>();
        final Map<String, String> open = new LinkedHashMap<>();

        /** The code of the last SMS sent to the number (digits with the country code), or null. */
        public String lastCode(String number) {
            for (int i = sent.size() - 1; i >= 0; i--) {
                if (sent.get(i).number.equals(Store.digits(number))) {
                    return sent.get(i).code;
                }
            }
            return null;
        }

        boolean matches(String number, String type, String code) {
            String expected = open.get(Store.digits(number) + ":" + type);
            return expected != null && expected.equals(code);
        }
    }

    /** A Telegram login session: open until the bot learns the user's phone. */
    public static final class TgSession {
        public String id;
        public String phone;
        public String name;
        public long socialId;
    }

    public static final class TelegramSessions {
        public final Map<String, TgSession> sessions = new LinkedHashMap<>();

        /** What the Telegram bot learns when the user shares the contact in the session's chat. */
        public void shareContact(String sessionId, String phone, String name, long telegramUserId) {
            TgSession s = sessions.get(sessionId);
            s.phone = Store.digits(phone);
            s.name = name;
            s.socialId = telegramUserId;
        }
    }

    private static final SecureRandom RANDOM = new SecureRandom();

    public static PhoneCodes phoneCodes(Store store) {
        return store.part(PhoneCodes.class, s -> new PhoneCodes());
    }

    public static TelegramSessions telegram(Store store) {
        return store.part(TelegramSessions.class, s -> new TelegramSessions());
    }

    static void register(Routes routes) {
        // ConfirmPhoneFragment's page (https://{host}/owner/view/check/number/?number=&type=):
        // sends a code by SMS and asks for it; the form sends it back as key_token, which the app
        // takes from the request and checks with check/key, user/create or user/recovery.
        routes.get(Routes.WEB, "owner/view/check/number", r -> {
            String number = Store.digits(r.require("number"));
            String type = r.require("type");
            if (r.param("key_token") != null) {
                return new JsonPrimitive(page("<p>Проверяем код…</p>"));
            }
            Sms sms = new Sms();
            sms.number = number;
            sms.type = type;
            sms.code = String.format("%04d", RANDOM.nextInt(10000));
            PhoneCodes codes = phoneCodes(r.store);
            codes.sent.add(sms);
            codes.open.put(number + ":" + type, sms.code);
            return new JsonPrimitive(page("<p>Код отправлен в SMS на +" + number + "</p>"
                    + "<form method=\"get\"><input type=\"hidden\" name=\"number\" value=\"" + number + "\">"
                    + "<input type=\"hidden\" name=\"type\" value=\"" + escape(type) + "\">"
                    + "<input name=\"key_token\" inputmode=\"numeric\" autocomplete=\"one-time-code\">"
                    + "<button>Подтвердить</button></form>"));
        });

        // AuthService.apiCheckKey: CheckKeyRequest (number, type, key_token) -> CheckKeyResponse {check}
        routes.post(Routes.AUTH, "check/key", r -> {
            JsonObject data = new JsonObject();
            data.addProperty("check", phoneCodes(r.store).matches(r.require("number"), r.require("type"),
                    r.param("key_token")) ? 1 : 0);
            return data;
        });

        // AuthService.apiRegistration: RegistrationRequest (name, number, email, password,
        // key_token, app, version) -> UserResponse
        routes.post(Routes.AUTH, "user/create", r -> {
            String number = Store.digits(r.require("number"));
            useCode(r, number, "registration");
            if (r.store.userByPhone(number) != null) {
                throw ApiException.badRequest("USER_EXISTS", "Пользователь с таким номером уже зарегистрирован");
            }
            Store.User user = new Store.User();
            user.id = r.store.nextId();
            user.name = r.require("name");
            user.phone = number;
            user.password = r.require("password");
            user.email = r.param("email");
            r.store.users.put(user.id, user);
            return Entities.user(user, r.store.openSession(user), r.fileServer());
        });

        // AuthService.apiRecovery: RecoveryRequest (number, key_token, password) -> UserResponse
        routes.post(Routes.AUTH, "user/recovery", r -> {
            Store.User user = r.store.userByPhone(r.require("number"));
            if (user == null) {
                throw ApiException.badRequest("22", "Пользователь с таким номером не найден");
            }
            useCode(r, user.phone, "recovery");
            user.password = r.require("password");
            return Entities.user(user, r.store.openSession(user), r.fileServer());
        });

        // AuthService.apiGetTgLink -> TgSessionResponse {sessionId, botUrl, messageText, isWait}
        routes.get(Routes.AUTH, "social/telegram", r -> {
            TgSession s = new TgSession();
            s.id = "tg" + r.store.nextId();
            telegram(r.store).sessions.put(s.id, s);
            JsonObject data = new JsonObject();
            data.addProperty("sessionId", s.id);
            data.addProperty("botUrl", "tg://resolve?domain=salon_example_bot&start=" + s.id);
            data.addProperty("messageText", "Поделитесь номером телефона с ботом");
            data.addProperty("isWait", true);
            return data;
        });

        // AuthService.apiCheckTelegram: sessionId -> TgUserResponse {name, phone, avatar, isNew,
        // socialId, isWait}: waiting until the bot has the phone.
        routes.post(Routes.AUTH, "social/telegram_check", r -> {
            TgSession s = tgSession(r);
            JsonObject data = new JsonObject();
            data.addProperty("isWait", s.phone == null);
            if (s.phone != null) {
                data.addProperty("name", s.name);
                data.addProperty("phone", s.phone);
                data.addProperty("isNew", r.store.userByPhone(s.phone) == null);
                data.addProperty("socialId", s.socialId);
            }
            return data;
        });

        // AuthService.apiAuthTelegram: sessionId -> UserResponse: the user with the phone the bot
        // learned, made if new. The session is used up.
        routes.post(Routes.AUTH, "social/telegram_auth", r -> {
            TgSession s = tgSession(r);
            if (s.phone == null) {
                throw ApiException.badRequest("TG_WAIT", "Подтвердите вход в Telegram");
            }
            telegram(r.store).sessions.remove(s.id);
            Store.User user = r.store.userByPhone(s.phone);
            if (user == null) {
                user = new Store.User();
                user.id = r.store.nextId();
                user.name = s.name;
                user.phone = s.phone;
                r.store.users.put(user.id, user);
            }
            return Entities.user(user, r.store.openSession(user), r.fileServer());
        });
    }

    /** Checks the key_token against the code sent to the number for the flow, and uses it up. */
    private static void useCode(Request r, String number, String type) throws ApiException {
        PhoneCodes codes = phoneCodes(r.store);
        if (!codes.matches(number, type, r.param("key_token"))) {
            throw ApiException.badRequest("WRONG_CODE", "Неверный код подтверждения");
        }
        codes.open.remove(number + ":" + type);
    }

    private static TgSession tgSession(Request r) throws ApiException {
        TgSession s = telegram(r.store).sessions.get(r.require("sessionId"));
        if (s == null) {
            throw ApiException.notFound("Сессия Telegram не найдена");
        }
        return s;
    }

    private static String page(String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Подтверждение телефона</title></head><body>"
                + body + "</body></html>";
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;");
    }
}
