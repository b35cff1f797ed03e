/* Stand-in for the app's backend: the questions. Questions go by chapter (course, chapter or skill
   ids), weekly paper or yearly paper, each with the answer the caller recorded for it (isright -1
   when none; a guest, no userid or 0, is one more caller) and the comment count of its topic
   (CommentRoutes); an answer is recorded, records of a set of questions cleared, an answer card's
   place saved and the card committed. Its media files (a question's video and audio) are made
   here, tiny. */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

class QuestionRoutes extends Routes {
    private static final String[] FILTERS = {"courseId", "courseid", "chapterId", "chapterid", "paperId", "paperid",
            "yearlyId", "yearlyid", "skillsCourseId", "skillsCourseId", "skillsChapterId", "skillsChapterId"};

    private Backend backend;
    private List<JsonObject> questions;
    /** userid → tid → {answer, isright}. */
    private final Map<Integer, Map<Integer, JsonObject>> records = new HashMap<>();
    /** A card's ids → the question (tid, tiSn) it was left at. */
    private final Map<String, JsonObject> savedCards = new HashMap<>();
    private final Set<String> committedCards = new HashSet<>();

    @Override
    void register(Backend backend) {
        this.backend = backend;
        backend.route("question/chapter", this::matching);
        backend.route("question/paper", params -> matching(only(params, "paperId")));
        backend.route("question/yearly", params -> matching(only(params, "yearlyId")));
        backend.route("question/submitAnswer", this::submit);
        backend.route("question/clearRecords", this::clear);
        backend.route("question/saveCard", params -> {
            JsonObject place = new JsonObject();
            place.addProperty("tid", intParam(params, "tid", 0));
            place.addProperty("tiSn", intParam(params, "tiSn", 0));
            savedCards.put(card(params), place);
            return true;
        });
        backend.route("question/commitCard", params -> {
            committedCards.add(card(params));
            return true;
        });
    }

    @Override
    void seed(Backend backend) {
        JsonObject seed = readSeed("questions.json");
        questions = objects(seed.getAsJsonArray("questions"));
        for (JsonObject question : questions) {
            JsonArray images = question.getAsJsonArray("imageurllist");
            for (JsonElement image : images == null ? new JsonArray() : images) {
                JsonObject url = image.getAsJsonObject();
                url.addProperty("url", backend.url(url.get("url").getAsString()));
            }
        }
        records.clear();
        savedCards.clear();
        committedCards.clear();
        for (JsonObject media : objects(seed.getAsJsonArray("media"))) {
            int ms = media.get("seconds").getAsInt() * 1000;
            boolean video = "video".equals(media.get("kind").getAsString());
            backend.file("media/" + media.get("id").getAsString(), video ? "video/mp4" : "audio/wav", video ? mp4(ms) : wav(ms));
        }
    }

    private static Map<String, String> only(Map<String, String> params, String name) {
        Map<String, String> filter = new HashMap<>();
        filter.put(name, params.get(name) == null ? "-1" : params.get(name));
        filter.put("userid", params.get("userid"));
        return filter;
    }

    /** The caller's records. */
    private Map<Integer, JsonObject> records(Map<String, String> params) {
        return records.computeIfAbsent(intParam(params, "userid", 0), userid -> new HashMap<>());
    }

    /** The questions whose ids equal every id the form gives, each with the caller's record. */
    List<JsonObject> matching(Map<String, String> params) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject question : questions) {
            if (matches(question, params)) {
                JsonObject shown = question.deepCopy();
                JsonObject record = records(params).get(question.get("tid").getAsInt());
                shown.addProperty("answer", record == null ? "" : record.get("answer").getAsString());
                shown.addProperty("isright", record == null ? -1 : record.get("isright").getAsInt());
                shown.addProperty("commentNum", backend.area(CommentRoutes.class).commentNum(question.get("tTopicId").getAsInt()));
                found.add(shown);
            }
        }
        return found;
    }

    private static boolean matches(JsonObject question, Map<String, String> params) {
        for (int i = 0; i < FILTERS.length; i += 2) {
            String wanted = params.get(FILTERS[i]);
            JsonElement has = question.get(FILTERS[i + 1]);
            if (wanted != null && !(has != null && wanted.equals(has.getAsString()))) {
                return false;
            }
        }
        return true;
    }

    private Object submit(Map<String, String> params) {
        int tid = intParam(params, "tid", 0);
        boolean known = false;
        for (JsonObject question : questions) {
            known |= question.get("tid").getAsInt() == tid;
        }
        if (!known || params.get("answer") == null) {
            throw new Backend.Refusal(400, "题目不存在");
        }
        JsonObject record = new JsonObject();
        record.addProperty("answer", params.get("answer"));
        record.addProperty("isright", intParam(params, "isRight", 0));
        records(params).put(tid, record);
        return true;
    }

    private Object clear(Map<String, String> params) {
        for (JsonObject question : matching(params)) {
            records(params).remove(question.get("tid").getAsInt());
        }
        return true;
    }

    /** e.g. "courseId=1&chapterId=2". */
    private static String card(Map<String, String> params) {
        StringBuilder key = new StringBuilder();
        for (String name : new String[]{"courseId", "chapterId", "yearlyId", "paperId"}) {
            if (params.get(name) != null) {
                key.append(key.length() == 0 ? "" : "&").append(name).append('=').append(params.get(name));
            }
        }
        return key.toString();
    }

    /** A tone of ms milliseconds: 2 kHz, 8-bit mono PCM. */
    private static byte[] wav(int ms) {
        int samples = 2 * ms;
        ByteBuffer wav = ByteBuffer.allocate(44 + samples).order(ByteOrder.LITTLE_ENDIAN);
        wav.put("RIFF".getBytes()).putInt(36 + samples).put("WAVEfmt ".getBytes()).putInt(16)
                .putShort((short) 1).putShort((short) 1).putInt(2000).putInt(2000).putShort((short) 1).putShort((short) 8)
                .put("data".getBytes()).putInt(samples);
        for (int i = 0; i < samples; i++) {
            wav.put((byte) (128 + 60 * Math.sin(2 * Math.PI * 440 * i / 2000)));
        }
        return wav.array();
    }

    /** An MP4 of ms milliseconds holding no track: ftyp and moov with its mvhd. */
    private static byte[] mp4(int ms) {
        ByteBuffer mvhd = ByteBuffer.allocate(108);
        mvhd.putInt(108).put("mvhd".getBytes()).putInt(0).putInt(0).putInt(0).putInt(1000).putInt(ms)
                .putInt(0x00010000).putShort((short) 0x0100).put(new byte[10])
                .putInt(0x00010000).putInt(0).putInt(0).putInt(0).putInt(0x00010000).putInt(0).putInt(0).putInt(0).putInt(0x40000000)
                .put(new byte[24]).putInt(1);
        ByteArrayOutputStream mp4 = new ByteArrayOutputStream();
        ByteBuffer head = ByteBuffer.allocate(32);
        head.putInt(24).put("ftypisom".getBytes()).putInt(0x200).put("isommp41".getBytes()).putInt(116).put("moov".getBytes());
        mp4.write(head.array(), 0, 32);
        mp4.write(mvhd.array(), 0, 108);
        return mp4.toByteArray();
    }
}
