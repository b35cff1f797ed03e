/* Stand-in for the app's backend: one area of it (its endpoints, pages and data), with the helpers
   the areas share. */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

abstract class Routes {
    final Gson gson = new Gson();

    /** Registers the area's endpoints and pages on the backend. */
    abstract void register(Backend backend);

    /** Loads the area's data afresh from its seed file. */
    abstract void seed(Backend backend);

    /** The seed file beside this class, e.g. "news.json". */
    JsonObject readSeed(String name) {
        try (Reader reader = new InputStreamReader(getClass().getResourceAsStream(name), StandardCharsets.UTF_8)) {
            return gson.fromJson(reader, JsonObject.class);
        } catch (IOException e) {
            throw new IllegalStateException(name, e);
        }
    }

    static List<JsonObject> objects(JsonArray array) {
        List<JsonObject> objects = new ArrayList<>();
        for (JsonElement element : array) {
            objects.add(element.getAsJsonObject());
        }
        return objects;
    }

    static int intParam(Map<String, String> params, String name, int absent) {
        String value = params.get(name);
        return value == null || value.isEmpty() ? absent : Integer.parseInt(value);
    }

    /** Page pageNum (from 1) of pageSize items: {pageNum, pageSize, total, result}. */
    static JsonObject page(List<JsonObject> items, Map<String, String> params) {
        int pageNum = intParam(params, "pageNum", 1);
        int pageSize = intParam(params, "pageSize", 10);
        JsonArray result = new JsonArray();
        for (int i = (pageNum - 1) * pageSize; i >= 0 && i < items.size() && i < pageNum * pageSize; i++) {
            result.add(items.get(i));
        }
        JsonObject page = new JsonObject();
        page.addProperty("pageNum", pageNum);
        page.addProperty("pageSize", pageSize);
        page.addProperty("total", items.size());
        page.add("result", result);
        return page;
    }

    /** Text as HTML text. */
    static String html(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
