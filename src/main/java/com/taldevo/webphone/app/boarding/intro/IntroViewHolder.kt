/*
 * Fills one inflated intro page with the title, subtitle and image resources of an IntroModel,
 * looking the views up again on every bind.
 */
package com.taldevo.webphone.app.boarding.intro

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.taldevo.webphone.ResourceIds

class IntroViewHolder(private val view: View) : RecyclerView.ViewHolder(view) {
    private var intro: IntroModel? = null
    fun bind(intro: IntroModel) {
        this.intro = intro
        view.findViewById<AppCompatTextView>(ResourceIds.id.introTitle).setText(intro.titleRes)
        view.findViewById<TextView>(ResourceIds.id.introSubTitle).setText(intro.subTitleRes)
        // Loads the drawable from the page's own context so it follows that context's theme and
        // resources.
        view.findViewById<ImageView>(ResourceIds.id.introImage).setImageDrawable(
            view.context.getDrawable(intro.imageRes)
        )
    }
}
