// Stand-in for the company's backend (not the real server): the dynamic filters of the app's lists.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

/**
 * MainService.getFiltersByPlace (GET owner/dynamic_filter/category?name=&lt;list&gt;): the filters of a
 * list (FilterCategory: id, name, type, value), from the seed's "dynamic_filters" object keyed by
 * the list's name; and getFilterItems (GET owner/dynamic_filter/get?name=&lt;filter&gt;): the values
 * of one filter ({list: [FilterListItem {id, value}], more}), from what the part that owns the
 * filter registers with values(name, ...).
 */
public final class DynamicFilterEndpoints {

    private DynamicFilterEndpoints() {
    }

    /** filter name -> its values as {id, title} pairs, made from the store's data. */
    private static final Map<String, Function<Store, List<String[]>>> VALUES = new ConcurrentHashMap<>();

    /** Registers where a filter's values come from. */
    public static void values(String filter, Function<Store, List<String[]>> values) {
        VALUES.put(filter, values);
    }

    static void register(Routes routes) {
        routes.get(Routes.MAIN, "owner/dynamic_filter/category", DynamicFilterEndpoints::categories);
        routes.get(Routes.MAIN, "owner/dynamic_filter/get", DynamicFilterEndpoints::items);
    }

    /** The filters of the list r's name (also answered for ReviewEndpoints, which holds the route first). */
    static JsonElement categories(Request r) throws ApiException {
        r.company();
        JsonElement all = r.store.seed.get("dynamic_filters");
        JsonElement list = all == null || !all.isJsonObject() ? null : all.getAsJsonObject().get(r.require("name"));
        return list == null ? new JsonArray() : list;
    }

    /** The values of the filter r's name. */
    static JsonElement items(Request r) throws ApiException {
        r.company();
        Function<Store, List<String[]>> values = VALUES.get(r.require("name"));
        if (values == null) {
            throw ApiException.notFound("Нет фильтра " + r.param("name"));
        }
        JsonArray list = new JsonArray();
        for (String[] v : values.apply(r.store)) {
            JsonObject item = new JsonObject();
            item.addProperty("id", v[0]);
            item.addProperty("value", v[1]);
            list.add(item);
        }
        JsonObject out = new JsonObject();
        out.add("list", list);
        out.addProperty("more", false);
        return out;
    }
}
