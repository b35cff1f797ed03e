/* Stand-in for the app's backend: the home tab. Exams, banners by ad type (shown ones only), an
   exam's courses with their chapters, switching the user's exam (to one that exists), the practice
   history of an exam (its practised courses, skills, yearly and weekly papers) and its statistics,
   summed from the right, wrong and completed counts of its courses (summary), yearly papers
   (detail), weekly papers (rank) or all three (report). */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HomeRoutes extends Routes {
    private JsonObject data;

    @Override
    void register(Backend backend) {
        backend.route("home/exams", params -> data.get("exams"));
        backend.route("home/banners", params -> banners(intParam(params, "adType", 0)));
        backend.route("home/switchExam", this::switchExam);
        backend.route("home/courses", params -> ofExam("courses", examId(params)));
        backend.route("home/history", params -> history(examId(params)));
        backend.route("home/statistics/summary", params -> statistics(examId(params), "courses"));
        backend.route("home/statistics/detail", params -> statistics(examId(params), "yearlyPapers"));
        backend.route("home/statistics/rank", params -> statistics(examId(params), "tPapers"));
        backend.route("home/statistics/report", params -> statistics(examId(params), "courses", "yearlyPapers", "tPapers"));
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

    /** A test's own call: the user has now practised this yearly paper of the exam. */
    public void practise(int examId, int yearlyPaperId) {
        historyOf(examId).getAsJsonArray("yearlyPapers").add(yearlyPaperId);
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

    private JsonObject history(int examId) {
        JsonObject record = historyOf(examId);
        JsonObject history = new JsonObject();
        for (String list : new String[]{"courses", "skillsCourses", "yearlyPapers", "tPapers"}) {
            JsonArray practised = new JsonArray();
            for (JsonElement id : record.getAsJsonArray(list)) {
                for (JsonObject item : ofExam(list, examId)) {
                    if (item.get("id").getAsInt() == id.getAsInt()) {
                        practised.add(item);
                    }
                }
            }
            history.add(list, practised);
        }
        return history;
    }

    private JsonObject statistics(int examId, String... lists) {
        int total = 0;
        int right = 0;
        int wrong = 0;
        int complete = 0;
        for (String list : lists) {
            for (JsonObject item : ofExam(list, examId)) {
                total += item.get("ticnt").getAsInt();
                right += item.get("tiRightCnt").getAsInt();
                wrong += item.get("tiErrCnt").getAsInt();
                complete += item.get("tiCompleteCnt").getAsInt();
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
