/*
 * Builds the SendActionViewState for each stage of the send action button: default, failed, retry,
 * sending and sent. Each stage has a select function whose alt flag picks one of two builders. For
 * default, failed, retry and sent, the non-alt builder sets the disabled action look itself, while
 * the alt builder sets only status fields (or nothing, for blankState) and leaves the rest at
 * SendActionViewState's defaults. The two sending builders produce identical states. Progress is
 * passed straight into statusProgress without clamping.
 */
package com.taldevo.webphone.app.boarding.view.action

import com.hp.quickdrop.R

/**
 * Different possible states of the action button:
 * 1. Default - blank and disabled
 * 2. Blank
 * 3. Failed
 * 4. Retry
 * 5. Sending/Sending as progress
 * 6. Sent/Sent as progress
 */

/**
 * Default state
 */
fun selectDefaultState(alt: Boolean): SendActionViewState {
    // alt picks blankState, which is all constructor defaults; otherwise disabledState sets the
    // disabled look explicitly.
    return if (alt) {
        blankState()
    } else {
        disabledState()
    }
}

/**
 * The first five fields here are repeated verbatim in failedState, retryState, sendingState,
 * sendingStateWithProgress and sentState, so a change to the disabled look has to be made in each
 * of them.
 */
fun disabledState(): SendActionViewState {
    return SendActionViewState(
        actionEnabled = false,
        titleColorRes = R.color.action_disabled_dark,
        descriptionColorRes = R.color.action_disabled_dark,
        backgroundColorRes = R.color.action_disabled_light,
        imageRes = R.drawable.ic_send_file_action_disabled,
        actionCancelVisible = false,
        statusInfoVisible = false
    )
}

@Suppress("LongParameterList")
fun blankState(): SendActionViewState {
    // Every field takes the default declared by SendActionViewState, so this state changes
    // whenever those defaults change.
    return SendActionViewState()
}

/**
 * Failed state
 */
fun selectFailedState(alt: Boolean): SendActionViewState {
    // alt picks failedStateAlt, whose action fields fall back to SendActionViewState defaults
    // instead of the disabled look.
    return if (alt) {
        failedStateAlt()
    } else {
        failedState()
    }
}

/**
 * The reason is visible here and in both retry states, but never in the sending or sent states.
 */
fun failedState(): SendActionViewState {
    return SendActionViewState(
        actionEnabled = false,
        titleColorRes = R.color.action_disabled_dark,
        descriptionColorRes = R.color.action_disabled_dark,
        backgroundColorRes = R.color.action_disabled_light,
        imageRes = R.drawable.ic_send_file_action_disabled,
        actionCancelVisible = false,
        statusInfoVisible = true,
        statusProgressVisible = false,
        statusImageVisible = true,
        statusReasonVisible = true,
        statusProgressTextVisible = false,
        statusInfoBackgroundRes = R.drawable.bg_action_failed_state,
        statusNameRes = R.string.geneva_failed,
        statusImageRes = R.drawable.ic_state_failed
    )
}

/**
 * Has the same status fields as failedState, but without the five action-look fields or
 * actionCancelVisible.
 */
fun failedStateAlt(): SendActionViewState {
    return SendActionViewState(
        statusInfoVisible = true,
        statusProgressVisible = false,
        statusImageVisible = true,
        statusReasonVisible = true,
        statusProgressTextVisible = false,
        statusInfoBackgroundRes = R.drawable.bg_action_failed_state,
        statusNameRes = R.string.geneva_failed,
        statusImageRes = R.drawable.ic_state_failed
    )
}

/**
 * Retry - failed state with the retry image and a click block that calls onRetryClicked.
 * @param alt - true for the variant without the disabled colors and image.
 */
fun selectRetryState(alt: Boolean): SendActionViewState {
    return if (alt) {
        retryStateAlt()
    } else {
        retryState()
    }
}

/**
 * Differs from failedState only in the retry image and the click block, which calls
 * onRetryClicked() on the lambda's argument.
 */
fun retryState(): SendActionViewState {
    return SendActionViewState(
        actionEnabled = false,
        titleColorRes = R.color.action_disabled_dark,
        descriptionColorRes = R.color.action_disabled_dark,
        backgroundColorRes = R.color.action_disabled_light,
        imageRes = R.drawable.ic_send_file_action_disabled,
        actionCancelVisible = false,
        statusInfoVisible = true,
        statusProgressVisible = false,
        statusImageVisible = true,
        statusReasonVisible = true,
        statusProgressTextVisible = false,
        statusInfoBackgroundRes = R.drawable.bg_action_failed_state,
        statusNameRes = R.string.geneva_failed,
        statusImageRes = R.drawable.ic_state_retry,
        actionsClickBlock = {
            it.onRetryClicked()
        }
    )
}

