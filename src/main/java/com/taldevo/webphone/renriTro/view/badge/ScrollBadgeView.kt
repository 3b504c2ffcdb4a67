/*
 * A frame layout that shows a count badge and a scroll-to-top group. setBadgeAmount picks between
 * a short numeric badge and a long badge and stores the count, while setScrollToTopVisibility
 * shows the group and starts a delayed hide. The stored count is shared between them: when the
 * hide timer fires, the group stays visible only if the count is still positive.
 */
package com.taldevo.webphone.renriTro.view.badge

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.taldevo.webphone.utils.ViewUtils
import com.taldevo.webphone.utils.launchInMain
import com.taldevo.webphone.databinding.ScrollBadgeBinding
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay

class ScrollBadgeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private var badgeAmount = 0
    /**
     * The pending delayed hide; it is cancelled before each new one, so only the latest timer can
     * act.
     */
    private var hideButtonJob: Job? = null

    private val binding = ScrollBadgeBinding.inflate(LayoutInflater.from(context), this, true)

    private val hasBadgeAmount: Boolean
        get() {
            return badgeAmount > 0
        }

    private fun hideButtonTask() {
        // Restarting the timer means two calls within 3 seconds cancel the first job, so the group
        // hides 3 seconds after the last call.
        hideButtonJob?.cancel()
        hideButtonJob = launchInMain {
            delay(HIDE_DELAY_MS)
            // Reads the count when the timer fires, so a badge set during the delay keeps the
            // group shown.
            setScrollVisiblility(hasBadgeAmount)
        }
    }

    private fun setScrollVisiblility(isVisible: Boolean) {
        val scrollGroup = binding.scrollRoot
        with(ViewUtils) { scrollGroup.setViewVisible(isVisible, true) }
    }

    fun setBadgeAmount(amount: Int) {
        badgeAmount = amount
        // Zero or negative counts hide both badges and the group; this branch sets GONE directly
        // instead of going through ViewUtils.
        if (amount <= 0) {
            binding.badgeShort.visibility = View.GONE
            binding.badgeLong.visibility = View.GONE
            // hide all views relevant to show the badge
            setScrollVisiblility(false)
        } else if (amount < MAX_SHORT_BADGE_AMOUNT) {
            // Counts 1 to 98 show the exact number; 99 and above fall to the long badge, whose
            // text is not set here.
            with(ViewUtils) { binding.badgeShort.setViewVisible(true, true) }
            with(ViewUtils) { binding.badgeLong.setViewVisible(false, false) }
            binding.badgeShort.text = amount.toString()
        } else {
            with(ViewUtils) { binding.badgeShort.setViewVisible(false, false) }
            with(ViewUtils) { binding.badgeLong.setViewVisible(true, true) }
        }
    }

    fun setScrollToTopVisibility(isVisible: Boolean) {
        if (isVisible) {
            setScrollVisiblility(true)
            hideButtonTask()
        } else {
            // Cancelled first, since a pending timer would otherwise set the group visible again
            // whenever the count is positive.
            hideButtonJob?.cancel()
            setScrollVisiblility(false)
        }
    }

    companion object {
        private const val MAX_SHORT_BADGE_AMOUNT = 99
        private const val HIDE_DELAY_MS = 3000L
    }
}
