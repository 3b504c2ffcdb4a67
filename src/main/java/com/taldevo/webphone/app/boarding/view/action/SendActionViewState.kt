package com.taldevo.webphone.app.boarding.view.action

import com.hp.quickdrop.R

/**
 *  State of the send action view: the action itself and its status info box,
 *  which may show a progress, a status text, an image and a reason link.
 **/
data class SendActionViewState(
    val actionTitleTextRes: Int = R.string.geneva_sending_action_title,
    val actionDescriptionTitleText: Int = R.string.geneva_sending_action_description,
    val actionEnabled: Boolean = true,
    val titleColorRes: Int = R.color.action_title_color,
    val descriptionColorRes: Int = R.color.action_title_color,
    val backgroundColorRes: Int = R.color.action_bg_color,
    val imageRes: Int = R.drawable.ic_send_file_action,
    val actionCancelVisible: Boolean = false,
    val statusInfoVisible: Boolean = false,
    val statusProgressVisible: Boolean = false,
    val statusImageVisible: Boolean = false,
    val statusReasonVisible: Boolean = false,
    val statusProgressTextVisible: Boolean = false,
    val statusInfoBackgroundRes: Int = 0,
    val statusNameRes: Int = 0,
    val statusImageRes: Int = 0,
    val statusProgress: Int = 0,
    val actionsClickBlock: (ActionCallback) -> Unit = {}
)
