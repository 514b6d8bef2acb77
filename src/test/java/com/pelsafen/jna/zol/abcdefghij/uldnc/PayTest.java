/*
 * Checks the pay glue against a pay environment that takes no orders. The app hands its ids to the
 * pay SDK at start. A refused purchase goes back to the game as a failure message plus a toast.
 * MaxtureEntry answers false or null and still runs the exit callback.
 */
package com.pelsafen.jna.zol.abcdefghij.uldnc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.belsalin.Starlit.GameHost;
import com.belsalin.Starlit.MyApplication;
import com.belsalin.Starlit.StartThirdPay;
import com.belsalin.Starlit.UnityPlayerActivity;
import com.pelsafen.jna.zol.abcdefghij.uldnc.maxture.MaxtureEntry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class PayTest {

	@Test
	public void appStartHandsItsIdsToThePaySdk() {
		HashMap<String, Object> expected = new HashMap<>();
		expected.put(Config.KEY_APP_ID, MyApplication.APP_ID);
		expected.put(Config.KEY_CHANNEL_ID, MyApplication.CHANNEL_ID);
		expected.put(Config.KEY_MERCHANT_ID, MyApplication.MERCHANT_ID);
		expected.put(Config.KEY_TOAST_SWITCH, "close");
		// The application is created before the test runs, so its params are already set without
		// launching an activity; toasts are switched off with "close".
		assertEquals(expected, MApplication.getInstance().params);
	}

	@Test
	public void unpaidPurchaseTellsTheGameItFailed() throws Exception {
		UnityPlayerActivity activity = (UnityPlayerActivity) GameHost.launch();
		// The first argument, 7, is the one echoed back in onPurchaseFailed(7).
		new StartThirdPay(activity).start(7, 600, "gems", "100 gems");
		// The refusal is delivered through the main looper, so it is idled before the messages are
		// checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Arrays.asList("PayManager.onPurchaseFailed(7)"), GameHost.unityMessages());
		assertEquals("付费调用失败" + StatService.PAY_REFUSED, ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void payEntryFallsBackWithoutThePayEnvironment() throws Exception {
		Activity activity = GameHost.launch();
		MaxtureEntry entry = MaxtureEntry.getInstance();
		entry.initMaxturePayEnv(activity);
		assertFalse(entry.startPay(activity, "payMethod=3rd", new Handler(Looper.getMainLooper())));
		assertNull(entry.getEnvPayCls());
		assertNull(entry.getMaxtureAbility(activity));
		boolean[] exited = {false};
		// exitApp runs the given callback directly, so exited is set before the call returns.
		entry.exitApp(activity, () -> exited[0] = true);
		assertTrue(exited[0]);
	}
}
