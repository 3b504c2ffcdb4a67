/*
 * Rate-us presenter that ignores every call: setters store nothing, showRateUs displays nothing
 * and the callback getter always returns null, even after a callback is set.
 */
package noop

import android.app.Activity
import com.taldevo.webphone.rate_us.RateUsCallback
import com.taldevo.webphone.rate_us.RateUsPresenter

internal class NoOpRateUsHandler : RateUsPresenter {
    override fun setRateUsTitle(itemId: String) = Unit

    override fun setRateUsMessage(itemId: String) = Unit

    override fun setRateUsCallback(callback: RateUsCallback?) = Unit

    override fun getRateUsCallback(): RateUsCallback? = null

    override fun showRateUs(activity: Activity) = Unit

    override fun setStoreUrl(itemId: String) = Unit

    override fun setPackageName(itemId: String) = Unit
}
