/*
 * Shows the first comment at the top of a comment detail screen and relays taps on it to a
 * listener. initView inflates the header layout once and wraps it in 12dp margins, and bindComment
 * stores a Comment and a mode and fills every view from them. The apply and add methods then
 * change that stored Comment and the matching labels after a like, collect or reply, and
 * getComment copies its current state out. These methods read the stored Comment without a null
 * check, so bindComment must run first. Taps are dropped while no listener is set.
 */
package tech.galrera.yikao.comment.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrivex.baselibrary.image.ImageLoader;
import com.dorrivex.baselibrary.util.DisplayUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import tech.galrera.yikao.R;
import tech.galrera.yikao.comment.model.Comment;
import tech.galrera.yikao.comment.model.CommentList;
import tech.galrera.yikao.common.user.UserManager;

/**
 * 描述: 评论详情第一条评论head
 */

public class CommentDetailHeaderView extends LinearLayout implements View.OnClickListener {

    private Context context;
    private Comment comment;

    private LinearLayout itemLayout;
    private CircleImageView avatarView;
    private TextView nicknameView;
    private ImageView typeIcon;
    private LinearLayout collectionLayout;
    private ImageView collectionIcon;
    private TextView collectionNumView;
    private LinearLayout likeLayout;
    private ImageView likeIcon;
    private TextView likeNumView;
    private TextView contentView;
    private TextView timeView;
    private ImageView deleteIcon;
    private TextView replyView;
    private TextView replyNumView;

    /**
     * Values of Comment.commentType that bindComment maps to a badge: none for normal, otherwise
     * the essence, hot or top icon.
     */
    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_ESSENCE = 1;
    public static final int TYPE_HOT = 2;
    public static final int TYPE_TOP = 10;

    /**
     * MODE_OWNER shows the reply button and, for the current user's own comment, the delete
     * button; any other mode hides both.
     */
    public static final int MODE_DEFAULT = 0;
    public static final int MODE_OWNER = 1;

    private int mode;
    private OnCommentOperationListener listener, otherListener;

    public void setOnCommentOperationClickListener(OnCommentOperationListener l) {
        this.listener = l;
    }

    @Override
    public void onClick(View view) {
        if (listener == null) return;
        switch (view.getId()) {
            // A like is forwarded only while the comment is not yet liked, so liking here is
            // one-way; a mode of 2 blocks both like and collect taps, and collect taps pass in
            // either state, leaving collect or uncollect to the listener.
            case R.id.ll_comment_like:
                if (comment.isLike != 1 && mode != 2) {
                    listener.onLike(comment);
                }
                break;
            case R.id.ll_comment_collection:
                if (mode != 2) {
                    listener.onCollect(comment);
                }
                break;
            // Delete and reply are forwarded without a mode check; outside MODE_OWNER bindComment
            // hides those views.
            case R.id.iv_comment_delete:
                listener.onDelete(comment);
                break;
            case R.id.tv_comment_reply:
                listener.onReply(comment);
                break;
        }
    }

    public interface OnCommentOperationListener {
        void onDelete(Comment comment);

        void onLike(Comment comment);

        void onCollect(Comment comment);

        void onReply(Comment comment);
    }

    public CommentDetailHeaderView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public CommentDetailHeaderView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public CommentDetailHeaderView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void initView() {
        LayoutParams params = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);

        // Inflating with a null root drops the layout root's own parameters, so the params built
        // above set width, height and margins instead.
        View view = LayoutInflater.from(context)
                .inflate(R.layout.header_comment_detail, null);
        itemLayout = (LinearLayout) view.findViewById(R.id.ll_comment_item);
        avatarView = (CircleImageView) view.findViewById(R.id.iv_comment_avatar);
        nicknameView = (TextView) view.findViewById(R.id.tv_comment_nickname);
        typeIcon = (ImageView) view.findViewById(R.id.iv_comment_type);
        collectionLayout = (LinearLayout) view.findViewById(R.id.ll_comment_collection);
        collectionIcon = (ImageView) view.findViewById(R.id.iv_comment_collection);
        collectionNumView = (TextView) view.findViewById(R.id.tv_comment_collection_num);
        likeLayout = (LinearLayout) view.findViewById(R.id.ll_comment_like);
        likeIcon = (ImageView) view.findViewById(R.id.iv_comment_like);
        likeNumView = (TextView) view.findViewById(R.id.tv_comment_like_num);
        contentView = (TextView) view.findViewById(R.id.tv_comment_content);
        timeView = (TextView) view.findViewById(R.id.tv_comment_time);
        deleteIcon = (ImageView) view.findViewById(R.id.iv_comment_delete);
        replyView = (TextView) view.findViewById(R.id.tv_comment_reply);
        replyNumView = (TextView) view.findViewById(R.id.tv_comment_reply_num);

        params.leftMargin = DisplayUtil.dp2px(context, 12);
        params.rightMargin = DisplayUtil.dp2px(context, 12);
        params.topMargin = DisplayUtil.dp2px(context, 12);

