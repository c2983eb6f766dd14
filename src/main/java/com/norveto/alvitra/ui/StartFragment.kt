/*
 * Inflates the static start-screen layout that StartActivity loads as its root fragment while the
 * ad check is pending.
 */
package com.norveto.alvitra.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.norveto.alvitra.R
import com.norveto.alvitra.base.BaseFragment
import kotlin.jvm.JvmStatic

class StartFragment : BaseFragment() {



    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {

        val view = inflater.inflate(R.layout.fragment_start,container, false)
        init(view)

        return view
    }



    /**
     * Plain factory with no arguments, so the fragment needs no Bundle to restore.
     */
    companion object {
        @JvmStatic
        fun newInstance(): StartFragment {
           return StartFragment()
        }
    }
}
