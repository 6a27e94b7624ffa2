/*
 * Lists the user's own comments (request type "mine") in a RecyclerView built in code. In edit
 * mode a comment's delete button sends a DeleteCommentRequest for it. The parent toggles edit mode
 * through setEditMode, possibly before the view exists; the flag is stored and applied when the
 * adapter is created. Each load, whether it succeeds or fails, ends by setting the adapter's empty
 * view. A successful delete drops the comment from the shared list.
 */
package fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dramerex.data.message.request.DeleteCommentRequest;
import com.dramerex.data.message.request.MyCommentRequest;
import com.dramerex.data.message.response.MyCommentResponse;
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack;
import com.dramerex.lib_coremodel.http.HttpRequestHelper;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * The "my comments" tab of the messages page: the user's comments from the server, or its empty
 * state. The page's edit button switches edit mode, in which each comment can be deleted.
 */
public class MyEvaluationFragment extends Fragment {

    /**
     * Shared with the adapter; load and delete change it in place.
     */
    private final List<MyCommentResponse> comments = new ArrayList<>();
    /**
     * One listener instance for the fragment's life, handed to each adapter created in
     * onCreateView.
     */
    private final MyCommentAdapter.OnDeleteListener onDelete = this::delete;
    private MyCommentAdapter adapter;
    private boolean editMode;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        RecyclerView list = new RecyclerView(inflater.getContext());
        list.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        adapter = new MyCommentAdapter(inflater.getContext(), comments, false);
        // Applies a mode chosen before the view existed, so a recreated view keeps edit mode.
        adapter.setEditMode(editMode);
        adapter.setOnDeleteListener(onDelete);
        list.setAdapter(adapter);
        // Runs on each onCreateView, so a recreated view reloads from the server.
        load();
        return list;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        // adapter is null until the first onCreateView; only the flag is kept then.
        if (adapter != null) {
            adapter.setEditMode(editMode);
        }
    }

    private void load() {
        MyCommentRequest request = new MyCommentRequest();
        request.setType("mine");
        HttpRequestHelper.get(request, new HttpCallBack<List<MyCommentResponse>>() {
            @Override
            public void onResponse(List<MyCommentResponse> response, int id) {
                comments.clear();
                // A null response leaves the list empty.
                if (response != null) {
                    comments.addAll(response);
                }
                adapter.setEmptyView("暂无评论", 0);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                // On failure the list is not touched, so rows from an earlier load stay while the
                // empty view is set as on success.
                adapter.setEmptyView("暂无评论", 0);
            }
        });
    }

    private void delete(MyCommentResponse comment) {
        DeleteCommentRequest request = new DeleteCommentRequest();
        // Only the id goes to the server.
        request.setId(comment.getId());
        HttpRequestHelper.post(request, new HttpCallBack<String>() {
            @Override
            public void onResponse(String response, int id) {
                // Removal uses the comment's equals; there is no onError override, so a failed
                // delete leaves the row in place.
                comments.remove(comment);
                adapter.notifyDataSetChanged();
            }
        });
    }
}
