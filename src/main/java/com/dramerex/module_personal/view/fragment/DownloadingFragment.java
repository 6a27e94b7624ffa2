/*
 * Shows documents stored in the local DocumentInfo table as in-progress downloads and updates them
 * from RxBus events posted by the download listener. loadData reads all rows once, when the view
 * is created. DOWNLOADING events pass the step count to the adapter; a DOWN event drops matching
 * entries and asks the host activity to show the downloaded tab.
 */
package com.dramerex.module_personal.view.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dramerex.lib_common.decoration.DividerDecoration;
import com.dramerex.lib_common.ui.fragment.BaseSimpleFragment;
import com.dramerex.lib_common.utils.AppContext;
import com.dramerex.lib_common.rxbus.RxBus;
import com.dramerex.lib_common.rxbus.Subscribe;
import com.dramerex.lib_coremodel.bean.db.DocumentInfo;
import com.dramerex.lib_coremodel.database.DatabaseManager;
import com.dramerex.lib_coremodel.events.DownLoadListener;
import com.dramerex.module_personal.R;
import com.dramerex.module_personal.history.adapter.DownloadingAdapter;
import com.dramerex.module_personal.view.activity.PersonalMyDownloadActivity;

import java.util.ArrayList;
import java.util.List;

public class DownloadingFragment extends BaseSimpleFragment implements DownLoadListener {

    /**
     * Backing list shared with the adapter, so it is changed in place and then followed by a
     * notify call.
     */
    private final List<DocumentInfo> items = new ArrayList<>();

    private DownloadingAdapter adapter;

    @Override
    @Subscribe
    public void downLoad(DownLoadListener.DownLoadEvent downLoadEvent) {
        DownLoadListener.DownLoadStatus status = downLoadEvent.getStatus();
        int documentID = downLoadEvent.getId();

        if (status == DownLoadListener.DownLoadStatus.DOWN) {


            // Removes entries whose document id matches the finished download.
            for (int i = 0; i < items.size(); i++) {
                DocumentInfo info = items.get(i);
                if (documentID == info.getDocumentId()) {
                    items.remove(info);
                }
            }
            Log.i("downLoading", "下载中结束---------" + documentID);

            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }

            // The tab switch happens only when the host is the download activity.
            if (getActivity() != null && getActivity() instanceof PersonalMyDownloadActivity) {
                ((PersonalMyDownloadActivity) getActivity()).selectTab(0);
            }

        } else if (status == DownLoadListener.DownLoadStatus.DOWNLOADING) {
            Log.i("downLoading", "下载中---------" + documentID);

            if (adapter != null) {
                // The progress value is the step count from the activity's listener, one step per
                // twentieth of the file, not bytes.
                adapter.updateProgress(documentID, downLoadEvent.getProgress());
            }

        }
    }

    /**
     * Replaces items with every stored row, and a null result leaves the list empty. It needs
     * adapter, so it must run after initView.
     */
    protected void loadData() {


        List<DocumentInfo> documents = DatabaseManager.getInstance().getDaoSession().getDocumentInfoDao().loadAll();

        items.clear();

        if (documents != null) {
            items.addAll(documents);
        }

        adapter.notifyDataSetChanged();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RxBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_personal_database, null);

        initView(view);

        // Called after initView because loadData notifies the adapter created there.
        loadData();

        return view;
    }


    private void initView(View view) {
        SwipeToLoadLayout swipeToLoadLayout = view.findViewById(R.id.swipeToLoadLayout);
        // Refresh and load-more are both off; the list changes only through events and each view
        // creation.
        swipeToLoadLayout.setLoadMoreEnabled(false);
        swipeToLoadLayout.setRefreshEnabled(false);

        RecyclerView recyclerView = view.findViewById(R.id.swipe_target);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new DividerDecoration(getActivity(), 0, 15, ContextCompat.getColor(AppContext.getContext(), R.color.c8color)));

        adapter = new DownloadingAdapter(getActivity(), items);
        recyclerView.setAdapter(adapter);
    }


}
