/*
 * Mutable BaseBean item starting with an empty name, zero drawables and unselected.
 */
package com.norveto.alvitra.Bean

class ConfControlItemBean : BaseBean {
    var name: String = ""
    var bgDrawable: Int = 0
    var iconDrawable: Int = 0
    var isSelected: Boolean = false
}
