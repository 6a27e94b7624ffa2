/*
 * Builds a profile-page menu from every MineOption value, binding an icon, a title and optional
 * badges for each row and routing taps with ARouter. Badges come from the "havequestion"
 * preference for "提问", the public messageCount for "消息" and the public subscribeDot flag for "订阅".
 * Callers change these fields and rebind to refresh them. Each bind builds a fresh JumpUrlBean
 * carrying the origin module and page. A tap completes that bean and picks a destination by the
 * row's title, sending logged-out users to the login route for the ticket, course and message
 * rows.
 */
package com.dramerex.mine.menu;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dramerex.arouter.ArouterKeys;
import com.dramerex.lib_common.base.adapter.CommonAdapter;
import com.dramerex.lib_common.base.adapter.holder.CommonViewHolder;
import com.dramerex.lib_common.utils.preference.AppPreferenceManager;
import com.dramerex.lib_coremodel.bean.JumpUrlBean;
import com.dramerex.lib_coremodel.tracking.JumpUrlUtil;
import com.dramerex.mine.MineOption;
import com.example.cifnews.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.Arrays;

/**
 * Description：我的页面菜单
 */
public class MineListAdapter extends CommonAdapter<MineOption> {

  private Activity activity;

  public int messageCount = 0;
  public boolean subscribeDot;
  /**
   * Set through setCourseUrl. While it is null or empty, the "我的课程" row skips its own branch and
   * opens its MineOption route like any other row.
   */
  private String courseUrl;


  public MineListAdapter(Activity activity) {
    super(activity, R.layout.item_mine_menu, Arrays.asList(MineOption.values()));
    this.activity = activity;
  }

  @Override
  protected void convert(CommonViewHolder holder, final MineOption item, int position) {
    holder.setImage(R.id.mine_menu_img, item.getIconRes());
    String title = item.getTitle();
    holder.setText(R.id.mine_menu_tv, title);
    // Both badges are hidden first because holders are reused, and each row then turns on only the
    // badge its own title earns.
    holder.setVisible(R.id.mine_ask_dot, false);

    holder.setVisible(R.id.mine_message_count, false);

    // Read on every bind and captured by the click lambda, so the click acts on the value seen at
    // bind time.
    boolean aBoolean = AppPreferenceManager.getInstance().getBoolean("havequestion", false);
    if (title.equals("提问") && aBoolean) {
      holder.setVisible(R.id.mine_ask_dot, true);
    }

    if (title.equals("消息")) {
      if (messageCount > 0) {
        holder.setVisible(R.id.mine_message_count, true);
        // A count of 42 shows "42" and a count of 150 shows "99+"; a count of zero or less leaves
        // the badge hidden.
        if (messageCount > 99) {
          holder.setText(R.id.mine_message_count, "99+");
        } else {
          holder.setText(R.id.mine_message_count, "" + messageCount);
        }
      }
    }
    if (title.equals("订阅") && subscribeDot) {
      holder.setVisible(R.id.mine_ask_dot, true);
    }
    JumpUrlBean jumpUrlBean = new JumpUrlBean();
    jumpUrlBean.setOrigin_module("b24");
    jumpUrlBean.setOrigin_page("p1");
    // The bean is made per bind, so each row's clicks fill and send their own instance.
    holder.itemView.setOnClickListener(view -> onMenuClick(jumpUrlBean, item, title, holder, aBoolean, view));
  }

  @SensorsDataInstrumented
  private void onMenuClick(JumpUrlBean jumpUrlBean, final MineOption item, String title, CommonViewHolder holder,
      boolean aBoolean, View view) {
    // Terms and the spm built from them are added at click time, on top of the module and page set
    // during bind.
    jumpUrlBean.setOrigin_terms("我的_" + item.getTitle());
    jumpUrlBean.setOrigin_spm(JumpUrlUtil.buildOriginSpm(jumpUrlBean));

    if (title.equals("订阅")) {
      // Clearing the field keeps the dot hidden on later binds as well, not only in this holder.
      subscribeDot = false;
      holder.setVisible(R.id.mine_ask_dot, false);
    }

    if (title.equals("提问")) {
      ARouter.getInstance().build("/questanswer/mineask").withSerializable(ArouterKeys.BEAN_KEY, jumpUrlBean)
          .navigation();
      if (aBoolean) {
        // The stored flag is cleared only when it was true at bind time.
        AppPreferenceManager.getInstance().putBoolean("havequestion", false);
        holder.setVisible(R.id.mine_ask_dot, false);
      }
    } else if (title.equals("门票")) {
      if (AppPreferenceManager.getInstance().isLoggedIn()) {
        String path = "cifnewsapp://openwith?miniLink=/pages/ticket/myticket&ghId=YOUR_GH_ID";
        // The bean's origin and spm are appended as query parameters to the deep link passed to
        // the filter route.
        path = path + "&origin=" + jumpUrlBean.getOrigin() + "&spm=" + jumpUrlBean.getOrigin_spm();
        ARouter.getInstance().build("/app/arouter/filter").withString("linkUrl", path)
            .withSerializable(ArouterKeys.BEAN_KEY, jumpUrlBean).navigation();

      } else {
        ARouter.getInstance().build("/user/login").withSerializable("fliterBean", jumpUrlBean)
            .navigation();
      }
    } else if (title.equals("我的课程") && !TextUtils.isEmpty(courseUrl)) {
      if (AppPreferenceManager.getInstance().isLoggedIn()) {
        String courseUrl;
        // The separator depends on whether the URL already has a "?": a URL with "?a=1" gets
        // "&spm=…", and one without "?" gets "?spm=…".
        if (this.courseUrl.contains("?")) {
          courseUrl = this.courseUrl + "&spm=" + JumpUrlUtil.buildOriginSpm(jumpUrlBean);
        } else {
          courseUrl = this.courseUrl + "?spm=" + JumpUrlUtil.buildOriginSpm(jumpUrlBean);
        }
        ARouter.getInstance().build("/app/activity").withString("activityurl", courseUrl)
            .withSerializable("jumpurldata", jumpUrlBean).navigation();
      } else {
        ARouter.getInstance().build("/user/login").withSerializable("fliterBean", jumpUrlBean)
            .navigation();
      }
    } else if (title.equals("消息")) {
      if (AppPreferenceManager.getInstance().isLoggedIn()) {
        // Navigating for a result with request code 1003 returns the outcome to this activity's
        // result handling.
        ARouter.getInstance().build("/chat/chathomelist")
            .withSerializable(ArouterKeys.BEAN_KEY, jumpUrlBean).navigation(activity, 1003);
      } else {
        ARouter.getInstance().build("/user/login").withSerializable("fliterBean", jumpUrlBean)
            .navigation(activity);
      }
    } else {
      // Every other row, including "订阅" after its dot is cleared, opens the route stored on its
      // MineOption.
      ARouter.getInstance().build(item.getRoute()).withSerializable(ArouterKeys.BEAN_KEY, jumpUrlBean)
          .navigation();
    }
    SensorsDataAutoTrackHelper.trackViewOnClick(view);

  }

  public void setCourseUrl(String courseUrl) {
    this.courseUrl = courseUrl;
  }
}
