package com.pelsafen.jna.zol.abcdefghij.uldnc.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import java.util.Queue;

import stringcodec.runtime.StringDecoder;

public class PluginIntfCacheService$InitedReceiver extends BroadcastReceiver
{

    final PluginIntfCacheService service;

    public PluginIntfCacheService$InitedReceiver(PluginIntfCacheService pluginintfcacheservice)
    {
        super();
        service = pluginintfcacheservice;
    }

    private synchronized void updateState(String plugin, int state)
    {
        synchronized (PluginIntfCacheService.stateCache)
        {
            PluginIntfCacheService.stateCache.get(plugin).setState(state);
            Queue<ResultCallback> queue = PluginIntfCacheService.stateCache.get(plugin).getCallbacks();
            if (queue != null && queue.size() > 0)
            {
                // Deliver the new state to every callback that was waiting for it
                do
                {
                    ResultCallback resultcallback = queue.poll();
                    if (resultcallback == null)
                    {
                        break;
                    }
                    resultcallback.onResult(plugin, state);
                } while (true);
            } else
            {
                String logMessage = StringDecoder
                        .decode(
                                "") + plugin +
                        StringDecoder.decode(
                                "");
            }
        }
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        String logMessage = StringDecoder.decode("") + intent;
        if (!IntentVerifier.isTrusted(context, intent))
        {
            StringDecoder.decode("");
            return;
        }
        String action = intent.getAction();
        if (TextUtils.isEmpty(action))
        {
            return;
        }
        if (!TextUtils.isEmpty(PluginIntfCacheService.initAction) && PluginIntfCacheService.initAction.equals(action))
        {
            StringDecoder.decode("");
            // Plugins that have not reported a result yet are marked with state 2
            for (String plugin : PluginIntfCacheService.actionToPlugin.values())
            {
                if (PluginIntfCacheService.stateCache.get(plugin).getState() == -1)
                {
                    updateState(plugin, 2);
                }
            }

            return;
        }
        if (!PluginIntfCacheService.actionToPlugin.containsKey(action))
        {
            StringDecoder.decode("");
            return;
        }
        String plugin = PluginIntfCacheService.actionToPlugin.get(action);
        boolean loaded = intent.getBooleanExtra(PluginIntfCacheService.resultExtraKey, false);
        String resultMessage = StringDecoder.decode(
                "") + plugin
                + StringDecoder.decode("") + loaded;
        if (loaded)
        {
            updateState(plugin, 0);
        } else
        {
            updateState(plugin, 1);
        }
    }

}
