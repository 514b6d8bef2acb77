package com.pelsafen.jna.zol.abcdefghij.uldnc.util;

import android.content.Context;
import android.content.IntentFilter;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Map;
import java.util.Queue;

import stringcodec.runtime.StringDecoder;

public final class PluginIntfCacheService
{
    // -1表示未初始化；0表示插件加载成功；1表示插件加载失败；2表示插件初始化失败
    public static final String resultExtraKey = StringDecoder.decode("");
    public static String initAction = null;
    public static Map<String, CacheEntry> stateCache = null;
    public static PluginIntfCacheService instance = null;
    public static Map<String, String> actionToPlugin = null;

    private PluginIntfCacheService()
    {
    }

    public static int getState(String plugin)
    {
        // 获取某个插件的加载情况
        return stateCache.get(plugin).getState();
    }

    public static PluginIntfCacheService getInstance()
    {
        if (instance == null)
        {
            instance = new PluginIntfCacheService();
        }
        return instance;
    }

    private void registerReceiver2(Context context)
    {
        if (actionToPlugin == null)
        {
            StringDecoder.decode("");
        } else
        {
            PluginIntfCacheService$InitedReceiver receiver = new PluginIntfCacheService$InitedReceiver(this);
            IntentFilter intentfilter = new IntentFilter();
            for (String action : actionToPlugin.keySet())
            {
                intentfilter.addAction(action);
            }

            intentfilter.addAction(initAction);
            context.getApplicationContext().registerReceiver(receiver, intentfilter);
        }
    }

    public static void addCallback(String plugin, ResultCallback resultcallback)
    {
        String logMessage = StringDecoder.decode("") + plugin + StringDecoder.decode("") + stateCache;
        synchronized (stateCache)
        {
            if (getState(plugin) != -1)
            {
                resultcallback.onResult(plugin, stateCache.get(plugin).getState());
            } else
            if (stateCache.get(plugin).getCallbacks() != null)
            {
                stateCache.get(plugin).getCallbacks().add(resultcallback);
            } else
            {
                Queue<ResultCallback> queue = new ArrayDeque<>();
                queue.add(resultcallback);
                stateCache.get(plugin).setCallbacks(queue);
            }
        }
    }

    public final void init(Context context, Map<String, String> map, String initActionName)
    {
        if (actionToPlugin == null)
        {
            actionToPlugin = map;
            initAction = initActionName;
            if (actionToPlugin == null)
            {
                StringDecoder.decode("");
            } else
            {
                stateCache = new HashMap<>();
                for (String plugin : actionToPlugin.values())
                {
                    CacheEntry entry = new CacheEntry();
                    entry.setState(-1);
                    stateCache.put(plugin, entry);
                }

            }
            registerReceiver2(context);
        }
    }

}
