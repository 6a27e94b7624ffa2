/*
 * Fills the service tab with the list the server returns for ApiConstants.SERVICE_INDEX. Once the
 * view exists, it attaches an adapter over its own list, sends one GET through an anonymous
 * BasicRequest and refills the list from the reply. A row opens the service's link on the router
 * filter page, and no jump bean goes with the link.
 */
package com.dramerex.tab;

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

import com.alibaba.android.arouter.launcher.ARouter;
import com.dramerex.data.orchard.response.ProviderServiceBean;
import com.dramerex.lib_common.base.adapter.CommonAdapter;
import com.dramerex.lib_common.base.adapter.holder.CommonViewHolder;
import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack;
import com.dramerex.lib_coremodel.api.ApiConstants;
import com.dramerex.lib_coremodel.http.HttpRequestHelper;
import com.example.cifnews.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The service tab: the services the server lists; a service opens its link.
 */
public class ServiceTabFragment extends Fragment {

    /**
     * The adapter holds this list, and replies clear and refill it in place.
     */
    private final List<ProviderServiceBean> services = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The layout provides both the list and the empty-state text used below.
        return inflater.inflate(R.layout.fragment_plain_list, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        RecyclerView list = view.findViewById(R.id.rv_plain_list);
        TextView empty = view.findViewById(R.id.tv_empty_list);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(new CommonAdapter<ProviderServiceBean>(getContext(), R.layout.item_link_row, services) {
            @Override
            protected void convert(CommonViewHolder holder, ProviderServiceBean service, int position) {
                holder.setText(R.id.tv_row_title, service.getTitle());
                holder.setText(R.id.tv_row_description, service.getDescription());
                // The listener is set on every bind, so a recycled row always opens the service it
                // now shows.
                holder.getConvertView().setOnClickListener(v -> ARouter.getInstance().build("/app/arouter/filter")
                        .withString("linkUrl", service.getLinkUrl())
                        .navigation(v.getContext()));
            }
        });
        // An anonymous request that adds no fields of its own. It is sent on every onViewCreated,
        // so the list reloads whenever the view is recreated.
        HttpRequestHelper.get(new BasicRequest() {
            @Override
            public String $getHttpRequestPath() {
                return ApiConstants.SERVICE_INDEX;
            }
        }, new HttpCallBack<List<ProviderServiceBean>>() {
            @Override
            public void onResponse(List<ProviderServiceBean> response, int id) {
                // A reply after the view is destroyed is dropped, since list and empty belong to
                // the old view.
                if (getView() == null) {
                    return;
                }
                services.clear();
                if (response != null) {
                    services.addAll(response);
                }
                list.getAdapter().notifyDataSetChanged();
                // The empty text is set for an empty list, which includes a null reply, and
                // cleared otherwise.
                empty.setText(services.isEmpty() ? "暂无服务" : "");
            }
        });
    }
}
