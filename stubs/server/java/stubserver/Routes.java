// Stand-in for the company's backend (not the real server): the stub's route table.
package stubserver;

import com.google.gson.JsonElement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Routes by service (the host's subdomain), method and path. A path is relative to the service's
 * base URL, without leading or trailing slashes; a segment written {name} matches any segment and
 * is read with Request.pathParam(name).
 */
public final class Routes {

    /** Base URLs of the app's Retrofit services, as the app's BuildConfig templates build them. */
    public static final String MAIN = "main";       // https://{host}/api/
    public static final String WEB = "web";         // https://{host}/ outside /api/ (pages)
    public static final String AUTH = "auth";       // https://auth.{host}/api/
    public static final String CHAT = "chat";       // https://chat.{host}/api/
    public static final String LEGACY = "legacy";   // https://api-beauty.{host}/
    public static final String F1 = "f1";           // https://f1.{host}/
    public static final String F2 = "f2";           // https://f2.{host}/
    public static final String SUPPORT = "support"; // https://support.{host}/

    /** Returns the data of the envelope, or throws the error answer. */
    public interface Handler {
        JsonElement handle(Request request) throws ApiException;
    }

    private static final class Route {
        final String service;
        final String method;
        final String[] segments;
        final Handler handler;

        Route(String service, String method, String path, Handler handler) {
            this.service = service;
            this.method = method;
            this.segments = path.isEmpty() ? new String[0] : path.split("/");
            this.handler = handler;
        }

        Map<String, String> match(String service, String method, String[] path) {
            if (!this.service.equals(service) || !this.method.equals(method) || segments.length != path.length) {
                return null;
            }
            Map<String, String> params = new HashMap<>();
            for (int i = 0; i < segments.length; i++) {
                String s = segments[i];
                if (s.startsWith("{") && s.endsWith("}")) {
                    params.put(s.substring(1, s.length() - 1), path[i]);
                } else if (!s.equals(path[i])) {
                    return null;
                }
            }
            return params;
        }
    }

    private final List<Route> routes = new ArrayList<>();

    public void get(String service, String path, Handler handler) {
        routes.add(new Route(service, "GET", path, handler));
    }

    public void post(String service, String path, Handler handler) {
        routes.add(new Route(service, "POST", path, handler));
    }

    /** Finds the handler and fills the request's path parameters, or returns null. */
    Handler find(Request request) {
        String[] path = request.path.isEmpty() ? new String[0] : request.path.split("/");
        for (Route route : routes) {
            Map<String, String> params = route.match(request.service, request.method, path);
            if (params != null) {
                request.pathParams.putAll(params);
                return route.handler;
            }
        }
        return null;
    }
}
