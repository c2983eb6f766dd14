/*
 * Turns the chosen interval label into a number in pollingInterval by its position in
 * intervalList. It copies that number to the presenter bean's timer and shows the label in the
 * interval settings text view.
 */
package com.norveto.alvitra.ui

import android.widget.TextView
import com.norveto.alvitra.R
import com.norveto.alvitra.view.TextBottomDialog

class IntervalSelectListener(private val owner: MainModelActivity) : TextBottomDialog.SelectLinster {
    override fun onSelect(seletion: String) {                                 // “轮询间隔”
        // The position decides the value. Index 0 gives 5, index 1 gives 10, and each later index
        // adds 10, up to 60 at index 6. A label that matches none keeps the previous interval.
        if (seletion == owner.intervalList[0]) {
            owner.pollingInterval = 5
        } else if (seletion == owner.intervalList[1]) {
            owner.pollingInterval = 10
        } else if (seletion == owner.intervalList[2]) {
            owner.pollingInterval = 20
        } else if (seletion == owner.intervalList[3]) {
            owner.pollingInterval = 30
        } else if (seletion == owner.intervalList[4]) {
            owner.pollingInterval = 40
        } else if (seletion == owner.intervalList[5]) {
            owner.pollingInterval = 50
        } else if (seletion == owner.intervalList[6]) {
            owner.pollingInterval = 60
        }

        // This runs for any selection, so an unmatched label writes the old interval to the timer
        // but still displays the unmatched text.
        owner.presenter.bean.timer = owner.pollingInterval
        owner.findViewById<TextView>(R.id.main_polling_interval_setting).text = seletion
    }
}
