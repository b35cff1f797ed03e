/* Stand-in for the app's backend: the comments on a question (topic). Comments and their replies
   share one id sequence; likes and collections are kept per user (the caller is the request's
   userid); the counts, the caller's like/collect state and the names are worked out per answer.
   Its users are UserRoutes'. */
package backend;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

class CommentRoutes extends Routes {
    private static final int LATEST = 1;

    static class User {
        int userid;
        String username;
        String imgurl;
    }

    /** A comment on a topic, or (commentId != 0) a reply to comment commentId. */
    static class Entry {
        int id, commentId, tId, tTopicId, fromUid, toUid, commentType;
        String content, createTime;
    }

    static class Mark {
        int userid, targetId;

        Mark(int userid, int targetId) {
            this.userid = userid;
            this.targetId = targetId;
        }
    }

    private Backend backend;
    private List<Entry> entries;
    private List<Mark> likes, collections;
    private int nextId;

    @Override
    void register(Backend backend) {
        this.backend = backend;
        backend.route("comment/getTopicCommentList", params -> page(views(topic(params), caller(params, false)), params));
        backend.route("comment/getReplyList", params -> page(views(replies(intParam(params, "commentId", 0)), caller(params, false)), params));
        backend.route("comment/getCommentDetail", params -> view(comment(intParam(params, "commentId", 0)), caller(params, false)));
        backend.route("comment/getCommentList", params -> page(collected(caller(params, true)), params));
        backend.route("comment/publishComment", this::publish);
        backend.route("comment/replyComment", this::reply);
        backend.route("comment/likeComment", params -> mark(likes, params, "isLike"));
        backend.route("comment/collectComment", params -> mark(collections, params, "isCollection"));
        backend.route("comment/deleteComment", this::deleteComment);
        backend.route("comment/deleteReply", this::deleteReply);
    }

    @Override
    void seed(Backend backend) {
        JsonObject seed = readSeed("comment.json");
        entries = list(seed, "comments", Entry[].class);
        likes = list(seed, "likes", Mark[].class);
        collections = list(seed, "collections", Mark[].class);
        nextId = 1;
        for (Entry entry : entries) {
            nextId = Math.max(nextId, entry.id + 1);
        }
    }

    private <T> List<T> list(JsonObject seed, String name, Class<T[]> type) {
        List<T> items = new ArrayList<>();
        for (T item : gson.fromJson(seed.get(name), type)) {
            items.add(item);
        }
        return items;
    }

    /** The caller's user id; 0 for a guest, refused where a user is needed. */
    private int caller(Map<String, String> params, boolean needed) {
        int userid = intParam(params, "userid", 0);
        if (userid != 0 && user(userid) == null || needed && userid == 0) {
            throw new Backend.Refusal(401, "请先登录");
        }
        return userid;
    }

    private User user(int userid) {
        JsonObject user = UserRoutes.user(userid);
        return user == null ? null : gson.fromJson(user, User.class);
    }

    private Entry find(int id) {
        for (Entry entry : entries) {
            if (entry.id == id) {
                return entry;
            }
        }
        throw new Backend.Refusal(404, "评论不存在");
    }

    private Entry comment(int id) {
        Entry entry = find(id);
        if (entry.commentId != 0) {
            throw new Backend.Refusal(404, "评论不存在");
        }
        return entry;
    }

    /** The topic's comments, latest first or (sortType 2) most liked first. */
    private List<Entry> topic(Map<String, String> params) {
        int topicId = intParam(params, "tTopicId", 0);
        List<Entry> found = new ArrayList<>();
        for (Entry entry : entries) {
            if (entry.commentId == 0 && entry.tTopicId == topicId) {
                found.add(entry);
            }
        }
        Comparator<Entry> latest = (a, b) -> a.createTime.equals(b.createTime) ? b.id - a.id : b.createTime.compareTo(a.createTime);
        if (intParam(params, "sortType", LATEST) == LATEST) {
            found.sort(latest);
        } else {
            found.sort(Comparator.comparingInt((Entry e) -> -count(likes, e.id)).thenComparing(latest));
        }
        return found;
    }

    /** The topic's comment count (replies aside), a question's commentNum. */
    int commentNum(int topicId) {
        return topic(Collections.singletonMap("tTopicId", String.valueOf(topicId))).size();
    }

    private List<Entry> replies(int commentId) {
        comment(commentId);
        List<Entry> found = new ArrayList<>();
        for (Entry entry : entries) {
            if (entry.commentId == commentId) {
                found.add(entry);
            }
        }
        return found;
    }

    /** The caller's collected comments and replies, the last collected first. */
    private List<JsonObject> collected(int userid) {
        List<JsonObject> found = new ArrayList<>();
        for (int i = collections.size() - 1; i >= 0; i--) {
            if (collections.get(i).userid == userid) {
                found.add(view(find(collections.get(i).targetId), userid));
            }
        }
        return found;
    }

    private List<JsonObject> views(List<Entry> found, int viewer) {
        List<JsonObject> views = new ArrayList<>();
        for (Entry entry : found) {
            views.add(view(entry, viewer));
        }
        return views;
    }

