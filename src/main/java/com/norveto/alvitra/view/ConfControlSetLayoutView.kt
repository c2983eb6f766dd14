/*
 * Shows a full-window dialog where the user picks one of nine layout codes, such as "1:0" or
 * "2:21", and toggles two flags. Every change is reported through ControlLayoutClickListener. The
 * state lives in three fields seeded by the secondary constructor. initChildView copies them into
 * the views and wires two parallel control sets, one with plain ids and one with ids ending in
 * `_p`, to the same handlers; show() then makes only one group visible, chosen by screen
 * orientation. A layout tap stores the code, dismisses the dialog and reports, while a switch flip
 * reports, stores and mirrors the value into its twin.
 */
package com.norveto.alvitra.view

import android.content.Context
import android.content.res.Configuration
import android.support.constraint.Group
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Switch

import com.norveto.alvitra.R

class ConfControlSetLayoutView(context: Context) : BaseBottomDialog(context) {

    /**
     * Holds the code last chosen or passed in; a string matching no companion constant leaves
     * every button unhighlighted in updateLayout, and a tap on an unmapped view keeps the current
     * value.
     */
    private var layoutStr: String = "1:0"
    private var switchChecked = false
    private var displaySelf = false
    /**
     * lateinit, so any tap or switch flip before setListener throws
     * UninitializedPropertyAccessException when a handler dereferences it.
     */
    private lateinit var clickListener: ControlLayoutClickListener

    /**
     * Layout codes compared by string equality in initChildView and updateLayout; this exact text
     * is what the listener receives.
     */
    companion object {
        private const val layoutOne = "1:0"
        private const val layoutFour = "4:0"
        private const val layoutSeven = "1:7"
        private const val layoutNine = "9:0"
        private const val layoutSixTeen = "16:0"
        private const val layoutOne_21 = "1:21"
        private const val layoutOne_33 = "1:33"
        private const val layoutTwenty_five = "25:0"
        private const val layoutTwo_21 = "2:21"
    }

    /**
     * Receives the full state after every change, so the caller never has to track which of the
     * three values moved.
     */
    interface ControlLayoutClickListener {
        fun onLayoutChange(layoutStr: String, switchChecked: Boolean, displaySelf: Boolean)
    }

    /**
     * These values must be in place before initChildView runs, because it reads them to seed the
     * switches and the highlighted button.
     */
    constructor(context: Context, layout: String, checked: Boolean, displaySelf : Boolean) : this(context) {
        this.layoutStr = layout
        this.switchChecked = checked
        this.displaySelf = displaySelf
    }

    /**
     * Hiding the sure_cancel row leaves no confirm step: a tap on a layout button applies it at
     * once.
     */
    override fun setTitleLayout() {
        findViewById<LinearLayout>(R.id.title_layout).visibility = View.GONE
        findViewById<RelativeLayout>(R.id.sure_cancel).visibility = View.GONE
    }

