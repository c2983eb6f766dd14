/*
 * Shows a settings page with one button that unregisters the current account after confirmation.
 * The button opens a CustomDialogManager dialog. On OK, a progress dialog is shown and
 * LoginManager.unregisterAccount is called; both of its callbacks toast a result and close the
 * progress dialog. On success, the Fragmentation stack is popped back through MainFragment,
 * including it, and WelcomeFragment is started in its place.
 */
package com.norveto.alvitra.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import com.norveto.alvitra.R
import com.norveto.alvitra.base.BaseFragment
import com.norveto.alvitra.managers.LoginManager
import com.norveto.alvitra.ui.welcome.WelcomeFragment
import com.norveto.alvitra.util.MyUtil
import com.norveto.alvitra.view.CustomDialogManager
import com.norveto.alvitra.view.ToastShowCentel

/**
 * 注销
 */
class UnregisterFragment : BaseFragment() {
    /**
     * Holds the one confirmation dialog this page may have open, so a new tap can replace it and
     * onDestroy can close it.
     */
    private var dialogManager: CustomDialogManager? = null



    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View?{
        val view = inflater.inflate(R.layout.fragment_unregister, container, false)
        init(view)

        return view
    }

    override fun init(root: View) {
        super.init(root)
        initToolbarNav(root.findViewById(R.id.toolbar), true, R.string.mine_title_setting,
                0, 0, object : OnToolbarListener {
            override fun onBack() {
                // The toolbar's back action pops this fragment off the Fragmentation stack.
                pop()
            }

            override fun onRightImg() {}
            override fun onRightText() {}
        })

        root.findViewById<Button>(R.id.btn_unregister).setOnClickListener { showUnregisterDialog() }
    }

    override fun onDestroy() {
        super.onDestroy()
        dialogManager?.dismiss()
    }

    private fun showUnregisterDialog() {
        // Closes any dialog left from an earlier tap before making a new one, so repeated taps
        // don't stack dialogs.
        dialogManager?.dismiss()
        dialogManager = CustomDialogManager(_mActivity)
        dialogManager?.show(getString(R.string.warning_tip), getString(R.string.message_unregister_account),
                true, true, getString(R.string.cancel), getString(R.string.ok), true,
                object : CustomDialogManager.SimpleCustomDialogListener(){
                    override fun onClickOk() {
                        super.onClickOk()
                        // Shown before the request starts. Each callback below stops it, and the
                        // spinner would stay up if one did not.
                        MyUtil.getInstance().startProgressDialog(_mActivity, "")
                        LoginManager.getInstance().unregisterAccount(object : LoginManager.LoginListener{
                            override fun onSuccess() {
                                ToastShowCentel.show(_mActivity, getString(R.string.result_unregitster_success))
                                MyUtil.getInstance().stopProgressDialog(_mActivity)
                                // The true flag pops MainFragment itself along with everything
                                // above it. So Back from WelcomeFragment does not lead to
                                // MainFragment or this page.
                                startWithPopTo(WelcomeFragment.newInstance(), MainFragment::class.java, true)
                            }

                            // On failure the user stays on this page and can tap the button again.
                            override fun onFailed(errorCode: String?) {
                                ToastShowCentel.show(_mActivity, getString(R.string.result_unregitster_failed))
                                MyUtil.getInstance().stopProgressDialog(_mActivity)
                            }

                        })
                    }
                })
    }

}
