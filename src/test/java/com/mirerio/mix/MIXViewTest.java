/*
 * Runs the MIX ad SDK end to end under Robolectric against a loopback MixAdService that records
 * every request and serves only the "level_end" ad. Before each test, startGame resets MIXView's
 * static state, starts the service, launches the game with Wi-Fi connected, initialises MIXView
 * and records listener callbacks in heard. Tests read the SDK's requests by waiting on
 * service.received(). showAd turns the recorded activity start into a built MIXViewActivity and
 * returns its WebView, so page calls can be run on it.
 */
package com.mirerio.mix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import com.belsalin.Starlit.GameHost;

import mixservice.MixAdService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MIXViewTest {

	/**
	 * Each callback appends "event name", so a test compares the whole sequence at once, e.g.
	 * "[clicked level_end, closed level_end]".
	 */
	private final List<String> heard = new ArrayList<>();
	/**
	 * Each test creates a new service on the same port, so stopService must free the port after
	 * each test or the next bind would fail.
	 */
	private MixAdService service;
	private Activity game;
	private MIXView mix;

	@Before
	public void startGame() throws Exception {
		// MIXView and MIXViewActivity keep static state across tests in one JVM; without this
		// reset, initWithID would hand back the previous test's instance, as the first test shows.
		MIXView.instance = null;
		MIXView.adShowing = false;
		MIXViewActivity.urlSet.clear();
		service = new MixAdService(GameHost.metaData("MixBaseUrl"), "level_end");
		game = GameHost.launch();
		// Wi-Fi by default means neither the network check nor the mobile-data prompt gets in the
		// way; tests that need otherwise call setNetwork again.
		setNetwork(ConnectivityManager.TYPE_WIFI);
		mix = MIXView.initWithID("unit-1", game);
		mix.setListener(new MIXViewListener() {
			public void mixViewDidFailtoShowAd(String adName) {
				heard.add("failed " + adName);
			}

			public void mixViewDidClosed(String adName) {
				heard.add("closed " + adName);
			}

			public void mixViewDidClickedAd(String adName) {
				heard.add("clicked " + adName);
			}
		});
	}

	@After
	public void stopService() {
		service.stop();
	}

	private void setNetwork(int type) {
		// A negative type means no active network at all (null info); any other type gives a
		// connected, available network of that type with subtype 0.
		NetworkInfo network = type < 0 ? null : ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, true);
		shadowOf((ConnectivityManager) game.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(network);
	}

	/**
	 * The SDK sends its requests away from the test thread, so this waits until a request with the
	 * prefix has arrived and then returns the first such one.
	 */
	private String request(String start) throws InterruptedException {
		GameHost.await(start, () -> find(start) != null);
		return find(start);
	}

	/**
	 * Scans the copy returned by received() in arrival order; null when nothing matches yet.
	 */
	private String find(String start) {
		for (String request : service.received()) {
			if (request.startsWith(start)) {
				return request;
			}
		}
		return null;
	}

	/**
	 * The SDK shows the ad by starting MIXViewActivity. Robolectric only records that start, so
	 * the activity is built from the recorded intent here. The shadow WebView loads nothing, so
	 * onPageFinished is called by hand with the base URL to mark the page as loaded.
	 */
	private WebView showAd() throws Exception {
		mix.showAd(game, "level_end");
		GameHost.await("the ad activity", () -> shadowOf(game).peekNextStartedActivity() != null);
		Intent intent = shadowOf(game).getNextStartedActivity();
		assertEquals(MIXViewActivity.class.getName(), intent.getComponent().getClassName());
		Activity ad = Robolectric.buildActivity(MIXViewActivity.class, intent).setup().get();
		WebView page = GameHost.findWebView(ad.getWindow().getDecorView());
		shadowOf(page).getWebViewClient().onPageFinished(page, MixConfig.getBaseUrl());
		return page;
	}

	@Test
	public void initSendsTheDeviceAndReportsInstalledApps() throws Exception {
		// A second initWithID returns the existing instance unchanged, ignoring the new id and the
		// null activity; once instance is cleared, a null activity yields null.
		assertSame(mix, MIXView.initWithID("unit-2", null));
		MIXView.instance = null;
		assertNull(MIXView.initWithID("unit-2", null));
		// The init query starts with the first id, "unit-1", followed by the device uuid and
		// screen width.
		assertTrue(request("/init?").startsWith("/init?unit_id=unit-1&uuid=" + AdEnvironment.getUuid() + "&width="));
		assertTrue(request("/report?").contains("apps=" + game.getPackageName()));
	}

	@Test
	public void preloadedAdIsReady() throws Exception {
		// An ad is ready only after preloadAd for that name, and readiness is kept per name.
		assertFalse(mix.adIsReady("level_end"));
		mix.preloadAd("level_end");
		GameHost.await("the preload", () -> mix.adIsReady("level_end"));
		assertFalse(mix.adIsReady("other"));
	}

	@Test
	public void shownAdReportsImpressionAndStayTimeOnBack() throws Exception {
		WebView page = showAd();
		assertEquals(View.VISIBLE, page.getVisibility());
		assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("<h1>level_end</h1>"));
		GameHost.runPageCall(page, "impAdpage");
		// The oid "level_end-1" comes from the service counting the ads it has served from 1; this
		// is the first ad in a fresh service.
		assertEquals("/impression?name=level_end&oid=level_end-1", request("/impression?"));
		// Back sends the impression URL again with the time spent appended, reports closed,
		// finishes the activity and clears adShowing.
		MIXViewActivity.activityInstance.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(request("/impression?name=level_end&oid=level_end-1&stay_time=").matches(".*stay_time=\\d+"));
		assertEquals("[closed level_end]", heard.toString());
		assertTrue(MIXViewActivity.activityInstance.isFinishing());
		assertFalse(MIXView.adShowing);
	}

	@Test
	public void clickConfirmedTwiceTracksLoadsTargetDownloadsAndInstalls() throws Exception {
		// Mobile data adds a second confirmation after the download one, because the served ad
		// sets both confirm flags to "1".
		setNetwork(ConnectivityManager.TYPE_MOBILE);
		WebView page = showAd();
		GameHost.runPageCall(page, "startDownload");
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确认下载吗？", shadowOf(confirm).getMessage());
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling runs the work posted by the click, so the next dialog exists before it is read.
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog mobile = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("当前正在使用2G/3G网络可能会产生流量费用，是否继续下载？", shadowOf(mobile).getMessage());
		mobile.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(request("/track?").matches("/track\\?name=level_end&oid=level_end-1&width=\\d+&height=\\d+&os_lang=\\w+&os_ver=.*"));
		assertEquals("[clicked level_end]", heard.toString());
		// The page is sent to the target URL with the uuid and oid filled in for the {UUID} and
		// {OID} placeholders, and the "external" JS object is removed after that.
		String target = shadowOf(page).getLastLoadedUrl();
		assertTrue(target.endsWith("/target?name=level_end&uuid=" + AdEnvironment.getUuid() + "&oid=level_end-1"));
		assertNull(shadowOf(page).getJavascriptInterface("external"));

		// The same download is started twice. The single /target request and the one install
		// intent show that the second start is not fetched again.
		shadowOf(page).getDownloadListener().onDownloadStart(target, "", "", "application/vnd.android.package-archive", 0);
		shadowOf(page).getDownloadListener().onDownloadStart(target, "", "", "application/vnd.android.package-archive", 0);
		// The install intent is started from the application, not the activity; its file is
		// non-empty because the service answers /target with a small body.
		GameHost.await("the install", () -> shadowOf(game.getApplication()).peekNextStartedActivity() != null);
		Intent install = shadowOf(game.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertTrue(new File(install.getData().getPath()).length() > 0);
		assertEquals(1, service.received().stream().filter(r -> r.startsWith("/target?")).count());
		// Starting the download also closes the ad, so closed follows clicked.
		assertEquals("[clicked level_end, closed level_end]", heard.toString());
		// A fresh ad in the same test can be shown again, and its page's closeAd reports closed
		// once more.
		GameHost.runPageCall(showAd(), "closeAd");
		assertEquals("[clicked level_end, closed level_end, closed level_end]", heard.toString());
	}

	@Test
	public void noNetworkOrUnknownAdFailsToShow() throws Exception {
		// With no network, "level_end" fails; with Wi-Fi, an empty name fails under the name
		// "default". Both failures arrive asynchronously, hence the wait for two entries.
		setNetwork(-1);
		mix.showAd(game, "level_end");
		setNetwork(ConnectivityManager.TYPE_WIFI);
		mix.showAd(game, "");
		GameHost.await("the failure", () -> heard.size() == 2);
		assertEquals("[failed level_end, failed default]", heard.toString());
		assertFalse(MIXView.adShowing);
	}
}
