/*
 * Drives fragment transactions from tab changes instead of showing tab content views. setup builds
 * the tab widget and content frame when the layout lacks them, stores the manager and container,
 * and registers this class as the change listener. addTab records a TabInfo for each tab.
 * onTabChanged hides the current tab's fragment and either adds or shows the chosen one. setup
 * must run before addTab, which relies on the context and manager it stores.
 */
package com.dramerex.lib_common.widgets;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TabWidget;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

/**
 * A TabHost whose tabs are fragments shown in a container: a tab's fragment is made the first time
 * the tab is chosen, then hidden and shown again as the tabs change.
 */
public class TabFragmentHost extends TabHost implements TabHost.OnTabChangeListener {

	/**
	 * Tabs in the order added; getTabs hands out this same list so callers can reach each tab's
	 * fragment.
	 */
	private final List<TabInfo> tabs = new ArrayList<>();
	private Context context;
	private FragmentManager manager;
	private int containerId;
	/**
	 * Null until the first tab change; used to hide the previous fragment.
	 */
	private TabInfo currentTab;

	public TabFragmentHost(Context context) {
		super(context, null);
	}

	public TabFragmentHost(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setup(Context context, FragmentManager manager, int containerId) {
		// Runs before super.setup, because TabHost.setup looks up the tabs and tabcontent ids and
		// fails without them.
		ensureHierarchy(context);
		super.setup();
		this.context = context;
		this.manager = manager;
		this.containerId = containerId;
		setOnTabChangedListener(this);
	}

	public void addTab(TabSpec tabSpec, Class<?> fragmentClass, Bundle args) {
		// TabHost needs content for each tab, so it gets an empty placeholder; the fragment itself
		// goes into containerId.
		tabSpec.setContent(tag -> new View(context));
		TabInfo info = new TabInfo(tabSpec.getTag(), fragmentClass, args);
		// A fragment that the manager restored from an earlier instance of the screen is taken over.
		info.fragment = manager.findFragmentByTag(info.tag);
		// A restored fragment is hidden until its tab is chosen. Keeping it in info makes
		// onTabChanged show it rather than add a second fragment with the same tag.
		if (info.fragment != null && !info.fragment.isHidden()) {
			manager.beginTransaction().hide(info.fragment).commitAllowingStateLoss();
		}
		tabs.add(info);
		// TabHost selects the first tab added, which reaches onTabChanged through the listener set
		// in setup.
		addTab(tabSpec);
	}

	public List<TabInfo> getTabs() {
		return tabs;
	}

	@Override
	public void onTabChanged(String tabId) {
		TabInfo next = null;
		for (TabInfo info : tabs) {
			// No break, so if two tabs share a tag the last one wins.
			if (info.tag.equals(tabId)) {
				next = info;
			}
		}
		// Choosing the already current tab does nothing.
		if (next == null || next == currentTab) {
			return;
		}
		FragmentTransaction transaction = manager.beginTransaction();
		if (currentTab != null && currentTab.fragment != null) {
			transaction.hide(currentTab.fragment);
		}
		if (next.fragment == null) {
			// Created through the FragmentFactory by class name, with arguments set before the
			// fragment is added.
			next.fragment = manager.getFragmentFactory().instantiate(context.getClassLoader(), next.fragmentClass.getName());
			next.fragment.setArguments(next.args);
			transaction.add(containerId, next.fragment, next.tag);
		} else {
			transaction.show(next.fragment);
		}
		currentTab = next;
		// Does not throw if state is already saved, but the change can then be lost on restore.
		transaction.commitAllowingStateLoss();
	}

	private void ensureHierarchy(Context context) {
		if (findViewById(android.R.id.tabs) == null) {
			LinearLayout layout = new LinearLayout(context);
			layout.setOrientation(LinearLayout.VERTICAL);
			addView(layout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			TabWidget tabWidget = new TabWidget(context);
			tabWidget.setId(android.R.id.tabs);
			tabWidget.setOrientation(TabWidget.HORIZONTAL);
			layout.addView(tabWidget, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		}
		if (findViewById(android.R.id.tabcontent) == null) {
			FrameLayout content = new FrameLayout(context);
			content.setId(android.R.id.tabcontent);
			// Zero size, since it only holds the placeholder views.
			addView(content, new LayoutParams(0, 0));
		}
	}

	public static final class TabInfo {
		final String tag;
		final Class<?> fragmentClass;
		final Bundle args;
		/**
		 * Filled in lazily on the first selection, or taken over from the manager in addTab.
		 */
		public Fragment fragment;

		TabInfo(String tag, Class<?> fragmentClass, Bundle args) {
			this.tag = tag;
			this.fragmentClass = fragmentClass;
			this.args = args;
		}
	}
}
