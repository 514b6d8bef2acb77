/*
 * Tracks the load state of each plugin and lets callers wait for it. init takes a map from
 * broadcast action to plugin name, seeds stateCache with -1 for every plugin, and registers an
 * InitedReceiver for all those actions plus initAction. The receiver maps each plugin broadcast to
 * state 0 or 1, and the init broadcast to state 2 for plugins still at -1, then drains that
 * plugin's queued callbacks. addCallback answers at once when a state is known, otherwise it
 * queues the callback. Both sides lock stateCache, so a callback is either queued before the
 * update or answered directly.
 */
package com.pelsafen.jna.zol.abcdefghij.uldnc.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Map;
import java.util.Queue;

import stringcodec.runtime.StringDecoder;

public final class PluginIntfCacheService
{
    // -1表示未初始化；0表示插件加载成功；1表示插件加载失败；2表示插件初始化失败
    public static final String resultExtraKey = StringDecoder.decode("");
    /**
     * Broadcast action that ends the wait for all plugins; set once by init.
     */
    public static String initAction = null;
    /**
     * Keyed by plugin name rather than action, and null until init gets a non-null map, so
     * getState and addCallback must not run before that.
     */
    public static Map<String, CacheEntry> stateCache = null;
    public static PluginIntfCacheService instance = null;
    /**
     * Set only by the first effective init call; later init calls are ignored while it is
     * non-null.
     */
    public static Map<String, String> actionToPlugin = null;

    private PluginIntfCacheService()
    {
    }

    /**
     * Throws NullPointerException for a plugin name that was not among the map's values at init.
     */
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

    /**
     * Registers on the application context so the receiver is not tied to the passed context's
     * lifetime; with a null map nothing is registered.
     */
    private void registerReceiver(Context context)
    {
        if (actionToPlugin == null)
        {
            StringDecoder.decode("");
        } else
        {
            InitedReceiver receiver = new InitedReceiver(this);
            IntentFilter intentFilter = new IntentFilter();
            for (String action : actionToPlugin.keySet())
            {
                intentFilter.addAction(action);
            }

            intentFilter.addAction(initAction);
            context.getApplicationContext().registerReceiver(receiver, intentFilter);
        }
    }

    public static void addCallback(String plugin, ResultCallback resultCallback)
    {
        String logMessage = StringDecoder.decode("") + plugin + StringDecoder.decode("") + stateCache;
        synchronized (stateCache)
        {
            // Example: after a plugin's broadcast sets state 0, a new callback gets
            // onResult(plugin, 0) right away on the calling thread.
            if (getState(plugin) != -1)
            {
                resultCallback.onResult(plugin, stateCache.get(plugin).getState());
            } else
            if (stateCache.get(plugin).getCallbacks() != null)
            {
                stateCache.get(plugin).getCallbacks().add(resultCallback);
            } else
            {
                // The queue is created lazily, on the first callback that has to wait.
                Queue<ResultCallback> queue = new ArrayDeque<>();
                queue.add(resultCallback);
                stateCache.get(plugin).setCallbacks(queue);
            }
        }
    }

    /**
     * Only runs while actionToPlugin is null; a null map keeps it null, so a later call can try
     * again, and registerReceiver then registers nothing.
     */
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
                // Plugins reached from several actions share one entry, since the cache is keyed
                // by plugin name.
                stateCache = new HashMap<>();
                for (String plugin : actionToPlugin.values())
                {
                    CacheEntry entry = new CacheEntry();
                    entry.setState(-1);
                    stateCache.put(plugin, entry);
                }

            }
            registerReceiver(context);
        }
    }

    public static class InitedReceiver extends BroadcastReceiver
    {

        final PluginIntfCacheService service;

        public InitedReceiver(PluginIntfCacheService service)
        {
            super();
            this.service = service;
        }

        /**
         * Holds the receiver's lock and then stateCache while callbacks run on the broadcast
         * thread, so a slow callback also delays addCallback.
         */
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
                        // poll removes each callback, so each callback is told once; later
                        // addCallback calls see the stored state instead.
                        ResultCallback resultCallback = queue.poll();
                        if (resultCallback == null)
                        {
                            break;
                        }
                        resultCallback.onResult(plugin, state);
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
            // Broadcasts failing IntentVerifier.isTrusted are dropped before any state changes.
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
            // The init action is tested before the plugin map, so it wins even if it is also
            // mapped to a plugin.
            if (!TextUtils.isEmpty(PluginIntfCacheService.initAction) && PluginIntfCacheService.initAction.equals(action))
            {
                StringDecoder.decode("");
                // Plugins that have not reported a result yet are marked with state 2
                for (String plugin : PluginIntfCacheService.actionToPlugin.values())
                {
                    // Only plugins still at -1 change, while results already reported are kept.
                    // Example: states {a:0, b:-1} become {a:0, b:2}.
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
            // A missing extra defaults to false, so the plugin is recorded as failed with state 1.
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

}
