/*
 * Describes one ad as a mutable data class implementing BaseBean.
 */
package com.norveto.alvitra.Bean

/**
 * Every parameter has a default, so it can be constructed with no arguments.
 */
data class AdInfoBean(
    var id: String? = null,
    var type: Int = 1,
    var title: String? = null,
    var url: String? = null,
    var display: Int = 1,
    var duration: Int = 10,
    var appPicUrl1: String? = null,
    var appPicUrl2: String? = null,
    var videoUrl: String? = null,
    var rate: Int = 1,
    var startTime: Long = 0,
    var endTime: Long = 0
) : BaseBean