    override fun initChildView() {

        // One handler serves both control sets; each button and its `_p` twin map to the same
        // code, e.g. a tap on tv_layout_9_p yields "9:0".
        val onClickListener = View.OnClickListener {
            val id = when (it.id) {
                R.id.tv_layout_1, R.id.tv_layout_1_p -> layoutOne
                R.id.tv_layout_4, R.id.tv_layout_4_p -> layoutFour
                R.id.tv_layout_1_7, R.id.tv_layout_1_7_p -> layoutSeven
                R.id.tv_layout_9, R.id.tv_layout_9_p -> layoutNine
                R.id.tv_layout_16, R.id.tv_layout_16_p -> layoutSixTeen
                R.id.tv_layout_1_21, R.id.tv_layout_1_21_p -> layoutOne_21
                R.id.tv_layout_1_33, R.id.tv_layout_1_33_p -> layoutOne_33
                R.id.tv_layout_25, R.id.tv_layout_25_p -> layoutTwenty_five;
                R.id.tv_layout_2_21, R.id.tv_layout_2_21_p -> layoutTwo_21;
                else -> layoutStr
            }

            // Assigned directly rather than through updateLayout, so the button icons are not
            // repainted here; the dialog closes straight away.
            this.layoutStr = id
            this.dismiss()
            // Called after dismiss, with the new code and the switch states as they stand.
            this.clickListener.onLayoutChange(layoutStr , this.switchChecked, this.displaySelf)
        }

        findViewById<MyImageButton>(R.id.tv_layout_1).setOnClickListener(onClickListener)
        findViewById<MyImageButton>(R.id.tv_layout_4).setOnClickListener(onClickListener)
        findViewById<MyImageButton>(R.id.tv_layout_1_7).setOnClickListener(onClickListener)
        findViewById<MyImageButton>(R.id.tv_layout_1_21).setOnClickListener(onClickListener)
        findViewById<MyImageButton>(R.id.tv_layout_2_21).setOnClickListener(onClickListener)
        findViewById<MyImageButton>(R.id.tv_layout_1_33).setOnClickListener(onClickListener)
        findViewById<MyImageButton>(R.id.tv_layout_9).setOnClickListener(onClickListener)
        findViewById<MyImageButton>(R.id.tv_layout_16).setOnClickListener(onClickListener)
        findViewById<MyImageButton>(R.id.tv_layout_25).setOnClickListener(onClickListener)
        // Paints the starting selection; because layoutStr is passed as its own argument, the
        // restore pass and the mark pass hit the same pair and the selected icon wins.
        updateLayout(layoutStr)
        findViewById<FrameLayout>(R.id.container).setBackgroundResource(R.color.transparent)

        // isChecked is set before the listener is attached, so seeding the switch reports nothing.
        findViewById<Switch>(R.id.tv_switch).isChecked = switchChecked
        // Setting the twin's isChecked fires the twin's own listener, which reports again and sets
        // this switch to the value it already has; CompoundButton skips callbacks when the state
        // does not change, so the chain stops after one echo and onLayoutChange runs twice per
        // flip.
        findViewById<Switch>(R.id.tv_switch).setOnCheckedChangeListener{ buttonView, isChecked ->
            clickListener.onLayoutChange(layoutStr, isChecked, displaySelf)
            this.switchChecked = isChecked
            findViewById<Switch>(R.id.tv_switch_p).isChecked = this.switchChecked
        }

        findViewById<Switch>(R.id.tv_switch_display_self).isChecked = displaySelf
        findViewById<Switch>(R.id.tv_switch_display_self).setOnCheckedChangeListener{ buttonView, isChecked ->
            clickListener.onLayoutChange(layoutStr, switchChecked, isChecked)
            this.displaySelf = isChecked
            findViewById<Switch>(R.id.tv_switch_display_self_p).isChecked = this.displaySelf
        }


        findViewById<MyImageButton>(R.id.tv_layout_1_p).setOnClickListener(onClickListener)
        findViewById<MyImageButton>(R.id.tv_layout_4_p).setOnClickListener(onClickListener)
        findViewById<MyImageButton>(R.id.tv_layout_1_7_p).setOnClickListener(onClickListener)
        findViewById<MyImageButton>(R.id.tv_layout_1_21_p).setOnClickListener(onClickListener)
        findViewById<MyImageButton>(R.id.tv_layout_2_21_p).setOnClickListener(onClickListener)
        findViewById<MyImageButton>(R.id.tv_layout_1_33_p).setOnClickListener(onClickListener)
        findViewById<MyImageButton>(R.id.tv_layout_9_p).setOnClickListener(onClickListener)
        findViewById<MyImageButton>(R.id.tv_layout_16_p).setOnClickListener(onClickListener)
        findViewById<MyImageButton>(R.id.tv_layout_25_p).setOnClickListener(onClickListener)
        // Repeats the call with the same code, so the icons end up as the first call left them.
        updateLayout(layoutStr)
        findViewById<FrameLayout>(R.id.container).setBackgroundResource(R.color.transparent)

        // The `_p` switches are seeded and wired like their twins, each mirroring into the other
        // in the same two-callback pattern.
        findViewById<Switch>(R.id.tv_switch_p).isChecked = switchChecked
        findViewById<Switch>(R.id.tv_switch_p).setOnCheckedChangeListener{ buttonView, isChecked ->
            clickListener.onLayoutChange(layoutStr, isChecked, displaySelf)
            this.switchChecked = isChecked
            findViewById<Switch>(R.id.tv_switch).isChecked = this.switchChecked

        }

        findViewById<Switch>(R.id.tv_switch_display_self_p).isChecked = displaySelf
        findViewById<Switch>(R.id.tv_switch_display_self_p).setOnCheckedChangeListener{ buttonView, isChecked ->
            clickListener.onLayoutChange(layoutStr, switchChecked, isChecked)
            this.displaySelf = isChecked
            findViewById<Switch>(R.id.tv_switch_display_self).isChecked = this.displaySelf
        }

    }

