/* Stand-in for the app's backend: the users, the one store the other areas look users up in. The
   phone is the user name; a login answers the user's profile (never the password), and from then
   on the app names its user in each request's userid (ApiClient). None is VIP. */
package backend;

import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;

public class UserRoutes extends Routes {
    private static final int AVATARS = 6;
    private static List<JsonObject> users;
    private List<JsonObject> exams;
    private Backend backend;

    /** The user with this id (imgurl a path on the backend), or null. */
    public static JsonObject user(int userid) {
        for (JsonObject user : users) {
            if (user.get("userid").getAsInt() == userid) {
                return user;
            }
        }
        return null;
    }

    /** The user the request comes from; refused when it names none. */
    public static JsonObject caller(Map<String, String> params) {
        JsonObject user = user(intParam(params, "userid", 0));
        if (user == null) {
            throw new Backend.Refusal(401, "请先登录");
        }
        return user;
    }

    @Override
    void register(Backend backend) {
        this.backend = backend;
        backend.route("user/login", this::login);
        backend.route("user/resetPassword", this::resetPassword);
        backend.route("user/info", params -> profile(caller(params)));
        backend.route("user/update", this::update);
        backend.route("user/resetUserName", this::newAvatar);
    }

    @Override
    void seed(Backend backend) {
        JsonObject seed = readSeed("users.json");
        users = objects(seed.getAsJsonArray("users"));
        for (JsonObject user : users) {
            setAvatar(user, user.get("avatar").getAsInt());
        }
        exams = objects(readSeed("home.json").getAsJsonArray("exams"));
    }

    private JsonObject login(Map<String, String> params) {
        for (JsonObject user : users) {
            if (user.get("phone").getAsString().equals(params.get("phone"))
                    && user.get("password").getAsString().equals(params.get("password"))) {
                return profile(user);
            }
        }
        throw new Backend.Refusal(1, "手机号或密码错误");
    }

    /** Only the phone's own user may set its password. */
    private boolean resetPassword(Map<String, String> params) {
        JsonObject user = caller(params);
        if (!user.get("phone").getAsString().equals(params.get("phone"))) {
            throw new Backend.Refusal(1, "只能修改本人的密码");
        }
        user.addProperty("password", required(params, "password", "请输入新密码"));
        return true;
    }

    /** Sets the fields sent: userName, examId (one of the home tab's exams), locationAddress and locationCode. */
    JsonObject update(Map<String, String> params) {
        JsonObject user = caller(params);
        if (params.containsKey("userName")) {
            user.addProperty("username", required(params, "userName", "昵称不能为空"));
        }
        if (params.containsKey("examId")) {
            JsonObject exam = exam(intParam(params, "examId", 0));
            user.addProperty("examid", exam.get("id").getAsString());
            user.addProperty("examname", exam.get("examname").getAsString());
        }
        if (params.containsKey("locationAddress")) {
            user.addProperty("locationaddress", params.get("locationAddress"));
            user.addProperty("locationcode", params.get("locationCode"));
        }
        return profile(user);
    }

    /** The next of the avatars. */
    private JsonObject newAvatar(Map<String, String> params) {
        JsonObject user = caller(params);
        setAvatar(user, user.get("avatar").getAsInt() % AVATARS + 1);
        return profile(user);
    }

    private static void setAvatar(JsonObject user, int avatar) {
        user.addProperty("avatar", avatar);
        user.addProperty("imgurl", "img/avatar/" + avatar + ".png");
    }

    private JsonObject exam(int id) {
        for (JsonObject exam : exams) {
            if (exam.get("id").getAsInt() == id) {
                return exam;
            }
        }
        throw new Backend.Refusal(1, "考试不存在");
    }

    JsonObject profile(JsonObject user) {
        JsonObject profile = user.deepCopy();
        profile.remove("password");
        profile.addProperty("imgurl", backend.url(user.get("imgurl").getAsString()));
        return profile;
    }

    private static String required(Map<String, String> params, String name, String refusal) {
        String value = params.get(name);
        if (value == null || value.trim().isEmpty()) {
            throw new Backend.Refusal(1, refusal);
        }
        return value.trim();
    }
}
