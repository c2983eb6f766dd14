/*
 * Watches activity lifecycle callbacks on an Application and calls the supplied listener each time
 * any activity starts; every other callback only logs. register must run first: it subscribes only
 * when the given Context is itself an Application, and it keeps that Application so unregister can
 * detach the same instance. Without a successful register the callbacks never fire, and unregister
 * then does nothing.
 */
package com.jallevo.rtc_sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

/**
 * Code for the monitor that listens for the Activity on the attached application instance getting
 * started.
 */
final class ActivityLifecycleMonitor
    implements Application.ActivityLifecycleCallbacks
{

    /**
     * Called from onActivityStarted, once for each activity that starts.
     */
    interface ActivityStartListener
    {
        void onStarted();
    }

    /**
     * Set only by register and cleared by unregister; a non-null value means the callbacks are
     * currently attached.
     */
    private Application application;
    private Context context;
    private ActivityStartListener listener;

    ActivityLifecycleMonitor(
        Context context, ActivityStartListener listener
    )
    {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle savedInstanceState)
    {
        Logger2.error("ActivityLifecycleMonitor", "$$" + "onActivityCreated");
    }

    @Override
    public final void onActivityStarted(Activity activity)
    {
        Logger2.error("ActivityLifecycleMonitor", "$$" + "onActivityStarted");
        // Runs on every activity start, not only the first, so the listener may be called many
        // times.
        listener.onStarted();
    }

    @Override
    public final void onActivityResumed(Activity activity)
    {
        Logger2.error("ActivityLifecycleMonitor", "$$" + "onActivityResumed");
    }

    @Override
    public final void onActivityPaused(Activity activity)
    {
        Logger2.error("ActivityLifecycleMonitor", "$$" + "onActivityPaused");
    }

    @Override
    public final void onActivityStopped(Activity activity)
    {
        Logger2.error("ActivityLifecycleMonitor", "$$" + "onActivityStopped");
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle outState)
    {
        Logger2.error("ActivityLifecycleMonitor", "$$" + "onActivitySaveInstanceState");
    }

    @Override
    public final void onActivityDestroyed(Activity activity)
    {
        Logger2.error("ActivityLifecycleMonitor", "$$" + "onActivityDestroyed");
    }

    final void register()
    {
        // Any other context, such as an Activity, leaves the monitor unregistered, and nothing is
        // logged.
        if (context instanceof Application)
        {
            application = (Application) context;
            application.registerActivityLifecycleCallbacks(this);
            Logger2.debug("ActivityLifecycleMonitor", "startActivityMonitor");
        }
    }

    final void unregister()
    {
        // This check makes a second unregister, or one after a failed register, do nothing.
        if (application != null)
        {
            application.unregisterActivityLifecycleCallbacks(this);
            application = null;
            Logger2.debug("ActivityLifecycleMonitor", "stopActivityMonitor");
        }
    }
}
