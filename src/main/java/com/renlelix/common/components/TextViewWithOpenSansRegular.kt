/*
 * Text view whose three constructors each apply the bundled Open Sans font after the superclass
 * sets up, leaving the style normal.
 */
package com.renlelix.common.components

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.res.ResourcesCompat

import com.renlelix.common.R

/**
 * TextView that shows its text in Open Sans regular
 */
class TextViewWithOpenSansRegular : AppCompatTextView {
    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init()
    }

    private fun init() {
        // Replaces any typeface set from XML attributes, since init runs after super has read
        // them.
        typeface = ResourcesCompat.getFont(context, R.font.opensans)
    }
}
