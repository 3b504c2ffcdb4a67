package com.taldevo.webphone.app.main.boarding.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.FrameLayout
import com.taldevo.webphone.databinding.AlertMsgBinding

/**
 * Error banner of the home screen: the title and message of one BoardingErrorType, a close button,
 * and an optional warning icon elsewhere on the screen that shows, blinking, only while the alert shows.
 */
class AlertView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    private val binding = AlertMsgBinding.inflate(LayoutInflater.from(context), this, true)

    var warningView: View? = null

    var buttonClickListener: (() -> Unit)? = null

    /**
     * The type on screen, or null while hidden.
     */
    var lastAlertType: BoardingErrorType? = null
        private set

    var type: BoardingErrorType? = null
        set(value) {
            field = value
            binding.errorMsgTextTitle.text = value?.title?.resolve(context)
            binding.errorMsgTextSubTitle.text = value?.message?.resolve(context)
        }

    init {
        binding.btnClose.setOnClickListener { buttonClickListener?.invoke() }
    }

    fun show() {
        lastAlertType = type
        visibility = View.VISIBLE
    }

    fun hide() {
        lastAlertType = null
        visibility = View.GONE
    }

    fun animateWarning() {
        val blink = AlphaAnimation(1f, 0.2f).apply {
            duration = 500
            repeatMode = Animation.REVERSE
            repeatCount = Animation.INFINITE
        }
        warningView?.visibility = View.VISIBLE
        warningView?.startAnimation(blink)
    }

    fun stopAnimation() {
        warningView?.clearAnimation()
        warningView?.visibility = View.INVISIBLE
    }
}
