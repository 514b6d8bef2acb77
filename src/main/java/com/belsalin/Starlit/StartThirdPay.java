/*
 * Builds a signed payment order, hands it to the payment SDK, and turns the SDK's reply into
 * purchase callbacks on the Unity activity. start() signs merchant and order fields with
 * SignerInfo, appends product, environment and description fields to form a query-style string,
 * and passes it with a Handler to StatService.startPay. The Handler parses the later reply into
 * key/value pairs and maps its status to onPurchaseCompleteEvent or onPurchaseFailed, passing back
 * the caller's Payid. mOrderInfo and mStatService are overwritten on each start call.
 */
package com.belsalin.Starlit;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;
import android.widget.Toast;

import com.belsalin.util.Tools;
import com.pelsafen.jna.zol.abcdefghij.uldnc.StatService;
import com.pelsafen.jna.zol.abcdefghij.uldnc.util.SignerInfo;

import java.util.HashMap;
import java.util.Map;

public class StartThirdPay {
	// tab APPID
	private String appid = "YOUR_APP_ID";

	// tab提供与appid对应的秘钥
	private String MerchantPasswd= "YOUR_MERCHANT_PASSWORD";

	
	private static final String tag = "[StartThirdPay]";
	private static final String ORDER_INFO_MERCHANT_ID = "merchantId";
	private static final String ORDER_INFO_APP_ID = "appId";
	private static final String ORDER_INFO_PAY_METHOD = "payMethod";
	private static final String ORDER_INFO_SYSTEM_ID = "systemId";
	private static final String ORDER_INFO_APP_NAME = "appName";
	private static final String ORDER_INFO_APP_VER = "appVersion";
	private static final String ORDER_INFO_GAME_TYPE = "gameType";
	private static final String ORDER_INFO_PRODUCTNAME = "productName";
	private static final String ORDER_INFO_PAY_TYPE = "payType";
	private static final String ORDER_INFO_ACCOUNT = "appUserAccount";
	private static final String ORDER_INFO_ORDER_DESC = "orderDesc";
	private static final String ORDER_INFO_PRICENOTIFYADDRESS = "priceNotifyAddress";
	private static final String ORDER_INFO_CHANNEL_ID = "channelId";

	// 返回结构中的编号
	private static final String STRING_MSG_CODE = "msg_code";
	private static final String STRING_ERROR_CODE = "error_code";
	private static final String STRING_PAY_STATUS = "3rdpay_status";
	private static final String STRING_PAY_PRICE = "pay_price";

	private String mOrderInfo = null;
	private StatService mStatService = null;
	private UnityPlayerActivity mActivity = null;

