/*
 * One page of topic comments: paging numbers plus the rows in result. The list screen replaces its
 * rows with page 1 and appends later pages, and it treats a null result as nothing to show.
 */
package tech.galrera.yikao.comment.model;

import java.io.Serializable;
import java.util.List;

public class CommentList implements Serializable {
    public int pageSize;
    public int pageNum;
    public int total;
    public List<ResultBean> result;

    /**
     * A single row. It is Serializable, so it can travel to the detail screen in an Intent and
     * come back as a result; an isShow of 0 there removes the row.
     */
    public static class ResultBean implements Serializable {
        public int commentId;
        public int isShow;
        public int fromUid;
        public String content;
        public int id;
        public String fromNickname;
        public String toNickname;
        public String fromAvatar;
        public String toAvatar;
        public int commentReplyId;
        public int commentType;
        public int tId;
        public int likeNum;
        public int replyNum;
        public int isLike;
        public int isCollection;
        public int collectionNum;
        public int toUid;
        public String createTime;
        public String formatCreateTime;
        public int tTopicId;
    }
}