    override fun addChildView(): View {
        return LayoutInflater.from(context).inflate(R.layout.dialog_control_layout, null)
    }

    override fun setTitle(): CharSequence {
        return context.resources.getString(R.string.dialog_title_layout)
    }

    /**
     * Must be called before the user touches any control, since every click and switch handler
     * calls through clickListener.
     */
    fun setListener(listener: ControlLayoutClickListener) {
        this.clickListener = listener
    }

    override fun show() {
        super.show()
        // Centres the dialog over a transparent background, then stretches it to MATCH_PARENT in
        // both directions.
        window?.setGravity(Gravity.CENTER)
        window?.setBackgroundDrawableResource(R.color.transparent)
        val params = window?.attributes
        val wm = window?.windowManager
        val d = wm?.defaultDisplay // 获取屏幕宽、高用
        val metrics = DisplayMetrics()
        d?.getRealMetrics(metrics)
        params?.width = ViewGroup.LayoutParams.MATCH_PARENT
        params?.height = ViewGroup.LayoutParams.MATCH_PARENT
        window?.attributes = params

        // Only one control group is visible per orientation; any other orientation value leaves
        // both groups as they were.
        if (context.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            findViewById<Group>(R.id.group_landscape).visibility = View.GONE
            findViewById<Group>(R.id.group_portait).visibility = View.VISIBLE
        } else if (context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            findViewById<Group>(R.id.group_landscape).visibility = View.VISIBLE
            findViewById<Group>(R.id.group_portait).visibility = View.GONE
        }
    }

