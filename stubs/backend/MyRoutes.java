/* Stand-in for the app's backend: the my tab's services. The app's newest release, logging out,
   the users' feedback (stored), binding a net-school account (its phone and password) to the
   user, and gift codes: none exists until a test adds one; a code is exchanged once, for the
   gifts it names, each valid from that day for its number of days. */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyRoutes extends Routes {
    private Backend backend;
    private JsonObject data;
    private List<JsonObject> releases;
    private final List<JsonObject> feedbacks = new ArrayList<>();
    private final Map<String, int[]> giftCodes = new HashMap<>();
    private final List<JsonObject> exchanges = new ArrayList<>();

    @Override
    void register(Backend backend) {
        this.backend = backend;
        backend.route("app/version", params -> checkUpdate());
        backend.route("user/logout", params -> UserRoutes.caller(params) != null);
        backend.route("user/feedback", this::feedback);
        backend.route("user/bindNetSchool", this::bindNetSchool);
        backend.route("gift/exchange", this::exchange);
        backend.route("gift/records", this::records);
    }

    @Override
    void seed(Backend backend) {
        data = readSeed("my.json");
        releases = objects(data.getAsJsonArray("releases"));
        feedbacks.clear();
        giftCodes.clear();
        exchanges.clear();
    }

    /** A test's own call: the app now has this newer version. */
    public void release(String version) {
        JsonObject release = releases.get(releases.size() - 1).deepCopy();
        release.addProperty("id", release.get("id").getAsInt() + 1);
        release.addProperty("version", version);
        releases.add(release);
    }

    /** A test's own call: a code that gives these gifts. */
    public void addGiftCode(String code, int... giftIds) {
        giftCodes.put(code, giftIds);
    }

    /** The feedback stored, oldest first. */
    public List<JsonObject> feedbacks() {
        return feedbacks;
    }

    private JsonObject checkUpdate() {
        JsonObject answer = new JsonObject();
        answer.add("normals", data.get("normals"));
        answer.add("newVersion", releases.get(releases.size() - 1));
        return answer;
    }

    private String feedback(Map<String, String> params) {
        JsonObject feedback = new JsonObject();
        feedback.add("userid", UserRoutes.caller(params).get("userid"));
        for (String field : new String[]{"title", "content", "linkInfo"}) {
            feedback.addProperty(field, required(params, field));
        }
        feedbacks.add(feedback);
        return "提交成功";
    }

    /** The user's profile, now with the account's phone. */
    private JsonObject bindNetSchool(Map<String, String> params) {
        JsonObject user = UserRoutes.caller(params);
        for (JsonObject account : objects(data.getAsJsonArray("netSchools"))) {
            if (account.get("phone").getAsString().equals(params.get("phone"))
                    && account.get("password").getAsString().equals(params.get("password"))) {
                user.add("netschoolphone", account.get("phone"));
                return backend.area(UserRoutes.class).profile(user);
            }
        }
        throw new Backend.Refusal(1, "网校账号或密码错误");
    }

    private boolean exchange(Map<String, String> params) {
        int userid = UserRoutes.caller(params).get("userid").getAsInt();
        String code = required(params, "giftCode");
        if (!giftCodes.containsKey(code)) {
            throw new Backend.Refusal(1, "兑换码不存在");
        }
        for (JsonObject exchange : exchanges) {
            if (exchange.get("giftCode").getAsString().equals(code)) {
                throw new Backend.Refusal(1, "兑换码已被使用");
            }
        }
        JsonArray details = new JsonArray();
        LocalDate today = LocalDate.now();
        for (int giftId : giftCodes.get(code)) {
            for (JsonObject gift : objects(data.getAsJsonArray("gifts"))) {
                if (gift.get("id").getAsInt() == giftId) {
                    JsonObject detail = gift.deepCopy();
                    detail.addProperty("begindtFormat", today.toString());
                    detail.addProperty("enddtFormat", today.plusDays(gift.get("days").getAsInt()).toString());
                    details.add(detail);
                }
            }
        }
        JsonObject exchange = new JsonObject();
        exchange.addProperty("userid", userid);
        exchange.addProperty("giftCode", code);
        exchange.add("giftDetailList", details);
        exchanges.add(exchange);
        return true;
    }

    private List<JsonObject> records(Map<String, String> params) {
        int userid = UserRoutes.caller(params).get("userid").getAsInt();
        List<JsonObject> records = new ArrayList<>();
        for (JsonObject exchange : exchanges) {
            if (exchange.get("userid").getAsInt() == userid) {
                records.add(exchange);
            }
        }
        return records;
    }

    private static String required(Map<String, String> params, String name) {
        String value = params.get(name);
        if (value == null || value.trim().isEmpty()) {
            throw new Backend.Refusal(1, "缺少" + name);
        }
        return value;
    }
}
