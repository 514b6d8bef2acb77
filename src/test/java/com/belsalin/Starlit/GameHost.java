package com.belsalin.Starlit;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.unity3d.player.UnityPlayer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Plays the host's side for the tests and the example: the launcher, the main looper, the Unity messages and the ad page's web engine. */
public final class GameHost {

	/** Opens the launcher activity that the manifest names. */
	public static Activity launch() throws ClassNotFoundException {
		Context app = RuntimeEnvironment.getApplication();
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	public static String metaData(String key) throws PackageManager.NameNotFoundException {
		Context app = RuntimeEnvironment.getApplication();
		return app.getPackageManager().getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA).metaData.getString(key);
	}

	/** What the game received through UnitySendMessage, as "object.method(arg)". */
	public static List<String> unityMessages() {
		List<String> messages = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(UnityPlayer.TAG)) {
			messages.add(item.msg);
		}
		return messages;
	}

	/** Runs the main looper until done holds, for ten seconds at most. */
	public static void await(String what, BooleanSupplier done) throws InterruptedException {
		for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(20)) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean()) {
				return;
			}
		}
		fail("timed out waiting for " + what);
	}

	/** Clicks the button that shows exactly text in a dialog. */
	public static void clickText(Dialog dialog, String text) {
		ArrayList<View> found = new ArrayList<>();
		dialog.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		for (View view : found) {
			if (((TextView) view).getText().toString().equals(text)) {
				view.performClick();
				shadowOf(Looper.getMainLooper()).idle();
				return;
			}
		}
		fail("no button " + text);
	}

	public static WebView findWebView(View view) {
		if (view instanceof WebView) {
			return (WebView) view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			WebView found = findWebView(((ViewGroup) view).getChildAt(i));
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** Does what the loaded page does when it calls external.method(...): the page's own argument goes to the SDK's object. */
	public static void runPageCall(WebView webView, String method) throws Exception {
		String page = shadowOf(webView).getLastLoadDataWithBaseURL().data;
		Matcher call = Pattern.compile("external\\." + method + "\\(('([^']*)')?\\)").matcher(page);
		if (!call.find()) {
			fail("page has no call to " + method);
		}
		Object external = shadowOf(webView).getJavascriptInterface("external");
		Method target = call.group(2) != null ? external.getClass().getMethod(method, String.class)
				: external.getClass().getMethod(method);
		target.setAccessible(true);
		if (call.group(2) != null) {
			target.invoke(external, call.group(2));
		} else {
			target.invoke(external);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}
}
