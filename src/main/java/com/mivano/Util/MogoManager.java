/*
 * Connects the AdsMogo interstitial SDK to a Unity scene. Static methods called from Unity set up,
 * refresh, show, cancel and remove the default interstitial. The listener sends SDK events back as
 * UnitySendMessage calls to the game object named by DefaultGamobject. initInterstitialAd must run
 * first: it stores the activity in s_act, which every other UI-thread call posts through, and it
 * attaches the listener. The SDK calls run on the UI thread through runOnUiThread, except in
 * removeInterstitial.
 */
package com.mivano.Util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.adsmogo.adapters.AdsMogoCustomEventPlatformEnum;
import com.adsmogo.adapters.AdsMogoInterstitialCustomEventPlatformAdapter;
import com.adsmogo.interstitial.AdsMogoInterstitialListener;
import com.adsmogo.interstitial.AdsMogoInterstitialManager;
import com.adsmogo.util.L;
import com.unity3d.player.UnityPlayer;

public class MogoManager{

	
	 /**
	  * Name of the Unity game object that receives every callback, so the scene object must carry
	  * exactly this name.
	  */
	 static final String DefaultGamobject = "MogoManager";
	 /**
	  * Set by initInterstitialAd. refreshAd, showInterstitialAd, cancelInterstitialAd,
	  * changeCurrentActivity and the close-confirm dialog all use it.
	  */
	 static Activity s_act = null;
	 static View mView = null;

