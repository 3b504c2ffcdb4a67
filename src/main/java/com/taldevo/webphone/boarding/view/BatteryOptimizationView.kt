package com.taldevo.webphone.boarding.view

import android.content.Context
import android.content.Intent
import android.widget.Button
import android.widget.TextView
import com.hp.quickdrop.R
import com.taldevo.common.services.permissions.PermissionIntents

/**
 * Battery optimization screen: asks the system to exempt the app. The stage counts as done once
 * the exemption is granted, which the presenter checks when the boarding screen resumes.
 */
class BatteryOptimizationView(context: Context) : BaseBoardingView(context) {
    override fun getLayoutId(): Int = R.layout.welcome_to_battery_optimizations

    private fun onContinueClick(context: Context) {
        context.startActivity(PermissionIntents.getDefaultIntent(context).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    init {
        view.findViewById<TextView>(R.id.subTitle).text =
            context.getString(R.string.battery_optimizations_subtitle, context.getString(R.string.app_name))
        view.findViewById<Button>(R.id.continueButton).setOnClickListener { onContinueClick(context) }
    }
}