/**
 * Its status fields and click block match retryState, and its action fields come from
 * SendActionViewState defaults.
 */
fun retryStateAlt(): SendActionViewState {
    return SendActionViewState(
        statusInfoVisible = true,
        statusProgressVisible = false,
        statusImageVisible = true,
        statusReasonVisible = true,
        statusProgressTextVisible = false,
        statusInfoBackgroundRes = R.drawable.bg_action_failed_state,
        statusNameRes = R.string.geneva_failed,
        statusImageRes = R.drawable.ic_state_retry,
        actionsClickBlock = {
            it.onRetryClicked()
        }
    )
}

/**
 * progress defaults to 0 and is forwarded unchanged to either builder. For example,
 * selectSendingState(true, 40) yields statusProgress 40, with the progress bar and progress text
 * visible.
 */
fun selectSendingState(alt: Boolean, progress: Int = 0): SendActionViewState {
    return if (alt) {
        sendingStateWithProgress(progress)
    } else {
        sendingState(progress)
    }
}

/**
 * Sending - File sending in progress
 */
fun sendingState(progress: Int = 0): SendActionViewState {
    // Only the two sending builders set actionCancelVisible to true. statusImageRes is 0 here,
    // paired with statusImageVisible = false.
    return SendActionViewState(
        actionEnabled = false,
        titleColorRes = R.color.action_disabled_dark,
        descriptionColorRes = R.color.action_disabled_dark,
        backgroundColorRes = R.color.action_disabled_light,
        imageRes = R.drawable.ic_send_file_action_disabled,
        actionCancelVisible = true,
        statusInfoVisible = true,
        statusProgressVisible = true,
        statusImageVisible = false,
        statusReasonVisible = false,
        statusProgressTextVisible = true,
        statusInfoBackgroundRes = R.drawable.bg_action_sending_state,
        statusNameRes = R.string.geneva_sending_state_sending,
        statusImageRes = 0,
        statusProgress = progress
    )
}

/**
 * Sets every field to the same value as sendingState, so the alt flag makes no difference for
 * sending.
 */
fun sendingStateWithProgress(progress: Int = 0): SendActionViewState {
    return SendActionViewState(
        actionEnabled = false,
        titleColorRes = R.color.action_disabled_dark,
        descriptionColorRes = R.color.action_disabled_dark,
        backgroundColorRes = R.color.action_disabled_light,
        imageRes = R.drawable.ic_send_file_action_disabled,
        actionCancelVisible = true,
        statusInfoVisible = true,
        statusProgressVisible = true,
        statusImageVisible = false,
        statusReasonVisible = false,
        statusProgressTextVisible = true,
        statusInfoBackgroundRes = R.drawable.bg_action_sending_state,
        statusNameRes = R.string.geneva_sending_state_sending,
        statusImageRes = 0,
        statusProgress = progress
    )
}

/**
 * progress defaults to 100 here, matching sentState's default, and is always passed on.
 */
fun selectSentState(alt: Boolean, progress: Int = 100): SendActionViewState {
    return if (alt) {
        sentStateWithProgress(progress)
    } else {
        sentState(progress)
    }
}

/**
 * Sent - File sent successfully
 */
fun sentState(progress: Int = 100): SendActionViewState {
    // The progress bar is hidden while statusProgressTextVisible stays true, and statusProgress
    // keeps the passed value, which is 100 unless a caller supplies another.
    return SendActionViewState(
        actionEnabled = false,
        titleColorRes = R.color.action_disabled_dark,
        descriptionColorRes = R.color.action_disabled_dark,
        backgroundColorRes = R.color.action_disabled_light,
        imageRes = R.drawable.ic_send_file_action_disabled,
        actionCancelVisible = false,
        statusInfoVisible = true,
        statusProgressVisible = false,
        statusImageVisible = true,
        statusReasonVisible = false,
        statusProgressTextVisible = true,
        statusInfoBackgroundRes = R.drawable.bg_action_done_state,
        statusNameRes = R.string.geneva_sending_state_sent,
        statusImageRes = R.drawable.ic_state_sent,
        statusProgress = progress
    )
}

/**
 * The status fields and progress match sentState, while the action fields are left at
 * SendActionViewState defaults.
 */
@Suppress("LongParameterList")
fun sentStateWithProgress(progress: Int = 100): SendActionViewState {
    return SendActionViewState(
        statusInfoVisible = true,
        statusProgressVisible = false,
        statusImageVisible = true,
        statusReasonVisible = false,
        statusProgressTextVisible = true,
        statusInfoBackgroundRes = R.drawable.bg_action_done_state,
        statusNameRes = R.string.geneva_sending_state_sent,
        statusImageRes = R.drawable.ic_state_sent,
        statusProgress = progress
    )
}
