/*
 * Stand-in for the outside pay environment (billing, not rebuilt): it answers
 * unpaid and takes no order.
 */
package com.pelsafen.jna.zol.abcdefghij.uldnc.maxture;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

public class MaxturePayBridge
{

    private static final MaxturePayBridge instance = new MaxturePayBridge();

    public static MaxturePayBridge getInstance()
    {
        return instance;
    }

    public void exitApp(Activity activity, AppExit appexit)
    {
        appexit.appExit();
    }

    public String getEnvPayCls()
    {
        return null;
    }

    public String getMaxtureAbility(Context context)
    {
        return null;
    }

    public void initMaxturePayEnv(Context context)
    {
    }

    public boolean startPay(Activity activity, String payInfo, Handler handler)
    {
        return false;
    }
}
