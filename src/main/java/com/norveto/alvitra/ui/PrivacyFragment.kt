/*
 * Fragment that shows a page in a WebView, with the title and the URL read from its arguments in
 * onCreate. onCreateView inflates the layout and wires the toolbar through init, and onResume
 * loads the URL into the WebView.
 */
package com.norveto.alvitra.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import com.norveto.alvitra.R
import com.norveto.alvitra.base.BaseFragment

class PrivacyFragment : BaseFragment() {

    private var root: View? = null
    private var xml = R.layout.fragment_user_term
    private var title = ""
    private var file = ""
    private var webView: WebView? = null
    
    companion object {
        @JvmStatic
        fun newInstance(title: String, file: String): PrivacyFragment {
            val fragment = PrivacyFragment()
            // Title and file go in the arguments, so a recreated fragment has them too.
            val args = Bundle()
            args.putString("title", title)
            args.putString("file", file)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing arguments fall back to empty strings, never null.
        title = arguments?.getString("title") ?: ""
        file = arguments?.getString("file") ?: ""
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        root = inflater.inflate(xml, container, false)
        webView = root?.findViewById(R.id.wv_term_content)
        // root was just assigned from inflate, so the non-null assertion holds.
        init(root!!)
        return root
    }

    override fun init(root: View) {
        super.init(root)
        initToolbarNav(root.findViewById(R.id.toolbar), true, R.string.privacy_policy, 0, 0, object : OnToolbarListener {
            override fun onBack() {
                // With more than one entry on the activity's fragment back stack, pop goes back
                // one fragment; otherwise back closes the host activity.
                if (_mActivity.supportFragmentManager.backStackEntryCount > 1) {
                    pop()
                } else {
                    _mActivity.finish()
                }
            }

            override fun onRightImg() {
            }

            override fun onRightText() {
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // Because the load happens in onResume, the page reloads each time the fragment returns to
        // the foreground.
        webView?.loadUrl(file)
    }

}
