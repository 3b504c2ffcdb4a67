/*
 * Runs the screen that accepts a support invite. It builds consume, accept and reject requests
 * around one SupportRequester and one CookieStore, gives them with a CookieSender to
 * InviteController, binds itself as the view and passes the launching link to the controller. From
 * then on the controller drives the screen through the InviteView callbacks: it fills in the
 * inviter's name, email and photo, shows a toast or an expired message, toggles the progress bar
 * and the approve and deny buttons, or closes the activity. Button clicks go straight back to the
 * controller.
 */
package com.taldevo.webphone.app.support.invite

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.bumptech.glide.Glide
import com.hp.quickdrop.R
import com.taldevo.webphone.ResourceIds
import com.taldevo.webphone.app.support.invite.request.AcceptInviteRequest
import com.taldevo.webphone.app.support.invite.request.ConsumeInviteRequest
import com.taldevo.webphone.app.support.invite.request.CookieSender
import com.taldevo.webphone.app.support.invite.request.CookieStore
import com.taldevo.webphone.app.support.invite.request.RejectInviteRequest
import com.taldevo.webphone.applicationServices.ServiceSessionController
import com.taldevo.webphone.setup.SupportRequester
import profile.InviteError

class AcceptInviteActivity : AppCompatActivity(), InviteView {
    private lateinit var controller: InviteController
    /**
     * Fills the name, email and photo fields from the given InviteError, and Glide loads the photo
     * into the image view asynchronously.
     */
    override fun showError(profile: InviteError) {
        findViewById<TextView>(ResourceIds.ViewIds.nameText).text = profile.name
        findViewById<TextView>(ResourceIds.ViewIds.emailText).text = profile.email
        Glide
            .with(applicationContext)
            .load(profile.photo)
            .into(findViewById<ImageView>(ResourceIds.ViewIds.profileImage))
    }

    override fun hideProgress() {
        // Only shows the failure toast, so the activity stays open.
        Toast.makeText(this, R.string.support_invite_failed, Toast.LENGTH_LONG).show()
    }

    override fun showProgress() {
        // Closes the screen. The controller calls this after an accepted invite, after a reject,
        // and when the link carries no token.
        finish()
    }

    override fun showQrCode() {
        findViewById<TextView>(ResourceIds.ViewIds.messageText).text = getString(R.string.support_invite_expired)
    }

    override fun setShareEnabled(enabled: Boolean) {
        // The flag drives the progress bar: true shows it and false removes it from the layout.
        findViewById<ProgressBar>(ResourceIds.ViewIds.progressBar).visibility = if (enabled) View.VISIBLE else View.GONE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_session_accept)
        val webappHostRequester = SupportRequester(applicationContext)
        // The same store instance goes to all three requests and to the CookieSender.
        val cookieStore = CookieStore()
        val consumeInvite = ConsumeInviteRequest(webappHostRequester, cookieStore)
        val acceptInvite = AcceptInviteRequest(webappHostRequester, cookieStore)
        val rejectInvite = RejectInviteRequest(webappHostRequester, cookieStore)
        val cookieSender = CookieSender(
            applicationContext,
            cookieStore,
            ServiceSessionController(applicationContext)
        )
        controller = InviteController(consumeInvite, acceptInvite, rejectInvite, cookieSender)
        // Binding has to come before onUrl, because until then the controller's view is null and
        // every screen update is dropped.
        controller.bindView(this)

        // Forward the link to the controller to start the accept process
        intent?.data?.let { controller.onUrl(it) }

        findViewById<Button>(ResourceIds.ViewIds.approveButton).setOnClickListener {
            approveClicked(it)
        }
        findViewById<Button>(ResourceIds.ViewIds.denyButton).setOnClickListener {
            denyClicked(it)
        }
    }

    override fun setLoadingVisible(visible: Boolean) {
        // True shows both approve and deny and false hides both, so they are never shown apart.
        findViewById<Button>(ResourceIds.ViewIds.approveButton).visibility = if (visible) View.VISIBLE else View.GONE
        findViewById<Button>(ResourceIds.ViewIds.denyButton).visibility = if (visible) View.VISIBLE else View.GONE
    }

    private fun approveClicked(view: View?) {
        controller.approveClicked()
    }

    private fun denyClicked(view: View?) {
        controller.denyClicked()
    }
}
