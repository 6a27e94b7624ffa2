/*
 * Binds MyCommentResponse rows into item_my_comment for both tabs of the messages page. The
 * replies flag chosen at construction decides whether the header shows who replied or the
 * comment's time. editMode toggles a delete button whose taps go to the listener set by the
 * fragment.
 */
package fragments;

import android.content.Context;

import com.dramerex.data.message.response.MyCommentResponse;
import com.dramerex.lib_common.base.adapter.CommonAdapter;
import com.dramerex.lib_common.base.adapter.holder.CommonViewHolder;
import com.example.cifnews.R;

import java.util.List;

/**
 * The rows of the messages page's two lists: a comment (a reply shows who wrote it, an own comment
 * when) and the content it was written on; in edit mode a delete button.
 */
public class MyCommentAdapter extends CommonAdapter<MyCommentResponse> {

    public interface OnDeleteListener {
        void onDelete(MyCommentResponse comment);
    }

    /**
     * Fixed per list: ReplyMeFragment passes true and MyEvaluationFragment passes false.
     */
    private final boolean replies;
    private boolean editMode;
    private OnDeleteListener onDeleteListener;

    public MyCommentAdapter(Context context, List<MyCommentResponse> comments, boolean replies) {
        super(context, R.layout.item_my_comment, comments);
        this.replies = replies;
    }

    /**
     * Rebinds every row so the delete buttons appear or vanish at once.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        notifyDataSetChanged();
    }

    public void setOnDeleteListener(OnDeleteListener onDeleteListener) {
        this.onDeleteListener = onDeleteListener;
    }

    @Override
    protected void convert(CommonViewHolder holder, MyCommentResponse comment, int position) {
        // In a replies list a nickname "A" gives "A 回复了你"; in an own-comments list the header is
        // the comment's time.
        holder.setText(R.id.tv_comment_user, replies ? comment.getNickname() + " 回复了你" : comment.getTime());
        holder.setText(R.id.tv_comment_content, comment.getContent());
        holder.setText(R.id.tv_comment_title, "原文：" + comment.getTitle());
        holder.setVisible(R.id.tv_comment_delete, editMode);
        // The listener is set even while the button is hidden and is looked up at tap time, so one
        // set after binding still receives taps; with none set, a tap does nothing.
        holder.getView(R.id.tv_comment_delete).setOnClickListener(v -> {
            if (onDeleteListener != null) {
                onDeleteListener.onDelete(comment);
            }
        });
    }
}
