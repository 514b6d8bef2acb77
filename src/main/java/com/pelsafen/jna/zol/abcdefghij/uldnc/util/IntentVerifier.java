package com.pelsafen.jna.zol.abcdefghij.uldnc.util;

import android.content.Context;
import android.content.Intent;

public class IntentVerifier
{

    // Only broadcasts addressed to this app's own package are trusted
    public static boolean isTrusted(Context context, Intent intent)
    {
        return context.getPackageName().equals(intent.getPackage());
    }
}
