/*
 * Binds comment rows of CommentList.ResultBean into the item_comment layout and keeps the shown
 * list in step with actions done on other screens. Taps go out through CommentActionListener. Once
 * an action is done, callers come back to the lookup methods. Each of these scans the backing list
 * for the first entry with a matching id, changes or removes it, and refreshes. The mode given to
 * the constructor is only compared against MODE_READONLY, which hides the reply button and makes
 * like and collect taps do nothing. The current user from UserManager decides the nickname colour
 * and whether the delete icon shows.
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
import tech.galrera.yikao.comment.model.Comment;
import tech.galrera.yikao.comment.model.CommentList;
import tech.galrera.yikao.common.user.UserManager;

public class CommentAdapter extends BaseRVAdapter<CommentList.ResultBean> {

    /**
     * May stay null; every click handler then returns without acting.
     */
    private CommentActionListener listener;
    /**
     * Compared against ResultBean.commentType in convertItem to pick the badge; TYPE_TOP is 10, so
     * the values are not a continuous range.
     */
    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_TOP = 10;  //顶部
    public static final int TYPE_HOT = 2;  //热门
    public static final int TYPE_ESSENCE = 1;//精华

    /**
     * Only MODE_READONLY is ever compared in this class; MODE_LIKE and MODE_COLLECTION both equal
     * 1, so either one acts the same as MODE_NORMAL.
     */
    public static final int MODE_LIKE = 1; // 点赞
    public static final int MODE_NORMAL = 0; // 正常的评论 ，评论点赞为0
    public static final int MODE_COLLECTION = 1;// 评论收藏
    public static final int MODE_READONLY = 2; //只读模式

    /**
     * Used for the avatar loader and its placeholder; the nickname colours are looked up through
     * the base adapter's mContext instead.
     */
    private Context context;
    /**
     * Set only in the constructor, so moving a list into read-only needs a new adapter.
     */
    private int mode;

    public void setActionListener(CommentActionListener listener) {
        this.listener = listener;
    }

    /**
     * Every row is inflated from R.layout.item_comment by the base class; mode is expected to be
     * one of the MODE_ values.
     */
    public CommentAdapter(Context context,int mode) {
        super(R.layout.item_comment);
        this.context = context;
        this.mode = mode;
    }

    /**
     * 删除评论
     */

    public void removeCommentById(int commentId) {
        // Linear scan that removes only the first row whose id matches, then stops; null entries
        // are skipped and an unknown id leaves the list unchanged.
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
        // Matches on the same id field as removeCommentById, so a reply is found only when it sits
        // in this list as a row of its own.
        for (int i = 0; i < mData.size(); i++) {
            CommentList.ResultBean resultBean = mData.get(i);
            if (resultBean != null && resultBean.id == replyId) {
                remove(i);
                return;
            }
        }

    }


    /**
     * Adds one to the stored reply count of the matching row and redraws only that position, so a
     * count of 2 becomes 3 and the row then reads 查看3条回复. comment.id is read on every pass, so
     * comment must not be null once the list holds a non-null row.
     */
    public void incrementReplyNum(Comment comment) {
        for (int i = 0; i < mData.size(); i++) {
            CommentList.ResultBean resultBean = mData.get(i);
            if (resultBean != null && resultBean.id == comment.id) {
                resultBean.replyNum++;
                notifyItemChanged(i);
                return;
            }
        }
    }


    /**
     * 更新评论列表
     */

    public void updateComment(CommentList.ResultBean comment) {
        // Copies only the like and collect flags and the three counters onto the stored row, so
        // content, nicknames and type stay as first loaded; the stored object is kept, not
        // replaced, and only its position is redrawn.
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
     * 标识点赞评论
     */
    public void markLiked(int commentId) {
        // Sets the flag and adds one to the count locally, so likeNum 4 becomes 5; it does not
        // look at isLike first, so two calls for one id add two. The whole list is redrawn, not
        // just the row.
        for (int i = 0; i < mData.size(); i++) {
            CommentList.ResultBean comment = mData.get(i);
            if (comment != null && comment.id == commentId) {
                comment.isLike = 1;
                comment.likeNum++;
                notifyDataSetChanged();
                return;
            }
        }
    }


    /**
     * action 1 marks the row collected and adds one to collectionNum; any other value clears the
     * flag and subtracts one, so 3 becomes 2. The flag is set rather than toggled, but the count
     * moves by one on every call.
     */
    public void updateCollection(int commentId, int action) {
        for (int i = 0; i < mData.size(); i++) {
            CommentList.ResultBean comment = mData.get(i);
            if (comment != null && comment.id == commentId) {
                if (action == 1) {
                    comment.isCollection = 1;
                    comment.collectionNum++;
                } else {
                    comment.isCollection = 0;
                    comment.collectionNum--;
                }
                notifyDataSetChanged();
                return;
            }
        }
    }

    /**
     * Holders are reused, so each setting below is made both ways (visible or gone, filled or
     * empty icon); otherwise a row would keep the previous item's state.
     */
    @Override
    public void convertItem(final BaseRVHolder holder, final CommentList.ResultBean item, int layoutPosition) {

        ImageView iv_comment_type = holder.getView(R.id.iv_comment_type);
        ImageView iv_like = holder.getView(R.id.iv_comment_like);
        ImageView iv_collection = holder.getView(R.id.iv_comment_collection);
        ImageView iv_comment_delete = holder.getView(R.id.iv_comment_delete);

        // The same drawable serves while the avatar loads and as the fallback when fromAvatar
        // fails to load.
        Drawable placeholder = context.getResources().getDrawable(R.mipmap.ic_default_avatar);

        ImageLoader.with(context)
                .load(item.fromAvatar)
                .placeholder(placeholder)
                .error(placeholder)
                .into((ImageView) holder.getView(R.id.iv_comment_avatar));

        // A commentType outside the four constants hits default and leaves the badge's visibility
        // and image as the reused view last had them.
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
        holder.setTextCharSequence(R.id.tv_comment_nickname,item.fromNickname);
        // A non-empty toNickname means the row answers someone, shown as sender@receiver, so a
        // reply from A to B reads A@B. In both branches the name is font_blue_01 on the logged-in
        // user's own rows and font_brown on the rest.
        if (!StringUtils.isEmpty(item.toNickname)) {
            holder.setTextCharSequence(R.id.tv_comment_nickname,item.fromNickname + "@" + item.toNickname);
             if (item.fromUid == UserManager.getUser().userid) {
                 holder.setTextColorValue(R.id.tv_comment_nickname, ContextCompat.getColor(mContext, R.color.font_blue_01));
             }else {
                 holder.setTextColorValue(R.id.tv_comment_nickname, ContextCompat.getColor(mContext, R.color.font_brown));
             }
        } else {
            holder.setTextCharSequence(R.id.tv_comment_nickname,item.fromNickname);
            if (item.fromUid == UserManager.getUser().userid) {
                holder.setTextColorValue(R.id.tv_comment_nickname, ContextCompat.getColor(mContext, R.color.font_blue_01));
            }else {
                holder.setTextColorValue(R.id.tv_comment_nickname, ContextCompat.getColor(mContext, R.color.font_brown));
            }
        }

        // Only the row's author, matched by user id against the current user, gets the delete
        // icon.
        if (item.fromUid == UserManager.getUser().userid) {
            iv_comment_delete.setVisibility(View.VISIBLE);
        } else {
            iv_comment_delete.setVisibility(View.GONE);
        }
        // isLike and isCollection are ints where 1 means set; any other value shows the empty
        // icon.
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
        // The reply click handler below does not check mode, so hiding this button is what keeps
        // replies out of read-only lists.
        if (mode == MODE_READONLY){
            holder.setVisibleOrGone(R.id.tv_comment_reply,false);
        }else{
            holder.setVisibleOrGone(R.id.tv_comment_reply,true);
        }

        // A replyNum of 0 or less hides the link; a replyNum of 3 shows 查看3条回复.
        if (item.replyNum > 0) {
            holder.setVisibleOrGone(R.id.tv_comment_reply_num,true);
            holder.setTextCharSequence(R.id.tv_comment_reply_num,"查看" + item.replyNum + "条回复");
        } else {
            holder.setVisibleOrGone(R.id.tv_comment_reply_num,false);
        }

        holder.setTextCharSequence(R.id.tv_comment_collection_num,String.valueOf(item.collectionNum));
        holder.setTextCharSequence(R.id.tv_comment_like_num,String.valueOf(item.likeNum));
        holder.setTextCharSequence(R.id.tv_comment_content,item.content);
        holder.setTextCharSequence(R.id.tv_comment_time,item.formatCreateTime);


        // Handlers are set anew on each bind and capture this item, so a tap reports the item last
        // bound to that holder.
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
        // A tap on an already liked row is dropped, so a like cannot be undone here; it is also
        // dropped in read-only mode or with no listener. The icon and count change only when
        // markLiked is called afterwards.
        holder.setClickListener(R.id.ll_comment_like, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.isLike == 1) {
                    return;
                }
                if (mode == CommentAdapter.MODE_READONLY){
                    return;
                }
                if (listener == null) {
                    return;
                }
                listener.onLike(item);
            }
        });
        // Unlike the like tap, this is passed on whether or not the row is already collected, so
        // the listener picks the action later given to updateCollection.
        holder.setClickListener(R.id.ll_comment_collection, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener == null) {
                    return;
                }
                if (mode == CommentAdapter.MODE_READONLY){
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
     * Each callback gets the bound row object itself; changing its fields changes the list's data
     * but shows nothing until a notify call.
     */
    public interface CommentActionListener {
        void onDelete(CommentList.ResultBean item);

        void onLike(CommentList.ResultBean item);

        void onCollect(CommentList.ResultBean item);

        void onItemClick(CommentList.ResultBean item);

        void onReply(CommentList.ResultBean item);
    }

}
