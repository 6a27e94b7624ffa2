/*
 * Lists the signed-in user's coupons of one state in a RecyclerView, and each subclass picks the
 * state. Once the view exists, an adapter is built over this fragment's own list and the first
 * request is sent. refresh asks again and replaces the list's contents in place, then tells the
 * adapter that its data changed.
 */
package com.dramerex.mine.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import beans.CouponsBean;

import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack;
import com.dramerex.lib_coremodel.http.HttpRequestHelper;
import com.dramerex.mine.menu.CouponsAdapter;
import com.example.cifnews.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The signed-in user's coupons in one state (0 unused, 1 used, 2 expired), as the server lists them.
 */
public abstract class CouponListFragment extends Fragment {

    /**
     * The list given to the adapter; it is cleared and refilled, never replaced by another list.
     */
    private final List<CouponsBean> coupons = new ArrayList<>();
    private CouponsAdapter adapter;
    private TextView emptyView;

    /** the coupon state this tab lists; also the adapter's row style */
    protected abstract int state();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_plain_list, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        RecyclerView list = view.findViewById(R.id.rv_plain_list);
        emptyView = view.findViewById(R.id.tv_empty_list);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        // state() sets both the row style here and the state that refresh asks for.
        adapter = new CouponsAdapter(getContext(), coupons, state());
        list.setAdapter(adapter);
        refresh();
    }

    /** asks the server for the list again */
    public void refresh() {
        // Before onViewCreated there is no adapter or empty view yet, so a refresh then does
        // nothing. onViewCreated makes the first request itself.
        if (adapter == null) {
            return;
        }
        CouponListRequest request = new CouponListRequest();
        request.state = state();
        HttpRequestHelper.get(request, new HttpCallBack<List<CouponsBean>>() {
            @Override
            public void onResponse(List<CouponsBean> response, int id) {
                // The answer can arrive after the fragment's view is gone. Its adapter and empty
                // view then belong to a dead view, so the answer is dropped.
                if (getView() == null) {
                    return;
                }
                coupons.clear();
                if (response != null) {
                    coupons.addAll(response);
                }
                adapter.notifyDataSetChanged();
                // The empty text shows only when no coupon came back; otherwise it is cleared.
                emptyView.setText(coupons.isEmpty() ? "暂无优惠券" : "");
            }
        });
    }

    /**
     * state holds the coupon state to list (0, 1 or 2).
     */
    private static class CouponListRequest extends BasicRequest {
        int state;

        @Override
        public String $getHttpRequestPath() {
            return "api/coupon/list";
        }
    }
}
