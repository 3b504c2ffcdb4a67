package com.taldevo.webphone.utils

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

class ImageViewSquare @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatImageView(context, attrs) {
    // Measures with the width spec for both sides so the view stays square
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, widthMeasureSpec)
        // The height spec is never used. A 120px-wide view is always 120px tall, even beyond the
        // parent's height limit.
        setMeasuredDimension(measuredWidth, measuredWidth)
    }
}
