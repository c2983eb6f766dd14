// Stand-in for me.yokeyword.eventbusactivityscope.EventBusActivityScope (not served here): one
// greenrobot EventBus per activity, so events posted in an activity reach only the subscribers
// registered with that activity's bus. A bus lives until its activity is destroyed.
package me.yokeyword.eventbusactivityscope;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

public class EventBusActivityScope {

    private static final Map<Activity, EventBus> BUSES = new HashMap<>();
    private static boolean sWatching;

    private EventBusActivityScope() {
    }

    public static EventBus getDefault(Activity activity) {
        synchronized (BUSES) {
            if (!sWatching) {
                sWatching = true;
                activity.getApplication().registerActivityLifecycleCallbacks(new Watcher());
            }
            EventBus bus = BUSES.get(activity);
            if (bus == null) {
                bus = new EventBus();
                BUSES.put(activity, bus);
            }
            return bus;
        }
    }

    /**
     * Drops a destroyed activity's bus once its onDestroy has run (it may still unregister there).
     */
    private static class Watcher implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityDestroyed(final Activity activity) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    synchronized (BUSES) {
                        BUSES.remove(activity);
                    }
                }
            });
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }
    }
}
