/*
 * Passes the chosen layout name to the presenter and empties both participant lists. It restores
 * auto mode with polling off, then runs init and initLayout(true, true) so the screen is rebuilt
 * for the new layout.
 */
package com.norveto.alvitra.ui

import com.norveto.alvitra.view.TextBottomDialog

class LayoutSelectListener(private val owner: MainModelActivity): TextBottomDialog.SelectLinster {
    override fun onSelect(seletion: String) {
        owner.presenter.setmLayout(seletion)
        owner.presenter.mainList.clear()
        owner.presenter.checkedList.clear()

        owner.presenter.bean.apply {
            isIfAuto = true
            isAllPolling = false
            isFixedPolling = false

        }

        owner.init()
        owner.initLayout(true, true)
    }
}
