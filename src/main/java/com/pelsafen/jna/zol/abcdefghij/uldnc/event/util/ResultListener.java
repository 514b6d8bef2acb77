/*
 * Declares a single callback that receives a query's result as a string.
 */
package com.pelsafen.jna.zol.abcdefghij.uldnc.event.util;

public interface ResultListener
{

    public abstract void queryCallBack(String result);
}
