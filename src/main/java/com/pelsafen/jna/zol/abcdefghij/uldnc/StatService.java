package com.pelsafen.jna.zol.abcdefghij.uldnc;

import android.app.Activity;
import android.os.Handler;

import com.pelsafen.jna.zol.abcdefghij.uldnc.maxture.MaxtureEntry;

public class StatService
{

    // startPay answers: the order was taken, or the pay environment refused it
    public static final int PAY_STARTED = 0;
    public static final int PAY_REFUSED = -1;

    private static StatService instance = null;

    private StatService()
    {
    }

    public static StatService getInstance()
    {
        if (instance == null)
        {
            instance = new StatService();
        }
        return instance;
    }

    public int startPay(Activity activity, String payInfo, Handler handler)
    {
        if (MaxtureEntry.getInstance().startPay(activity, payInfo, handler))
        {
            return PAY_STARTED;
        }
        return PAY_REFUSED;
    }
}
