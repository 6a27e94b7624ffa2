/*
 * Lists replies that others wrote to the user's comments, fetched with request type "reply" and
 * bound by MyCommentAdapter in replies mode, which shows who replied. It sets no edit mode or
 * delete listener. Each onCreateView builds a new list and adapter over the same field and
 * reloads. Success and failure both end with the adapter's empty view set to "暂无回复".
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

import com.dramerex.data.message.request.MyCommentRequest;
import com.dramerex.data.message.response.MyCommentResponse;
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack;
import com.dramerex.lib_coremodel.http.HttpRequestHelper;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * The "replies to me" tab of the messages page: the server's replies to the user's comments, or its
 * empty state.
 */
public class ReplyMeFragment extends Fragment {

    /**
     * Shared with the adapter and refilled in place, so it outlives each adapter built in
     * onCreateView.
     */
    private final List<MyCommentResponse> replies = new ArrayList<>();
    private MyCommentAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        RecyclerView list = new RecyclerView(inflater.getContext());
        list.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        // true selects the nickname header in each row.
        adapter = new MyCommentAdapter(inflater.getContext(), replies, true);
        list.setAdapter(adapter);
        load();
        return list;
    }

    private void load() {
        MyCommentRequest request = new MyCommentRequest();
        request.setType("reply");
        HttpRequestHelper.get(request, new HttpCallBack<List<MyCommentResponse>>() {
            @Override
            public void onResponse(List<MyCommentResponse> response, int id) {
                replies.clear();
                // A null response leaves the list empty.
                if (response != null) {
                    replies.addAll(response);
                }
                adapter.setEmptyView("暂无回复", 0);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                // Failure leaves the list as it was, so replies loaded earlier in this fragment
                // instance stay.
                adapter.setEmptyView("暂无回复", 0);
            }
        });
    }
}
