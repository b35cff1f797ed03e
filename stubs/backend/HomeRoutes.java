/* Stand-in for the app's backend: the home tab. Exams, banners by ad type (shown ones only), an
   exam's courses with their chapters, switching the exam (to one that exists; stored on a calling
   user as user/update does), the practice history of an exam (the seed's past entries and the
   courses, skills, yearly and weekly papers in which the caller answered a question) and its
   statistics, counted from the caller's answers (QuestionRoutes) to the questions of its courses
   (summary), yearly papers (detail), weekly papers (rank) or all three (report). */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class HomeRoutes extends Routes {
    /** Each list's field in QuestionRoutes' filter. */
    private static final Map<String, String> FILTERS = new HashMap<>();
    private JsonObject data;
    private Backend backend;

    static {
        FILTERS.put("courses", "courseId");
        FILTERS.put("skillsCourses", "skillsCourseId");
        FILTERS.put("yearlyPapers", "yearlyId");
        FILTERS.put("tPapers", "paperId");
    }

    @Override
    void register(Backend backend) {
        this.backend = backend;
        backend.route("home/exams", params -> data.get("exams"));
        backend.route("home/banners", params -> banners(intParam(params, "adType", 0)));
        backend.route("home/switchExam", this::switchExam);
        backend.route("home/courses", params -> ofExam("courses", examId(params)));
        backend.route("home/history", this::history);
        backend.route("home/statistics/summary", params -> statistics(params, "courses"));
        backend.route("home/statistics/detail", params -> statistics(params, "yearlyPapers"));
        backend.route("home/statistics/rank", params -> statistics(params, "tPapers"));
        backend.route("home/statistics/report", params -> statistics(params, "courses", "yearlyPapers", "tPapers"));
        backend.page("html/ad.html", query -> adPage(intParam(query, "id", 0)));
    }

    @Override
    void seed(Backend backend) {
        data = readSeed("home.json");
        for (JsonObject banner : objects(data.getAsJsonArray("banners"))) {
            banner.addProperty("imgUrl", backend.url(banner.get("imgUrl").getAsString()));
            banner.addProperty("linkUrl", backend.url("html/ad.html?id=" + banner.get("id").getAsInt()));
        }
    }

    private static int examId(Map<String, String> params) {
        return intParam(params, "examId", 0);
    }

    private List<JsonObject> banners(int adType) {
        List<JsonObject> shown = new ArrayList<>();
        for (JsonObject banner : objects(data.getAsJsonArray("banners"))) {
            if (banner.get("adType").getAsInt() == adType && banner.get("isShow").getAsInt() == 1) {
                shown.add(banner);
            }
        }
        return shown;
    }

    private JsonObject switchExam(Map<String, String> params) {
        for (JsonObject exam : objects(data.getAsJsonArray("exams"))) {
            if (exam.get("id").getAsInt() == examId(params)) {
                if (intParam(params, "userid", 0) != 0) {
                    return backend.area(UserRoutes.class).update(params);
                }
                JsonObject user = new JsonObject();
                user.addProperty("examid", String.valueOf(exam.get("id").getAsInt()));
                user.addProperty("examname", exam.get("examname").getAsString());
                return user;
            }
        }
        throw new Backend.Refusal(404, "考试不存在");
    }

    /** The items of this list (courses, yearlyPapers...) that belong to the exam. */
    private List<JsonObject> ofExam(String list, int examId) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject item : objects(data.getAsJsonArray(list))) {
            if (item.get("examid").getAsInt() == examId) {
                items.add(item);
            }
        }
        return items;
    }

    /** The exam's history record (ids by list), a new empty one for an exam without history. */
    private JsonObject historyOf(int examId) {
        for (JsonObject record : objects(data.getAsJsonArray("history"))) {
            if (record.get("examid").getAsInt() == examId) {
                return record;
            }
        }
        JsonObject record = new JsonObject();
        record.addProperty("examid", examId);
        for (String list : new String[]{"courses", "skillsCourses", "yearlyPapers", "tPapers"}) {
            record.add(list, new JsonArray());
        }
        data.getAsJsonArray("history").add(record);
        return record;
    }

    /** The caller's answered questions of this item of the list. */
    private List<JsonObject> answered(Map<String, String> params, String list, JsonObject item) {
        Map<String, String> filter = new HashMap<>();
        filter.put("userid", params.get("userid"));
        filter.put(FILTERS.get(list), item.get("id").getAsString());
        List<JsonObject> answered = new ArrayList<>();
        for (JsonObject question : backend.area(QuestionRoutes.class).matching(filter)) {
            if (question.get("isright").getAsInt() != -1) {
                answered.add(question);
            }
        }
        return answered;
    }

    private JsonObject history(Map<String, String> params) {
        JsonObject record = historyOf(examId(params));
        JsonObject history = new JsonObject();
        for (String list : new String[]{"courses", "skillsCourses", "yearlyPapers", "tPapers"}) {
            JsonArray practised = new JsonArray();
            for (JsonObject item : ofExam(list, examId(params))) {
                if (record.getAsJsonArray(list).contains(item.get("id")) || !answered(params, list, item).isEmpty()) {
                    practised.add(item);
                }
            }
            history.add(list, practised);
        }
        return history;
    }

    private JsonObject statistics(Map<String, String> params, String... lists) {
        int total = 0;
        int right = 0;
        int wrong = 0;
        int complete = 0;
        for (String list : lists) {
            for (JsonObject item : ofExam(list, examId(params))) {
                total += item.get("ticnt").getAsInt();
                for (JsonObject question : answered(params, list, item)) {
                    right += question.get("isright").getAsInt() == 1 ? 1 : 0;
                    wrong += question.get("isright").getAsInt() == 1 ? 0 : 1;
                    complete++;
                }
            }
        }
        JsonObject report = new JsonObject();
        report.addProperty("ticnt", total);
        report.addProperty("tirightcnt", right);
        report.addProperty("tierrcnt", wrong);
        report.addProperty("ticompletecnt", complete);
        return report;
    }

    private String adPage(int id) {
        for (JsonObject banner : objects(data.getAsJsonArray("banners"))) {
            if (banner.get("id").getAsInt() == id) {
                String title = html(banner.get("title").getAsString());
                return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                        + title + "</h1><p>" + html(banner.get("content").getAsString()) + "</p></body></html>";
            }
        }
        return null;
    }
}
