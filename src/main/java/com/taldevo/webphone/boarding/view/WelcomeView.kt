/*
 * Shows the welcome boarding screen. Continue starts registration, reject asks for the pairing
 * view, and the terms text is handed to TermsTextBinder. The title fills the app name into a
 * format string. The main content is made visible only once the main image's animation ends. The
 * reject button appears only for a Chinese locale, and setLoading swaps the button row for a
 * progress bar.
 */
package com.taldevo.webphone.boarding.view

import android.animation.Animator
import android.content.Context
import android.content.Intent
import android.view.View
import com.hp.quickdrop.R
import com.taldevo.webphone.boarding.logic.BoardingContracts
import com.taldevo.webphone.databinding.BoardingWelcomeViewBinding
import com.taldevo.webphone.renriTro.view.NoOpAnimatorListener
import com.taldevo.webphone.utils.LocaleHelper

class WelcomeView(
    context: Context,
    boardingController: BoardingContracts.BoardingPresenter,
    private val localeUtil: LocaleHelper
) :
    BaseBoardingView(context) {
    /**
     * Created on first access by binding to the view supplied by BaseBoardingView.
     */
    private val binding: BoardingWelcomeViewBinding by lazy { BoardingWelcomeViewBinding.bind(view) }
    private lateinit var termsController: TermsTextBinder

    init {
        binding.apply {
            boardingActionsBtnContainer.continueBtn.apply {
                text = context.getString(R.string.boarding_continue_btn_0)
                contentDescription = context.getString(R.string.boarding_continue_btn_0)
                setOnClickListener { boardingController.onRegisterClicked(context) }
            }

            boardingActionsBtnContainer.boardingRejectBtn.apply {
                text = context.getString(R.string.reject_btn)
                contentDescription = context.getString(R.string.reject_btn)
                setOnClickListener { boardingController.onPairingViewRequested() }
            }

            // The binder gets the terms TextView and the presenter, so that text's behaviour is
            // set up there and not here.
            termsController = TermsTextBinder(
                context,
                boardingTxtTerms,
                boardingController
            )
            // The content views are revealed only from this callback, so they wait for the
            // animation to finish.
            mainImage.addAnimatorListener(object : NoOpAnimatorListener() {
                override fun onAnimationEnd(animation: Animator?) {
                    showContent()
                }
            })
            // The app name fills the title's placeholder, and the same text also serves as the
            // content description for accessibility.
            context.getString(R.string.boarding_title_0).format(context.getString(R.string.app_name)).let { title ->
                binding.boardingTitle.apply {
                    text = title
                    contentDescription = title
                }
            }
        }
    }

    private fun launchTestActivity(context: Context, view: View): Boolean {
        // FLAG_ACTIVITY_NEW_TASK lets startActivity work when the context is not an Activity.
        context.startActivity(
            Intent(context, BoardingTestActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
        return true
    }

    private fun setProgressVisible(visible: Boolean) {
        binding.boardingContinueProgressBar.visibility = if (visible) View.VISIBLE else View.GONE
        // INVISIBLE rather than GONE keeps the buttons' space, so the layout does not shift while
        // loading.
        binding.boardingActionsBtnContainer.root.visibility = if (visible) View.INVISIBLE else View.VISIBLE
    }

    private fun isLocaleSupported() = localeUtil.isChineseLocale()

    private fun showContent() {
        binding.boardingIcon.visibility = View.VISIBLE
        binding.boardingTitle.visibility = View.VISIBLE
        binding.boardingSubtitle.visibility = View.VISIBLE
        binding.boardingTxtTerms.visibility = View.VISIBLE
        binding.boardingActionsBtnContainer.root.visibility = View.VISIBLE
        // The reject button is shown only when LocaleHelper reports a Chinese locale and is
        // removed from the layout otherwise.
        binding.boardingActionsBtnContainer.boardingRejectBtn.visibility =
            if (isLocaleSupported()) {
                View.VISIBLE
            } else
                View.GONE
    }

    override fun getLayoutId(): Int = R.layout.boarding_welcome_view

    fun setExplainVisible(visible: Boolean) {
        binding.boardingContinueBtnExplain.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * true shows the progress bar and hides the buttons, and false reverses that.
     */
    fun setLoading(boolean: Boolean) {
        setProgressVisible(boolean)
    }
}
