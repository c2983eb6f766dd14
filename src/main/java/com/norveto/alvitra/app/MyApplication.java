package com.norveto.alvitra.app;

import android.app.Application;

import com.alvitra.skeleton.service.LogService;
import com.alvitra.skeleton.util.CustomLogUtil;
import com.alvitra.skeleton.util.PengPreferences;
import com.lzy.imagepicker.ImagePicker;
import com.norveto.alvitra.managers.LoginManager;
import com.norveto.alvitra.util.DatabaseUtil;
import com.norveto.alvitra.util.GlideImageLoader;

/**
 * The application: sets up, before any screen, what the managers and screens expect ready.
 */
public class MyApplication extends Application {

    private static MyApplication instance;

    /**
     * The update check runs once per process; MainFragmentationActivity clears this after it.
     */
    public boolean isNeedToCheckUpdate = true;

    /**
     * When the contacts were last fetched from the server (ms); ContactsFragment refreshes after five minutes.
     */
    public static long contactsRefreshTime;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first: the managers' constructors read it.
        instance = this;
        // Every CustomLogUtil call throws until this has run.
        CustomLogUtil.initLogger(this);
        PengPreferences.getInstance().initialize(this);
        DatabaseUtil.init(this);
        ImagePicker.getInstance().setImageLoader(new GlideImageLoader());
        LoginManager.getInstance().init(this);
        // Stopped in MainFragmentationActivity.onDestroy; the feedback upload zips what it writes.
        LogService.startService(this);
    }
}
