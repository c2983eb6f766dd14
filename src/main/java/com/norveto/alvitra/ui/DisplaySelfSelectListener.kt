/*
 * Sets displaySelfChecked from the choice. The first displaySelfList entry gives true, the second
 * gives false, and any other string keeps the value. init runs before setDisplaySelf receives the
 * flag.
 */
package com.norveto.alvitra.ui

import com.norveto.alvitra.view.TextBottomDialog

class DisplaySelfSelectListener(private val owner: MainModelActivity): TextBottomDialog.SelectLinster {
    override fun onSelect(seletion: String) {                   // “选择是否显示自己画面”
        if (seletion == owner.displaySelfList[0]) {
            owner.displaySelfChecked = true
        } else if (seletion == owner.displaySelfList[1]) {
            owner.displaySelfChecked = false
        }
        owner.init()
        owner.setDisplaySelf(owner.displaySelfChecked)
    }
}