        likeLayout.setOnClickListener(this);
        collectionLayout.setOnClickListener(this);
        deleteIcon.setOnClickListener(this);
        replyView.setOnClickListener(this);
        // These params carry the 12dp left, right and top margins set just above, so they must be
        // filled in before this call.
        addView(view, params);
    }

    public void bindComment(Comment comment, int mode) {
        // A null comment leaves the earlier binding and stored comment untouched.
        if (comment == null) return;
        this.comment = comment;
        this.mode = mode;
        //头像
        Drawable drawable=context.getResources().getDrawable(R.mipmap.ic_default_avatar);
        ImageLoader.with(context).load(comment.fromAvatar).placeholder(drawable).error(drawable).into(avatarView);
        //用户名
        nicknameView.setText(comment.fromNickname);
        //类型: 0普通 1精华 2热点 10置顶
        switch (comment.commentType) {
            // The switch has no default: a commentType outside the four constants leaves the badge
            // as the previous binding or the layout left it.
            case TYPE_NORMAL:
                typeIcon.setVisibility(GONE);
                break;
            case TYPE_TOP:
                typeIcon.setVisibility(VISIBLE);
                typeIcon.setImageResource(R.mipmap.ic_comment_top);
                break;
            case TYPE_HOT:
                typeIcon.setVisibility(VISIBLE);
                typeIcon.setImageResource(R.mipmap.ic_comment_hot);
                break;
            case TYPE_ESSENCE:
                typeIcon.setVisibility(VISIBLE);
                typeIcon.setImageResource(R.mipmap.ic_comment_essence);
                break;
        }
        //如果是当前账户的评论且为MODE_OWNER，显示删除按钮
        if (comment.fromUid == UserManager.getUser().userid && mode == MODE_OWNER) {
            // Only the user's own comment in owner mode gets the delete button and a blue
            // nickname; e.g. the same comment in MODE_DEFAULT shows no delete and a brown name.
            deleteIcon.setVisibility(VISIBLE);
            nicknameView.setTextColor(ContextCompat.getColor(context, R.color.font_blue_01));
        } else {
            deleteIcon.setVisibility(GONE);
            nicknameView.setTextColor(ContextCompat.getColor(context, R.color.font_brown));
        }
        if (mode == MODE_OWNER) {//只有MODE_OWNER显示回复按钮
            replyView.setVisibility(VISIBLE);
        } else {
            replyView.setVisibility(GONE);
        }
        //是否点赞
        if (comment.isLike == 1)
            likeIcon.setImageResource(R.mipmap.ic_like_y);
        else
            likeIcon.setImageResource(R.mipmap.ic_like_n);
        //是否收藏
        if (comment.isCollection == 1)
            collectionIcon.setImageResource(R.mipmap.ic_collection_y);
        else
            collectionIcon.setImageResource(R.mipmap.ic_collection_n);
        //评论回复
        if (comment.replyNum > 0) {
            // Zero or a negative count hides the label instead of showing a zero.
            replyNumView.setVisibility(VISIBLE);
            replyNumView.setText(comment.replyNum + "条回复");
        } else {
            replyNumView.setVisibility(GONE);
        }
        //收藏
        collectionNumView.setText(String.valueOf(comment.collectionNum));
        //赞
        likeNumView.setText(String.valueOf(comment.likeNum));
        //评论内容
        contentView.setText(comment.content);
        //评论时间
        timeView.setText(comment.formatCreateTime);
    }

    /**
     * 点赞成功
     */
    public void applyLike(int isLike) {
        if (isLike == 1)
            likeIcon.setImageResource(R.mipmap.ic_like_y);
        else
            likeIcon.setImageResource(R.mipmap.ic_like_n);
        // Whatever isLike sets on the icon, the stored state becomes liked and the count rises by
        // one, matching onClick, which forwards only likes of unliked comments.
        comment.isLike = 1;
        comment.likeNum += 1;
        likeNumView.setText(String.valueOf(comment.likeNum));
    }

    /**
     * 收藏成功
     */
    public void applyCollection(int isCollect) {
        if (isCollect == 1)
            collectionIcon.setImageResource(R.mipmap.ic_collection_y);
        else
            collectionIcon.setImageResource(R.mipmap.ic_collection_n);
        // Collection moves both ways: collectionNum 5 with isCollect 0 becomes 4 and isCollection
        // 0; with isCollect 1 it becomes 6 and isCollection 1.
        if (isCollect == 1) {
            comment.isCollection = 1;
            comment.collectionNum += 1;
        } else {
            comment.isCollection = 0;
            comment.collectionNum -= 1;
        }
        collectionNumView.setText(String.valueOf(comment.collectionNum));
    }

    /**
     * 回复
     */
    public void addReplyNum(int num) {
        // num may be negative: replyNum 1 plus -1 gives 0, which hides the label.
        comment.replyNum += num;
        if (comment.replyNum > 0) {
            replyNumView.setVisibility(VISIBLE);
            replyNumView.setText(comment.replyNum + "条回复");
        } else {
            replyNumView.setVisibility(GONE);
        }
    }

    /**
     * 设置删除状态
     */
    public void setShow(int isShow) {
        // Only the stored comment changes, not any view; before the first bindComment this does
        // nothing.
        if (comment == null) return;
        comment.isShow = isShow;
    }

    /**
     * 获取评论
     */
    public CommentList.ResultBean getComment() {
        // Builds a new ResultBean from the stored comment's current fields, including counts
        // changed by the apply methods; later changes here do not reach the returned bean, so a
        // caller must call again for newer state.
        CommentList.ResultBean resultBean = new CommentList.ResultBean();
        resultBean.id = comment.id;
        resultBean.likeNum = comment.likeNum;
        resultBean.collectionNum = comment.collectionNum;
        resultBean.isLike = comment.isLike;
        resultBean.isCollection = comment.isCollection;
        resultBean.replyNum = comment.replyNum;
        resultBean.commentReplyId = comment.commentReplyId;
        resultBean.commentType = comment.commentType;
        resultBean.content = comment.content;
        resultBean.createTime = comment.createTime;
        resultBean.formatCreateTime = comment.formatCreateTime;
        resultBean.fromAvatar = comment.fromAvatar;
        resultBean.fromNickname = comment.fromNickname;
        resultBean.fromUid = comment.fromUid;
        resultBean.isShow = comment.isShow;
        return resultBean;
    }

}
