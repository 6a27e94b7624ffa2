/*
 * Hosts a two-tab pager of downloaded and in-progress documents and, when launched with a
 * WebFileBean extra, downloads that file into the first external media directory. onCreate reads
 * the intent extras, builds the tabs in initView, then calls startDownload. The download listener
 * posts DownLoadEvents on RxBus, which both fragments subscribe to: progress events in twentieths
 * of the file size, then one completion event. The edit button forwards to the downloaded-tab
 * fragment's toggleEditMode, and each page switch sends a Sensors view-screen event named after
 * the selected tab.
 */
package com.dramerex.module_personal.view.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.dramerex.lib_common.base.activity.BaseActivity;
import com.dramerex.lib_common.ui.adapter.TabPagerAdapter;
import com.dramerex.lib_common.utils.ToastUtil;
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack;
import com.dramerex.lib_common.rxbus.RxBus;
import com.dramerex.lib_coremodel.bean.AppViewScreenBean;
import com.dramerex.lib_coremodel.bean.JumpUrlBean;
import com.dramerex.lib_coremodel.bean.WebFileBean;
import com.dramerex.lib_coremodel.events.DownLoadListener;
import com.dramerex.lib_coremodel.request.CoreNetworkManager;
import com.dramerex.lib_coremodel.tracking.DatabaseUtil;
import com.dramerex.lib_coremodel.tracking.JumpUrlUtil;
import com.dramerex.module_personal.R;
import com.dramerex.module_personal.view.fragment.DownloadedDocumentFragment;
import com.dramerex.module_personal.view.fragment.DownloadingFragment;
import com.flyco.tablayout.SlidingTabLayout;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@Route(path = "/personal/download")
public class PersonalMyDownloadActivity extends BaseActivity {

    /**
     * Visible only while tab 0 is selected; its label shows the edit state returned by the
     * downloaded fragment.
     */
    private TextView editButton;

    /**
     * Origin data used in tracking properties; onCreate falls back to the "filterbean" extra when
     * "jumpurldata" is absent, and it may still end up null.
     */
    private JumpUrlBean jumpUrlData;
    /**
     * File to download, from the "downloadData" extra; when it or its url, type or name is
     * missing, startDownload returns without downloading.
     */
    private WebFileBean webFileData;

    private ViewPager viewPager;
    /**
     * Indexed by page position, in the same order as fragments; the selected title also becomes
     * the suffix of the tracked page title.
     */
    private final String[] tabTitles = {"已下载", "下载中"};
    /**
     * Index 0 must stay the DownloadedDocumentFragment, because updateEditButton casts the entry
     * at index 0 to that type.
     */
    private final List<Fragment> fragments = new ArrayList<>();

    /**
     * Tells the server this document id was downloaded as type "document" and ignores the reply;
     * only called from startDownload after webFileData has been checked for null.
     */
    private void reportDownload() {

        CoreNetworkManager networkManager = CoreNetworkManager.getInstance();
        networkManager.reportDownload(webFileData.getId(), "document", null, new HttpCallBack<String>() {
            @Override
            public void onResponse(String result, int id) {
            }
        });
    }

