/*
 * Recognises meeting numbers that begin with one of eight case-insensitive vendor prefixes and
 * turns them into display text, bare numbers or digit-coded numbers. Each helper tests the same
 * prefixes in the same order, and the strip length is 3 for hst and 2 for all others, so a new
 * prefix must be added to every when block and to isOutVmr together. getMinutesDelay is an
 * unrelated clock helper.
 */
package com.alvitra.skeleton.util

import android.text.TextUtils
import java.util.Date

class CommonUtils {
    companion object {
        /**
         * Prefixes are stored lower-case but matched with ignoreCase, so "TX123" and "tx123" are
         * treated alike.
         */
        const val out_prefix_tx = "tx"
        const val out_prefix_fs = "fs"
        const val out_prefix_dt = "dt"
        const val out_prefix_xy = "xy"
        const val out_prefix_zm = "zm"
        const val out_prefix_tm = "tm"
        const val out_prefix_hst = "hst"
        const val out_prefix_yl = "yl"
        const val out_prefix_lt = "lt"

        @JvmStatic
        fun getOutVmrStr(vmr: String? = null): String {
            return when {
                vmr?.startsWith(out_prefix_tx, ignoreCase = true) == true -> "腾讯会议"
                vmr?.startsWith(out_prefix_fs, ignoreCase = true) == true -> "飞书会议"
                vmr?.startsWith(out_prefix_dt, ignoreCase = true) == true -> "钉钉会议"
                vmr?.startsWith(out_prefix_xy, ignoreCase = true) == true -> "小鱼会议"
                vmr?.startsWith(out_prefix_zm, ignoreCase = true) == true -> "瞩目会议"
                vmr?.startsWith(out_prefix_tm, ignoreCase = true) == true -> "Teams会议"
                vmr?.startsWith(out_prefix_hst, ignoreCase = true) == true -> "好视通会议"
                vmr?.startsWith(out_prefix_yl, ignoreCase = true) == true -> "亿联会议"
                else -> "视讯会议"
            }
        }

        /**
         * Maps a prefix to its two-digit code, or to an empty string when there is no prefix,
         * which leaves unprefixed numbers unchanged in getVmrWithVendorDigital.
         */
        private fun getOutVmrDigital(vmr: String? = null): String {
            return when {
                vmr?.startsWith(out_prefix_tx, ignoreCase = true) == true -> "11"
                vmr?.startsWith(out_prefix_fs, ignoreCase = true) == true -> "99"
                vmr?.startsWith(out_prefix_dt, ignoreCase = true) == true -> "33"
                vmr?.startsWith(out_prefix_xy, ignoreCase = true) == true -> "44"
                vmr?.startsWith(out_prefix_zm, ignoreCase = true) == true -> "55"
                vmr?.startsWith(out_prefix_tm, ignoreCase = true) == true -> "66"
                vmr?.startsWith(out_prefix_hst, ignoreCase = true) == true -> "77"
                vmr?.startsWith(out_prefix_yl, ignoreCase = true) == true -> "88"
                else -> ""
            }
        }

        @JvmStatic
        fun isOutVmr(vmr: String? = null): Boolean {
            return vmr?.startsWith(out_prefix_tx, ignoreCase = true) == true
                || vmr?.startsWith(out_prefix_fs, ignoreCase = true) == true
                || vmr?.startsWith(out_prefix_dt, ignoreCase = true) == true
                || vmr?.startsWith(out_prefix_xy, ignoreCase = true) == true
                || vmr?.startsWith(out_prefix_zm, ignoreCase = true) == true
                || vmr?.startsWith(out_prefix_tm, ignoreCase = true) == true
                || vmr?.startsWith(out_prefix_hst, ignoreCase = true) == true
                || vmr?.startsWith(out_prefix_yl, ignoreCase = true) == true
        }

        @JvmStatic
        fun getVmrWithoutPrefix(vmr: String? = null): String {
            return if (isOutVmr(vmr)) {
                // Example: "hst789" strips 3 characters to "789" and "TX123456" strips 2 to
                // "123456"; unprefixed input comes back as is, with null becoming an empty string.
                val pre = if (vmr?.startsWith(out_prefix_hst, ignoreCase = true) == true) 3 else 2
                vmr?.substring(pre) ?: ""
            } else {
                vmr ?: ""
            }
        }

        @JvmStatic
        fun getVmrWithVendor(vmr: String? = null): String {
            // TextUtils.isEmpty treats null and "" alike, so both return "" before any prefix
            // check.
            if (TextUtils.isEmpty(vmr)) return ""
            // Example: "zm4567" gives the zm label in parentheses followed by "4567"; an
            // unprefixed "4567" keeps all its digits behind the default label.
            return if (isOutVmr(vmr)) {
                val pre = if (vmr?.startsWith(out_prefix_hst, ignoreCase = true) == true) 3 else 2
                "(${getOutVmrStr(vmr)})${vmr?.substring(pre)}"
            } else {
                "(${getOutVmrStr(vmr)})$vmr"
            }
        }

        @JvmStatic
        fun getVmrWithVendorDigital(vmr: String? = null): String {
            if (TextUtils.isEmpty(vmr)) return ""
            return if (isOutVmr(vmr)) {
                // Example: "dt555" becomes "33555", while an unprefixed "555" stays "555" because
                // its code is empty.
                val pre = if (vmr?.startsWith(out_prefix_hst, ignoreCase = true) == true) 3 else 2
                "${getOutVmrDigital(vmr)}${vmr?.substring(pre)}"
            } else {
                "${getOutVmrDigital(vmr)}$vmr"
            }
        }

        @JvmStatic
        fun getVmrPrefix(vmr: String? = null): String {
            // Returns the lower-case constant whatever the input's case, or "" when no prefix
            // matches.
            return when {
                vmr?.startsWith(out_prefix_tx, ignoreCase = true) == true -> out_prefix_tx
                vmr?.startsWith(out_prefix_fs, ignoreCase = true) == true -> out_prefix_fs
                vmr?.startsWith(out_prefix_dt, ignoreCase = true) == true -> out_prefix_dt
                vmr?.startsWith(out_prefix_xy, ignoreCase = true) == true -> out_prefix_xy
                vmr?.startsWith(out_prefix_zm, ignoreCase = true) == true -> out_prefix_zm
                vmr?.startsWith(out_prefix_tm, ignoreCase = true) == true -> out_prefix_tm
                vmr?.startsWith(out_prefix_hst, ignoreCase = true) == true -> out_prefix_hst
                vmr?.startsWith(out_prefix_yl, ignoreCase = true) == true -> out_prefix_yl
                else -> ""
            }
        }

        //计算出当前时间往后需要多少分钟后是整数10的倍数的时间点
        @JvmStatic
        fun getMinutesDelay(): Int {
            // Uses only the minute field and ignores seconds: at minute 37, 37 rem 10 is 7 so the
            // result is 3; at minute 40 the result is 0, not 10.
            return Date().minutes.rem(10).let {
                if (it == 0) 0 else 10 - it
            }
        }
    }
}
