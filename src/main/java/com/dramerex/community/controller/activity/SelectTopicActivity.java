/*
 * Lists the topics of one circle so the user can pick one, returning its id and title as the
 * activity result. loadTopics fetches a page starting after a given topic id; the response's last
 * topic id becomes the cursor for the next page, and -1 marks the end. Refresh or retry reloads
 * from 0 and replaces the list, while reaching the bottom appends the next page, with loadMode
 * telling the shared callback which case it handles. The list object is shared with the adapter,
 * so it is changed in place and followed by notifyDataSetChanged.
 */
package com.dramerex.community.controller.activity;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import beans.MessageBean;

import com.alibaba.fastjson.JSON;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dramerex.DramerexApplication;
import com.dramerex.data.community.response.TopicBean;
import com.dramerex.data.community.response.TopicListResponBean;
import com.dramerex.topic.adapter.TopicAdapter;
import com.dramerex.topic.repository.TopicRepository;
import com.dramerex.lib_common.base.activity.BaseActivity;
import com.dramerex.lib_common.utils.ToastUtil;
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack;
import com.dramerex.lib_coremodel.bean.AppViewScreenBean;
import com.dramerex.lib_coremodel.tracking.PageStayUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.vhall.uilibs.R;

import okhttp3.Call;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import utils.JsonHelper;

