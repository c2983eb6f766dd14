package com.norveto.alvitra.listener

/**
 * A tap on a button of the conference control grid, by its position in the grid.
 */
interface ConfControlAdapterItemClickListener {
    fun onItemClick(position: Int)
}
