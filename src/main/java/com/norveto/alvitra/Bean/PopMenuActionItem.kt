/*
 * Mutable pop-menu entry with an optional title and Drawable icon, itemType defaulting to 0 and
 * action to MENU_ACTION_NONE.
 */
package com.norveto.alvitra.Bean

import android.graphics.drawable.Drawable

data class PopMenuActionItem(
    var itemType: Int = 0,
    var title: String? = null,
    var icon: Drawable? = null,
    var action: MenuAction = MenuAction.MENU_ACTION_NONE
)
