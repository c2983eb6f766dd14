/*
 * Mutable client and user details, where every field has a default, clientOS starting as "Android"
 * and clientType as 1.
 */
package com.norveto.alvitra.Bean

data class AdStatisticsBean(
    var usrId: String? = null,
    var username: String? = null,
    var phone: String? = null,
    var clientType: Int = 1,
    var clientVersion: String? = null,
    var clientModel: String? = null,
    var clientOS: String? = "Android",
    var OSVersion: String? = null
)
