package com.belsalin.Starlit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Environment;
import android.os.Looper;
import android.view.ViewGroup;

import com.belsalin.util.SDcardUtil;
import com.mivano.Util.AndroidTools;
import com.mivano.Util.MogoManager;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class GameTest {

	private static AlertDialog latestDialog() {
		shadowOf(Looper.getMainLooper()).idle();
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private static void click(AlertDialog dialog, int which) {
		dialog.getButton(which).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void launcherShowsTheUnityPlayer() throws Exception {
		Activity activity = GameHost.launch();
		assertTrue(activity instanceof UnityPlayerActivity);
		assertTrue(((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0) instanceof UnityPlayer);
	}

	@Test
	public void merchantIdComesFromTheManifest() throws Exception {
		UnityPlayerActivity activity = (UnityPlayerActivity) GameHost.launch();
		assertEquals(MyApplication.MERCHANT_ID, new StartThirdPay(activity).getMerchantId(activity));
	}

	@Test
	public void sdCardIsAvailableOnlyWhenMounted() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		assertTrue(SDcardUtil.isSDMounted());
		assertTrue(SDcardUtil.isSDAvailable());
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		assertFalse(SDcardUtil.isSDMounted());
		assertFalse(SDcardUtil.isSDAvailable());
	}

	@Test
	public void tipShowsAndExitAnsweredNoKeepsPlaying() throws Exception {
		Activity activity = GameHost.launch();
		AndroidTools.showTip("Level cleared", activity);
		assertEquals("Level cleared", shadowOf(latestDialog()).getMessage());
		AndroidTools.ExitGame(activity);
		AlertDialog exit = latestDialog();
		assertEquals("Quit Game", shadowOf(exit).getMessage());
		click(exit, DialogInterface.BUTTON_NEGATIVE);
		assertFalse(activity.isFinishing());
	}

	@Test
	public void interstitialCallbacksReachTheGame() throws Exception {
		Activity activity = GameHost.launch();
		MogoManager.initInterstitialAd("mogo-key", activity);
		MogoManager.refreshAd();
		MogoManager.refreshAd();
		MogoManager.showInterstitialAd();
		shadowOf(Looper.getMainLooper()).idle();
		Dialog ad = ShadowDialog.getLatestDialog();
		GameHost.clickText(ad, "mogo-key");
		GameHost.clickText(ad, "Close");
		AlertDialog confirm = latestDialog();
		assertEquals("是否关闭广告？", shadowOf(confirm).getMessage());
		click(confirm, DialogInterface.BUTTON_NEGATIVE);
		assertTrue(ad.isShowing());
		GameHost.clickText(ad, "Close");
		click(latestDialog(), DialogInterface.BUTTON_POSITIVE);
		assertFalse(ad.isShowing());
		assertEquals(Arrays.asList("MogoManager.onInitFinish()", "MogoManager.onInterstitialStaleDated(mogo-key)",
				"MogoManager.onInterstitialGetView(null)", "MogoManager.onShowInterstitialScreen(mogo-key)",
				"MogoManager.onInterstitialClickAd(mogo-key)", "MogoManager.onInterstitialRealClickAd(mogo-key)",
				"MogoManager.onInterstitialCloseAd(false)"), GameHost.unityMessages());
	}

	@Test
	public void cancelledOrRemovedInterstitialIsNotShown() throws Exception {
		Activity activity = GameHost.launch();
		MogoManager.initInterstitialAd("mogo-key", activity);
		new MogoManager().changeCurrentActivity();
		MogoManager.cancelInterstitialAd();
		MogoManager.showInterstitialAd();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("全屏广告初始化失败！", ShadowToast.getTextOfLatestToast());
		MogoManager.initInterstitialAd("mogo-key", activity);
		MogoManager.removeInterstitial();
		MogoManager.showInterstitialAd();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, ShadowToast.shownToastCount());
	}
}
