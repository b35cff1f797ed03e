/*
 * Shows a list of collected comments and replies, using the same item_comment row and the same
 * five callbacks as the plain comment list, with the reply button always hidden. Rows are matched
 * in two ways. removeCommentById and updateComment use id. markLiked and removeCommentOrReply use
 * a key pair: a non-zero reply id selects a reply row by commentReplyId, and zero falls back to
 * commentId. Taps go out through CommentCollectionActionListener; once an action is done, callers
 * come back to these methods, which change or remove the first match and refresh. No mode is kept,
 * so like and collect taps reach the listener whenever one is set.
 */
package tech.galrera.yikao.comment.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;

import com.dorrivex.baselibrary.base.BaseRVAdapter;
import com.dorrivex.baselibrary.base.BaseRVHolder;
import com.dorrivex.baselibrary.image.ImageLoader;
import com.dorrivex.baselibrary.utils.StringUtils;

import tech.galrera.yikao.R;
import tech.galrera.yikao.comment.model.CommentList;
import tech.galrera.yikao.common.user.UserManager;

public class CommentCollectionAdapter extends BaseRVAdapter<CommentList.ResultBean> {

    /**
     * May stay null; every click handler then returns without acting.
     */
    private CommentCollectionActionListener listener;
    /**
     * Same values as in CommentAdapter, compared against commentType in convertItem to pick the
     * badge.
     */
    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_TOP = 10;  //顶部
    public static final int TYPE_HOT = 2;  //热门
    public static final int TYPE_ESSENCE = 1;//精华

    public static final int MODE_LIKE = 1; // 点赞
    public static final int MODE_NORMAL = 0; // 正常的评论 ，评论点赞为0

    /**
     * Used for the avatar loader and its placeholder; nickname colours come from the base
     * adapter's mContext.
     */
    private Context context;

    public void setActionListener(CommentCollectionActionListener listener) {
        this.listener = listener;
    }

    /**
     * Takes no mode, unlike CommentAdapter; every row uses R.layout.item_comment.
     */
    public CommentCollectionAdapter(Context context) {
        super(R.layout.item_comment);
        this.context = context;
    }

    /**
     * 删除评论
     */

    public void removeCommentById(int commentId) {
        // Removes only the first row whose id matches; null entries are skipped and an unknown id
        // changes nothing.
        for (int i = 0; i < mData.size(); i++) {
            CommentList.ResultBean resultBean = mData.get(i);
            if (resultBean != null && resultBean.id == commentId) {
                remove(i);
                return;
            }
        }
    }

    /**
     * 删除回复
     */
    public void removeReplyById(int replyId) {
        // Matches commentReplyId, which a collected comment's row leaves 0.
        for (int i = 0; i < mData.size(); i++) {
            // Only the first match is removed; a replyId found in no row leaves the list as it is.
            CommentList.ResultBean resultBean = mData.get(i);
            if (resultBean != null && resultBean.commentReplyId == replyId) {
                remove(i);
                return;
            }
        }

    }

    /**
     * 更新评论列表
     */

    public void updateComment(CommentList.ResultBean comment) {
        // Copies only the like and collect flags and the three counters onto the stored row, keeps
        // the object, and redraws just that position.
        for (int i = 0; i < mData.size(); i++) {
            CommentList.ResultBean resultBean = mData.get(i);
            if (resultBean != null && resultBean.id == comment.id) {
                resultBean.isCollection = comment.isCollection;
                resultBean.isLike = comment.isLike;
                resultBean.replyNum = comment.replyNum;
                resultBean.collectionNum = comment.collectionNum;
                resultBean.likeNum = comment.likeNum;
                notifyItemChanged(i);
                return;
            }
        }
    }


    /**
     * replyId picks the key. Non-zero matches commentReplyId and ignores commentId; zero matches
     * commentId. So markLiked(7, 0) marks the first row with commentId 7, while markLiked(7, 12)
     * looks only for reply 12. Each call adds one to likeNum and redraws the whole list.
     */
    public void markLiked(int commentId, int replyId) {

        for (int i = 0; i < mData.size(); i++) {
            CommentList.ResultBean comment = mData.get(i);
            if (comment != null) {
                if (replyId != 0) {
                    if (comment.commentReplyId == replyId) {
                        comment.isLike = 1;
                        comment.likeNum++;
                        notifyDataSetChanged();
                        return;
                    }
                } else {
                    if (comment.commentId == commentId) {
                        comment.isLike = 1;
                        comment.likeNum++;
                        notifyDataSetChanged();
                        return;
                    }
                }
            }
        }
    }

    /**
     * Uses the same key choice as markLiked and removes only the first matching row, so other rows
     * sharing that commentId stay.
     */
    public void removeCommentOrReply(int commentId, int replyId, int position) {
        for (int i = 0; i < mData.size(); i++) {
            CommentList.ResultBean comment = mData.get(i);
            if (comment != null) {
                if (replyId != 0) {
                    if (comment.commentReplyId == replyId) {
                        remove(i);
                        return;
                    }
                } else {
                    if (comment.commentId == commentId) {
                        remove(i);
                        return;
                    }
                }
            }
        }
    }

