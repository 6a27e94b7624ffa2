package com.dramerex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dramerex.stubserver.AccountRoutes;
import com.dramerex.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Not a test (its name matches none of surefire's default includes): the host's part. Starts the
 * stand-in server, points the app's setting at it, launches the launcher activity (or, with
 * -Dhost.route=/path and -Dhost.extras=k=v,k:int=v,..., opens a routed page the way a link does),
 * lets the app run for -Dhost.seconds (default 6), follows the activities it starts, prints each
 * screen's visible texts and saves a PNG of the last one. -Dhost.prefs=k=v,k:long=v,... presets the
 * app's preferences (a device that has run the app before; true/false are booleans); -Dhost.taps=text,...
 * then taps the views (or open dialogs' views, or web page buttons) with those texts one after another,
 * printing what each shows; "hint=value" types into a field instead. Run alone: mvn -q test -Dtest=AppHostRun
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHostRun {

	@Test
	public void launch() throws Exception {
		System.out.println("[host] stand-in server: " + StubServer.start());
		Application app = RuntimeEnvironment.getApplication();
		System.out.println("[host] application: " + app.getClass().getName());
		ARouter.openLog();
		presetPreferences(app, System.getProperty("host.prefs", ""));
		if (app.getSharedPreferences("dramerex_app", 0).getBoolean("importantagreed", false)) {
			// the application was created before the presets: run the set-up an agreed start runs
			com.dramerex.main.controller.AppInitializer.getInstance().init(app);
			com.dramerex.main.controller.AppInitializer.getInstance().initSdk(app);
			com.dramerex.main.controller.AppInitializer.getInstance().initPlugins((DramerexApplication) app);
		}

		String route = System.getProperty("host.route", "");
		Intent intent;
		if (route.isEmpty()) {
			intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
			List<ResolveInfo> launchers = app.getPackageManager().queryIntentActivities(intent, 0);
			intent.setClassName(app, launchers.get(0).activityInfo.name);
			System.out.println("[host] launcher activity: " + intent.getComponent().getClassName());
		} else {
			Postcard postcard = ARouter.getInstance().build(route);
			putExtras(postcard, System.getProperty("host.extras", ""));
			postcard.navigation(app);
			intent = shadowOf(app).getNextStartedActivity();
			System.out.println("[host] route " + route + " -> " + (intent == null ? "nothing started" : intent.getComponent().getClassName()));
			if (intent == null) {
				printLog();
				return;
			}
		}
		long seconds = Long.getLong("host.seconds", 6);
		Activity activity = null;
		for (int hop = 0; intent != null && hop < 5; hop++) {
			@SuppressWarnings("unchecked")
			Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
			activity = Robolectric.buildActivity(cls, intent).setup().get();
			intent = show(app, activity, seconds);
		}
		for (String text : System.getProperty("host.taps", "").split(",")) {
			if (text.isEmpty() || activity == null) continue;
			if (text.contains("=")) {
				type(activity, text.substring(0, text.indexOf('=')), text.substring(text.indexOf('=') + 1));
				continue;
			}
			View view = null;
			for (View root : roots(activity)) if (view == null) view = com.dramerex.testutil.Views.withText(root, text);
			// a text that changes as it runs, such as a countdown, is found by its start
			for (View root : roots(activity)) if (view == null) view = find(root, v -> v instanceof TextView && v.isShown() && ((TextView) v).getText().toString().startsWith(text));
			while (view != null && !view.isClickable() && !(view.getParent() instanceof AdapterView) && view.getParent() instanceof View) view = (View) view.getParent();
			boolean tapped = view != null || tapWebButton(activity, text);
			System.out.println("[host] tap " + text + (tapped ? "" : ": not on the screen"));
			if (!tapped) continue;
			if (view != null && view.getParent() instanceof AdapterView) {
				AdapterView<?> list = (AdapterView<?>) view.getParent();
				int position = list.getPositionForView(view);
				list.performItemClick(view, position, list.getItemIdAtPosition(position));
			} else if (view != null) {
				view.performClick();
			}
			intent = show(app, activity, seconds);
			Activity reached = activity;
			for (int hop = 0; intent != null && hop < 3; hop++) {
				// what the tap started is shown; the next tap is on the same screen again, or on the
				// screen reached when the tap closed this one
				@SuppressWarnings("unchecked")
				Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
				reached = Robolectric.buildActivity(cls, intent).setup().get();
				intent = show(app, reached, seconds);
				if (intent == null) intent = shadowOf(activity).getNextStartedActivity();
			}
			if (activity.isFinishing()) activity = reached;
		}
		printLog();
		if (activity != null) screenshot(activity);
	}

	/** lets the screen run, prints its texts and open dialogs; the activity it started, if any */
	private static Intent show(Application app, Activity activity, long seconds) throws InterruptedException {
		run(seconds);
		System.out.println("[host] screen of " + activity.getClass().getName() + (activity.isFinishing() ? " (finishing)" : ""));
		printTexts(activity.getWindow().getDecorView(), "");
		for (android.app.Dialog dialog : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
			if (dialog.isShowing()) {
				System.out.println("[host] dialog " + dialog.getClass().getName());
				printTexts(dialog.getWindow().getDecorView(), "");
			}
		}
		Intent intent = shadowOf(app).getNextStartedActivity();
		if (intent == null) intent = shadowOf(activity).getNextStartedActivity();
		if (intent != null) System.out.println("[host] started: " + intent.getComponent().getClassName());
		return intent;
	}

	/** the open dialogs, newest first, then the screen */
	private static List<View> roots(Activity activity) {
		List<View> roots = new ArrayList<>();
		List<Dialog> dialogs = ShadowDialog.getShownDialogs();
		for (int i = dialogs.size() - 1; i >= 0; i--) {
			if (dialogs.get(i).isShowing()) roots.add(dialogs.get(i).getWindow().getDecorView());
		}
		roots.add(activity.getWindow().getDecorView());
		return roots;
	}

	private static View find(View v, Predicate<View> test) {
		if (test.test(v)) return v;
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View found = find(((ViewGroup) v).getChildAt(i), test);
				if (found != null) return found;
			}
		}
		return null;
	}

	/** types into the field with that hint; "sms:PHONE" is the code the stand-in's SMS sent to PHONE */
	private static void type(Activity activity, String hint, String value) {
		if (value.startsWith("sms:")) value = AccountRoutes.codeSentTo(value.substring(4));
		for (View root : roots(activity)) {
			View field = find(root, v -> v instanceof EditText && v.isShown() && hint.contentEquals(String.valueOf(((EditText) v).getHint())));
			if (field != null) {
				((EditText) field).setText(value);
				System.out.println("[host] type " + hint + ": " + value);
				return;
			}
		}
		System.out.println("[host] type " + hint + ": no such field");
	}

	/** a web page's button: no JavaScript runs here, so its onclick bridge.method('arg') is called on the page's bridge */
	private static boolean tapWebButton(Activity activity, String text) throws Exception {
		for (View root : roots(activity)) {
			WebView web = (WebView) find(root, v -> v instanceof WebView && v.isShown());
			if (web == null || shadowOf(web).getLastLoadedUrl() == null) continue;
			String page;
			try (InputStream in = new URL(shadowOf(web).getLastLoadedUrl()).openStream()) {
				page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
			}
			Matcher call = Pattern.compile("onclick=\"(\\w+)\\.(\\w+)\\('([^']*)'\\)\">" + Pattern.quote(text) + "<").matcher(page);
			if (call.find()) {
				Object bridge = shadowOf(web).getJavascriptInterface(call.group(1));
				bridge.getClass().getMethod(call.group(2), String.class).invoke(bridge, call.group(3));
				return true;
			}
		}
		return false;
	}

	/** advances the main looper with the real clock, so timers and network answers both arrive */
	private static void run(long seconds) throws InterruptedException {
		long end = System.currentTimeMillis() + seconds * 1000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(100);
		}
	}

	private static void presetPreferences(Application app, String prefs) {
		if (prefs.isEmpty()) return;
		SharedPreferences.Editor editor = app.getSharedPreferences("dramerex_app", 0).edit();
		for (String kv : prefs.split(",")) {
			String[] p = kv.split("=", 2);
			String[] key = p[0].split(":");
			String type = key.length > 1 ? key[1] : (p[1].equals("true") || p[1].equals("false") ? "bool" : "string");
			switch (type) {
				case "bool": editor.putBoolean(key[0], Boolean.parseBoolean(p[1])); break;
				case "long": editor.putLong(key[0], Long.parseLong(p[1])); break;
				case "int": editor.putInt(key[0], Integer.parseInt(p[1])); break;
				default: editor.putString(key[0], p[1]);
			}
		}
		editor.commit();
	}

	private static void putExtras(Postcard postcard, String extras) {
		if (extras.isEmpty()) return;
		for (String kv : extras.split(",")) {
			String[] p = kv.split("=", 2);
			String[] key = p[0].split(":");
			String type = key.length > 1 ? key[1] : "string";
			switch (type) {
				case "int": postcard.withInt(key[0], Integer.parseInt(p[1])); break;
				case "long": postcard.withLong(key[0], Long.parseLong(p[1])); break;
				case "bool": postcard.withBoolean(key[0], Boolean.parseBoolean(p[1])); break;
				default: postcard.withString(key[0], p[1]);
			}
		}
	}

	private static void printLog() {
		for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
			if (item.tag != null && item.tag.startsWith("ARouter") && item.type >= android.util.Log.WARN) {
				System.out.println("[host] ARouter: " + item.msg);
			}
		}
		if (ShadowToast.shownToastCount() > 0) System.out.println("[host] last toast: " + ShadowToast.getTextOfLatestToast());
	}

	private static void screenshot(Activity activity) throws Exception {
		View decor = activity.getWindow().getDecorView();
		int w = decor.getWidth() > 0 ? decor.getWidth() : 1080;
		int h = decor.getHeight() > 0 ? decor.getHeight() : 1920;
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		File out = new File(System.getProperty("host.screenshot", "target/host-screenshot.png")).getAbsoluteFile();
		out.getParentFile().mkdirs();
		try (FileOutputStream fos = new FileOutputStream(out)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
		}
		System.out.println("[host] screenshot " + w + "x" + h + " -> " + out);
	}

	private static void printTexts(View v, String indent) {
		if (v.getVisibility() != View.VISIBLE) return;
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			System.out.println("[host] " + indent + v.getClass().getSimpleName() + ": " + ((TextView) v).getText());
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) printTexts(g.getChildAt(i), indent + "  ");
		}
	}
}
