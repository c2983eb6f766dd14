/*
 * Inflates my_image_button_layout into this LinearLayout and exposes its image and text children
 * through setters. The XML constructor reads the myImageButton styleable by index: 0 for the
 * image, 1 for the text and 2 for the image background.
 */
package com.norveto.alvitra.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.norveto.alvitra.R

class MyImageButton : LinearLayout {
    /**
     * The code-only constructor applies no attributes; the setters below must fill the view.
     */
    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initView()
        val array = context.obtainStyledAttributes(attrs, R.styleable.myImageButton)
        val text = array.getString(1)
        val image = array.getResourceId(0, 0)
        val imageBG = array.getResourceId(2, 0)
        // getResourceId returns the default 0 when the attribute is absent, so the image keeps its
        // layout default.
        if (image != 0) {
            findViewById<ImageView>(R.id.image).setImageResource(image)
        }
        if (imageBG != 0) {
            findViewById<ImageView>(R.id.image).setBackgroundResource(imageBG)
        }
        // Unlike the image, the text is always set, even to null when no text attribute is given.
        findViewById<TextView>(R.id.text).setText(text)
        // The TypedArray must not be read after recycle, so all values are copied out above.
        array.recycle()
    }

    private fun initView() {
        View.inflate(context, R.layout.my_image_button_layout, this)

    }

    fun setButtonImageResource(resId: Int) {
        findViewById<ImageView>(R.id.image).setImageResource(resId)
    }

    fun setButtonText(string: String) {
        findViewById<TextView>(R.id.text).setText(string)
    }

    fun setButtonBackgroud(resId: Int) {
        findViewById<ImageView>(R.id.image).setBackgroundResource(resId)
    }
}
