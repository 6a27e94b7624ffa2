/*
 * Runs the downloads page against the StubServer with a real FileDownloader service. setUp stores
 * a token, runs the app initializer, adds shared storage and binds the downloader's declared
 * service by hand. One test hands a document to the page through its ARouter route, then waits
 * until the file has been fetched into the app's media directory and listed as downloaded. The
 * other reports two downloads to the server and writes their files, then opens one, selects both
 * in edit mode and deletes them. Files are expected in the first media directory, named after the
 * document's name and type.
 */
package com.dramerex.module_personal.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack;
import com.dramerex.lib_common.utils.preference.AppPreferenceManager;
import com.dramerex.lib_coremodel.bean.WebFileBean;
import com.dramerex.lib_coremodel.database.DatabaseManager;
import com.dramerex.lib_coremodel.request.CoreNetworkManager;
import com.dramerex.main.controller.AppInitializer;
import com.dramerex.module_personal.R;
import com.dramerex.module_personal.view.activity.PersonalMyDownloadActivity;
import com.dramerex.module_personal.view.fragment.DownloadedDocumentFragment;
import com.dramerex.module_personal.view.fragment.DownloadingFragment;
import com.dramerex.stubserver.StubServer;
import com.dramerex.testutil.Views;
import com.dramerex.testutil.Wait;
import com.liulishuo.filedownloader.services.FileDownloadService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

/** My downloads: a document handed over is fetched and listed; downloaded documents open and are deleted. */
@RunWith(RobolectricTestRunner.class)
public class PersonalMyDownloadActivityTest {

	static {
		StubServer.start();
	}

	private Application app;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		AppPreferenceManager.getInstance().putString("token", "token-10001");
		AppInitializer.getInstance().init(app);
		// a device has shared storage (the app's media directory lies there)
		ShadowEnvironment.addExternalDir("sdcard");
		// the device binds the downloader's service that the manifest declares; Robolectric runs none, so hand it the real one
		ComponentName declared = new ComponentName(app, FileDownloadService.SeparateProcessService.class);
		// getServiceInfo throws NameNotFoundException when the manifest lacks the service, so the
		// declaration is checked before its binding is faked.
		app.getPackageManager().getServiceInfo(declared, 0);
		Intent service = new Intent(app, FileDownloadService.SeparateProcessService.class);
		FileDownloadService downloader = Robolectric.buildService(FileDownloadService.SeparateProcessService.class, service).create().get();
		// After this, a bind to the declared component receives the binder of the service built
		// just above.
		shadowOf(app).setComponentNameAndServiceForBindService(declared, downloader.onBind(service));
	}

	private static WebFileBean document(int id, String name, String type) {
		WebFileBean file = new WebFileBean();
		file.setId(id);
		file.setName(name);
		file.setFileType(type);
		// The URL points at the server's files path, so id 301 with type pdf gives a path ending
		// in /files/301.pdf.
		file.setUrl(System.getProperty("dramerex.server") + "/files/" + id + "." + type);
		return file;
	}

	private static <T extends Fragment> T fragment(PersonalMyDownloadActivity page, Class<T> type) {
		for (Fragment f : page.getSupportFragmentManager().getFragments()) {
			// Returns the first fragment of the requested type and throws AssertionError if the
			// page has none.
			if (type.isInstance(f)) return type.cast(f);
		}
		throw new AssertionError("no " + type.getSimpleName());
	}

	private PersonalMyDownloadActivity open(WebFileBean download) {
		Postcard postcard = ARouter.getInstance().build("/personal/download");
		// With no document, the route opens the page without handing anything over.
		if (download != null) postcard.withSerializable("downloadData", download);
		postcard.navigation(app);
		return Robolectric.buildActivity(PersonalMyDownloadActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
	}

	/** a web page hands a document over: it is fetched from the server, then listed as downloaded */
	@Test
	public void aDocumentHandedToThePageIsDownloadedAndListed() {
		PersonalMyDownloadActivity page = open(document(301, "2026跨境电商出海白皮书", "pdf"));
		// The download is expected in the first media directory, named after the document's name
		// and type.
		File file = new File(app.getExternalMediaDirs()[0], "2026跨境电商出海白皮书.pdf");
		View downloaded = fragment(page, DownloadedDocumentFragment.class).getView();
		RecyclerView downloading = fragment(page, DownloadingFragment.class).getView().findViewById(R.id.swipe_target);
		// FileDownloader hands its callbacks to the main thread in batches 10 ms apart: let the clock move;
		// the file can be listed from the disk before the completion leaves the downloading tab
		Wait.until(() -> {
			// Each poll moves the paused main-looper clock 20 ms, past one 10 ms batch interval,
			// so queued callbacks get delivered.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			return Views.withText(downloaded, "2026跨境电商出海白皮书") != null && downloading.getAdapter().getItemCount() == 0;
		});

		assertEquals(46080, file.length());
		ViewPager pager = page.findViewById(R.id.viewpager);
		assertEquals(0, pager.getCurrentItem());
		assertEquals(0, DatabaseManager.getInstance().getDaoSession().getDocumentInfoDao().count());
	}

	/** documents downloaded before: opened from the list, then selected and deleted from list and disk */
	@Test
	public void deletedDocumentsLeaveTheListAndTheDisk() throws Exception {
		// User 10002 is the one whose downloads 302 and 303 are reported.
		AppPreferenceManager.getInstance().putString("token", "token-10002");
		File dir = app.getExternalMediaDirs()[0];
		File manual = new File(dir, "亚马逊新卖家运营手册.docx");
		File sheet = new File(dir, "独立站选品数据表.xlsx");
		for (int id : new int[]{302, 303}) {
			// Reports each document as downloaded so the server lists it for this user; the
			// callback ignores the answer, and Wait.settle below lets the requests finish.
			CoreNetworkManager.getInstance().reportDownload(id, "document", null, new HttpCallBack<String>() {
				@Override
				public void onResponse(String result, int i) {
				}
			});
		}
		// One byte each is enough for the files to exist on disk for the list to show and for the
		// deletion to remove.
		Files.write(manual.toPath(), new byte[]{1});
		Files.write(sheet.toPath(), new byte[]{1});
		Wait.settle();

		PersonalMyDownloadActivity page = open(null);
		View list = fragment(page, DownloadedDocumentFragment.class).getView();
		Wait.until(() -> Views.withText(list, "独立站选品数据表") != null && Views.withText(list, "亚马逊新卖家运营手册") != null);
		rowOf(list, "独立站选品数据表").performClick();
		Intent view = shadowOf(app).getNextStartedActivity();
		// Tapping a downloaded row starts a view intent for its file.
		assertEquals(Intent.ACTION_VIEW, view.getAction());

		// Edit mode turns row taps into selection, so both rows are selected before delete is
		// pressed.
		page.findViewById(R.id.tv_edited).performClick();
		Wait.settle();
		for (String name : new String[]{"独立站选品数据表", "亚马逊新卖家运营手册"}) {
			rowOf(list, name).performClick();
			Wait.settle();
		}
		list.findViewById(R.id.tv_delete).performClick();
		Wait.settle();

		assertFalse(manual.exists());
		assertFalse(sheet.exists());
		Wait.until(() -> ((RecyclerView) list.findViewById(R.id.swipe_target)).getAdapter().getItemCount() == 0);
		// After the deletion, the toggle goes back to reading 编辑.
		assertEquals("编辑", ((TextView) page.findViewById(R.id.tv_edited)).getText().toString());
	}

	private static View rowOf(View list, String name) {
		View v = Views.withText(list, name);
		while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
		return v;
	}
}
