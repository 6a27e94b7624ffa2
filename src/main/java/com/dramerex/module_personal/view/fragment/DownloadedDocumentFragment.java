/*
 * Lists downloaded documents fetched page by page from the server, keeping only those whose file
 * is found locally, with pull-to-refresh, scroll-to-bottom paging and an edit mode that deletes
 * selected files. loadMode tells loadData whether a response replaces the list or appends to it,
 * and page advances after each non-null response. A DOWN event on RxBus triggers a refresh. In
 * edit mode, taps toggle entries in selectedMap, which is keyed by document id and shared with the
 * adapter. Delete removes the selected files, resets the host activity's edit button and reloads
 * the list.
 */
package com.dramerex.module_personal.view.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dramerex.lib_common.decoration.DividerDecoration;
import com.dramerex.lib_common.base.adapter.CommonAdapter;
import com.dramerex.lib_common.recycler.adapter.wrapper.FooterWrapperAdapter;
import com.dramerex.lib_common.base.fragment.BaseFragment;
import com.dramerex.lib_common.utils.AppContext;
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack;
import com.dramerex.lib_common.rxbus.RxBus;
import com.dramerex.lib_common.rxbus.Subscribe;
import com.dramerex.lib_coremodel.events.DownLoadListener;
import com.dramerex.lib_coremodel.tracking.ImageSaver;
import com.dramerex.module_personal.R;
import com.dramerex.module_personal.data.response.DataBaseResponse;
import com.dramerex.module_personal.history.adapter.DownloadedAdapter;
import com.dramerex.module_personal.request.PersonalRequest;
import com.dramerex.module_personal.view.activity.PersonalMyDownloadActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

