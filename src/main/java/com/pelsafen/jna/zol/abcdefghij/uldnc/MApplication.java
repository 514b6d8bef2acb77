package com.pelsafen.jna.zol.abcdefghij.uldnc;

import android.content.Context;

import com.pelsafen.jna.zol.abcdefghij.uldnc.maxture.MaxtureEntry;

import java.util.HashMap;

public class MApplication
{

    private static MApplication instance = null;
    HashMap<String, Object> params = null;

    private MApplication()
    {
    }

    public static MApplication getInstance()
    {
        if (instance == null)
        {
            instance = new MApplication();
        }
        return instance;
    }

    public void onStart(Context context, HashMap<String, Object> paramMap)
    {
        params = paramMap;
        MaxtureEntry.getInstance().initMaxturePayEnv(context);
    }
}
