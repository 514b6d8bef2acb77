/*
 * Gates every payment operation behind a one-time check that three classes can be loaded by
 * reflection. The lazily built singleton records the outcome in payEnvReady during construction.
 * Each public method then either forwards to the MaxturePayBridge singleton or falls back: exit
 * calls the caller's AppExit directly, the lookups return null, init does nothing and startPay
 * returns false. Because the check runs only in the constructor, classes that become loadable
 * later are not picked up by the existing instance.
 */
package com.pelsafen.jna.zol.abcdefghij.uldnc.maxture;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import stringcodec.runtime.StringDecoder;

public class MaxtureEntry
{

    private static MaxtureEntry instance = null;
    private boolean payEnvReady;

    private MaxtureEntry()
    {
        payEnvReady = false;
        try
        {
            // The pay environment is only usable when all three classes can be loaded
            Class firstDependency = Class.forName(StringDecoder.decode(
                    ""));
            Class secondDependency = Class.forName(StringDecoder.decode(
                    ""));
            Class thirdDependency = Class.forName(StringDecoder.decode(
                    ""));
            // Class.forName throws rather than returning null when a class is missing, so a
            // missing class reaches the catch block and leaves payEnvReady false.
            if (firstDependency != null && secondDependency != null && thirdDependency != null)
            {
                payEnvReady = true;
                StringDecoder.decode(
                        "");
            }
        } catch (Exception exception)
        {
            StringDecoder.decode(
                    "");
        }
    }

    public static MaxtureEntry getInstance()
    {
        if (instance == null)
        {
            instance = new MaxtureEntry();
        }
        return instance;
    }

    public void exitApp(Activity activity, AppExit appExit)
    {
        String logMessage = StringDecoder.decode(
                "") + payEnvReady;
        // Without a ready bridge, the caller's callback is still invoked so the app can exit; a
        // null appExit means nothing happens at all.
        if (payEnvReady)
        {
            MaxturePayBridge.getInstance().exitApp(activity, appExit);
        } else
        if (appExit != null)
        {
            appExit.appExit();
        }
    }

    public String getEnvPayCls()
    {
        String logMessage = StringDecoder.decode(
                "") + payEnvReady;
        if (payEnvReady)
        {
            return MaxturePayBridge.getInstance().getEnvPayCls();
        } else
        {
            // Null signals an unavailable pay environment, so callers must check it before using
            // the result as a class name.
            return null;
        }
    }

    public String getMaxtureAbility(Context context)
    {
        String logMessage = StringDecoder.decode(
                "") + payEnvReady;
        if (payEnvReady)
        {
            return MaxturePayBridge.getInstance().getMaxtureAbility(context);
        } else
        {
            return null;
        }
    }

    public void initMaxturePayEnv(Context context)
    {
        String logMessage = StringDecoder.decode(
                "") + payEnvReady;
        // Does nothing when the environment is unavailable, and the other methods then take their
        // fallback paths.
        if (payEnvReady)
        {
            MaxturePayBridge.getInstance().initMaxturePayEnv(context);
        }
    }

    public boolean startPay(Activity activity, String payInfo, Handler handler)
    {
        String logMessage = StringDecoder.decode(
                "") + payEnvReady;
        if (payEnvReady)
        {
            return MaxturePayBridge.getInstance().startPay(activity, payInfo, handler);
        } else
        {
            // False tells the caller that no payment was started, since the bridge was never
            // reached.
            return false;
        }
    }
}
