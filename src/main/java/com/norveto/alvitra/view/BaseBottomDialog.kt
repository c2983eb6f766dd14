/*
 * Frame for dialogs that slide up from the bottom of the screen. It builds a shared layout with
 * title, close and cancel controls, then lets a subclass fill the container. onCreate calls the
 * subclass hooks in a fixed order: title text, title layout, child view, then initChildView. show
 * sizes and places the window after it becomes visible.
 */
package com.norveto.alvitra.view

import android.content.Context
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.norveto.alvitra.R
import com.norveto.alvitra.util.BaseDialogObserver

/**
 * 底部选择列表对话框基础布局
 */
abstract class BaseBottomDialog(context: Context) : BaseDialog(context) {

    /**
     * Read only in onCreate, so setContainerBgTransparent must be called before the dialog is
     * first shown.
     */
    private var isContainerBgTransparent : Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(LayoutInflater.from(context).inflate(R.layout.bottom_dialog_base_layout, null))

        findViewById<TextView>(R.id.title).text = setTitle()

        // Tapping the outer area, the close icon or cancel each cancels the dialog and removes it
        // from the observer.
        findViewById<LinearLayout>(R.id.main).setOnClickListener {
            this.cancel()
            BaseDialogObserver.getInstance().unregist(this)
        }
        findViewById<ImageView>(R.id.close).setOnClickListener {
            this.cancel()
            BaseDialogObserver.getInstance().unregist(this)
        }
        findViewById<TextView>(R.id.cancel).setOnClickListener {
            this.cancel()
            BaseDialogObserver.getInstance().unregist(this)
        }

        setTitleLayout()

        findViewById<FrameLayout>(R.id.container).addView(addChildView())

        if(!isContainerBgTransparent){
            findViewById<FrameLayout>(R.id.container).setBackgroundColor(context.resources.getColor(R.color.color_white))
        }

        // Runs last because subclasses look up views inside the child layout added just above.
        initChildView()
    }

    fun setContainerBgTransparent(){
        isContainerBgTransparent = true
    }


    override fun show() {
        super.show()

        setCancelable(true)
        setCanceledOnTouchOutside(true)
        window?.setGravity(Gravity.BOTTOM)
        window?.setWindowAnimations(R.style.BottomDialog_Animation)
        window?.setBackgroundDrawableResource(R.color.color_white)

        val lp = window?.attributes
        val display = window?.windowManager?.defaultDisplay
        val outMetrics = DisplayMetrics()
        display?.getRealMetrics(outMetrics)

        // Width is the shorter screen side, so on a 1080 by 2340 display it is 1080 in both
        // portrait and landscape.
        lp?.width = Math.min(outMetrics.widthPixels, outMetrics.heightPixels)
        lp?.height = WindowManager.LayoutParams.WRAP_CONTENT
        window?.attributes = lp
    }

    abstract fun addChildView(): View?

    abstract fun setTitle(): CharSequence?

    abstract fun setTitleLayout()

    abstract fun initChildView()

}
