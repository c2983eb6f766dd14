package com.norveto.alvitra.Bean

/**
 * Marker for beans shown by the control and ad views.
 */
interface BaseBean
