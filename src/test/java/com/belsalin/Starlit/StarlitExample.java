package com.belsalin.Starlit;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.mirerio.mix.MIXView;
import com.mirerio.mix.MIXViewActivity;
import com.mirerio.mix.MIXViewListener;
import com.mivano.Util.AndroidTools;
import com.mivano.Util.MogoManager;

import mixservice.MixAdService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * The README's example: starts the app from the manifest, then does what the game's scripts do and prints what comes back.
 * mvn test -Dtest=StarlitExample [-DpayId=1 -Dprice=600 -Dproduct=gems -Dtip=... -DmogoId=... -DunitId=... -DadName=...]
 */
@RunWith(RobolectricTestRunner.class)
public class StarlitExample {

	private int printed = 0;

	private static void print(String line) {
		System.out.println("[example] " + line);
	}

	private void printGame() {
		shadowOf(Looper.getMainLooper()).idle();
		List<String> messages = GameHost.unityMessages();
		for (; printed < messages.size(); printed++) {
			print("game received " + messages.get(printed));
		}
	}

	private static AlertDialog printDialog() {
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		print("dialog: " + shadowOf(dialog).getMessage());
		return dialog;
	}

	@Test
	public void play() throws Exception {
		UnityPlayerActivity activity = (UnityPlayerActivity) GameHost.launch();
		print("launcher " + activity.getLocalClassName() + " shows "
				+ ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0).getClass().getName());

		new StartThirdPay(activity).start(Integer.getInteger("payId", 1), Integer.getInteger("price", 600),
				System.getProperty("product", "gems"), "example purchase");
		printGame();
		print("toast: " + ShadowToast.getTextOfLatestToast());
		print("merchant id: " + new StartThirdPay(activity).getMerchantId(activity));

		AndroidTools.showTip(System.getProperty("tip", "Welcome to Starlit"), activity);
		printDialog();
		AndroidTools.ExitGame(activity);
		printDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		print("answered No, still playing: " + !activity.isFinishing());

		String mogoId = System.getProperty("mogoId", "example-mogo-key");
		MogoManager.initInterstitialAd(mogoId, activity);
		printGame();
		MogoManager.refreshAd();
		MogoManager.refreshAd();
		MogoManager.showInterstitialAd();
		printGame();
		Dialog ad = ShadowDialog.getLatestDialog();
		GameHost.clickText(ad, mogoId);
		printGame();
		GameHost.clickText(ad, "Close");
		printDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		printGame();
		new MogoManager().changeCurrentActivity();
		MogoManager.cancelInterstitialAd();
		MogoManager.showInterstitialAd();
		printGame();
		print("toast: " + ShadowToast.getTextOfLatestToast());
		MogoManager.removeInterstitial();
		MogoManager.showAndroidLog("example done with AdsMogo");

		String adName = System.getProperty("adName", "level_end");
		MixAdService service = new MixAdService(GameHost.metaData("MixBaseUrl"), adName);
		try {
			MIXView mix = MIXView.initWithID(System.getProperty("unitId", "example-unit"), activity);
			mix.setListener(new MIXViewListener() {
				public void mixViewDidFailtoShowAd(String name) {
					print("MIX listener: mixViewDidFailtoShowAd(" + name + ")");
				}

				public void mixViewDidClosed(String name) {
					print("MIX listener: mixViewDidClosed(" + name + ")");
				}

				public void mixViewDidClickedAd(String name) {
					print("MIX listener: mixViewDidClickedAd(" + name + ")");
				}
			});
			mix.showAd(activity, adName);
			GameHost.await("the ad activity", () -> shadowOf(activity).peekNextStartedActivity() != null);
			Activity adActivity = Robolectric.buildActivity(MIXViewActivity.class,
					shadowOf(activity).getNextStartedActivity()).setup().get();
			WebView page = GameHost.findWebView(adActivity.getWindow().getDecorView());
			shadowOf(page).getWebViewClient().onPageFinished(page, GameHost.metaData("MixBaseUrl"));
			print("ad page: " + shadowOf(page).getLastLoadDataWithBaseURL().data);
			GameHost.runPageCall(page, "impAdpage");
			GameHost.await("the impression", () -> service.received().toString().contains("/impression?"));
			adActivity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			GameHost.await("the stay time", () -> service.received().toString().contains("stay_time="));
			for (String request : service.received()) {
				print("ad service received " + request);
			}
		} finally {
			service.stop();
		}
	}

}