    // Restores the icon of the previously selected layout, then marks the new one as selected
    fun updateLayout(layout: String) {
    // First pass resets the pair for the old code to its selector drawable. For example, with
    // layoutStr "4:0" and layout "9:0", tv_layout_4 and tv_layout_4_p get layout_four_selector,
    // then tv_layout_9 and tv_layout_9_p get layout_9_selected, and layoutStr becomes "9:0".
    when (layoutStr) {
        layoutOne -> {findViewById<MyImageButton>(R.id.tv_layout_1)?.setButtonImageResource(R.drawable.layout_one_selector)
            findViewById<MyImageButton>(R.id.tv_layout_1_p)?.setButtonImageResource(R.drawable.layout_one_selector)}
        layoutSeven -> {findViewById<MyImageButton>(R.id.tv_layout_1_7)?.setButtonImageResource(R.drawable.layout_one_7_selector)
                        findViewById<MyImageButton>(R.id.tv_layout_1_7_p)?.setButtonImageResource(R.drawable.layout_one_7_selector)}
        layoutFour -> {findViewById<MyImageButton>(R.id.tv_layout_4)?.setButtonImageResource(R.drawable.layout_four_selector)
                        findViewById<MyImageButton>(R.id.tv_layout_4_p)?.setButtonImageResource(R.drawable.layout_four_selector)}
        layoutNine -> {findViewById<MyImageButton>(R.id.tv_layout_9)?.setButtonImageResource(R.drawable.layout_9_selector)
                        findViewById<MyImageButton>(R.id.tv_layout_9_p).setButtonImageResource(R.drawable.layout_9_selector)}
        layoutSixTeen -> {findViewById<MyImageButton>(R.id.tv_layout_16)?.setButtonImageResource(R.drawable.layout_16_selector)
                        findViewById<MyImageButton>(R.id.tv_layout_16_p).setButtonImageResource(R.drawable.layout_16_selector)}
        layoutOne_21 -> {findViewById<MyImageButton>(R.id.tv_layout_1_21)?.setButtonImageResource(R.drawable.layout_one_21_selector)
                findViewById<MyImageButton>(R.id.tv_layout_1_21_p)?.setButtonImageResource(R.drawable.layout_one_21_selector)}
        layoutOne_33 -> {findViewById<MyImageButton>(R.id.tv_layout_1_33)?.setButtonImageResource(R.drawable.layout_one_33_selector)
                findViewById<MyImageButton>(R.id.tv_layout_1_33_p)?.setButtonImageResource(R.drawable.layout_one_33_selector)}
        layoutTwenty_five -> {findViewById<MyImageButton>(R.id.tv_layout_25)?.setButtonImageResource(R.drawable.layout_25_selector)
                findViewById<MyImageButton>(R.id.tv_layout_25_p).setButtonImageResource(R.drawable.layout_25_selector)}
        layoutTwo_21 -> {findViewById<MyImageButton>(R.id.tv_layout_2_21)?.setButtonImageResource(R.drawable.layout_two_21_selector)
                        findViewById<MyImageButton>(R.id.tv_layout_2_21_p)?.setButtonImageResource(R.drawable.layout_two_21_selector)}

        }
        // An unknown code matches no branch, so nothing is marked, yet it is still stored below.
        when (layout) {
            layoutOne -> {findViewById<MyImageButton>(R.id.tv_layout_1)?.setButtonImageResource(R.mipmap.layout_one_selected)
                            findViewById<MyImageButton>(R.id.tv_layout_1_p)?.setButtonImageResource(R.mipmap.layout_one_selected)}
            layoutSeven -> {findViewById<MyImageButton>(R.id.tv_layout_1_7)?.setButtonImageResource(R.mipmap.layout_one_7_selected)
                            findViewById<MyImageButton>(R.id.tv_layout_1_7_p)?.setButtonImageResource(R.mipmap.layout_one_7_selected)}
            layoutFour -> {findViewById<MyImageButton>(R.id.tv_layout_4)?.setButtonImageResource(R.mipmap.layout_four_selected)
                findViewById<MyImageButton>(R.id.tv_layout_4_p)?.setButtonImageResource(R.mipmap.layout_four_selected)}
            layoutNine -> {findViewById<MyImageButton>(R.id.tv_layout_9)?.setButtonImageResource(R.mipmap.layout_9_selected)
                findViewById<MyImageButton>(R.id.tv_layout_9_p)?.setButtonImageResource(R.mipmap.layout_9_selected)}
            layoutSixTeen -> {findViewById<MyImageButton>(R.id.tv_layout_16)?.setButtonImageResource(R.mipmap.layout_16_selected)
                findViewById<MyImageButton>(R.id.tv_layout_16_p)?.setButtonImageResource(R.mipmap.layout_16_selected)}
            layoutOne_21 -> {findViewById<MyImageButton>(R.id.tv_layout_1_21)?.setButtonImageResource(R.mipmap.layout_one_21_selected)
                findViewById<MyImageButton>(R.id.tv_layout_1_21_p)?.setButtonImageResource(R.mipmap.layout_one_21_selected)}
            layoutOne_33 -> {findViewById<MyImageButton>(R.id.tv_layout_1_33)?.setButtonImageResource(R.mipmap.layout_one_33_selected)
                findViewById<MyImageButton>(R.id.tv_layout_1_33_p)?.setButtonImageResource(R.mipmap.layout_one_33_selected)}
            layoutTwenty_five -> {findViewById<MyImageButton>(R.id.tv_layout_25)?.setButtonImageResource(R.mipmap.layout_25_selected)
                findViewById<MyImageButton>(R.id.tv_layout_25_p)?.setButtonImageResource(R.mipmap.layout_25_selected)}
            layoutTwo_21 -> {findViewById<MyImageButton>(R.id.tv_layout_2_21)?.setButtonImageResource(R.mipmap.layout_two_21_selected)
                findViewById<MyImageButton>(R.id.tv_layout_2_21_p)?.setButtonImageResource(R.mipmap.layout_two_21_selected)}

        }

        // Stored last so that the first when could still read the previous code.
        this.layoutStr = layout

    }
}
