/*
 * Covers the pay SDK's utilities. SignerInfo builds an order string behind an MD5-length hex
 * signature, and SignFormatter joins and signs key/value pairs. IdentifyApp passes text through
 * while the decoder is stubbed. PluginIntfCacheService sets plugin states from package-restricted
 * broadcasts and runs callbacks queued for a plugin once its state is known. initPlugins resets
 * and re-registers the three test plugins before every test.
 */
package com.pelsafen.jna.zol.abcdefghij.uldnc.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SdkUtilTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private final List<String> results = new ArrayList<>();
	/**
	 * Records each call as "plugin=state".
	 */
	private final ResultCallback callback = (plugin, state) -> results.add(plugin + "=" + state);

	/**
	 * Every field is fixed except the password and price, so signatures can be compared while only
	 * those two change.
	 */
	private static SignerInfo order(String passwd, String price) {
		SignerInfo info = new SignerInfo();
		info.setMerchantPasswd(passwd);
		info.setMerchantId("m1");
		info.setAppId("a1");
		info.setAppName("Starlit");
		info.setAppVersion("340000");
		info.setPayType("1");
		info.setPrice(price);
		info.setOrderId("o1");
		info.setReserved1("r1", false);
		info.setReserved2("r2", false);
		info.setReserved3("r3", true);
		return info;
	}

	@Test
	public void orderStringIsSignedOverItsValues() {
		String order = order("pw", "600").getOrderString();
		// A 32-hex signature, then the values in order, each after an empty key; the third slot is
		// never set by the helper, so it shows as null.
		assertTrue(order, order.matches("[0-9a-f]{32}=m1&=a1&=null&=Starlit&=340000&=1&=600&=o1&=r1&=r2&=r3"));
		String signature = order.substring(0, 32);
		// Changing either the price or the password changes the signature, though the password
		// never appears in the order string.
		assertNotEquals(signature, order("pw", "601").getOrderString().substring(0, 32));
		assertNotEquals(signature, order("other", "600").getOrderString().substring(0, 32));
		// toString runs app id, name, version, merchant id and password together without
		// separators.
		assertTrue(order("pw", "600").toString().contains("a1Starlit340000m1pw"));
	}

	@Test
	public void formatterJoinsPairsAndSignsWithTheKey() {
		Object[] pairs = {"price", 600, "orderId", "o1"};
		// Pairs alternate key and value and are joined as key=value with "&".
		assertEquals("price=600&orderId=o1", SignFormatter.format(pairs));
		// Signing goes by text form, so 600 and "600" sign alike, while the key changes the
		// result.
		assertEquals(SignFormatter.sign("k", pairs), SignFormatter.sign("k", new Object[] {"price", "600", "orderId", "o1"}));
		assertNotEquals(SignFormatter.sign("k", pairs), SignFormatter.sign("k2", pairs));
	}

	@Test
	public void identifyAppLeavesHiddenTextAsItCame() {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		IdentifyApp.decode("hidden", out, "key");
		assertEquals("hidden", out.toString());
	}

	@Before
	public void initPlugins() {
		// Clearing the static map makes init register the actions again; "test.INIT" is the
		// broadcast that settles every plugin still unknown.
		PluginIntfCacheService.actionToPlugin = null;
		HashMap<String, String> actions = new HashMap<>();
		actions.put("test.A", "A");
		actions.put("test.B", "B");
		actions.put("test.C", "C");
		PluginIntfCacheService.getInstance().init(app, actions, "test.INIT");
	}

	/**
	 * Sends the broadcast only to this app's package with the loaded flag, then idles so the
	 * receiver runs.
	 */
	private void broadcast(String action, boolean loaded) {
		app.sendBroadcast(new Intent(action).setPackage(app.getPackageName())
				.putExtra(PluginIntfCacheService.resultExtraKey, loaded));
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void trustedBroadcastsSetPluginStatesAndCallQueuedCallbacks() {
		// Callbacks added before any state is known wait, and duplicates are kept, so A's callback
		// runs twice.
		PluginIntfCacheService.addCallback("A", callback);
		PluginIntfCacheService.addCallback("A", callback);
		assertTrue(results.isEmpty());
		broadcast("test.A", true);
		broadcast("test.B", false);
		broadcast("test.INIT", false);
		// Loaded gives 0, not loaded gives 1, and a plugin left unknown when INIT arrives gives 2;
		// a callback added after the state is known runs at once, as "B=1" shows.
		assertEquals(0, PluginIntfCacheService.getState("A"));
		assertEquals(1, PluginIntfCacheService.getState("B"));
		assertEquals(2, PluginIntfCacheService.getState("C"));
		PluginIntfCacheService.addCallback("B", callback);
		assertEquals("[A=0, A=0, B=1]", results.toString());
	}

	@Test
	public void untrustedAndUnknownBroadcastsChangeNothing() {
		// Calling onReceive directly: an intent without this package, an unknown action and an
		// intent with no action all leave A at -1, the unknown state.
		PluginIntfCacheService.InitedReceiver receiver = new PluginIntfCacheService.InitedReceiver(PluginIntfCacheService.getInstance());
		receiver.onReceive(app, new Intent("test.A").putExtra(PluginIntfCacheService.resultExtraKey, true));
		receiver.onReceive(app, new Intent("test.X").setPackage(app.getPackageName()));
		receiver.onReceive(app, new Intent().setPackage(app.getPackageName()));
		assertEquals(-1, PluginIntfCacheService.getState("A"));
	}
}
