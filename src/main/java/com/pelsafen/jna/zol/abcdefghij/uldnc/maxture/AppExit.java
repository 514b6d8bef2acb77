/*
 * Declares a single callback that the exit flow invokes to let the app finish exiting.
 */
package com.pelsafen.jna.zol.abcdefghij.uldnc.maxture;

public interface AppExit
{

    public abstract void appExit();
}