public class SelectTopicActivity extends BaseActivity implements View.OnClickListener, OnRefreshListener,
		TopicAdapter.OnTopicSelectedListener {
	private SwipeToLoadLayout swipeLayout;
	  /**
	   * 服务器开始的topicId
	   */
	  int lastTopicId = 0;

	  /**
	   * topic列表
	   */
	  private ArrayList<TopicBean> topicList = new ArrayList<TopicBean>();

	  /**
	   * 当前选中的topicId，取自外面传递的
	   */
	  private int topicId;
	  /**
	   * 圈子id，用于请求话题列表
	   */
	  private int circleId;
	  /**
	   * 用于统计使用
	   * 统计刚进如页面的时间戳<br>
	   */
	  private long startTime;
	  /**
	   * 加载方式：1：刷新，2：加载更多
	   */
	  int loadMode = 0;
	  /**
	   * 是否正在加载更多
	   */
	  private boolean isLoadingMore = false;
	  /**
	   * Receives topicList itself and the initial topicId; its loadStateListener, when set, gets 1
	   * before a load-more starts and 0 once the last page has arrived.
	   */
	  TopicAdapter adapter;
	  private View loadingLayout, noWifiView;
	  private AnimationDrawable loadingAnimation;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(com.example.cifnews.R.layout.selecttopicactivity);
		// -1 is the fallback when the caller passes no id; circleId is sent as-is, so a missing
		// one becomes the string -1 in the request.
		topicId = getIntent().getIntExtra("topicId", -1);
		circleId = getIntent().getIntExtra("circleId", -1);
		initLoadingViews();
		initRecycler();
		// 0 as the starting id asks for the first page; loadMode is still 0 here, so the response
		// clears the list without touching the refresh indicator.
		loadTopics(0);
	}

	  /**
	   * 初始化加载控件
	   */
	  private void initLoadingViews() {
		  loadingLayout = findViewById(com.example.cifnews.R.id.loadinglayout);
			ImageView loadingview = findViewById(com.example.cifnews.R.id.loadingview);
			loadingview.setBackgroundResource(R.drawable.loading_bg);
			loadingAnimation = (AnimationDrawable) loadingview.getBackground();
			
			loadingLayout.setVisibility(View.VISIBLE);
			loadingAnimation.start();
			
			findViewById(com.example.cifnews.R.id.rl_head_back).setOnClickListener(SelectTopicActivity.this);
			noWifiView = findViewById(com.example.cifnews.R.id.nowifiview);
			noWifiView.setOnClickListener(SelectTopicActivity.this);
	}

	private void initRecycler() {
		swipeLayout = findViewById(com.example.cifnews.R.id.swipe_layout);

		RecyclerView recyclerView = findViewById(R.id.swipe_target);
		swipeLayout.setOnRefreshListener(this);
		// The layout's own load-more gesture is off; paging is driven by the scroll listener
		// below.
		swipeLayout.setLoadMoreEnabled(false);
		recyclerView.setLayoutManager(new LinearLayoutManager(this));
		recyclerView.setAdapter(adapter = new TopicAdapter(this,topicList,topicId));
		adapter.setOnTopicSelectedListener(this);

		recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
				if (newState == RecyclerView.SCROLL_STATE_IDLE) {
					// Loads more only once scrolling has stopped at the bottom, more pages remain
					// (lastTopicId is not -1) and no earlier load-more is still running, so one
					// bottom hit issues one request.
					if (!ViewCompat.canScrollVertically(recyclerView, 1)
							&& lastTopicId != -1 && !isLoadingMore) {
						isLoadingMore = true;
						loadMode = 2;
						if(adapter.loadStateListener!=null){
						adapter.loadStateListener.onLoadStateChanged(1);
					}
						loadTopics(lastTopicId);
					}
				}
			}
		});
	}

	/**
	   * 加载数据
	   *
	   * @param levelTopicId
	   *            起始topicId
	   */
	  private void loadTopics(int levelTopicId) {
		TopicRepository.getInstance().fetchTopicList(String.valueOf(circleId), String.valueOf(levelTopicId), new HttpCallBack<TopicListResponBean>() {
			@Override
			public void onResponse(TopicListResponBean responBean, int id) {
				// Cleared first, whatever the state, so a later bottom scroll can trigger the next
				// page.
				isLoadingMore = false;
				if (responBean.getState() == 1) {
					lastTopicId = responBean.getLastTopicId();
					// Refresh and the first load replace the list; load-more (mode 2) appends to
					// it.
					if (loadMode != 2) {
						topicList.clear();
						if (loadMode == 1)
							swipeLayout.setRefreshing(false);
					}

					if (lastTopicId == -1) {
						if(adapter.loadStateListener!=null) adapter.loadStateListener.onLoadStateChanged(0);
					}

					topicList.addAll(responBean.getTopicList());
					adapter.notifyDataSetChanged();
				} else {
					ToastUtil.show(responBean.getMessage());
					if (loadMode == 1)
						swipeLayout.setRefreshing(false);
				}
				loadingAnimation.stop();
				loadingLayout.setVisibility(View.GONE);
			}

			@Override
			public void onError(Call call, Exception e, int id) {
				super.onError(call, e, id);
				isLoadingMore = false;
				// The loading views, swipe layout and retry view are handed to a shared helper for
				// the failure state.
				JsonHelper.postFaild(SelectTopicActivity.this, loadingAnimation, loadingLayout, swipeLayout, noWifiView);
			}
		});

	}
	@Override
	public void onTopicSelected(int position, MessageBean messageBean) {
	    // position indexes topicList directly, so it must match the adapter's current data.
	    TopicBean bean = topicList.get(position);
	    Intent data = new Intent();
	    data.putExtra("topicTitle", bean.getTopicTitle());
	    data.putExtra("topicId", bean.getTopicId());
	    // The selection goes back as result code 1 with topicTitle and topicId extras, then the
	    // screen closes.
	    setResult(1, data);
	    finish();
	}

  @SensorsDataInstrumented
  @Override
  public void onClick(View v) {
	switch (v.getId()) {
	case com.example.cifnews.R.id.rl_head_back:
		finish();
		break;
		
	case com.example.cifnews.R.id.nowifiview:
		noWifiView.setVisibility(View.GONE);
		loadingLayout.setVisibility(View.VISIBLE);
		loadingAnimation.start();
		// Retry counts as a refresh, so a success stops the swipe indicator and replaces the list.
		loadMode = 1;
		loadTopics(0);
	default:
		break;
	}
	SensorsDataAutoTrackHelper.trackViewOnClick(v);
  }


@Override
public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Only the first key-down of a back press finishes; repeats and key-up are ignored, and the
    // event still reaches the default handling.
    if (KeyEvent.KEYCODE_BACK == keyCode && event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
        finish();
    }
    return super.onKeyDown(keyCode,event);
}

@Override
public void onRefresh() {
  loadMode = 1;
    loadTopics(0);
}

@Override
public JSONObject getTrackProperties() throws JSONException {
    AppViewScreenBean bean = new AppViewScreenBean();
    bean.set$title("选择话题");
    bean.setPage_type("其他");
    bean.setBusiness_module("社区");
    return new JSONObject(JSON.toJSONString(bean,true));
}

  @Override
    public String getScreenUrl() {
        return "cifnewsdata://page/community/selecttopic?id=9000088";
    }

@Override
protected void onResume() {
	super.onResume();
	// Stored in seconds and reset on each resume, so the stay recorded in onStop covers only the
	// latest visible period.
	startTime = System.currentTimeMillis() / 1000;
}

@Override
protected void onStop() {
	super.onStop();
	PageStayUtil.record(DramerexApplication.getInstance().moduleName,"selectTopic",startTime,0,"");
}

}
