/*
 * Builds the provider tabs of the brand service page. create packs the brand code, the provider
 * and the jump bean into a ProviderFragment's arguments, and the fragment reads them back once its
 * view exists. The fragment then asks OrchardApi for that provider's services, fills its own list,
 * and lets a row open the service's link through the router filter page with the jump bean
 * attached. The argument keys written in create must match the ones read in onViewCreated.
 */
package com.dramerex.orchardservice.ui.fragment;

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
import com.dramerex.arouter.ArouterKeys;
import com.dramerex.data.orchard.response.OrchardServiceDetailsResponse;
import com.dramerex.data.orchard.response.ProviderServiceBean;
import com.dramerex.lib_common.base.adapter.CommonAdapter;
import com.dramerex.lib_common.base.adapter.holder.CommonViewHolder;
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack;
import com.dramerex.lib_coremodel.bean.JumpUrlBean;
import com.dramerex.orchardservice.api.OrchardApi;
import com.example.cifnews.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The tabs of the brand service page: one fragment per provider.
 */
public class ProviderFragments {

    private ProviderFragments() {
    }

    /**
     * The values travel as arguments rather than fields so the system can rebuild the fragment
     * with them. provider must not be null, since onViewCreated calls getTitle on it.
     */
    public static Fragment create(String brandCode, OrchardServiceDetailsResponse.ProviderBean provider, JumpUrlBean jumpUrl) {
        ProviderFragment fragment = new ProviderFragment();
        Bundle args = new Bundle();
        args.putString("code", brandCode);
        args.putSerializable("provider", provider);
        args.putSerializable("jumpUrl", jumpUrl);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The services one provider offers for the brand; a service opens its link.
     */
    public static class ProviderFragment extends Fragment {

        /**
         * The adapter holds this same list by reference. The reply clears and refills it in place,
         * so the adapter sees new rows without being replaced.
         */
        private final List<ProviderServiceBean> services = new ArrayList<>();

        @Nullable
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                                 @Nullable Bundle savedInstanceState) {
            // fragment_plain_list holds both the list and the empty-state text that onViewCreated
            // looks up.
            return inflater.inflate(R.layout.fragment_plain_list, container, false);
        }

        @Override
        public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
            Bundle args = requireArguments();
            // A missing key gives null; jumpUrl may be null and is passed on as is, but provider
            // is dereferenced below.
            JumpUrlBean jumpUrl = (JumpUrlBean) args.getSerializable("jumpUrl");
            OrchardServiceDetailsResponse.ProviderBean provider =
                    (OrchardServiceDetailsResponse.ProviderBean) args.getSerializable("provider");
            RecyclerView list = view.findViewById(R.id.rv_plain_list);
            TextView empty = view.findViewById(R.id.tv_empty_list);
            list.setLayoutManager(new LinearLayoutManager(getContext()));
            list.setAdapter(new CommonAdapter<ProviderServiceBean>(getContext(), R.layout.item_link_row, services) {
                @Override
                protected void convert(CommonViewHolder holder, ProviderServiceBean service, int position) {
                    holder.setText(R.id.tv_row_title, service.getTitle());
                    holder.setText(R.id.tv_row_description, service.getDescription());
                    // The listener is set on every bind, so a recycled row opens the service it
                    // now shows, with the jump bean under ArouterKeys.FILTERBEAN.
                    holder.getConvertView().setOnClickListener(v -> ARouter.getInstance().build("/app/arouter/filter")
                            .withString("linkUrl", service.getLinkUrl())
                            .withSerializable(ArouterKeys.FILTERBEAN, jumpUrl)
                            .navigation(v.getContext()));
                }
            });
            // The request is sent on every onViewCreated, so the list reloads each time the view
            // is recreated.
            OrchardApi.getInstance().getProviderServices(args.getString("code"), provider.getTitle(),
                    new HttpCallBack<List<ProviderServiceBean>>() {
                        @Override
                        public void onResponse(List<ProviderServiceBean> response, int id) {
                            // The reply can arrive after the view is gone; list and empty belong
                            // to that old view, so the update is dropped.
                            if (getView() == null) {
                                return;
                            }
                            services.clear();
                            // A null reply leaves the list empty, which then shows the empty text.
                            if (response != null) {
                                services.addAll(response);
                            }
                            list.getAdapter().notifyDataSetChanged();
                            // The empty string clears the empty-state text once rows exist.
                            empty.setText(services.isEmpty() ? "暂无服务" : "");
                        }
                    });
        }
    }
}