	/**
	 * Most events are logged and forwarded to Unity with their argument as the message parameter.
	 * Callbacks without an argument send "null" or an empty string.
	 */
	static AdsMogoInterstitialListener adsmogoFullListener = new AdsMogoInterstitialListener(){

		@Override
		public void onInterstitialClickAd(String adName) {
			L.v("AdsMOGO SDK","=====onInterstitialClickAd=====:" + adName);
			UnitySendMessage("onInterstitialClickAd", adName);
		}

		@Override
		public void onInterstitialRealClickAd(String adName) {
			L.v("AdsMOGO SDK","=====onInterstitialRealClickAd=====:" + adName);
			UnitySendMessage("onInterstitialRealClickAd", adName);
		}

		@Override
		public View onInterstitialGetView() {
			L.v("AdsMOGO SDK","=====onInterstitialGetView=====");
			UnitySendMessage("onInterstitialGetView", "null");
			return null;
		}

		// Does not close at once but asks the user. Only the "yes" button closes the default
		// interstitial, after checking that it still exists; both buttons dismiss the dialog.
		@Override
		public boolean onInterstitialClickCloseButton() {
			L.v("AdsMOGO SDK","=====关闭按钮回调=====  " );
			
			final AlertDialog alertDialog = new AlertDialog.Builder(s_act).create();
			alertDialog.setMessage("是否关闭广告？");
			alertDialog.setButton("是",new AlertDialog.OnClickListener(){

				@Override
				public void onClick(DialogInterface dialog, int which) {
					if (AdsMogoInterstitialManager.shareInstance().defaultInterstitial() != null) {
						AdsMogoInterstitialManager.shareInstance().defaultInterstitial().closeAdsMogoInterstitial();
					}
					dialog.dismiss();
				}
			});
			alertDialog.setButton2("否",new AlertDialog.OnClickListener(){
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			alertDialog.show();
			return true;
		}

		@SuppressWarnings("deprecation")
		@Override
		public void onInterstitialCloseAd(boolean b) {
			// b picks the parameter sent to Unity: "true" on the branch logged as an automatic
			// close, "false" on the one logged as a manual close.
			if(b) {
				L.v("AdsMOGO SDK","=====自动关闭=====  " );
				UnitySendMessage("onInterstitialCloseAd","true");
			} else {
				L.v("AdsMOGO SDK","=====手动关闭=====  " );
				UnitySendMessage("onInterstitialCloseAd","false");
			}
		}

		@Override
		public Class<? extends AdsMogoInterstitialCustomEventPlatformAdapter> getCustomEvemtPlatformAdapterClass(
				AdsMogoCustomEventPlatformEnum enumIndex) {
			return null;
		}

		@Override
		public void onShowInterstitialScreen(String adInfo) {
			L.v("AdsMOGO SDK","======onShowInterstitialScreen=====");
			UnitySendMessage("onShowInterstitialScreen", adInfo);
			
		}

		@Override
		public boolean onInterstitialStaleDated(String adType) {
			L.v("AdsMOGO SDK","=====onInterstitialStaleDated=====");
			UnitySendMessage("onInterstitialStaleDated", adType);
			return false;
		}

		@Override
		public void onInitFinish() {
			L.v("AdsMOGO SDK","=====onInitFinish=====");
			 UnitySendMessage("onInitFinish");
		}
		// Reward events are not forwarded to Unity.
		@Override
		public void onVideoReward(String adName, double score) {}

	};

	 /**
	  * mogoID is used as the app key. Manual refresh and the init activity are set before the
	  * default interstitial is created, and the listener is attached last. Unless this is called
	  * on the UI thread, the body runs later, so a call right after it returns may find no default
	  * interstitial yet.
	  */
	 public static void initInterstitialAd(String mogoID,Activity activity)
	{
		Log.i("AdsMOGO SDK", "initInterstitialAd -->");
		s_act = activity;
		s_act.runOnUiThread(new Runnable() {
			public void run() 
			{
				//配置手动刷新属性
				AdsMogoInterstitialManager.setDefaultInitManualRefresh(true);
				//设置请求referID 
				AdsMogoInterstitialManager.setDefaultInitAppKey(mogoID);
				//设置初始化 activity , 如在外部 提前刷新全屏，请提前设置
				AdsMogoInterstitialManager.setInitActivity(s_act);
				AdsMogoInterstitialManager.shareInstance().initDefaultInterstitial();
				AdsMogoInterstitialManager.shareInstance().defaultInterstitial().changeCurrentActivity(s_act);
				AdsMogoInterstitialManager.shareInstance().defaultInterstitial().setAdsMogoInterstitialListener(adsmogoFullListener);
				Log.i("AdsMOGO SDK", "initInterstitialAd --> over");
				
			}});
	}
	 
	 /**
	  * Like cancel and changeCurrentActivity, this first checks that a default interstitial
	  * exists, so a call before setup finishes does nothing.
	  */
	 public static void refreshAd()
	{
		 s_act.runOnUiThread(new Runnable() {
			public void run() 
			{
				if (AdsMogoInterstitialManager.shareInstance().containDefaultInterstitia()) {
					AdsMogoInterstitialManager.shareInstance().defaultInterstitial().refreshAd();
				}
			}});
	}
	
	 public static void showInterstitialAd()
	{
		Log.i("AdsMOGO SDK", "showInterstitialAd -->");
		s_act.runOnUiThread(new Runnable() {
			public void run() 
			{
				// With no default interstitial, the user sees a short toast instead of the ad.
				if (AdsMogoInterstitialManager.shareInstance().containDefaultInterstitia()) {
					AdsMogoInterstitialManager.shareInstance().defaultInterstitial().interstitialShow(true);
				 }else {
					 Toast.makeText(s_act, "全屏广告初始化失败！", Toast.LENGTH_SHORT).show();
			    }
			}});
	}
	 
	 public static void cancelInterstitialAd()
	{
		s_act.runOnUiThread(new Runnable() {
			public void run() 
			{
				if (AdsMogoInterstitialManager.shareInstance().containDefaultInterstitia()) {
					AdsMogoInterstitialManager.shareInstance().defaultInterstitial().interstitialCancel();
				 }
			}});
	}
	 
	 /**
	  * Unlike the others this is an instance method, so it needs a MogoManager object. It points
	  * the interstitial at the stored s_act again, not at a new activity.
	  */
	 public void changeCurrentActivity()
	 {
		 s_act.runOnUiThread(new Runnable() {
				public void run() 
				{
					if (AdsMogoInterstitialManager.shareInstance().containDefaultInterstitia()) {
						AdsMogoInterstitialManager.shareInstance().defaultInterstitial().changeCurrentActivity(s_act);
					 }
				}});
	 }
	 
	 /**
	  * Runs on the calling thread, unlike the other SDK calls in this class.
	  */
	 public static void removeInterstitial() {
		 AdsMogoInterstitialManager.shareInstance().removeDefaultInterstitialInstance();
	 }
	 
	 public static void showAndroidLog(String str)
	{
		Log.i("AdsMOGO SDK", "showLog -->" + str);
	}
	
	/**
	 * Every message goes to DefaultGamobject; func is the method name called on the Unity side.
	 */
	static void UnitySendMessage(String func, String param)
	{
		UnityPlayer.UnitySendMessage(DefaultGamobject, func, param);
	}
	 
	/**
	 * Sends an empty string as the parameter.
	 */
	static void UnitySendMessage(String func)
	{
		UnitySendMessage(func, "");
	}

}
