// Stand-in for the company's backend (not the real server): the user's own account (the drawer's
// profile screen) and the partner program.
package stubserver;

import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import java.util.List;

/**
 * AuthService's user/save and user/deactivate (feature_drawer.profile) and MainService's
 * owner/agent/info and owner/agent/create (feature_drawer.partner).
 */
public final class ProfileEndpoints {

    private ProfileEndpoints() {
    }

    /** A partner (agent) of the partner program: the user, the balance and the promo code. */
    public static final class Agent {
        public int user;
        public String balance = "0";
        public String promo;
        public String currency = "RUB";
    }

    /** The part's data: seed key agents. */
    public static final class Data {
        public final List<Agent> agents;

        Data(Store store) {
            agents = store.seedList("agents", Agent.class);
        }

        Agent agentOf(int user) {
            for (Agent a : agents) {
                if (a.user == user) {
                    return a;
                }
            }
            return null;
        }
    }

    public static Data data(Store store) {
        return store.part(Data.class, Data::new);
    }

    /** AgentInfoResponse.Data: no promo code means the user is no partner yet. */
    private static JsonObject agent(Agent a) {
        JsonObject o = new JsonObject();
        o.addProperty("balance", a == null ? "0" : a.balance);
        if (a != null) {
            Entities.put(o, "promo", a.promo);
        }
        o.add("currency", Entities.currency(a == null ? "RUB" : a.currency));
        return o;
    }

    static void register(Routes routes) {
        // AuthService.apiUserSave: SaveUserRequest (name and email; password and password_repeat;
        // or icon, with token) -> UserResponse
        routes.post(Routes.AUTH, "user/save", r -> {
            Store.User user = r.user();
            String password = r.param("password");
            if (password != null) {
                if (password.isEmpty()) {
                    throw ApiException.badRequest("PASSWORD_EMPTY", "Введите пароль");
                }
                if (!password.equals(r.param("password_repeat"))) {
                    throw ApiException.badRequest("PASSWORD_NOT_EQUALS", "Пароли не совпадают");
                }
                user.password = password;
            }
            String name = r.param("name");
            if (name != null) {
                if (name.trim().isEmpty()) {
                    throw ApiException.badRequest("NAME_REQUIRED", "Введите имя");
                }
                user.name = name.trim();
            }
            String email = r.param("email");
            if (email != null && !email.equals(user.email == null ? "" : user.email)) {
                user.email = email.isEmpty() ? null : email;
                user.emailConfirmed = 0;
            }
            return Entities.user(user, r.param("token"), r.fileServer());
        });

        // AuthService.apiDeactivation -> ErrorResponse: the account and its sessions are gone.
        routes.get(Routes.AUTH, "user/deactivate", r -> {
            Store.User user = r.user();
            r.store.users.remove(user.id);
            r.store.sessions.values().removeIf(id -> id == user.id);
            for (Store.Company c : r.store.companies.values()) {
                c.staff.removeIf(s -> s.user == user.id);
            }
            return JsonNull.INSTANCE;
        });

        // MainService.getAgentInfo -> AgentInfoResponse {balance, promo, currency}
        routes.get(Routes.MAIN, "owner/agent/info", r -> agent(data(r.store).agentOf(r.user().id)));

        // MainService.doCreateAgent: token -> AgentInfoResponse: the user becomes a partner with a
        // promo code of their own.
        routes.get(Routes.MAIN, "owner/agent/create", r -> {
            Store.User user = r.user();
            Data data = data(r.store);
            Agent agent = data.agentOf(user.id);
            if (agent == null) {
                agent = new Agent();
                agent.user = user.id;
                agent.promo = "P" + (1000 + user.id);
                data.agents.add(agent);
            }
            return agent(agent);
        });
    }
}
