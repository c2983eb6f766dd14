package com.norveto.alvitra.Bean

class ConfControlItemBean : BaseBean {
    /**
     * Private, so it gets no generated accessors to clash with getName/setName below.
     */
    private var name: String = ""
    var bgDrawable: Int = 0
    var iconDrawable: Int = 0
    var isSelected: Boolean = false

    fun setName(name: String) {
        this.name = name
    }

    fun getName(): String {
        return this.name
    }
}
