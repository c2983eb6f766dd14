/*
 * Presents a bottom dialog with one wheel of three labels taken from string resources, and reports
 * the label chosen on confirm. initChildView copies items into domains, which feeds the wheel. The
 * wheel listener updates domain, and the confirm handler passes domain to selectLinster and then
 * closes the dialog. show resizes the window once the base class has shown it.
 */
package com.norveto.alvitra.view

import android.content.Context
import android.util.DisplayMetrics
import android.util.Log
import android.view.Display
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.RelativeLayout
import android.widget.TextView
import com.norveto.alvitra.R
import com.norveto.alvitra.app.MyApplication
import com.norveto.alvitra.util.MyUtil

class SelectDomainDialog(context: Context) : BaseBottomDialog(context) {
    val TAG = javaClass.simpleName

    val items:Array<String> = arrayOf(context.getString(R.string.domain_sip),context.getString(R.string.domain_h323),context.getString(R.string.domain_rtmp))
    val domains = mutableListOf<String>()

    /**
     * This starts equal to items[0], so confirming without scrolling reports that first label.
     */
    var domain:String = context.getString(R.string.domain_sip)
    var selectLinster: SelectLinster? = null

    override fun setTitleLayout() {
        findViewById<RelativeLayout>(R.id.sure_cancel).visibility = View.VISIBLE
    }

    override fun initChildView() {
        // domains is filled here rather than at construction, so each call to initChildView
        // appends another three entries.
        for (item in items){
            domains.add(item)
        }
        findViewById<TextView>(R.id.sure).setOnClickListener {
            selectLinster?.onSelect(domain)
            dismiss()
        }
        findViewById<WheelView>(R.id.wv).setOffset(1)
        findViewById<WheelView>(R.id.wv).setItems(domains)
        findViewById<WheelView>(R.id.wv).setOnWheelViewListener(object : WheelView.OnWheelViewListener {
            override fun onSelected(selectedIndex: Int, item: String) {
                Log.d(TAG, "selectedIndex: $selectedIndex, item: $item")
                domain = item
            }
        })
    }

    override fun addChildView(): View = LayoutInflater.from(context).inflate(R.layout.select_domain_layout, null)

    override fun setTitle(): CharSequence {
        return ""
    }

    fun setOnSelectLinster(selectLinster: SelectLinster){
        this.selectLinster = selectLinster
    }

    /**
     * The attributes are changed after super.show() so that the window exists. The width becomes
     * the display width, and the height becomes 164 + 48 = 212 dp converted to pixels. The !!
     * throws when the window or the display is null.
     */
    override fun show() {
        super.show()
        val dialogWindow = getWindow()
        val lp : WindowManager.LayoutParams? = dialogWindow?.getAttributes()
        val d: Display? = dialogWindow?.getWindowManager()?.getDefaultDisplay()

        //获取屏幕宽、高
        val metrics = DisplayMetrics()
        d?.getRealMetrics(metrics)

        //为获取的宽高赋值给 dialog的属性数据
        lp?.width = d?.getWidth()!!
        lp?.height = MyUtil.getInstance().dip2px(MyApplication.getInstance().applicationContext, 164f+48f)

        dialogWindow?.setAttributes(lp)
    }

    interface SelectLinster{
        fun onSelect(domain:String)
    }
}
