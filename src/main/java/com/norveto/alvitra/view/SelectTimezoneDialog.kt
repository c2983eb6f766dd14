/*
 * Reads time zones from a bundled JSON asset, shows their names on a bottom-dialog wheel and hands
 * back the whole TimezoneBean the user picked. initChildView parses the asset into items and
 * mirrors their names into itemsString for the wheel. It keeps result pointing at the entry under
 * the wheel, and the confirm button passes result to selectLinster and closes. items and
 * itemsString must stay in the same order, because wheel positions are mapped back into items.
 */
package com.norveto.alvitra.view

import android.content.Context
import android.util.DisplayMetrics
import android.view.Display
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.RelativeLayout
import android.widget.TextView
import com.alvitra.skeleton.util.CustomLogUtil
import com.google.gson.Gson
import com.norveto.alvitra.Bean.TimezoneBean
import com.norveto.alvitra.R
import com.norveto.alvitra.app.MyApplication
import com.norveto.alvitra.util.MyUtil
import java.util.Locale

class SelectTimezoneDialog(context: Context) : BaseBottomDialog(context) {
    val TAG = javaClass.simpleName

    lateinit var items: Array<TimezoneBean>
    lateinit var itemsString: MutableList<String>
    lateinit var result: TimezoneBean
    var selectLinster: SelectLinster? = null

    override fun setTitleLayout() {
        findViewById<RelativeLayout>(R.id.sure_cancel).visibility = View.VISIBLE
    }

    override fun initChildView() {
        // The Chinese file is always opened first, and for any device country other than "CN" it
        // is closed and replaced by the English one.
        var timezoneFile = context.resources.assets.open("timezone_cn.json")
        if (!Locale.getDefault().country.equals("CN")){
            timezoneFile.close()
            timezoneFile = context.resources.assets.open("timezone_en.json")
        }
        // use closes the reader, and with it the asset stream, once the whole text has been read.
        val jsonData = StringBuilder().append(timezoneFile.buffered().reader().use {it.readText()}).toString()
        val gson = Gson()
        items = gson.fromJson(jsonData, Array<TimezoneBean>::class.java)
        // An empty JSON array makes this index throw, so the asset must hold at least one entry.
        result = items[0]
        findViewById<TextView>(R.id.sure).setOnClickListener {
            selectLinster?.onSelect(result)
            dismiss()
        }
        findViewById<WheelView>(R.id.wv).setOffset(1)
        itemsString = mutableListOf()
        for (item in items){
            itemsString.add(item.name)
        }
        findViewById<WheelView>(R.id.wv).setItems(itemsString.toMutableList())
        // With offset 1, a selectedIndex of 1 maps to items[0] and a selectedIndex of 3 maps to
        // items[2].
        findViewById<WheelView>(R.id.wv).setOnWheelViewListener(WheelView.OnWheelViewListener { selectedIndex, item ->
            CustomLogUtil.d(TAG, "selectedIndex: $selectedIndex, item: $item")
            // the wheel index counts the offset row
            result = items[selectedIndex - 1]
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
     * The window is resized after super.show() so that it exists: full display width and 212 dp
     * (164 + 48) in pixels. The !! throws if the window or the display is null.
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
        fun onSelect(domain: TimezoneBean)
    }
}
