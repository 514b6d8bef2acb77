package com.pelsafen.jna.zol.abcdefghij.uldnc.util;

import java.util.Queue;

public class CacheEntry
{

    private int state;
    private Queue<ResultCallback> callbacks;

    public int getState()
    {
        return state;
    }

    public void setState(int state)
    {
        this.state = state;
    }

    public Queue<ResultCallback> getCallbacks()
    {
        return callbacks;
    }

    public void setCallbacks(Queue<ResultCallback> callbacks)
    {
        this.callbacks = callbacks;
    }
}
