/*
 * Holds constant keys for extras placed in ad action bundles.
 */
package com.norveto.alvitra.managers

class AdActionExtra {
    companion object {
        /**
         * 广告web 网址
         */
        const val EXTRA_URL = "EXTRA_URL"
    }
}
