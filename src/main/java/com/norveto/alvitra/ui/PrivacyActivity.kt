/*
 * Full-screen host activity that reads a privacy type from its intent and loads one
 * PrivacyFragment with the matching localized title and bundled HTML asset page. The four branches
 * differ only in the title string and the asset path. An absent or unmatched type loads no
 * fragment, so the container stays empty.
 */
package com.norveto.alvitra.ui

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.WindowManager
import com.norveto.alvitra.R
import com.norveto.alvitra.util.Utils
import com.norveto.alvitra.view.PrivacyTermSpan
import me.yokeyword.fragmentation.SupportActivity

class PrivacyActivity : SupportActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (Utils.isPad(this)) {
            // On devices Utils.isPad accepts, the user's rotation preference decides the
            // orientation; other devices keep the orientation set elsewhere.
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_USER
        }
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        setContentView(R.layout.activity_start)
        // The == checks call equals against the enum constants; a missing extra yields null and
        // matches no branch.
        val type = intent.getSerializableExtra("KEY_PRIVACY_TYPE")
        if (type == PrivacyTermSpan.PrivacyType.PRIVACY_TYPE_PROTECT_INDICATOR) {
            // The app name fills the format argument of the title string.
            val privacyProtectIndicator = getString(R.string.privacy_protect_indicator, getString(R.string.app_name))
            loadRootFragment(
                R.id.container,
                PrivacyFragment.newInstance(
                    privacyProtectIndicator,
                    "file:///android_asset/eula/privacy_protect_indicator.html"
                )
            )
        } else if (type == PrivacyTermSpan.PrivacyType.PRIVACY_TYPE_PRIVACY_USER_INFO){
            val privacyUserInfo = getString(R.string.privacy_user_info, getString(R.string.app_name))
            loadRootFragment(
                R.id.container,
                PrivacyFragment.newInstance(
                    privacyUserInfo,
                    "file:///android_asset/eula/privacy_user_info.html"
                )
            )
        } else if (type == PrivacyTermSpan.PrivacyType.PRIVACY_TYPE_SOFTWARE_SERVICE) {
            val softwareServiceProtocol = getString(R.string.protocol_of_software_service, getString(R.string.app_name))
            loadRootFragment(
                R.id.container,
                PrivacyFragment.newInstance(
                    softwareServiceProtocol,
                    "file:///android_asset/eula/protocol_of_software_service.html"
                )
            )
        } else if (type == PrivacyTermSpan.PrivacyType.PRIVACY_TYPE_THIRD_SDK_DIR) {
            // Unlike the other titles, this string takes no app-name argument.
            val thirdSdkDir = getString(R.string.third_sdk_dir)
            loadRootFragment(
                R.id.container,
                PrivacyFragment.newInstance(
                    thirdSdkDir,
                    "file:///android_asset/eula/third_sdk_dir.html"
                )
            )
        }
    }
}
