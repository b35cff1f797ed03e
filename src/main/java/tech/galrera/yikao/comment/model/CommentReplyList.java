/*
 * One page of replies with the same paging fields as CommentList. Its rows are Serializable, so
 * they can be passed in Intents. Compared with CommentList rows they add an isPass flag and have
 * no tId or tTopicId.
 */
package tech.galrera.yikao.comment.model;

import java.io.Serializable;
import java.util.List;

public class CommentReplyList implements Serializable {
    public int pageSize;
    public int pageNum;
    public int total;
    public List<ResultBean> result;

    public static class ResultBean implements Serializable {
        public int collectionNum;
        public int commentId;
        public String content;
        public String createTime;
        public int fromUid;
        public String fromNickname;
        public String fromAvatar;
        public String formatCreateTime;
        public int id;
        public int isCollection;
        public int isLike;
        public int likeNum;
        public String toNickname;
        public String toAvatar;
        public int toUid;
        public int isPass;
        public int isShow;
    }
}
