/* Stand-in for the app's backend: the news. Banners are the headline news (isHead 1), the list
   pages through all news, search matches titles, detail and the article page go by id. */
package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class NewsRoutes extends Routes {
    private List<JsonObject> news;

    @Override
    void register(Backend backend) {
        backend.route("news/banners", params -> page(headlines(), params).get("result"));
        backend.route("news/list", params -> page(news, params));
        backend.route("news/search", params -> page(titled(params.get("key")), params));
        backend.route("news/detail", params -> find(intParam(params, "id", 0)));
        backend.page("html/InformationDetails.html", query -> article(intParam(query, "id", 0)));
    }

    @Override
    void seed(Backend backend) {
        news = objects(readSeed("news.json").getAsJsonArray("news"));
        for (JsonObject item : news) {
            item.addProperty("thumbnailUrl", backend.url(item.get("thumbnailUrl").getAsString()));
        }
    }

    private List<JsonObject> headlines() {
        List<JsonObject> headlines = new ArrayList<>();
        for (JsonObject item : news) {
            if (item.get("isHead").getAsInt() == 1) {
                headlines.add(item);
            }
        }
        return headlines;
    }

    private List<JsonObject> titled(String key) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject item : news) {
            if (key != null && item.get("title").getAsString().contains(key)) {
                found.add(item);
            }
        }
        return found;
    }

    private JsonObject find(int id) {
        for (JsonObject item : news) {
            if (item.get("id").getAsInt() == id) {
                return item;
            }
        }
        throw new Backend.Refusal(404, "资讯不存在");
    }

    private String article(int id) {
        JsonObject item;
        try {
            item = find(id);
        } catch (Backend.Refusal e) {
            return null;
        }
        String title = html(item.get("title").getAsString());
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                + title + "</h1><p>" + html(item.get("createTime").getAsString()) + "</p><p>"
                + html(item.get("content").getAsString()) + "</p></body></html>";
    }
}
