/*
 * Shows a full-screen dialog for adding a member, which hosts an AddMemeberView filled with the
 * stored invite history. On OK it reports the entry to the listener, saves it as a new
 * InviteHistory and appends it to the view's list. The view keeps the form state, including
 * domainValue.
 */
package com.norveto.alvitra.view

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import com.norveto.alvitra.R
import com.norveto.alvitra.database.InviteHistory
import com.norveto.alvitra.util.BaseDialogObserver
import com.norveto.alvitra.util.DatabaseUtil
import java.util.Date

class AddMemeberDialog(context: Context, themeResId: Int) : Dialog(context, themeResId) {
    val TAG = javaClass.simpleName
    /**
     * Set this before OK is pressed; if it is null, the entry is still saved but no listener is
     * told.
     */
    var onOkClikListener: OnOkClickListener? = null
    var addMView : AddMemeberView? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        addMView = AddMemeberView(context)
        setContentView(addMView!!)
        val list = DatabaseUtil.getInstance().allInviteHistorys
        addMView?.setData(list)
        findViewById<TextView>(R.id.back).setOnClickListener {
            this.dismiss()
            // Unregistering happens only on the back button; closing by cancel or by touching
            // outside skips this call.
            BaseDialogObserver.getInstance().unregist(this)
        }
        findViewById<Button>(R.id.ok).setOnClickListener {
            // Only an empty string is rejected; whitespace such as "  " passes.
            if(findViewById<EditText>(R.id.uri).text.toString().length==0){
                ToastShowCentel.show(context,context.getString(R.string.uri_is_empty))
            }else{
                if(onOkClikListener!=null){
                    // The listener gets the lowercase code from domainValue, for example "h323",
                    // while the record saved below stores the visible label "H.323". Role is
                    // "HOST" if the host button is checked, otherwise "GUEST".
                    onOkClikListener?.onClick(addMView!!.domainValue,findViewById<EditText>(R.id.uri).text.toString(),if(findViewById<RadioButton>(R.id.host).isChecked){"HOST"}else{"GUEST"})
                }
                val history=InviteHistory()
                history.uri=findViewById<EditText>(R.id.uri).text.toString()
                history.chair=if(findViewById<RadioButton>(R.id.host).isChecked){"HOST"}else{"GUEST"}
                history.domain= findViewById<TextView>(R.id.main_layout_title).text.toString()
                history.createtime= Date()
                history.updatetime= Date()
                DatabaseUtil.getInstance().insertInviteHistory(history)
                addMView?.notifyData(history)
            }

        }
    }

    public fun setOnOkClickListener(onOkClikListener: OnOkClickListener) {
        this.onOkClikListener = onOkClikListener
    }

    /**
     * Window settings are applied after super.show(), which also runs onCreate on the first show.
     * Each call sets the animation, the white background and the full-screen size.
     */
    override fun show() {
        super.show()
        // set its width and height

        setCancelable(true)
        setCanceledOnTouchOutside(true)
        getWindow()?.setWindowAnimations(R.style.AddMemeberDialog_Animation)
        window?.setBackgroundDrawableResource(R.color.color_white)
        val params = window?.getAttributes()
        // set its width
        params?.width = WindowManager.LayoutParams.MATCH_PARENT
        // set its height
        params?.height = WindowManager.LayoutParams.MATCH_PARENT
        getWindow()?.setAttributes(params)
    }

    interface OnOkClickListener {
        public fun onClick( domain:String,uri: String, role: String)
    }
}
