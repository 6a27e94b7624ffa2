package com.dramerex.tab;

import com.dramerex.activity.index.ActivityIndexFragment;
import com.dramerex.calendar.ui.MainIndexFragment;
import com.dramerex.circle.controller.fragment.CircleListFragment;
import com.dramerex.mine.fragment.MineFragment;
import com.example.cifnews.R;

/**
 * The main screen's bottom tabs, in their order: home, activities, community, service, mine; each
 * with its built-in title and icon (the server's tab info may replace both) and its fragment.
 */
public enum MainTab {
    TAB_HOME(0, "首页", R.drawable.tab_home_icon, MainIndexFragment.class),
    TAB_YUKE(1, "活动", R.drawable.tab_activity_icon, ActivityIndexFragment.class),
    TAB_COMMUNITY(2, "社区", R.drawable.tab_community_icon, CircleListFragment.class),
    TAB_SERVICE(3, "服务", R.drawable.tab_service_icon, ServiceTabFragment.class),
    TAB_MINE(4, "我的", R.drawable.tab_mine_icon, MineFragment.class);

    private final int index;
    private final String title;
    private final int iconRes;
    private final Class<?> fragmentClass;

    MainTab(int index, String title, int iconRes, Class<?> fragmentClass) {
        this.index = index;
        this.title = title;
        this.iconRes = iconRes;
        this.fragmentClass = fragmentClass;
    }

    public int getIndex() {
        return index;
    }

    /** the value tab events carry: the tab's position */
    public int getValue() {
        return index;
    }

    /** the id tab click events carry: the tab's position */
    public int getId() {
        return index;
    }

    public String getTitle() {
        return title;
    }

    public int getIconRes() {
        return iconRes;
    }

    public Class<?> getFragmentClass() {
        return fragmentClass;
    }
}