public class DownloadedDocumentFragment extends BaseFragment implements
        CommonAdapter.OnItemClickListener,
        OnRefreshListener,
        DownLoadListener {

    private SwipeToLoadLayout swipeLayout;
    private FooterWrapperAdapter adapter;

    private final List<DataBaseResponse.DataBean> items = new ArrayList<>();

    /**
     * Next page to request; starts at 1, is reset to 1 by onRefresh and increments after each
     * non-null response.
     */
    private int page = 1;
    /**
     * True when the last page came back full; cleared before a next-page request so repeated
     * scroll events cannot start a second request.
     */
    private boolean hasMore;
    /**
     * 0 for the first load, 1 for refresh, 2 for next page; only 2 appends to items instead of
     * replacing them.
     */
    private int loadMode = 0;

    private TextView deleteView;
    private DownloadedAdapter downloadedAdapter;

    private boolean editMode;

    /**
     * Keyed by document id; an absent key counts as unselected. The same instance is handed to the
     * adapter in toggleEditMode.
     */
    private final HashMap<Integer, Boolean> selectedMap = new HashMap<>();


    /**
     * Only DOWN triggers a reload, so that a finished download appears in this list; progress
     * events are ignored.
     */
    @Override
    @Subscribe
    public void downLoad(DownLoadListener.DownLoadEvent downLoadEvent) {
        DownLoadListener.DownLoadStatus status = downLoadEvent.getStatus();

        if (status == DownLoadListener.DownLoadStatus.DOWN) {
            Log.i("downLoading", "下载完成---------");
            onRefresh();

        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_personal_database;
    }

    @Override
    protected void initUi() {

        initView(getRootView());
    }

    @Override
    protected void loadData() {

        // Captured at call time so a later change to loadMode does not change how this response is
        // applied.
        final int requestMode = loadMode;
        PersonalRequest.getInstance().getDatabaseList(page, "DOCUMENT", new HttpCallBack<DataBaseResponse>() {

            @Override
            public void onResponse(DataBaseResponse result, int id) {

                // On a null result nothing changes: the loading view and refresh spinner stay, and
                // page does not advance.
                if (result != null) {

                    List<DataBaseResponse.DataBean> data = result.getData();


                    if (requestMode != 2) {
                        items.clear();
                    }

                    // Only documents that still exist locally are listed
                    for (int i = 0; i < data.size(); i++) {
                        DataBaseResponse.DataBean bean = data.get(i);

                        // With no attached activity, no entry from this response is added.
                        if (getActivity() != null) {
                            String path = ImageSaver.getLocalFilePath(getActivity(), bean.getName(), bean.getFileType());
                            if (!TextUtils.isEmpty(path)) {
                                bean.setFileLocalPath(path);
                                items.add(bean);
                            }
                        }
                    }


                    // A full page is assumed to be 20 entries, counted before local filtering. A
                    // page of 20 leaves hasMore true; a page of 7 marks the end, even if fewer
                    // rows were listed.
                    if (data.size() < 20) {
                        hasMore = false;

                    } else {
                        hasMore = true;

                    }


                    dismissLoadingView();
                    // After a refresh this leaves page at 2, ready for the next scroll to the
                    // bottom.
                    page++;

                    if (adapter != null && swipeLayout != null) {
                        adapter.notifyDataSetChanged();
                        swipeLayout.setRefreshing(false);
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                // A failed next page is asked again by the next scroll to the bottom.
                if (requestMode == 2) {
                    hasMore = true;
                }
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the whole fragment lifetime, not just while visible, so completions are
        // seen from the other tab.
        RxBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(this);
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int pos) {
        return false;
    }

    /**
     * In edit mode a tap flips the entry's selection: absent or false becomes true, and true
     * becomes false. Otherwise the file is opened if it exists.
     */
    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int pos) {

        DataBaseResponse.DataBean bean = items.get(pos);

        if (editMode) {

            Boolean selected = selectedMap.get(bean.getId());

            if (selected != null && selected) {
                selectedMap.put(bean.getId(), false);
            } else {
                selectedMap.put(bean.getId(), true);
            }


            adapter.notifyItemChanged(pos);

        } else {
            String filetype = bean.getFileType().toLowerCase();

            if (getActivity() != null) {

                String path = bean.getFileLocalPath();

                // Without a stored local path, the path is rebuilt the same way the activity
                // builds its download target, and anything resolving outside the media directory
                // is ignored.
                if (TextUtils.isEmpty(path)) {
                    File baseDir = getActivity().getExternalMediaDirs()[0];
                    path = baseDir.getAbsolutePath() + "/" + bean.getName() + "." + filetype;
                    if (!isInsideDir(baseDir, new File(path))) {
                        return;
                    }
                }

                File file = new File(path);
                // A missing file is ignored silently.
                if (file.exists()) {
                    ImageSaver.openFile(getActivity(), filetype, path);
                }
            }
        }

    }

    private void initView(View view) {
        showLoadingView();

        swipeLayout = view.findViewById(R.id.swipeToLoadLayout);
        // The layout's own load-more is off; paging is driven by the scroll listener below.
        swipeLayout.setLoadMoreEnabled(false);
        swipeLayout.setOnRefreshListener(this);

        deleteView = view.findViewById(R.id.tv_delete);

        RecyclerView recyclerView = view.findViewById(R.id.swipe_target);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new DividerDecoration(getActivity(), 0, 15, ContextCompat.getColor(AppContext.getContext(), R.color.c8color)));

        downloadedAdapter = new DownloadedAdapter(getActivity(), items);
        adapter = new FooterWrapperAdapter(downloadedAdapter);
        recyclerView.setAdapter(adapter);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {

                // Fires when scrolling stops and the list cannot scroll further down, meaning the
                // last row is reached.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !ViewCompat.canScrollVertically(recyclerView, 1)) { //到达底部
                    if (hasMore) {
                        loadMode = 2;
                        // Cleared before the request; loadData sets it again from the response
                        // size, or back to true on error.
                        hasMore = false;
                        loadData();
                    }
                }
            }
        });

        deleteView.setOnClickListener(this::onDeleteClick);

        downloadedAdapter.setOnItemClickListener(this);
    }

    /**
     * Deletes the local file of every selected entry and ignores the result of delete.
     * updateEditButton then flips edit mode off through the activity, and onRefresh reloads the
     * list, so deleted files drop out because their local path is gone.
     */
    private void deleteSelected() {

        for (int i = 0; i < items.size(); i++) {
            DataBaseResponse.DataBean bean = items.get(i);
            Boolean selected = selectedMap.get(bean.getId());

            if (selected != null && selected && getActivity() != null) {

                String type = bean.getFileType();
                String path = bean.getFileLocalPath();

                if (TextUtils.isEmpty(path)) {
                    File baseDir = getActivity().getExternalMediaDirs()[0];
                    path = baseDir.getAbsolutePath() + "/" + bean.getName() + "." + type;
                    if (!isInsideDir(baseDir, new File(path))) {
                        continue;
                    }
                }
                File file = new File(path);
                if (file.exists()) {
                    file.delete();
                }
            }
        }
        if (getActivity() != null) {
            ((PersonalMyDownloadActivity) getActivity()).updateEditButton();
        }
        onRefresh();
        // Cleared here because leaving edit mode through toggleEditMode does not clear the
        // selection.
        selectedMap.clear();

    }

    private static boolean isInsideDir(File dir, File file) {
        try {
            String base = dir.getCanonicalPath();
            String target = file.getCanonicalPath();
            return target.startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    public void onRefresh() {
        loadMode = 1;
        page = 1;
        loadData();
    }

    @SensorsDataInstrumented
    private void onDeleteClick(View view) {
        deleteSelected();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Entering edit mode clears earlier selections. Returns the new state, which the activity uses
     * to pick the button label.
     */
    public boolean toggleEditMode() {
        editMode = !editMode;

        if (deleteView != null) {
            if (editMode) {
                deleteView.setVisibility(View.VISIBLE);
                selectedMap.clear();
            } else {
                deleteView.setVisibility(View.GONE);
            }
        }

        if (downloadedAdapter != null) {
            downloadedAdapter.setSelectedMap(selectedMap);
            downloadedAdapter.setEditMode(editMode);
            adapter.notifyDataSetChanged();
        }

        return editMode;
    }
}
