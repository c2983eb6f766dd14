/*
 * Shows a start screen, waits two seconds, then asks AdManager for ad info and goes either to an
 * AdFragment or straight to MainFragmentationActivity. After that, AdAction events on the
 * activity-scoped event bus drive routing. Action 0 leaves for the main activity. Action 1 opens a
 * WebContentFragment for the bundled URL and leaves once that fragment is destroyed. The routes
 * shown all end in startMainFragmentationActivity, which also finishes this activity.
 */
package com.norveto.alvitra.ui

import android.arch.lifecycle.Lifecycle
import android.arch.lifecycle.LifecycleObserver
import android.arch.lifecycle.OnLifecycleEvent
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.os.Handler
import android.view.WindowManager
import com.norveto.alvitra.R
import com.norveto.alvitra.Bean.AdInfoBean
import com.norveto.alvitra.base.BaseSupportFragmentActivity
import com.norveto.alvitra.managers.AdAction
import com.norveto.alvitra.managers.AdManager
import com.norveto.alvitra.util.SharedData
import com.norveto.alvitra.util.Utils
import com.norveto.alvitra.webview.vassonic.WebContentFragment
import me.yokeyword.eventbusactivityscope.EventBusActivityScope
import me.yokeyword.fragmentation.anim.DefaultNoAnimator
import me.yokeyword.fragmentation.anim.FragmentAnimator
import org.greenrobot.eventbus.Subscribe

class StartActivity : BaseSupportFragmentActivity() {
    /**
     * Created during construction on the main thread, so the Handler posts to the UI thread. The
     * runnable is kept in a field so onDestroy can remove exactly this pending call.
     */
    private val adCheckHandler = Handler()
    private val adCheckRunnable = Runnable { checkAdInfo() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (Utils.isPad(this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER)
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        setContentView(R.layout.activity_start)
        loadRootFragment(R.id.container, StartFragment.newInstance())
        // The 2000 ms delay keeps the start screen up before the ad lookup. If the activity is
        // destroyed first, onDestroy removes the pending check.
        adCheckHandler.postDelayed(adCheckRunnable, 2000)
        EventBusActivityScope.getDefault(this).register(this)
    }

    override fun onDestroy() {
        adCheckHandler.removeCallbacks(adCheckRunnable)
        super.onDestroy()
        EventBusActivityScope.getDefault(this).unregister(this)
    }
    override fun onCreateFragmentAnimator(): FragmentAnimator {
        return DefaultNoAnimator()
    }

   private fun checkAdInfo() {
        // Read before the write below, so the comparison sees the value left by an earlier run,
        // not 701.
        val currentVersion = SharedData.readInt(this, "current_version")
        SharedData.addInt(this, "current_version", 701)
        AdManager.retrieveAdInfo(object : AdManager.OnAdListener<AdInfoBean?> {
            override fun onAdSuccess(info: AdInfoBean?) {
                // Rate 1 always shows the ad. Rate 2 shows it only while the earlier stored value
                // is below 701: 600 shows it, 701 does not. A null info or any other rate goes
                // straight to the main activity.
                if (info != null && (info.rate == 2 && currentVersion < 701 || info.rate == 1)) {
                    start(AdFragment.newInstance(info))
                } else {
                    startMainFragmentationActivity()
                }
            }

            // A failed request takes the same route as "no ad", so the start screen does not stay
            // up.
            override fun onAdError(errorCode: String) {
                startMainFragmentationActivity()
            }
        })
    }

    /**
     * Receives AdAction events posted on this activity's scoped bus. Actions other than 0 and 1
     * fall through the when and do nothing.
     */
    @Subscribe
    fun onHandleAdAction(adAction: AdAction) {

        when (adAction.action) {
            0 -> {
                startMainFragmentationActivity()
            }
            1 -> {
                val bundle = adAction.bundle
                val webContentFragment = WebContentFragment.newInstance(bundle?.getString("EXTRA_URL"))
                start(webContentFragment)
                // Watches the web fragment's own lifecycle, so when it reaches ON_DESTROY the flow
                // continues to the main activity.
                webContentFragment.getLifecycle().addObserver(object : LifecycleObserver {
                    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
                    fun onDestroy() {
                        startMainFragmentationActivity()
                    }
                })
            }
        }

    }

    /**
     * Finishes after starting the next activity, so Back from the main activity does not return to
     * this screen.
     */
    fun startMainFragmentationActivity() {
        val intent = Intent(this@StartActivity, MainFragmentationActivity::class.java)
        startActivity(intent)
        finish()
    }


}
