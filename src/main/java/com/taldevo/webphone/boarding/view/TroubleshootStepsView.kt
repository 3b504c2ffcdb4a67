/*
 * Builds a troubleshooting screen of four question-and-answer paragraphs; the first, third and
 * fourth show the question in a regular font and the answer in a light one. The second instead
 * turns its whole answer into a clickable span. Like the primary button, that span reports an
 * event and asks the presenter for the send-email step, and the event label tells the two sources
 * apart. The secondary button is made visible and dismisses the steps through
 * onTroubleshootingStepsDismissed. All binding happens once, in init.
 */
package com.taldevo.webphone.boarding.view

import android.content.Context
import android.graphics.Color
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.hp.quickdrop.R
import com.taldevo.webphone.ResourceIds.ViewIds
import com.taldevo.webphone.boarding.logic.BoardingContracts
import com.taldevo.webphone.utils.StyledClickableSpan

class TroubleshootStepsView(
    private val context: Context,
    private val controller: BoardingContracts.BoardingPresenter,
) : BaseBoardingView(context) {

    /**
     * Both typefaces are loaded once per view and shared by the spans that bindQuestion creates.
     */
    private val lightFont = ResourcesCompat.getFont(context, R.font.hp_simplified_light)
    private val regularFont = ResourcesCompat.getFont(context, R.font.hp_simplified_regular)

    override fun getLayoutId(): Int = R.layout.boarding_troubleshoot_steps_view

    private fun onSendEmailClick(view: View) {
        controller.reportEvent("Troubleshoot send email screen", "Button")
        controller.onSendEmailStepRequested()
    }

    private fun onGotItClick(view: View) {
        controller.onTroubleshootingStepsDismissed()
    }

    private fun bindPcAppQuestion() {
        val question = java.lang.String.format(
            context.getString(R.string.troubleshoot_question_pc_app),
            context.getString(R.string.app_name),
        )
        val answer = java.lang.String.format(
            context.getString(R.string.troubleshoot_answer_pc_app),
            context.getString(R.string.app_name),
        )

        // Example: question "Why?" (4 chars) and answer "Tap here" (8) give "Why? Tap here", with
        // the link covering indexes 5 to 13, exactly the answer.
        val fullText = SpannableString(question + " " + answer)
        val linkStartIndex = question.length + 1 // space between question and answer
        val linkEndIndex = linkStartIndex + answer.length
        val color = ContextCompat.getColor(context, R.color.paris_link)
        val spaceSpan = object : StyledClickableSpan(
            color,
            color,
            false,
        ) {
            override fun onClick(widget: View) {
                controller.reportEvent("Troubleshoot send email screen", "Text link")
                controller.onSendEmailStepRequested()
            }
        }
        // EXCLUSIVE_EXCLUSIVE keeps the clickable range fixed to the answer even if text is later
        // inserted at its edges.
        fullText.setSpan(spaceSpan, linkStartIndex, linkEndIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        applyLinkText(view.findViewById(ViewIds.question_2), fullText)
    }

    private fun applyLinkText(textView: TextView, spannableString: SpannableString) {
        with(textView) {
            @Suppress("MagicNumber")
            highlightColor = Color.TRANSPARENT
            setText(spannableString, TextView.BufferType.SPANNABLE)
            // A TextView needs a movement method to deliver taps to ClickableSpans; without it the
            // link does nothing.
            movementMethod = LinkTouchMovementMethod()
        }
    }

    /**
     * The answer is appended after one space, and the two typeface spans cover the question and
     * the answer while leaving that space unstyled.
     */
    private fun bindQuestion(textView: TextView, question: String, answer: String) {
        val questionWithAnswer = SpannableStringBuilder(question + " " + answer)
        questionWithAnswer.setSpan(
            CustomTypefaceSpan(regularFont),
            0,
            question.length,
            Spanned.SPAN_EXCLUSIVE_INCLUSIVE,
        )
        // Example: "Wi-Fi on?" (9) plus "Check it" (8) puts the light span on 10 to 18, and the
        // space at index 9 keeps the default font.
        questionWithAnswer.setSpan(
            CustomTypefaceSpan(lightFont),
            question.length + 1,
            question.length + 1 + answer.length,
            Spanned.SPAN_EXCLUSIVE_INCLUSIVE,
        )
        textView.text = questionWithAnswer
    }

    private fun bindQuestions() {
        view.findViewById<TextView>(ViewIds.question_1).apply {
            // The outer class's context is named explicitly because a bare context inside apply
            // would resolve to the TextView's own context.
            val question = this@TroubleshootStepsView.context.getString(R.string.troubleshoot_question_connection)
            val answer = this@TroubleshootStepsView.context.getString(R.string.troubleshoot_answer_connection)
            bindQuestion(this, question, answer)
        }

        // The second item needs a clickable link, so it goes through its own binder instead of
        // bindQuestion.
        bindPcAppQuestion()

        view.findViewById<TextView>(ViewIds.question_3).apply {
            val question = java.lang.String.format(
                this@TroubleshootStepsView.context.getString(R.string.troubleshoot_question_app_open),
                this@TroubleshootStepsView.context.getString(R.string.app_name),
            )
            val answer = java.lang.String.format(
                this@TroubleshootStepsView.context.getString(R.string.troubleshoot_answer_app_open),
                this@TroubleshootStepsView.context.getString(R.string.app_name),
            )
            bindQuestion(this, question, answer)
        }

        view.findViewById<TextView>(ViewIds.question_4).apply {
            val question = this@TroubleshootStepsView.context.getString(R.string.troubleshoot_question_optimization)
            val answer = java.lang.String.format(
                this@TroubleshootStepsView.context.getString(R.string.troubleshoot_answer_optimization),
                this@TroubleshootStepsView.context.getString(R.string.app_name),
            )
            bindQuestion(this, question, answer)
        }
    }

    init {
        view.findViewById<View>(ViewIds.bottom_buttons).findViewById<Button>(ViewIds.primary_button).apply {
            text = context.getString(R.string.send_the_link)
            setOnClickListener { view -> onSendEmailClick(view) }
        }

        view.findViewById<View>(ViewIds.bottom_buttons).findViewById<TextView>(ViewIds.secondary_button).apply {
            text = context.getString(R.string.got_it)
            visibility = View.VISIBLE
            setOnClickListener { view -> onGotItClick(view) }
        }
        bindQuestions()
    }
}
