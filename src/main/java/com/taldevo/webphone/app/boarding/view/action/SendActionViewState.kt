package com.taldevo.webphone.app.boarding.view.action

import com.hp.quickdrop.R

/**
 *  State of the send action view: the action itself and its status info box,
 *  which may show a progress, a status text, an image and a reason link.
 **/
data class SendActionViewState(
    val actionTitleTextRes: Int = R.string.geneva_sending_action_title,
    val actionDescriptionTitleText: Int = R.string.geneva_sending_action_description,
    val isActionEnabled: Boolean = true,
    val actionTitleColorRes: Int = R.color.action_title_color,
    val actionDescriptionColorRes: Int = R.color.action_title_color,
    val actionBackgroundColorRes: Int = R.color.action_bg_color,
    val actionImageRes: Int = R.drawable.ic_send_file_action,
    val isActionCancelVisible: Boolean = false,
    val isStatusInfoVisible: Boolean = false,
    val isStatusInfoProgressVisible: Boolean = false,
    val isStatusInfoImageVisible: Boolean = false,
    val isStatusInfoReasonVisible: Boolean = false,
    val isStatusInfoProgressTextVisible: Boolean = false,
    val statusInfoInfoBackgroundRes: Int = 0,
    val statusInfoNameRes: Int = 0,
    val statusInfoImageRes: Int = 0,
    val statusInfoProgress: Int = 0,
    val actionsClickBlock: (ActionCallback) -> Unit = {}
)
