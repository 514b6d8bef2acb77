package com.pelsafen.jna.zol.abcdefghij.uldnc;

public class Config
{

    // keys of the start parameters handed to MApplication.onStart
    public static final String KEY_APP_ID = "appId";
    public static final String KEY_CHANNEL_ID = "channelId";
    public static final String KEY_MERCHANT_ID = "merchantId";
    public static final String KEY_TOAST_SWITCH = "toastSwitch";
}
