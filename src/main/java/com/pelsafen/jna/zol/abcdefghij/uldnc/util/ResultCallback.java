package com.pelsafen.jna.zol.abcdefghij.uldnc.util;

public interface ResultCallback
{

    public abstract void onResult(String plugin, int state);
}
