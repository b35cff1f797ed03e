/*
 * One comment as returned after a like, collect, post or reply, together with the sort and flag
 * constants the list screen uses. It is Serializable, so it can be stored in Bundles and Intents.
 */
package tech.galrera.yikao.comment.model;

import java.io.Serializable;

public class Comment implements Serializable {
    public static final int COMMENT_TYPE_LATEST = 1;
    public static final int COMMENT_TYPE_HOT = 2;
    /**
     * These 0/1 values are also used for isCollection when a collection is toggled.
     */
    public static final int COMMENT_LIKE_N = 0;
    public static final int COMMENT_LIKE_Y = 1;
    public int commentId;
    public int commentType;
    public int isLike, isCollection;
    public int isShow;
    public String content;
    public int collectionNum;
    public String createTime;
    public int fromUid;
    public int id;
    public String fromAvatar;
    public String fromNickname;
    public int commentReplyId;
    public int likeNum;
    public int tId;
    public int replyNum;
    public String formatCreateTime;
    public int tTopicId;
}