    /**
     * Returns early on missing data, a path outside the media directory or a file that already
     * exists, and then does not switch tabs. When canLoad is false, nothing is reported or
     * downloaded, but the pager still moves to the downloading tab.
     */
    private void startDownload(boolean canLoad) {

        if (webFileData == null || TextUtils.isEmpty(webFileData.getUrl()) || TextUtils.isEmpty(webFileData.getFileType()) || TextUtils.isEmpty(webFileData.getName())) {
            return;
        }

        // The extension is lower-cased but the name is used as given, so name "Report" with type
        // "PDF" becomes <mediaDir>/Report.pdf.
        String downingFile = webFileData.getFileType().toLowerCase();
        String filename = webFileData.getName();

        File baseDir = getExternalMediaDirs()[0];
        String fileDir = baseDir.getAbsolutePath() + "/" + filename + "." + downingFile;

        File file = new File(fileDir);

        // A name containing path segments such as "../" could resolve outside baseDir; the
        // canonical check refuses such targets.
        if (!isInsideDir(baseDir, file)) {
            return;
        }

        if (file.exists()) {
            return;
        }

        if (canLoad) {
            reportDownload();
            // Saves a row for this document before the download starts; completed deletes it again
            // by the same id.
            DatabaseUtil.saveDocument(webFileData.getId(), webFileData.getAuthor(), webFileData.getName(), webFileData.getFileType(), webFileData.getTime());
            FileDownloader.getImpl().create(webFileData.getUrl()).setPath(fileDir).setListener(new FileDownloadListener() {
                // Counts progress events already posted; the next event fires once more than n
                // twentieths of the bytes have arrived.
                int n = 1;

                @Override
                protected void completed(BaseDownloadTask task) {
                    Log.e("FileDownloader", "完成-------");

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Removes the saved row, shows the downloaded tab and posts DOWN with
                            // progress 0. The downloaded tab then refreshes its list, and the
                            // downloading tab drops the entry.
                            DatabaseUtil.deleteDocument(webFileData.getId());
                            viewPager.setCurrentItem(0);
                            RxBus.getDefault().post(new DownLoadListener.DownLoadEvent(webFileData.getId(), 0, DownLoadListener.DownLoadStatus.DOWN));
                        }
                    });
                }

                @Override
                protected void error(BaseDownloadTask task, Throwable e) {
                    Log.e("FileDownloader", "-------error");

                    // A null throwable only logs; no toast is shown.
                    if (e != null) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showToast(e.getMessage());
                            }
                        });
                    }
                }

                @Override
                protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                    Log.e("FileDownloader", "-------paused");
                }

                @Override
                protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                    Log.e("FileDownloader", "pending---------");
                }

                @Override
                protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                    // Report progress in steps of one twentieth of the total size
                    int unit = totalBytes / 20;

                    // At most one event is posted per callback. For totalBytes 1000, unit is 50:
                    // the first event needs more than 50 bytes, the second more than 100. A jump
                    // from 40 to 300 bytes posts only step 1, and later callbacks catch up one
                    // step each. When totalBytes is below 20, unit is 0, so every callback with
                    // any bytes posts the next step.
                    if (soFarBytes > unit * n) {

                        Log.e("FileDownloader", "progress---------" + unit);
                        RxBus.getDefault().post(new DownLoadListener.DownLoadEvent(webFileData.getId(), n, DownLoadListener.DownLoadStatus.DOWNLOADING));
                        n++;
                    }
                }

                @Override
                protected void warn(BaseDownloadTask task) {
                    Log.e("FileDownloader", "-------warn");
                }
            }).start();
        }

        // Runs on every path that got past the early returns, including when canLoad is false.
        viewPager.postDelayed(new Runnable() {
            @Override
            public void run() {
                viewPager.setCurrentItem(1);
            }
        }, 500);
    }


    /**
     * Canonical paths resolve "." and ".." segments and links before comparing. The appended
     * separator makes "/a/bc" not count as inside "/a/b", and the directory itself is not inside.
     * Any IOException counts as outside.
     */
    private static boolean isInsideDir(File dir, File file) {
        try {
            String base = dir.getCanonicalPath();
            String target = file.getCanonicalPath();
            return target.startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    @SensorsDataInstrumented
    private void onBackClick(View view) {
        finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onEditClick(View view) {
        updateEditButton();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Origin fields come from jumpUrlData, and the title is the fixed prefix plus the tab title.
     * Any failure while building or sending is printed and swallowed.
     */
    private void trackPageView(String title) {
        try {
            JSONObject object = new JSONObject();

            JumpUrlUtil.putOriginToJson(object, jumpUrlData);

            object.put("$title", "我的下载_" + title)
                    .put("business_module", "用户中心")
                    .put("page_type", "列表页")
                    .put("device_type", "android");

            SensorsDataAPI.sharedInstance().trackViewScreen(null, object);

        } catch (Exception e) {e.printStackTrace();}

    }

    /**
     * Must run before startDownload, which uses viewPager.
     */
    private void initView() {

        fragments.add(new DownloadedDocumentFragment());
        fragments.add(new DownloadingFragment());

        findViewById(R.id.img_back).setOnClickListener(this::onBackClick);
        editButton = findViewById(R.id.tv_edited);
        editButton.setOnClickListener(this::onEditClick);
        SlidingTabLayout tabLayout = findViewById(R.id.tablayout);

        viewPager = findViewById(R.id.viewpager);
        // With only two pages, a limit of 2 keeps both fragments' views alive while the other tab
        // is shown.
        viewPager.setOffscreenPageLimit(2);
        TabPagerAdapter adapter = new TabPagerAdapter(PersonalMyDownloadActivity.this,fragments, tabTitles, getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        tabLayout.setViewPager(viewPager);
        tabLayout.getTitleView(0).getPaint().setFakeBoldText(true);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

            @Override
            public void onPageSelected(int position) {
                // Editing only applies to the downloaded list, so the button hides on the
                // downloading tab.
                if (position == 0) {
                    editButton.setVisibility(View.VISIBLE);
                } else {
                    editButton.setVisibility(View.GONE);
                }

                trackPageView(tabTitles[position]);
            }

            @Override
            public void onPageScrollStateChanged(int state) {}
        });

    }



    /**
     * Does nothing unless tab 0 is current. Called from the edit button and from
     * DownloadedDocumentFragment after a delete; each call flips that fragment's edit mode and
     * relabels the button.
     */
    public void updateEditButton() {
        int currentIndex = viewPager.getCurrentItem();

        // 找到当前激活的 Fragment
        if (currentIndex == 0) {
            Fragment currentFragment = fragments.get(currentIndex);
            boolean editMode = ((DownloadedDocumentFragment) currentFragment).toggleEditMode();
            if (editMode) {
                editButton.setText("完成");
            } else {
                editButton.setText("编辑");
            }
        }
    }

    /**
     * Guarded for calls that arrive before initView has set viewPager.
     */
    public void selectTab(int position) {
        if (viewPager != null) {
            viewPager.setCurrentItem(position);
        }
    }



    @Override
    public String getScreenUrl() {
        return null;
    }

    /**
     * The default title names the downloaded tab. Origin fields are filled only when jumpUrlData
     * is present, and the bean is serialized with fastjson and reparsed into an org.json object.
     */
    @Override
    public JSONObject getTrackProperties() throws JSONException {

        AppViewScreenBean viewScreenBean = new AppViewScreenBean();
        viewScreenBean.set$title("我的下载_已下载");
        viewScreenBean.setPage_type("列表页");
        viewScreenBean.setBusiness_module("用户中心");

        if (jumpUrlData != null) {
            JumpUrlUtil.fillViewScreenBean(viewScreenBean, jumpUrlData);
        }


        return new JSONObject(JSON.toJSONString(viewScreenBean, true));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_personal_my_download);

        jumpUrlData = (JumpUrlBean) getIntent().getSerializableExtra("jumpurldata");
        JumpUrlBean filterData = (JumpUrlBean) getIntent().getSerializableExtra("filterbean");
        webFileData = (WebFileBean) getIntent().getSerializableExtra("downloadData");

        // A missing "canLoad" extra means the download is reported and started.
        boolean canAdd = getIntent().getBooleanExtra("canLoad", true);

        if (jumpUrlData == null && filterData != null) {
            jumpUrlData = filterData;
        }

        // initView has to run before startDownload, since the download callbacks and the delayed
        // tab switch use viewPager.
        initView();

        startDownload(canAdd);
    }
}
