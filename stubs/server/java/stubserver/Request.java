// Stand-in for the company's backend (not the real server): one request as the stub reads it.
package stubserver;

import com.sun.net.httpserver.Headers;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The service (from the Host header's subdomain), method, path, query and form fields of a request.
 * The app sends bodies as application/x-www-form-urlencoded or values in the query string, and
 * its interceptors add token and company; param() looks in the form first, then the query.
 */
public final class Request {

    public final String service;
    public final String method;
    /** Relative to the service's base URL, without leading or trailing slashes. */
    public final String path;
    /** Host and port the app used, without the service's subdomain, e.g. salon.example:8443. */
    public final String baseHost;
    public final Headers headers;
    public final byte[] body;
    public final Store store;

    /**
     * The envelope's "error" on a successful answer, for the endpoints whose callers read
     * {"code": "0"} there; null (the default) sends none.
     */
    public com.google.gson.JsonElement successError;

    final Map<String, List<String>> query;
    final Map<String, List<String>> form;
    final Map<String, String> pathParams = new HashMap<>();

    Request(String service, String method, String path, String baseHost, String rawQuery, Headers headers,
            byte[] body, Store store) {
        this.service = service;
        this.method = method;
        this.path = path;
        this.baseHost = baseHost;
        this.headers = headers;
        this.body = body;
        this.store = store;
        this.query = parse(rawQuery);
        String type = headers.getFirst("Content-Type");
        this.form = type != null && type.startsWith("application/x-www-form-urlencoded")
                ? parse(new String(body, StandardCharsets.UTF_8)) : Collections.emptyMap();
    }

    private static Map<String, List<String>> parse(String encoded) {
        Map<String, List<String>> map = new LinkedHashMap<>();
        if (encoded == null || encoded.isEmpty()) {
            return map;
        }
        for (String pair : encoded.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            map.computeIfAbsent(key, k -> new ArrayList<>()).add(value);
        }
        return map;
    }

    /** A form field, else a query parameter, else null. */
    public String param(String name) {
        List<String> values = params(name);
        return values.isEmpty() ? null : values.get(0);
    }

    /** All values of a form field or query parameter (e.g. groups[]). */
    public List<String> params(String name) {
        List<String> values = form.get(name);
        if (values == null) {
            values = query.get(name);
        }
        return values == null ? Collections.emptyList() : values;
    }

    public String require(String name) throws ApiException {
        String value = param(name);
        if (value == null || value.isEmpty()) {
            throw ApiException.badRequest("PARAM_REQUIRED", "Не заполнено поле " + name);
        }
        return value;
    }

    public int intParam(String name, int defaultValue) throws ApiException {
        String value = param(name);
        if (value == null || value.isEmpty()) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            throw ApiException.badRequest("PARAM_INVALID", "Неверное значение поля " + name);
        }
    }

    public String pathParam(String name) {
        return pathParams.get(name);
    }

    /** The user whose token came with the request; HTTP 401 with code "666" when there is none. */
    public Store.User user() throws ApiException {
        Store.User user = store.userByToken(param("token"));
        if (user == null) {
            throw ApiException.tokenExpired();
        }
        return user;
    }

    /**
     * The company named by the company parameter, or the user's first one when it is absent;
     * HTTP 403 NO_ACCESS when the user does not work there.
     */
    public Store.Company company() throws ApiException {
        Store.User user = user();
        String id = param("company");
        Store.Company company;
        if (id == null || id.isEmpty() || id.equals("0")) {
            List<Store.Company> companies = store.companiesOf(user.id);
            company = companies.isEmpty() ? null : companies.get(0);
        } else {
            company = store.company(intParam("company", 0));
        }
        if (company == null || company.staffOf(user.id) == null) {
            throw ApiException.noAccess();
        }
        return company;
    }

    /** The file server the app uploads to and loads files from. */
    public String fileServer() {
        return "https://f2." + baseHost + "/";
    }
}
