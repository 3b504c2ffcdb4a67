/*
 * Picks the dialog implementation on each call and always returns a new instance: a BoardingDialog
 * when DeviceUtils.shouldUseBoardingDialog() is true, otherwise an AndroidDialog.
 */
package com.taldevo.webphone.main

import android.app.Activity
import com.taldevo.webphone.boarding.view.BoardingDialog
import com.taldevo.webphone.utils.AppDialog
import com.taldevo.webphone.utils.DeviceUtils

class DialogFactory {
    fun createDialog(activity: Activity): AppDialog {
        return if (DeviceUtils.shouldUseBoardingDialog())
            BoardingDialog(activity)
        else
            AndroidDialog(activity)
    }
}