    /** An entry as the app reads it: CommentList.ResultBean / Comment. */
    private JsonObject view(Entry entry, int viewer) {
        Entry parent = entry.commentId == 0 ? entry : find(entry.commentId);
        JsonObject view = new JsonObject();
        view.addProperty("id", entry.id);
        view.addProperty("commentId", parent.id);
        view.addProperty("commentReplyId", entry == parent ? 0 : entry.id);
        view.addProperty("tId", parent.tId);
        view.addProperty("tTopicId", parent.tTopicId);
        view.addProperty("commentType", entry.commentType);
        view.addProperty("content", entry.content);
        view.addProperty("createTime", entry.createTime);
        view.addProperty("formatCreateTime", entry.createTime.substring(5, 16));
        view.addProperty("isShow", 1);
        view.addProperty("fromUid", entry.fromUid);
        view.addProperty("fromNickname", user(entry.fromUid).username);
        view.addProperty("fromAvatar", backend.url(user(entry.fromUid).imgurl));
        if (entry.toUid != 0) {
            view.addProperty("toUid", entry.toUid);
            view.addProperty("toNickname", user(entry.toUid).username);
            view.addProperty("toAvatar", backend.url(user(entry.toUid).imgurl));
        }
        view.addProperty("likeNum", count(likes, entry.id));
        view.addProperty("collectionNum", count(collections, entry.id));
        view.addProperty("replyNum", entry == parent ? replies(entry.id).size() : 0);
        view.addProperty("isLike", marked(likes, viewer, entry.id) ? 1 : 0);
        view.addProperty("isCollection", marked(collections, viewer, entry.id) ? 1 : 0);
        return view;
    }

    private static int count(List<Mark> marks, int targetId) {
        int n = 0;
        for (Mark mark : marks) {
            if (mark.targetId == targetId) {
                n++;
            }
        }
        return n;
    }

    private static boolean marked(List<Mark> marks, int userid, int targetId) {
        for (Mark mark : marks) {
            if (mark.userid == userid && mark.targetId == targetId) {
                return true;
            }
        }
        return false;
    }

    private Entry add(int userid, String content) {
        if (content == null || content.trim().isEmpty()) {
            throw new Backend.Refusal(400, "请输入评论内容~");
        }
        Entry entry = new Entry();
        entry.id = nextId++;
        entry.fromUid = userid;
        entry.content = content.trim();
        entry.createTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
        entries.add(entry);
        return entry;
    }

    private JsonObject publish(Map<String, String> params) {
        int userid = caller(params, true);
        int topicId = intParam(params, "tTopicId", 0);
        if (topicId == 0) {
            throw new Backend.Refusal(400, "缺少题目");
        }
        Entry entry = add(userid, params.get("content"));
        entry.tId = intParam(params, "tId", 0);
        entry.tTopicId = topicId;
        return view(entry, userid);
    }

    private JsonObject reply(Map<String, String> params) {
        int userid = caller(params, true);
        Entry parent = comment(intParam(params, "commentId", 0));
        int toUid = intParam(params, "toUid", 0);
        if (toUid != 0 && user(toUid) == null) {
            throw new Backend.Refusal(404, "用户不存在");
        }
        Entry entry = add(userid, params.get("content"));
        entry.commentId = parent.id;
        entry.toUid = toUid;
        return view(entry, userid);
    }

    /** Likes or collects (1) a comment or reply for the caller, or takes that back (0). */
    private JsonObject mark(List<Mark> marks, Map<String, String> params, String state) {
        int userid = caller(params, true);
        int replyId = intParam(params, "commentReplyId", 0);
        Entry target = replyId != 0 ? find(replyId) : comment(intParam(params, "commentId", 0));
        if (replyId != 0 && target.commentId != intParam(params, "commentId", 0)) {
            throw new Backend.Refusal(404, "评论不存在");
        }
        boolean on = intParam(params, state, 1) == 1;
        if (on && !marked(marks, userid, target.id)) {
            marks.add(new Mark(userid, target.id));
        } else if (!on) {
            marks.removeIf(mark -> mark.userid == userid && mark.targetId == target.id);
        }
        return view(target, userid);
    }

    /** The caller's own comment (or reply, as the collected comments list it) by its id. */
    private int deleteComment(Map<String, String> params) {
        return delete(find(intParam(params, "commentId", 0)), caller(params, true));
    }

    private int deleteReply(Map<String, String> params) {
        Entry entry = find(intParam(params, "commentReplyId", 0));
        if (entry.commentId == 0) {
            throw new Backend.Refusal(404, "回复不存在");
        }
        return delete(entry, caller(params, true));
    }

    /** Deletes the caller's own entry, with its replies and their likes and collections. */
    private int delete(Entry entry, int userid) {
        if (entry.fromUid != userid) {
            throw new Backend.Refusal(403, "只能删除自己的评论");
        }
        for (Iterator<Entry> it = entries.iterator(); it.hasNext(); ) {
            Entry e = it.next();
            if (e == entry || e.commentId == entry.id && entry.commentId == 0) {
                it.remove();
                likes.removeIf(mark -> mark.targetId == e.id);
                collections.removeIf(mark -> mark.targetId == e.id);
            }
        }
        return entry.id;
    }
}