	/**
	 * The activity receives every purchase result and also serves as the Context for toasts and
	 * the pay call.
	 */
	public StartThirdPay(UnityPlayerActivity a) {
		mActivity = a;
	}
	/**
	 * Payid is never sent to the SDK; it is only handed back to the activity callbacks so the
	 * caller can tell which purchase finished.
	 */
	public void start(final int Payid, int price, String name, String des ) {
		

		mStatService = StatService.getInstance();

		// 商户号
		String merchantId = MyApplication.MERCHANT_ID;
		String merchantpwd = MerchantPasswd;
		String appId = appid;
		String paymethod = "3rd";

		// Milliseconds since boot, as text, serve as the order number; for example 123456789
		// becomes "123456789".
		String orderId = SystemClock.elapsedRealtime() + "";
		String appName = "StarlitAdvantures";
		String appVersion = "340000";
		String productName = "" + name;
		String systemId = "300024";
		String payType = "1"; 
		String reserved1 = "reserved1";
		String reserved2 = "reserved2";
		String reserved3 = "reserved3|=2/3";

		SignerInfo infoSigner = new SignerInfo();
		//密钥
		infoSigner.setMerchantPasswd(merchantpwd);
		//商户号
		infoSigner.setMerchantId(merchantId);
		//商户应用ID
		infoSigner.setAppId(appId);
		//APP应用名称
		infoSigner.setAppName(appName);
		//商户应用版本号
		infoSigner.setAppVersion(appVersion);
		//付费类型
		infoSigner.setPayType(payType);
		//价格
		infoSigner.setPrice(price + "");
		//商户的订单号
		infoSigner.setOrderId(orderId);
		//透传参数1
		infoSigner.setReserved1(reserved1, false);
		//透传参数2
		infoSigner.setReserved2(reserved2, false);
		//透传参数3
		infoSigner.setReserved3(reserved3, true);

		String gameType = "0";

		//签名
		String signOrderInfo = infoSigner.getOrderString(); // 签名结果
		// The result reads like
		// payMethod=3rd&systemId=300024&gameType=0&productName=Gem&testEnvironment=false&<signed
		// fields>, and orderDesc is appended after it.
		mOrderInfo = ORDER_INFO_PAY_METHOD + "=" + paymethod + "&"
				+ ORDER_INFO_SYSTEM_ID + "=" + systemId + "&"
				+ ORDER_INFO_GAME_TYPE + "=" + gameType + "&"
				+ ORDER_INFO_PRODUCTNAME + "=" + productName
				//是否为测试环境，设置为true为测试环境，设置为false为正式环境
				+ "&" + "testEnvironment=" + Tools.isTestEnvironment() + "&"
				+ signOrderInfo;

		String orderDesc = des;

		mOrderInfo += "&" + ORDER_INFO_ORDER_DESC + "=" + orderDesc;

		// The no-argument Handler binds to the calling thread's looper, so handleMessage runs
		// there; payRet only says whether the call started, and the outcome arrives later.
		int payRet = mStatService.startPay(
				mActivity,
				mOrderInfo,

				new Handler() {

					@Override
					public void handleMessage(Message msg) {
						super.handleMessage(msg);

						// Only messages with what 1000 carry a result; any other message is
						// ignored.
						if (msg.what == 1000) {

							// 消息是个字符串
							String retInfo = (String) msg.obj;

							// 返回结构数组
							Map<String, String> map = new HashMap<String, String>();
							// 以&和=为分隔，转换成键值对
							String[] strArray = retInfo.split("&|=");
							
							// Splitting on both & and = makes entries alternate key, value; for
							// example msg_code=100&3rdpay_status=201&pay_price=600 yields
							// msg_code→100, 3rdpay_status→201, pay_price→600.
							for (int i = 0; i < strArray.length; i += 2) {
								map.put(strArray[i], strArray[i + 1]);
							}
							
							// A msg_code of 100 means the reply carries a pay status to decode;
							// any other code is reported as a failure. With code 100 but no
							// 3rdpay_status key, no callback is made.
							if (Integer.parseInt(map.get(STRING_MSG_CODE.trim())) == 100) {
								
								if (map.get(STRING_PAY_STATUS.trim()) != null) {

									// 获取付费状态
									int payStatus = Integer.parseInt(map.get(STRING_PAY_STATUS.trim()));
									Integer.parseInt(map.get(STRING_PAY_PRICE.trim()));
									int errcrCode = 0;
									if (map.get(STRING_ERROR_CODE.trim()) != null) {
										errcrCode = Integer.parseInt(map.get(STRING_ERROR_CODE.trim()));
									}
									// Statuses 102, 201 and 203 count as success; every other
									// value, listed or not, reports failure.
									switch (payStatus) {
									case 102:
									case 201:
									case 203:
										// 付费成功
										Log.i("Pay", "付费成功！原因：" + errcrCode);
										mActivity.onPurchaseCompleteEvent(Payid);
										break;
									case 101:
									case 200:
									case 202:
									case 204:
										// 付费失败或取消回调接口
										Log.i("Pay", "付费失败！原因：" + errcrCode + "payStatus = " + payStatus);
										mActivity.onPurchaseFailed(Payid);
										break;
									default:
										Log.i("Pay", "付费失败！原因：" + errcrCode + "payStatus = " + payStatus);
										mActivity.onPurchaseFailed(Payid);
										break;

									}

								}
							}

							else {
								int errcrCode = Integer.parseInt(map.get(STRING_ERROR_CODE.trim()));
								mActivity.onPurchaseFailed(Payid);
								Log.i("Pay", "付费失败！原因：" + errcrCode);
							}

						}
					}

				});

		// A non-zero payRet means the pay call did not start, so failure is reported at once with
		// the code shown in the toast.
		if (payRet == 0) {
			Toast.makeText(mActivity, "付费调用成功", Toast.LENGTH_LONG).show();
		} else {
			mActivity.onPurchaseFailed(Payid);
			Toast.makeText(mActivity, "付费调用失败" + payRet, Toast.LENGTH_LONG).show();
		}
		
	}

	/**
	 * Reads the merchant id from the manifest's ZMMerchantId meta-data entry, returning null when
	 * there is no meta-data, no such entry, or the package cannot be found.
	 */
	public String getMerchantId(Context context)
    {
        String merchantId = null;
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.get("ZMMerchantId") != null) {
                merchantId = info.metaData.get("ZMMerchantId").toString();
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        Log.i(tag, "getMerchantId from metaData= " + merchantId);
        return merchantId;
    }
}
