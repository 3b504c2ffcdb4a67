/*
 * Renders a send action card with a status box that slides out from beneath it. setViewState
 * styles the action content from a SendActionViewState, then bindState records the status
 * visibility, animates the box's vertical translation and fills its progress, text, image and
 * reason views. The init block reads title, description and image from XML attributes and
 * positions the box without animation once it is laid out, because the hidden offset depends on
 * its measured height. Click callbacks are set separately, and the status icon passes the stored
 * ActionCallback to the state's click block.
 */
package com.taldevo.webphone.app.boarding.view.action

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.view.ViewCompat
import androidx.core.view.doOnNextLayout
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import com.hp.quickdrop.R
import com.taldevo.webphone.databinding.ViewActionBinding

class SendFileActionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {
    private val binding: ViewActionBinding = inflateBinding()
    private var actionsClickListener: ActionCallback? = null
    /**
     * Last requested status visibility, read again when the deferred first layout positions the
     * box.
     */
    private var statusVisible = false

    init {
        // Runs after the property initializers, so binding already exists here.
        waitForLayout()
        readAttributes(attrs, defStyleAttr, defStyleRes)
    }

    private fun getProgressText(progress: Int): String {
        return context.getString(
            R.string.geneva_sending_progress_format,
            progress
        )
    }

    // Offset that tucks the status box under the action while it is hidden.
    private fun getStatusOffset(visible: Boolean): Int {
        // Hidden offset is radius minus box height, e.g. radius 16px and height 48px give -32,
        // shifting the box up so that only a strip as deep as the radius stays in place.
        return if (visible) 0 else (
            context.resources.getDimension(R.dimen.geneva_action_radius).toInt() - binding.statusLayout.height
            )
    }

    private fun inflateBinding(): ViewActionBinding {
        val inflater = LayoutInflater.from(context)
        return ViewActionBinding.inflate(inflater, this)
    }

    private fun readAttributes(attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) {
        val resources = context.obtainStyledAttributes(
            attrs,
            com.taldevo.webphone.R.styleable.SendFileActionView,
            defStyleAttr,
            defStyleRes
        )

        // The styleable is read by index: 2 as title, 0 as description, 1 as image; a null result
        // means the attribute is unset and the layout's own content stays.
        val title = resources.getString(2)
        if (title != null) binding.titleTextView.text = title
        val description = resources.getString(0)
        if (description != null) binding.descriptionTextView.text = description
        val image = resources.getDrawable(1)
        if (image != null) binding.actionImage.setImageDrawable(image)

        // Releases the TypedArray, so it must come after every read above.
        resources.recycle()
    }

    private fun waitForLayout() {
        val statusLayout = binding.statusLayout
        // Before layout the box height is zero, which would give a wrong hidden offset, so
        // positioning waits for the next layout pass.
        if (ViewCompat.isLaidOut(statusLayout) && !statusLayout.isLayoutRequested) {
            moveStatusView(statusVisible, false)
        } else {
            statusLayout.doOnNextLayout {
                // Reads statusVisible when the layout happens, so a state set before the first
                // layout still decides the position.
                moveStatusView(statusVisible, false)
            }
        }
    }

    private fun moveStatusView(visible: Boolean, animate: Boolean) {
        val offset = getStatusOffset(visible).toFloat()
        // Returns early only when the current translation already equals the target.
        if (offset == binding.statusLayout.translationY) return

        if (animate) {
            binding.statusLayout.animate()
                .setInterpolator(FastOutSlowInInterpolator())
                .translationY(offset)
        } else {
            // A running animation would keep overwriting the translation set next, so it is
            // cancelled first.
            binding.statusLayout.animate().cancel()
            binding.statusLayout.translationY = offset
        }
    }

    private fun setStatusIconClickListener(clickBlock: (ActionCallback) -> Unit) =
        binding.stateImageView.setOnClickListener {
            // Does nothing until setActionClickListener has stored a callback.
            actionsClickListener?.let(clickBlock)
        }

    fun setActionClickListener(actionsClickListener: ActionCallback) {
        this.actionsClickListener = actionsClickListener
    }

    fun setActionListener(callbackTakeAction: (() -> Unit)?) {
        if (callbackTakeAction == null) {
            binding.content.setOnClickListener(null)
        } else {
            binding.content.setOnClickListener { callbackTakeAction() }
        }
    }

    fun setCancelClickListener(callbackActionCancel: (() -> Unit)?) {
        if (callbackActionCancel == null) {
            binding.cancelButton.setOnClickListener(null)
        } else {
            binding.cancelButton.setOnClickListener { callbackActionCancel() }
        }
    }

    fun setReasonClickListener(callbackShowReason: (() -> Unit)?) {
        if (callbackShowReason == null) {
            binding.showReasonTextView.setOnClickListener(null)
        } else {
            binding.showReasonTextView.setOnClickListener { callbackShowReason() }
        }
    }

    fun setViewState(state: SendActionViewState) {
        val content = binding.content
        content.isClickable = state.actionEnabled
        content.isEnabled = state.actionEnabled
        content.background.setTint(this.context.getColor(state.backgroundColorRes))
        binding.titleTextView.text = this.context.getString(state.actionTitleTextRes)
        binding.descriptionTextView.text = this.context.getString(state.actionDescriptionTitleText)
        binding.actionImage.setImageResource(state.imageRes)
        binding.titleTextView.setTextColor(this.context.getColor(state.titleColorRes))
        binding.descriptionTextView.setTextColor(this.context.getColor(state.descriptionColorRes))
        binding.cancelButton.visibility = if (state.actionCancelVisible) VISIBLE else GONE
        bindState(state)
    }

    private fun bindState(state: SendActionViewState) {
        // Stored before moving so that a pending first-layout callback uses the newest value.
        statusVisible = state.statusInfoVisible

        val visible = state.statusInfoVisible
        moveStatusView(visible, true)

        // When hidden, the box keeps its earlier content while it slides away.
        if (!state.statusInfoVisible) return

        binding.statusLayout.background =
            AppCompatResources.getDrawable(this.context, state.statusInfoBackgroundRes)
        binding.statusProgressBar.visibility =
            if (state.statusProgressVisible) VISIBLE else GONE
        binding.statusProgressBar.setProgress(state.statusProgress, true)
        binding.statusTextView.text = this.context.getString(state.statusNameRes)
        binding.stateImageView.visibility =
            if (state.statusImageVisible) VISIBLE else GONE
        if (state.statusImageVisible) {
            binding.stateImageView.setImageResource(state.statusImageRes)
            // The icon listener is bound only while the image is shown; otherwise any earlier
            // listener stays in place.
            setStatusIconClickListener(state.actionsClickBlock)
        }
        binding.showReasonTextView.visibility =
            if (state.statusReasonVisible) VISIBLE else GONE
        binding.progressPercentTextView.visibility =
            if (state.statusProgressTextVisible) VISIBLE else GONE
        // Set even when the percent text is hidden, so it is current when a later state shows it.
        binding.progressPercentTextView.text = getProgressText(state.statusProgress)
    }
}