    /**
     * Binds like CommentAdapter but with no mode checks; each setting is made both ways because
     * holders are reused.
     */
    @Override
    public void convertItem(final BaseRVHolder holder, final CommentList.ResultBean item, int layoutPosition) {

        ImageView iv_comment_type = holder.getView(R.id.iv_comment_type);
        ImageView iv_like = holder.getView(R.id.iv_comment_like);
        ImageView iv_collection = holder.getView(R.id.iv_comment_collection);
        ImageView iv_comment_delete = holder.getView(R.id.iv_comment_delete);

        Drawable placeholder = context.getResources().getDrawable(R.mipmap.ic_default_avatar);
        // Hidden on every bind whatever the row holds, so replies cannot be started from this
        // list's button.
        holder.setVisibleOrGone(R.id.tv_comment_reply, false);
        ImageLoader.with(context)
                .load(item.fromAvatar)
                .placeholder(placeholder)
                .error(placeholder)
                .into((ImageView) holder.getView(R.id.iv_comment_avatar));

        // Any other commentType hits default and leaves the badge as the reused view last had it.
        switch (item.commentType) {
            case TYPE_NORMAL:
                iv_comment_type.setVisibility(View.GONE);
                break;
            case TYPE_TOP:
                iv_comment_type.setVisibility(View.VISIBLE);
                iv_comment_type.setImageResource(R.mipmap.ic_comment_top);
                break;
            case TYPE_HOT:
                iv_comment_type.setVisibility(View.VISIBLE);
                iv_comment_type.setImageResource(R.mipmap.ic_comment_hot);
                break;
            case TYPE_ESSENCE:
                iv_comment_type.setVisibility(View.VISIBLE);
                iv_comment_type.setImageResource(R.mipmap.ic_comment_essence);
                break;
            default:
                break;
        }

        // A reply shows as sender@receiver, so A to B reads A@B; the logged-in user's own rows get
        // font_blue_01 and the rest font_brown.
        if (!StringUtils.isEmpty(item.toNickname)) {
            holder.setTextCharSequence(R.id.tv_comment_nickname, item.fromNickname + "@" + item.toNickname);
            if (item.fromUid == UserManager.getUser().userid) {
                holder.setTextColorValue(R.id.tv_comment_nickname, ContextCompat.getColor(mContext, R.color.font_blue_01));
            } else {
                holder.setTextColorValue(R.id.tv_comment_nickname, ContextCompat.getColor(mContext, R.color.font_brown));
            }
        } else {
            holder.setTextCharSequence(R.id.tv_comment_nickname, item.fromNickname);
            if (item.fromUid == UserManager.getUser().userid) {
                holder.setTextColorValue(R.id.tv_comment_nickname, ContextCompat.getColor(mContext, R.color.font_blue_01));
            } else {
                holder.setTextColorValue(R.id.tv_comment_nickname, ContextCompat.getColor(mContext, R.color.font_brown));
            }
        }

        // Only the author, matched by user id against the current user, sees the delete icon.
        if (item.fromUid == UserManager.getUser().userid) {
            iv_comment_delete.setVisibility(View.VISIBLE);
        } else {
            iv_comment_delete.setVisibility(View.GONE);
        }
        // 1 means set; any other value shows the empty icon.
        if (item.isLike == 1) {
            iv_like.setImageResource(R.mipmap.ic_like_y);
        } else {
            iv_like.setImageResource(R.mipmap.ic_like_n);
        }
        if (item.isCollection == 1) {
            iv_collection.setImageResource(R.mipmap.ic_collection_y);
        } else {
            iv_collection.setImageResource(R.mipmap.ic_collection_n);
        }


        // A replyNum of 0 or less hides the link; a replyNum of 3 shows 查看3条回复.
        if (item.replyNum > 0) {
            holder.setVisibleOrGone(R.id.tv_comment_reply_num, true);
            holder.setTextCharSequence(R.id.tv_comment_reply_num, "查看" + item.replyNum + "条回复");
        } else {
            holder.setVisibleOrGone(R.id.tv_comment_reply_num, false);
        }

        holder.setTextCharSequence(R.id.tv_comment_collection_num, String.valueOf(item.collectionNum));
        holder.setTextCharSequence(R.id.tv_comment_like_num, String.valueOf(item.likeNum));
        holder.setTextCharSequence(R.id.tv_comment_content, item.content);
        holder.setTextCharSequence(R.id.tv_comment_time, item.formatCreateTime);


        // Handlers are set on each bind and capture this item, so taps report the item last bound
        // to the holder.
        holder.setClickListener(R.id.ll_comment_item, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener == null) {
                    return;
                }
                listener.onItemClick(item);
            }
        });
        holder.setClickListener(R.id.iv_comment_delete, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener == null) {
                    return;
                }
                listener.onDelete(item);
            }
        });
        // Already liked rows drop the tap, so a like cannot be undone here; the count changes only
        // when markLiked is called afterwards.
        holder.setClickListener(R.id.ll_comment_like, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.isLike == 1) {
                    return;
                }
                if (listener == null) {
                    return;
                }
                listener.onLike(item);
            }
        });
        // Passed on whether or not the row is collected, so the listener decides between adding
        // and removing.
        holder.setClickListener(R.id.ll_comment_collection, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener == null) {
                    return;
                }
                listener.onCollect(item);
            }
        });
        holder.setClickListener(R.id.tv_comment_reply, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener == null) {
                    return;
                }
                listener.onReply(item);
            }
        });
    }


    /**
     * Each callback gets the bound row object itself; edits to it show only after a notify call.
     */
    public interface CommentCollectionActionListener {
        void onDelete(CommentList.ResultBean item);

        void onLike(CommentList.ResultBean item);

        void onCollect(CommentList.ResultBean item);

        void onItemClick(CommentList.ResultBean item);

        void onReply(CommentList.ResultBean item);
    }

}
