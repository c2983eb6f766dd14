/*
 * Pairs a ControlMoreType with icon and text ints, and its status starts as normal.
 */
package com.norveto.alvitra.Bean

data class ControlMoreBean(
    var type: ControlMoreType,
    var icon: Int,
    var text: Int,
    var status: ControlMoreStatus = ControlMoreStatus.CONTROL_MORE_STATUS_NORMAL
)
