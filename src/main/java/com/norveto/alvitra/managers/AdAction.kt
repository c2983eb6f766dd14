/*
 * Pairs an integer action code with an optional Bundle of extra arguments.
 */
package com.norveto.alvitra.managers

import android.os.Bundle

data class AdAction(var action: Int = 0, var bundle: Bundle? = null)
